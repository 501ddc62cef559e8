/*
 * Binds TripInfoActivity's back area, trip text fields and two RecyclerViews from a root view into
 * the activity's fields. Back and submit clicks are sent to onViewClicked. unbind clears the eight
 * fields and detaches both listeners, and it must run at most once.
 */
package com.calnovia.iwherego.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class TripInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null state is what blocks a second unbind.
   */
  private TripInfoActivity target;

  private View llBackView;

  private View submitView;

  @UiThread
  public TripInfoActivity_ViewBinding(TripInfoActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripInfoActivity_ViewBinding(final TripInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup fills llBack and also gets a listener; its View is kept in llBackView so the
    // listener can be detached later.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tripTitle = Utils.findRequiredViewAsType(source, R.id.tripTitle, "field 'tripTitle'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.nodes = Utils.findRequiredViewAsType(source, R.id.nodes, "field 'nodes'", RecyclerView.class);
    target.nodeDescription = Utils.findRequiredViewAsType(source, R.id.nodeDescription, "field 'nodeDescription'", TextView.class);
    target.nodesImg = Utils.findRequiredViewAsType(source, R.id.nodesImg, "field 'nodesImg'", RecyclerView.class);
    // Submit has no activity field, so it is looked up without a cast and only wired to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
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
    TripInfoActivity target = this.target;
    // The first call nulled target, so calling this again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tripTitle = null;
    target.description = null;
    target.startTime = null;
    target.endTime = null;
    target.nodes = null;
    target.nodeDescription = null;
    target.nodesImg = null;

    // Both listeners capture the activity, so removing them frees the views' hold on it.
    llBackView.setOnClickListener(null);
    llBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
