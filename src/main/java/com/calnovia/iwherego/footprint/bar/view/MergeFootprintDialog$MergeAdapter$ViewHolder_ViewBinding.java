/*
 * Attaches the four views of a merge list row to a MergeFootprintDialog row holder and detaches
 * them again. The constructor fills the holder's fields from the row view, and unbind clears them
 * and may run only once per binding.
 */
package com.calnovia.iwherego.footprint.bar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class MergeFootprintDialog$MergeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MergeFootprintDialog.MergeAdapter.ViewHolder target;

  @UiThread
  public MergeFootprintDialog$MergeAdapter$ViewHolder_ViewBinding(
      MergeFootprintDialog.MergeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the row view or the view has
    // another type.
    target.cbMerge = Utils.findRequiredViewAsType(source, R.id.cb_merge, "field 'cbMerge'", CheckBox.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llMerge = Utils.findRequiredView(source, R.id.ll_merge, "field 'llMerge'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MergeFootprintDialog.MergeAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbMerge = null;
    target.tvCity = null;
    target.tvDate = null;
    target.llMerge = null;
  }
}
