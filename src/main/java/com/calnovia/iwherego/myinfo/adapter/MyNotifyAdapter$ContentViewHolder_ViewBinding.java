/*
 * Looks up the four TextViews of a MyNotifyAdapter row holder by id in the source view and stores
 * them in the holder's fields, and unbind() later drops those references. Each lookup goes through
 * Utils.findRequiredViewAsType, which is given a description string that names the field when the
 * view is missing or has the wrong type.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class MyNotifyAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private MyNotifyAdapter.ContentViewHolder target;

  @UiThread
  public MyNotifyAdapter$ContentViewHolder_ViewBinding(MyNotifyAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    target.noticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'noticeTime'", TextView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tvNoticeTitle, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tvNoticeContent, "field 'tvNoticeContent'", TextView.class);
    target.tvSucc = Utils.findRequiredViewAsType(source, R.id.tv_succ, "field 'tvSucc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNotifyAdapter.ContentViewHolder target = this.target;
    // Because target is cleared before the fields, unbind works only once: a second call finds
    // null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeTime = null;
    target.tvNoticeTitle = null;
    target.tvNoticeContent = null;
    target.tvSucc = null;
  }
}
