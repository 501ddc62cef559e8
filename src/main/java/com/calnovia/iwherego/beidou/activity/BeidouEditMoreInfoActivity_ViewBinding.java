/*
 * Binds the views of BeidouEditMoreInfoActivity's layout into the activity's fields and sends
 * clicks on four of them to the activity's onViewClicked method, then undoes all of it in unbind.
 * Construction looks up each id under a root view, casts it to the declared widget type and stores
 * it on the target. The four clickable views are also kept in this class so their listeners can be
 * removed later. The binding has to be built on the UI thread after the layout is set, and unbind
 * may run only once, after which every bound field on the activity is null.
 */
package com.calnovia.iwherego.beidou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class BeidouEditMoreInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets this to null, which is also how a second unbind call is
     * detected.
     */
    private BeidouEditMoreInfoActivity target;

    /**
     * Views that received a click listener, kept so unbind can detach each one; the other bound
     * views need no such reference because nothing was attached to them.
     */
    private View llBackView;
    private View tvTitleRightView;
    private View tvScSinaErweimaView;
    private View tvScGongzhonghaoEwmView;

    /**
     * Uses the window's decor view as the search root, so each id is looked up across the whole
     * activity window.
     */
    @UiThread
    public BeidouEditMoreInfoActivity_ViewBinding(BeidouEditMoreInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BeidouEditMoreInfoActivity_ViewBinding(final BeidouEditMoreInfoActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field and a listener: it is
        // found untyped first, then cast for the field and kept for unbind.
        View view;
        target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
        // Butterknife's required lookup throws an IllegalStateException naming this description if
        // the id is absent under the source view, so a layout without llBack fails here rather
        // than later with a null field.
        view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // Every listener calls the same target method, which tells the views apart by the view
        // passed in; the debouncing base ignores further clicks that arrive in quick succession
        // after one it has accepted.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in a single call; a layout widget of
        // the wrong type makes the cast throw with the field description.
        target.anchor = Utils.findRequiredViewAsType(source, R.id.anchor, "field 'anchor'", Space.class);
        target.anchor2 = Utils.findRequiredViewAsType(source, R.id.anchor2, "field 'anchor2'", Space.class);
        target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_TitleRight, "field 'tvTitleRight' and method 'onViewClicked'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
        tvTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
        target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.etInternet = Utils.findRequiredViewAsType(source, R.id.et_internet, "field 'etInternet'", EditText.class);
        target.etSina = Utils.findRequiredViewAsType(source, R.id.et_sina, "field 'etSina'", EditText.class);
        target.etGongzhong = Utils.findRequiredViewAsType(source, R.id.et_gongzhong, "field 'etGongzhong'", EditText.class);
        target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);
        target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etBdEmail = Utils.findRequiredViewAsType(source, R.id.et_bd_email, "field 'etBdEmail'", EditText.class);
        target.ivSina = Utils.findRequiredViewAsType(source, R.id.iv_sina, "field 'ivSina'", ImageView.class);
        target.ivErweimaSina = Utils.findRequiredViewAsType(source, R.id.iv_erweima_sina, "field 'ivErweimaSina'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_sc_sina_erweima, "field 'tvScSinaErweima' and method 'onViewClicked'");
        target.tvScSinaErweima = Utils.castView(view, R.id.tv_sc_sina_erweima, "field 'tvScSinaErweima'", TextView.class);
        tvScSinaErweimaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivGongzonghao = Utils.findRequiredViewAsType(source, R.id.iv_gongzonghao, "field 'ivGongzonghao'", ImageView.class);
        target.ivGongzonghaoEwm = Utils.findRequiredViewAsType(source, R.id.iv_gongzonghao_ewm, "field 'ivGongzonghaoEwm'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_sc_gongzhonghao_ewm, "field 'tvScGongzhonghaoEwm' and method 'onViewClicked'");
        target.tvScGongzhonghaoEwm = Utils.castView(view, R.id.tv_sc_gongzhonghao_ewm, "field 'tvScGongzhonghaoEwm'", TextView.class);
        tvScGongzhonghaoEwmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BeidouEditMoreInfoActivity target = this.target;
        // A second unbind fails fast here instead of reaching the already-nulled view references
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding stops holding the activity, while the local
        // copy is still used for the nulling below.
        this.target = null;

        target.backImg = null;
        target.llBack = null;
        target.anchor = null;
        target.anchor2 = null;
        target.ivUserHeadImg = null;
        target.tvTitle = null;
        target.tvTitleRight = null;
        target.tvTitleLeft = null;
        target.tvTitleRightImg = null;
        target.toolbar = null;
        target.etInternet = null;
        target.etSina = null;
        target.etGongzhong = null;
        target.etOther = null;
        target.etContact = null;
        target.etPhone = null;
        target.etBdEmail = null;
        target.ivSina = null;
        target.ivErweimaSina = null;
        target.tvScSinaErweima = null;
        target.ivGongzonghao = null;
        target.ivGongzonghaoEwm = null;
        target.tvScGongzhonghaoEwm = null;

        // Detaching the listeners drops the anonymous classes that capture the activity, so the
        // views no longer refer back to it through these bindings.
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvTitleRightView.setOnClickListener(null);
        tvTitleRightView = null;
        tvScSinaErweimaView.setOnClickListener(null);
        tvScSinaErweimaView = null;
        tvScGongzhonghaoEwmView.setOnClickListener(null);
        tvScGongzhonghaoEwmView = null;
    }
}
