/*
 * Connects the pay activity's layout views to its fields and forwards clicks on the back button,
 * both payment rows and the pay button to its onClick. The constructor looks up each view by id
 * under a root view and casts it to the field's type. It keeps the four clickable views so unbind
 * can detach their listeners. unbind clears every field and listener and may be called only once.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class MoneyProjectPayActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which nulls it first so that a second call can be detected.
     */
    private MoneyProjectPayActivity target;

    /**
     * Kept apart from the target's fields because unbind nulls those fields before it removes the
     * click listeners.
     */
    private View llBackView;
    private View llWxpayView;
    private View llAlipayView;
    private View tvGoChargeView;

    @UiThread
    public MoneyProjectPayActivity_ViewBinding(MoneyProjectPayActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoneyProjectPayActivity_ViewBinding(final MoneyProjectPayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found; the description text names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onClick'");
        target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // DebouncingOnClickListener drops clicks that follow one another too quickly, so a rapid
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler only need the lookup and a type check; a view of the wrong
        // type throws here instead of failing later.
        target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
        target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
        target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.tvPayContent = Utils.findRequiredViewAsType(source, R.id.tv_pay_content, "field 'tvPayContent'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.weWxpay = Utils.findRequiredViewAsType(source, R.id.we_wxpay, "field 'weWxpay'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ll_wxpay, "field 'llWxpay' and method 'onClick'");
        target.llWxpay = Utils.castView(view, R.id.ll_wxpay, "field 'llWxpay'", LinearLayout.class);
        llWxpayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onClick'");
        target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
        llAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goCharge, "field 'tvGoCharge' and method 'onClick'");
        target.tvGoCharge = Utils.castView(view, R.id.tv_goCharge, "field 'tvGoCharge'", TextView.class);
        tvGoChargeView = view;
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
        MoneyProjectPayActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.ivUserHeadImg = null;
        target.tvTitle = null;
        target.tvTitleRight = null;
        target.tvTitleLeft = null;
        target.tvTitleRightImg = null;
        target.toolbar = null;
        target.tvPayContent = null;
        target.tvPayMoney = null;
        target.weWxpay = null;
        target.llWxpay = null;
        target.cbAlipay = null;
        target.llAlipay = null;
        target.tvGoCharge = null;

        // Removing the listeners means the views no longer hold a reference back to the activity
        // through them.
        llBackView.setOnClickListener(null);
        llBackView = null;
        llWxpayView.setOnClickListener(null);
        llWxpayView = null;
        llAlipayView.setOnClickListener(null);
        llAlipayView = null;
        tvGoChargeView.setOnClickListener(null);
        tvGoChargeView = null;
    }
}
