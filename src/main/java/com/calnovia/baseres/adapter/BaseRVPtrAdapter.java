/*
 * Pages items in from the subclass's loader: firstLoad, reload and refreshDown ask for page 0 and
 * replace the list, while refreshUp asks for mNextPage and appends it. Each load takes a new
 * serial, and its setter delivers at most once and only while no later load has started; then the
 * pull-to-refresh layout is told to stop and the listener hears the result.
 */
package com.calnovia.baseres.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that loads its items page by page through getDataLoader and drives a
 * pull-to-refresh layout. Pages are counted from 0; a result that arrives after a newer load has
 * started is dropped.
 */
public abstract class BaseRVPtrAdapter<T, VH extends RecyclerView.ViewHolder> extends AbstractRecyclerViewAdapter<T, VH> {

    private static final int DEFAULT_PAGE_SIZE = 10;

    private int mPageSize = DEFAULT_PAGE_SIZE;
    /** Next page to ask for when loading more. */
    private int mNextPage;
    /** Raised by every new load; a setter of an older load no longer delivers. */
    private int mLoadSerial;
    private IPtr.PullToRefresh mPtr;
    private IPtr.OnDataLoadListener mOnDataLoadListener;

    public BaseRVPtrAdapter(Context context) {
        super(context);
    }

    public abstract IPtr.DataLoader<T> getDataLoader();

    public void setDefaultPageSize(int pageSize) {
        if (pageSize > 0) {
            mPageSize = pageSize;
        }
    }

    public void setOnDataLoadListener(IPtr.OnDataLoadListener listener) {
        mOnDataLoadListener = listener;
    }

    public void bindPtrLayout(IPtr.PullToRefresh ptr, IPtr.PtrMode mode) {
        mPtr = ptr;
        if (ptr == null) {
            return;
        }
        ptr.setOnRefreshListener(new IPtr.OnRefreshListener() {
            @Override
            public void onRefreshDown() {
                refreshDown();
            }

            @Override
            public void onRefreshUp() {
                refreshUp();
            }
        });
        ptr.setPtrMode(mode);
    }

    public void firstLoad() {
        load(0, IPtr.LoadType.FirstLoad);
    }

    public void reload() {
        load(0, IPtr.LoadType.Reload);
    }

    public void refreshDown() {
        load(0, IPtr.LoadType.Refresh);
    }

    public void refreshUp() {
        load(mNextPage, IPtr.LoadType.LoadMore);
    }

    private void load(final int pageNum, final IPtr.LoadType type) {
        IPtr.DataLoader<T> loader = getDataLoader();
        // Without a loader the layout's animation is still ended so it does not stay spinning.
        if (loader == null) {
            completePtr();
            return;
        }
        // Raising the serial before the request means an earlier request's setter sees serial !=
        // mLoadSerial and drops its result; e.g. a refresh started during a load-more makes the
        // load-more's late page vanish.
        final int serial = ++mLoadSerial;
        if (mOnDataLoadListener != null) {
            mOnDataLoadListener.onLoadStart(type);
        }
        loader.loadData(pageNum, mPageSize, new IPtr.DataSetter<T>() {
            private boolean delivered;

            @Override
            public void setLoadedData(@Nullable List<T> data) {
                // delivered guards against a loader that calls the setter twice or calls both
                // methods; only the first call counts.
                if (delivered || serial != mLoadSerial) {
                    return;
                }
                delivered = true;
                List<T> page = data == null ? new ArrayList<T>() : data;
                // LoadMore appends to a copy of the shown list; every other type replaces it, so
                // page 0 from a refresh discards earlier pages.
                if (type == IPtr.LoadType.LoadMore) {
                    List<T> all = new ArrayList<>();
                    List<T> shown = getData();
                    if (shown != null) {
                        all.addAll(shown);
                    }
                    all.addAll(page);
                    resetData(all);
                } else {
                    resetData(new ArrayList<>(page));
                }
                // An empty page leaves mNextPage alone on LoadMore, so the next pull asks for the
                // same page again; on other types it resets to 0. Example: page 2 returns 10
                // items, so mNextPage becomes 3.
                if (!page.isEmpty()) {
                    mNextPage = pageNum + 1;
                } else if (type != IPtr.LoadType.LoadMore) {
                    mNextPage = 0;
                }
                completePtr();
                if (mOnDataLoadListener != null) {
                    mOnDataLoadListener.onLoadSuccess(type, pageNum);
                }
            }

            @Override
            public void setFailed(int errorCode, @Nullable String msg) {
                if (delivered || serial != mLoadSerial) {
                    return;
                }
                delivered = true;
                completePtr();
                if (mOnDataLoadListener != null) {
                    mOnDataLoadListener.onLoadFailed(type, errorCode, msg);
                }
            }
        }, type);
    }

    private void completePtr() {
        if (mPtr != null) {
            mPtr.onRefreshComplete();
        }
    }
}
