/*
 * Fills the two image fields of a FabuDongtaiImgAdapter.ImgViewHolder from its item view by
 * resource id, and nulls them on unbind. A missing or wrongly typed view fails the constructor,
 * and a second unbind throws.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class FabuDongtaiImgAdapter$ImgViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FabuDongtaiImgAdapter.ImgViewHolder target;

  @UiThread
  public FabuDongtaiImgAdapter$ImgViewHolder_ViewBinding(FabuDongtaiImgAdapter.ImgViewHolder target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.delet = Utils.findRequiredViewAsType(source, R.id.iv_delet, "field 'delet'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FabuDongtaiImgAdapter.ImgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.delet = null;
  }
}
