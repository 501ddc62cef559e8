/*
 * Shows where the members of a child team are on an AMap map, and lets the user switch teams, act
 * on a member, share a child's position and start navigation. Refresh runs through one Handler
 * message with what 0. Each time it is handled, the team list and then the member list are
 * fetched, grid data is requested for the visible map region, and the next run is booked 20
 * seconds later. The chosen team is saved in SPUtils under "lastFamilyTeamNum" and held in
 * currentChildTeam, which gates most actions. The latest grid reply is kept in data and read by
 * the member panel, the more-member dialog adapter and translateY.
 */
package com.calnovia.iwherego.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pridetra.libumengshare.ShareContent;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.familyteam.activity.FamilyTeamManageActivity;
import com.calnovia.iwherego.home.bean.NavLineBean;
import com.calnovia.iwherego.home.grid.GridDataBean;
import com.calnovia.iwherego.home.grid.GridPanelMembers;
import com.calnovia.iwherego.home.grid.GridPosMembers;
import com.calnovia.iwherego.home.ui.ChildInformationView;
import com.calnovia.iwherego.home.ui.HF2ChooseTeamRecyclerAdapter;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.activity.AddTeamSelectActivity;
import com.calnovia.iwherego.team.bean.TeamListBean;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;
import com.calnovia.iwherego.team.bean.TeamUserInfoBean;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.NavgationIntentUtil;
import com.calnovia.iwherego.utils.PhoneUtils;
import com.calnovia.iwherego.utils.RyMessageHandler;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.iwherego.utils.ShareUtil;
import com.calnovia.iwherego.utils.map.IAmapUtils;
import com.calnovia.iwherego.view.map.MapController;
import com.calnovia.iwherego.view.map.MapGridDataHelper;
import com.calnovia.libumengbase.UmengTJUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import org.json.JSONObject;

/**
 * 孩子团队位置地图fragment
 */
public class ChildrenIwhereFragment extends HomeBaseMapFragment implements MapController.MapChangeListener {


    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.locationBtn)
    Button locationBtn;
    @BindView(R.id.showAll)
    Button showAll;
    /**
     * Bottom-left controls, moved up by the current translateY offset so they stay above the panel
     * that covers the map.
     */
    @BindView(R.id.leftBottom)
    View leftBottom;
    @BindView(R.id.tvTeamName)
    TextView tvTeamName;
    /**
     * Overlay that holds the team chooser list. chooseTeam toggles it, and tapping the overlay
     * itself hides it.
     */
    @BindView(R.id.fl_chooseTeam)
    View flChooseTeam;
    @BindView(R.id.ry_chooseTeamRyview)
    RecyclerView ryChooseTeamRyview;
    /**
     * Slots 0 and 1 show the first two panel members from the grid reply. Slot 1 is set to GONE
     * when there is only one.
     */
    @BindView(R.id.memberLayout0)
    View memberLayout0;
    @BindView(R.id.memberName0)
    TextView memberName0;
    @BindView(R.id.member0)
    ImageView member0;
    @BindView(R.id.memberLayout1)
    View memberLayout1;
    @BindView(R.id.memberName1)
    TextView memberName1;
    @BindView(R.id.member1)
    ImageView member1;
    /**
     * Shown only when the grid reply has more than two panel members. The rest are reached through
     * the dialog.
     */
    @BindView(R.id.showMoreMember)
    View showMoreMember;
    /**
     * Hidden whenever the panel offset translateY is above 100, so it does not overlap the raised
     * panel.
     */
    @BindView(R.id.moreMemberLayout)
    LinearLayout moreMemberLayout;
    /**
     * Visible only while a team is selected. noTeamOfMap makes it invisible again.
     */
    @BindView(R.id.teamManageBtn)
    View teamManageBtn;
    /**
     * Created again on each initView and bound with this fragment as listener, so camera moves
     * come back through onMapChange.
     */
    MapController mapController;

    HF2ChooseTeamRecyclerAdapter hf2ChooseTeamRecyclerAdapter;
    /**
     * Built with the looper of the thread that creates the fragment, so refresh runs on that
     * thread together with the view updates it makes.
     */
    private Handler handler = new Handler(new MyHandlerCallBack());
    class MyHandlerCallBack implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
            // Only what 0 is used. It means a full refresh cycle.
            if(msg.what==0){
                // Dropping any queued refresh first means bursts of requests collapse into one
                // cycle: resume, map moves, team changes and removals all post what 0. The
                // reschedule below then leaves exactly one pending message.
                handler.removeMessages(0);
                // An empty user id means nobody is signed in, so the map and chooser are reset
                // instead of fetched.
                if(!TextUtils.isEmpty(IApplication.getInstance().getUserId_2())) {
                    // Both calls are asynchronous. getGridData reads currentChildTeam as it stands
                    // before the team list returns. On the very first cycle that is still null, so
                    // the grid fetch is skipped until the next cycle or a map move.
                    getChildTeamList();
                    getGridData();
                }else{
                    noTeamOfMap();
                }
                // 20 * 1000 = 20000 ms between automatic refreshes, as long as the fragment is not
                // paused.
                handler.sendEmptyMessageDelayed(0,20*1000);//20秒刷新孩子位置
            }
            return true;
        }
    }



    /**
     * Last successful team list reply. It is null after a non-200 status or when the map is reset
     * to the no-team state.
     */
    TeamListBean teamListBean;
    /**
     * Replaced only when a member-list reply has status 200. memberClick searches it to find the
     * member behind a click.
     */
    TeamMemberListBean teamMemberListBean;
    /**
     * Selected team. It is set from the saved team number, the first team in the list, or a
     * chooser click, and is null when there is none.
     */
    TeamListBean.TeamBreifBean currentChildTeam;
    /**
     * Supplied by setChildrenIwhereFragment and used without a null check in the team and member
     * callbacks, so it must be set before the first refresh.
     */
    ChildInformationView childInformationView;

    public void setChildrenIwhereFragment(ChildInformationView childInformationView) {
        this.childInformationView = childInformationView;
    }

    /**
     * translateY is the last panel offset in pixels. mapHeight is the screen height from the last
     * translateY call, and it stays 0 until that call.
     */
    int translateY = 0;
    int mapHeight = 0;

    /**
     * Reused if onCreateView runs again without onDestroyView. onDestroyView clears it, so the
     * next creation inflates and binds again.
     */
    View rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //使一个frgment 的view 只被创建一次

        if (rootView == null) {
            // Inflated without a parent because the same view may be attached to different
            // containers. The cached path detaches it from its old parent first.
            rootView = inflater.inflate(R.layout.fragment_children_where, null);
            // Keeps the unbinder so onDestroyView can release the bound views.
            unbinder = ButterKnife.bind(this, rootView);
        } else if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }


        // The base class map setup runs on mapView before initView binds the controller to
        // mapView.getMap().
        initMap(savedInstanceState,mapView);
        // Runs on both the new and the cached path, so a new MapController, chooser adapter and
        // delayed refresh are created each time.
        initView();

        return rootView;
    }



    /**
     * 可平移
     * @param y
     * @param topToBottomSpace
     * @param screenHeight
     */
    public void translateY(float y, float topToBottomSpace, float screenHeight) {
        // Saves the full screen height so that initView can restore the map height after the view
        // is recreated.
        this.mapHeight = (int) screenHeight;
        // This is the panel height the move would give, measured from the bottom. When it reaches
        // half the screen, y is cut down so the panel stops at exactly half. Example: screen 2000,
        // topToBottomSpace 1800, y 900 gives 200 + 900 = 1100 ≥ 1000, so y becomes 1000 − 200 =
        // 800.
        float tempTopToBottomSpace = screenHeight - topToBottomSpace + y;
        if (tempTopToBottomSpace >= screenHeight / 2) {
            y = screenHeight / 2 - (screenHeight - topToBottomSpace);
        }
        // Before binding, leftBottom is null and the view changes are skipped. The offset is still
        // stored below so initView can apply it later.
        if (leftBottom != null) {
            leftBottom.setTranslationY(-y);
            ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
            // The map shrinks by the offset. With the example above the height is 2000 − 800 =
            // 1200.
            layoutParams.height = (int) (mapHeight-y);
            mapView.setLayoutParams(layoutParams);
        }
        translateY = (int) y;
        // Once the panel rises past 100 pixels, the member strip is hidden. It only matters when
        // the last grid reply had panel members.
        if(data!=null && data.getPanelMembers()!=null && data.getPanelMembers().size()>0){
            if(translateY>100){
                moreMemberLayout.setVisibility(View.INVISIBLE);
            }else{
                moreMemberLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        // Replays an offset that arrived before this view existed. mapHeight stays 0 until
        // translateY has been called once.
        if(mapHeight != 0){
            ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
            layoutParams.height = mapHeight-translateY;
            mapView.setLayoutParams(layoutParams);
        }
        if (leftBottom != null) {
            leftBottom.setTranslationY(-translateY);
        }
        mapController = new MapController(getActivity());
        mapController.bindMap(mapView,mapView.getMap(),this);

        ryChooseTeamRyview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        hf2ChooseTeamRecyclerAdapter = new HF2ChooseTeamRecyclerAdapter(getActivity());
        ryChooseTeamRyview.setAdapter(hf2ChooseTeamRecyclerAdapter);
        // A chooser pick hides the overlay and selects the team. changeTeam then saves it and
        // starts an immediate refresh.
        hf2ChooseTeamRecyclerAdapter.setOnClick(new HF2ChooseTeamRecyclerAdapter.ItemOnClick() {
            @Override
            public void itemClick(int position, TeamListBean.TeamBreifBean data) {
                flChooseTeam.setVisibility(View.INVISIBLE);
                String teamNum = data.getTeamNum();
                String teamName = data.getTeamName();
                currentChildTeam = data;
                changeTeam(teamName,teamNum);
            }
        });

        // First refresh after 1500 ms, and only if still resumed. onResume also posts one after
        // 500 ms, and the handler's removeMessages(0) keeps these from stacking.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed()) {
                    refreshData();
                }
            }
        },1500);

    }

    /**
     * Public entry for an immediate full refresh. Member removal calls it after success.
     */
    public void refreshData(){
        handler.sendEmptyMessage(0);
    }

    /**
     * 查询孩子团队列表
     */
    private void getChildTeamList() {
        Net.getInstance().getUserJoinChildTeamList(IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String bodyRecord) {
                // fastjson maps the whole reply body onto TeamListBean. The status check below
                // decides whether the list is used.
                teamListBean = JSON.parseObject(bodyRecord, TeamListBean.class);

                // A cycle that starts with no team selected always refreshes the parent and clears
                // the markers.
                boolean needRefresh = false;
                if(currentChildTeam==null){
                    needRefresh = true;
                }

                // Here the status is compared as the string "200". The member-list reply below
                // compares an int instead.
                if ("200".equals(teamListBean.getServer_status())) {

                    /**
                     * 上次选中的孩子团队.
                     */
                    String lastFamilyTeamNum = SPUtils.getString(IApplication.getInstance(), "lastFamilyTeamNum");

                    if(teamListBean.getList()!=null){
                        boolean find = false;

                        //检查上次选中的团队是否还在列表中.
                        for (int i = 0; i < teamListBean.getList().size(); i++) {
                            TeamListBean.TeamBreifBean bean = teamListBean.getList().get(i);
                            // Keeps the saved choice if the team is still in the list. Example:
                            // saved "T2" and list [T1, T2] selects T2. needRefresh stays false
                            // unless nothing was selected before.
                            if(bean.getTeamNum().equals(lastFamilyTeamNum)){
                                currentChildTeam = bean;
                                find = true;
                                break;
                            }
                        }

                        // The saved team has gone, so the selection is cleared and marked for
                        // refresh. Example: saved "T9" and list [T1, T2] falls through to T1
                        // below.
                        if(!find){
                            currentChildTeam = null;
                            needRefresh = true;
                        }

                        //默认选第一个
                        if(currentChildTeam ==null&&teamListBean.getList().size()>0){
                            currentChildTeam =teamListBean.getList().get(0);
                            SPUtils.save(IApplication.getInstance(),"lastFamilyTeamNum", currentChildTeam.getTeamNum());
                        }
                    }else{
                        // A null list is treated as having no team at all.
                        noTeamOfMap();
                    }
                } else {
                    // On a failed status the list is dropped but currentChildTeam is kept, so the
                    // map keeps showing the previous team.
                    teamListBean = null;
                }

                // When the selection changed or was missing, the parent is told to reload its
                // information and the old team's markers are cleared. The parent is assumed to be
                // a HomeFragment.
                if (needRefresh) {
                    if(getParentFragment()!=null){
                        ((HomeFragment)getParentFragment()).refreshInformations();
                    }
                    if(mapController!=null) {
                        mapController.clearMarker();
                    }
                }

                // Runs after every reply, including failures, so the label and child view always
                // match currentChildTeam.
                getTeamMemberInfo();
            }
        });
    }

    private void getTeamMemberInfo(){
        // tvTeamName is null once the views are unbound, so the callback stops here if the view
        // has gone.
        if (tvTeamName == null) {
            return;
        }
        if(currentChildTeam !=null) {

            teamManageBtn.setVisibility(View.VISIBLE);

            // Points the child information view at the selected team before the member list
            // arrives.
            childInformationView.setTeamNum(currentChildTeam.getTeamNum());
            tvTeamName.setText(currentChildTeam.getTeamName());
            tvTeamName.setBackgroundResource(R.drawable.bg_radius4_white_aphla);
            tvTeamName.setTextColor(getResources().getColor(R.color.color_333));
            tvTeamName.setCompoundDrawables(getResources().getDrawable(R.mipmap.arrow_down_gray),null,null,null);

            // The member list decides whether the child view shows the child's information or the
            // prompt to add a child.
            Net.getInstance().getFamilyMemberList(currentChildTeam.getTeamNum(), IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
                @Override
                public void back(String result) {
                    TeamMemberListBean listBean = JSON.parseObject(result, TeamMemberListBean.class);

                    // Only a reply with status 200 replaces teamMemberListBean. A failed reply
                    // leaves the child view as it was.
                    if (listBean.getServer_status() == 200) {

                        teamMemberListBean = listBean;

                        if (teamMemberListBean.getList() != null) {
                            boolean hasChild = false;
                            for (int i = 0; i < teamMemberListBean.getList().size(); i++) {
                                TeamMemberListBean.DataBean member = teamMemberListBean.getList().get(i);

                                Log.e("iwhere", member.getRole() + " member.getRole().equals(Const.ROLE_TEAM_CHILD) " + member.getRole().equals("20"));

                                // "20" 为孩子角色
                                if (member.getRole().equals("20")) {
                                    hasChild = true;
                                    childInformationView.showInformation();
                                    if (childInformationView.firstLoad) {
                                        childInformationView.refreshInformations();
                                    }
                                    break;
                                }
                            }

                            // The team has members but no child role, so the add-child prompt is
                            // shown.
                            if (!hasChild) {
                                childInformationView.showAddChild();
                            }
                        }
                    }
                }
            });
        }else{
            noTeamOfMap();
        }
    }

    /**
     * 没有团队的时候
     */
    private void noneTeam(){
        // Tells the child view there is no team and sets the label text, without touching the map
        // or chooser.
        childInformationView.noneTeam();
        tvTeamName.setText("加新团");
    }

    /**
     * 没有团队时重置地图和团队选择
     */
    private void noTeamOfMap(){
        // Does nothing while the views are unbound. Otherwise it restyles the label as a join
        // button with no arrow, clears the selection and list, resets the child view and empties
        // the chooser.
        if (tvTeamName != null) {
            tvTeamName.setText("加新团");
            tvTeamName.setBackgroundResource(R.drawable.bg_radius4_28c69f);
            tvTeamName.setTextColor(getResources().getColor(R.color.white));
            tvTeamName.setCompoundDrawables(null, null, null, null);
            teamManageBtn.setVisibility(View.INVISIBLE);
            teamListBean = null;
            currentChildTeam = null;
            noneTeam();
            // Passing null data clears the member markers from the map.
            mapController.refreshMapView(null, false);
            hf2ChooseTeamRecyclerAdapter.getDatas().clear();
            hf2ChooseTeamRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 切换团队.
     * @param teamName
     * @param teamNum
     */
    private void changeTeam(String teamName,String teamNum){

        // Saving first means the next getChildTeamList finds this team and keeps it selected.
        SPUtils.save(IApplication.getInstance(), "lastFamilyTeamNum", teamNum);
        tvTeamName.setText(teamName);
        tvTeamName.setBackgroundResource(R.drawable.bg_radius4_white_aphla);
        tvTeamName.setTextColor(getResources().getColor(R.color.color_333));
        tvTeamName.setCompoundDrawables(getResources().getDrawable(R.mipmap.arrow_down_gray),null,null,null);

        // Looks the team up again by number in the last list. If it is not there, the chooser's
        // own bean set before the call is kept.
        if (teamListBean != null && teamListBean.getList()!=null) {
            for (int i = 0; i < teamListBean.getList().size(); i++) {
                TeamListBean.TeamBreifBean team = teamListBean.getList().get(i);
                if (teamNum.equals(team.getTeamNum())) {
                    currentChildTeam = team;
                    break;
                }
            }
        }

        // The parent reloads its information for the new team, just as when getChildTeamList
        // changes the selection.
        if(getParentFragment()!=null){
            ((HomeFragment)getParentFragment()).refreshInformations();
        }

        // Immediate refresh: team list, then members, then grid data for the new team.
        handler.sendEmptyMessage(0);
    }
    private void chooseTeam() {
        // With no list or no selection, a tap on the team label starts the join flow instead of
        // opening the chooser.
        if(teamListBean!=null && teamListBean.getList().size() >0 && currentChildTeam!=null){
            // The label works as a toggle. A second tap while the overlay is shown hides it.
            if(!flChooseTeam.isShown()) {
                flChooseTeam.setVisibility(View.VISIBLE);
                // Gives the adapter the teams and the current team name, refreshed on every
                // opening.
                hf2ChooseTeamRecyclerAdapter.addData(teamListBean.getList(), currentChildTeam.getTeamName());
                flChooseTeam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flChooseTeam.setVisibility(View.GONE);
                    }
                });

                ViewGroup.LayoutParams layoutParams = ryChooseTeamRyview.getLayoutParams();
                // More than 5 teams caps the list at the w250dp dimension so it scrolls. Five or
                // fewer let it wrap its content.
                if (teamListBean.getList().size() > 5) {
                    layoutParams.height = (int) getResources().getDimension(R.dimen.w250dp);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                ryChooseTeamRyview.setLayoutParams(layoutParams);

            }else{
                flChooseTeam.setVisibility(View.GONE);
            }
        }else{
            joinTeam();
        }
    }

    /**
     * 没有团队,  加新团
     */
    private void joinTeam(){

        // Opens team creation or joining with the "type" extra set to "1".
        Intent intentTeamFamily = new Intent(getActivity(), AddTeamSelectActivity.class);
        intentTeamFamily.putExtra("type", "1");
        startActivity(intentTeamFamily);

        UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "JRT_click_JXT");
    }

    /**
     * 请求团队中的其他人位置.
     */
    private void getGridData(){
        // Grid data needs a map, a team and a sized map view. A missing one skips this cycle
        // quietly.
        if(aMap ==null || currentChildTeam ==null||mapView==null){
            return;
        }
        Projection pj = aMap.getProjection();
        // The request covers the visible region: screen point (0,0) is the top-left corner and
        // (width, height) is the bottom-right, both turned into LatLng, plus the current zoom.
        MapGridDataHelper.getGridData( currentChildTeam.getTeamNum(), pj.fromScreenLocation(new Point(0, 0)), pj.fromScreenLocation(new Point(mapView.getWidth(), mapView.getHeight())), aMap.getCameraPosition().zoom, new MapGridDataHelper.Callback() {
            @Override
            public void onDataBack(GridDataBean data) {
                Log.e("yk","onDataBack");
                // The reply may arrive after the fragment is detached or its views unbound. Then
                // it is dropped.
                if (getActivity() == null || moreMemberLayout == null) {
                    return;
                }
                // The reply is cached before the map redraws, so the more-member adapter and
                // translateY see the same data the markers came from.
                if (data != null && data.getServer_status().equals("200")) {
                    ChildrenIwhereFragment.this.data = data;
                    mapController.refreshMapView(data, true, true);

                    // Refreshing the map makes new markers, so the clicked marker is found again
                    // by user id.
                    findMarkerToShowInfo();

                    if (data.getPanelMembers() != null && data.getPanelMembers().size() > 0) {
                        ChildrenIwhereFragment.this.data = data;
                        moreMemberLayout.setVisibility(View.VISIBLE);
                        // Avatar loads are skipped once the activity is destroyed. Glide needs a
                        // live activity to load into.
                        if(!getActivity().isDestroyed()) {
                            setPanelMember(memberLayout0, memberName0, member0, data.getPanelMembers().get(0));
                            if (data.getPanelMembers().size() > 1) {
                                setPanelMember(memberLayout1, memberName1, member1, data.getPanelMembers().get(1));
                            } else {
                                memberLayout1.setVisibility(View.GONE);
                            }
                        }
                        // Example: three panel members fill both slots and show the more button.
                        // One member hides slot 1 and the more button.
                        if (data.getPanelMembers().size() > 2) {
                            showMoreMember.setVisibility(View.VISIBLE);
                        } else {
                            showMoreMember.setVisibility(View.GONE);
                        }

                        // Applied again here because the strip was made visible above, while a
                        // raised panel above 100 pixels must still hide it.
                        if (translateY > 100) {
                            moreMemberLayout.setVisibility(View.INVISIBLE);
                        } else {
                            moreMemberLayout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // No panel members, so there is nothing to show in the strip.
                        moreMemberLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A failed or null reply clears the member markers instead of leaving stale
                    // ones.
                    mapController.refreshMapView(null, false,true);
                }
            }
        });
    }

    ShowOnBottomDialog moreMemberDialog;
    RecyclerView memberRecyclerView;

    /**
     * Reads the fragment's data at bind time, so each notifyDataSetChanged shows the latest grid
     * reply.
     */
    RecyclerView.Adapter moreMemberAdapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(getActivity(), R.layout.item_more_menber, null);
            return new MoreMemberViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MoreMemberViewHolder h = (MoreMemberViewHolder) holder;
            // The position indexes panel members directly. getItemCount below keeps it in range.
            final GridPanelMembers dataMember = data.getPanelMembers().get(position);
            h.name.setText(dataMember.getNickName());

            // Avatar loads are skipped once the activity is destroyed, as in the panel.
            if(!getActivity().isDestroyed()) {
                Glide.with(getActivity()).load(dataMember.getAvatar()).centerCrop()
                        .bitmapTransform(new CropCircleTransformation(getActivity())).into(h.imageView);
            }
            // A tap fetches that member's team info using the application's current team number. A
            // reply with status 200 is converted with asTeamMenberListBean.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击时,请求一次列表中的单个个体接口
                    Net.getInstance().getTeamUserInfo(IApplication.getInstance().getTeamNum(), IApplication.getInstance().getUserId_2(), dataMember.getUserId(),  new Net.CallBackString() {
                        @Override
                        public void back(String result) {
                            TeamUserInfoBean data = JSON.parseObject(result, TeamUserInfoBean.class);
                            if (data != null && data.getServer_status() == 200) {
                                data.asTeamMenberListBean();
                            }
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when there is no reply, no panel list or an empty list. Otherwise it
            // returns the panel list size.
            return data!=null && data.getPanelMembers()!=null && data.getPanelMembers().size()>0?data.getPanelMembers().size():0;
        }
    };
    /**
     * 团队中的个人信息
     */
    GridDataBean data;

    /**
     * 展示更多团员.
     */
    private void showMoreMemberDialog() {

        // The dialog and its 5-column grid are built once on first use, then reused for every
        // later opening.
        if (moreMemberDialog == null) {
            moreMemberDialog = ((BaseActivity) getActivity()).creatDialog(R.layout.more_member_layout, null, null, Gravity.CENTER);
            memberRecyclerView = (RecyclerView) moreMemberDialog.getShowView().findViewById(R.id.menberRyview);
            memberRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            memberRecyclerView.setAdapter(moreMemberAdapter);
        }
        // Rebinds against the current data before showing, because the grid may have changed since
        // the last opening.
        moreMemberAdapter.notifyDataSetChanged();
        moreMemberDialog.show();
    }

    /**
     * Holds the avatar and name views, looked up once per inflated item.
     */
    class MoreMemberViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name;

        public MoreMemberViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_menber_userhead);
            this.name = (TextView) itemView.findViewById(R.id.tv_menber_name);
        }
    }

    /**
     * 展示面板中的成员
     * @param layout
     * @param name
     * @param head
     * @param member
     */
    private void setPanelMember(View layout, TextView name, ImageView head, final GridPanelMembers member) {
        // Online status 1 gets a round avatar. Any other value adds a grayscale filter to mark the
        // member as offline.
        if (member.getOnline() == 1) {
            Glide.with(getActivity()).load(member.getAvatar()).placeholder(R.mipmap.user_head_default).centerCrop()
                    .bitmapTransform(new CropCircleTransformation(getActivity())).into(head);
        } else {
            Glide.with(getActivity()).load(member.getAvatar()).placeholder(R.mipmap.user_head_default).centerCrop()
                    .bitmapTransform(new CropCircleTransformation(getActivity()), new GrayscaleTransformation(getActivity())).into(head);
        }
        // A tap on the slot opens the member action dialog for this user id.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberClick(member.getUserId());
            }
        });
        name.setText(member.getNickName());
        // Set visible explicitly because slot 1 may have been set to GONE by an earlier reply with
        // one member.
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * 点击团队中的个人
     */
    ShowOnBottomDialog memberClickDialog;

    /**
     * Builds the member action dialog once. Each click then sets which buttons are shown and which
     * member they act on.
     */
    private void memberClick(final String memberId) {

        if (memberClickDialog == null) {

            memberClickDialog = ((BaseActivity) getActivity()).creatDialog(R.layout.view_child_marker_click, new int[]{R.id.main, R.id.phone, R.id.share, R.id.daohang, R.id.remove}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member comes from the dialog view's tag. It is set below just before
                    // show, so every button acts on the member clicked last.
                    TeamMemberListBean.DataBean member = (TeamMemberListBean.DataBean) memberClickDialog.getShowView().getTag();
                    switch (v.getId()) {
                        case R.id.daohang:
                            // Navigation goes to the member's last reported coordinates.
                            showNavgationDialog(member.getLocLat(), member.getLocLng());
                            UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "JRT_click_DH");
                            break;
                        case R.id.phone:
                            // Calls the member's phone number with its zone.
                            PhoneUtils.call((BaseActivity) getActivity(), member.getPhone(), member.getPhoneZone());
                            UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "JRT_click_LT");
                            break;
                        case R.id.remove:
                            removeMember(member.getUserId());
                            UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "JRT_click_YC");
                            break;
                        case R.id.share:
                            // Sharing is allowed only while a team is selected.
                            if (currentChildTeam != null) {
                                shareBabyLocation(member);
                                UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "JRT_click_FX");
                            }
                            break;
                        default:
                            break;
                    }
                }

            }, Gravity.CENTER, true);
        }

        // The remove button is hidden when the current user is not the team's userId. This
        // check runs each time a member is clicked.
        if (!IApplication.getInstance().getUserId_2().equals(currentChildTeam.getUserId())) {
            memberClickDialog.getShowView().findViewById(R.id.remove).setVisibility(View.INVISIBLE);
        } else {
            memberClickDialog.getShowView().findViewById(R.id.remove).setVisibility(View.VISIBLE);
        }

        // The dialog opens only if the member id is in the cached member list. A member missing
        // from it, for example before the list has loaded, gets no dialog.
        if (teamMemberListBean != null&&teamMemberListBean.getList()!=null) {
            for (TeamMemberListBean.DataBean member : teamMemberListBean.getList()) {
                if (member.getUserId().equals(memberId)) {
                    memberClickDialog.getShowView().setTag(member);
                    memberClickDialog.show();
                    break;
                }
            }
        }
        // This tap event is recorded even when no dialog was shown.
        UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "JRT_click_TX");
    }

    /**
     * 分享宝贝的位置
     *
     * @param data
     */
    private void shareBabyLocation(TeamMemberListBean.DataBean data) {

        // The share link carries the member's longitude, latitude and user id, in that order, as
        // path segments, with a fixed title, text and logo image.
        ShareUtil shareUtil = new ShareUtil((BaseActivity) getActivity());
        ShareContent shareContent = new ShareContent();

        shareContent.setActionurl("http://www.share-host.example//share/gr/child/" + data.getLocLng() + "/" + data.getLocLat() + "/" + data.getUserId());
        shareContent.setTitle("北斗指路");
        shareContent.setContent("我的宝贝位置");
        shareContent.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.logo_user));
        shareUtil.showDefaultShare(shareContent, "分享宝贝位置到：");

    }

    /**
     * 导航地图的aler
     *
     * @param desLat
     * @param desLng
     */

    public void showNavgationDialog(final double desLat, final double desLng) {

        // The user's own location is read once when the dialog is built. Every provider below uses
        // it as the start point.
        final AMapLocation location = IApplication.getInstance().getLocation();
        ShowOnBottomDialog showOnBottomDialog = ((BaseActivity) getActivity()).creatDialog(R.layout.item_choose_navgation, new int[]{R.id.tvMapBaidu, R.id.tvMapCancle, R.id.tvMapGaode, R.id.tvMapGoogle}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.tvMapBaidu:
                        // For Baidu, both the start point and the destination go through
                        // gaoDeToBaidu first. The other providers get the coordinates as they are.
                        double[] doubles = NavgationIntentUtil.gaoDeToBaidu(location.getLatitude(), location.getLongitude());
                        double[] doubles1 = NavgationIntentUtil.gaoDeToBaidu(desLat, desLng);
                        NavgationIntentUtil.guidByBaidu(getActivity(), String.valueOf(doubles[0]), String.valueOf(doubles[1]), "", String.valueOf(doubles1[0]), String.valueOf(doubles1[1]), "", "A", "北斗指路");
                        break;
                    case R.id.tvMapCancle:
                        // Cancel removes the drawn route and drops the saved navigation record for
                        // the application's current team.
                        clearDaoHangLine();
                        cancleNavLineOfTeamNum(IApplication.getInstance().getTeamNum());
                        break;
                    case R.id.tvMapGaode:
                        NavgationIntentUtil.guidByGaode(getActivity(), "北斗指路", String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), "", String.valueOf(desLat), String.valueOf(desLng), "");
                        break;
                    case R.id.tvMapGoogle:
                        NavgationIntentUtil.guidByGoogle(getActivity(), String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), String.valueOf(desLat), String.valueOf(desLng));
                        break;
                    default:
                        break;
                }
            }
        }, Gravity.BOTTOM, true);


        // Any dismissal also clears the route and the record, including one after a map app has
        // been picked.
        showOnBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clearDaoHangLine();
                cancleNavLineOfTeamNum(IApplication.getInstance().getTeamNum());
            }
        });
    }

    /**
     * 移除成员
     *
     * @param memberId
     */
    private void removeMember(final String memberId) {


        // Asks for confirmation first. Only the left button, labelled yes, removes the member.
        RyMessageHandler.showBtnsDialog((BaseActivity) getActivity(), "是", "否", "", "是否移除?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.left) {//移除

                    ((BaseActivity)getActivity()).showLoadingDialog();
                    Net.getInstance().removeTeamUser(currentChildTeam.getTeamNum(),
                            IApplication.getInstance().getUserId_2(), memberId, new Net.CallBackString() {
                                @Override
                                public void back(String bodyRecord) {
                                    
                                    ((BaseActivity) getActivity()).hideLoadingDialog();
                                    // This reply is judged by its "state" field. A value of 1
                                    // means success and starts a refresh, and any other value
                                    // shows a failure toast.
                                    JSONObject object = JsonTools.getJSONObject(bodyRecord);
                                    int state = JsonTools.getInt(object, "state");
                                    if (1 == state) {
                                        refreshData();
                                    } else {
                                        showToast("操作失败");
                                    }
                                }
                            });

                }
            }
        });

    }

    /**
     * 标记的记录,点击的是否是  小孩,
     * marker点击之后,记录标记,
     */
    Marker clickMarker;

    /**
     * marker点击
     * @param marker
     */
    @Override
    public void onMarkerClick(Marker marker) {
        // Every clicked marker is recorded for findMarkerToShowInfo. Only markers holding a member
        // with role 20 open the action dialog.
        clickMarker=marker;
        if(marker.getObject() instanceof GridPosMembers && 20 == ((GridPosMembers)marker.getObject()).getRole()){
            memberClick(((GridPosMembers) marker.getObject()).getUserId());
        }
    }


    /** 是否是导航线.
     */
    boolean isNavLineToAccess=false;

    /**
     * 查找标记显示图标
     */
    private void findMarkerToShowInfo(){
        // Markers are rebuilt on each refresh, so the old clickMarker no longer sits on the map.
        // It is swapped for the new marker with the same user id.
        if(clickMarker!=null){
            List<Marker> markers = mapController.getProxyMarkers();
            Object object1;
            Object object2;
            for (Marker marker : markers) {
                object1 = marker.getObject();
                object2 = clickMarker.getObject();

                // Only member markers are matched, and only while isNavLineToAccess is false.
                if (object1 instanceof GridPosMembers && object2 instanceof GridPosMembers && !isNavLineToAccess){
                    GridPosMembers member1 = (GridPosMembers) object1;
                    GridPosMembers member2 = (GridPosMembers) object2;
                    String obj1 = member1.getUserId();
                    String obj2 = member2.getUserId();
                    if (obj1.equals(obj2)){
                        clickMarker = marker;
                        // The info window stays open while a route is drawn and is hidden when
                        // there is none.
                        if(isHasDaoHangLine()){
                            marker.showInfoWindow();
                        }else{
                            marker.hideInfoWindow();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Polylines of the route now drawn. clearDaoHangLine removes them from the map and empties the
     * list.
     */
    List<Polyline> polyLines = new ArrayList<>();
    /**
     * One navigation record per team number. A new route for the same team replaces the old
     * record.
     */
    private Map<String, NavLineBean> teamNumNavLinesMap = new HashMap<>();

    /**
     * 是否包含导航线
     * @return
     */
    public boolean isHasDaoHangLine(){
        // True exactly when at least one route polyline is on the map.
        return polyLines.size()>0?true:false;
    }


    /**
     * 导行
     * @param latLng 目的地, 起点 为自己当前位置
     * @param isMenber
     */
    public void daohang(final LatLng latLng, final boolean isMenber) {
        // The old route is cleared first, so only one route is ever drawn.
        clearDaoHangLine();
        // The route starts at the user's own location from the application and ends at latLng.
        IAmapUtils.guideTo(getActivity(), aMap, new LatLng(IApplication.getInstance().getLocation().getLatitude(), IApplication.getInstance().getLocation().getLongitude()), latLng, new IAmapUtils.GuideLineResult() {
            @Override
            public void onGuideLineResult(List<Polyline> carCosts, LatLng leftBottom, LatLng rightTop) {
                // The polylines are kept so they can be removed later. The bounds passed back are
                // not used here.
                polyLines.addAll(carCosts);

                // The record is stored under the application's team number, not under
                // currentChildTeam.
                saveNavLineOfTeamNum(IApplication.getInstance().getTeamNum(),latLng,isMenber);
            }
        });
    }

    /**
     * 清除导航的线.
     */
    public void clearDaoHangLine(){
        // Each polyline is removed from the map before the list is emptied. Emptying the list
        // alone would leave the lines drawn.
        for (Polyline polyLine : polyLines) {
            polyLine.remove();
        }
        polyLines.clear();
        isNavLineToAccess = false;
    }

    /**
     * 保存一个家族的导航信息
     * @param teamNum 孩子的团队信息
     * @param desLatLng 导航的目的的
     */
    private void saveNavLineOfTeamNum(String teamNum,LatLng desLatLng,boolean accessBabyPos){

        // Overwrites any earlier record for this team. The first argument is always true here.
        teamNumNavLinesMap.put(teamNum,new NavLineBean(true,desLatLng, accessBabyPos));
        LogUtils.i("line.saveNavLineOfTeamNum:"+ teamNum + " latlng:"+desLatLng.toString());
    }

    /**
     * 取消一个家族的导航信息
     * @param teamNum 孩子的团队信息
     */
    public void cancleNavLineOfTeamNum(String teamNum){
        LogUtils.i("line.cancleNavLineOfTeamNum:"+ teamNum);
        // Does nothing if the team has no record.
        teamNumNavLinesMap.remove(teamNum);
    }


    @OnClick({R.id.tvTeamName, R.id.teamManageBtn,R.id.showAll,R.id.locationBtn,R.id.moreMemberLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvJoinTeam:
                joinTeam();
                break;
            case R.id.tvTeamName:
                chooseTeam();
                break;
            case R.id.teamManageBtn:
                // Opens team management for the selected team. Without a selection the tap does
                // nothing.
                if (currentChildTeam != null) {
                    Intent intent = new Intent(getActivity(), FamilyTeamManageActivity.class);
                    intent.putExtra("teamNum", currentChildTeam.getTeamNum());
                    startActivity(intent);
                    UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "JRT_click_TG");
                }
                break;
            case R.id.showAll:
                quanlan();
                break;
            case R.id.locationBtn:
                // Moves the camera to the user's own location at zoom level 14. The tap event is
                // recorded even if the map is missing.
                if(aMap!=null) {
                    com.amap.api.location.AMapLocation location = IApplication.getInstance().getLocation();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location
                            .getLongitude()), 14));
                }
                UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "JXT_click_WDWZ");
                break;
            case R.id.moreMemberLayout:
                // Opens the more-member dialog built from the latest grid reply.
                showMoreMemberDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 全览.
     */
    private void quanlan() {
        // Without a selected team there is nothing to fit the view to.
        if(currentChildTeam==null){
            return;
        }
        UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "JXT_click_QL");
        Net.getInstance().fullView2(currentChildTeam.getTeamNum(), IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String response) {
                Log.e("yk","fullView =>"+response);
                JSONObject jsonObject = JsonTools.getJSONObject(response);
                // The reply gives a center plus full latitude and longitude spans. Halving the
                // spans gives the distance from the center to each edge.
                if (200 == JsonTools.getInt(jsonObject, "server_status")) {
                    double latFull = JsonTools.getDouble(jsonObject, "centerLat");
                    double lngFull = JsonTools.getDouble(jsonObject, "centerLng");
                    double view = JsonTools.getDouble(jsonObject, "latitudeDelta") / 2.0;
                    double longfull = JsonTools.getDouble(jsonObject, "longitudeDelta") / 2.0;


                    // Example: center (30, 120) with spans 0.2 and 0.4 gives corners (29.9, 119.8)
                    // and (30.1, 120.2).
                    final LatLng leftTop = new LatLng(latFull - view, lngFull - longfull);
                    final LatLng rightBottom = new LatLng(latFull + view, lngFull + longfull);
                    final LatLngBounds bounds = LatLngBounds.builder().include(leftTop).include(rightBottom).build();


                    // Fits the camera to those bounds with w80dp of padding on each side.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, (int) (getResources().getDimension(R.dimen.w80dp))));

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts refreshing 500 ms after resume. It restarts the 20-second loop that onPause
        // stopped.
        handler.sendEmptyMessageDelayed(0,500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing every message stops the 20-second loop while the fragment is not visible.
        handler.removeCallbacksAndMessages(null);
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loop before unbinding, so a pending refresh cannot touch views that are gone.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        // Clearing the cache makes the next onCreateView inflate and bind a fresh view.
        this.rootView = null;
    }


    /**
     * 地图移动.
     * @param lastCameraPosition
     * @param finishCameraPosition
     */
    @Override
    public void onMapChange(CameraPosition lastCameraPosition, CameraPosition finishCameraPosition) {
        // Each finished camera move requests the visible region again through a refresh. The
        // handler collapses moves that come close together.
        handler.sendEmptyMessage(0);
    }

    /**
     * Grid clicks are ignored on this map.
     */
    @Override
    public void onMapGridClick(LatLng center, float zoom) {

    }
}
