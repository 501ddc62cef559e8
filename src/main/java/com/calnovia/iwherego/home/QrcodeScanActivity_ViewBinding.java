/*
 * Binds the back button, title and result views of a QrcodeScanActivity, and routes back-button
 * clicks to its onViewClicked method. The constructor finds each view by id and keeps the back
 * view in llBackView, so unbind can detach its click listener later. unbind may run only once: it
 * clears the target first, so a repeat call throws.
 */
package com.calnovia.iwherego.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class QrcodeScanActivity_ViewBinding implements Unbinder {
    private QrcodeScanActivity target;

    /**
     * Kept only so unbind can remove the listener after the activity's own llBack field has been
     * nulled.
     */
    private View llBackView;

    @UiThread
    public QrcodeScanActivity_ViewBinding(QrcodeScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrcodeScanActivity_ViewBinding(final QrcodeScanActivity target, View source) {
        this.target = target;

        View view;
        // Found as a plain View first because it serves both the field and the click handler;
        // castView then checks its type.
        view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // The debouncing listener suppresses rapid repeated clicks, so onViewClicked is not run
        // twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrcodeScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.result = null;

        // Removing the listener drops the anonymous class, which holds the activity, from the
        // view.
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
