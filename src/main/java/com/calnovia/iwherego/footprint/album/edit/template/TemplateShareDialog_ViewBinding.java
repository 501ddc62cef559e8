/*
 * Connects TemplateShareDialog to its layout views. The constructor looks up each required view
 * under source, stores five of them in the dialog's fields, and gives eight clickable views a
 * listener that forwards to function. The private view fields keep the clickable views so unbind
 * can remove those listeners and drop every reference. ButterKnife.bind(this) in the dialog
 * reaches the single-argument constructor, which uses the dialog window's decor view as source.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class TemplateShareDialog_ViewBinding implements Unbinder {
  private TemplateShareDialog target;

  private View payView;
  private View friendCircleView;
  private View weichatView;
  private View qqView;
  private View weiblogView;
  private View bdsView;
  private View reselectPageIndexView;
  private View closeView;

  @UiThread
  public TemplateShareDialog_ViewBinding(TemplateShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateShareDialog_ViewBinding(final TemplateShareDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the described field or method when the id is absent
    // under source; findRequiredViewAsType also casts the view to the given class.
    target.dialogRoot = Utils.findRequiredViewAsType(source, R.id.dialogRoot, "field 'dialogRoot'", RelativeLayout.class);
    target.sharePage = Utils.findRequiredViewAsType(source, R.id.sharePage, "field 'sharePage'", CheckBox.class);
    target.shareAll = Utils.findRequiredViewAsType(source, R.id.shareAll, "field 'shareAll'", CheckBox.class);
    // The pay view serves both as the payButton field and as a click target, so it is stored in
    // both target and payView.
    view = Utils.findRequiredView(source, R.id.pay, "field 'payButton' and method 'function'");
    target.payButton = view;
    payView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks, so a quick double tap reaches function only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.function(p0);
      }
    });
    target.hintMsg = Utils.findRequiredViewAsType(source, R.id.hintMsg, "field 'hintMsg'", TextView.class);
    // The remaining targets are click-only: they are not assigned into the dialog and are held
    // here just so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.tv_friend_circle, "method 'function'");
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
    view = Utils.findRequiredView(source, R.id.reselectPageIndex, "method 'function'");
    reselectPageIndexView = view;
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
    TemplateShareDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogRoot = null;
    target.sharePage = null;
    target.shareAll = null;
    target.payButton = null;
    target.hintMsg = null;

    // Removing the forwarding listeners stops these views from keeping the dialog reachable after
    // unbind.
    payView.setOnClickListener(null);
    payView = null;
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
    reselectPageIndexView.setOnClickListener(null);
    reselectPageIndexView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
