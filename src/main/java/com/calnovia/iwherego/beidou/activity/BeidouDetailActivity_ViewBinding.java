/*
 * Wires the detail screen's views into the fields of a BeidouDetailActivity and sends clicks on
 * four of them to its onViewClicked. The constructor runs on the UI thread, looks up every view
 * under the given root by id and stores it into the activity. unbind later clears those fields and
 * detaches the listeners. The calls must come in that order, because unbind needs the clickable
 * views saved during construction. A second unbind throws.
 */
package com.calnovia.iwherego.beidou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
import com.youth.banner.Banner;

public class BeidouDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity. It is set to null on unbind, which is how a
   * repeated call is detected.
   */
  private BeidouDetailActivity target;

  /**
   * The four clickable views are kept apart from the activity's fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View llBackView;
  private View tvTitleRightImgView;
  private View ivCallPhoneView;
  private View ivGoHereView;

  @UiThread
  public BeidouDetailActivity_ViewBinding(BeidouDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search all content the activity has
    // set. The layout must already be inflated, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeidouDetailActivity_ViewBinding(final BeidouDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has another type.
    // The quoted text names the field in that error.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one's
    // dispatch has cleared, so a fast double tap calls onViewClicked once. All four views share
    // that one handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.tmvMap = Utils.findRequiredViewAsType(source, R.id.tmv_map, "field 'tmvMap'", TextureMapView.class);
    target.tvAdddres = Utils.findRequiredViewAsType(source, R.id.tv_adddres, "field 'tvAdddres'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onViewClicked'");
    target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
    ivCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_here, "field 'ivGoHere' and method 'onViewClicked'");
    target.ivGoHere = Utils.castView(view, R.id.iv_go_here, "field 'ivGoHere'", ImageView.class);
    ivGoHereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mllLinearlayout = Utils.findRequiredViewAsType(source, R.id.mll_linearlayout, "field 'mllLinearlayout'", MapLinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeidouDetailActivity target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the activity once unbind
    // returns.
    this.target = null;

    target.backImg = null;
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.tmvMap = null;
    target.tvAdddres = null;
    target.ivCallPhone = null;
    target.banner = null;
    target.tvDetail = null;
    target.ivGoHere = null;
    target.mllLinearlayout = null;
    target.scrollview = null;

    // Listeners are detached because the views may outlive the binding. Otherwise each listener
    // would keep its captured reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightImgView.setOnClickListener(null);
    tvTitleRightImgView = null;
    ivCallPhoneView.setOnClickListener(null);
    ivCallPhoneView = null;
    ivGoHereView.setOnClickListener(null);
    ivGoHereView = null;
  }
}
