/*
 * Connects ZhiLuBuHolder's fields to its views. The constructor looks up each required view by id
 * in the given row and stores it in the matching holder field, typed where the field needs a
 * subclass. unbind clears every field and drops the holder, and a second call to unbind throws.
 */
package com.calnovia.iwherego.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class ZhiLuBuHolder_ViewBinding implements Unbinder {
  private ZhiLuBuHolder target;

  @UiThread
  public ZhiLuBuHolder_ViewBinding(ZhiLuBuHolder target, View source) {
    this.target = target;

    // Lookups are required: a missing id or wrong view type fails here with the field name in the
    // message, not later in show.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.itemTitle, "field 'itemTitle'", TextView.class);
    target.saveTime = Utils.findRequiredViewAsType(source, R.id.saveTime, "field 'saveTime'", TextView.class);
    target.addButtonLayer = Utils.findRequiredViewAsType(source, R.id.addButtonLayer, "field 'addButtonLayer'", LinearLayout.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    target.content1 = Utils.findRequiredView(source, R.id.content1, "field 'content1'");
    target.content2 = Utils.findRequiredView(source, R.id.content2, "field 'content2'");
    target.BDSMarkCompanyIcon = Utils.findRequiredView(source, R.id.BDSMarkCompanyIcon, "field 'BDSMarkCompanyIcon'");
    target.expiredRoot = Utils.findRequiredView(source, R.id.expiredRoot, "field 'expiredRoot'");
    target.expiredInfo = Utils.findRequiredViewAsType(source, R.id.expiredInfo, "field 'expiredInfo'", TextView.class);
    target.expiredState = Utils.findRequiredViewAsType(source, R.id.expiredState, "field 'expiredState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiLuBuHolder target = this.target;
    // Guards against a second unbind; the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before nulling the fields, so the binding no longer holds the holder.
    this.target = null;

    target.itemTitle = null;
    target.saveTime = null;
    target.addButtonLayer = null;
    target.addButton = null;
    target.content1 = null;
    target.content2 = null;
    target.BDSMarkCompanyIcon = null;
    target.expiredRoot = null;
    target.expiredInfo = null;
    target.expiredState = null;
  }
}
