/*
 * Connects HomeFragment2's annotated fields to views in the inflated layout by id and sends clicks
 * on three of them to target.onClick. The constructor looks up each view and fails if one is
 * missing or has the wrong type. unbind then clears every field and detaches the listeners. One
 * binding supports exactly one unbind, matching the fragment's bind in onCreateView and unbind in
 * onDestroyView.
 */
package com.calnovia.iwherego.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.home.ui.ChildInformationView;
import com.calnovia.iwherego.home.ui.IwhereInformationView2;
import com.calnovia.iwherego.home.ui.SelfInformationView;
import com.calnovia.iwherego.view.CircleImageView;
import com.calnovia.iwherego.view.MarqueeTextView;

public class HomeFragment2_ViewBinding implements Unbinder {
  private HomeFragment2 target;

  /**
   * The clickable views are kept here so unbind can still reach them to remove listeners after the
   * target's fields are set to null.
   */
  private View llBackView;
  private View tvTitleRightImgView;
  private View footBookView;

  /**
   * Each required lookup throws IllegalStateException naming the field in its description string
   * when the id is absent from `source`; the typed variants also check the view's class.
   */
  @UiThread
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", TextView.class);
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg' and method 'onClick'");
    target.tvTitleRightImg = Utils.castView(view, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", TextView.class);
    tvTitleRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.footBook, "field 'footBook' and method 'onClick'");
    target.footBook = Utils.castView(view, R.id.footBook, "field 'footBook'", ImageView.class);
    footBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields declared as plain View need no cast, so the untyped lookup is used.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.infosLayout = Utils.findRequiredView(source, R.id.infosLayout, "field 'infosLayout'");
    target.iwhereInformationView = Utils.findRequiredViewAsType(source, R.id.iwhereInformationView, "field 'iwhereInformationView'", IwhereInformationView2.class);
    target.childInformationView = Utils.findRequiredViewAsType(source, R.id.childInformationView, "field 'childInformationView'", ChildInformationView.class);
    target.selfInformationView = Utils.findRequiredViewAsType(source, R.id.selfInformationView, "field 'selfInformationView'", SelfInformationView.class);
    target.marqueeTextView = Utils.findRequiredViewAsType(source, R.id.marqueeTextView, "field 'marqueeTextView'", MarqueeTextView.class);
    target.civCropBtns = Utils.findRequiredViewAsType(source, R.id.civCropBtns, "field 'civCropBtns'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.container = null;
    target.toolbar = null;
    target.llBack = null;
    target.backImg = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRightImg = null;
    target.footBook = null;
    target.main = null;
    target.top = null;
    target.infosLayout = null;
    target.iwhereInformationView = null;
    target.childInformationView = null;
    target.selfInformationView = null;
    target.marqueeTextView = null;
    target.civCropBtns = null;

    // Listeners are removed so the detached views no longer call into the fragment.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightImgView.setOnClickListener(null);
    tvTitleRightImgView = null;
    footBookView.setOnClickListener(null);
    footBookView = null;
  }
}
