/*
 * Adapts SmartRefreshLayout to the IPtr.PullToRefresh contract. A pull-down refresh is forwarded
 * to onRefreshDown and a load-more to onRefreshUp on the listener stored by
 * setOnRefreshListener(IPtr.OnRefreshListener). setPtrMode attaches the two inner listeners and
 * switches each gesture on or off. The IPtr listener must be stored before either gesture fires,
 * since both inner listeners call it directly.
 */
package com.calnovia.iwherego.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calnovia.baseres.adapter.IPtr;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartPullToRefresh2 extends SmartRefreshLayout implements IPtr.PullToRefresh {

    /**
     * Load-more (pulling from the end) is reported as an up refresh.
     */
    private OnLoadmoreListener mOnLoadMoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            ptrOnRefreshListener.onRefreshUp();
        }
    };

    /**
     * Pull-down refresh is reported as a down refresh.
     */
    private OnRefreshListener mOnRefreshListener =  new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            ptrOnRefreshListener.onRefreshDown();
        }
    };

    public SmartPullToRefresh2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Attaches the listeners and enables only the gestures of the given mode, so a narrower mode
     * turns the other gesture off.
     */
    @Override
    public void setPtrMode(IPtr.PtrMode mode) {
        // Listeners attached under an earlier mode stay attached; only the enable flags decide
        // which gestures can fire. An unknown mode leaves everything unchanged.
        switch (mode) {
            case Both:
                setOnRefreshListener(mOnRefreshListener);
                setOnLoadmoreListener(mOnLoadMoreListener);
                setEnableRefresh(true);
                setEnableLoadmore(true);
                break;
            case PullFromStart:
                setOnRefreshListener(mOnRefreshListener);
                setEnableRefresh(true);
                setEnableLoadmore(false);
                break;
            case PullFromEnd:
                setOnLoadmoreListener(mOnLoadMoreListener);
                setEnableRefresh(false);
                setEnableLoadmore(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefreshComplete() {
        // Both are finished because the caller does not say which gesture has ended.
        finishRefresh();
        finishLoadmore();

    }

    private IPtr.OnRefreshListener ptrOnRefreshListener;

    /**
     * This overload only stores the callback; setPtrMode calls the library's own overload, which
     * takes SmartRefreshLayout's listener type.
     */
    @Override
    public void setOnRefreshListener(IPtr.OnRefreshListener onRefreshListener) {
        this.ptrOnRefreshListener=onRefreshListener;
    }


}
