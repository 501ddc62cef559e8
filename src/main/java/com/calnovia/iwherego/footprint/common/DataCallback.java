/*
 * Carries a data request's result to onDataSuccess, or an error code and message to onDataFailed.
 */
package com.calnovia.iwherego.footprint.common;

/**
 * 数据获取的回调
 */

public interface DataCallback<T> {
    void onDataSuccess(T t);

    void onDataFailed(int errorCode, String info);
}
