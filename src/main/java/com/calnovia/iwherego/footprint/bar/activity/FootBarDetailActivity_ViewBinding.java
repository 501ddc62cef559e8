/*
 * Connects the three views annotated in FootBarDetailActivity to its fields by finding each one by
 * id under a root view; unbind later clears those fields. The one-argument constructor uses the
 * activity window's decor view as the root, and unbind may run only once per binding.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.calnovia.iwherego.R;

public class FootBarDetailActivity_ViewBinding implements Unbinder {
  private FootBarDetailActivity target;

  @UiThread
  public FootBarDetailActivity_ViewBinding(FootBarDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootBarDetailActivity_ViewBinding(FootBarDetailActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type, so a layout
    // mismatch shows up at bind time rather than at first use.
    target.mFootBarTitleLin2 = Utils.findRequiredViewAsType(source, R.id.tv_footBarTitleLine2, "field 'mFootBarTitleLin2'", TextView.class);
    target.mFootBarTitleLine1 = Utils.findRequiredViewAsType(source, R.id.tv_footBarTitleLine1, "field 'mFootBarTitleLine1'", TextView.class);
    target.mMaP = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMaP'", TextureMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootBarDetailActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFootBarTitleLin2 = null;
    target.mFootBarTitleLine1 = null;
    target.mMaP = null;
  }
}
