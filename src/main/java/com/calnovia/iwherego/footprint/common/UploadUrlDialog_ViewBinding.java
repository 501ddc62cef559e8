/*
 * Binds UploadUrlDialog's four views and routes taps on tvCancel and tvRetry to its onClick
 * through debounced listeners, and unbind undoes both. The one-argument constructor looks views up
 * under the dialog window's decor view; unbind clears the target's fields and detaches the
 * listeners, and may run only once.
 */
package com.calnovia.iwherego.footprint.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class UploadUrlDialog_ViewBinding implements Unbinder {
  private UploadUrlDialog target;

  /**
   * These hold the two tappable views so unbind can remove their listeners.
   */
  private View view2131297597;

  private View view2131297611;

  @UiThread
  public UploadUrlDialog_ViewBinding(UploadUrlDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadUrlDialog_ViewBinding(final UploadUrlDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the quoted field or method name when a view is absent or has the
    // wrong type.
    target.mProgressMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_is_loading, "field 'mProgressMsgTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_upload, "field 'mProgressBar'", ProgressBar.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.rlLoadRetry = Utils.findRequiredViewAsType(source, R.id.rl_loadRetry, "field 'rlLoadRetry'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    view2131297597 = view;
    // Debounced so a rapid double tap does not trigger two onClick calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRetry, "method 'onClick'");
    view2131297611 = view;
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
    UploadUrlDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressMsgTv = null;
    target.mProgressBar = null;
    target.llLoading = null;
    target.rlLoadRetry = null;

    view2131297597.setOnClickListener(null);
    view2131297597 = null;
    view2131297611.setOnClickListener(null);
    view2131297611 = null;
  }
}
