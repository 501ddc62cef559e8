/*
 * Wires the views of a BeidouInfoAcitivity2 layout into that activity's fields and sends taps on
 * seven of them to its onViewClicked method, then undoes all of it in unbind. The constructor
 * looks up each of 30 ids under a root view, casts each view to the field's declared type and
 * stores it on the activity. For the seven clickable views it also keeps its own reference and
 * installs a debouncing listener. unbind must run once, after the constructor, on the main thread:
 * it nulls the 30 activity fields, then detaches the seven listeners through the references kept
 * here.
 */
package com.calnovia.iwherego.beidou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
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

public class BeidouInfoAcitivity2_ViewBinding implements Unbinder {
  /**
   * Activity being populated; set by the constructor and cleared first in unbind, so a null here
   * marks a binding already undone.
   */
  private BeidouInfoAcitivity2 target;

  /**
   * Each of the seven View fields below keeps one clickable view, so unbind can detach its
   * listener even after the matching activity field has been nulled.
   */
  private View llBackView;

  private View ivTakePhotoView;

  private View tvShareToFriendView;

  private View tvKnow1View;

  private View tvKnow2View;

  private View llTip2View;

  private View rlTip1View;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set; otherwise the required lookups fail.
   */
  @UiThread
  public BeidouInfoAcitivity2_ViewBinding(BeidouInfoAcitivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id not found under source, or found with an incompatible class, raises an exception from
   * Utils that quotes the description string; the strings have no other use here.
   */
  @UiThread
  public BeidouInfoAcitivity2_ViewBinding(final BeidouInfoAcitivity2 target, View source) {
    this.target = target;

    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    // Clickable views are fetched untyped first, so the same View can be cast into the activity
    // field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Every listener calls the same onViewClicked, so the activity has to tell the seven views
    // apart from the View it receives; DebouncingOnClickListener drops a repeat tap that arrives
    // before the previous one has finished being dispatched.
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
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // The map view is bound only as a field; this binding adds no listener and makes no lifecycle
    // calls on it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    target.mlMap = Utils.findRequiredViewAsType(source, R.id.ml_map, "field 'mlMap'", MapLinearLayout.class);
    target.tvBdLocationCode = Utils.findRequiredViewAsType(source, R.id.tv_bd_location_code, "field 'tvBdLocationCode'", TextView.class);
    target.flMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'flMap'", FrameLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.etLiuyan = Utils.findRequiredViewAsType(source, R.id.et_liuyan, "field 'etLiuyan'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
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
    target.tvCountLy = Utils.findRequiredViewAsType(source, R.id.tv_count_ly, "field 'tvCountLy'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", ImageView.class);
    target.infosLayout = Utils.findRequiredViewAsType(source, R.id.infosLayout, "field 'infosLayout'", FrameLayout.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_know1, "field 'tvKnow1' and method 'onViewClicked'");
    target.tvKnow1 = Utils.castView(view, R.id.tv_know1, "field 'tvKnow1'", TextView.class);
    tvKnow1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_know2, "field 'tvKnow2' and method 'onViewClicked'");
    target.tvKnow2 = Utils.castView(view, R.id.tv_know2, "field 'tvKnow2'", TextView.class);
    tvKnow2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNotify1 = Utils.findRequiredViewAsType(source, R.id.ll_notify1, "field 'llNotify1'", LinearLayout.class);
    target.llNotify2 = Utils.findRequiredViewAsType(source, R.id.ll_notify2, "field 'llNotify2'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llWeizhiIcon = Utils.findRequiredViewAsType(source, R.id.ll_weizhi_icon, "field 'llWeizhiIcon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tip2, "field 'llTip2' and method 'onViewClicked'");
    target.llTip2 = Utils.castView(view, R.id.ll_tip2, "field 'llTip2'", LinearLayout.class);
    llTip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tip1, "field 'rlTip1' and method 'onViewClicked'");
    target.rlTip1 = Utils.castView(view, R.id.rl_tip1, "field 'rlTip1'", RelativeLayout.class);
    rlTip1View = view;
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
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the activity; a second call finds null and throws instead of calling setOnClickListener on
    // views already set to null.
    BeidouInfoAcitivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 30 view fields the constructor set on the activity are released here, in the same order
    // they were bound.
    target.backImg = null;
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.mapView = null;
    target.mlMap = null;
    target.tvBdLocationCode = null;
    target.flMap = null;
    target.tvLocation = null;
    target.etLiuyan = null;
    target.etName = null;
    target.ivTakePhoto = null;
    target.tvShareToFriend = null;
    target.slParent = null;
    target.tvCountLy = null;
    target.top = null;
    target.infosLayout = null;
    target.main = null;
    target.tvKnow1 = null;
    target.tvKnow2 = null;
    target.llNotify1 = null;
    target.llNotify2 = null;
    target.llEdit = null;
    target.llWeizhiIcon = null;
    target.llTip2 = null;
    target.rlTip1 = null;

    // Each anonymous listener captures the activity, so removing it stops a view that outlives the
    // binding from keeping the activity reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivTakePhotoView.setOnClickListener(null);
    ivTakePhotoView = null;
    tvShareToFriendView.setOnClickListener(null);
    tvShareToFriendView = null;
    tvKnow1View.setOnClickListener(null);
    tvKnow1View = null;
    tvKnow2View.setOnClickListener(null);
    tvKnow2View = null;
    llTip2View.setOnClickListener(null);
    llTip2View = null;
    rlTip1View.setOnClickListener(null);
    rlTip1View = null;
  }
}
