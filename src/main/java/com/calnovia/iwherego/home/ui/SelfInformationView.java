/*
 * Shows a pull-to-refresh vertical list: a location header first, then paged pay-marker and POI
 * entries near the user's map position, with a location bar whose opacity is traded against the
 * list. Construction inflates the layout, wires refresh and scroll-to-end paging, and starts the
 * first load. A refresh resets paging and waits in 3-second retries while the position is still
 * (0, 0). It then builds the header from a stored address or a server lookup and fetches pages
 * through getIwhereInformationRealy. Page callbacks share informationForIwhere with the adapter
 * and are matched to the current refresh by iwhereRequestId. A separate 3-second loop cycles
 * poiList through the show callback.
 */
package com.calnovia.iwherego.home.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.been.BeidouHomepageBeen;
import com.calnovia.iwherego.home.bean.PayMarkerAndPoisListBean;
import com.calnovia.iwherego.home.bean.PositionInformation;
import com.calnovia.iwherego.home.fragment.SelfIwhereFragment;
import com.calnovia.iwherego.home.information.view.HeadRecycleAdapter;
import com.calnovia.iwherego.home.information.view.SelfInformationAdapter;
import com.calnovia.iwherego.myinfo.been.PoiAddressBean;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.NetworkUtil;
import com.calnovia.iwherego.view.clickimagespan.ClickImageSpanImp;

import java.util.ArrayList;
import java.util.List;

public class SelfInformationView extends LinearLayout {

    /**
     * Header type tag given to the location header that getIwhereInformation adds to the adapter.
     */
    public static final int HEAD_LOCATION = 1000;
    public static final int HEAD_LINE_INFO = 1001;
    RecyclerView infoList;
    SelfInformationAdapter adapter;
    /**
     * Map position in use when the list was last reset; set on both header paths just before the
     * first page is requested.
     */
    LatLng lastLocation;
    TextView locationText;
    View locationInfoLayout;
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * Backing list handed to the adapter through setDatas; a reset clears it in place and page
     * responses append to it, so the adapter only needs notifyDataSetChanged to see changes.
     */
    ArrayList<PayMarkerAndPoisListBean.PayMarkerAndPoi> informationForIwhere = new ArrayList<>();
    /**
     * When true, the 3-second retry loop in getIwhereInformation stops rescheduling itself.
     */
    boolean destroy = false;

    IwhereInformationView.OnPoiInformationShow mOnPoiInformationShow;
    /**
     * Entries cycled by autoShowPoi; index is the next one to show and stopShow ends the loop at
     * its next tick.
     */
    List<BeidouHomepageBeen.Category.Poi> poiList = new ArrayList<>();
    boolean stopShow = false;
    int index = 0;

    /**
     * Zero-based page sent with the next request; recomputed from the list size after each
     * successful response.
     */
    int iwhereInformationPage = 0;
    /**
     * Set false once a short page arrives or the server page count is reached; set back to true on
     * each reset.
     */
    boolean hasMoreIwhereInfo = true;
    /**
     * True while a page request is in flight, so repeated scroll-end events cannot start
     * overlapping requests.
     */
    boolean loadIwhereInfo = false;
    /**
     * Refresh generation: each reset increments it, and a page response that captured an older
     * value is discarded.
     */
    int iwhereRequestId = 0;
    /**
     * Items per page; also used to spot a short final page.
     */
    final int pageSize  = 15;

    public SelfInformationView(Context context) {
        super(context);
        init();
    }

    public SelfInformationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelfInformationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SelfInformationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init()
    {
        // Attaching to this view (third argument true) makes the inflated children searchable with
        // findViewById just below.
        LayoutInflater.from(getContext()).inflate(R.layout.view_iwhere_information, this, true);
        infoList = findViewById(R.id.infoList);
        swipeRefreshWidget = findViewById(R.id.swipe_refresh_widget);
        locationText = findViewById(R.id.locationText);
        locationInfoLayout = findViewById(R.id.locationInfoLayout);

        infoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new SelfInformationAdapter(getContext());
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable divicerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.custom_divider);
        divider.setDrawable(divicerDrawable);
        infoList.addItemDecoration(divider);

        // Keeps the list from taking focus in touch mode, while requestFocus still asks for focus
        // for it.
        infoList.setFocusableInTouchMode(false);
        infoList.requestFocus();
        infoList.setAdapter(adapter);

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshInformationSelf();
            }
        });

        // Alpha 1 makes the list fully opaque and the location bar fully transparent to start
        // with.
        setViewAlpha(1);

        initLoadMoreListener();

        // The adapter has no header yet, so this starts the first load.
        refreshInformations();
    }

    /**
     * 初始化上拉加载更多
     */
    private void initLoadMoreListener()
    {
        // Implements load-more: onScrolled records the last visible position, and when scrolling
        // settles with the final adapter item on screen the next page is requested.
        infoList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Safe to call repeatedly; getIwhereInformationRealy ignores the call while a
                    // page is loading or when no more pages remain.
                    getIwhereInformationRealy();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 刷新列表
     */
    public void refreshInformations()
    {
        // Refreshes only while no header is present, meaning a first load has not yet succeeded;
        // once a header exists, calls here do nothing.
        if(adapter == null || adapter.getHeadCount() <= 0) refreshInformationSelf();
    }

    /**
     * Same check as above, but a true forceUpadte refreshes regardless of the header.
     */
    public void refreshInformations(boolean forceUpadte)
    {
        if(adapter == null || adapter.getHeadCount() <= 0 || forceUpadte) refreshInformationSelf();
    }


    /**
     * 刷新前的准备
     */
    private void refreshInformationSelf()
    {
        // Used by both the pull-to-refresh gesture and the public refresh methods.
        getIwhereInformation();
    }

    /**
     * 设置透明度
     */
    public void setViewAlpha(float alpha)
    {
        // The list and location bar cross-fade, and each snaps at its end. For example, alpha 0.9
        // gives list 1 and bar 0 (0.1 is under 0.2). Alpha 0.5 gives 0.5 and 0.5, and alpha 0.1
        // gives list 0.1 and bar 0.9.
        swipeRefreshWidget.setAlpha(alpha > 0.8f ? 1 : alpha);
        locationInfoLayout.setAlpha(1 - alpha < 0.2f ? 0 : 1 - alpha);
    }

    public IwhereInformationView.OnPoiInformationShow getOnPoiInformationShow() {
        return mOnPoiInformationShow;
    }

    public void setOnPoiInformationShow(IwhereInformationView.OnPoiInformationShow mOnPoiInformationShow) {
        this.mOnPoiInformationShow = mOnPoiInformationShow;
    }

    /**
     * Only sets the flag read by the position retry loop; it does not stop page requests already
     * sent.
     */
    public void destroy(boolean value) {
        destroy = value;
    }

    private void getIwhereInformation()
    {
        // Every refresh restarts from the first page.
        iwhereInformationPage = 0;

        final LatLng location = SelfIwhereFragment.getUserToMapBoundsLatLng();
        // Both coordinates at zero means no usable position yet. Retry in 3000 ms unless
        // destroyed, and stop the spinner so it does not hang meanwhile.
        if(location.latitude == 0 && location.longitude == 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!destroy) getIwhereInformation();
                }
            }, 3000);
            swipeRefreshWidget.setRefreshing(false);
        } else 
        {
            // Clears POIs currently shown on the map before the list is rebuilt.
            if(mOnPoiInformationShow != null) mOnPoiInformationShow.onPoihideAll();
            // A stored address skips the server lookup. When both exist, the selected one wins
            // over the set one (see the else branch).
            PoiAddressBean poiAddressSetBean = IApplication.getInstance().getPoiAddressSetBean();
            PoiAddressBean poiAddressSelectBean = IApplication.getInstance().getPoiAddressSelectBean();

            // 获取后台返回的位置
            if(poiAddressSetBean == null && poiAddressSelectBean == null) Net.getInstance().getBeiDouHomePage(location.longitude + "",
                    location.latitude + "", new Net.CallBackString() {
                        @Override
                        public void back(String data) {
                            // Success means the response JSON carries server_status 200; anything
                            // else goes to the failure branch.
                            Boolean isSuccess = 200 == JsonTools.getInt(JsonTools.getJSONObject(data), "server_status");
                            if(isSuccess) {
                                BeidouHomepageBeen dataBeen = JSON.parseObject(data, BeidouHomepageBeen.class);
                                // Combines the server's code, name and address with the
                                // coordinates that were sent, giving the same shape the
                                // stored-address branch uses.
                                PoiAddressBean poiAddressBean = new PoiAddressBean();
                                poiAddressBean.setBdgridCode(dataBeen.getData().getIwhereCode());
                                poiAddressBean.setTitle(dataBeen.getData().getShowName());
                                poiAddressBean.setAddress(dataBeen.getData().getAddress());
                                poiAddressBean.setLat(location.latitude);
                                poiAddressBean.setLng(location.longitude);
                                // Bumping the id discards any page still in flight. Clearing
                                // loadIwhereInfo lets the new first page start even if an old
                                // request never finished.
                                iwhereRequestId++;
                                loadIwhereInfo = false;
                                // Empties the shared list and removes the old header before the
                                // new header is added.
                                informationForIwhere.clear();
                                adapter.clearHead();
                                adapter.setDatas(informationForIwhere);
                                adapter.notifyDataSetChanged();
                                lastLocation = location;
                                {
                                    // The header shows the address as the POI, the nearby
                                    // description and the position text, with an empty id.
                                    PositionInformation positionInfor = new PositionInformation();
                                    positionInfor.setData(new PositionInformation.Data());
                                    positionInfor.getData().setPoi(poiAddressBean.getAddress());
                                    positionInfor.getData().setIwhereId("");
                                    positionInfor.getData().setNearByDescribe(poiAddressBean.getAddress());
                                    positionInfor.getData().setPositionInformation(
                                            poiAddressBean.getAddress());
                                    locationText.setText(positionInfor.getData().getPoi());
                                    HeadRecycleAdapter.HeaderData headerData = new HeadRecycleAdapter.HeaderData();
                                    headerData.setData(positionInfor);
                                    headerData.setType(HEAD_LOCATION);
                                    adapter.addHeader(headerData);
                                }
                                // Reopens paging for the new location and fetches page 0.
                                hasMoreIwhereInfo = true;
                                getIwhereInformationRealy();
                            }
                            else {
                                swipeRefreshWidget.setRefreshing(false);
                                // Shows a toast only when the network is down. The cast requires
                                // this view to live inside a BaseActivity, or it throws.
                                if(!NetworkUtil.isNetworkAvailable(getContext()))((BaseActivity)getContext()).showToast("无网络访问,请检查后重试");
                            }
                        }
                    });
            else {
                // Same reset and header building as the server branch, using the selected address
                // first and falling back to the set one.
                PoiAddressBean poiAddressUseBean = poiAddressSelectBean != null ? poiAddressSelectBean : poiAddressSetBean;
                iwhereRequestId++;
                loadIwhereInfo = false;
                informationForIwhere.clear();
                adapter.clearHead();
                adapter.setDatas(informationForIwhere);
                adapter.notifyDataSetChanged();
                lastLocation = location;
                {
                    PositionInformation positionInfor = new PositionInformation();
                    positionInfor.setData(new PositionInformation.Data());
                    positionInfor.getData().setPoi(poiAddressUseBean.getAddress());
                    positionInfor.getData().setIwhereId("");
                    positionInfor.getData().setNearByDescribe(poiAddressUseBean.getAddress());
                    positionInfor.getData().setPositionInformation(
                            poiAddressUseBean.getAddress());
                    locationText.setText(positionInfor.getData().getPoi());
                    HeadRecycleAdapter.HeaderData headerData = new HeadRecycleAdapter.HeaderData();
                    headerData.setData(positionInfor);
                    headerData.setType(HEAD_LOCATION);
                    adapter.addHeader(headerData);
                }
                hasMoreIwhereInfo = true;
                getIwhereInformationRealy();
            }
        }
    }



    /**
     * Builds a label whose fixed leading text is drawn as a bitmap of the type badge layout, then
     * a space and the nearby description. A null or empty description leaves only the badge and
     * the space.
     */
    public static SpannableStringBuilder getPoiInfoString(Context context, PositionInformation data)
    {
        LayoutInflater flater = LayoutInflater.from(context);
        SpannableStringBuilder ss = new SpannableStringBuilder();
        {
            String txt = "指路提示";
            ss.append(txt);
            // A throwaway FrameLayout parent lets the badge's layout params resolve without
            // attaching it anywhere.
            View zhilu = flater.inflate(R.layout.text_information_type, new FrameLayout(context), false);
            Bitmap zhiluMapTips = getBitmapFromView(zhilu);
            ClickImageSpanImp zhiluSpan = new ClickImageSpanImp(context, zhiluMapTips,0);
            // The image span covers exactly the label characters, so the badge replaces them on
            // screen.
            ss.setSpan(zhiluSpan, 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.append(" " + (TextUtils.isEmpty(data.getData().getNearByDescribe()) ? "" : data.getData().getNearByDescribe()));
            //指路信息
        }
        return ss;
    }

    /**
     * True starts the cycling loop. False sets stopShow, so the loop ends after its next tick
     * instead of rescheduling.
     */
    public void setAutoShow(boolean autoShow)
    {
        stopShow = !autoShow;
        if(autoShow) autoShowPoi();
    }

    private void autoShowPoi()
    {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(poiList.size() > 0) {
                    // Wrapping before use keeps index in range if poiList shrank. For example, a
                    // size of 3 with index 3 shows entry 0, then index becomes 1.
                    index = index % poiList.size();
                    if(mOnPoiInformationShow != null) mOnPoiInformationShow.onPoiShow(poiList.get(index), false);
                    index++;
                } else index = 0;
                if(!stopShow) autoShowPoi();
            }
        }, 3000);
    }

    /**
     * 将视图转换为位图
     */
    public static Bitmap getBitmapFromView(View v){
        // Renders the view through the map SDK's BitmapDescriptorFactory and returns the resulting
        // bitmap.
        return BitmapDescriptorFactory.fromView(v).getBitmap();
    }


    /**
     * 真正开始获取信息
     */
    private void getIwhereInformationRealy()
    {
        // Runs only when more pages exist and none is loading; loadIwhereInfo is set before the
        // request and cleared in the callback.
        if(hasMoreIwhereInfo && !loadIwhereInfo)
        {
            loadIwhereInfo = true;
            // Captures the refresh generation so a later reset can make this response stale.
            final int requestId = iwhereRequestId;
            // Reads the current map position again, so pages follow the latest position rather
            // than lastLocation.
            final LatLng latLng = SelfIwhereFragment.getUserToMapBoundsLatLng();
            Net.getInstance().getPayMarkerAndPoisList(IApplication.getInstance().
                    getUserId_2(), latLng.latitude, latLng.longitude, iwhereInformationPage, pageSize,
                    new Net.CallBackString()
                    {
                        @Override
                        public void back(String data) {
                            // A reset happened after this request was sent; the response is
                            // dropped and the newer refresh keeps its own loading state.
                            if (requestId != iwhereRequestId) return;
                            try {
                                PayMarkerAndPoisListBean bean = JSON.parseObject(data, PayMarkerAndPoisListBean.class);
                                if ("200".equals(bean.getServer_status())) {
                                    informationForIwhere.addAll(bean.getData().getDatas());

                                    // The next page is derived from the item count. For example,
                                    // 15 items give page 1, and 22 items give page 1 with 22 % 15
                                    // = 7, which marks the short page as the end.
                                    iwhereInformationPage = informationForIwhere.size() / pageSize;

                                    if(informationForIwhere.size() % pageSize != 0) hasMoreIwhereInfo = false;

                                    // The server's page count also ends paging. For example, 30
                                    // items make page 2; with pageCount 2, 2 >= 2 stops loading.
                                    if(iwhereInformationPage >= bean.getData().getPageCount()) hasMoreIwhereInfo = false;

                                    adapter.notifyDataSetChanged();
                                }
                            }catch (Exception e){}
                            swipeRefreshWidget.setRefreshing(false);
                            loadIwhereInfo = false;
                        }
                    });
        }
    }
}
