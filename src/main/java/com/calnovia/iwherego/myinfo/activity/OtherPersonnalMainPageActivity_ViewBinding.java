/*
 * Connects an activity's view fields to the views in its layout and wires up click handling, then
 * undoes both on request. Construction looks up each id under a source view, casts it to the
 * field's type and assigns it to the activity. Three of the views (llBack, tv_TitleRightImg and
 * iv_fabu) also get a click listener that forwards to the activity's onViewClicked. unbind may be
 * called once, after construction, and clears the activity's fields and those listeners.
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

public class OtherPersonnalMainPageActivity_ViewBinding implements Unbinder {
  private OtherPersonnalMainPageActivity target;

  /**
   * Raw views for the three clickable ids. They are kept apart from the activity's typed fields so
   * that unbind can detach their listeners after those fields are nulled.
   */
  private View llBackView;

  private View tvTitleRightImgView;

  private View ivFabuView;

  @UiThread
  public OtherPersonnalMainPageActivity_ViewBinding(OtherPersonnalMainPageActivity target) {
    // With no explicit source, the window's decor view is searched. The activity's content view
    // must therefore already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherPersonnalMainPageActivity_ViewBinding(final OtherPersonnalMainPageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under the source, and its error names the
    // description string. The same view is then cast to the field's type for the activity.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener suppresses rapid repeated clicks and passes on the clicked view.
    // onViewClicked tells the three buttons apart by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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

  @CallSuper
  @Override
  public void unbind() {
    OtherPersonnalMainPageActivity target = this.target;
    // The target reference doubles as the bound flag. A second unbind finds it null and throws
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightImgView.setOnClickListener(null);
    tvTitleRightImgView = null;
    ivFabuView.setOnClickListener(null);
    ivFabuView = null;
  }
}
