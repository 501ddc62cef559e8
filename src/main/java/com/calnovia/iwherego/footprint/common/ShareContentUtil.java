/*
 * Assembles ShareContent objects for sharing a footprint album or a footbar or express item. Each
 * one gets an action URL chosen by template or share type, a title with a bracketed label, a body
 * text and the app logo as its bitmap. The album builders pick the URL path from template type
 * "001" or "002". The second album builder also encodes the entrance type and the chosen pages,
 * and takes its body from the first local broadcast. The footbar builder loads the logo through
 * Glide and draws it on a white background.
 */
package com.calnovia.iwherego.footprint.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.pridetra.libumengshare.ShareContent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.album.bean.AlbumDetail;
import com.calnovia.iwherego.footprint.album.bean.Template;
import com.calnovia.iwherego.footprint.common.bean.BroadContent;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.express.logic.ShareLogicHelper;

import java.util.List;

public class ShareContentUtil {

    private ShareContentUtil() {
        throw new UnsupportedOperationException();
    }

    public static ShareContent createAlbumShareContent(Context context, AlbumDetail albumDetail, @Template.Type String templateType, String id) {


        ShareContent shareContent = new ShareContent();

        //分页url
        switch (templateType) {
            case "001":
                shareContent.setActionurl("http://www.footprint-share.example//share/gr/template/" + id); //加ID
                break;
            case "002":
                shareContent.setActionurl("http://www.footprint-share.example//share/gr/clgfoot/" + id); //加ID
                break;
        }

        AlbumDetail.Detail detail = albumDetail.getData();
        // Without detail data, the title and content are left unset and only the URL and logo are
        // filled.
        if (detail != null) {
            String totalName = detail.getNameTitle();
            String presenterName = detail.getPublisherName();

            //格式： 【北斗指路-足迹册】 发布者 标题
            String title = "【北斗指路-足迹册】 " + presenterName + " " + totalName;
            String content = "欢迎使用北斗指路";
            shareContent.setTitle(title);
            shareContent.setContent(content);
        }

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_user);
        shareContent.setBitmap(bitmap);

        return shareContent;
    }

    /**
     * 支持分页模板选择
     */
    public static ShareContent createAlbumShareContent(Context context, AlbumShareConfig albumShareConfig) {

        FootprintNodeSet footprintNodeSet = albumShareConfig.getFootprintNodeSet();
        String templateType = albumShareConfig.getTemplateType(); //根据模板类型不同
        String id = albumShareConfig.getShareId();
        int entranceType = albumShareConfig.getEntranceType();

        ShareContent shareContent = new ShareContent();

        String url = null;

        switch (templateType) {
            case "001":
                List<String> selectPageCode = albumShareConfig.getSelectPageCode();
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the selected page codes with "|", so ["p1","p2","p3"] gives "p1|p2|p3".
                // With no codes nothing is appended and the URL ends at the entrance type.
                if (!ParamChecker.isEmpty(selectPageCode)) {
                    for (int i = 0; i < selectPageCode.size(); i++) {
                        if (i != selectPageCode.size() - 1) {
                            stringBuilder.append(selectPageCode.get(i)).append("|");
                        } else {
                            stringBuilder.append(selectPageCode.get(i));
                        }
                    }
                }
                url = "http://www.footprint-share.example//share/gr/template/" + id 
                        + "/" + entranceType 
                        + (TextUtils.isEmpty(stringBuilder) ? "" 
                        : "/" + stringBuilder.toString());
                break;
            case "002":
                // When not all pages are selected, "/0" is added after the entrance type; with all
                // selected the URL ends at the entrance type.
                String page = albumShareConfig.isSelectAll() ? "" : "/0";
                url = "http://www.footprint-share.example//share/gr/clgfoot/" + id + "/" + entranceType + page;
                break;
        }
        // For any template type other than the two cases, url is still null when it is set here.
        shareContent.setActionurl(url);


        // The node set and its overview must be non-null here, since both are dereferenced without
        // a check.
        FootprintNodeOverview footprintNodeOverView = footprintNodeSet.getFootprintNodeOverView();
        String totalName = footprintNodeOverView.getTotalName();
        String presenterName = footprintNodeOverView.getPresenterName();

        //格式： 【北斗指路-足迹册】 发布者 标题
        String title = "【北斗指路-足迹册】 " + presenterName + " " + totalName;


        String content;

        List<BroadContent> broadContent = footprintNodeSet.getLocalBroadContent();
        if (!ParamChecker.isEmpty(broadContent)) {
            // With no broadcasts, the fixed welcome text is used instead, as in the first builder.
            content = broadContent.get(0).getContent(); //只获取第一个广播
        } else {
            content = "欢迎使用北斗指路";
        }

        shareContent.setTitle(title);
        shareContent.setContent(content);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_user);
        shareContent.setBitmap(bitmap);

        return shareContent;
    }

    @NonNull
    public static ShareContent createFootBarShareContent(@ShareLogicHelper.Type int shareType, Context context,
                                                         String planName, String content, String id) {
        ShareContent shareContent = new ShareContent();

        String title = planName;
        // Share types 20 and 19 get their own label; any other type uses the plan name alone as
        // the title.
        switch (shareType) {
            case 20:
                title = "【北斗指路-足吧】 " + planName;
                break;
            case 19:
                title = "【足迹快报】 " + planName;
                break;
        }
        shareContent.setActionurl("http://www.footprint-share.example//share/gr/load");
        shareContent.setTitle(title);
        shareContent.setContent(content);

        // Glide delivers the logo asynchronously, so the bitmap may be attached only after this
        // method has returned the object.
        Glide.with(context)
                .load(R.mipmap.logo_user)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The logo is drawn onto an ARGB_8888 bitmap filled with white first, so
                        // its transparent areas show white.
                        Bitmap newb = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(newb);
                        canvas.drawColor(Color.WHITE); // 白色背景

                        Paint paint = new Paint();
                        canvas.drawBitmap(resource, 0, 0, paint);

                        shareContent.setBitmap(newb);
                    }
                });

        // This later call sets the action URL again, now with the map path and the ID, after the
        // load path set above.
        shareContent.setActionurl("http://www.footprint-share.example/share/gr/map/" + id);
        return shareContent;
    }


}
