/*
 * Copies the six views of TeamQrcodeActivity from a layout into the activity's fields and clears
 * them again in unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.calnovia.iwherego.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class TeamQrcodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and unbind uses it to tell whether the
   * bindings are still live.
   */
  private TeamQrcodeActivity target;

  @UiThread
  public TeamQrcodeActivity_ViewBinding(TeamQrcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamQrcodeActivity_ViewBinding(TeamQrcodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, naming the
    // field in the message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.teamNum = Utils.findRequiredViewAsType(source, R.id.teamNum, "field 'teamNum'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TeamQrcodeActivity target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.name = null;
    target.qrcode = null;
    target.img = null;
    target.teamNum = null;
  }
}
