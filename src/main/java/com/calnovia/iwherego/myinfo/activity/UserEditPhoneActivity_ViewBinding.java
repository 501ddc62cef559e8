/*
 * Wires the views of the phone-editing screen's layout into the activity's fields and sends taps
 * on seven of them to the activity's single onClick(View) handler. The constructor looks up each
 * view by id under a root view and casts it to its field type. It also keeps a second reference to
 * each clickable view in this object. unbind() later nulls the activity's fields and detaches
 * those listeners; it may run only once per binding, because a second call finds target already
 * null and throws.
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

public class UserEditPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set in the constructor and nulled by unbind(), which treats null as the
   * "already unbound" marker.
   */
  private UserEditPhoneActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind() can still clear
   * their listeners after it has nulled the target's fields.
   */
  private View llBackView;
  private View tvFristView;
  private View tvSeccondCountView;
  private View tvScconedView;
  private View llChooseCountryView;
  private View tvThirdGetCodeView;
  private View tvThirdView;

  @UiThread
  public UserEditPhoneActivity_ViewBinding(UserEditPhoneActivity target) {
    // Binds against the window's decor view, so ids are found anywhere in the activity's content;
    // the layout must already be set, since each required lookup throws when its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditPhoneActivity_ViewBinding(final UserEditPhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing or the view has another class, so a layout change that drops or retypes one of these
    // views fails at bind time.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    View view;
    // A clickable view is found once as a plain View and then cast for the field, and that same
    // instance gets the listener; the description names both the field and the onClick method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops a tap that follows another debounced tap before the main
    // thread gets back to its queue, so a quick double tap calls target.onClick once; the tapped
    // view is passed on so onClick can tell the seven sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvFristPhone = Utils.findRequiredViewAsType(source, R.id.tv_frist_phone, "field 'tvFristPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_frist, "field 'tvFrist' and method 'onClick'");
    target.tvFrist = Utils.castView(view, R.id.tv_frist, "field 'tvFrist'", TextView.class);
    tvFristView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    target.tvScconedPhone = Utils.findRequiredViewAsType(source, R.id.tv_scconed_phone, "field 'tvScconedPhone'", TextView.class);
    target.edScconedVerCode = Utils.findRequiredViewAsType(source, R.id.ed_scconed_verCode, "field 'edScconedVerCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_seccond_count, "field 'tvSeccondCount' and method 'onClick'");
    target.tvSeccondCount = Utils.castView(view, R.id.tv_seccond_count, "field 'tvSeccondCount'", TextView.class);
    tvSeccondCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scconed, "field 'tvScconed' and method 'onClick'");
    target.tvScconed = Utils.castView(view, R.id.tv_scconed, "field 'tvScconed'", TextView.class);
    tvScconedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSccond = Utils.findRequiredViewAsType(source, R.id.ll_sccond, "field 'llSccond'", LinearLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_country, "field 'llChooseCountry' and method 'onClick'");
    target.llChooseCountry = Utils.castView(view, R.id.ll_choose_country, "field 'llChooseCountry'", LinearLayout.class);
    llChooseCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhoneZone = Utils.findRequiredViewAsType(source, R.id.phone_zone, "field 'tvPhoneZone'", TextView.class);
    target.edThirdPhone = Utils.findRequiredViewAsType(source, R.id.ed_third_phone, "field 'edThirdPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_third_getCode, "field 'tvThirdGetCode' and method 'onClick'");
    target.tvThirdGetCode = Utils.castView(view, R.id.tv_third_getCode, "field 'tvThirdGetCode'", TextView.class);
    tvThirdGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edThirdVerCode = Utils.findRequiredViewAsType(source, R.id.ed_third_verCode, "field 'edThirdVerCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_third, "field 'tvThird' and method 'onClick'");
    target.tvThird = Utils.castView(view, R.id.tv_third, "field 'tvThird'", TextView.class);
    tvThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled at once while the local still reaches the
    // activity's fields below.
    UserEditPhoneActivity target = this.target;
    // A second unbind() is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any activity code that reads them must
    // not run after unbind().
    target.backImg = null;
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.tvFristPhone = null;
    target.tvFrist = null;
    target.llFirst = null;
    target.tvScconedPhone = null;
    target.edScconedVerCode = null;
    target.tvSeccondCount = null;
    target.tvScconed = null;
    target.llSccond = null;
    target.tvCountry = null;
    target.tvCountryName = null;
    target.llChooseCountry = null;
    target.tvPhoneZone = null;
    target.edThirdPhone = null;
    target.tvThirdGetCode = null;
    target.edThirdVerCode = null;
    target.tvThird = null;
    target.llThird = null;

    // Clearing each listener drops the view's reference to the activity; each pair must clear the
    // listener before nulling its field, or the view could no longer be reached.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvFristView.setOnClickListener(null);
    tvFristView = null;
    tvSeccondCountView.setOnClickListener(null);
    tvSeccondCountView = null;
    tvScconedView.setOnClickListener(null);
    tvScconedView = null;
    llChooseCountryView.setOnClickListener(null);
    llChooseCountryView = null;
    tvThirdGetCodeView.setOnClickListener(null);
    tvThirdGetCodeView = null;
    tvThirdView.setOnClickListener(null);
    tvThirdView = null;
  }
}
