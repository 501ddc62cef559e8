/*
 * Stores and reads back the logged-in user's info string in preferences through SPUtils, under the
 * key "userInfo".
 */
package com.calnovia.iwherego.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calnovia.iwherego.application.IApplication;

/**
 * 描述：缓存工具类
 */
public class CacheUtil {
    public static final String CACHEUTIL_USER_INFO = "userInfo";

    /**
     * 保存登录用户的信息
     * @param userInfo
     */
    public static void saveUserInfo(@NonNull String userInfo){
        // A null or empty string is ignored, so any earlier saved value is kept.
        if(!TextUtils.isEmpty(userInfo)){
            SPUtils.setString(IApplication.getInstance(), CACHEUTIL_USER_INFO, userInfo);
        }

    }

    /**
     * 获取缓存的用户信息
     * @return
     */
    public static String getCacheUserInfo(){

        // When nothing has been saved, this returns whatever SPUtils gives for a missing key.
        return SPUtils.getString(IApplication.getInstance(), CACHEUTIL_USER_INFO);
    }
}
