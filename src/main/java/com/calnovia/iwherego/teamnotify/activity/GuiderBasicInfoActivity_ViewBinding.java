/*
 * Connects GuiderBasicInfoActivity's annotated fields to their views and routes clicks to its
 * onViewClicked handler. The constructor looks up each view by id inside a source view and assigns
 * it to the matching field on the target. For the six clickable ids it also keeps the view and
 * attaches a debouncing click listener. unbind later clears every field and removes those
 * listeners, and it can run only once per binding.
 */
package com.calnovia.iwherego.teamnotify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class GuiderBasicInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses its null state to detect a second
   * unbind.
   */
  private GuiderBasicInfoActivity target;

  /**
   * Clickable views are kept here only so that unbind can remove their listeners after the
   * target's fields have been cleared.
   */
  private View llBackView;
  private View tvTitleRightView;
  private View ivDelet1View;
  private View ivDelet2View;
  private View ivDelet3View;
  private View rlAddPhonesView;

  @UiThread
  public GuiderBasicInfoActivity_ViewBinding(GuiderBasicInfoActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuiderBasicInfoActivity_ViewBinding(final GuiderBasicInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails, with the given field description in its message, when the id is
    // missing or has the wrong type.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    // The view is fetched as a plain View first so that the same reference can be cast for the
    // field, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, and each accepted
    // click is passed to onViewClicked with the clicked view, whose id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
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
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delet1, "field 'ivDelet1' and method 'onViewClicked'");
    target.ivDelet1 = Utils.castView(view, R.id.iv_delet1, "field 'ivDelet1'", ImageView.class);
    ivDelet1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPhoto1 = Utils.findRequiredViewAsType(source, R.id.rl_photo1, "field 'rlPhoto1'", RelativeLayout.class);
    target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delet2, "field 'ivDelet2' and method 'onViewClicked'");
    target.ivDelet2 = Utils.castView(view, R.id.iv_delet2, "field 'ivDelet2'", ImageView.class);
    ivDelet2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPhoto2 = Utils.findRequiredViewAsType(source, R.id.rl_photo2, "field 'rlPhoto2'", RelativeLayout.class);
    target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delet3, "field 'ivDelet3' and method 'onViewClicked'");
    target.ivDelet3 = Utils.castView(view, R.id.iv_delet3, "field 'ivDelet3'", ImageView.class);
    ivDelet3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPhoto3 = Utils.findRequiredViewAsType(source, R.id.rl_photo3, "field 'rlPhoto3'", RelativeLayout.class);
    target.ivAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_phones, "field 'rlAddPhones' and method 'onViewClicked'");
    target.rlAddPhones = Utils.castView(view, R.id.rl_add_phones, "field 'rlAddPhones'", RelativeLayout.class);
    rlAddPhonesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etWeixin = Utils.findRequiredViewAsType(source, R.id.et_weixin, "field 'etWeixin'", EditText.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
  }

  /**
   * Must run on the same binding only once; the activity calls it from onDestroy through its
   * stored Unbinder.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuiderBasicInfoActivity target = this.target;
    // A second call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object itself may still be
    // referenced.
    target.backImg = null;
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.ivPhoto1 = null;
    target.ivDelet1 = null;
    target.rlPhoto1 = null;
    target.ivPhoto2 = null;
    target.ivDelet2 = null;
    target.rlPhoto2 = null;
    target.ivPhoto3 = null;
    target.ivDelet3 = null;
    target.rlPhoto3 = null;
    target.ivAddPhoto = null;
    target.rlAddPhones = null;
    target.etName = null;
    target.etPhone = null;
    target.etWeixin = null;
    target.rlv = null;

    // Detaching the listeners removes their captured reference to the target activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    ivDelet1View.setOnClickListener(null);
    ivDelet1View = null;
    ivDelet2View.setOnClickListener(null);
    ivDelet2View = null;
    ivDelet3View.setOnClickListener(null);
    ivDelet3View = null;
    rlAddPhonesView.setOnClickListener(null);
    rlAddPhonesView = null;
  }
}
