/*
 * Wires the location-picture holder to its layout by finding the picture and choose-mark image
 * views by id in the item view. unbind sets both fields to null and throws if it is called again
 * after the first time.
 */
package com.calnovia.iwherego.beidou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class LocationPicsAdapter$PicsViewHolder_ViewBinding implements Unbinder {
  private LocationPicsAdapter.PicsViewHolder target;

  @UiThread
  public LocationPicsAdapter$PicsViewHolder_ViewBinding(LocationPicsAdapter.PicsViewHolder target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationPicsAdapter.PicsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what lets a repeated unbind be detected.
    this.target = null;

    target.ivPic = null;
    target.ivChoose = null;
  }
}
