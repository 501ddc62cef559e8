/*
 * Connects PhoneLoginFragment's annotated view fields and its click handler to the views under a
 * given root. The constructor finds each view by id and casts it to the field's type. For the nine
 * clickable ids it also installs a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and it keeps those views in private fields. unbind uses those fields to
 * remove the listeners, and it nulls every target field, so each binding can be released once.
 */
package com.calnovia.iwherego.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; set to null by unbind, which also marks the binding as released.
   */
  private PhoneLoginFragment target;

  /**
   * These nine fields keep each view that received a click listener, so unbind can detach it
   * without looking the view up again.
   */
  private View view2131296885;
  private View view2131296743;
  private View view2131297676;
  private View view2131297574;
  private View view2131296707;
  private View view2131297109;
  private View view2131296745;
  private View view2131297600;
  private View view2131296742;

  /**
   * Must run on the UI thread. Each required lookup throws if its id is missing from the source
   * view, so the layout must contain every bound id.
   */
  @UiThread
  public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
    this.target = target;

    View view;
    // Plain field bindings look the view up and cast it in one step, with no listener.
    target.errorTip = Utils.findRequiredViewAsType(source, R.id.errorTip, "field 'errorTip'", TextView.class);
    target.errorTipLayout = Utils.findRequiredViewAsType(source, R.id.errorTipLayout, "field 'errorTipLayout'", LinearLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
    // Clickable bindings find the view, cast it into the field, remember it for unbind, then
    // attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.ll_choose_country, "field 'llChooseCountry' and method 'onViewClicked'");
    target.llChooseCountry = Utils.castView(view, R.id.ll_choose_country, "field 'llChooseCountry'", LinearLayout.class);
    view2131296885 = view;
    // The debouncing listener suppresses a second click that arrives before the first has been
    // handled, then calls the fragment's shared handler with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.etLoginPhone, "field 'etLoginPhone'", EditText.class);
    // The country code label gets its own listener, although onViewClicked treats it the same as
    // the country row.
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    view2131297676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'onViewClicked'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.errorTipPhone = Utils.findRequiredViewAsType(source, R.id.errorTipPhone, "field 'errorTipPhone'", TextView.class);
    target.errorTipLayoutPhone = Utils.findRequiredViewAsType(source, R.id.errorTipLayoutPhone, "field 'errorTipLayoutPhone'", LinearLayout.class);
    target.etLoginChackCode = Utils.findRequiredViewAsType(source, R.id.etLoginChackCode, "field 'etLoginChackCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCheckCode, "field 'tvGetCheckCode' and method 'onViewClicked'");
    target.tvGetCheckCode = Utils.castView(view, R.id.tvGetCheckCode, "field 'tvGetCheckCode'", TextView.class);
    view2131297600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.errorTipCode = Utils.findRequiredViewAsType(source, R.id.errorTipCode, "field 'errorTipCode'", TextView.class);
    target.errorTipLayoutCode = Utils.findRequiredViewAsType(source, R.id.errorTipLayoutCode, "field 'errorTipLayoutCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivDoLogin, "field 'ivDoLogin' and method 'onViewClicked'");
    target.ivDoLogin = Utils.castView(view, R.id.ivDoLogin, "field 'ivDoLogin'", TextView.class);
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toRegist, "field 'toRegist' and method 'onViewClicked'");
    target.toRegist = Utils.castView(view, R.id.toRegist, "field 'toRegist'", TextView.class);
    view2131297574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol, "field 'protocol' and method 'onViewClicked'");
    target.protocol = Utils.castView(view, R.id.protocol, "field 'protocol'", TextView.class);
    view2131297109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_login, "field 'ivCloseLogin' and method 'onViewClicked'");
    target.ivCloseLogin = Utils.castView(view, R.id.iv_close_login, "field 'ivCloseLogin'", ImageView.class);
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'onViewClicked'");
    target.ivClearName = Utils.castView(view, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the binding; the fragment calls it from onDestroyView.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginFragment target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the fragment; code that reads these fields after unbinding gets
    // null.
    target.errorTip = null;
    target.errorTipLayout = null;
    target.tvCountry = null;
    target.tvCountryName = null;
    target.llChooseCountry = null;
    target.etLoginPhone = null;
    target.tvCountryCode = null;
    target.ivClearPhone = null;
    target.errorTipPhone = null;
    target.errorTipLayoutPhone = null;
    target.etLoginChackCode = null;
    target.tvGetCheckCode = null;
    target.errorTipCode = null;
    target.errorTipLayoutCode = null;
    target.ivDoLogin = null;
    target.toRegist = null;
    target.protocol = null;
    target.ivCloseLogin = null;
    target.etName = null;
    target.ivClearName = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the fragment, after release.
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131297676.setOnClickListener(null);
    view2131297676 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131297600.setOnClickListener(null);
    view2131297600 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131297574.setOnClickListener(null);
    view2131297574 = null;
    view2131297109.setOnClickListener(null);
    view2131297109 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
  }
}
