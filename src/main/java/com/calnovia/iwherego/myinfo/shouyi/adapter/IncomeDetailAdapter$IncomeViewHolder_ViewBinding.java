/*
 * Butter Knife binding for the income row holder. The constructor looks up five TextViews in the
 * row view by id and stores them in the holder's fields, and unbind() sets those fields back to
 * null. findRequiredViewAsType throws if a view is missing or has another type, so the row layout
 * must contain all five ids as TextViews.
 */
package com.calnovia.iwherego.myinfo.shouyi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class IncomeDetailAdapter$IncomeViewHolder_ViewBinding implements Unbinder {
  private IncomeDetailAdapter.IncomeViewHolder target;

  @UiThread
  public IncomeDetailAdapter$IncomeViewHolder_ViewBinding(IncomeDetailAdapter.IncomeViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailAdapter.IncomeViewHolder target = this.target;
    // A second unbind() call fails here, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvOrderCode = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvStatus = null;
  }
}
