/*
 * Binds the views of TeamMemberManageActivity from a layout into the activity's fields, and routes
 * clicks on the back row to the activity's onViewClicked through a ButterKnife debouncing
 * listener. The one-argument constructor searches the activity window's decor view. unbind clears
 * the fields, detaches that listener and may run only once.
 */
package com.calnovia.iwherego.team.activity;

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

public class TeamMemberManageActivity_ViewBinding implements Unbinder {
  private TeamMemberManageActivity target;

  /**
   * Holds the back row so unbind can remove its click listener after the target fields are
   * cleared.
   */
  private View view2131296865;

  @UiThread
  public TeamMemberManageActivity_ViewBinding(TeamMemberManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamMemberManageActivity_ViewBinding(final TeamMemberManageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the layout lacks this id, so a missing
    // view fails at bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    view2131296865 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.memberList, "field 'memberList'", RecyclerView.class);
    target.errorPage = Utils.findRequiredViewAsType(source, R.id.errorPage, "field 'errorPage'", CommonErrorView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TeamMemberManageActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.memberList = null;
    target.errorPage = null;

    view2131296865.setOnClickListener(null);
    view2131296865 = null;
  }
}
