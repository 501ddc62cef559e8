/*
 * Callbacks that mark the start of a typed load and its success or failure.
 */
package com.calnovia.iwherego.view.baseadapter;

import android.support.annotation.Nullable;

public interface OnDataLoadListener {
    void onLoadStart(LoadType type);
    void onLoadSuccess();
    void onLoadFailed(int code,@Nullable String msg);
}
