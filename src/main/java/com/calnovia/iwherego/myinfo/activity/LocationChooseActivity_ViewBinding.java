/*
 * Binds the location-choosing screen's views to the fields of LocationChooseActivity and sends
 * clicks on six of them to its single onViewClicked method. The constructor looks up each id under
 * a source view and fills the activity's fields, and attaches a listener wherever a click handler
 * is bound. It also keeps each clicked view so that unbind can detach that view's listener later.
 * unbind must follow construction and can run only once: it clears every bound field and listener,
 * and a second call throws.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.calnovia.iwherego.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocationChooseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LocationChooseActivity target;

  /**
   * Each of these six view fields holds a view that received a click listener, kept only so unbind
   * can remove that listener.
   */
  private View view2131296865;

  private View view2131297620;

  private View view2131297619;

  private View view2131297380;

  private View view2131296791;

  private View view2131296435;

  @UiThread
  public LocationChooseActivity_ViewBinding(LocationChooseActivity target) {
    // Searches the whole window through the decor view, so it has to run after the activity's
    // content view is set or the required lookups will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationChooseActivity_ViewBinding(final LocationChooseActivity target, View source) {
    this.target = target;

    View view;
    // Looks up the id under source and casts it to the field's type; the quoted description names
    // the field in the error raised when the view is missing or of another type.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    // Looking up and casting in two steps keeps the plain View, which is both stored for unbind
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    view2131296865 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, which stops a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same handler with the clicked view, so the activity must tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_TitleRight, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    view2131297620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_TitleLeft, "field 'tvTitleLeft' and method 'onViewClicked'");
    target.tvTitleLeft = Utils.castView(view, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    view2131297619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvChooseCity = Utils.findRequiredViewAsType(source, R.id.tv_choose_city, "field 'tvChooseCity'", TextView.class);
    target.tmvMap = Utils.findRequiredViewAsType(source, R.id.tmv_map, "field 'tmvMap'", TextureMapView.class);
    target.rlvAddress = Utils.findRequiredViewAsType(source, R.id.rlv_address, "field 'rlvAddress'", RecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    view2131297380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNoMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_msg, "field 'tvNoMsg'", TextView.class);
    target.beidouCodeTv = Utils.findRequiredViewAsType(source, R.id.beidouCode, "field 'beidouCodeTv'", TextView.class);
    target.anchor = Utils.findRequiredViewAsType(source, R.id.anchor, "field 'anchor'", Space.class);
    target.anchor2 = Utils.findRequiredViewAsType(source, R.id.anchor2, "field 'anchor2'", Space.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSearch2 = Utils.findRequiredViewAsType(source, R.id.iv_search2, "field 'ivSearch2'", ImageView.class);
    // The commit view is bound only for its click; no activity field receives it, so unbind has
    // nothing to clear for it apart from the listener.
    view = Utils.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
    view2131296435 = view;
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
    // Reads the target into a local first, then sets the field to null before clearing, so a
    // second unbind meets null and throws.
    LocationChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from keeping the view tree after it is
    // released.
    target.backImg = null;
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.tvChooseCity = null;
    target.tmvMap = null;
    target.rlvAddress = null;
    target.ptr = null;
    target.rlSearch = null;
    target.tvNoMsg = null;
    target.beidouCodeTv = null;
    target.anchor = null;
    target.anchor2 = null;
    target.ivLocation = null;
    target.ivSearch2 = null;

    // Each anonymous listener captures the target activity, so it is removed before the stored
    // view is released; if it stayed, the view would keep the activity reachable.
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131297620.setOnClickListener(null);
    view2131297620 = null;
    view2131297619.setOnClickListener(null);
    view2131297619 = null;
    view2131297380.setOnClickListener(null);
    view2131297380 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
