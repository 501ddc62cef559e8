/*
 * Connects MyOrderActivity's annotated fields to the views with matching ids and routes clicks on
 * the back layout to the activity's onClick. The constructor does all lookups at once. unbind
 * reverses it, nulling every field and removing the click listener, and may run only once.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.myinfo.views.CommonErrorView;

public class MyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MyOrderActivity target;

  /**
   * Kept only so unbind can remove the click listener it set on the back layout.
   */
  private View view2131296865;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // Uses the window's decor view as the root to search for ids, so it needs the content view to
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the id is not found under source, rather than returning
    // null.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    view2131296865 = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled,
    // so a double tap doesn't call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.rbCharge = Utils.findRequiredViewAsType(source, R.id.rb_charge, "field 'rbCharge'", RadioButton.class);
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
    target.ryOrderChargeRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_chargeAddRecyclerView, "field 'ryOrderChargeRecyclerView'", RecyclerView.class);
    target.ryOrderFootRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_footLeadRecyclerView, "field 'ryOrderFootRecyclerView'", RecyclerView.class);
    target.cevError = Utils.findRequiredViewAsType(source, R.id.cev_error, "field 'cevError'", CommonErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second call throws instead of quietly nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.rbCharge = null;
    target.rgTab = null;
    target.ryOrderChargeRecyclerView = null;
    target.ryOrderFootRecyclerView = null;
    target.cevError = null;

    view2131296865.setOnClickListener(null);
    view2131296865 = null;
  }
}
