/*
 * Assigns each view field of BlueteethHandConnectActivity by finding its id under a source view
 * and casting it to the field's declared type, and clears those fields on unbind. The target is
 * kept from construction until unbind, and unbind can run only once.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class BlueteethHandConnectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private BlueteethHandConnectActivity target;

  @UiThread
  public BlueteethHandConnectActivity_ViewBinding(BlueteethHandConnectActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlueteethHandConnectActivity_ViewBinding(BlueteethHandConnectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // description appears in that error message.
    target.backView = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'backView'", LinearLayout.class);
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.flBluttooth = Utils.findRequiredViewAsType(source, R.id.flBluttooth, "field 'flBluttooth'", LinearLayout.class);
    target.handConn = Utils.findRequiredViewAsType(source, R.id.hand_conn, "field 'handConn'", LinearLayout.class);
    target.doConnView = Utils.findRequiredViewAsType(source, R.id.doConn, "field 'doConnView'", LinearLayout.class);
    target.successView = Utils.findRequiredViewAsType(source, R.id.connSuccess, "field 'successView'", LinearLayout.class);
    target.failView = Utils.findRequiredViewAsType(source, R.id.connFail, "field 'failView'", LinearLayout.class);
    target.tvDeviceConnNow = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceConnNow'", TextView.class);
    target.commitView = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commitView'", TextView.class);
    target.cancleView = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancleView'", TextView.class);
    target.selectView = Utils.findRequiredViewAsType(source, R.id.showSelect, "field 'selectView'", LinearLayout.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.showCover, "field 'coverView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueteethHandConnectActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Nulling each bound field stops the activity from keeping references to its views after
    // unbind.
    target.backView = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.mRecyclerView = null;
    target.flBluttooth = null;
    target.handConn = null;
    target.doConnView = null;
    target.successView = null;
    target.failView = null;
    target.tvDeviceConnNow = null;
    target.commitView = null;
    target.cancleView = null;
    target.selectView = null;
    target.coverView = null;
  }
}
