/*
 * Binds the order-detail screen's views from a root view onto fields of
 * FootMarkOrderDetailActivity, then releases them. The one-argument constructor uses the window's
 * decor view as the root and hands off to the two-argument one. That constructor looks up each id,
 * checks the view's class and stores it on the target. Only llBack also gets a click listener,
 * which forwards to target.onViewClicked, and its view is kept in llBackView so unbind can detach
 * the listener. unbind may run only once after construction; a second call throws
 * IllegalStateException because target has already been set to null.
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
import com.calnovia.iwherego.myinfo.views.CommonErrorView;

public class FootMarkOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It stays set until unbind, which uses null here to mean
   * the bindings are already cleared.
   */
  private FootMarkOrderDetailActivity target;

  /**
   * Holds the llBack view apart from target.llBack because unbind clears the target's fields
   * before it removes the click listener from this view.
   */
  private View llBackView;

  @UiThread
  public FootMarkOrderDetailActivity_ViewBinding(FootMarkOrderDetailActivity target) {
    // Searching from the decor view covers the whole window. setContentView must already have run,
    // or the required lookups fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootMarkOrderDetailActivity_ViewBinding(final FootMarkOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The description is used only in the error message when the id is missing. It names both the
    // field and the method because one view serves both.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout. A view of another class fails here, and
    // the message names the field.
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along, so the activity can tell which view was clicked by its
        // id.
        target.onViewClicked(p0);
      }
    });
    // Each remaining lookup is required and type-checked with no listener, so the layout must
    // contain every one of these ids with the class given.
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Resource ids such as tv_TitleRight differ from the field names. The message string names the
    // field so that a failure points at the Java side.
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.cevError = Utils.findRequiredViewAsType(source, R.id.cev_error, "field 'cevError'", CommonErrorView.class);
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
    target.tvTotal1 = Utils.findRequiredViewAsType(source, R.id.tv_total1, "field 'tvTotal1'", TextView.class);
    target.tvAlbumPrice = Utils.findRequiredViewAsType(source, R.id.tv_album_price, "field 'tvAlbumPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
    target.llPayWay = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
    target.tvZiqu = Utils.findRequiredViewAsType(source, R.id.tv_ziqu, "field 'tvZiqu'", TextView.class);
    target.llZiqu = Utils.findRequiredViewAsType(source, R.id.ll_ziqu, "field 'llZiqu'", LinearLayout.class);
    target.tvPeisongType = Utils.findRequiredViewAsType(source, R.id.tv_peisong_type, "field 'tvPeisongType'", TextView.class);
    target.tvPscompany = Utils.findRequiredViewAsType(source, R.id.tv_pscompany, "field 'tvPscompany'", TextView.class);
    target.llPscompany = Utils.findRequiredViewAsType(source, R.id.ll_pscompany, "field 'llPscompany'", LinearLayout.class);
    target.tvWlNum = Utils.findRequiredViewAsType(source, R.id.tv_wl_num, "field 'tvWlNum'", TextView.class);
    target.llWlNum = Utils.findRequiredViewAsType(source, R.id.ll_wl_num, "field 'llWlNum'", LinearLayout.class);
    target.ivIconAddress = Utils.findRequiredViewAsType(source, R.id.iv_icon_address, "field 'ivIconAddress'", ImageView.class);
    target.tvSjName = Utils.findRequiredViewAsType(source, R.id.tv_sj_name, "field 'tvSjName'", TextView.class);
    target.tvSjName1 = Utils.findRequiredViewAsType(source, R.id.tv_sj_name1, "field 'tvSjName1'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSjAddress = Utils.findRequiredViewAsType(source, R.id.tv_sj_address, "field 'tvSjAddress'", TextView.class);
    target.tvSjAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_sj_address1, "field 'tvSjAddress1'", TextView.class);
    target.llKuaidi = Utils.findRequiredViewAsType(source, R.id.ll_kuaidi, "field 'llKuaidi'", LinearLayout.class);
    target.tvCloseCause = Utils.findRequiredViewAsType(source, R.id.tv_close_cause, "field 'tvCloseCause'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.ensure = Utils.findRequiredViewAsType(source, R.id.ensure, "field 'ensure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field first, so the guard below sees null on any
    // later call.
    FootMarkOrderDetailActivity target = this.target;
    // Unbinding twice is a usage error and is reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding references to this view tree after
    // unbind.
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.cevError = null;
    target.ivAlbum = null;
    target.tvAlbumName = null;
    target.tvTotal1 = null;
    target.tvAlbumPrice = null;
    target.tvCount = null;
    target.tvOrderNum = null;
    target.status = null;
    target.tvOrderTime = null;
    target.orderMoney = null;
    target.payType = null;
    target.llPayWay = null;
    target.tvZiqu = null;
    target.llZiqu = null;
    target.tvPeisongType = null;
    target.tvPscompany = null;
    target.llPscompany = null;
    target.tvWlNum = null;
    target.llWlNum = null;
    target.ivIconAddress = null;
    target.tvSjName = null;
    target.tvSjName1 = null;
    target.tvPhone = null;
    target.tvSjAddress = null;
    target.tvSjAddress1 = null;
    target.llKuaidi = null;
    target.tvCloseCause = null;
    target.tvPay = null;
    target.ensure = null;

    // Uses the saved view because target.llBack is already null at this point; this removes the
    // click listener that forwards to onViewClicked.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
