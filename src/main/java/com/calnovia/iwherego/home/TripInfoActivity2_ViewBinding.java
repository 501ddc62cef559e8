/*
 * Looks up the trip detail screen's views inside a root view and stores them in
 * TripInfoActivity2's fields. Clicks on the back area, the right title text and the submit view
 * all go to onViewClicked through debouncing listeners. The constructor must finish before the
 * activity uses any of those fields. unbind is the single teardown: it nulls every bound field,
 * detaches all three listeners, and may run only once.
 */
package com.calnovia.iwherego.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.youth.banner.Banner;

public class TripInfoActivity2_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value marks the binding as cleared and makes a second
   * unbind throw.
   */
  private TripInfoActivity2 target;

  /**
   * Views that get click listeners are kept here as plain View references so that unbind can later
   * detach their listeners.
   */
  private View llBackView;

  private View tvTitleRightView;

  private View submitView;

  @UiThread
  public TripInfoActivity2_ViewBinding(TripInfoActivity2 target) {
    // Searches the window's decor view, so ids are found anywhere in the activity layout. Call
    // this only after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripInfoActivity2_ViewBinding(final TripInfoActivity2 target, View source) {
    this.target = target;

    View view;
    // One lookup both fills llBack and receives a click listener, and the description string names
    // both uses.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // All three sources share onViewClicked, so the handler must tell them apart by the view it is
    // passed. The debouncing base drops rapid repeat taps.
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
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_TitleRight, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // Submit only triggers the handler and has no activity field, so its view is never cast.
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
    TripInfoActivity2 target = this.target;
    // A second unbind fails here instead of re-clearing the fields.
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
    target.banner = null;
    target.backImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.ivHead = null;
    target.name = null;
    target.container = null;

    // The anonymous listeners capture the activity, so removing them drops the views' references
    // to it.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
