/*
 * Binds the views of a BeidouInfoActivity layout, among them an AMap TextureMapView, three
 * RecyclerViews and a MapLinearLayout, into that activity's fields, and sends taps on eight
 * clickable views to its one onViewClicked handler. Construction looks up each id under a root
 * view, casts it to the field's widget class and keeps a private reference to every clickable
 * view. unbind, allowed once, nulls the activity's fields and then detaches the eight listeners
 * through those kept references.
 */
package com.calnovia.iwherego.beidou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class BeidouInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind and checked there to reject a second call.
   */
  private BeidouInfoActivity target;

  /**
   * Raw clickable views are kept here and in the seven fields below only so unbind can remove
   * their listeners.
   */
  private View llBackView;

  private View tvTitleRightImgView;

  private View tvCreateBdRoadView;

  private View openOrCloseView;

  private View ivAddAddressPicView;

  private View tvShareToFriendView;

  private View ivDeletTakePhoneView;

  private View rlOpenOrCloseView;

  @UiThread
  public BeidouInfoActivity_ViewBinding(BeidouInfoActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run on
    // the target.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeidouInfoActivity_ViewBinding(final BeidouInfoActivity target, View source) {
    this.target = target;

    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    // Each clickable view is fetched untyped, cast into the target's field, remembered for unbind
    // and given a debouncing listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here forwards to the same handler with the clicked view, so onViewClicked
        // has to branch on that view's id.
        target.onViewClicked(p0);
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg' and method 'onViewClicked'");
    target.tvTitleRightImg = Utils.castView(view, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    tvTitleRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // Binding only assigns the map view; nothing here passes lifecycle calls on to it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_bd_road, "field 'tvCreateBdRoad' and method 'onViewClicked'");
    target.tvCreateBdRoad = Utils.castView(view, R.id.tv_create_bd_road, "field 'tvCreateBdRoad'", TextView.class);
    tvCreateBdRoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBdLocationCode = Utils.findRequiredViewAsType(source, R.id.tv_bd_location_code, "field 'tvBdLocationCode'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.rlvLocationDetail = Utils.findRequiredViewAsType(source, R.id.rlv_location_detail, "field 'rlvLocationDetail'", RecyclerView.class);
    // openOrClose and rl_openOrClose below are separate views with their own listeners, so
    // onViewClicked receives a different id depending on which one took the tap.
    view = Utils.findRequiredView(source, R.id.openOrClose, "field 'openOrClose' and method 'onViewClicked'");
    target.openOrClose = Utils.castView(view, R.id.openOrClose, "field 'openOrClose'", ImageView.class);
    openOrCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.photos = Utils.findRequiredViewAsType(source, R.id.photos, "field 'photos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_address_pic, "field 'ivAddAddressPic' and method 'onViewClicked'");
    target.ivAddAddressPic = Utils.castView(view, R.id.iv_add_address_pic, "field 'ivAddAddressPic'", ImageView.class);
    ivAddAddressPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.curPhotos = Utils.findRequiredViewAsType(source, R.id.curPhotos, "field 'curPhotos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_to_friend, "field 'tvShareToFriend' and method 'onViewClicked'");
    target.tvShareToFriend = Utils.castView(view, R.id.tv_share_to_friend, "field 'tvShareToFriend'", TextView.class);
    tvShareToFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delet_take_phone, "field 'ivDeletTakePhone' and method 'onViewClicked'");
    target.ivDeletTakePhone = Utils.castView(view, R.id.iv_delet_take_phone, "field 'ivDeletTakePhone'", ImageView.class);
    ivDeletTakePhoneView = view;
    // The debouncing listener drops a repeat tap until the main thread re-enables clicks, so one
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_openOrClose, "field 'rlOpenOrClose' and method 'onViewClicked'");
    target.rlOpenOrClose = Utils.castView(view, R.id.rl_openOrClose, "field 'rlOpenOrClose'", RelativeLayout.class);
    rlOpenOrCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mlMap = Utils.findRequiredViewAsType(source, R.id.ml_map, "field 'mlMap'", MapLinearLayout.class);
    target.slv = Utils.findRequiredViewAsType(source, R.id.slv, "field 'slv'", ScrollView.class);
    // Last lookup; a missing or mistyped id anywhere above throws IllegalStateException with the
    // quoted description and leaves the fields already assigned on the target, with no binding to
    // unbind them.
    target.beiDouInfo = Utils.findRequiredViewAsType(source, R.id.beiDouInfo, "field 'beiDouInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeidouInfoActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps so a repeated call is rejected even if one of them
    // throws.
    this.target = null;

    // After this, every bound field on the activity reads null, so any later activity code that
    // touches them must expect that.
    target.backImg = null;
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.mapView = null;
    target.tvCreateBdRoad = null;
    target.tvBdLocationCode = null;
    target.description = null;
    target.rlvLocationDetail = null;
    target.openOrClose = null;
    target.photos = null;
    target.ivAddAddressPic = null;
    target.curPhotos = null;
    target.tvShareToFriend = null;
    target.activityMain = null;
    target.ivDeletTakePhone = null;
    target.rlOpenOrClose = null;
    target.mlMap = null;
    target.slv = null;
    target.beiDouInfo = null;

    // Listeners are detached through the kept views because the target's fields were nulled above;
    // this drops each view's reference to a listener that holds the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightImgView.setOnClickListener(null);
    tvTitleRightImgView = null;
    tvCreateBdRoadView.setOnClickListener(null);
    tvCreateBdRoadView = null;
    openOrCloseView.setOnClickListener(null);
    openOrCloseView = null;
    ivAddAddressPicView.setOnClickListener(null);
    ivAddAddressPicView = null;
    tvShareToFriendView.setOnClickListener(null);
    tvShareToFriendView = null;
    ivDeletTakePhoneView.setOnClickListener(null);
    ivDeletTakePhoneView = null;
    rlOpenOrCloseView.setOnClickListener(null);
    rlOpenOrCloseView = null;
  }
}
