/*
 * Binds the family team member management screen's views onto the activity's fields and routes
 * clicks on the back layout to the activity's onViewClicked. The constructor looks up each view by
 * id under a root view, and unbind later clears those fields and detaches the click listener.
 * unbind may run only once per binding.
 */
package com.calnovia.iwherego.familyteam.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.view.CommonErrorView;

public class FamilyTeamMemberManageActivity_ViewBinding implements Unbinder {
  private FamilyTeamMemberManageActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view after the activity's fields
   * are cleared.
   */
  private View llBackView;

  @UiThread
  public FamilyTeamMemberManageActivity_ViewBinding(FamilyTeamMemberManageActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyTeamMemberManageActivity_ViewBinding(final FamilyTeamMemberManageActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error raised for a missing id
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives in quick succession,
    // so onViewClicked does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_TitleRight, "field 'tvTitleRight'", TextView.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.memberList, "field 'memberList'", RecyclerView.class);
    target.errorPage = Utils.findRequiredViewAsType(source, R.id.errorPage, "field 'errorPage'", CommonErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields means a second unbind call reaches the null check and
    // throws.
    FamilyTeamMemberManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.memberList = null;
    target.errorPage = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
