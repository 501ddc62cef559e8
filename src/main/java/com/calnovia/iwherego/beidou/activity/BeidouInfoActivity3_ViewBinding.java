/*
 * Populates 45 view fields of a BeidouInfoActivity3 from its layout and sends taps on nine of
 * those views, among them the back row, the right title text and the save text, to the activity's
 * single onViewClicked handler. Construction looks up every id under a root view, casts each view
 * to the field type and stores it. Clickable views are also kept in this object's own fields and
 * given a debouncing listener. The one allowed unbind call clears the 45 activity fields, then
 * detaches the nine listeners through those kept references, leaving the object unusable.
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

public class BeidouInfoActivity3_ViewBinding implements Unbinder {
  /**
   * Null only after unbind; unbind relies on this to reject a second call.
   */
  private BeidouInfoActivity3 target;

  /**
   * The nine View fields below belong to this binding and exist so unbind can reach each clickable
   * view to clear its listener.
   */
  private View llBackView;

  private View tvTitleRightView;

  private View rlLeftMapView;

  private View rlLeftPhotosView;

  private View rlMoreInfoView;

  private View tvSaveView;

  private View tvKnowView;

  private View ivLiuyanView;

  private View tvYulanView;

  /**
   * Searches the whole window through its decor view; nothing is inflated here, so the activity's
   * content view must already be in place.
   */
  @UiThread
  public BeidouInfoActivity3_ViewBinding(BeidouInfoActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread. Lookups follow field order, and the first missing or mistyped id
   * stops construction with an exception from Utils whose message includes the quoted description,
   * while fields bound before it stay assigned.
   */
  @UiThread
  public BeidouInfoActivity3_ViewBinding(final BeidouInfoActivity3 target, View source) {
    this.target = target;

    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    // findRequiredView returns the plain View; castView then checks it against the field type,
    // using the same id for its error text. The untyped reference is the one kept and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // anchor and anchor2 are bound as Space views, which draw nothing; the activity only receives
    // them as references.
    target.anchor = Utils.findRequiredViewAsType(source, R.id.anchor, "field 'anchor'", Space.class);
    target.anchor2 = Utils.findRequiredViewAsType(source, R.id.anchor2, "field 'anchor2'", Space.class);
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The right title text is clickable in this layout, so its listener is stored in
    // tvTitleRightView and removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_TitleRight, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    // All nine listeners call the same onViewClicked with the tapped View, and the activity must
    // decide which control fired; the debouncing base class ignores a second tap that comes before
    // the first has finished being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // etLiuyan and tvLiuyanCount are only bound here; this binding adds no text watcher linking
    // the edit text to the count view.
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
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.tvDizhi = Utils.findRequiredViewAsType(source, R.id.tv_dizhi, "field 'tvDizhi'", TextView.class);
    target.tvBdCode = Utils.findRequiredViewAsType(source, R.id.tv_bd_code, "field 'tvBdCode'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.rlAddPhotos = Utils.findRequiredViewAsType(source, R.id.rl_add_photos, "field 'rlAddPhotos'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_liuyan, "field 'ivLiuyan' and method 'onViewClicked'");
    target.ivLiuyan = Utils.castView(view, R.id.iv_liuyan, "field 'ivLiuyan'", ImageView.class);
    ivLiuyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMingpianzhu = Utils.findRequiredViewAsType(source, R.id.tv_mingpianzhu, "field 'tvMingpianzhu'", TextView.class);
    target.tvMoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_more_info, "field 'tvMoreInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yulan, "field 'tvYulan' and method 'onViewClicked'");
    target.tvYulan = Utils.castView(view, R.id.tv_yulan, "field 'tvYulan'", TextView.class);
    tvYulanView = view;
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
    // Copies the target to a local so this.target can be nulled at once; the guard before that
    // turns a repeated unbind into an IllegalStateException rather than a NullPointerException on
    // the cleared listener fields.
    BeidouInfoActivity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each of the 45 references the constructor assigned; a field added to the
    // constructor needs a matching line here, or the activity keeps that view after unbind.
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
    target.tvDizhi = null;
    target.tvBdCode = null;
    target.iv = null;
    target.rlAddPhotos = null;
    target.ivLiuyan = null;
    target.tvMingpianzhu = null;
    target.tvMoreInfo = null;
    target.tvYulan = null;

    // Listeners are detached after the activity fields are cleared, which works because these
    // references live in the binding and not in the activity; each anonymous listener holds the
    // final target, so detaching it removes the views' path back to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    rlLeftMapView.setOnClickListener(null);
    rlLeftMapView = null;
    rlLeftPhotosView.setOnClickListener(null);
    rlLeftPhotosView = null;
    rlMoreInfoView.setOnClickListener(null);
    rlMoreInfoView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvKnowView.setOnClickListener(null);
    tvKnowView = null;
    ivLiuyanView.setOnClickListener(null);
    ivLiuyanView = null;
    // Last listener cleared; after this the binding holds no views and no activity, and any
    // further unbind throws.
    tvYulanView.setOnClickListener(null);
    tvYulanView = null;
  }
}
