/*
 * Connects BeidouPayActivity to its layout. The constructor looks up each annotated view by id,
 * stores it in the activity's field and attaches click listeners that forward to onViewClicked;
 * unbind undoes all of this. The view fields keep the clickable views so their listeners can be
 * removed later. unbind may be called only once, and a second call throws.
 */
package com.calnovia.iwherego.beidou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class BeidouPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null after unbind, which marks the binding as cleared.
   */
  private BeidouPayActivity target;

  private View view2131296435;

  private View view2131296462;

  private View view2131296463;

  private View view2131296865;

  @UiThread
  public BeidouPayActivity_ViewBinding(BeidouPayActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeidouPayActivity_ViewBinding(final BeidouPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.normalPrice = Utils.findRequiredViewAsType(source, R.id.normal_price, "field 'normalPrice'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceTv'", TextView.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    target.rbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rbWeixin'", RadioButton.class);
    target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_payType, "field 'rgPayType'", RadioGroup.class);
    target.totleText = Utils.findRequiredViewAsType(source, R.id.totleText, "field 'totleText'", TextView.class);
    // ct_five is both stored in a field and made clickable, so one lookup serves both the field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.ct_five, "field 'ctFive' and method 'onViewClicked'");
    target.ctFive = Utils.castView(view, R.id.ct_five, "field 'ctFive'", CheckedTextView.class);
    view2131296462 = view;
    // The debouncing listener ignores a click that comes right after another, then calls the
    // activity's shared click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_three, "field 'ctThree' and method 'onViewClicked'");
    target.ctThree = Utils.castView(view, R.id.ct_three, "field 'ctThree'", CheckedTextView.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvFirstTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'tvFirstTitle'", TextView.class);
    target.tvSurPrice = Utils.findRequiredViewAsType(source, R.id.tv_sur_price, "field 'tvSurPrice'", TextView.class);
    target.tvCongrationTips = Utils.findRequiredViewAsType(source, R.id.tv_congration_tips, "field 'tvCongrationTips'", TextView.class);
    // llBack and commit have no field on the activity; they are looked up only to receive click
    // listeners.
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onViewClicked'");
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
    view2131296435 = view;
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
    BeidouPayActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.tvTitle = null;
    target.discount = null;
    target.normalPrice = null;
    target.priceTv = null;
    target.rbAlipay = null;
    target.rbWeixin = null;
    target.rgPayType = null;
    target.totleText = null;
    target.ctFive = null;
    target.ctThree = null;
    target.tvTips = null;
    target.tvFirstTitle = null;
    target.tvSurPrice = null;
    target.tvCongrationTips = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
