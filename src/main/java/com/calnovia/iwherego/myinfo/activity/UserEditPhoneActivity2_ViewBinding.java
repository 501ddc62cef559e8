/*
 * Connects UserEditPhoneActivity2 to its layout. The constructor finds each required view by id,
 * casts it, stores it in the matching activity field, and routes clicks on six views to the
 * activity's onViewClicked through debouncing listeners. unbind reverses this by clearing every
 * field and click listener, and it may run only once. The activity gets this object from
 * ButterKnife.bind and calls unbind in onDestroy.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class UserEditPhoneActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private UserEditPhoneActivity2 target;

  /**
   * The clickable views are kept here separately from the activity's fields so that unbind can
   * detach their listeners after it has nulled those fields.
   */
  private View llBackView;

  private View tvBianhaoDangqianView;

  private View tvBianhaoDangqian2View;

  private View tvNextView;

  private View tvFasongYanzhengmaView;

  private View tvSureView;

  @UiThread
  public UserEditPhoneActivity2_ViewBinding(UserEditPhoneActivity2 target) {
    // Uses the window's decor view as the root to search, so every id in the activity's content is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditPhoneActivity2_ViewBinding(final UserEditPhoneActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type. The
    // quoted description names the field in that error.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    // For clickable views the lookup and the cast are separate steps, so the same View can both
    // fill the field and receive the listener.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the single onViewClicked, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bianhao_dangqian, "field 'tvBianhaoDangqian' and method 'onViewClicked'");
    target.tvBianhaoDangqian = Utils.castView(view, R.id.tv_bianhao_dangqian, "field 'tvBianhaoDangqian'", TextView.class);
    tvBianhaoDangqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bianhao_dangqian2, "field 'tvBianhaoDangqian2' and method 'onViewClicked'");
    target.tvBianhaoDangqian2 = Utils.castView(view, R.id.tv_bianhao_dangqian2, "field 'tvBianhaoDangqian2'", TextView.class);
    tvBianhaoDangqian2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneDangqian2 = Utils.findRequiredViewAsType(source, R.id.et_phone_dangqian2, "field 'etPhoneDangqian2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhoneDangqian = Utils.findRequiredViewAsType(source, R.id.et_phone_dangqian, "field 'etPhoneDangqian'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fasong_yanzhengma, "field 'tvFasongYanzhengma' and method 'onViewClicked'");
    target.tvFasongYanzhengma = Utils.castView(view, R.id.tv_fasong_yanzhengma, "field 'tvFasongYanzhengma'", TextView.class);
    tvFasongYanzhengmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
    target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", LinearLayout.class);
    target.etPhoneYzCode = Utils.findRequiredViewAsType(source, R.id.et_phone_yz_code, "field 'etPhoneYzCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the activity.
    UserEditPhoneActivity2 target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs later must not
    // touch them.
    target.backImg = null;
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.tvBianhaoDangqian = null;
    target.tvBianhaoDangqian2 = null;
    target.etPhoneDangqian2 = null;
    target.tvNext = null;
    target.llFirst = null;
    target.tvPhone = null;
    target.etPhoneDangqian = null;
    target.tvFasongYanzhengma = null;
    target.tvSure = null;
    target.llSecond = null;
    target.llThird = null;
    target.etPhoneYzCode = null;

    // Removing the listeners stops the views from keeping references to the anonymous listeners
    // that capture target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvBianhaoDangqianView.setOnClickListener(null);
    tvBianhaoDangqianView = null;
    tvBianhaoDangqian2View.setOnClickListener(null);
    tvBianhaoDangqian2View = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvFasongYanzhengmaView.setOnClickListener(null);
    tvFasongYanzhengmaView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
