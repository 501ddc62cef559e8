/*
 * Connects BeidouInfoShowActivity3 to its layout. The constructor finds every bound view by id
 * under a root, casts it to the field's declared type and assigns it to the activity. For thirteen
 * of those views it also installs a click listener that forwards to the activity's single
 * onViewClicked method. unbind reverses the work, clearing the activity's view fields and then
 * removing those listeners through the references kept in this class. The target field is the
 * bound flag, set once here and cleared first in unbind, so the two must run in that order and
 * unbind only once.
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

public class BeidouInfoShowActivity3_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; null only after unbind, which is how a second unbind is
   * detected.
   */
  private BeidouInfoShowActivity3 target;

  /**
   * One field per view given a click listener, thirteen in all, kept because unbind needs the
   * exact instances to call setOnClickListener(null) on; none is read anywhere else in this class.
   */
  private View llBackView;
  private View tvTitleRightView;
  private View tvTitleRightImgView;
  private View ivView;
  private View rlLeftPhotosView;
  private View rlLeftMapView;
  private View ivBdEmailView;
  private View ivMoreOtherView;
  private View ivMoreGongzongView;
  private View ivMoreInternetView;
  private View ivMoreSinaView;
  private View ivLiuyanView;
  private View tvSaveView;

  @UiThread
  public BeidouInfoShowActivity3_ViewBinding(BeidouInfoShowActivity3 target) {
    // Uses the window's decor view as root, so the activity's layout must already be set;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeidouInfoShowActivity3_ViewBinding(final BeidouInfoShowActivity3 target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which throws IllegalStateException with the quoted
    // description if the id is absent under source or the view is not of the requested class.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    // Clickable views are fetched untyped, then cast into the field, then remembered and given a
    // listener; the description mentions the method so a missing view reports both the field and
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one and passes
    // the clicked view on, so onViewClicked can tell the thirteen sources apart only by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two anchors are Space widgets, which draw nothing; they are still required and fail the
    // same way as any other view if missing.
    target.anchor = Utils.findRequiredViewAsType(source, R.id.anchor, "field 'anchor'", Space.class);
    target.anchor2 = Utils.findRequiredViewAsType(source, R.id.anchor2, "field 'anchor2'", Space.class);
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // tvTitleRight and tvTitleRightImg both route to onViewClicked, so a text and an image in the
    // title bar share one handler.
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
    // Input fields are bound as EditText, so the layout must declare EditText or a subclass at
    // these ids, or the type check throws.
    target.etZhiluren = Utils.findRequiredViewAsType(source, R.id.et_zhiluren, "field 'etZhiluren'", EditText.class);
    target.ivEditZhiluren = Utils.findRequiredViewAsType(source, R.id.iv_edit_zhiluren, "field 'ivEditZhiluren'", ImageView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvDizhi = Utils.findRequiredViewAsType(source, R.id.tv_dizhi, "field 'tvDizhi'", TextView.class);
    target.etDanwei = Utils.findRequiredViewAsType(source, R.id.et_danwei, "field 'etDanwei'", EditText.class);
    target.rvDanwei = Utils.findRequiredViewAsType(source, R.id.rv_danwei, "field 'rvDanwei'", RelativeLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etLiuyan = Utils.findRequiredViewAsType(source, R.id.et_liuyan, "field 'etLiuyan'", EditText.class);
    target.tvLiuyanCount = Utils.findRequiredViewAsType(source, R.id.tv_liuyan_count, "field 'tvLiuyanCount'", TextView.class);
    target.tvBdCode = Utils.findRequiredViewAsType(source, R.id.tv_bd_code, "field 'tvBdCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
    ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    target.llMorePhotos = Utils.findRequiredViewAsType(source, R.id.ll_more_photos, "field 'llMorePhotos'", LinearLayout.class);
    target.tvAddPhotos = Utils.findRequiredViewAsType(source, R.id.tv_add_photos, "field 'tvAddPhotos'", TextView.class);
    // rlLeftPhotos and rlLeftMap are RelativeLayout containers with listeners, so a tap inside
    // either that no clickable child takes reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_left_photos, "field 'rlLeftPhotos' and method 'onViewClicked'");
    target.rlLeftPhotos = Utils.castView(view, R.id.rl_left_photos, "field 'rlLeftPhotos'", RelativeLayout.class);
    rlLeftPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    // etContact1/etPhone1 and etContact/etPhone come from four distinct ids, so the layout must
    // contain all four.
    target.etContact1 = Utils.findRequiredViewAsType(source, R.id.et_contact1, "field 'etContact1'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone1 = Utils.findRequiredViewAsType(source, R.id.et_phone1, "field 'etPhone1'", EditText.class);
    target.ivGrayContact = Utils.findRequiredViewAsType(source, R.id.iv_gray_contact, "field 'ivGrayContact'", ImageView.class);
    target.ivGrayPhone = Utils.findRequiredViewAsType(source, R.id.iv_gray_phone, "field 'ivGrayPhone'", ImageView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivRigntJ = Utils.findRequiredViewAsType(source, R.id.iv_rignt_j, "field 'ivRigntJ'", ImageView.class);
    // Five ImageViews in a row (ivBdEmail and the four ivMore views) each get their own listener,
    // all forwarding to the same handler.
    view = Utils.findRequiredView(source, R.id.iv_bd_email, "field 'ivBdEmail' and method 'onViewClicked'");
    target.ivBdEmail = Utils.castView(view, R.id.iv_bd_email, "field 'ivBdEmail'", ImageView.class);
    ivBdEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_other, "field 'ivMoreOther' and method 'onViewClicked'");
    target.ivMoreOther = Utils.castView(view, R.id.iv_more_other, "field 'ivMoreOther'", ImageView.class);
    ivMoreOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_gongzong, "field 'ivMoreGongzong' and method 'onViewClicked'");
    target.ivMoreGongzong = Utils.castView(view, R.id.iv_more_gongzong, "field 'ivMoreGongzong'", ImageView.class);
    ivMoreGongzongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_internet, "field 'ivMoreInternet' and method 'onViewClicked'");
    target.ivMoreInternet = Utils.castView(view, R.id.iv_more_internet, "field 'ivMoreInternet'", ImageView.class);
    ivMoreInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_sina, "field 'ivMoreSina' and method 'onViewClicked'");
    target.ivMoreSina = Utils.castView(view, R.id.iv_more_sina, "field 'ivMoreSina'", ImageView.class);
    ivMoreSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlMoreInfo is bound without a listener even though it sits between clickable views, so
    // clicks on it are not routed by this class.
    target.rlMoreInfo = Utils.findRequiredViewAsType(source, R.id.rl_more_info, "field 'rlMoreInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_liuyan, "field 'ivLiuyan' and method 'onViewClicked'");
    target.ivLiuyan = Utils.castView(view, R.id.iv_liuyan, "field 'ivLiuyan'", ImageView.class);
    ivLiuyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A throw at any lookup ends the constructor without returning an instance, so there is never
    // a partly built binding on which unbind could be called.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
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
    BeidouInfoShowActivity3 target = this.target;
    // Throws on a second call because the first one cleared target; the local copy lets the fields
    // be nulled after the flag is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound; nulling order has no effect here, it
    // only keeps the list easy to compare with the constructor.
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
    target.ivLocation = null;
    target.tvDizhi = null;
    target.etDanwei = null;
    target.rvDanwei = null;
    target.etAddress = null;
    target.etLiuyan = null;
    target.tvLiuyanCount = null;
    target.tvBdCode = null;
    target.iv = null;
    target.ivPhoto1 = null;
    target.llMorePhotos = null;
    target.tvAddPhotos = null;
    target.rlLeftPhotos = null;
    target.ivMapChoose = null;
    target.rlLeftMap = null;
    target.tvContact = null;
    target.etContact1 = null;
    target.tvPhone = null;
    target.etPhone1 = null;
    target.ivGrayContact = null;
    target.ivGrayPhone = null;
    target.etContact = null;
    target.etPhone = null;
    target.ivRigntJ = null;
    target.ivBdEmail = null;
    target.ivMoreOther = null;
    target.ivMoreGongzong = null;
    target.ivMoreInternet = null;
    target.ivMoreSina = null;
    target.rlMoreInfo = null;
    target.ivLiuyan = null;
    target.tvSave = null;

    // Listeners are removed after the fields are cleared; each one captured target, so detaching
    // it stops these views from keeping the activity reachable. All thirteen are non-null because
    // a constructor that returned set every one.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    tvTitleRightImgView.setOnClickListener(null);
    tvTitleRightImgView = null;
    ivView.setOnClickListener(null);
    ivView = null;
    rlLeftPhotosView.setOnClickListener(null);
    rlLeftPhotosView = null;
    rlLeftMapView.setOnClickListener(null);
    rlLeftMapView = null;
    ivBdEmailView.setOnClickListener(null);
    ivBdEmailView = null;
    ivMoreOtherView.setOnClickListener(null);
    ivMoreOtherView = null;
    ivMoreGongzongView.setOnClickListener(null);
    ivMoreGongzongView = null;
    ivMoreInternetView.setOnClickListener(null);
    ivMoreInternetView = null;
    ivMoreSinaView.setOnClickListener(null);
    ivMoreSinaView = null;
    ivLiuyanView.setOnClickListener(null);
    ivLiuyanView = null;
    tvSaveView.setOnClickListener(null);
    // Nulling the kept references last leaves this binding holding no views at all.
    tvSaveView = null;
  }
}
