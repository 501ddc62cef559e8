/*
 * Connects ConfirmPaymentActivity's annotated fields to the views of its layout and routes clicks
 * on six of them to onViewClicked. The constructor finds each view by ID under a root view, checks
 * its type and stores it in the activity's field. The clickable views are also kept here so that
 * unbind can take their listeners off. unbind clears every field and listener and can run only
 * once: a second call finds target null and throws.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class ConfirmPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private ConfirmPaymentActivity target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners once the
   * activity's fields are cleared.
   */
  private View llBackView;
  private View llWxpayView;
  private View llAlipayView;
  private View friendPayView;
  private View llCashView;
  private View ibPayView;

  @UiThread
  public ConfirmPaymentActivity_ViewBinding(ConfirmPaymentActivity target) {
    // Binds from the window's decor view, so the activity's content view must already be set, as
    // initViews does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPaymentActivity_ViewBinding(final ConfirmPaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent under source, and castView throws if the view is
    // not the declared type. The quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onViewClicked once. Every listener forwards the clicked
    // view, and the switch there tells the six apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one call and get no listener.
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvPurchaseDetail = Utils.findRequiredViewAsType(source, R.id.tv_purchase_detail, "field 'tvPurchaseDetail'", TextView.class);
    target.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'tvOrderSum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTradeno = Utils.findRequiredViewAsType(source, R.id.tv_tradeno, "field 'tvTradeno'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.friendPay, "field 'friendPay' and method 'onViewClicked'");
    target.friendPay = Utils.castView(view, R.id.friendPay, "field 'friendPay'", TextView.class);
    friendPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbCashPay = Utils.findRequiredViewAsType(source, R.id.cb_cash_pay, "field 'cbCashPay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_cash, "field 'llCash' and method 'onViewClicked'");
    target.llCash = Utils.castView(view, R.id.ll_cash, "field 'llCash'", LinearLayout.class);
    llCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCashPay = Utils.findRequiredViewAsType(source, R.id.ll_cashPay, "field 'llCashPay'", LinearLayout.class);
    // The pay button gets the same forwarding listener, so ib_pay taps reach pay() only through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ib_pay, "field 'ibPay' and method 'onViewClicked'");
    target.ibPay = Utils.castView(view, R.id.ib_pay, "field 'ibPay'", ImageButton.class);
    ibPayView = view;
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
    // target is read into a local so the check and the clearing use the same reference. Nulling
    // the field before the work makes any second call throw.
    ConfirmPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the activity holds no views after unbinding. This list must match
    // the fields the constructor assigns.
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.tvPurchaseDetail = null;
    target.tvOrderSum = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvTradeno = null;
    target.cbWxPay = null;
    target.llWxpay = null;
    target.cbAliPay = null;
    target.llAlipay = null;
    target.friendPay = null;
    target.cbCashPay = null;
    target.llCash = null;
    target.llCashPay = null;
    target.ibPay = null;

    // Removing the listeners means no click can reach the activity after unbind. These views are
    // non-null here because the constructor sets all six before unbind can run.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llWxpayView.setOnClickListener(null);
    llWxpayView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    friendPayView.setOnClickListener(null);
    friendPayView = null;
    llCashView.setOnClickListener(null);
    llCashView = null;
    ibPayView.setOnClickListener(null);
    ibPayView = null;
  }
}
