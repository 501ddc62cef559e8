/*
 * Shows a pull-to-refresh list of POIs found around a child of the current team, with one header
 * row per child, or a tip panel when there is no team or no child to show. A refresh loads the
 * members of teamNum, keeps those whose role is "20", adds each as a HEAD_CHILD_LOCATION header
 * and takes the first one's coordinates as the search centre. searchChildrenPois then appends
 * pages of pageSize results to informationForChild, the list the adapter reads, and scrolling to
 * the last row asks for the next page. The request id, loading flag, end flag and page number are
 * shared by these callbacks to keep pages in order; setTeamNum must come before a refresh.
 */
package com.calnovia.iwherego.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.familyteam.activity.AddBabyActivity;
import com.calnovia.iwherego.home.information.bean.InformationPoiSearchReslut;
import com.calnovia.iwherego.home.information.view.ChildInformationAdapter;
import com.calnovia.iwherego.home.information.view.HeadRecycleAdapter;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;
import com.calnovia.iwherego.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class ChildInformationView extends FrameLayout {
    /**
     * Header type given to each child row added during a refresh.
     */
    public static final int HEAD_CHILD_LOCATION = 1003;
    RecyclerView infoList;
    ChildInformationAdapter adapter;
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * The same list object is handed to the adapter on every refresh and changed in place, so
     * adding to it and notifying the adapter is enough to show new rows.
     */
    ArrayList<InformationPoiSearchReslut.Poi> informationForChild = new ArrayList<>();
    public boolean firstLoad = true;
    String teamNum;
    /**
     * Null when the team has no child, and searches then use the app's own location.
     */
    AMapLocation childLocation = null;
    /**
     * One-based page number for the next search, derived from how many items are loaded.
     */
    int iwhereInformationPage = 1;
    boolean hasMoreIwhereInfo = true;
    /**
     * True while a page request is out, so a second request cannot start before the first answers.
     */
    boolean loadIwhereInfo = false;
    /**
     * Raised on each refresh. A search answer whose captured id no longer matches is ignored.
     */
    int iwhereRequestId = 0;
    final int pageSize = 16;
    View noneTeamView;
    ImageView tipImage;
    TextView tip0;
    TextView tip1;

    public ChildInformationView(@NonNull Context context) {
        super(context);
        init();
    }

    public ChildInformationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChildInformationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChildInformationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_child_information, this, true);
        noneTeamView = findViewById(R.id.noneTeamView);
        infoList = findViewById(R.id.infoList);
        tipImage = findViewById(R.id.tipImage);
        swipeRefreshWidget = findViewById(R.id.swipe_refresh_widget);
        infoList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false));
        adapter = new ChildInformationAdapter(getContext());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.custom_divider));
        infoList.addItemDecoration(itemDecoration);
        infoList.setFocusableInTouchMode(false);
        infoList.requestFocus();
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull clears the end-of-data state, so a list that had reached its end can load
                // pages again.
                hasMoreIwhereInfo = true;
                refreshInformationSelf();
            }
        });
        tip0 = findViewById(R.id.tip0);
        tip1 = findViewById(R.id.tip1);

        initLoadMoreListener();
        infoList.setAdapter(adapter);
    }

    private void initLoadMoreListener() {
        infoList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so that the idle check below knows the last row on screen.
            int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // For example, with adapter.getItemCount() at 20, settling with row 19 visible
                // asks for the next page. searchChildrenPois itself returns early while a load is
                // running or once no more data exists.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount()) {
                    searchChildrenPois();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set in init.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

    }


    public void setTeamNum(String teamNum) {
        this.teamNum = teamNum;
    }

    public void refreshInformations() {

        // Reloads only while the adapter has no header rows. Once child headers exist, this call
        // does nothing, and reloading goes through the pull gesture.
        if(adapter == null || adapter.getHeadCount() <= 0) {
            refreshInformationSelf();
        }

    }

    private void refreshInformationSelf() {
        Log.e("yk", "refreshInformations child");
        firstLoad = false;

        // The spinner runs until the member request fails, or until a search finishes or returns
        // early.
        swipeRefreshWidget.setRefreshing(true);
        Net.getInstance().getFamilyMemberList(teamNum, IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                TeamMemberListBean temp = JSON.parseObject(result, TeamMemberListBean.class);
                // The member response compares its status with the number 200, while the search
                // response compares the string "200".
                if (temp != null && temp.getServer_status() == 200 && temp.getList() != null) {
                    // Old rows and headers are removed and the adapter is notified at once, so
                    // stale entries don't stay on screen while the new search runs.
                    informationForChild.clear();
                    adapter.clearHead();
                    adapter.setDatas(informationForChild);
                    adapter.notifyDataSetChanged();
                    List<TeamMemberListBean.DataBean> children = new ArrayList<>();
                    for(int i = 0; i < temp.getList().size(); i++) {
                        TeamMemberListBean.DataBean member = (TeamMemberListBean.DataBean) temp.getList().get(i);
                        if("20".equals(member.getRole())) {
                            children.add(member);
                        }
                    }

                    if(children.size() > 0) {
                        TeamMemberListBean.DataBean first = children.get(0);
                        // Only the first child sets the search centre; the other children just add
                        // headers.
                        childLocation = new AMapLocation("iwhere");
                        childLocation.setLatitude(first.getLocLat());
                        childLocation.setLongitude(first.getLocLng());

                        for(int i = 0; i < children.size(); i++) {
                            TeamMemberListBean.DataBean child = children.get(i);
                            HeadRecycleAdapter.HeaderData data = new HeadRecycleAdapter.HeaderData();
                            data.setData(child);
                            data.setType(HEAD_CHILD_LOCATION);
                            adapter.addHeader(data);
                        }
                    } else {
                        childLocation = null;
                    }

                    // The page number is reset here to match the cleared list, so this search
                    // asks for the first page.
                    iwhereInformationPage = 1;
                    // Raising the id makes any earlier search still pending drop its answer.
                    // Clearing loadIwhereInfo lets this search start even if that older request
                    // has not come back.
                    iwhereRequestId++;
                    loadIwhereInfo = false;
                    searchChildrenPois();
                } else {
                    swipeRefreshWidget.setRefreshing(false);
                    // The view must sit in a BaseActivity for this cast. The toast appears only
                    // when no network is available; other failures just stop the spinner.
                    if(!NetworkUtil.isNetworkAvailable(getContext())) {
                        ((BaseActivity) getContext()).showToast("无网络访问,请检查后重试");
                    }
                    return;
                }
            }
        });
    }

    private void searchChildrenPois() {
        // Returns at once, stopping the spinner, when the last page is already in or a page is
        // still loading.
        if(!hasMoreIwhereInfo || loadIwhereInfo) {
            swipeRefreshWidget.setRefreshing(false);
            return;
        }
        loadIwhereInfo = true;
        // Captured now so that the callback can tell whether a refresh happened in the meantime.
        final int requestId = iwhereRequestId;
        AMapLocation location = childLocation == null ? IApplication.getInstance().getLocation() : childLocation;
        Net.getInstance().searchChildrenPois("", location.getLatitude(), location.getLongitude(), iwhereInformationPage, pageSize, new Net.CallBackString() {
            @Override
            public void back(String result) {
                // A stale answer returns before touching any state, so loadIwhereInfo keeps the
                // value the newer request set.
                if (requestId != iwhereRequestId) {
                    return;
                }
                loadIwhereInfo = false;
                swipeRefreshWidget.setRefreshing(false);
                InformationPoiSearchReslut temp = JSON.parseObject(result, InformationPoiSearchReslut.class);
                if (temp != null && "200".equals(temp.getServer_status())) {
                    informationForChild.addAll(temp.getData().getDatas());
                    Log.e("yk", "informationForIwhere size " + informationForChild.size());

                    // Paging stops once the number of collected items reaches the value from
                    // getPageCount.
                    if (informationForChild.size() >= temp.getData().getPageCount()) {
                        hasMoreIwhereInfo = false;
                    }

                    adapter.notifyDataSetChanged();
                }
                // Runs even when the response failed, so the page always follows the loaded count.
                // 0 items gives page 1, 20 gives page 2 and 32 gives page 3.
                iwhereInformationPage = informationForChild.size() / pageSize + 1;
            }
        });
    }

    public void noneTeam() {
        noneTeamView.setVisibility(VISIBLE);
        swipeRefreshWidget.setVisibility(INVISIBLE);
        tip0.setText(R.string.home_child_tip1);
        tip1.setText(R.string.home_child_tip2);
        tipImage.setImageResource(R.mipmap.icon_home_child);
        // Replaces any add-child listener set by showAddChild, so tapping the image in this state
        // does nothing.
        tipImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Brings the list back over the tip panel; it undoes what noneTeam and showAddChild show.
     */
    public void showInformation() {
        noneTeamView.setVisibility(INVISIBLE);
        swipeRefreshWidget.setVisibility(VISIBLE);
    }

    public void showAddChild() {
        noneTeamView.setVisibility(VISIBLE);
        swipeRefreshWidget.setVisibility(INVISIBLE);
        tip0.setText("请添加宝贝");
        tip1.setText("");
        tipImage.setImageResource(R.mipmap.icon_home_addchild);
        tipImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a team number the tap does nothing; with one, it opens AddBabyActivity
                // for that team.
                if(!TextUtils.isEmpty(teamNum)) {
                    Intent intent = new Intent(getContext(), AddBabyActivity.class);
                    intent.putExtra("teamNum", teamNum);
                    getContext().startActivity(intent);
                }
            }
        });
    }


}
