/*
 * Binds the card screen's views from its layout into the activity's fields. Clicks on the back
 * area and on the right title text are routed to onViewClicked. unbind may run once; it clears the
 * fields and removes those two listeners.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class PersonnalCardActivity_ViewBinding implements Unbinder {
  private PersonnalCardActivity target;

  /**
   * Raw clickable views, kept so that unbind can detach their listeners after the typed fields are
   * cleared.
   */
  private View llBackView;

  private View tvTitleRightView;

  @UiThread
  public PersonnalCardActivity_ViewBinding(PersonnalCardActivity target) {
    // The window's decor view is searched, so the content view must be set first.
    // PersonnalCardActivity calls setContentView before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonnalCardActivity_ViewBinding(final PersonnalCardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming its field, if the id is absent from the source.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Clicks are debounced and forwarded with the clicked view, and onViewClicked switches on that
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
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
    // tvTitleRightImg is bound here but gets no click handler on this screen.
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.etZuozheLianjie = Utils.findRequiredViewAsType(source, R.id.et_zuozhe_lianjie, "field 'etZuozheLianjie'", EditText.class);
    target.etSuibi = Utils.findRequiredViewAsType(source, R.id.et_suibi, "field 'etSuibi'", EditText.class);
    target.rlvPhotos = Utils.findRequiredViewAsType(source, R.id.rlv_photos, "field 'rlvPhotos'", RecyclerView.class);
    target.etSina = Utils.findRequiredViewAsType(source, R.id.et_sina, "field 'etSina'", EditText.class);
    target.etWeixin = Utils.findRequiredViewAsType(source, R.id.et_weixin, "field 'etWeixin'", EditText.class);
    target.etMy = Utils.findRequiredViewAsType(source, R.id.et_my, "field 'etMy'", EditText.class);
    target.etBaidu = Utils.findRequiredViewAsType(source, R.id.et_baidu, "field 'etBaidu'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PersonnalCardActivity target = this.target;
    // A null target means unbind has already run, so a repeat call throws.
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
    target.etZuozheLianjie = null;
    target.etSuibi = null;
    target.rlvPhotos = null;
    target.etSina = null;
    target.etWeixin = null;
    target.etMy = null;
    target.etBaidu = null;

    // Listeners are cleared after the fields, so the views stop referencing the activity through
    // them.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
