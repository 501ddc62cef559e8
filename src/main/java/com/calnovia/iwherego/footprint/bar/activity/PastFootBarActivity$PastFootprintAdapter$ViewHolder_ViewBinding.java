/*
 * Fills the four view fields of a PastFootprintAdapter row holder from its inflated item view and
 * nulls them on unbind. Each lookup throws if the id is missing. The typed lookups also throw if
 * the view is not of the expected class, while ibRemove is taken as a plain View. No listeners are
 * set here, so unbind only clears fields. A second unbind throws because the target is cleared
 * first.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class PastFootBarActivity$PastFootprintAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PastFootBarActivity.PastFootprintAdapter.ViewHolder target;

  @UiThread
  public PastFootBarActivity$PastFootprintAdapter$ViewHolder_ViewBinding(
      PastFootBarActivity.PastFootprintAdapter.ViewHolder target, View source) {
    this.target = target;

    // ibRemove needs no cast because the holder only sets a click listener on it.
    target.ibRemove = Utils.findRequiredView(source, R.id.ib_remove, "field 'ibRemove'");
    target.ivPathIcon = Utils.findRequiredViewAsType(source, R.id.iv_path_icon, "field 'ivPathIcon'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastFootBarActivity.PastFootprintAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibRemove = null;
    target.ivPathIcon = null;
    target.tvTime = null;
    target.tvName = null;
  }
}
