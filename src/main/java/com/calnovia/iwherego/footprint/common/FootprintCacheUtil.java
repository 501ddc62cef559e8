/*
 * Process-wide in-memory key-value store with no disk copy and no expiry; entries last until
 * remove or clear, and any object can be stored under any key.
 */
package com.calnovia.iwherego.footprint.common;

import android.support.annotation.Nullable;

import java.util.HashMap;

/**
 * 记录历史足迹等的缓存类
 */

public class FootprintCacheUtil {
    private HashMap<String, Object> cache = new HashMap<>();
    private static FootprintCacheUtil sInstance;

    private FootprintCacheUtil() {

    }

    public static FootprintCacheUtil getInstance() {
        if (sInstance == null) {
            synchronized (FootprintCacheUtil.class) {
                if (sInstance == null) {
                    sInstance = new FootprintCacheUtil();
                }
            }
        }
        return sInstance;
    }

    public void clear() {
        // 对象资源释放的问题由GC自身去管理
        cache.clear();
    }

    public void put(String key, Object obj) {
        cache.put(key, obj);
    }

    public void remove(String key) {
        cache.remove(key);
    }

    /**
     * Returns null both for an absent key and for a key stored with null, since put accepts null
     * values.
     */
    @Nullable
    public Object get(String key) {
        return cache.get(key);
    }

}
