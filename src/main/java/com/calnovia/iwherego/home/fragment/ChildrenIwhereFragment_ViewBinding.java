/*
 * Connects a ChildrenIwhereFragment to its views. The constructor finds each required view under
 * source, casts it and stores it in the fragment's fields. It sends the clicks of five views to
 * the fragment's onViewClicked through DebouncingOnClickListener, and keeps those five views so
 * unbind can later remove their listeners. unbind nulls every fragment field set here and clears
 * those listeners. It works only once; a second call throws IllegalStateException.
 */
package com.calnovia.iwherego.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.calnovia.iwherego.R;

public class ChildrenIwhereFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings have already been
   * cleared.
   */
  private ChildrenIwhereFragment target;

  /**
   * Kept only so unbind can detach this view's click listener; the next four fields do the same
   * for locationBtn, showAll, teamManageBtn and tvJoinTeam.
   */
  private View view2131297614;

  private View view2131296949;

  private View view2131297486;

  private View view2131297542;

  private View view2131297602;

  @UiThread
  public ChildrenIwhereFragment_ViewBinding(final ChildrenIwhereFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is not found under source, and the typed forms also
    // throw when the view is of another class; the quoted text names the field in that message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.tvTeamName, "field 'tvTeamName' and method 'onViewClicked'");
    target.tvTeamName = Utils.castView(view, R.id.tvTeamName, "field 'tvTeamName'", TextView.class);
    view2131297614 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession. All five
    // views share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flChooseTeam = Utils.findRequiredView(source, R.id.fl_chooseTeam, "field 'flChooseTeam'");
    target.ryChooseTeamRyview = Utils.findRequiredViewAsType(source, R.id.ry_chooseTeamRyview, "field 'ryChooseTeamRyview'", RecyclerView.class);
    target.moreMemberLayout = Utils.findRequiredViewAsType(source, R.id.moreMemberLayout, "field 'moreMemberLayout'", LinearLayout.class);
    target.member0 = Utils.findRequiredViewAsType(source, R.id.member0, "field 'member0'", ImageView.class);
    target.member1 = Utils.findRequiredViewAsType(source, R.id.member1, "field 'member1'", ImageView.class);
    target.memberLayout0 = Utils.findRequiredView(source, R.id.memberLayout0, "field 'memberLayout0'");
    target.memberLayout1 = Utils.findRequiredView(source, R.id.memberLayout1, "field 'memberLayout1'");
    target.memberName0 = Utils.findRequiredViewAsType(source, R.id.memberName0, "field 'memberName0'", TextView.class);
    target.memberName1 = Utils.findRequiredViewAsType(source, R.id.memberName1, "field 'memberName1'", TextView.class);
    target.showMoreMember = Utils.findRequiredView(source, R.id.showMoreMember, "field 'showMoreMember'");
    view = Utils.findRequiredView(source, R.id.locationBtn, "field 'locationBtn' and method 'onViewClicked'");
    target.locationBtn = Utils.castView(view, R.id.locationBtn, "field 'locationBtn'", Button.class);
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showAll, "field 'showAll' and method 'onViewClicked'");
    target.showAll = Utils.castView(view, R.id.showAll, "field 'showAll'", Button.class);
    view2131297486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.leftBottom = Utils.findRequiredView(source, R.id.leftBottom, "field 'leftBottom'");
    view = Utils.findRequiredView(source, R.id.teamManageBtn, "field 'teamManageBtn' and method 'onViewClicked'");
    // teamManageBtn is stored as a plain View, so no castView call is needed.
    target.teamManageBtn = view;
    view2131297542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvJoinTeam has a click handler but no fragment field, so unbind only clears its listener.
    view = Utils.findRequiredView(source, R.id.tvJoinTeam, "method 'onViewClicked'");
    view2131297602 = view;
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
    ChildrenIwhereFragment target = this.target;
    // The local copy lets this.target be cleared first while the fields below are still reached
    // through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvTeamName = null;
    target.flChooseTeam = null;
    target.ryChooseTeamRyview = null;
    target.moreMemberLayout = null;
    target.member0 = null;
    target.member1 = null;
    target.memberLayout0 = null;
    target.memberLayout1 = null;
    target.memberName0 = null;
    target.memberName1 = null;
    target.showMoreMember = null;
    target.locationBtn = null;
    target.showAll = null;
    target.leftBottom = null;
    target.teamManageBtn = null;

    // Removing the listeners means these views no longer hold a reference back to the fragment
    // through the click callbacks.
    view2131297614.setOnClickListener(null);
    view2131297614 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
    view2131297486.setOnClickListener(null);
    view2131297486 = null;
    view2131297542.setOnClickListener(null);
    view2131297542 = null;
    view2131297602.setOnClickListener(null);
    view2131297602 = null;
  }
}
