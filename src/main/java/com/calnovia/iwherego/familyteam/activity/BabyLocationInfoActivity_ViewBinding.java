/*
 * Connects BabyLocationInfoActivity's annotated fields and its click handler to the layout's
 * views. The constructor finds each required view by id, casts it and stores it on the target. It
 * attaches debouncing click listeners for three ids, and all of them forward to onViewClicked.
 * unbind clears those fields and listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.calnovia.iwherego.familyteam.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.youth.banner.Banner;

public class BabyLocationInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private BabyLocationInfoActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners later.
   */
  private View tvTitleRightImgView;
  private View ivGoHereView;
  private View llBackView;

  @UiThread
  public BabyLocationInfoActivity_ViewBinding(BabyLocationInfoActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyLocationInfoActivity_ViewBinding(final BabyLocationInfoActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is absent or the view
    // has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    View view;
    // The description names both the field and the method, for the error message if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg' and method 'onViewClicked'");
    target.tvTitleRightImg = Utils.castView(view, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    tvTitleRightImgView = view;
    // Debouncing drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_here, "field 'ivGoHere' and method 'onViewClicked'");
    target.ivGoHere = Utils.castView(view, R.id.iv_go_here, "field 'ivGoHere'", ImageView.class);
    ivGoHereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llBack has no field on the target; it only gets the click handler.
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onViewClicked'");
    llBackView = view;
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
    BabyLocationInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.banner = null;
    target.location = null;
    target.distance = null;
    target.tvDetail = null;
    target.tvTitleRightImg = null;
    target.ivGoHere = null;

    // Removing the listeners drops their references to the target activity.
    tvTitleRightImgView.setOnClickListener(null);
    tvTitleRightImgView = null;
    ivGoHereView.setOnClickListener(null);
    ivGoHereView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
