/*
 * Connects AlbumPayActivity's annotated view fields and its two click handlers to views found
 * under a source view, and unbind() reverses that wiring. The two clickable views are kept in
 * fields so that unbind() can remove their listeners.
 */
package com.calnovia.iwherego.footprint.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.ift.InfoTextView;

public class AlbumPayActivity_ViewBinding implements Unbinder {
    private AlbumPayActivity target;

    /**
     * Kept only so unbind() can clear the click listeners on the pay and friend-pay views.
     */
    private View viewSource;
    private View viewSource1;

    @UiThread
    public AlbumPayActivity_ViewBinding(AlbumPayActivity target) {
        // Uses the activity window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumPayActivity_ViewBinding(final AlbumPayActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has the wrong type.
        target.iftOrderNo = Utils.findRequiredViewAsType(source, R.id.ift_orderNo, "field 'iftOrderNo'", InfoTextView.class);
        target.iftDetail = Utils.findRequiredViewAsType(source, R.id.ift_detail, "field 'iftDetail'", InfoTextView.class);
        target.iftPrice = Utils.findRequiredViewAsType(source, R.id.ift_price, "field 'iftPrice'", InfoTextView.class);
        target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_payType, "field 'rgPayType'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
        viewSource = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not start two
        // payments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.friendPay, "method 'onClick'");
        viewSource1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumPayActivity target = this.target;
        // A second unbind() call throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iftOrderNo = null;
        target.iftDetail = null;
        target.iftPrice = null;
        target.rgPayType = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
