/*
 * Connects the activity's annotated fields and its click handler to views. The constructor looks
 * up six required views by id and casts each to its field's type. It also routes clicks on the
 * back and commit views to onViewClicked through debouncing listeners. unbind undoes all of this
 * and may be called only once.
 */
package com.calnovia.iwherego.familyteam.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;

public class CreateFamilyTeamActivity_ViewBinding implements Unbinder {
  private CreateFamilyTeamActivity target;

  private View view2131296435;

  private View view2131296865;

  @UiThread
  public CreateFamilyTeamActivity_ViewBinding(CreateFamilyTeamActivity target) {
    // This constructor binds against the window's decor view, so the content view must already be
    // set; initViews calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateFamilyTeamActivity_ViewBinding(final CreateFamilyTeamActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.teanNum = Utils.findRequiredViewAsType(source, R.id.teanNum, "field 'teanNum'", TextView.class);
    target.teanName = Utils.findRequiredViewAsType(source, R.id.teanName, "field 'teanName'", EditText.class);
    target.nameInTeam = Utils.findRequiredViewAsType(source, R.id.nameInTeam, "field 'nameInTeam'", EditText.class);
    target.childrenGrid = Utils.findRequiredViewAsType(source, R.id.childrenGrid, "field 'childrenGrid'", GridLayout.class);
    target.familyGrid = Utils.findRequiredViewAsType(source, R.id.familyGrid, "field 'familyGrid'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onViewClicked'");
    view2131296865 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
    view2131296435 = view;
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
    CreateFamilyTeamActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.teanNum = null;
    target.teanName = null;
    target.nameInTeam = null;
    target.childrenGrid = null;
    target.familyGrid = null;

    // Removing the listeners stops these views from holding a path back to the activity.
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
  }
}
