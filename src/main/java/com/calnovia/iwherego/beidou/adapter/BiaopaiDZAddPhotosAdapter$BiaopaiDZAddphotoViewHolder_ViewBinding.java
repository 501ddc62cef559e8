/*
 * Wires the photo-item holder of the add-photos adapter to its layout. The constructor finds the
 * photo, delete and add-photo image views by id inside the item view and stores each one in the
 * holder's field, and unbind clears those fields again.
 */
package com.calnovia.iwherego.beidou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class BiaopaiDZAddPhotosAdapter$BiaopaiDZAddphotoViewHolder_ViewBinding implements Unbinder {
  private BiaopaiDZAddPhotosAdapter.BiaopaiDZAddphotoViewHolder target;

  @UiThread
  public BiaopaiDZAddPhotosAdapter$BiaopaiDZAddphotoViewHolder_ViewBinding(BiaopaiDZAddPhotosAdapter.BiaopaiDZAddphotoViewHolder target,
      View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivDelet = Utils.findRequiredViewAsType(source, R.id.iv_delet, "field 'ivDelet'", ImageView.class);
    target.ivAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BiaopaiDZAddPhotosAdapter.BiaopaiDZAddphotoViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set the target reference to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.ivDelet = null;
    target.ivAddPhoto = null;
  }
}
