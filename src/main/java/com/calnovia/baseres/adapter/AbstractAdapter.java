/*
 * Feeds a ListView or GridView from a private copy of a list: resetData copies the list in and
 * notifies, getCount and getItem read the copy, and getView reuses a recycled item view's holder
 * from its tag or asks the subclass for a new one, then hands the item to bindView.
 */
package com.calnovia.baseres.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over one list of items; the holder is kept as the item view's tag so
 * converted views are bound again without a new lookup.
 */
public abstract class AbstractAdapter<T, H extends DefaultListHolder> extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<T> mData;

    public AbstractAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    @NonNull
    protected abstract H onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    protected abstract void bindView(int position, int viewType, @NonNull H holder, @NonNull T item, boolean isLast);

    public void resetData(@Nullable List<T> data) {
        // Copying means later changes to the caller's list do not reach the adapter until
        // resetData is called again; null leaves it empty with a count of 0.
        mData = data == null ? null : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Nullable
    public List<T> getData() {
        return mData == null ? null : new ArrayList<>(mData);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        H holder;
        // A recycled view is reused only when its tag is a holder, which also rules out a null
        // tag, so a view not made through onCreateHolder gets a fresh holder.
        if (convertView != null && convertView.getTag() instanceof DefaultListHolder) {
            holder = (H) convertView.getTag();
        } else {
            holder = onCreateHolder(mInflater, parent, viewType);
            holder.itemView.setTag(holder);
        }
        // isLast is true only for position getCount() - 1, e.g. the fifth row of five.
        bindView(position, viewType, holder, getItem(position), position == getCount() - 1);
        return holder.itemView;
    }
}
