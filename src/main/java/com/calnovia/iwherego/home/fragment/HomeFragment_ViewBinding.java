/*
 * Fills HomeFragment's view fields with views looked up by id in the source layout. It routes taps
 * on llBack, tvTitleRightImg and footBook to the fragment's onClick through ButterKnife debouncing
 * listeners. The constructor runs on the UI thread once the layout exists. unbind undoes the
 * binding by nulling all 17 fields and detaching the three listeners, and it may be called only
 * once.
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

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the fragment's fields. It is set to null when unbound, which is
   * how a second unbind is detected.
   */
  private HomeFragment target;

  /**
   * The three clickable views are stored apart so their listeners can still be removed after the
   * fragment's fields are nulled.
   */
  private View llBackView;
  private View tvTitleRightImgView;
  private View footBookView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each findRequired lookup throws IllegalStateException, quoting the description string, when
    // the id is missing or the view has the wrong type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    View view;
    // For a clickable view, the view is found once, cast for the field, saved for unbind, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Ignores further clicks until a re-enable posted by the previous click has run on the main
    // thread, so a burst of taps reaches onClick once.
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
    // main, top and infosLayout are bound as plain Views, so no type check is made.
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
    HomeFragment target = this.target;
    // target is cleared before the fields, which marks the binding as used up.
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

    // Listeners are removed through the saved views, because the fragment's fields are already
    // null by this point.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightImgView.setOnClickListener(null);
    tvTitleRightImgView = null;
    footBookView.setOnClickListener(null);
    footBookView = null;
  }
}
