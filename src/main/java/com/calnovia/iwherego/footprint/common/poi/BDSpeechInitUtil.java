/*
 * Fetches or reuses an access token for the speech-synthesis service and hands it to a listener.
 * init reads the stored token and the time it was saved from shared preferences. If no token is
 * stored, or the saved one is 20 days old or more, it clears both keys and calls getBDSpeechToken.
 * That method requests a new token, saves it with the current time and passes it on. The static
 * getToken flag stops a second request from starting while one is pending.
 */
package com.calnovia.iwherego.footprint.common.poi;

import android.content.Context;
import android.text.TextUtils;

import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.SPUtils;

class BDSpeechInitUtil {

    /**
     * True from the moment a token request is sent until its response arrives.
     */
    private static boolean getToken = false;


    private BDSpeechInitUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * 获取百度语音mp3合成token
     */
    private static void getBDSpeechToken(final  OnInitListener listener) {
        // While a request is in flight this call does nothing, so the listener passed on this
        // second call is never notified.
        if (!getToken) {
            getToken = true;
            Net.getInstance().getBDSpeechAcessToken(new Net.CallBackString() {
                @Override
                public void back(String string) {
                    getToken = false;
                    String token = JsonTools.getString(JsonTools.getJSONObject(string), "access_token");
                    LogUtils.e("tts--------->getBDSpeechToken:" + !TextUtils.isEmpty(token));
                    Context context = IApplication.getInstance();
                    SPUtils.save(context, "bd_speech_token", token);
                    SPUtils.save(context, "bd_speech_token_time", System.currentTimeMillis() + "");
                    if (null != listener) {
                        listener.onInitSuccess(token);
                    }
                }
            });
        }
    }

    public static void init(OnInitListener listener) {
        LogUtils.e("tts--------->:bdSpeechToken的初始化");
        boolean isTokenOff = false;
        Context context = IApplication.getInstance();
        String bdSpeechToken = (String) SPUtils.getString(context, "bd_speech_token", "");
        // This local shadows the static flag; here it means no token has been stored yet.
        boolean getToken = TextUtils.isEmpty(bdSpeechToken);//没有获取过

        String bd_speech_token_time = (String) SPUtils.getString(context, "bd_speech_token_time", "");
        if (!TextUtils.isEmpty(bd_speech_token_time)) {
            LogUtils.e("tts---->System.currentTimeMillis() -  Long.parseLong(bd_speech_token_time)" + (System.currentTimeMillis() - Long.parseLong(bd_speech_token_time)));
            // The limit is 20 days: 20 * 24 * 3600 * 1000 = 1,728,000,000 ms, which still fits in
            // an int.
            isTokenOff = System.currentTimeMillis() - Long.parseLong(bd_speech_token_time) >= 20 * 24 * 3600 * 1000;
            LogUtils.e("tts--------->bdSpeechtoken过期:"  + isTokenOff);
        }
        if (getToken || isTokenOff) {//重新获取
            // Both keys are blanked before the request, so if no response comes the next init
            // fetches again.
            SPUtils.save(context, "bd_speech_token", "");
            SPUtils.save(context, "bd_speech_token_time", "");
            getBDSpeechToken(listener);
            LogUtils.e("tts--------->token过期或者第一次获取:" + getToken);
        } else {
            // A cached token is delivered synchronously, before init returns.
            listener.onInitSuccess(bdSpeechToken);
        }
    }


    public interface OnInitListener {
        public void onInitSuccess(String token);
    }
}
