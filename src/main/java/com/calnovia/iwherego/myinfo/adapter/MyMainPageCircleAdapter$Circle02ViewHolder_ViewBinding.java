/*
 * Attaches the seven views of a trip post row to its holder by searching the inflated row, and
 * releases them in unbind. The rlvXingcheng list found here gets its own layout manager and stop
 * adapter during each bind pass.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class MyMainPageCircleAdapter$Circle02ViewHolder_ViewBinding implements Unbinder {
  private MyMainPageCircleAdapter.Circle02ViewHolder target;

  @UiThread
  public MyMainPageCircleAdapter$Circle02ViewHolder_ViewBinding(MyMainPageCircleAdapter.Circle02ViewHolder target,
      View source) {
    this.target = target;

    target.userHead = Utils.findRequiredViewAsType(source, R.id.userHead, "field 'userHead'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The trip list must be a RecyclerView in the row layout; any other view class makes this
    // lookup throw.
    target.rlvXingcheng = Utils.findRequiredViewAsType(source, R.id.rlv_xingcheng, "field 'rlvXingcheng'", RecyclerView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.tvDianzanNumber = Utils.findRequiredViewAsType(source, R.id.tv_dianzan_number, "field 'tvDianzanNumber'", TextView.class);
    target.tvDianzan = Utils.findRequiredViewAsType(source, R.id.tv_dianzan, "field 'tvDianzan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMainPageCircleAdapter.Circle02ViewHolder target = this.target;
    // Throws when called after an earlier unbind, because target was nulled on that call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.rlvXingcheng = null;
    target.location = null;
    target.tvDianzanNumber = null;
    target.tvDianzan = null;
  }
}
