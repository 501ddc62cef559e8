/*
 * Binds the journey list row holder: the constructor looks up three required views in the row and
 * stores them in the holder's fields, and unbind clears those fields along with its own target
 * reference.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class MyJourneyActivity$MyJourneyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyJourneyActivity.MyJourneyAdapter.ViewHolder target;

  @UiThread
  public MyJourneyActivity$MyJourneyAdapter$ViewHolder_ViewBinding(
      MyJourneyActivity.MyJourneyAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type; the quoted field name
    // goes into that error message.
    target.tvJourneyName = Utils.findRequiredViewAsType(source, R.id.tv_journey_name, "field 'tvJourneyName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyJourneyActivity.MyJourneyAdapter.ViewHolder target = this.target;
    // Because the first call sets target to null, a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJourneyName = null;
    target.tvDate = null;
    target.llItem = null;
  }
}
