/*
 * Adapts SmartRefreshLayout to the IPtr.PullToRefresh contract. Pull-down refresh calls the IPtr
 * listener's onRefreshDown, and load-more calls its onRefreshUp. Setting the IPtr listener only
 * stores it; the library listeners that reach it are attached by setPtrMode, so that method has to
 * run before any gesture arrives.
 */
package com.calnovia.iwherego.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calnovia.baseres.adapter.IPtr;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartPullToRefresh extends SmartRefreshLayout implements IPtr.PullToRefresh {


    public SmartPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPtrMode(IPtr.PtrMode mode) {
        // Only the gestures of the given mode are enabled, so switching to a narrower mode turns
        // the other gesture off.
        switch (mode){

            case Both :
                // These calls pass the library listener type, so they resolve to
                // SmartRefreshLayout's setter, not the IPtr overload below.
                setOnRefreshListener(mOnRefreshListener);
                setOnLoadmoreListener(mOnLoadMoreListener) ;
                setEnableRefresh(true);
                setEnableLoadmore(true);
                break;
            case PullFromStart :
                setOnRefreshListener(mOnRefreshListener);
                setEnableRefresh(true);
                setEnableLoadmore(false);
                break;
            case PullFromEnd :
                setOnLoadmoreListener(mOnLoadMoreListener);
                setEnableRefresh(false);
                setEnableLoadmore(true);
                break;
        }

    }

    @Override
    public void onRefreshComplete() {
        // Both are finished because the caller does not say which gesture completed.
        finishRefresh();
        finishLoadmore();

    }
    private IPtr.OnRefreshListener ptrOnRefreshListener;

    @Override
    public void setOnRefreshListener(IPtr.OnRefreshListener onRefreshListener) {
        this.ptrOnRefreshListener = onRefreshListener;
    }

    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // There is no null check, so the IPtr listener must be set before a refresh or
            // load-more gesture fires.
            ptrOnRefreshListener.onRefreshDown();
        }
    };
    private OnLoadmoreListener mOnLoadMoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            ptrOnRefreshListener.onRefreshUp();
        }
    };
}
