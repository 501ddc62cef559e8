/*
 * Connects the withdrawal success layout to a WithDrawSuccessAcitivity. Each view field is filled
 * by looking up its resource id, and clicks on the back area and the done text go to the
 * activity's onViewClicked. The two clickable views are also kept here so unbind can strip their
 * listeners. The constructor assigns every field before it returns, and unbind reverses this by
 * nulling each field and then detaching the listeners.
 */
package com.calnovia.iwherego.myinfo.shouyi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class WithDrawSuccessAcitivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private WithDrawSuccessAcitivity target;

  private View llBackView;

  private View tvDoneView;

  @UiThread
  public WithDrawSuccessAcitivity_ViewBinding(WithDrawSuccessAcitivity target) {
    // Binds against the activity's decor view, which holds the whole content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawSuccessAcitivity_ViewBinding(final WithDrawSuccessAcitivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws with the quoted text in the message, so the
    // layout must contain every id bound here.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Clicks inside the debounce window after an earlier one are ignored; p0 is the tapped view,
    // and the activity's handler switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    // These two fields are plain View, so no cast is done.
    target.vFirst = Utils.findRequiredView(source, R.id.v_first, "field 'vFirst'");
    target.ivSecond = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
    target.vSecond = Utils.findRequiredView(source, R.id.v_second, "field 'vSecond'");
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvShouxuFei = Utils.findRequiredViewAsType(source, R.id.tv_shouxu_fei, "field 'tvShouxuFei'", TextView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // The done text shares onViewClicked with the back area.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    tvDoneView = view;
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
    WithDrawSuccessAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails at the check above.
    this.target = null;

    target.backImg = null;
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.tvFirst = null;
    target.vFirst = null;
    target.ivSecond = null;
    target.vSecond = null;
    target.tvThird = null;
    target.tvMoney = null;
    target.tvShouxuFei = null;
    target.tvAccountName = null;
    target.tvAccount = null;
    target.tvDone = null;

    // Listener removal comes last and uses the saved views, not the activity fields, which are
    // already null at this point.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
  }
}
