/*
 * Looks up the four views of one address row inside the given item view and stores them in the
 * matching fields of a PoiViewHolder, then nulls them again on unbind. The holder holds these
 * views only between construction and the single allowed unbind call.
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

public class LocationAddressChooseAdapter$PoiViewHolder_ViewBinding implements Unbinder {
  private LocationAddressChooseAdapter.PoiViewHolder target;

  @UiThread
  public LocationAddressChooseAdapter$PoiViewHolder_ViewBinding(
      LocationAddressChooseAdapter.PoiViewHolder target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivIsChoose = Utils.findRequiredViewAsType(source, R.id.iv_is_choose, "field 'ivIsChoose'", ImageView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.icon = Utils.findRequiredView(source, R.id.icon, "field 'icon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAddressChooseAdapter.PoiViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.ivIsChoose = null;
    target.tvAddressDetail = null;
    target.icon = null;
  }
}
