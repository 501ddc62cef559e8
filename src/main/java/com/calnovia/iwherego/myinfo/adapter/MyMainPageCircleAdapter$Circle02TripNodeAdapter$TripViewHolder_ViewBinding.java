/*
 * Binds the picture, sequence number, address and distance views of one stop cell in the
 * horizontal trip strip. Each value comes from a lookup inside that cell's view, and unbind drops
 * all four again.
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

public class MyMainPageCircleAdapter$Circle02TripNodeAdapter$TripViewHolder_ViewBinding implements Unbinder {
  private MyMainPageCircleAdapter.Circle02TripNodeAdapter.TripViewHolder target;

  @UiThread
  public MyMainPageCircleAdapter$Circle02TripNodeAdapter$TripViewHolder_ViewBinding(
      MyMainPageCircleAdapter.Circle02TripNodeAdapter.TripViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its ID is absent from the cell layout or its view has another class.
    // The layout and these four IDs must therefore stay in step.
    target.ivBuzou = Utils.findRequiredViewAsType(source, R.id.iv_buzou, "field 'ivBuzou'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMainPageCircleAdapter.Circle02TripNodeAdapter.TripViewHolder target = this.target;
    // Only the first unbind succeeds; target is nulled on that call, so any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBuzou = null;
    target.tvNumber = null;
    target.tvAddress = null;
    target.tvDistance = null;
  }
}
