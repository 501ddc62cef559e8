/*
 * Fills the image field of a photo cell in the post-detail grid: the constructor finds iv_img in
 * the cell's view and stores it in the holder, and unbind clears it again.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class CircleDongtaiDetailActivity$Circle01PicAdapter$PicViewHolder_ViewBinding implements Unbinder {
  private CircleDongtaiDetailActivity.Circle01PicAdapter.PicViewHolder target;

  @UiThread
  public CircleDongtaiDetailActivity$Circle01PicAdapter$PicViewHolder_ViewBinding(
      CircleDongtaiDetailActivity.Circle01PicAdapter.PicViewHolder target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDongtaiDetailActivity.Circle01PicAdapter.PicViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
  }
}
