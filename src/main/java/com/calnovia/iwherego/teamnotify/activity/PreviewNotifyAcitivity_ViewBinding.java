/*
 * Binds the views of PreviewNotifyAcitivity's layout to its annotated fields. Clicks on the back
 * area, the title and the publish text go to its onViewClicked, which tells them apart by view id.
 * The two-argument constructor does the lookups under a given root. unbind clears the fields and
 * the three listeners and may be called only once.
 */
package com.calnovia.iwherego.teamnotify.activity;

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
import com.youth.banner.Banner;

public class PreviewNotifyAcitivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null here means the bindings were already released.
   */
  private PreviewNotifyAcitivity target;

  /**
   * The three clickable views are held so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View view2131296865;

  private View view2131297617;

  private View view2131297698;

  @UiThread
  public PreviewNotifyAcitivity_ViewBinding(PreviewNotifyAcitivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewNotifyAcitivity_ViewBinding(final PreviewNotifyAcitivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type, naming
    // the field in the message.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUserHeadImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeadImg, "field 'ivUserHeadImg'", ImageView.class);
    // The title is looked up untyped so it can get a listener, then cast to TextView for the
    // field.
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view2131297617 = view;
    // Debouncing drops a click that arrives while a previous click is still being dispatched, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_TitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // The banners and the trip RecyclerView are only bound here; the activity's setViewContents
    // configures them afterwards.
    target.bannerPersonnal = Utils.findRequiredViewAsType(source, R.id.banner_personnal, "field 'bannerPersonnal'", Banner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvPerInfo = Utils.findRequiredViewAsType(source, R.id.tv_perInfo, "field 'tvPerInfo'", TextView.class);
    target.rlXingchegng = Utils.findRequiredViewAsType(source, R.id.rl_xingchegng, "field 'rlXingchegng'", RecyclerView.class);
    target.bannerXingcheng = Utils.findRequiredViewAsType(source, R.id.banner_xingcheng, "field 'bannerXingcheng'", Banner.class);
    target.tvXingchengJianjie = Utils.findRequiredViewAsType(source, R.id.tv_xingcheng_jianjie, "field 'tvXingchengJianjie'", TextView.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tvTeamName'", TextView.class);
    // The publish text is the only clickable view here that starts the upload and post in the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_fabu, "field 'tvFabu' and method 'onViewClicked'");
    target.tvFabu = Utils.castView(view, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    view2131297698 = view;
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
    PreviewNotifyAcitivity target = this.target;
    // Nulling target before anything else makes a repeated call throw instead of clearing twice.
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
    target.bannerPersonnal = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvPerInfo = null;
    target.rlXingchegng = null;
    target.bannerXingcheng = null;
    target.tvXingchengJianjie = null;
    target.tvTeamName = null;
    target.tvFabu = null;

    // Detaching the listeners removes the anonymous listeners' hold on the activity.
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131297617.setOnClickListener(null);
    view2131297617 = null;
    view2131297698.setOnClickListener(null);
    view2131297698 = null;
  }
}
