/*
 * Fills the four view fields of AddguiderPhotos.ImgViewHolder from one item view and clears them
 * again on unbind. No click listeners are set here; the adapter attaches those in
 * onBindViewHolder.
 */
package com.calnovia.iwherego.teamnotify.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class AddguiderPhotos$ImgViewHolder_ViewBinding implements Unbinder {
  private AddguiderPhotos.ImgViewHolder target;

  @UiThread
  public AddguiderPhotos$ImgViewHolder_ViewBinding(AddguiderPhotos.ImgViewHolder target,
      View source) {
    this.target = target;

    // Lookups run under the item view that is passed in, not the window, so each holder binds to
    // its own row.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivDelet = Utils.findRequiredViewAsType(source, R.id.iv_delet, "field 'ivDelet'", ImageView.class);
    target.ivAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
    target.rlAddPhoto = Utils.findRequiredViewAsType(source, R.id.rl_add_photo, "field 'rlAddPhoto'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddguiderPhotos.ImgViewHolder target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.ivDelet = null;
    target.ivAddPhoto = null;
    target.rlAddPhoto = null;
  }
}
