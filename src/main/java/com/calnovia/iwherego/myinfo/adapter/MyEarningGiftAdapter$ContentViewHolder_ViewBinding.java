/*
 * Finds the rank, avatar, name and amount views of one gift row in the given item view and stores
 * them in a MyEarningGiftAdapter.ContentViewHolder. unbind nulls them and detaches the holder.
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

public class MyEarningGiftAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private MyEarningGiftAdapter.ContentViewHolder target;

  @UiThread
  public MyEarningGiftAdapter$ContentViewHolder_ViewBinding(
      MyEarningGiftAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivImgUrl = Utils.findRequiredViewAsType(source, R.id.iv_imgUrl, "field 'ivImgUrl'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvGonxian = Utils.findRequiredViewAsType(source, R.id.tv_gonxian, "field 'tvGonxian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEarningGiftAdapter.ContentViewHolder target = this.target;
    // Calling unbind a second time finds target null and throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.ivImgUrl = null;
    target.tvNickname = null;
    target.tvGonxian = null;
  }
}
