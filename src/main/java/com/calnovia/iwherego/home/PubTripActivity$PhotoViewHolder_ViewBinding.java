/*
 * Binds the three image views of a photo grid cell to its holder and clears them again on unbind.
 * The constructor looks up each id in the given view and assigns the matching holder field; unbind
 * nulls those fields and drops the holder reference.
 */
package com.calnovia.iwherego.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class PubTripActivity$PhotoViewHolder_ViewBinding implements Unbinder {
  private PubTripActivity.PhotoViewHolder target;

  @UiThread
  public PubTripActivity$PhotoViewHolder_ViewBinding(PubTripActivity.PhotoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids fails here, before any field
    // is used.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivDelet = Utils.findRequiredViewAsType(source, R.id.iv_delet, "field 'ivDelet'", ImageView.class);
    target.ivAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubTripActivity.PhotoViewHolder target = this.target;
    // Clearing target first makes any second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.ivDelet = null;
    target.ivAddPhoto = null;
  }
}
