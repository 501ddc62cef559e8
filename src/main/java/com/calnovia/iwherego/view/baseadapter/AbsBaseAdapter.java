/*
 * Splits item creation and binding into three hooks: onCreateHolder inflates through getViewByType
 * and wraps the view with getHolder, and bindView passes straight to displayData. Both are final,
 * so subclasses change behaviour only through the hooks.
 */
package com.calnovia.iwherego.view.baseadapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.baseres.adapter.AbstractAdapter;

/**
 * AbstractAdapter whose subclasses inflate the item view, wrap it in a holder and fill it in
 * three separate steps.
 */
public abstract class AbsBaseAdapter<T, H extends ListDefaultHolder> extends AbstractAdapter<T, H> {

    public AbsBaseAdapter(Activity activity) {
        super(activity);
    }

    protected abstract View getViewByType(LayoutInflater inflater, ViewGroup parent, int itemType);

    @NonNull
    protected abstract H getHolder(View v);

    protected abstract void displayData(int position, int itemType, @NonNull H holder, @NonNull T element, boolean isLastOne);

    @NonNull
    @Override
    protected final H onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The view that getViewByType builds for a given type must contain what getHolder expects
        // to find in it.
        return getHolder(getViewByType(inflater, parent, viewType));
    }

    @Override
    protected final void bindView(int position, int viewType, @NonNull H holder, @NonNull T item, boolean isLast) {
        displayData(position, viewType, holder, item, isLast);
    }
}
