/*
 * Connects a MessageFragment to its views. The constructor finds four views in the source view by
 * id and fails if any of them is missing. It checks three of them against their widget class and
 * stores all four in the fragment's fields. unbind later sets those fields back to null.
 */
package com.calnovia.iwherego.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", FrameLayout.class);
        // searchBar is looked up as a plain View, with no type check.
        target.searchBar = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target before the fields are cleared makes a second unbind call throw
        // instead of repeating the work.
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.main = null;
        target.searchBar = null;
    }
}
