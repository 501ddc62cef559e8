/*
 * Connects AvatarClickDialog's annotated fields to views found under a root view and routes taps
 * on four buttons to the dialog's onClick. The binding keeps references to the dialog and the
 * clickable views so that unbind can clear them, and unbind may run only once.
 */
package com.calnovia.iwherego.view.avatarclick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class AvatarClickDialog_ViewBinding implements Unbinder {
  private AvatarClickDialog target;

  private View unSetGuideView;
  private View editView;
  private View msgView;
  private View daohangView;
  @UiThread
  public AvatarClickDialog_ViewBinding(final AvatarClickDialog target) {
    // Without an explicit root, views are looked up from the dialog window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvatarClickDialog_ViewBinding(final AvatarClickDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has the wrong type.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.positionRefreshTime = Utils.findRequiredViewAsType(source, R.id.positionRefreshTime, "field 'positionRefreshTime'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.guideIcon = Utils.findRequiredView(source, R.id.guideIcon, "field 'guideIcon'");
    target.accuracy = Utils.findRequiredViewAsType(source, R.id.accuracy, "field 'accuracy'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.unSetGuide, "field 'unSetGuide' and method 'onClick'");
    target.unSetGuide = Utils.castView(view, R.id.unSetGuide, "field 'unSetGuide'", TextView.class);
    unSetGuideView = view;
    // Debouncing listeners drop rapid repeated clicks before forwarding one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.functionGrid = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'functionGrid'", GridView.class);
    // edit, msg and daohang have no fields; their views are kept only so unbind can detach the
    // listeners.
    view = Utils.findRequiredView(source, R.id.edit, "method 'onClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg, "method 'onClick'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daohang, "method 'onClick'");
    daohangView = view;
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
    AvatarClickDialog target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickName = null;
    target.position = null;
    target.positionRefreshTime = null;
    target.avatar = null;
    target.guideIcon = null;
    target.accuracy = null;
    target.unSetGuide = null;
    target.functionGrid = null;

    // Detaching the listeners stops the views from holding references to the dialog.
    unSetGuideView.setOnClickListener(null);
    unSetGuideView = null;
    editView.setOnClickListener(null);
    editView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    daohangView.setOnClickListener(null);
    daohangView = null;
  }
}
