/*
 * Connects PersonnalMainPage's annotated fields and click handler to the views inside a root view.
 * The constructor looks up each id, checks its type and assigns it into the activity. It gives the
 * back, edit and publish views a click listener that forwards to onViewClicked. unbind reverses
 * this: it clears the activity's view fields and removes the three listeners. It can run only once
 * per binding.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonnalMainPage_ViewBinding implements Unbinder {
  private PersonnalMainPage target;

  /**
   * Keeps the three clickable views so unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View llBackView;

  private View tvTitleRightImgView;

  private View ivFabuView;

  @UiThread
  public PersonnalMainPage_ViewBinding(PersonnalMainPage target) {
    // With no explicit root, the binding searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonnalMainPage_ViewBinding(final PersonnalMainPage target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method in this text when the id is
    // not found in the source view.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores a rapid second click, so one tap cannot run onViewClicked
    // twice, for example starting two editor screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and type-checked in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg' and method 'onViewClicked'");
    target.tvTitleRightImg = Utils.castView(view, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    tvTitleRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvNumGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_num_guanzhu, "field 'tvNumGuanzhu'", TextView.class);
    target.tvWeituanNum = Utils.findRequiredViewAsType(source, R.id.tv_weituan_num, "field 'tvWeituanNum'", TextView.class);
    target.tvShengri = Utils.findRequiredViewAsType(source, R.id.tv_shengri, "field 'tvShengri'", TextView.class);
    target.tvMyDt = Utils.findRequiredViewAsType(source, R.id.tv_my_dt, "field 'tvMyDt'", TextView.class);
    target.tvMyDown = Utils.findRequiredViewAsType(source, R.id.tv_my_down, "field 'tvMyDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fabu, "field 'ivFabu' and method 'onViewClicked'");
    target.ivFabu = Utils.castView(view, R.id.iv_fabu, "field 'ivFabu'", ImageView.class);
    ivFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlvContent = Utils.findRequiredViewAsType(source, R.id.rlv_content, "field 'rlvContent'", RecyclerView.class);
    target.srlRefreshLoadmore = Utils.findRequiredViewAsType(source, R.id.srl_refresh_loadmore, "field 'srlRefreshLoadmore'", SmartRefreshLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonnalMainPage target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping its views after unbinding.
    target.llBack = null;
    target.tvTitle = null;
    target.tvTitleRightImg = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvNumGuanzhu = null;
    target.tvWeituanNum = null;
    target.tvShengri = null;
    target.tvMyDt = null;
    target.tvMyDown = null;
    target.ivFabu = null;
    target.rlvContent = null;
    target.srlRefreshLoadmore = null;
    target.tvNoContent = null;

    // Removing the listeners drops their reference to the target activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightImgView.setOnClickListener(null);
    tvTitleRightImgView = null;
    ivFabuView.setOnClickListener(null);
    ivFabuView = null;
  }
}
