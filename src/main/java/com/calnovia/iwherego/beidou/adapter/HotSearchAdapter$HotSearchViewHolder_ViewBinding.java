/*
 * Wires the hot-search row holder to its layout. The constructor finds the title text, the tag
 * group view and the type icon by id in the row view and assigns them to the holder, while unbind
 * sets all three fields to null.
 */
package com.calnovia.iwherego.beidou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.beidou.ui.wideght.SearchTipsGroupView;

public class HotSearchAdapter$HotSearchViewHolder_ViewBinding implements Unbinder {
  private HotSearchAdapter.HotSearchViewHolder target;

  @UiThread
  public HotSearchAdapter$HotSearchViewHolder_ViewBinding(HotSearchAdapter.HotSearchViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.stgvHot = Utils.findRequiredViewAsType(source, R.id.stgv_hot, "field 'stgvHot'", SearchTipsGroupView.class);
    target.ivTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'ivTypeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchAdapter.HotSearchViewHolder target = this.target;
    // Calling unbind twice throws, since the first call clears the target reference and the fields
    // are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.stgvHot = null;
    target.ivTypeIcon = null;
  }
}
