/*
 * Builds fixed sample data for the footprint feature: three templates, a template detail JSON read
 * from an asset, and a node set of eight cities. Each city carries photos whose ids cycle through
 * a list of image URLs. All members are static, and the private constructor throws. Photo counts
 * include a random part, so each call gives different list sizes.
 */
package com.calnovia.iwherego.footprint.common;

import android.content.res.AssetManager;

import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.album.bean.Template;
import com.calnovia.iwherego.footprint.common.bean.CityNode;
import com.calnovia.iwherego.footprint.common.bean.NodeSet;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.Photo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MockDataGenerator {

    private MockDataGenerator(){
        throw new UnsupportedOperationException();
    }

    /**
     * Image addresses used as photo ids; getMockPhotos takes them in turn by photo index modulo
     * the array length.
     */
    private static final String[] URL = {
            "https://gss2.bdstatic.com/9fo3dSag_xI4khGkpoWK1HF6hhy/baike/c0%3Dbaike116%2C5%2C5%2C116%2C38/sign=fb14d00330c79f3d9becec62dbc8a674/38dbb6fd5266d0163b0d0bd49c2bd40735fa3531.jpg",
            "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1432581712,600967446&fm=27&gp=0.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1521465458964&di=51029adc8512b8253a1715b09ae9f162&imgtype=0&src=http%3A%2F%2Fimg5.duitang.com%2Fuploads%2Fitem%2F201306%2F26%2F20130626103340_wWRUU.jpeg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1521465458964&di=ee9a00f9f72e0c2881c580529dd93777&imgtype=0&src=http%3A%2F%2Feasyread.ph.126.net%2F1ESNcSKcUqJVYQoeuqvAeg%3D%3D%2F7917042271896817083.jpg",
            "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2297305431,848007366&fm=27&gp=0.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1521465650320&di=b19037f2d70bf46ab58b200f0f3d2d00&imgtype=0&src=http%3A%2F%2Fp4.gexing.com%2FG1%2FM00%2F3E%2FE4%2FrBACE1NtmU_RTDFxAAM8S6W4wUg188.jpg"
    };

    public static List<Template> getMockTemplate(){
        List<Template> ret = new ArrayList<>();
        ret.add(new Template("1","模版1","","001"));
        ret.add(new Template("2","模版2","","001"));
        ret.add(new Template("3","电子足迹册","","002"));
        return ret;
    }

    public static String getMockTemplateDetailJson(){
        // Reads the asset 001JSON.txt through the application instance, decodes it as GBK, and
        // joins the lines without separators, so line breaks are dropped. On IOException, whatever
        // was read so far is returned, which is empty if open failed.
        AssetManager assetMgr = IApplication.getInstance().getAssets();
        StringBuilder ret = new StringBuilder();
        try{
            InputStream inputStream = assetMgr.open("001JSON.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"GBK"));
            String content;
            while ((content = reader.readLine()) != null){
                ret.append(content);
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return ret.toString();
    }

    public static FootprintNodeSet getMockFootprintData(){
        // A NodeSet is returned where FootprintNodeSet is declared, so it is assignable to that
        // type; its titles, music fields and city list are fixed.
        NodeSet set = new NodeSet();
        set.setPublisherName("王老菊");
        set.setTimeTitle("2018/3/17");
        set.setNameTitle("艾泽拉斯一日游");
        set.setBackgroundMusicCode("111");
        set.setBackgroundMusicUrl("123123");
        set.setCitys(getMockCityList());
        return set;
    }

    private static List<CityNode> getMockCityList(){
        List<CityNode> ret = new ArrayList<>();
        // Eight cities with codes "0" to "7". Each is an anonymous CityNode that overrides
        // getDataCommentary with a fixed text, and all of them share the same coordinates.
        for (int i = 0;i < 8;i++){
            CityNode dataNode = new CityNode() {
                @Override
                public String getDataCommentary() {
                    return "解说词解说词,解说词解说词解说词。解说词解说词,解说词解说词解说词。解说词解说词,解说词解说词解说词。解说词解说词,解说词解说词解说词。";
                }
            };
            dataNode.setCityCode(String.valueOf(i));
            dataNode.setCityName("城市" + i);
            dataNode.setFirstTime("2018/2/" + i);
            dataNode.setTime("2018/2/" + i);

            dataNode.setCityLat(30.57);
            dataNode.setCityLng(104.06);

            dataNode.setPhotos(getMockPhotos(i));
            ret.add(dataNode);
        }
        return ret;
    }

    private static List<Photo> getMockPhotos(int index){
        List<Photo> ret = new ArrayList<>();
        // The photo count is the index plus 3 plus a random value in [0, 3), truncated, so city 0
        // gets 3 to 5 photos and city 7 gets 10 to 12.
        int photoCount = (int)(index + 3 + (Math.random() * 3.0));
        for (int photoIndex = 0;photoIndex < photoCount;photoIndex++){
            Photo photo = new Photo();
            // With six URLs, photo 6 reuses the first one.
            photo.setPhotoId(URL[photoIndex % URL.length]);
            photo.setPhotoLocalId("111");
            photo.setTakeTime("2018/2/" + photoIndex);
            photo.setTrackName("照片" + index + "-" + photoIndex);
            // The track id has the form city/photo, for example "2/4".
            photo.setTrackId(index + "/" + photoIndex);
            ret.add(photo);
        }
        return ret;
    }
}
