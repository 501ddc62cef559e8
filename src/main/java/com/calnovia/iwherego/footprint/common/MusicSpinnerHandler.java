/*
 * Feeds a spinner of background-music choices, with a caller-set default entry kept at the head of
 * the list. Setting a default triggers a one-time fetch of the server's music list, which is
 * appended to the list before the spinner is bound and starts reporting picks through Callback. A
 * failed fetch leaves the next default call free to retry. Entries compare by both URL and code,
 * which drives the head-of-list replacement and the merge that copies a server code into the
 * default.
 */
package com.calnovia.iwherego.footprint.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.ObjectCallback;

import java.util.ArrayList;
import java.util.List;

public class MusicSpinnerHandler {
    private Context mContext;
    private Spinner spinner;
    private List<BgmUrl> mBgmUrlList = new ArrayList<>();
    private BgmUrl selectedBgmUrl;
    private BgmUrl defaultBgmUrl;
    /**
     * Cleared only by a successful fetch and set again on error, so a later setDefaultUrl retries
     * the request.
     */
    private boolean needLoad = true;
    private Callback mCallback;

    public MusicSpinnerHandler(Context mContext, Spinner musicSpinner) {
        this.mContext = mContext;
        spinner = musicSpinner;
    }

    /**
     * 设置默认音乐地址
     */
    public void setDefaultUrl(String url) {
        if (defaultBgmUrl == null) {
            defaultBgmUrl = new BgmUrl();
        }
        defaultBgmUrl.musicUrl = url;
        selectedBgmUrl = defaultBgmUrl;
        // The same default instance is reused, so removing it before re-adding keeps one copy at
        // index 0 when this is called again.
        if (mBgmUrlList.contains(defaultBgmUrl)) {
            mBgmUrlList.remove(defaultBgmUrl);
        }
        mBgmUrlList.add(0, defaultBgmUrl);
        loadUrls();
    }

    /**
     * 设置默认音乐地址和编码
     */
    public void setDefaultUrl(String url, String code) {
        if (defaultBgmUrl == null) {
            defaultBgmUrl = new BgmUrl();
        }
        defaultBgmUrl.musicUrl = url;
        // Unlike the one-argument form, this also sets the code, which takes part in equals and so
        // in the server merge.
        defaultBgmUrl.musicCode = code;
        selectedBgmUrl = defaultBgmUrl;
        if (mBgmUrlList.contains(defaultBgmUrl)) {
            mBgmUrlList.remove(defaultBgmUrl);
        }
        mBgmUrlList.add(0, defaultBgmUrl);
        loadUrls();
    }

    @Nullable
    public String getResult() {
        // Returns an empty string, not null, when nothing is selected or after clear().
        return selectedBgmUrl != null ? selectedBgmUrl.musicUrl : "";
    }

    public BgmUrl getSelectedBgmUrl() {
        return selectedBgmUrl;
    }

    public void setCallback(Callback value) {
        mCallback = value;
    }

    /**
     * 清除选择背景音乐
     */
    public void clear() {
        // Only the stored selection is dropped; the spinner's displayed item is not changed here.
        selectedBgmUrl = null;
    }

    //加载音乐地址-列表
    private void loadUrls() {
        if (!needLoad) {
            return;
        }
        Net.getInstance().getBgmUrls(new ObjectCallback<BgmUrlList>(BgmUrlList.class) {
            @Override
            protected void onError(String status, String info) {
                needLoad = true;
            }

            @Override
            protected void onSuccess(@NonNull BgmUrlList bgmUrlList) {
                needLoad = false;
                if (!ParamChecker.isEmpty(bgmUrlList.data)) {
                    mBgmUrlList.addAll(bgmUrlList.data);
                    BgmUrl toRemoveUrl = null;
                    //去重 需要替换code（默认/非默认）
                    for (BgmUrl url : mBgmUrlList) {
                        boolean isDefaultBgmUrlOnService = TextUtils.equals(url.musicUrl, defaultBgmUrl.musicUrl);
                        boolean isBgmUrlUpdated = isDefaultBgmUrlOnService && !url.equals(defaultBgmUrl);
                        if (isBgmUrlUpdated) {
                            toRemoveUrl = url;
                            defaultBgmUrl.musicUrl = url.musicUrl;
                            defaultBgmUrl.musicCode = url.musicCode;
                            break;
                        }
                    }

                    if (toRemoveUrl != null) {
                        mBgmUrlList.remove(toRemoveUrl);
                    }
                }
                //绑定
                initSpinner();
            }
        });
    }

    private void initSpinner() {
        // The adapter wraps mBgmUrlList itself, and item labels come from BgmUrl.toString.
        final ArrayAdapter<BgmUrl> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, mBgmUrlList);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the item by position from the adapter, where index 0 is the default entry.
                selectedBgmUrl = adapter.getItem(i);
                if (mCallback != null)
                    mCallback.onBgmUrlSelected(selectedBgmUrl);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner.setSelection(0);//默认选中第一个
    }

    public interface Callback {
        void onBgmUrlSelected(BgmUrl selectedBgmUrl);
    }

    //背景音乐列表接口返回
    public static class BgmUrlList {
        public String server_status;
        public String info;
        public List<BgmUrl> data;
    }

    public static class BgmUrl {
        public String musicUrl;
        public String musicCode;

        /**
         * Shows the last path segment without ".mp3", so "music/song.mp3" is shown as "song".
         */
        @Override
        public String toString() {
            // 只显示文件名部分 并去掉.mp3后缀
            return musicUrl.substring(musicUrl.lastIndexOf("/") + 1, musicUrl.length()).replace(".mp3", "");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            BgmUrl bgmUrl = (BgmUrl) o;

            // Two entries are equal only when both code and URL match, with null matching null;
            // hashCode mixes the same two fields.
            if (musicCode != null ? !musicCode.equals(bgmUrl.musicCode) : bgmUrl.musicCode != null)
                return false;
            return musicUrl != null ? musicUrl.equals(bgmUrl.musicUrl) : bgmUrl.musicUrl == null;

        }

        @Override
        public int hashCode() {
            int result = musicCode != null ? musicCode.hashCode() : 0;
            result = 31 * result + (musicUrl != null ? musicUrl.hashCode() : 0);
            return result;
        }
    }
}
