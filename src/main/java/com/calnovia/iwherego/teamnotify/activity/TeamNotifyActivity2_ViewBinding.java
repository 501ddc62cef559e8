package com.calnovia.iwherego.teamnotify.activity;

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

/**
 * Binds the views of TeamNotifyActivity2 and wires its four click targets; unbind reverses this,
 * and it may be called only once.
 */
public class TeamNotifyActivity2_ViewBinding implements Unbinder {
  private TeamNotifyActivity2 target;

  /**
   * The clickable views are kept so that unbind can detach their listeners even after the target
   * fields are cleared.
   */
  private View llBackView;

  private View llGotoGuiderinfoView;

  private View llGotoChutuaninfoView;

  private View tvShareView;

  @UiThread
  public TeamNotifyActivity2_ViewBinding(TeamNotifyActivity2 target) {
    // With no root view given, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamNotifyActivity2_ViewBinding(final TeamNotifyActivity2 target, View source) {
    this.target = target;

    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    // The view is looked up once and then cast, so the same reference both fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open an editor
    // twice.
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
    view = Utils.findRequiredView(source, R.id.ll_goto_guiderinfo, "field 'llGotoGuiderinfo' and method 'onViewClicked'");
    target.llGotoGuiderinfo = Utils.castView(view, R.id.ll_goto_guiderinfo, "field 'llGotoGuiderinfo'", LinearLayout.class);
    llGotoGuiderinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGuiderInfo1 = Utils.findRequiredViewAsType(source, R.id.ll_guider_info1, "field 'llGuiderInfo1'", LinearLayout.class);
    target.ivGuiderHead = Utils.findRequiredViewAsType(source, R.id.iv_guider_head, "field 'ivGuiderHead'", ImageView.class);
    target.tvGuiderName = Utils.findRequiredViewAsType(source, R.id.tv_guider_name, "field 'tvGuiderName'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvWeixinNum = Utils.findRequiredViewAsType(source, R.id.tv_weixin_num, "field 'tvWeixinNum'", TextView.class);
    target.llGuiderInfo2 = Utils.findRequiredViewAsType(source, R.id.ll_guider_info2, "field 'llGuiderInfo2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_goto_chutuaninfo, "field 'llGotoChutuaninfo' and method 'onViewClicked'");
    target.llGotoChutuaninfo = Utils.castView(view, R.id.ll_goto_chutuaninfo, "field 'llGotoChutuaninfo'", LinearLayout.class);
    llGotoChutuaninfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llChutuanInfo1 = Utils.findRequiredViewAsType(source, R.id.ll_chutuan_info1, "field 'llChutuanInfo1'", LinearLayout.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvJiheTime = Utils.findRequiredViewAsType(source, R.id.tv_jihe_time, "field 'tvJiheTime'", TextView.class);
    target.llChutuanInfo2 = Utils.findRequiredViewAsType(source, R.id.ll_chutuan_info2, "field 'llChutuanInfo2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamNotifyActivity2 target = this.target;
    // A second unbind throws an exception, because target is set to null on the first call.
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
    target.llGotoGuiderinfo = null;
    target.llGuiderInfo1 = null;
    target.ivGuiderHead = null;
    target.tvGuiderName = null;
    target.tvPhoneNum = null;
    target.tvWeixinNum = null;
    target.llGuiderInfo2 = null;
    target.llGotoChutuaninfo = null;
    target.llChutuanInfo1 = null;
    target.tvDestination = null;
    target.tvJiheTime = null;
    target.llChutuanInfo2 = null;
    target.tvShare = null;

    // Listeners are removed after the fields are cleared, which stops a late click from reaching
    // an activity whose views are already null.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llGotoGuiderinfoView.setOnClickListener(null);
    llGotoGuiderinfoView = null;
    llGotoChutuaninfoView.setOnClickListener(null);
    llGotoChutuaninfoView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
