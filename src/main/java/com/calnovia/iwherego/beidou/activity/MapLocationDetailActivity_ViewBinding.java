/*
 * Binds the MapLocationDetailActivity views to its fields by resource id and wires the back row to
 * the activity's no-argument onViewClicked(). The constructor fills the fields. unbind() nulls
 * them and removes the one listener, and a second call throws IllegalStateException. The activity
 * calls unbind() at the end of onDestroy, after it has used map.
 */
package com.calnovia.iwherego.beidou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class MapLocationDetailActivity_ViewBinding implements Unbinder {
  private MapLocationDetailActivity target;

  /**
   * Kept so that unbind() can detach the listener from the back row.
   */
  private View llBackView;

  @UiThread
  public MapLocationDetailActivity_ViewBinding(MapLocationDetailActivity target) {
    // Searches from the window's decor view, so the whole window hierarchy is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapLocationDetailActivity_ViewBinding(final MapLocationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    // The description names both the field and the method, so a missing id produces an error that
    // mentions both.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no argument, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
    target.anchor = Utils.findRequiredViewAsType(source, R.id.anchor, "field 'anchor'", Space.class);
    target.anchor2 = Utils.findRequiredViewAsType(source, R.id.anchor2, "field 'anchor2'", Space.class);
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // The layout's map id must be a TextureMapView, or the cast fails during binding.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", TextureMapView.class);
    target.beidouCode = Utils.findRequiredViewAsType(source, R.id.beidouCode, "field 'beidouCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapLocationDetailActivity target = this.target;
    // Rejects a repeated unbind() rather than running it twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.llBack = null;
    target.anchor = null;
    target.anchor2 = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    // map becomes null here, which is why the activity forwards onDestroy to the map before
    // unbinding.
    target.map = null;
    target.beidouCode = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
