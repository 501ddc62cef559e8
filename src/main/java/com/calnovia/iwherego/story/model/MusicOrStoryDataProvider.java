/*
 * Loads stories or music for a column from the server one page at a time, reports progress to a
 * listener, and fetches lyric files through a local cache. Each request sends the user id, the
 * column code, a 1-based page number, the page size and the app's last known coordinates. The
 * reply is mapped to a data callback followed by a load-state code. The column code is static, so
 * every instance shares the value set last.
 */
package com.calnovia.iwherego.story.model;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.bean.BaseObj;
import com.calnovia.iwherego.config.Const;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.ObjectCallback;
import com.calnovia.iwherego.story.model.LocalStoryInfo.PlayEntity;

import java.io.File;
import java.util.HashMap;

/**
 * 按栏目编码分页加载故事或音乐数据，并提供歌词文件。
 */
public class MusicOrStoryDataProvider {

    /**
     * Callbacks for a page load. onLoadState reports LoadStart before the request and one final
     * state after it. onLocalStoryInfoLoaded delivers the page contents before its LoadFinish or
     * LoadNoMore state.
     */
    public interface OnMusicProvideListener{
        @IntDef({LoadStart, LoadError, LoadNull, LoadFinish, LoadNoMore})
        @interface LoadState{}
        int LoadStart = 0x01;
        int LoadError = 0x02;
        int LoadNull = 0x03;
        int LoadFinish = 0x04;
        int LoadNoMore = 0x05;
        void onLoadState(@LoadState int state, int pageNo, @Nullable String info);
        void onLocalStoryInfoLoaded(String columnAlbumId, int pageNo, LocalStoryInfo localStoryInfo);
    }

    private String userId;
    /**
     * Static, so setting it through any instance or constructor changes the code sent by every
     * later request.
     */
    public static String columnCode;

    public MusicOrStoryDataProvider(String code){
        columnCode = code;
        userId = IApplication.getInstance().getUserId_2();
    }

    public void setColumnCode(String code) {
        columnCode = code;
    }

    /**
     * Returns the cached file lrc_<id> from the lyric cache directory when it exists; otherwise
     * downloads lrcUrl under that name. The listener always gets an empty error string. If the
     * download fails, it receives whatever file value the download reports.
     */
    public static void provideMusicLrcs(PlayEntity playEntity, Net.CallBackFile callBackFile) {
        String name = "lrc_" + playEntity.id;
        File file = new File(Const.CacheLrc,name);
        if (file.exists()){
            callBackFile.callback(file,"");
        } else {
            Net.getInstance().downLrcByOkhttp(playEntity.lrcUrl, Const.CacheLrc, name, new Net.CallBackFile() {
                @Override
                public void callback(File file, String errStr) {
                    callBackFile.callback(file,"");
                }
            });
        }
        
    }

    /**
     * 按照分页为单位，加载数据。
     */
    public void provideDataList(int pageIndex, int pageSize, OnMusicProvideListener onMusicProvideListener) {
        realLoadProcess(pageIndex,pageSize,onMusicProvideListener);
    }

    private void realLoadProcess(int pageIndex, int pageSize, OnMusicProvideListener onMusicProvideListener) {

        HashMap<String, String> params = new HashMap<>();

        params.put("userId", userId);
        params.put("columnCode", columnCode);
        // pageIndex counts from 0 while the server numbers pages from 1, so index 0 is sent as
        // pageNo 1.
        params.put("pageNo", String.valueOf(pageIndex +1));
        params.put("pageSize", String.valueOf(pageSize));

        // Sends the app's current location with every request.
        AMapLocation location = IApplication.getInstance().getLocation();
        double lng = location.getLongitude();
        double lat = location.getLatitude();

        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));


        Net.getInstance().post(
                "http://service.example:8800/footmark/info/getColumnChangeInfor",
                params,
                new ObjectCallback<LocalStoryInfoWrapper>(LocalStoryInfoWrapper.class) {
                    @Override
                    protected void onError(String status, String info) {
                        onMusicProvideListener.onLoadState(OnMusicProvideListener.LoadError, pageIndex, info);
                    }

                    @Override
                    protected void onSuccess(@NonNull LocalStoryInfoWrapper localStoryInfoWrapper) {
                        // A server status other than 200 is reported as LoadError with the
                        // server's message.
                        if(TextUtils.equals(localStoryInfoWrapper.getServer_status(), "200")) {
                            // An empty first page means the column has nothing: only LoadNull is
                            // sent and no data callback fires. An empty later page is still
                            // delivered and then flagged LoadNoMore. For example, pageIndex 2 with
                            // no items gives the data callback and then LoadNoMore.
                            if (pageIndex == 0 && ParamChecker.isEmpty(localStoryInfoWrapper.data.data)) {
                                onMusicProvideListener.onLoadState(OnMusicProvideListener.LoadNull, pageIndex, null);
                            } else {
                                // pageIndex 表示加载的第几批数据
                                onMusicProvideListener.onLocalStoryInfoLoaded(columnCode, pageIndex, localStoryInfoWrapper.data);

                                int state = OnMusicProvideListener.LoadFinish;
                                if (pageIndex != 0 && ParamChecker.isEmpty(localStoryInfoWrapper.data.data)) {
                                    state = OnMusicProvideListener.LoadNoMore;
                                }
                                onMusicProvideListener.onLoadState(state, pageIndex, null);
                            }
                        }else {
                            onMusicProvideListener.onLoadState(OnMusicProvideListener.LoadError,pageIndex, localStoryInfoWrapper.info);
                        }
                    }

                    @Override
                    protected void onStart() {
                        onMusicProvideListener.onLoadState(OnMusicProvideListener.LoadStart, pageIndex, null);
                    }
                });
    }

    public static class LocalStoryInfoWrapper extends BaseObj<LocalStoryInfo> {
    }
}
