/*
 * Links a DigitalShareDialog to its views: it fills the checkbox, pay button and hint fields, and
 * routes clicks on the pay button, the five share targets and close into the dialog's function
 * method. Each clickable view is kept in a field so unbind can detach its listener. unbind clears
 * the dialog's fields and the listeners and may be called only once.
 */
package com.calnovia.iwherego.footprint.album.edit.digital.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class DigitalShareDialog_ViewBinding implements Unbinder {
  private DigitalShareDialog target;

  private View payVIew;
  private View friendCircleView;
  private View weichatView;
  private View qqView;
  private View weiblogView;
  private View bdsView;
  private View closeView;

  @UiThread
  public DigitalShareDialog_ViewBinding(DigitalShareDialog target) {
    // Uses the window's decor view as the root to search, so the dialog must already have a
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DigitalShareDialog_ViewBinding(final DigitalShareDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type; the description text
    // is used in that error.
    target.sharePage = Utils.findRequiredViewAsType(source, R.id.sharePage, "field 'sharePage'", CheckBox.class);
    target.shareAll = Utils.findRequiredViewAsType(source, R.id.shareAll, "field 'shareAll'", CheckBox.class);
    View payView = Utils.findRequiredView(source, R.id.pay, "field 'payButton' and method 'function'");
    target.payButton = payView;
    this.payVIew = payView;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not fire function twice.
    payView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.function(p0);
      }
    });
    target.hintMsg = Utils.findRequiredViewAsType(source, R.id.hintMsg, "field 'hintMsg'", TextView.class);
    // The local view is reused for each following lookup; only the fields keep each one for
    // unbind.
    View view = Utils.findRequiredView(source, R.id.tv_friend_circle, "method 'function'");
    friendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.function(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weichat, "method 'function'");
    weichatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.function(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'function'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.function(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weiblog, "method 'function'");
    weiblogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.function(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_BDS, "method 'function'");
    bdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.function(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'function'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.function(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitalShareDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what marks the bindings as released.
    this.target = null;

    target.sharePage = null;
    target.shareAll = null;
    target.payButton = null;
    target.hintMsg = null;

    // Detaching listeners stops the views from holding on to the dialog through the click
    // handlers.
    payVIew.setOnClickListener(null);
    payVIew = null;
    friendCircleView.setOnClickListener(null);
    friendCircleView = null;
    weichatView.setOnClickListener(null);
    weichatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiblogView.setOnClickListener(null);
    weiblogView = null;
    bdsView.setOnClickListener(null);
    bdsView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
