/*
 * Finds the head image, name and amount views of a ZanShangPeopleAdapter row holder by id and
 * assigns them to its fields, then releases them in unbind(). Each lookup uses
 * Utils.findRequiredViewAsType, with a message naming the field for a missing or wrongly typed
 * view.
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

public class ZanShangPeopleAdapter$ZanShangViewHolder_ViewBinding implements Unbinder {
  private ZanShangPeopleAdapter.ZanShangViewHolder target;

  @UiThread
  public ZanShangPeopleAdapter$ZanShangViewHolder_ViewBinding(ZanShangPeopleAdapter.ZanShangViewHolder target,
      View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvZsMoney = Utils.findRequiredViewAsType(source, R.id.tv_zs_money, "field 'tvZsMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZanShangPeopleAdapter.ZanShangViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvZsMoney = null;
  }
}
