/*
 * Connects AppTimeBorthday to its layout: the constructor finds the year, month and day wheels by
 * id in a source view and stores them in the target's fields, and unbind clears them again.
 */
package com.calnovia.iwherego.teamnotify.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.FixedWheelView;

public class AppTimeBorthday_ViewBinding implements Unbinder {
  private AppTimeBorthday target;

  @UiThread
  public AppTimeBorthday_ViewBinding(AppTimeBorthday target) {
    // Uses the target itself as the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public AppTimeBorthday_ViewBinding(AppTimeBorthday target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a FixedWheelView; the quoted text names the
    // field in that error.
    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", FixedWheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", FixedWheelView.class);
    target.wvDay = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'wvDay'", FixedWheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppTimeBorthday target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvYear = null;
    target.wvMonth = null;
    target.wvDay = null;
  }
}
