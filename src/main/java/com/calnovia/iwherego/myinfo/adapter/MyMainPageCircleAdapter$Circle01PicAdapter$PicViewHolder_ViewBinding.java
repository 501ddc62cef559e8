/*
 * Fills the one image field of a picture cell in the nested photo grid from that cell's view.
 * unbind clears the field again, so the holder no longer points at the view.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class MyMainPageCircleAdapter$Circle01PicAdapter$PicViewHolder_ViewBinding implements Unbinder {
  private MyMainPageCircleAdapter.Circle01PicAdapter.PicViewHolder target;

  @UiThread
  public MyMainPageCircleAdapter$Circle01PicAdapter$PicViewHolder_ViewBinding(
      MyMainPageCircleAdapter.Circle01PicAdapter.PicViewHolder target, View source) {
    this.target = target;

    // The lookup searches source for the ID and casts to ImageView. A missing or wrongly typed
    // view makes it throw, and the quoted field name appears in that error.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMainPageCircleAdapter.Circle01PicAdapter.PicViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
  }
}
