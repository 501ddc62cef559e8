/*
 * Wires an AddNearMemberAdapter.UserHolder to its row layout. The constructor finds the avatar,
 * check mark and name views by id in source and stores them in the holder's fields, and unbind
 * later nulls those fields. Each lookup throws if the id is absent or the view has another type.
 */
package com.calnovia.iwherego.team.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class AddNearMemberAdapter$UserHolder_ViewBinding implements Unbinder {
  private AddNearMemberAdapter.UserHolder target;

  @UiThread
  public AddNearMemberAdapter$UserHolder_ViewBinding(AddNearMemberAdapter.UserHolder target,
      View source) {
    this.target = target;

    target.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", ImageView.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
    target.tvMenberName = Utils.findRequiredViewAsType(source, R.id.tv_menberName, "field 'tvMenberName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNearMemberAdapter.UserHolder target = this.target;
    // The target is nulled on the first call, so only the first unbind succeeds and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserhead = null;
    target.ivChoose = null;
    target.tvMenberName = null;
  }
}
