package com.calnovia.baseres.adapter;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Types shared by paged lists and their pull-to-refresh layouts.
 */
public interface IPtr {

    /**
     * Why a load was started.
     */
    enum LoadType {
        /**
         * In BaseRVPtrAdapter, FirstLoad, Reload and Refresh ask for page 0 and replace the list;
         * only LoadMore appends.
         */
        FirstLoad, Reload, Refresh, LoadMore
    }

    /**
     * Which pull gestures the layout answers: down refreshes, up loads more.
     */
    enum PtrMode {
        Both, PullFromStart, PullFromEnd
    }

    interface OnRefreshListener {
        void onRefreshDown();

        void onRefreshUp();
    }

    /**
     * A layout that turns pull gestures into refresh calls.
     */
    interface PullToRefresh {
        void setPtrMode(PtrMode mode);

        void setOnRefreshListener(OnRefreshListener onRefreshListener);

        /**
         * Ends the running refresh or load-more animation.
         */
        void onRefreshComplete();
    }

    /**
     * Fetches one page and reports it through the setter exactly once.
     */
    interface DataLoader<T> {
        void loadData(int pageNum, int pageSize, DataSetter<T> setter, LoadType loadType);
    }

    interface DataSetter<T> {
        /**
         * A null list is treated as an empty page.
         */
        void setLoadedData(@Nullable List<T> data);

        /**
         * errorCode and msg are passed unchanged to OnDataLoadListener.onLoadFailed.
         */
        void setFailed(int errorCode, @Nullable String msg);
    }

    interface OnDataLoadListener {
        void onLoadStart(LoadType type);

        /**
         * @param pageNum the page that was loaded, counted from 0
         */
        void onLoadSuccess(LoadType type, int pageNum);

        void onLoadFailed(LoadType type, int errorCode, @Nullable String msg);
    }
}
