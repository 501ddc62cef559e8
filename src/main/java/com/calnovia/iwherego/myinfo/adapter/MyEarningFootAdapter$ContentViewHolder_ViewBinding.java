/*
 * Finds the five views of one earnings row in the given item view and assigns them to a
 * MyEarningFootAdapter.ContentViewHolder. unbind nulls those fields so the holder no longer
 * references the views.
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

public class MyEarningFootAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private MyEarningFootAdapter.ContentViewHolder target;

  @UiThread
  public MyEarningFootAdapter$ContentViewHolder_ViewBinding(
      MyEarningFootAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, and the quoted field name goes into the message.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivImgUrl = Utils.findRequiredViewAsType(source, R.id.iv_imgUrl, "field 'ivImgUrl'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvMenber = Utils.findRequiredViewAsType(source, R.id.tv_menber, "field 'tvMenber'", TextView.class);
    target.tvGonxian = Utils.findRequiredViewAsType(source, R.id.tv_gonxian, "field 'tvGonxian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEarningFootAdapter.ContentViewHolder target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.ivImgUrl = null;
    target.tvNickname = null;
    target.tvMenber = null;
    target.tvGonxian = null;
  }
}
