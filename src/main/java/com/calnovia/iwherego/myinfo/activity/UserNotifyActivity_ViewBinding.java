/*
 * Fills the notification screen's view fields from its layout and clears them again on unbind().
 * Each of the thirteen views is looked up by id under a root view and cast to its field type. No
 * click listeners are set here; the activity registers its back listener itself. unbind() nulls
 * every field and may run only once.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.myinfo.views.CommonErrorView;

public class UserNotifyActivity_ViewBinding implements Unbinder {
  private UserNotifyActivity target;

  @UiThread
  public UserNotifyActivity_ViewBinding(UserNotifyActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before this
    // binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNotifyActivity_ViewBinding(UserNotifyActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent or the view
    // has another class, so every one of these ids must exist in the layout, including ones the
    // activity never reads.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.cevError = Utils.findRequiredViewAsType(source, R.id.cev_error, "field 'cevError'", CommonErrorView.class);
    target.noticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'noticeTime'", TextView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tvNoticeTitle, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tvNoticeContent, "field 'tvNoticeContent'", TextView.class);
    target.tvSucc = Utils.findRequiredViewAsType(source, R.id.tv_succ, "field 'tvSucc'", TextView.class);
    target.lvNoticeList = Utils.findRequiredViewAsType(source, R.id.lvNoticeList, "field 'lvNoticeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNotifyActivity target = this.target;
    // After the first unbind() target is null, so a repeat call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null; anything that reads them, such as the
    // network callback or handler, must not run after unbind().
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.cevError = null;
    target.noticeTime = null;
    target.tvNoticeTitle = null;
    target.tvNoticeContent = null;
    target.tvSucc = null;
    target.lvNoticeList = null;
  }
}
