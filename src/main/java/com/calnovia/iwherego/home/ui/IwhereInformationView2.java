package com.calnovia.iwherego.home.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.been.BeidouHomepageBeen;
import com.calnovia.iwherego.home.bean.GuideLineInfoBean;
import com.calnovia.iwherego.home.bean.PositionInformation;
import com.calnovia.iwherego.home.information.bean.InformationSearchResult;
import com.calnovia.iwherego.home.information.view.HeadRecycleAdapter;
import com.calnovia.iwherego.home.information.view.InformationAdapter2;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Home information panel: a swipe-to-refresh list whose first rows are headers (current position,
 * then the team trip when there is one), followed by paged information results for the current
 * location.
 */
public class IwhereInformationView2 extends LinearLayout {

    SwipeRefreshLayout swipeRefreshWidget;
    InformationAdapter2 adapter;
    RecyclerView infoList;
    TextView locationText;
    AMapLocation lastLocation;
    View locationInfoLayout;
    ArrayList<InformationSearchResult.Information> informationForIwhere = new ArrayList<>();
    boolean destroy = false;

    List<BeidouHomepageBeen.Category.Poi> poiList = new ArrayList<>();
    boolean stopShow = false;
    int index = 0;
    IwhereInformationView.OnPoiInformationShow mOnPoiInformationShow;

    int iwhereInformationPage = 1;
    final int pageSize = 15;
    boolean hasMoreIwhereInfo = true;
    boolean loadIwhereInfo = false;
    int iwhereRequestId = 0;

    public static final int HEAD_LOCATION = 1000;
    public static final int HEAD_LINE_INFO = 1001;

    public IwhereInformationView2(Context context) {
        super(context);
        init();
    }

    public IwhereInformationView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IwhereInformationView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IwhereInformationView2(Context context, AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_iwhere_information, this, true);
        infoList = (RecyclerView) findViewById(R.id.infoList);
        swipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        locationText = (TextView) findViewById(R.id.locationText);
        locationInfoLayout = findViewById(R.id.locationInfoLayout);
        infoList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        adapter = new InformationAdapter2(getContext());

        DividerItemDecoration divider = new DividerItemDecoration(getContext(),(DividerItemDecoration.VERTICAL    ));
        divider.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.custom_divider));
        infoList.addItemDecoration(divider);
        infoList.setFocusableInTouchMode(false);
        infoList.requestFocus();
        infoList.setAdapter(adapter);

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshInformationSelf();
            }
        });
        setViewAlpha(1.0f);

        initLoadMoreListener();

    }

    private void initLoadMoreListener() {
        infoList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the last adapter row visible.
                // lastVisibleItem is whatever the most recent onScrolled recorded.
                if(newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()){
                    getIwhereInformationRealy();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }



    public void refreshInformations(){
        // Runs a refresh only when no header has been added yet, so calling this again after a
        // successful load does nothing.
        if(adapter == null || adapter.getHeadCount() <= 0){
            refreshInformationSelf();
        }
    }

    private void refreshInformationSelf(){
        getIwhereInformation();
    }

    public void setViewAlpha(float alpha){
        // Above 0.8 the list is forced fully opaque. The location bar fades the opposite way and
        // is hidden once its alpha (1 - alpha) drops below 0.2. For example, 0.5 gives 0.5 for
        // both, and 0.9 gives a list at 1.0 and a hidden bar.
        swipeRefreshWidget.setAlpha(alpha > 0.8f?1.0f:alpha);
        locationInfoLayout.setAlpha(1.0f - alpha < 0.2f?0.0f:1.0f - alpha);
    }

    public IwhereInformationView.OnPoiInformationShow getOnPoiInformationShow() {
        return mOnPoiInformationShow;
    }

    public void setOnPoiInformationShow(IwhereInformationView.OnPoiInformationShow onPoiInformationShow) {
        mOnPoiInformationShow = onPoiInformationShow;
    }

    /**
     * Setting this stops the pending 3-second location retry from rescheduling itself. It does not
     * stop the POI auto-show loop.
     */
    public void destroy(boolean destroy){
        this.destroy = destroy;
    }


    private void getIwhereInformation(){
        swipeRefreshWidget.setRefreshing(true);
        final AMapLocation location = IApplication.getInstance().getLocation();

        // A 0,0 position means no fix yet. The load is retried every 3 seconds until a fix arrives
        // or destroy(true) is called.
        if(location.getLatitude() == 0 && location.getLongitude() == 0){
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!destroy){
                        getIwhereInformation();
                    }
                }
            },3000);
            swipeRefreshWidget.setRefreshing(false);
        }else{
            if (mOnPoiInformationShow != null) {
                mOnPoiInformationShow.onPoihideAll();
            }
            Net.getInstance().getPositionInformation("" + location.getLatitude(), "" + location.getLongitude(), new Net.CallBackString() {
                @Override
                public void back(String callbackTag) {
                    if(200 == JsonTools.getInt(JsonTools.getJSONObject(callbackTag),"server_status")){
                        // A successful position reply resets everything. The list data and headers
                        // are cleared and paging restarts at page 1, so the location header is
                        // always the first header.
                        informationForIwhere.clear();

                        adapter.clearHead();
                        adapter.setDatas(informationForIwhere);
                        adapter.notifyDataSetChanged();

                        lastLocation = location;
                        PositionInformation information = JSON.parseObject(callbackTag, PositionInformation.class);
                        // The places of the position's scutcheons are what autoShowPoi cycles
                        // through.
                        poiList.clear();
                        poiList.addAll(information.getData().getScutcheonPois());
                        locationText.setText(information.getData().getPoi());
                        HeadRecycleAdapter.HeaderData headerData = new HeadRecycleAdapter.HeaderData();
                        headerData.setData(information);
                        headerData.setType(HEAD_LOCATION);
                        adapter.addHeader(headerData);

                        hasMoreIwhereInfo = true;
                        iwhereInformationPage = 1;
                        loadIwhereInfo = false;
                        iwhereRequestId++;
                        // The guide-line lookup always ends by requesting the first information
                        // page. That is how a refresh reaches the paged list.
                        getGuiderLineInfo();
                    }else{
                        // The spinner stops on any non-200 reply, but the toast appears only when
                        // the device also has no network.
                        swipeRefreshWidget.setRefreshing(false);
                        if(!NetworkUtil.isNetworkAvailable(getContext())) {
                            ((BaseActivity) getContext()).showToast("无网络访问,请检查后重试");
                        }
                    }
                }
            });
        }
    }

    public static SpannableStringBuilder getPoiInfoString(Context context, PositionInformation information){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(TextUtils.isEmpty(information.getData().getNearByDescribe())?"":information.getData().getNearByDescribe());
        return stringBuilder;
    }

    public void setAutoShow(boolean show) {
        stopShow = !show;
        if(show){
            autoShowPoi();
        }
    }

    private void autoShowPoi(){
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(poiList.size() > 0){
                    // Keeps index inside the list after poiList shrinks. Each tick shows one POI
                    // and advances, cycling through the list every 3 seconds.
                    index %= poiList.size();
                    if(mOnPoiInformationShow != null) {
                        mOnPoiInformationShow.onPoiShow(poiList.get(index), true);
                    }
                    index ++;
                }else{
                    index = 0;
                }
                // Reschedules itself every 3 seconds until setAutoShow(false). Each
                // setAutoShow(true) call starts another loop.
                if(!stopShow){
                    autoShowPoi();
                }
            }
        },3000);
    }

    /**
     * Returns null if the bitmap cannot be built from the view. Callers must handle null.
     */
    public static Bitmap getBitmapFromView(View v){
        Bitmap bitmap = null;
        try {
            bitmap = BitmapDescriptorFactory.fromView(v).getBitmap();
        }catch (Exception ex){

        }
        return bitmap;
    }

    private void getIwhereInformationRealy(){
        // hasMoreIwhereInfo stops requests after the last page. loadIwhereInfo prevents a second
        // request while one is in flight.
        if(hasMoreIwhereInfo && !loadIwhereInfo){
            loadIwhereInfo = true;
            final int requestId = iwhereRequestId;
            AMapLocation location = IApplication.getInstance().getLocation();

            Net.getInstance().searchInformations(IApplication.getInstance().getUserId_2(),
                    location.getLatitude(),
                    location.getLongitude(),
                    iwhereInformationPage, pageSize,
                    new Net.CallBackString() {
                        @Override
                        public void back(String callbackTag) {
                            if(requestId != iwhereRequestId){
                                return;
                            }
                            swipeRefreshWidget.setRefreshing(false);
                            loadIwhereInfo = false;
                            InformationSearchResult result = JSON.parseObject(callbackTag,InformationSearchResult.class);
                            if("200".equals(result.getServer_status())){
                                // New results are appended to the same list object the adapter was
                                // given, so a notify call is enough to show them.
                                informationForIwhere.addAll(result.getData().getDatas());
                                iwhereInformationPage++;
                                // Paging stops once the page just loaded is the last page the
                                // server reports. With pageCount 3, it stops after page 3.
                                if(iwhereInformationPage > result.getData().getPageCount()){
                                    hasMoreIwhereInfo = false;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

        }
    }

    private void getGuiderLineInfo(){
        // With no team number, the trip header is skipped and the first information page is
        // requested directly.
        if(TextUtils.isEmpty(IApplication.getInstance().getTeamNum())){
            getIwhereInformationRealy();
        }else {
            Net.getInstance().getTeamTrip(IApplication.getInstance().getTeamNum(), IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
                @Override
                public void back(String callbackTag) {
                    GuideLineInfoBean guideLineInfoBean = JSON.parseObject(callbackTag,GuideLineInfoBean.class);
                    if(200 == guideLineInfoBean.getServer_status()){
                        boolean needShow = false;
                        // The header is shown when the reply has a trip, or when role is 0 or 1
                        // even without a trip.
                        if(guideLineInfoBean != null && guideLineInfoBean.getTrip() != null){
                            needShow = true;
                        }
                        if(guideLineInfoBean != null && (guideLineInfoBean.getRole() == 1 || guideLineInfoBean.getRole() == 0)){
                            needShow = true;
                        }

                        if(needShow) {
                            HeadRecycleAdapter.HeaderData headerData = new HeadRecycleAdapter.HeaderData();
                            headerData.setData(guideLineInfoBean);
                            headerData.setType(HEAD_LINE_INFO);

                            adapter.addHeader(headerData);
                        }
                    }
                    // Runs whatever the reply status was, so the information list still loads if
                    // the trip lookup fails.
                    getIwhereInformationRealy();
                }
            });
        }
    }

}
