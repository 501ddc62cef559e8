package com.calnovia.baseres.adapter;

import android.support.annotation.Nullable;

/**
 * OnDataLoadListener with empty methods, so callers override only what they need.
 */
public class SimpleOnDataLoadListener implements IPtr.OnDataLoadListener {

    /**
     * Every method does nothing, so overriding one leaves the others silent.
     */
    @Override
    public void onLoadStart(IPtr.LoadType type) {
    }

    @Override
    public void onLoadSuccess(IPtr.LoadType type, int pageNum) {
    }

    @Override
    public void onLoadFailed(IPtr.LoadType type, int errorCode, @Nullable String msg) {
    }
}
