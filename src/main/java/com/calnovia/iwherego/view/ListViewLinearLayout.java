/*
 * Keeps one child view per adapter item, asking the adapter for each one and offering it the child
 * already in that slot for reuse. A registered observer re-runs the rebuild on every change or
 * invalidation, and children beyond the item count are trimmed.
 */
package com.calnovia.iwherego.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * LinearLayout that lays out every item of a ListAdapter as a child, for short lists that need no
 * scrolling. Children are rebuilt, reusing the old views, whenever the adapter's data changes.
 */
public class ListViewLinearLayout extends LinearLayout {

    private ListAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public ListViewLinearLayout(Context context) {
        super(context);
    }

    public ListViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so its later changes no longer rebuild this
        // layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        populate();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    private void populate() {
        if (mAdapter == null) {
            removeAllViews();
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = mAdapter.getView(i, old, this);
            // When the adapter returns a different view, it replaces the old child at that index;
            // a returned old view stays in place untouched.
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
        }
        // If the count fell, say from 5 to 3, the loop above touched only children 0 to 2, so
        // children 4 and then 3 are removed from the end.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
    }
}
