/*
 * Binds SearchMenberActivity's search box, cancel text and result list to their layout IDs,
 * failing with the field's name if one is missing; unbind nulls them again. No clicks are bound
 * here, because the activity sets its own listeners in initViews.
 */
package com.calnovia.iwherego.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class SearchMenberActivity_ViewBinding implements Unbinder {
  private SearchMenberActivity target;

  @UiThread
  public SearchMenberActivity_ViewBinding(SearchMenberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMenberActivity_ViewBinding(SearchMenberActivity target, View source) {
    this.target = target;

    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.ryMenberRecyclerview = Utils.findRequiredViewAsType(source, R.id.ry_menber_Recyclerview, "field 'ryMenberRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMenberActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.tvCancle = null;
    target.ryMenberRecyclerview = null;
  }
}
