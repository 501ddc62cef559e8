/*
 * Links the eight view fields of XingChengRoadLineAdapter.RoadLineViewHolder to the views inside
 * one trip row and clears them on unbind. Lookups use the row view passed in, so each holder
 * points at its own row. No listeners are set here; the adapter attaches the add-button click
 * while binding, so unbind only has fields to null.
 */
package com.calnovia.iwherego.teamnotify.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class XingChengRoadLineAdapter$RoadLineViewHolder_ViewBinding implements Unbinder {
  private XingChengRoadLineAdapter.RoadLineViewHolder target;

  @UiThread
  public XingChengRoadLineAdapter$RoadLineViewHolder_ViewBinding(
      XingChengRoadLineAdapter.RoadLineViewHolder target, View source) {
    this.target = target;

    // Every id is required: a missing or wrongly typed view stops binding with an exception naming
    // the field.
    target.tvLeftLine = Utils.findRequiredViewAsType(source, R.id.tv_left_line, "field 'tvLeftLine'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvRightLine = Utils.findRequiredViewAsType(source, R.id.tv_right_line, "field 'tvRightLine'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XingChengRoadLineAdapter.RoadLineViewHolder target = this.target;
    // Nulling target before the fields makes a repeated unbind fail at once instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftLine = null;
    target.ivImg = null;
    target.tvNumber = null;
    target.tvRightLine = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.llContent = null;
    target.ivAdd = null;
  }
}
