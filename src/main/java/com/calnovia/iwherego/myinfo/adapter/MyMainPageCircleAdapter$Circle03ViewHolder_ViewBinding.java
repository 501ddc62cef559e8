/*
 * Finds the eight views of a photo-with-text post row and stores them on that row's holder, then
 * sets them all back to null in unbind. The holder wires no click handler of its own, so these
 * fields are only read by the adapter's bind pass.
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

public class MyMainPageCircleAdapter$Circle03ViewHolder_ViewBinding implements Unbinder {
  private MyMainPageCircleAdapter.Circle03ViewHolder target;

  @UiThread
  public MyMainPageCircleAdapter$Circle03ViewHolder_ViewBinding(MyMainPageCircleAdapter.Circle03ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup here is required. If the row layout lacks one of these IDs, or the view has
    // another class, creating the holder fails with an exception that names the field.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.userHead, "field 'userHead'", ImageView.class);
    target.tvTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_time_day, "field 'tvTimeDay'", TextView.class);
    target.tvTimeMonth = Utils.findRequiredViewAsType(source, R.id.tv_time_month, "field 'tvTimeMonth'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.tvDianzanNumber = Utils.findRequiredViewAsType(source, R.id.tv_dianzan_number, "field 'tvDianzanNumber'", TextView.class);
    target.tvDianzan = Utils.findRequiredViewAsType(source, R.id.tv_dianzan, "field 'tvDianzan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMainPageCircleAdapter.Circle03ViewHolder target = this.target;
    // Only the first unbind succeeds; later ones throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.tvTimeDay = null;
    target.tvTimeMonth = null;
    target.ivImg = null;
    target.tvContent = null;
    target.location = null;
    target.tvDianzanNumber = null;
    target.tvDianzan = null;
  }
}
