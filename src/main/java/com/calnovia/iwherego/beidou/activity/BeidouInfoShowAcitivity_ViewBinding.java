/*
 * Connects BeidouInfoShowAcitivity to its layout. The constructor looks up each view by id under a
 * root view, casts it to the field's type and stores it on the activity. For three of those views
 * it also installs a click listener that forwards to the activity's onViewClicked. unbind reverses
 * this by nulling the activity's fields and detaching those listeners. The stored target acts as
 * the bound flag, so unbind must come after construction and can succeed only once.
 */
package com.calnovia.iwherego.beidou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.beidou.ui.wideght.MapLinearLayout;

public class BeidouInfoShowAcitivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its being null is how unbind detects a repeated call.
   */
  private BeidouInfoShowAcitivity target;

  /**
   * Kept only so unbind can detach the listeners that were set on these exact view instances.
   */
  private View llBackView;
  private View ivTakePhotoView;
  private View tvShareToFriendView;

  @UiThread
  public BeidouInfoShowAcitivity_ViewBinding(BeidouInfoShowAcitivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeidouInfoShowAcitivity_ViewBinding(final BeidouInfoShowAcitivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another class, so a layout mismatch fails here at bind time instead of leaving
    // a null field.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // All three listeners call the same onViewClicked with the clicked view, so that view's id is
    // the only way to tell which one fired; the debouncing base class drops quickly repeated
    // clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    target.mlMap = Utils.findRequiredViewAsType(source, R.id.ml_map, "field 'mlMap'", MapLinearLayout.class);
    target.tvBdLocationCode = Utils.findRequiredViewAsType(source, R.id.tv_bd_location_code, "field 'tvBdLocationCode'", TextView.class);
    target.flMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'flMap'", FrameLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.etLiuyan = Utils.findRequiredViewAsType(source, R.id.et_liuyan, "field 'etLiuyan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onViewClicked'");
    target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
    ivTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_friend, "field 'tvShareToFriend' and method 'onViewClicked'");
    target.tvShareToFriend = Utils.castView(view, R.id.tv_share_to_friend, "field 'tvShareToFriend'", TextView.class);
    tvShareToFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.slParent = Utils.findRequiredViewAsType(source, R.id.sl_parent, "field 'slParent'", ScrollView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", ImageView.class);
    target.infosLayout = Utils.findRequiredViewAsType(source, R.id.infosLayout, "field 'infosLayout'", FrameLayout.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", FrameLayout.class);
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llWeizhiIcon = Utils.findRequiredViewAsType(source, R.id.ll_weizhi_icon, "field 'llWeizhiIcon'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeidouInfoShowAcitivity target = this.target;
    // Guard: the first call clears target, so a second unbind throws instead of running the
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are cleared; the views themselves stay in the hierarchy.
    target.backImg = null;
    target.llBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.mapView = null;
    target.mlMap = null;
    target.tvBdLocationCode = null;
    target.flMap = null;
    target.tvLocation = null;
    target.etLiuyan = null;
    target.ivTakePhoto = null;
    target.tvShareToFriend = null;
    target.slParent = null;
    target.top = null;
    target.infosLayout = null;
    target.main = null;
    target.ivUserHeadImg = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.llEdit = null;
    target.llWeizhiIcon = null;
    target.tvTime = null;

    // Each anonymous listener captured target, so detaching them stops these views from keeping
    // the activity reachable; the three views are non-null here because the constructor either set
    // all of them or threw.
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivTakePhotoView.setOnClickListener(null);
    ivTakePhotoView = null;
    tvShareToFriendView.setOnClickListener(null);
    tvShareToFriendView = null;
  }
}
