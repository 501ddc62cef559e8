/*
 * Connects UserEditNameActivity's view fields to the views in a layout and sends clicks on the
 * back, confirm and clear views to its onClick. The constructor looks up each required view by id.
 * For the three clickable views it also keeps a reference so unbind can remove their listeners.
 * unbind sets the activity's view fields to null and removes those listeners, and a second call
 * throws IllegalStateException because target is already null.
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

public class UserEditNameActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null to mark the binding as cleared.
   */
  private UserEditNameActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View llBackView;
  private View tvTitleRightView;
  private View ivClearNameView;

  @UiThread
  public UserEditNameActivity_ViewBinding(UserEditNameActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditNameActivity_ViewBinding(UserEditNameActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws at once, with the quoted field name in the
    // message.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.etUserNewName, "field 'mEditName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap on
    // confirm saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_TitleRight, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivClearName, "field 'ivClearName' and method 'onClick'");
    target.ivClearName = Utils.castView(view, R.id.ivClearName, "field 'ivClearName'", ImageView.class);
    ivClearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEditNameActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditName = null;
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.ivClearName = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    ivClearNameView.setOnClickListener(null);
    ivClearNameView = null;
  }
}
