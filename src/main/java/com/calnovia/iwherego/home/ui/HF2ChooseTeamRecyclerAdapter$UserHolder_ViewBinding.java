/*
 * Fills the six view fields of a team-row holder from the row's root view, and nulls them again on
 * unbind. Construction must come before unbind, and each binding can be unbound only once.
 */
package com.calnovia.iwherego.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class HF2ChooseTeamRecyclerAdapter$UserHolder_ViewBinding implements Unbinder {
  private HF2ChooseTeamRecyclerAdapter.UserHolder target;

  @UiThread
  public HF2ChooseTeamRecyclerAdapter$UserHolder_ViewBinding(HF2ChooseTeamRecyclerAdapter.UserHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name goes into that error message.
    target.ivTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_teamLogo, "field 'ivTeamLogo'", ImageView.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_teamName, "field 'tvTeamName'", TextView.class);
    target.tvLastMsg = Utils.findRequiredViewAsType(source, R.id.tv_lastMsg, "field 'tvLastMsg'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
    target.tvTeamCount = Utils.findRequiredViewAsType(source, R.id.tv_teamCount, "field 'tvTeamCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HF2ChooseTeamRecyclerAdapter.UserHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so this binding no longer refers to
    // the holder after unbind returns.
    this.target = null;

    target.ivTeamLogo = null;
    target.tvTeamName = null;
    target.tvLastMsg = null;
    target.tvTime = null;
    target.tvRedPoint = null;
    target.tvTeamCount = null;
  }
}
