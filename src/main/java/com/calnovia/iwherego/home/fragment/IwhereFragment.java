/*
 * Keeps a team map up to date on a 20 second loop driven by handler message 0. Each run reads the
 * user's joined teams, settles on a current team, then asks for that team's members inside the
 * visible map area and hands them to HomeMapController and the two-slot member panel. Camera
 * moves, team changes, onResume and the delayed first refresh all restart the loop early by
 * sending the same message. The network callbacks share teamListBean, currentTeam and data, and
 * they treat a null rootView as "view gone" and stop there. translateY and mapHeight keep the
 * bottom-sheet offset so that a recreated view can restore the map size and the controls.
 */
package com.calnovia.iwherego.home.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.activity.BeidouInfoActivity3;
import com.calnovia.iwherego.beidou.been.BeidouHomepageBeen;
import com.calnovia.iwherego.home.grid.GridDataBean;
import com.calnovia.iwherego.home.grid.GridPanelMembers;
import com.calnovia.iwherego.home.ui.HF2ChooseTeamRecyclerAdapter;
import com.calnovia.iwherego.home.ui.IwhereInformationView;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.activity.AddTeamSelectActivity;
import com.calnovia.iwherego.team.activity.TeamManageActivity;
import com.calnovia.iwherego.team.bean.TeamListBean;
import com.calnovia.iwherego.view.map.HomeMapController;
import com.calnovia.iwherego.view.map.MapController;
import com.calnovia.iwherego.view.map.MapGridDataHelper;

import org.json.JSONObject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * The home tab's team map: the user's current team, its members on the map and in the member
 * panel, the team picker, and the POIs that the information view shows in turn.
 */
public class IwhereFragment extends HomeBaseMapFragment
        implements IwhereInformationView.OnPoiInformationShow, MapController.MapChangeListener {

    FrameLayout main;
    TextureMapView mapView;
    TextView tvTeamName;
    ImageView teamManageBtn;
    ImageView talkBtn;
    ImageView messageBtn;
    ImageView footprintBtn;
    Button locationBtn;
    Button beidouBtn;
    Button showAll;
    View leftBottom;
    View flChooseTeam;
    RecyclerView ryChooseTeamRyview;
    LinearLayout moreMemberLayout;
    ImageView member0;
    ImageView member1;
    View memberLayout0;
    View memberLayout1;
    TextView memberName0;
    TextView memberName1;
    View showMoreMember;
    View newMessageRedPoint;

    /** Whether the disc buttons were open when this tab was left; HomeFragment restores them. */
    public boolean showCivCropBtns = false;

    /**
     * Created only when the layout is first inflated; onDestroyView unbinds it.
     */
    Unbinder unbinder;
    /**
     * Non-null only between onCreateView and onDestroyView; every asynchronous callback returns
     * early when it is null, so views are never touched after the view is destroyed.
     */
    View rootView;
    HomeMapController mapController;
    HF2ChooseTeamRecyclerAdapter chooseTeamAdapter;
    /**
     * Null until a team list answer succeeds and again after noTeamOfMap; while it is null,
     * tapping the team name opens the join screen instead of the picker.
     */
    TeamListBean teamListBean;
    TeamListBean.TeamBreifBean currentTeam;
    /**
     * The last successful grid answer; a failed answer leaves it unchanged. The panel and
     * moreMemberAdapter read it directly.
     */
    GridDataBean data;
    /**
     * At most one POI marker at a time; onPoihideAll removes it and sets this back to null.
     */
    Marker poiMarker;

    /**
     * Upward offset in px of the bottom-left controls, which is also how much shorter the map is
     * than mapHeight; above 100 the member panel is hidden.
     */
    int translateY = 0;
    /**
     * 0 until translateY is first called; initView reads 0 as "no height to restore".
     */
    int mapHeight = 0;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 refreshes the team and its members; pending copies are dropped so only one
            // 20 second loop runs.
            if (msg.what == 0) {
                handler.removeMessages(0);
                // Without a user id there is no network call and the no-team state is shown, but
                // the loop still reschedules itself below.
                if (!TextUtils.isEmpty(IApplication.getInstance().getUserId_2())) {
                    getTeamList();
                } else {
                    noTeamOfMap();
                }
                // The next run is queued whatever the branch, so the refresh keeps going until
                // onDestroyView removes message 0.
                handler.sendEmptyMessageDelayed(0, 20 * 1000);
            }
            return true;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only once; a kept view is first detached from its old parent,
        // because a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_iwhere, null);
            unbinder = ButterKnife.bind(this, rootView);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Map setup and initView run on every call, including when the view is reused.
        initMap(savedInstanceState, mapView);
        initView();
        return rootView;
    }

    private void initView() {
        // Restores the state from before the view was recreated: with mapHeight 1920 and
        // translateY 300 the map becomes 1620 px tall and the controls are raised 300 px.
        if (mapHeight != 0) {
            ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
            layoutParams.height = mapHeight - translateY;
            mapView.setLayoutParams(layoutParams);
        }
        leftBottom.setTranslationY(-translateY);
        // A new controller is built on each initView and registers this fragment as its
        // MapChangeListener, so camera moves reach onMapChange.
        mapController = new HomeMapController(getActivity());
        mapController.bindMap(mapView, mapView.getMap(), this);

        ryChooseTeamRyview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        chooseTeamAdapter = new HF2ChooseTeamRecyclerAdapter(getActivity());
        ryChooseTeamRyview.setAdapter(chooseTeamAdapter);
        chooseTeamAdapter.setOnClick(new HF2ChooseTeamRecyclerAdapter.ItemOnClick() {
            @Override
            public void itemClick(int position, TeamListBean.TeamBreifBean team) {
                flChooseTeam.setVisibility(View.GONE);
                changeTeam(team);
            }
        });
        // The first refresh waits until the map view is laid out, since the grid request needs
        // its size.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rootView != null) {
                    refreshData();
                }
            }
        }, 1500);
    }

    public void refreshData() {
        handler.sendEmptyMessage(0);
    }

    /**
     * Moves the bottom-left controls up by y and shrinks the map to match, never below half the
     * height, as the sibling map tabs do.
     */
    public void translateY(float y, float topToBottomSpace, float screenHeight) {
        this.mapHeight = (int) screenHeight;
        // Caps y so that the space below the top, plus y, stays at half the screen: with
        // screenHeight 2000 and topToBottomSpace 1400 the space below is 600, and y = 500 gives
        // 1100 ≥ 1000, so y becomes 1000 − 600 = 400 and the map 1600 px tall.
        if (screenHeight - topToBottomSpace + y >= screenHeight / 2) {
            y = screenHeight / 2 - (screenHeight - topToBottomSpace);
        }
        // Before the views are bound nothing is moved, but translateY and mapHeight are still
        // stored so that initView can apply them later.
        if (leftBottom != null) {
            leftBottom.setTranslationY(-y);
            ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
            layoutParams.height = (int) (mapHeight - y);
            mapView.setLayoutParams(layoutParams);
        }
        translateY = (int) y;
        // The panel visibility is only switched when there are members, so an empty panel is not
        // shown by scrolling.
        if (moreMemberLayout != null && data != null && data.getPanelMembers() != null && data.getPanelMembers().size() > 0) {
            moreMemberLayout.setVisibility(translateY > 100 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Reads the teams the user has joined; the stored team stays current while it is in the
     * list, otherwise the first team becomes current.
     */
    private void getTeamList() {
        Net.getInstance().getUserJoinTeamList(IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                // An answer arriving after onDestroyView is dropped.
                if (rootView == null) {
                    return;
                }
                TeamListBean bean = result == null ? null : JSON.parseObject(result, TeamListBean.class);
                // When the request fails, the grid is still refreshed with the previous
                // currentTeam, so member positions keep updating.
                if (bean == null || !"200".equals(bean.getServer_status())) {
                    getGridData();
                    return;
                }
                teamListBean = bean;
                IApplication.getInstance().setTeamListBean(bean);
                // The previous team number is kept so that a change of team can be detected after
                // the new list is applied.
                String lastTeamNum = currentTeam == null ? null : currentTeam.getTeamNum();
                // Reset first, so a team that has left the list cannot stay current.
                currentTeam = null;
                if (bean.getList() != null) {
                    String teamNum = IApplication.getInstance().getTeamNum();
                    for (TeamListBean.TeamBreifBean team : bean.getList()) {
                        if (team.getTeamNum().equals(teamNum)) {
                            currentTeam = team;
                            break;
                        }
                    }
                    // If the stored number matches no team, the first team in the list becomes
                    // current and its number is stored, so the next run finds it directly.
                    if (currentTeam == null && bean.getList().size() > 0) {
                        currentTeam = bean.getList().get(0);
                        IApplication.getInstance().setTeamNum(currentTeam.getTeamNum());
                    }
                }
                // A missing or empty list clears the stored number and switches the map to the
                // no-team state.
                if (currentTeam == null) {
                    IApplication.getInstance().setTeamNum("");
                    noTeamOfMap();
                } else {
                    showTeam();
                    // A new current team (also the first one) brings its information, as changeTeam does.
                    if (!currentTeam.getTeamNum().equals(lastTeamNum) && getParentFragment() instanceof HomeFragment) {
                        ((HomeFragment) getParentFragment()).refreshInformations();
                    }
                    getGridData();
                }
            }
        });
    }

    /**
     * Reverses the "add team" styling that noTeamOfMap sets on the label.
     */
    private void showTeam() {
        tvTeamName.setText(currentTeam.getTeamName());
        tvTeamName.setBackgroundResource(R.drawable.bg_radius4_white_aphla);
        tvTeamName.setTextColor(getResources().getColor(R.color.color_333));
        teamManageBtn.setVisibility(View.VISIBLE);
    }

    private void noTeamOfMap() {
        // Returns early while the views are not bound.
        if (tvTeamName == null) {
            return;
        }
        tvTeamName.setText("加新团");
        tvTeamName.setBackgroundResource(R.drawable.bg_radius4_28c69f);
        tvTeamName.setTextColor(getResources().getColor(R.color.white));
        teamManageBtn.setVisibility(View.INVISIBLE);
        moreMemberLayout.setVisibility(View.INVISIBLE);
        // Clearing teamListBean and currentTeam makes chooseTeam open the join screen and makes
        // getGridData return early.
        teamListBean = null;
        currentTeam = null;
        data = null;
        // With no data the controller draws only the user.
        mapController.refreshMapView(null, false);
    }

    /**
     * Called from the picker: the team is stored and shown at once, and message 0 then re-reads
     * the list, which keeps this team because its number now matches the stored one.
     */
    private void changeTeam(TeamListBean.TeamBreifBean team) {
        currentTeam = team;
        IApplication.getInstance().setTeamNum(team.getTeamNum());
        showTeam();
        if (getParentFragment() instanceof HomeFragment) {
            ((HomeFragment) getParentFragment()).refreshInformations();
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * Asks for the members of the current team inside the visible part of the map.
     */
    private void getGridData() {
        // Returns silently until the map, a team and the view all exist; the loop tries again 20
        // seconds later.
        if (aMap == null || currentTeam == null || mapView == null) {
            return;
        }
        Projection pj = aMap.getProjection();
        // The visible area is given by two corners: screen point (0,0) at the top left and
        // (width,height) at the bottom right, each converted to a LatLng through the current
        // projection.
        MapGridDataHelper.getGridData(currentTeam.getTeamNum(), pj.fromScreenLocation(new Point(0, 0)),
                pj.fromScreenLocation(new Point(mapView.getWidth(), mapView.getHeight())),
                aMap.getCameraPosition().zoom, new MapGridDataHelper.Callback() {
                    @Override
                    public void onDataBack(GridDataBean gridData) {
                        if (rootView == null) {
                            return;
                        }
                        // On failure the map is redrawn without members, but data and the panel
                        // keep the previous answer.
                        if (gridData != null && "200".equals(gridData.getServer_status())) {
                            data = gridData;
                            mapController.refreshMapView(gridData, true);
                            showPanelMembers();
                        } else {
                            mapController.refreshMapView(null, false);
                        }
                    }
                });
    }

    private void showPanelMembers() {
        // Only called after data has been set. With 5 members, slots 0 and 1 are filled and "more"
        // is shown; with 1 member, slot 1 is gone and "more" is hidden.
        if (data.getPanelMembers() == null || data.getPanelMembers().size() == 0) {
            moreMemberLayout.setVisibility(View.INVISIBLE);
            return;
        }
        setPanelMember(memberLayout0, memberName0, member0, data.getPanelMembers().get(0));
        if (data.getPanelMembers().size() > 1) {
            setPanelMember(memberLayout1, memberName1, member1, data.getPanelMembers().get(1));
        } else {
            memberLayout1.setVisibility(View.GONE);
        }
        showMoreMember.setVisibility(data.getPanelMembers().size() > 2 ? View.VISIBLE : View.GONE);
        // Same 100 px threshold as in translateY, so the panel stays hidden while the sheet is
        // raised.
        moreMemberLayout.setVisibility(translateY > 100 ? View.INVISIBLE : View.VISIBLE);
    }

    private void setPanelMember(View layout, TextView name, ImageView head, GridPanelMembers member) {
        // Image loading is skipped for a destroyed activity; the name and visibility are still
        // set.
        if (!getActivity().isDestroyed()) {
            // online 1 gives a coloured round avatar; any other value gives a greyscale one.
            if (member.getOnline() == 1) {
                Glide.with(getActivity()).load(member.getAvatar()).placeholder(R.mipmap.user_head_default).centerCrop()
                        .bitmapTransform(new CropCircleTransformation(getActivity())).into(head);
            } else {
                Glide.with(getActivity()).load(member.getAvatar()).placeholder(R.mipmap.user_head_default).centerCrop()
                        .bitmapTransform(new CropCircleTransformation(getActivity()), new GrayscaleTransformation(getActivity())).into(head);
            }
        }
        name.setText(member.getNickName());
        layout.setVisibility(View.VISIBLE);
    }

    private void chooseTeam() {
        // The picker needs a loaded, non-empty list and a current team; otherwise the tap opens
        // the join screen.
        if (teamListBean != null && teamListBean.getList() != null && teamListBean.getList().size() > 0 && currentTeam != null) {
            // A second tap on the name closes the open picker.
            if (!flChooseTeam.isShown()) {
                chooseTeamAdapter.addData(teamListBean.getList(), currentTeam.getTeamName());
                chooseTeamAdapter.notifyDataSetChanged();
                flChooseTeam.setVisibility(View.VISIBLE);
                // A tap on the overlay outside the list closes it; a tap on an item closes it in
                // the item click handler.
                flChooseTeam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flChooseTeam.setVisibility(View.GONE);
                    }
                });
            } else {
                flChooseTeam.setVisibility(View.GONE);
            }
        } else {
            joinTeam();
        }
    }

    private void joinTeam() {
        Intent intent = new Intent(getActivity(), AddTeamSelectActivity.class);
        intent.putExtra("type", "0");
        startActivity(intent);
    }

    /**
     * Fits the camera to the area the server reports for the whole team.
     */
    private void quanlan() {
        // Without a current team there is no request.
        if (currentTeam == null) {
            return;
        }
        Net.getInstance().fullView2(currentTeam.getTeamNum(), IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String response) {
                JSONObject json = JsonTools.getJSONObject(response);
                // aMap is checked again because the answer arrives later.
                if (aMap != null && 200 == JsonTools.getInt(json, "server_status")) {
                    double lat = JsonTools.getDouble(json, "centerLat");
                    double lng = JsonTools.getDouble(json, "centerLng");
                    // The box is the centre ± half of each delta: with centre (30, 120),
                    // latitudeDelta 0.2 and longitudeDelta 0.4, the corners are (29.9, 119.8) and
                    // (30.1, 120.2).
                    double latHalf = JsonTools.getDouble(json, "latitudeDelta") / 2.0;
                    double lngHalf = JsonTools.getDouble(json, "longitudeDelta") / 2.0;
                    LatLngBounds bounds = LatLngBounds.builder().include(new LatLng(lat - latHalf, lng - lngHalf))
                            .include(new LatLng(lat + latHalf, lng + lngHalf)).build();
                    // The bounds are fitted with a padding of w80dp converted to pixels.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, (int) getResources().getDimension(R.dimen.w80dp)));
                }
            }
        });
    }

    /**
     * Dispatches taps by view id; unknown ids do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTeamName:
                chooseTeam();
                break;
            case R.id.tvJoinTeam:
                joinTeam();
                break;
            case R.id.teamManageBtn:
                if (currentTeam != null) {
                    Intent intent = new Intent(getActivity(), TeamManageActivity.class);
                    intent.putExtra("teamNum", currentTeam.getTeamNum());
                    startActivity(intent);
                }
                break;
            case R.id.talkBtn:
                if (getParentFragment() instanceof HomeFragment) {
                    showCivCropBtns = ((HomeFragment) getParentFragment()).toggleCivCropBtns();
                }
                break;
            case R.id.messageBtn:
                // This tap only hides the new-message red point.
                newMessageRedPoint.setVisibility(View.GONE);
                break;
            case R.id.footprintBtn: {
                Intent intent = new Intent(getActivity(), BeidouInfoActivity3.class);
                // The footprint and Beidou buttons open the same activity; only footprint adds
                // type 1.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            }
            case R.id.beidouBtn:
                startActivity(new Intent(getActivity(), BeidouInfoActivity3.class));
                break;
            case R.id.locationBtn:
                if (aMap != null) {
                    // Centres on the location held by IApplication at zoom 14.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(IApplication.getInstance().getLocationLatLng(), 14));
                }
                break;
            case R.id.showAll:
                quanlan();
                break;
            case R.id.moreMemberLayout:
                showMoreMemberDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Built lazily on the first tap and reused afterwards.
     */
    ShowOnBottomDialog moreMemberDialog;

    /**
     * Every member of the panel, five a row, in the dialog the family map tab also uses.
     */
    private void showMoreMemberDialog() {
        if (moreMemberDialog == null) {
            // The cast requires the hosting activity to be a BaseActivity.
            moreMemberDialog = ((BaseActivity) getActivity()).creatDialog(R.layout.more_member_layout, null, null, Gravity.CENTER);
            RecyclerView recyclerView = (RecyclerView) moreMemberDialog.getShowView().findViewById(R.id.menberRyview);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            recyclerView.setAdapter(moreMemberAdapter);
        }
        // The adapter reads data live, so notifying before each show brings in the latest grid
        // answer.
        moreMemberAdapter.notifyDataSetChanged();
        moreMemberDialog.show();
    }

    /**
     * Has no list of its own: the count and the items come from data's panel list at bind time.
     */
    RecyclerView.Adapter moreMemberAdapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(View.inflate(getActivity(), R.layout.item_more_menber, null)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only reached when getItemCount is above 0, which needs data and its panel list to be
            // non-null.
            GridPanelMembers member = data.getPanelMembers().get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_menber_name)).setText(member.getNickName());
            if (!getActivity().isDestroyed()) {
                Glide.with(getActivity()).load(member.getAvatar()).centerCrop()
                        .bitmapTransform(new CropCircleTransformation(getActivity()))
                        .into((ImageView) holder.itemView.findViewById(R.id.iv_menber_userhead));
            }
        }

        @Override
        public int getItemCount() {
            return data != null && data.getPanelMembers() != null ? data.getPanelMembers().size() : 0;
        }
    };

    @Override
    public void onPoihideAll() {
        // Removes the marker from the map and drops the reference, so the next onPoiShow starts
        // clean.
        if (poiMarker != null) {
            poiMarker.remove();
            poiMarker = null;
        }
    }

    /**
     * Marks the POI that the information view shows; a POI the user picked also centres the map.
     */
    @Override
    public void onPoiShow(BeidouHomepageBeen.Category.Poi poi, boolean fromAuto) {
        if (aMap == null || poi == null) {
            return;
        }
        // Clears any earlier marker first, so only one POI is marked.
        onPoihideAll();
        LatLng latLng = new LatLng(poi.getPoiLat(), poi.getPoiLng());
        MarkerOptions options = new MarkerOptions().position(latLng).title(poi.getPoiName())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.choose_location_center)).zIndex(16);
        poiMarker = aMap.addMarker(options);
        // The POI is attached to the marker, so a handler that receives the marker can read it
        // back.
        poiMarker.setObject(poi);
        if (!fromAuto) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    @Override
    public void onMapChange(CameraPosition lastPosition, CameraPosition newPosition) {
        // Every camera change runs a full refresh (team list, then grid); the handler drops queued
        // copies, so the 20 second loop restarts from here.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onMapGridClick(LatLng latLng, float zoom) {
    }

    @Override
    public void onMarkerClick(Marker marker) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes 500 ms after each resume.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loop so that no refresh runs against views that are gone.
        handler.removeMessages(0);
        unbinder.unbind();
        rootView = null;
    }
}
