package com.calnovia.iwherego.teamnotify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

/**
 * Binds the views of TeamNotifyActivity and wires five click targets to its onViewClicked; unbind
 * may run only once.
 */
public class TeamNotifyActivity_ViewBinding implements Unbinder {
  private TeamNotifyActivity target;

  private View llBackView;

  private View tvTitleRightView;

  private View llChooseTimeView;

  private View llPersonalStyleView;

  private View btSurrSubmitView;

  @UiThread
  public TeamNotifyActivity_ViewBinding(TeamNotifyActivity target) {
    // When no root is passed, views are found under the window's decor view, so the content view
    // must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamNotifyActivity_ViewBinding(final TeamNotifyActivity target, View source) {
    this.target = target;

    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Unlike in the second screen, the right title text here is clickable and is handled in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_TitleRight, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_time, "field 'llChooseTime' and method 'onViewClicked'");
    target.llChooseTime = Utils.castView(view, R.id.ll_choose_time, "field 'llChooseTime'", LinearLayout.class);
    llChooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerViews and EditTexts are bound without click listeners, so they have no view
    // references kept for unbind.
    target.rlvXingchengLine = Utils.findRequiredViewAsType(source, R.id.rlv_xingcheng_line, "field 'rlvXingchengLine'", RecyclerView.class);
    target.etXingchengContent = Utils.findRequiredViewAsType(source, R.id.et_xingcheng_content, "field 'etXingchengContent'", EditText.class);
    target.rlvXingchengPhotos = Utils.findRequiredViewAsType(source, R.id.rlv_xingcheng_photos, "field 'rlvXingchengPhotos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_style, "field 'llPersonalStyle' and method 'onViewClicked'");
    target.llPersonalStyle = Utils.castView(view, R.id.ll_personal_style, "field 'llPersonalStyle'", LinearLayout.class);
    llPersonalStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_surr_submit, "field 'btSurrSubmit' and method 'onViewClicked'");
    target.btSurrSubmit = Utils.castView(view, R.id.bt_surr_submit, "field 'btSurrSubmit'", Button.class);
    btSurrSubmitView = view;
    // The submit button is debounced like the other targets, so a quick double tap sends one
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChutuanTime = Utils.findRequiredViewAsType(source, R.id.tv_chutuan_time, "field 'tvChutuanTime'", TextView.class);
    target.etCantuanTime = Utils.findRequiredViewAsType(source, R.id.et_cantuan_time, "field 'etCantuanTime'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamNotifyActivity target = this.target;
    // Binding twice and unbinding twice is guarded here: the second unbind throws an
    // IllegalStateException.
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
    target.llChooseTime = null;
    target.rlvXingchengLine = null;
    target.etXingchengContent = null;
    target.rlvXingchengPhotos = null;
    target.llPersonalStyle = null;
    target.btSurrSubmit = null;
    target.tvChutuanTime = null;
    target.etCantuanTime = null;

    // Each stored clickable view loses its listener, which drops the listener's reference to the
    // activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    llChooseTimeView.setOnClickListener(null);
    llChooseTimeView = null;
    llPersonalStyleView.setOnClickListener(null);
    llPersonalStyleView = null;
    btSurrSubmitView.setOnClickListener(null);
    btSurrSubmitView = null;
  }
}
