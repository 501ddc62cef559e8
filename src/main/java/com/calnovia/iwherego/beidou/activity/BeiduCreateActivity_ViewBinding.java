/*
 * Binds the views of a BeiduCreateActivity to its fields by looking each one up by resource id
 * under a root view, and routes clicks on six of them to the activity's onViewClicked(View). The
 * constructor fills every field in one pass. unbind() later nulls the same fields and removes the
 * listeners. Lookups go through ButterKnife's Utils, which fail with an error naming the field
 * when an id is missing or has the wrong view type. unbind() may run only once, because it clears
 * target and a second call throws IllegalStateException.
 */
package com.calnovia.iwherego.beidou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class BeiduCreateActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind() sets it to null, and that null is how a
   * repeated unbind() is detected.
   */
  private BeiduCreateActivity target;

  /**
   * These six references are kept only so that unbind() can remove the click listeners from
   * exactly the views that received them.
   */
  private View llBackView;
  private View tvSuoshuTypeView;
  private View llAlipayView;
  private View llWxpayView;
  private View tvPayMoneyView;
  private View tvToPayView;

  @UiThread
  public BeiduCreateActivity_ViewBinding(BeiduCreateActivity target) {
    // Uses the activity window's decor view as the root, so ids are searched across the whole
    // window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeiduCreateActivity_ViewBinding(final BeiduCreateActivity target, View source) {
    this.target = target;

    // Temporary reused for each view that needs both a typed field and a click listener.
    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    // Looked up untyped first so the same View can get the listener, then cast separately for the
    // field; the description names both the field and the method, for the error message.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive in quick succession after
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the single onViewClicked handler has to tell its six
        // sources apart, for example by id.
        target.onViewClicked(p0);
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvBeidouWeizhicode = Utils.findRequiredViewAsType(source, R.id.tv_beidou_weizhicode, "field 'tvBeidouWeizhicode'", TextView.class);
    target.rlvBiaopai = Utils.findRequiredViewAsType(source, R.id.rlv_biaopai, "field 'rlvBiaopai'", RecyclerView.class);
    target.etHomeAddress = Utils.findRequiredViewAsType(source, R.id.et_home_address, "field 'etHomeAddress'", EditText.class);
    // Same lookup, cast and listener pattern as llBack; all six clickable views feed the same
    // activity method.
    view = Utils.findRequiredView(source, R.id.tv_suoshu_type, "field 'tvSuoshuType' and method 'onViewClicked'");
    target.tvSuoshuType = Utils.castView(view, R.id.tv_suoshu_type, "field 'tvSuoshuType'", TextView.class);
    tvSuoshuTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etJieshao = Utils.findRequiredViewAsType(source, R.id.et_jieshao, "field 'etJieshao'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rlvAddPhotos = Utils.findRequiredViewAsType(source, R.id.rlv_add_photos, "field 'rlvAddPhotos'", RecyclerView.class);
    // The checkbox gets a field but no listener here; only the surrounding ll_alipay row is wired
    // for clicks.
    target.cbAliPay = Utils.findRequiredViewAsType(source, R.id.cb_ali_pay, "field 'cbAliPay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // As with cbAliPay, clicks are handled on the ll_wxpay row, not on the checkbox itself.
    target.cbWxPay = Utils.findRequiredViewAsType(source, R.id.cb_wx_pay, "field 'cbWxPay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_wxpay, "field 'llWxpay' and method 'onViewClicked'");
    target.llWxpay = Utils.castView(view, R.id.ll_wxpay, "field 'llWxpay'", LinearLayout.class);
    llWxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney' and method 'onViewClicked'");
    target.tvPayMoney = Utils.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    tvPayMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "field 'tvToPay' and method 'onViewClicked'");
    target.tvToPay = Utils.castView(view, R.id.tv_to_pay, "field 'tvToPay'", TextView.class);
    tvToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast requires activity_main to be a FrameLayout in the layout, or binding fails.
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", FrameLayout.class);
    target.spMusics = Utils.findRequiredViewAsType(source, R.id.sp_musics, "field 'spMusics'", Spinner.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeiduCreateActivity target = this.target;
    // Fails fast on a second call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the guard above.
    this.target = null;

    // Every field set in the constructor is nulled here, so a view accessed on the activity after
    // unbind() is null.
    target.backImg = null;
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.tvBeidouWeizhicode = null;
    target.rlvBiaopai = null;
    target.etHomeAddress = null;
    target.tvSuoshuType = null;
    target.etJieshao = null;
    target.etPhone = null;
    target.rlvAddPhotos = null;
    target.cbAliPay = null;
    target.llAlipay = null;
    target.cbWxPay = null;
    target.llWxpay = null;
    target.tvPayMoney = null;
    target.tvToPay = null;
    target.activityMain = null;
    target.spMusics = null;
    target.tvAddress = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSuoshuTypeView.setOnClickListener(null);
    tvSuoshuTypeView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    llWxpayView.setOnClickListener(null);
    llWxpayView = null;
    tvPayMoneyView.setOnClickListener(null);
    tvPayMoneyView = null;
    tvToPayView.setOnClickListener(null);
    tvToPayView = null;
  }
}
