// Generated code from Butter Knife. Do not modify!
package com.calnovia.iwherego.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.calnovia.iwherego.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PubTripActivity_ViewBinding implements Unbinder {
  private PubTripActivity target;

  private View view2131296988;

  private View view2131296865;

  @UiThread
  public PubTripActivity_ViewBinding(PubTripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubTripActivity_ViewBinding(final PubTripActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tripTitle = Utils.findRequiredViewAsType(source, R.id.tripTitle, "field 'tripTitle'", EditText.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    target.nodes = Utils.findRequiredViewAsType(source, R.id.nodes, "field 'nodes'", RecyclerView.class);
    target.nodeDescription = Utils.findRequiredViewAsType(source, R.id.nodeDescription, "field 'nodeDescription'", EditText.class);
    target.nodesImg = Utils.findRequiredViewAsType(source, R.id.nodesImg, "field 'nodesImg'", RecyclerView.class);
    target.addNode = Utils.findRequiredViewAsType(source, R.id.addNode, "field 'addNode'", TextView.class);
    target.subNode = Utils.findRequiredViewAsType(source, R.id.subNode, "field 'subNode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onViewClicked'");
    view2131296865 = view;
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
    PubTripActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tripTitle = null;
    target.startTime = null;
    target.endTime = null;
    target.description = null;
    target.nodes = null;
    target.nodeDescription = null;
    target.nodesImg = null;
    target.addNode = null;
    target.subNode = null;
    target.submit = null;

    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
  }
}
