/*
 * Fills IwhereFragment's 22 view fields with views looked up by id in the source layout. It also
 * wires ten views to the fragment's onViewClicked through ButterKnife debouncing listeners. One of
 * those views, tvJoinTeam, is bound only for its click and gets no field. The constructor runs on
 * the UI thread after the layout is inflated. unbind reverses everything once: it nulls the fields
 * in binding order and detaches each listener through its saved view.
 */
package com.calnovia.iwherego.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.calnovia.iwherego.R;

public class IwhereFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value means the bindings were already cleared.
   */
  private IwhereFragment target;

  /**
   * There is one saved view per click binding, ten in all, so unbind can detach the listeners
   * without going through the fragment's fields.
   */
  private View tvTeamNameView;
  private View teamManageBtnView;
  private View talkBtnView;
  private View messageBtnView;
  private View footprintBtnView;
  private View locationBtnView;
  private View beidouBtnView;
  private View showAllView;
  private View moreMemberLayoutView;
  private View tvJoinTeamView;

  @UiThread
  public IwhereFragment_ViewBinding(final IwhereFragment target, View source) {
    this.target = target;

    // Typed lookups cast the found view. A missing id or a view of another class throws
    // IllegalStateException naming the field.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", FrameLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    View view;
    // For a view that is both a field and a click target, the description names both, so a failed
    // lookup reports each of them.
    view = Utils.findRequiredView(source, R.id.tvTeamName, "field 'tvTeamName' and method 'onViewClicked'");
    target.tvTeamName = Utils.castView(view, R.id.tvTeamName, "field 'tvTeamName'", TextView.class);
    tvTeamNameView = view;
    // The debouncing listener drops taps that arrive before the previous click's posted re-enable
    // has run. This means rapid taps on any of these views reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onViewClicked and passes the tapped view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teamManageBtn, "field 'teamManageBtn' and method 'onViewClicked'");
    target.teamManageBtn = Utils.castView(view, R.id.teamManageBtn, "field 'teamManageBtn'", ImageView.class);
    teamManageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talkBtn, "field 'talkBtn' and method 'onViewClicked'");
    target.talkBtn = Utils.castView(view, R.id.talkBtn, "field 'talkBtn'", ImageView.class);
    talkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageBtn, "field 'messageBtn' and method 'onViewClicked'");
    target.messageBtn = Utils.castView(view, R.id.messageBtn, "field 'messageBtn'", ImageView.class);
    messageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.footprintBtn, "field 'footprintBtn' and method 'onViewClicked'");
    target.footprintBtn = Utils.castView(view, R.id.footprintBtn, "field 'footprintBtn'", ImageView.class);
    footprintBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.locationBtn, "field 'locationBtn' and method 'onViewClicked'");
    // locationBtn, beidouBtn and showAll are cast to Button, while the earlier buttons are cast to
    // ImageView. A layout that uses another class for them fails here.
    target.locationBtn = Utils.castView(view, R.id.locationBtn, "field 'locationBtn'", Button.class);
    locationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beidouBtn, "field 'beidouBtn' and method 'onViewClicked'");
    target.beidouBtn = Utils.castView(view, R.id.beidouBtn, "field 'beidouBtn'", Button.class);
    beidouBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showAll, "field 'showAll' and method 'onViewClicked'");
    target.showAll = Utils.castView(view, R.id.showAll, "field 'showAll'", Button.class);
    showAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // leftBottom and flChooseTeam are bound as plain Views, so any view type is accepted.
    target.leftBottom = Utils.findRequiredView(source, R.id.leftBottom, "field 'leftBottom'");
    target.flChooseTeam = Utils.findRequiredView(source, R.id.fl_chooseTeam, "field 'flChooseTeam'");
    target.ryChooseTeamRyview = Utils.findRequiredViewAsType(source, R.id.ry_chooseTeamRyview, "field 'ryChooseTeamRyview'", RecyclerView.class);
    // moreMemberLayout is both a LinearLayout field and a click target.
    view = Utils.findRequiredView(source, R.id.moreMemberLayout, "field 'moreMemberLayout' and method 'onViewClicked'");
    target.moreMemberLayout = Utils.castView(view, R.id.moreMemberLayout, "field 'moreMemberLayout'", LinearLayout.class);
    moreMemberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two member slots each bind an image, a container and a name, in parallel fields suffixed
    // 0 and 1.
    target.member0 = Utils.findRequiredViewAsType(source, R.id.member0, "field 'member0'", ImageView.class);
    target.member1 = Utils.findRequiredViewAsType(source, R.id.member1, "field 'member1'", ImageView.class);
    target.memberLayout0 = Utils.findRequiredView(source, R.id.memberLayout0, "field 'memberLayout0'");
    target.memberLayout1 = Utils.findRequiredView(source, R.id.memberLayout1, "field 'memberLayout1'");
    target.memberName0 = Utils.findRequiredViewAsType(source, R.id.memberName0, "field 'memberName0'", TextView.class);
    target.memberName1 = Utils.findRequiredViewAsType(source, R.id.memberName1, "field 'memberName1'", TextView.class);
    target.showMoreMember = Utils.findRequiredView(source, R.id.showMoreMember, "field 'showMoreMember'");
    target.newMessageRedPoint = Utils.findRequiredView(source, R.id.newMessageRedPoint, "field 'newMessageRedPoint'");
    // The description names only the method, because this view is kept solely so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.tvJoinTeam, "method 'onViewClicked'");
    tvJoinTeamView = view;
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
    IwhereFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the same order the constructor bound them.
    target.main = null;
    target.mapView = null;
    target.tvTeamName = null;
    target.teamManageBtn = null;
    target.talkBtn = null;
    target.messageBtn = null;
    target.footprintBtn = null;
    target.locationBtn = null;
    target.beidouBtn = null;
    target.showAll = null;
    target.leftBottom = null;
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
    target.newMessageRedPoint = null;

    tvTeamNameView.setOnClickListener(null);
    tvTeamNameView = null;
    teamManageBtnView.setOnClickListener(null);
    teamManageBtnView = null;
    talkBtnView.setOnClickListener(null);
    talkBtnView = null;
    messageBtnView.setOnClickListener(null);
    messageBtnView = null;
    footprintBtnView.setOnClickListener(null);
    footprintBtnView = null;
    locationBtnView.setOnClickListener(null);
    locationBtnView = null;
    beidouBtnView.setOnClickListener(null);
    beidouBtnView = null;
    showAllView.setOnClickListener(null);
    showAllView = null;
    moreMemberLayoutView.setOnClickListener(null);
    moreMemberLayoutView = null;
    // tvJoinTeam can be reached only through its saved view, because no fragment field is bound
    // for it.
    tvJoinTeamView.setOnClickListener(null);
    tvJoinTeamView = null;
  }
}
