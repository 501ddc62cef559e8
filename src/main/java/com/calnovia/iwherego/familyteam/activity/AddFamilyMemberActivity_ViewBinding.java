/*
 * Binds AddFamilyMemberActivity's views by id into its fields and routes clicks on llBack and
 * tv_TitleRight to onViewClicked. It keeps those two views so unbind can later detach their
 * listeners. It must be built after the layout is set, because the required lookups fail when an
 * id is absent. unbind clears every field and may run only once.
 */
package com.calnovia.iwherego.familyteam.activity;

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

public class AddFamilyMemberActivity_ViewBinding implements Unbinder {
  private AddFamilyMemberActivity target;

  private View llBackView;

  private View tvTitleRightView;

  @UiThread
  public AddFamilyMemberActivity_ViewBinding(AddFamilyMemberActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFamilyMemberActivity_ViewBinding(final AddFamilyMemberActivity target, View source) {
    this.target = target;

    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before calling
    // onViewClicked.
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
    target.tvTitleRightImg = Utils.findRequiredViewAsType(source, R.id.tv_TitleRightImg, "field 'tvTitleRightImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFamilyMemberActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of passing
    // silently.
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
    target.ivHead = null;
    target.etName = null;
    target.etNumber = null;

    // Listeners are detached so the retained views no longer reference the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
