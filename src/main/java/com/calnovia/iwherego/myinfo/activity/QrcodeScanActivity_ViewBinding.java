/*
 * Connects a QrcodeScanActivity's view fields to the views found by id in its layout, and sends
 * clicks on the back view to the activity's onViewClicked. The constructor fills the fields and
 * installs the listener. unbind must then be called once: it clears every field and detaches the
 * listener, and a second call throws.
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

public class QrcodeScanActivity_ViewBinding implements Unbinder {
  private QrcodeScanActivity target;

  /**
   * Holds the back view so that unbind can remove its click listener after the activity's field
   * has been cleared.
   */
  private View view2131296865;

  @UiThread
  public QrcodeScanActivity_ViewBinding(QrcodeScanActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrcodeScanActivity_ViewBinding(final QrcodeScanActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the id is missing from the source view, instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    view2131296865 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so repeated taps do
    // not call onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrcodeScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.result = null;

    view2131296865.setOnClickListener(null);
    view2131296865 = null;
  }
}
