/*
 * Binds every annotated view field of EarningListActivity to the matching view under a source
 * view. It sends clicks on llBack and tv_tixian to the activity's onViewClicked through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the source. unbind sets
 * every field and both listeners to null. A second unbind throws IllegalStateException, because
 * target is already null by then.
 */
package com.calnovia.iwherego.myinfo.shouyi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EarningListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses its null state to detect a repeated call.
   */
  private EarningListActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back view.
   */
  private View viewLlBack;
  /**
   * Kept so that unbind can remove the click listener from the withdraw view.
   */
  private View viewTvTixian;

  @UiThread
  public EarningListActivity_ViewBinding(EarningListActivity target) {
    // Uses the decor view so that lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningListActivity_ViewBinding(final EarningListActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing or the view has a different
    // type.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    // Fetched first as a plain View because the same view needs both a field cast and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvCurMoney = Utils.findRequiredViewAsType(source, R.id.tv_cur_money, "field 'tvCurMoney'", TextView.class);
    target.tvZuoriShouru = Utils.findRequiredViewAsType(source, R.id.tv_zuori_shouru, "field 'tvZuoriShouru'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tixian, "field 'tvTixian' and method 'onViewClicked'");
    target.tvTixian = Utils.castView(view, R.id.tv_tixian, "field 'tvTixian'", TextView.class);
    viewTvTixian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlvContent = Utils.findRequiredViewAsType(source, R.id.rlv_content, "field 'rlvContent'", RecyclerView.class);
    target.srlRefreshLoadmore = Utils.findRequiredViewAsType(source, R.id.srl_refresh_loadmore, "field 'srlRefreshLoadmore'", SmartRefreshLayout.class);
    target.rlNoEarning = Utils.findRequiredViewAsType(source, R.id.rl_no_earning, "field 'rlNoEarning'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningListActivity target = this.target;
    // Guards against a double unbind, which would otherwise null fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.tvCurMoney = null;
    target.tvZuoriShouru = null;
    target.tvTixian = null;
    target.rlvContent = null;
    target.srlRefreshLoadmore = null;
    target.rlNoEarning = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // on to it.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvTixian.setOnClickListener(null);
    viewTvTixian = null;
  }
}
