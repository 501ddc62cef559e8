/*
 * Connects WithdrawRequestActivity's annotated fields to the views of a layout and later releases
 * them. ButterKnife.bind(this) creates an instance, whose constructor looks up each id in the
 * given root and assigns the cast view to the matching field. unbind nulls the same fields and can
 * run only once per instance.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class WithdrawRequestActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private WithdrawRequestActivity target;

    @UiThread
    public WithdrawRequestActivity_ViewBinding(WithdrawRequestActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set, or every lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawRequestActivity_ViewBinding(WithdrawRequestActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, if the id is absent from
        // source or the view has a different type, so a layout missing one of these ids fails at
        // bind time rather than later.
        target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
        target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
        target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
        target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", RadioButton.class);
        target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
        target.withdraw = Utils.findRequiredViewAsType(source, R.id.withdraw, "field 'withdraw'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
        target.requestFinishStub = Utils.findRequiredViewAsType(source, R.id.requestFinishStub, "field 'requestFinishStub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawRequestActivity target = this.target;
        // A second call throws instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor assigned, so the activity must not touch these views
        // after unbinding.
        target.llBack = null;
        target.ivUserHeadImg = null;
        target.tvTitle = null;
        target.tvTitleRight = null;
        target.tvTitleLeft = null;
        target.tvTitleRightImg = null;
        target.toolbar = null;
        target.alipay = null;
        target.wechat = null;
        target.rg = null;
        target.name = null;
        target.account = null;
        target.money = null;
        target.withdraw = null;
        target.content = null;
        target.requestFinishStub = null;
    }
}
