/*
 * Looks up the views of a TakePhotoActivityBak layout, stores them into the activity's fields and
 * routes clicks on six of them to the activity's single onClick(View) method. The constructor does
 * every lookup at once. unbind later clears the activity's view fields and detaches the click
 * listeners, so the binding holds the activity only between those two calls. Views that carry a
 * listener are also kept in this object's own fields, because unbind still needs them after the
 * activity's references are cleared.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class TakePhotoActivityBak_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private TakePhotoActivityBak target;

  /**
   * Kept only so unbind can remove the click listener from the back button.
   */
  private View ivBackView;

  private View ivFlashView;

  private View ivSwitchPhotoView;

  private View ivTakeView;

  private View tvRetakeView;

  private View tvUseView;

  @UiThread
  public TakePhotoActivityBak_ViewBinding(TakePhotoActivityBak target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // current content; the layout has to be set before this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePhotoActivityBak_ViewBinding(final TakePhotoActivityBak target, View source) {
    this.target = target;

    View view;
    // The required-view helpers throw if the id is absent or the view is not of the requested
    // class, and the quoted description names the field in the message.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // Views with a click handler are fetched untyped first, so the same instance can be cast into
    // the field, remembered for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener suppresses rapid repeated clicks. Every clickable view forwards to
    // the same onClick, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'ivFlash' and method 'onClick'");
    target.ivFlash = Utils.castView(view, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    ivFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_photo, "field 'ivSwitchPhoto' and method 'onClick'");
    target.ivSwitchPhoto = Utils.castView(view, R.id.iv_switch_photo, "field 'ivSwitchPhoto'", ImageView.class);
    ivSwitchPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click handler are looked up and cast in one step.
    target.rlTake = Utils.findRequiredViewAsType(source, R.id.rl_take, "field 'rlTake'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_take, "field 'ivTake' and method 'onClick'");
    target.ivTake = Utils.castView(view, R.id.iv_take, "field 'ivTake'", ImageView.class);
    ivTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retake, "field 'tvRetake' and method 'onClick'");
    target.tvRetake = Utils.castView(view, R.id.tv_retake, "field 'tvRetake'", TextView.class);
    tvRetakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use, "field 'tvUse' and method 'onClick'");
    target.tvUse = Utils.castView(view, R.id.tv_use, "field 'tvUse'", TextView.class);
    tvUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRetake = Utils.findRequiredViewAsType(source, R.id.rl_retake, "field 'rlRetake'", RelativeLayout.class);
    target.ivShowImg = Utils.findRequiredViewAsType(source, R.id.iv_show_img, "field 'ivShowImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoActivityBak target = this.target;
    // Guards against a second unbind, since the first call nulled the target field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.ivBack = null;
    target.ivFlash = null;
    target.ivSwitchPhoto = null;
    target.rlTake = null;
    target.ivTake = null;
    target.tvRetake = null;
    target.tvUse = null;
    target.rlRetake = null;
    target.ivShowImg = null;

    // Removing the listeners means the views no longer reference this binding or the activity
    // through the anonymous listener classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFlashView.setOnClickListener(null);
    ivFlashView = null;
    ivSwitchPhotoView.setOnClickListener(null);
    ivSwitchPhotoView = null;
    ivTakeView.setOnClickListener(null);
    ivTakeView = null;
    tvRetakeView.setOnClickListener(null);
    tvRetakeView = null;
    tvUseView.setOnClickListener(null);
    tvUseView = null;
  }
}
