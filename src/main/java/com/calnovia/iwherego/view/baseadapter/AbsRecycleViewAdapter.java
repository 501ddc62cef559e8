package com.calnovia.iwherego.view.baseadapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;

import java.util.List;

/**
 * AbstractRecyclerViewAdapter whose subclasses bind with (holder, position, item) and whose
 * getData hands out the adapter's own list rather than a copy.
 */
public abstract class AbsRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder>
        extends AbstractRecyclerViewAdapter<T, VH> {

    public AbsRecycleViewAdapter(Context context) {
        super(context);
    }

    /**
     * Gets the position as the base adapter passed it; the view type and last-item flag are
     * dropped.
     */
    protected abstract void bindView(VH holder, int realPosition, T item);

    /**
     * Final, so subclasses implement only the three-argument form.
     */
    @Override
    protected final void bindView(int position, int viewType, VH holder, T item, boolean isLast) {
        bindView(holder, position, item);
    }

    /**
     * The shown list itself; changing it changes what the adapter holds.
     */
    @Nullable
    @Override
    public List<T> getData() {
        // May be null when the adapter holds no list.
        return getDataList();
    }
}
