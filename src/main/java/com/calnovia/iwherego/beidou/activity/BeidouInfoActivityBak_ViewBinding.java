/*
 * Connects the views of a BeidouInfoActivityBak layout to that activity's fields and sends taps on
 * six of them to its single onViewClicked handler, then undoes both on request. The constructor
 * looks up each id under a root view, casts it to the field's widget class and stores it on the
 * target, keeping its own reference to every clickable view. unbind may run once after
 * construction: it clears the target's fields and detaches the click listeners through those kept
 * references.
 */
package com.calnovia.iwherego.beidou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class BeidouInfoActivityBak_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private BeidouInfoActivityBak target;

  /**
   * Held only so unbind can detach the listener later; the other five View fields below do the
   * same for their clickable views.
   */
  private View llBackView;

  private View tvSaveView;

  private View tvKnowView;

  private View rlLeftMapView;

  private View rlLeftPhotosView;

  private View rlMoreInfoView;

  @UiThread
  public BeidouInfoActivityBak_ViewBinding(BeidouInfoActivityBak target) {
    // Searches from the window's decor view, so the layout must already be set on the activity, or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeidouInfoActivityBak_ViewBinding(final BeidouInfoActivityBak target, View source) {
    // Stored first so unbind can later reach the same activity instance.
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException quoting the given description if the id is
    // absent under source or the view is not of the requested class, so a layout edit that drops
    // or retypes any of these ids stops construction.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    // Clickable views take two steps: an untyped required lookup whose description names both the
    // field and the handler, then a cast into the field, with the raw view kept in llBackView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its pending
    // re-enable, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call the same handler and pass the clicked view, which is the
        // only thing onViewClicked gets to tell the six sources apart; a new clickable view needs
        // its id handled there.
        target.onViewClicked(p0);
      }
    });
    target.anchor = Utils.findRequiredViewAsType(source, R.id.anchor, "field 'anchor'", Space.class);
    target.anchor2 = Utils.findRequiredViewAsType(source, R.id.anchor2, "field 'anchor2'", Space.class);
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The resource id (tv_TitleRight) and the field name (tvTitleRight) differ; the description
    // string carries the field name, so a failure message points at the Java field.
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.etZhiluren = Utils.findRequiredViewAsType(source, R.id.et_zhiluren, "field 'etZhiluren'", EditText.class);
    target.ivEditZhiluren = Utils.findRequiredViewAsType(source, R.id.iv_edit_zhiluren, "field 'ivEditZhiluren'", ImageView.class);
    target.ivMapChoose = Utils.findRequiredViewAsType(source, R.id.iv_map_choose, "field 'ivMapChoose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left_map, "field 'rlLeftMap' and method 'onViewClicked'");
    target.rlLeftMap = Utils.castView(view, R.id.rl_left_map, "field 'rlLeftMap'", RelativeLayout.class);
    rlLeftMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDanwei = Utils.findRequiredViewAsType(source, R.id.et_danwei, "field 'etDanwei'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.ivGrayDanwei = Utils.findRequiredViewAsType(source, R.id.iv_gray_danwei, "field 'ivGrayDanwei'", ImageView.class);
    target.ivGrayAddress = Utils.findRequiredViewAsType(source, R.id.iv_gray_address, "field 'ivGrayAddress'", ImageView.class);
    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left_photos, "field 'rlLeftPhotos' and method 'onViewClicked'");
    target.rlLeftPhotos = Utils.castView(view, R.id.rl_left_photos, "field 'rlLeftPhotos'", RelativeLayout.class);
    rlLeftPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivGrayContact = Utils.findRequiredViewAsType(source, R.id.iv_gray_contact, "field 'ivGrayContact'", ImageView.class);
    target.ivGrayPhone = Utils.findRequiredViewAsType(source, R.id.iv_gray_phone, "field 'ivGrayPhone'", ImageView.class);
    target.etLiuyan = Utils.findRequiredViewAsType(source, R.id.et_liuyan, "field 'etLiuyan'", EditText.class);
    target.tvLiuyanCount = Utils.findRequiredViewAsType(source, R.id.tv_liuyan_count, "field 'tvLiuyanCount'", TextView.class);
    target.ivRigntJ = Utils.findRequiredViewAsType(source, R.id.iv_rignt_j, "field 'ivRigntJ'", ImageView.class);
    target.ivMoreOther = Utils.findRequiredViewAsType(source, R.id.iv_more_other, "field 'ivMoreOther'", ImageView.class);
    target.ivMoreGongzong = Utils.findRequiredViewAsType(source, R.id.iv_more_gongzong, "field 'ivMoreGongzong'", ImageView.class);
    target.ivMoreInternet = Utils.findRequiredViewAsType(source, R.id.iv_more_internet, "field 'ivMoreInternet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_more_info, "field 'rlMoreInfo' and method 'onViewClicked'");
    target.rlMoreInfo = Utils.castView(view, R.id.rl_more_info, "field 'rlMoreInfo'", RelativeLayout.class);
    rlMoreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddPhotos = Utils.findRequiredViewAsType(source, R.id.tv_add_photos, "field 'tvAddPhotos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_know, "field 'tvKnow' and method 'onViewClicked'");
    target.tvKnow = Utils.castView(view, R.id.tv_know, "field 'tvKnow'", TextView.class);
    tvKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup; if any lookup throws, the fields assigned before it stay set on the target and
    // no binding object is returned, so there is no unbind to clear them.
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeidouInfoActivityBak target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step throws, a repeated unbind is still
    // rejected.
    this.target = null;

    // Nulling every bound field drops the activity's view references; activity code that runs
    // after unbind sees null in each of these.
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
    target.etZhiluren = null;
    target.ivEditZhiluren = null;
    target.ivMapChoose = null;
    target.rlLeftMap = null;
    target.etDanwei = null;
    target.etAddress = null;
    target.ivGrayDanwei = null;
    target.ivGrayAddress = null;
    target.ivPhoto1 = null;
    target.rlLeftPhotos = null;
    target.tvContact = null;
    target.etContact = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.ivGrayContact = null;
    target.ivGrayPhone = null;
    target.etLiuyan = null;
    target.tvLiuyanCount = null;
    target.ivRigntJ = null;
    target.ivMoreOther = null;
    target.ivMoreGongzong = null;
    target.ivMoreInternet = null;
    target.rlMoreInfo = null;
    target.tvSave = null;
    target.tvAddPhotos = null;
    target.tvKnow = null;
    target.llTips = null;

    // Listeners are removed through the kept views, not through the target fields that were just
    // nulled; each removal breaks the view's link to a listener that captures the target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvKnowView.setOnClickListener(null);
    tvKnowView = null;
    rlLeftMapView.setOnClickListener(null);
    rlLeftMapView = null;
    rlLeftPhotosView.setOnClickListener(null);
    rlLeftPhotosView = null;
    rlMoreInfoView.setOnClickListener(null);
    rlMoreInfoView = null;
  }
}
