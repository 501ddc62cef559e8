/*
 * Connects LocationProtectActivity's annotated fields to views in its layout and routes taps on
 * the back row to onViewClicked. The constructor looks up each view by ID and assigns it straight
 * into the activity's package-visible fields, so a missing ID fails at bind time with a message
 * naming the field or method. unbind reverses this by nulling the fields and detaching the click
 * listener.
 */
package com.calnovia.iwherego.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class LocationProtectActivity_ViewBinding implements Unbinder {
  private LocationProtectActivity target;

  /**
   * Kept so that unbind can remove the listener installed on it.
   */
  private View llBackView;

  @UiThread
  public LocationProtectActivity_ViewBinding(LocationProtectActivity target) {
    // With no explicit root view, it searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationProtectActivity_ViewBinding(LocationProtectActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llCheck0 = Utils.findRequiredViewAsType(source, R.id.checklayout0, "field 'llCheck0'", LinearLayout.class);
    target.llCheck1 = Utils.findRequiredViewAsType(source, R.id.checklayout1, "field 'llCheck1'", LinearLayout.class);
    target.llCheck2 = Utils.findRequiredViewAsType(source, R.id.checklayout2, "field 'llCheck2'", LinearLayout.class);
    target.llCheck3 = Utils.findRequiredViewAsType(source, R.id.checklayout3, "field 'llCheck3'", LinearLayout.class);
    target.ivCheck0 = Utils.findRequiredViewAsType(source, R.id.check0, "field 'ivCheck0'", ImageView.class);
    target.ivCheck1 = Utils.findRequiredViewAsType(source, R.id.check1, "field 'ivCheck1'", ImageView.class);
    target.ivCheck2 = Utils.findRequiredViewAsType(source, R.id.check2, "field 'ivCheck2'", ImageView.class);
    target.ivCheck3 = Utils.findRequiredViewAsType(source, R.id.check3, "field 'ivCheck3'", ImageView.class);
    target.tvProtectTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tvProtectTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onViewClicked'");
    llBackView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationProtectActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llCheck0 = null;
    target.llCheck1 = null;
    target.llCheck2 = null;
    target.llCheck3 = null;
    target.ivCheck0 = null;
    target.ivCheck1 = null;
    target.ivCheck2 = null;
    target.ivCheck3 = null;
    target.tvProtectTips = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
