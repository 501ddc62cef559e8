/*
 * Assigns the seven view fields of an IncomeDetailAdapter.Holder from the item view by resource
 * id, including the content layout and the ViewStub used for the empty state. Unbind nulls all
 * seven. Each lookup fails the constructor if the view is missing or has another type, and a
 * second unbind throws.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class IncomeDetailAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That null is the cleared marker checked on the next call.
   */
  private IncomeDetailAdapter.Holder target;

  @UiThread
  public IncomeDetailAdapter$Holder_ViewBinding(IncomeDetailAdapter.Holder target, View source) {
    this.target = target;

    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.moneyDescribe = Utils.findRequiredViewAsType(source, R.id.moneyDescribe, "field 'moneyDescribe'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    // Looked up as a ViewStub, so the stub must still be uninflated in the item view when binding
    // runs.
    target.emptyStub = Utils.findRequiredViewAsType(source, R.id.emptyStub, "field 'emptyStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.source = null;
    target.moneyDescribe = null;
    target.orderNum = null;
    target.time = null;
    target.state = null;
    target.content = null;
    target.emptyStub = null;
  }
}
