/*
 * Assigns the five FixedWheelView fields of AppTimePickerWheelView5item from the views with
 * matching ids under a source view, and clears them again on unbind. ButterKnife.bind(this,
 * contentView) in the picker's initial method runs through this class, so after each init the
 * fields point at the wheels of the newly inflated layout.
 */
package com.calnovia.iwherego.teamnotify.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.FixedWheelView;

public class AppTimePickerWheelView5item_ViewBinding implements Unbinder {
  private AppTimePickerWheelView5item target;

  /**
   * Uses the target itself as the view whose descendants are searched.
   */
  @UiThread
  public AppTimePickerWheelView5item_ViewBinding(AppTimePickerWheelView5item target) {
    this(target, target);
  }

  /**
   * findRequiredViewAsType throws if an id is absent under source or its view is not a
   * FixedWheelView, so a layout lacking any wheel fails here.
   */
  @UiThread
  public AppTimePickerWheelView5item_ViewBinding(AppTimePickerWheelView5item target,
      View source) {
    this.target = target;

    target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", FixedWheelView.class);
    target.wvMin = Utils.findRequiredViewAsType(source, R.id.wv_min, "field 'wvMin'", FixedWheelView.class);
    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", FixedWheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", FixedWheelView.class);
    target.wvDay = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'wvDay'", FixedWheelView.class);
  }

  /**
   * Works once only: target is nulled first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppTimePickerWheelView5item target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvHour = null;
    target.wvMin = null;
    target.wvYear = null;
    target.wvMonth = null;
    target.wvDay = null;
  }
}
