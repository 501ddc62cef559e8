/*
 * Gives the five wheel fields of AppTimePickerWheelView the FixedWheelView instances found by id
 * under a source view, and nulls them on unbind. ButterKnife finds this class by name when an
 * AppTimePickerWheelView is bound.
 */
package com.calnovia.iwherego.teamnotify.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.FixedWheelView;

public class AppTimePickerWheelView_ViewBinding implements Unbinder {
  private AppTimePickerWheelView target;

  /**
   * Binds using the target view itself as the place to look up ids.
   */
  @UiThread
  public AppTimePickerWheelView_ViewBinding(AppTimePickerWheelView target) {
    this(target, target);
  }

  /**
   * Each lookup throws if its id is missing or its view has another type.
   */
  @UiThread
  public AppTimePickerWheelView_ViewBinding(AppTimePickerWheelView target, View source) {
    this.target = target;

    target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", FixedWheelView.class);
    target.wvMin = Utils.findRequiredViewAsType(source, R.id.wv_min, "field 'wvMin'", FixedWheelView.class);
    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", FixedWheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", FixedWheelView.class);
    target.wvDay = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'wvDay'", FixedWheelView.class);
  }

  /**
   * Clears the stored reference first, so only the first call succeeds and any later one throws
   * IllegalStateException; afterwards the wheel fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppTimePickerWheelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvHour = null;
    target.wvMin = null;
    target.wvYear = null;
    target.wvMonth = null;
    target.wvDay = null;
  }
}
