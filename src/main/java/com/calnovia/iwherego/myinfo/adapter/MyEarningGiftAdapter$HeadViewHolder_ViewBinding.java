/*
 * Finds the avatar, name and amount views for the three top places in the header item view and
 * stores them in a MyEarningGiftAdapter.HeadViewHolder. unbind nulls all nine fields again. The
 * lookups run in the order second, first, third, which does not change the result because each one
 * is independent.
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

public class MyEarningGiftAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private MyEarningGiftAdapter.HeadViewHolder target;

  @UiThread
  public MyEarningGiftAdapter$HeadViewHolder_ViewBinding(
      MyEarningGiftAdapter.HeadViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the requested
    // class, and the field is named in the message.
    target.ivHeadImg2 = Utils.findRequiredViewAsType(source, R.id.iv_headImg2, "field 'ivHeadImg2'", ImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvGongxian2 = Utils.findRequiredViewAsType(source, R.id.tv_gongxian2, "field 'tvGongxian2'", TextView.class);
    target.ivHeadImg1 = Utils.findRequiredViewAsType(source, R.id.iv_headImg1, "field 'ivHeadImg1'", ImageView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvGongxian1 = Utils.findRequiredViewAsType(source, R.id.tv_gongxian1, "field 'tvGongxian1'", TextView.class);
    target.ivHeadImg3 = Utils.findRequiredViewAsType(source, R.id.iv_headImg3, "field 'ivHeadImg3'", ImageView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.tvGongxian3 = Utils.findRequiredViewAsType(source, R.id.tv_gongxian3, "field 'tvGongxian3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEarningGiftAdapter.HeadViewHolder target = this.target;
    // A repeated unbind throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg2 = null;
    target.tvName2 = null;
    target.tvGongxian2 = null;
    target.ivHeadImg1 = null;
    target.tvName1 = null;
    target.tvGongxian1 = null;
    target.ivHeadImg3 = null;
    target.tvName3 = null;
    target.tvGongxian3 = null;
  }
}
