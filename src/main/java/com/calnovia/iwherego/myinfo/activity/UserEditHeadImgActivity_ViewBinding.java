/*
 * Binds UserEditHeadImgActivity's eight view fields from its layout and forwards clicks on the
 * back area and on the title bar's right icon to the activity's onClick. Construction performs
 * every lookup and attaches the listeners. unbind reverses this once, nulling the activity fields
 * and removing both listeners.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class UserEditHeadImgActivity_ViewBinding implements Unbinder {
  private UserEditHeadImgActivity target;

  private View llBackView;

  private View tvTitleRightImgView;

  @UiThread
  public UserEditHeadImgActivity_ViewBinding(UserEditHeadImgActivity target) {
    // Searches the whole decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditHeadImgActivity_ViewBinding(final UserEditHeadImgActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class makes the required-view helpers throw, naming the field
    // in the message.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    // Stored so unbind can detach the listener after the activity field is cleared.
    llBackView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding them.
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
    view = Utils.findRequiredView(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg' and method 'onClick'");
    target.tvTitleRightImg = Utils.castView(view, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    tvTitleRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.ivUserHeadImgBig = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImgBig, "field 'ivUserHeadImgBig'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEditHeadImgActivity target = this.target;
    // A second call fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.ivUserHeadImgBig = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightImgView.setOnClickListener(null);
    tvTitleRightImgView = null;
  }
}
