/*
 * Wires MyJourneyActivity's list and error views to its fields and sends clicks on the back row to
 * its handler, then undoes both on unbind. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any root it is given. Each lookup throws if its id
 * is absent or the view has the wrong type. unbind clears the target before anything else, so a
 * second call throws instead of touching the views again.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.view.CommonErrorView;

public class MyJourneyActivity_ViewBinding implements Unbinder {
  private MyJourneyActivity target;

  /**
   * Kept so unbind can detach the click listener that the constructor set on the back row.
   */
  private View view2131296865;

  @UiThread
  public MyJourneyActivity_ViewBinding(MyJourneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyJourneyActivity_ViewBinding(final MyJourneyActivity target, View source) {
    this.target = target;

    View view;
    target.rvHisJourney = Utils.findRequiredViewAsType(source, R.id.rv_his_journey, "field 'rvHisJourney'", RecyclerView.class);
    target.commonErrorView = Utils.findRequiredViewAsType(source, R.id.cev_error, "field 'commonErrorView'", CommonErrorView.class);
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onViewClicked'");
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view argument is dropped because this handler takes no parameters.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyJourneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHisJourney = null;
    target.commonErrorView = null;

    view2131296865.setOnClickListener(null);
    view2131296865 = null;
  }
}
