/*
 * Assigns a FootprintTimePicker's three wheel fields from views found by id in a source view, and
 * nulls them again on unbind. The one-argument constructor searches the picker itself.
 * findRequiredViewAsType throws when an id is missing or has another type. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.calnovia.iwherego.footprint.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class FootprintTimePicker_ViewBinding implements Unbinder {
  private FootprintTimePicker target;

  @UiThread
  public FootprintTimePicker_ViewBinding(FootprintTimePicker target) {
    this(target, target);
  }

  @UiThread
  public FootprintTimePicker_ViewBinding(FootprintTimePicker target, View source) {
    this.target = target;

    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", FixedWheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", FixedWheelView.class);
    target.wvDay = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'wvDay'", FixedWheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootprintTimePicker target = this.target;
    // target is nulled first, so a repeated unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvYear = null;
    target.wvMonth = null;
    target.wvDay = null;
  }
}
