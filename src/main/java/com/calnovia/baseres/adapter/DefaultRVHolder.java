/*
 * Same lookup cache as the list holder, for RecyclerView: get searches itemView once per found id
 * and reuses the stored view after that, and setText, setImageRes and setVisible act only when get
 * returns a view of the right type.
 */
package com.calnovia.baseres.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView holder that finds child views by id once and caches them.
 */
public class DefaultRVHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public DefaultRVHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V get(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        // The cast is unchecked, so asking for a type that does not match the view fails with
        // ClassCastException where the result is assigned.
        return (V) view;
    }

    public void setText(@IdRes int id, CharSequence text) {
        View view = get(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setImageRes(@IdRes int id, @DrawableRes int res) {
        View view = get(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(res);
        }
    }

    public void setVisible(@IdRes int id, boolean visible) {
        View view = get(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
