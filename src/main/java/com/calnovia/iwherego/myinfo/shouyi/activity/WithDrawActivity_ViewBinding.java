/*
 * Wires the withdrawal screen's views into fields on a WithDrawActivity and sends clicks from its
 * back area and submit text to the activity's onViewClicked. The constructor looks up each view by
 * resource id and casts it to the field's type. It keeps the two clickable views so unbind can
 * detach their listeners. unbind may run only once, and afterwards the activity's view fields are
 * null.
 */
package com.calnovia.iwherego.myinfo.shouyi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  private WithDrawActivity target;

  /**
   * Held only so unbind can remove the click listener it was given.
   */
  private View llBackView;

  private View tvSubmmitView;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Convenience form that searches the activity's whole window tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is absent or the
    // view has another type, so layout changes must keep these ids.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops clicks that come too soon after the last one, so a quick
    // double tap calls onViewClicked once; p0 is the clicked view, which lets the shared handler
    // switch on its id.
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
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", RadioButton.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // Same pattern as the back area, so both clickable views share one handler.
    view = Utils.findRequiredView(source, R.id.tv_submmit, "field 'tvSubmmit' and method 'onViewClicked'");
    target.tvSubmmit = Utils.castView(view, R.id.tv_submmit, "field 'tvSubmmit'", TextView.class);
    tvSubmmitView = view;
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
    WithDrawActivity target = this.target;
    // A second unbind call fails this check because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.etName = null;
    target.etAccount = null;
    target.etMoney = null;
    target.alipay = null;
    target.wechat = null;
    target.rg = null;
    target.tvSubmmit = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSubmmitView.setOnClickListener(null);
    tvSubmmitView = null;
  }
}
