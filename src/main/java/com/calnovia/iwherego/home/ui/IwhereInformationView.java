/*
 * Shows nearby information for the current location as a paged list, with header views on top. A
 * refresh from a swipe or from refreshInformations clears the items and headers and waits for a
 * location fix. It then requests position information, adds the position header and, for a team
 * member, requests the team's guide line and may add its header. Only after that does it set the
 * adapter again and load page one. Scrolling to the end loads further pages through shared paging
 * state (page number, has-more flag and loading flag). The position response also refills poiList,
 * and setAutoShow cycles through it every 3 seconds by way of the OnPoiInformationShow listener.
 */
package com.calnovia.iwherego.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.activity.BeidouInfoActivity3;
import com.calnovia.iwherego.beidou.been.BeidouHomepageBeen;
import com.calnovia.iwherego.home.bean.GuideLineInfoBean;
import com.calnovia.iwherego.home.bean.PositionInformation;
import com.calnovia.iwherego.home.information.bean.InformationSearchResult;
import com.calnovia.iwherego.home.information.view.InformationAdapter;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.view.clickimagespan.ClickImageSpanImp;
import com.calnovia.iwherego.view.clickimagespan.ClickImageableMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class IwhereInformationView extends LinearLayout {
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * Backing list handed to the adapter through setDatas; refresh clears it and each loaded page
     * appends to it, so notifying the adapter is enough to show new items.
     */
    ArrayList<InformationSearchResult.Information> informationForIwhere = new ArrayList<>();

    HomeInformationGuideLineHelper homeInformationGuideLineHelper;

    ListView infoList;
    InformationAdapter adapter;
    /**
     * Set through destroy(); only the location retry loop checks it, and it stops rescheduling
     * once the value is true.
     */
    boolean destroy = false;
    /**
     * Header views added during the current refresh, kept so the next refresh can remove exactly
     * these from the list.
     */
    List<View> heads = new ArrayList<>();
    View headForBeidou;
    AMapLocation lastLocation;
    View locationInfoLayout;
    TextView locationText;
    /**
     * Refilled by getPoiInfoString on each successful position response and read by the auto-show
     * loop.
     */
    List<BeidouHomepageBeen.Category.Poi> poiList=new ArrayList<>();
    /**
     * When true, the auto-show loop stops posting its next tick.
     */
    boolean stopShow=false;
    /**
     * Position of the next place to show; it is wrapped with a modulo on each tick, so it can
     * safely exceed the list size.
     */
    int index=0;
    OnPoiInformationShow mOnPoiInformationShow;

    public IwhereInformationView(Context context) {
        super(context);
        init();
    }

    public IwhereInformationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IwhereInformationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IwhereInformationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_iwhere_information,
                this, true);
        infoList = (ListView) findViewById(R.id.infoList);
        swipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        locationText=(TextView)findViewById(R.id.locationText);
        locationInfoLayout=findViewById(R.id.locationInfoLayout);

        adapter = new InformationAdapter(getContext());
        infoList.setFocusableInTouchMode(false);
        infoList.requestFocus();
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshInformations();
            }
        });
        // Inflated once and reused: each refresh removes it from the list and adds it back,
        // refreshing its contents.
        headForBeidou=View.inflate(getContext(),R.layout.item_view_beidou,null);
        // Starts with the list fully opaque and the location bar fully transparent.
        setViewAlpha(1);
        initLoadMoreListener();
    }
    private void initLoadMoreListener() {
        infoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // ListView positions count header rows but the adapter count does not, so with
                    // one header and 15 items, loading starts when position 14 is the last visible
                    // row. The flags in getIwhereInformationRealy drop repeated triggers.
                    if (lastVisibleItem + 1 >= adapter.getCount()) {
                        getIwhereInformationRealy();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleItem = infoList.getLastVisiblePosition();
            }
        });
    }
    public void refreshInformations(){
        getIwhereInformation();
    }
    public void setViewAlpha(float alpha) {
        // Cross-fades the list and the location bar, snapping near the ends. Example: alpha 0.9
        // gives the list 1 and the bar 0 (0.1 < 0.2); alpha 0.5 gives both 0.5; alpha 0.1 gives
        // the list 0.1 and the bar 0.9.
        swipeRefreshWidget.setAlpha(alpha > 0.8f ? 1 : alpha);
        locationInfoLayout.setAlpha(1-alpha < 0.2f ? 0 : 1-alpha);
    }

    public OnPoiInformationShow getOnPoiInformationShow() {
        return mOnPoiInformationShow;
    }

    public void setOnPoiInformationShow(OnPoiInformationShow onPoiInformationShow) {
        mOnPoiInformationShow = onPoiInformationShow;
    }

    public void destroy(boolean val) {
        destroy = val;
    }

    /**
     * Paging state shared by the refresh and the load-more path: next page to request, whether
     * more pages exist, and whether a request is in flight.
     */
    int iwhereInformationPage = 1;
    boolean hasMoreIwhereInfo = true;
    final int pageSize = 15;
    boolean loadIwhereInfo = false;

    /**
     * Clears the items and removes last refresh's headers before any request, so the list is empty
     * while loading.
     */
    private void getIwhereInformation() {
        informationForIwhere.clear();
        adapter.setDatas(informationForIwhere);
        for (int i = 0; i < heads.size(); i++) {
            infoList.removeHeaderView(heads.get(i));
        }
        heads.clear();
        final AMapLocation location = IApplication.getInstance().getLocation();
        // no location fix yet: retry later
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            // Retries every 3 seconds until a fix arrives or destroy(true) is called; the refresh
            // indicator is stopped meanwhile.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!destroy) {
                        getIwhereInformation();
                    }
                }
            }, 3000);
            swipeRefreshWidget.setRefreshing(false);
            return;
        }
        // Markers shown for the previous position are hidden before the new position is requested.
        if (mOnPoiInformationShow!=null){
            mOnPoiInformationShow.onPoihideAll();
        }
        Net.getInstance().getPositionInformation(location.getLatitude()+"",location.getLongitude()+"",
                new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        int status = JsonTools.getInt(JsonTools.getJSONObject(result), "server_status");
                        if (200 == status) {
                            lastLocation=location;
                            PositionInformation positionInformation=JSON.parseObject(result,PositionInformation.class);
                            locationText.setText(positionInformation.getData().getPoi());
                            TextView beiDouInfo = (TextView) headForBeidou.findViewById(R.id.beiDouInfo);
                            beiDouInfo.setMaxHeight((int)getResources().getDimension(R.dimen.w250dp));
                            // The toggle's rotation stores its state: 0 means collapsed to the
                            // w250dp height, 180 means unlimited height. Each refresh resets it to
                            // collapsed.
                            ImageView toggle=(ImageView) headForBeidou.findViewById(R.id.toggle);
                            toggle.setRotation(0);
                            toggle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getRotation() == 0){
                                        beiDouInfo.setMaxHeight(Integer.MAX_VALUE);
                                        v.setRotation(180);
                                    }else{
                                        beiDouInfo.setMaxHeight((int)getResources().getDimension(R.dimen.w250dp));
                                        v.setRotation(0);
                                    }
                                }
                            });
                            beiDouInfo.setText(getPoiInfoString(positionInformation));
                            // Clicks handled by this movement method on the text open
                            // BeidouInfoActivity3.
                            beiDouInfo.setMovementMethod(new ClickImageableMovementMethod(new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent=new Intent(getContext(),BeidouInfoActivity3.class);
                                    getContext().startActivity(intent);
                                }
                            }));
                            beiDouInfo.setFocusable(false);
                            // The adapter is detached while headers are added; getGuiderLineInfo
                            // sets it again once all headers are in place.
                            infoList.setAdapter(null);
                            infoList.addHeaderView(headForBeidou);
                            heads.add(headForBeidou);
                            // A new location resets paging.
                            iwhereInformationPage = 1;
                            hasMoreIwhereInfo = true;
                            // Loads the guide-line header next, and that step then loads page one
                            // of the items.
                            getGuiderLineInfo();
                        } else {
                            // On a non-200 status the refresh ends with no headers and no items.
                            swipeRefreshWidget.setRefreshing(false);
                        }
                    }
                });
    }
    /**
     * Builds "指路提示" shown as a clickable image span rendered from a layout, followed by the nearby
     * description, which is empty when missing. It also refills poiList with the places of the
     * position's scutcheons, which autoShowPoi cycles through.
     */
    private SpannableStringBuilder getPoiInfoString(PositionInformation positionInformation){
        poiList.clear();
        poiList.addAll(positionInformation.getData().getScutcheonPois());
        LayoutInflater inflater=LayoutInflater.from(getContext());
        SpannableStringBuilder builder=new SpannableStringBuilder();
        String title="指路提示";
        builder.append(title);
        View zhilu= inflater.inflate(R.layout.text_information_type,this,false);
        // The layout is rendered to a bitmap through the map SDK, and the span below draws it in
        // place of the title characters.
        Bitmap bitmap=getBitmapFromView(zhilu);
        builder.setSpan(new ClickImageSpanImp(getContext(), bitmap, 0), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" "+(TextUtils.isEmpty(positionInformation.getData().getNearByDescribe()) ? "" :positionInformation.getData().getNearByDescribe()));
        return builder;
    }
    public void setAutoShow(boolean val){
        // Turning auto-show off does not cancel a tick already posted; that tick still shows one
        // more place and then stops.
        stopShow=!val;
        if (val){
            autoShowPoi();
        }
    }
    private void autoShowPoi(){
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (poiList.size()>0){
                    // Wraps around the list: with 3 places, index 3 becomes 0; if the list shrank,
                    // the index still lands inside it.
                    index= index % poiList.size();
                    if (mOnPoiInformationShow!=null){
                        mOnPoiInformationShow.onPoiShow(poiList.get(index),true);
                    }
                    index++;
                }else {
                    index=0;
                }
                if (!stopShow){
                    autoShowPoi();
                }
            }
        },3000);
    }


    /**
     * Renders a view to a Bitmap through the map SDK's BitmapDescriptorFactory.
     */
    public static Bitmap getBitmapFromView(View view) {
        return   BitmapDescriptorFactory.fromView(view).getBitmap();
    }
    /**
     * onPoihideAll is called before each position request; onPoiShow receives each place from the
     * auto-show loop with fromAuto set to true.
     */
    public interface OnPoiInformationShow{
        void onPoihideAll();
        void onPoiShow(BeidouHomepageBeen.Category.Poi poi,boolean fromAuto);
    }

    private void getIwhereInformationRealy() {
        // Skips the request when the last page has been reached or a page is already loading; the
        // loading flag is set before the request and cleared in its callback.
        if (hasMoreIwhereInfo && !loadIwhereInfo) {
            loadIwhereInfo = true;
            AMapLocation location = IApplication.getInstance().getLocation();
            Net.getInstance().searchInformations(IApplication.getInstance().getUserId_2(), location.getLatitude(),
                    location.getLongitude(), iwhereInformationPage,
                    pageSize, new Net.CallBackString() {

                        @Override
                        public void back(String result) {
                            // The indicator and loading flag are reset whatever the status; on
                            // failure the page number and has-more flag stay the same, so the next
                            // scroll retries the same page.
                            swipeRefreshWidget.setRefreshing(false);
                            loadIwhereInfo = false;
                            InformationSearchResult searchResult = (InformationSearchResult)
                                    JSON.parseObject(result, InformationSearchResult.class);
                            if ("200".equals(searchResult.getServer_status())) {
                                informationForIwhere.addAll(searchResult.getData().getDatas());
                                iwhereInformationPage++;
                                // Stops paging once the last page has been loaded. With pageCount 3,
                                // loading page 3 moves the next page to 4 > 3, so loading stops.
                                if (iwhereInformationPage > searchResult.getData().getPageCount()) {
                                    hasMoreIwhereInfo = false;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    private void getGuiderLineInfo() {
        // With no team there is no guide-line header, so the adapter is set again and the items
        // load directly.
        if (TextUtils.isEmpty(IApplication.getInstance().getTeamNum())) {
            infoList.setAdapter(adapter);
            getIwhereInformationRealy();
        } else {
            Net.getInstance().getTeamTrip(IApplication.getInstance().getTeamNum(), IApplication.getInstance().getUserId_2(),
                    new Net.CallBackString() {
                        @Override
                        public void back(String result) {
                            // When the status is not 200, or setData returns false, no guide-line
                            // header is added, but the adapter is still set and page one still
                            // loads.
                            GuideLineInfoBean guideLineInfoBean = JSON.parseObject(result, GuideLineInfoBean.class);
                            if (200 == guideLineInfoBean.getServer_status()) {
                                // A new helper is created on each refresh; the previous one's
                                // header was already removed in getIwhereInformation.
                                homeInformationGuideLineHelper = new HomeInformationGuideLineHelper(getContext());
                                if (homeInformationGuideLineHelper.setData(guideLineInfoBean)) {
                                    infoList.addHeaderView(homeInformationGuideLineHelper.getHeadForGuide());
                                    heads.add(homeInformationGuideLineHelper.getHeadForGuide());
                                }
                            }
                            infoList.setAdapter(adapter);
                            getIwhereInformationRealy();
                        }
                    });
        }
    }

}
