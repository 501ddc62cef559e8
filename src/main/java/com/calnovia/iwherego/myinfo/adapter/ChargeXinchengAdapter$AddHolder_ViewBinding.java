/*
 * Finds each view field of a ChargeXinchengAdapter.AddHolder in its item view by resource id, and
 * clears the same six fields again on unbind. Each lookup fails the constructor if the view is
 * absent or is not the expected type.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class ChargeXinchengAdapter$AddHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. Unbind sets it to null, and that null marks the
   * binding as cleared.
   */
  private ChargeXinchengAdapter.AddHolder target;

  @UiThread
  public ChargeXinchengAdapter$AddHolder_ViewBinding(ChargeXinchengAdapter.AddHolder target,
      View source) {
    this.target = target;

    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivOutOrNo = Utils.findRequiredViewAsType(source, R.id.iv_out_or_no, "field 'ivOutOrNo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeXinchengAdapter.AddHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.ivImg = null;
    target.tvAddress = null;
    target.tvNum = null;
    target.tvMoney = null;
    target.ivOutOrNo = null;
  }
}
