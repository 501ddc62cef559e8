/*
 * Wires PastFootBarActivity's list and error views to its fields and routes clicks on the merge
 * button to onViewClicked. Lookups run against the decor view unless a root is given, and they
 * throw when an id is missing or the view has the wrong type. unbind detaches the button's
 * listener and nulls the fields. Because it clears the target first, a second call throws instead
 * of running again.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.view.CommonErrorView;

public class PastFootBarActivity_ViewBinding implements Unbinder {
  private PastFootBarActivity target;

  /**
   * Holds the merge button so unbind can remove the listener set on it.
   */
  private View view2131296658;

  @UiThread
  public PastFootBarActivity_ViewBinding(PastFootBarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PastFootBarActivity_ViewBinding(final PastFootBarActivity target, View source) {
    this.target = target;

    View view;
    target.rvOldFootprint = Utils.findRequiredViewAsType(source, R.id.rv_old_footprint, "field 'rvOldFootprint'", RecyclerView.class);
    target.commonErrorView = Utils.findRequiredViewAsType(source, R.id.cev_error, "field 'commonErrorView'", CommonErrorView.class);
    view = Utils.findRequiredView(source, R.id.ib_merge, "method 'onViewClicked'");
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PastFootBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOldFootprint = null;
    target.commonErrorView = null;

    view2131296658.setOnClickListener(null);
    view2131296658 = null;
  }
}
