package com.calnovia.iwherego.view.baseadapter;

import android.view.View;

import com.calnovia.baseres.adapter.DefaultListHolder;

/**
 * Holder of an AbsBaseAdapter item view; finds child views by id once and caches them.
 */
public class ListDefaultHolder extends DefaultListHolder {

    /**
     * Adds nothing to DefaultListHolder; it gives AbsBaseAdapter's holder bound its own type.
     */
    public ListDefaultHolder(View itemView) {
        super(itemView);
    }
}
