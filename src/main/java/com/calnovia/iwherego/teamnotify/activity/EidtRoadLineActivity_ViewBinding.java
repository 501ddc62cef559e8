/*
 * Looks up each of the activity's views by id, assigns it to the matching field, and routes clicks
 * on five of them to onViewClicked. The single-argument constructor searches from the window's
 * decor view. Every clickable view is also kept in its own field so unbind can detach its
 * listener. unbind nulls the target first, so a second call throws IllegalStateException.
 */
package com.calnovia.iwherego.teamnotify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class EidtRoadLineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private EidtRoadLineActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the four fields below serve the
   * same purpose.
   */
  private View view2131296865;

  private View view2131297620;

  private View view2131296719;

  private View view2131296886;

  private View view2131296750;

  @UiThread
  public EidtRoadLineActivity_ViewBinding(EidtRoadLineActivity target) {
    // Using the decor view as the root lets any view in the activity's window be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EidtRoadLineActivity_ViewBinding(final EidtRoadLineActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that quotes the field name if the id is missing
    // from the layout or has another view type.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    view2131296865 = view;
    // DebouncingOnClickListener suppresses quick repeated taps, which limits double saves or
    // double dialog openings from one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The save text is bound like the other clickable views, so its tap reaches the same
    // onViewClicked switch.
    view = Utils.findRequiredView(source, R.id.tv_TitleRight, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    view2131297620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.tvStimeEtime = Utils.findRequiredViewAsType(source, R.id.tv_stime_etime, "field 'tvStimeEtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_time, "field 'llChooseTime' and method 'onViewClicked'");
    target.llChooseTime = Utils.castView(view, R.id.ll_choose_time, "field 'llChooseTime'", LinearLayout.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add-image and delete buttons take turns being visible, but both are bound here
    // regardless of visibility.
    view = Utils.findRequiredView(source, R.id.iv_add_img, "field 'ivAddImg' and method 'onViewClicked'");
    target.ivAddImg = Utils.castView(view, R.id.iv_add_img, "field 'ivAddImg'", ImageView.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delet, "field 'ivDelet' and method 'onViewClicked'");
    target.ivDelet = Utils.castView(view, R.id.iv_delet, "field 'ivDelet'", ImageView.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EidtRoadLineActivity target = this.target;
    // The target is read into a local and checked before anything is cleared, so a second call
    // fails before touching any fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding views after unbinding; using one
    // afterwards raises a NullPointerException.
    target.backImg = null;
    target.llBack = null;
    target.ivUserHeadImg = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvTitleLeft = null;
    target.tvTitleRightImg = null;
    target.toolbar = null;
    target.etCity = null;
    target.tvStimeEtime = null;
    target.llChooseTime = null;
    target.ivAddImg = null;
    target.ivImg = null;
    target.ivDelet = null;
    target.rlImg = null;

    // Removing each listener drops the anonymous listener's reference to the activity; each view
    // field is then cleared.
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131297620.setOnClickListener(null);
    view2131297620 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
  }
}
