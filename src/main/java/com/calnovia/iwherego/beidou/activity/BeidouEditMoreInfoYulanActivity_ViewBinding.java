/*
 * Binds the preview screen's views into BeidouEditMoreInfoYulanActivity and sends clicks on six of
 * them, the back area, the save action and all four link texts, to the activity's onViewClicked.
 * The constructor finds each id under the root view, casts it to the field's type and stores it.
 * Clickable views are also kept here so unbind can remove their listeners. unbind clears the
 * target's bound fields and listeners and may run only once.
 */
package com.calnovia.iwherego.beidou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class BeidouEditMoreInfoYulanActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; a null value marks the bindings as cleared.
     */
    private BeidouEditMoreInfoYulanActivity target;

    /**
     * One reference per view with a listener, six in all, each released in unbind after its
     * listener is removed.
     */
    private View llBackView;
    private View tvTitleRightView;
    private View etInternetView;
    private View etSinaView;
    private View etGongzhongView;
    private View etOtherView;

    @UiThread
    public BeidouEditMoreInfoYulanActivity_ViewBinding(BeidouEditMoreInfoYulanActivity target) {
        // Searches the whole window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BeidouEditMoreInfoYulanActivity_ViewBinding(final BeidouEditMoreInfoYulanActivity target, View source) {
        this.target = target;

        View view;
        target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // Each debounced listener passes the clicked view to the single handler, which picks the
        // action by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        // The four link texts get a listener as well as a field, so a tap on a link reaches the
        // handler that opens it.
        view = Utils.findRequiredView(source, R.id.et_internet, "field 'etInternet' and method 'onViewClicked'");
        // The cast to TextView throws with the field description if the layout puts an
        // incompatible widget under this id.
        target.etInternet = Utils.castView(view, R.id.et_internet, "field 'etInternet'", TextView.class);
        etInternetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_sina, "field 'etSina' and method 'onViewClicked'");
        target.etSina = Utils.castView(view, R.id.et_sina, "field 'etSina'", TextView.class);
        etSinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_gongzhong, "field 'etGongzhong' and method 'onViewClicked'");
        target.etGongzhong = Utils.castView(view, R.id.et_gongzhong, "field 'etGongzhong'", TextView.class);
        etGongzhongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_other, "field 'etOther' and method 'onViewClicked'");
        target.etOther = Utils.castView(view, R.id.et_other, "field 'etOther'", TextView.class);
        etOtherView = view;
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
        BeidouEditMoreInfoYulanActivity target = this.target;
        // Guards against a second call, which would otherwise fail on the view references already
        // nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field the constructor set is nulled, so the activity no longer holds its views
        // after unbind.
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

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views stop referring back to it.
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvTitleRightView.setOnClickListener(null);
        tvTitleRightView = null;
        etInternetView.setOnClickListener(null);
        etInternetView = null;
        etSinaView.setOnClickListener(null);
        etSinaView = null;
        etGongzhongView.setOnClickListener(null);
        etGongzhongView = null;
        etOtherView.setOnClickListener(null);
        etOtherView = null;
    }
}
