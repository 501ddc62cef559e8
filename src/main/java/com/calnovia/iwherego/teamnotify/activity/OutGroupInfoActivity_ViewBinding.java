/*
 * Binds the views of OutGroupInfoActivity's layout to its fields and routes clicks on six of them
 * to its onViewClicked, then undoes both in unbind. The constructor looks each view up by resource
 * id under a root view and casts it to the field's type. For each clickable view it also keeps the
 * view in a private field and attaches a debouncing listener. unbind may run only once; afterwards
 * the activity's view fields are null and the six listeners are removed.
 */
package com.calnovia.iwherego.teamnotify.activity;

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
import com.calnovia.iwherego.myinfo.views.SettingView;

public class OutGroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which marks the bindings as
   * cleared and makes a second unbind throw.
   */
  private OutGroupInfoActivity target;

  /**
   * Clickable views are kept here, not only in the activity, so unbind can detach their listeners
   * even after it has nulled the activity's fields.
   */
  private View view2131296865;

  private View view2131297620;

  private View view2131297531;

  private View view2131297530;

  private View view2131297529;

  private View view2131297532;

  @UiThread
  public OutGroupInfoActivity_ViewBinding(OutGroupInfoActivity target) {
    // With no explicit root, the window's decor view is searched, so any id in the activity's
    // content view can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutGroupInfoActivity_ViewBinding(final OutGroupInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent under source or the view is not of the
    // requested class. A layout that lacks any of these ids therefore fails here rather than later
    // with a null field.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    // The view is fetched untyped first because it also gets a listener below; castView then
    // checks it against the field's type.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    view2131296865 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked once. The activity tells the sources
    // apart by the id of the view passed in.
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
    view = Utils.findRequiredView(source, R.id.sv_out_date, "field 'svOutDate' and method 'onViewClicked'");
    target.svOutDate = Utils.castView(view, R.id.sv_out_date, "field 'svOutDate'", SettingView.class);
    view2131297531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // svDestination is bound for display only and gets no click listener, unlike the date, time,
    // address and warning rows around it.
    target.svDestination = Utils.findRequiredViewAsType(source, R.id.sv_destination, "field 'svDestination'", SettingView.class);
    view = Utils.findRequiredView(source, R.id.sv_jihe_time, "field 'svJiheTime' and method 'onViewClicked'");
    target.svJiheTime = Utils.castView(view, R.id.sv_jihe_time, "field 'svJiheTime'", SettingView.class);
    view2131297530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_jihe_address, "field 'svJiheAddress' and method 'onViewClicked'");
    target.svJiheAddress = Utils.castView(view, R.id.sv_jihe_address, "field 'svJiheAddress'", SettingView.class);
    view2131297529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_warning, "field 'svWarning' and method 'onViewClicked'");
    target.svWarning = Utils.castView(view, R.id.sv_warning, "field 'svWarning'", SettingView.class);
    view2131297532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlvAddPhotos = Utils.findRequiredViewAsType(source, R.id.rlv_add_photos, "field 'rlvAddPhotos'", RecyclerView.class);
    target.etDestination = Utils.findRequiredViewAsType(source, R.id.et_destination, "field 'etDestination'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutGroupInfoActivity target = this.target;
    // Clearing target first means any later call sees null and throws, so the bindings are
    // released exactly once.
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
    target.svOutDate = null;
    target.svDestination = null;
    target.svJiheTime = null;
    target.svJiheAddress = null;
    target.svWarning = null;
    target.rlvAddPhotos = null;
    target.etDestination = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so these
    // views no longer keep it reachable.
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131297620.setOnClickListener(null);
    view2131297620 = null;
    view2131297531.setOnClickListener(null);
    view2131297531 = null;
    view2131297530.setOnClickListener(null);
    view2131297530 = null;
    view2131297529.setOnClickListener(null);
    view2131297529 = null;
    view2131297532.setOnClickListener(null);
    view2131297532 = null;
  }
}
