/*
 * Connects SearchCountryActivity's view fields to views found by id, and sends clicks on the clear
 * and cancel views to its onViewClicked; unbind undoes both steps.
 */
package com.calnovia.iwherego.login.country;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class SearchCountryActivity_ViewBinding implements Unbinder {
  private SearchCountryActivity target;

  private View countryIvCleartextView;

  private View tvCancelView;

  @UiThread
  public SearchCountryActivity_ViewBinding(SearchCountryActivity target) {
    // Searches the window's decor view, so this must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCountryActivity_ViewBinding(final SearchCountryActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException, naming the field, when the id is missing or
    // the view has the wrong type.
    target.countryEtSearch = Utils.findRequiredViewAsType(source, R.id.country_et_search, "field 'countryEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.country_iv_cleartext, "field 'countryIvCleartext' and method 'onViewClicked'");
    target.countryIvCleartext = Utils.castView(view, R.id.country_iv_cleartext, "field 'countryIvCleartext'", ImageView.class);
    // The clicked views are held here so unbind can remove their listeners later.
    countryIvCleartextView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.countryLvList = Utils.findRequiredViewAsType(source, R.id.country_lv_list, "field 'countryLvList'", ListView.class);
    target.tvNoThing = Utils.findRequiredViewAsType(source, R.id.tv_no_thing, "field 'tvNoThing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCountryActivity target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryEtSearch = null;
    target.countryIvCleartext = null;
    target.layoutContainer = null;
    target.tvCancel = null;
    target.countryLvList = null;
    target.tvNoThing = null;

    countryIvCleartextView.setOnClickListener(null);
    countryIvCleartextView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
