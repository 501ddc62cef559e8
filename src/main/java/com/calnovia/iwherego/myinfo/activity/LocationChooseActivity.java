/*
 * Lets the user pick a location by panning an AMap map and choosing from a list of nearby places.
 * When the camera settles, onCameraChangeFinish reads the geographic point under the map's screen
 * centre into centerLatLng, resets curPage to 1 and asks the server for nearby places through Net;
 * load-more raises curPage and sets isLoadMore so the response is handed on as a further page.
 * Tapping a list item marks it as the single choice, stores it in the result Intent and moves the
 * camera there, with itemClickMove telling the next search call to skip once. Commit returns the
 * chosen place as lat, lng, address, name and beidouCode extras; launch extras can preset a start
 * point that appears as a pinned default entry.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.beidou.helper.BdCodeHelper;
import com.calnovia.iwherego.home.fragment.SelfIwhereFragment;
import com.calnovia.iwherego.myinfo.adapter.LocationAddressChooseAdapter;
import com.calnovia.iwherego.myinfo.been.PoiAddressBean;
import com.calnovia.iwherego.myinfo.been.PoiSearchBeen;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.iwherego.utils.map.IAmapAddGGOverlayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives map camera events, AMap POI search results, load-more requests from the refresh layout
 * and item clicks from the address adapter.
 */
public class LocationChooseActivity extends BaseActivity implements AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, OnLoadmoreListener, LocationAddressChooseAdapter.OnItemClickListener {

    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.iv_search2)
    ImageView ivSearch2;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @Override
    protected void initViews() {

    }

    /**
     * Page number sent with each server query; onCameraChangeFinish resets it to 1 and onLoadmore
     * increments it.
     */
    private int curPage = 1;
    @BindView(R.id.rlv_address)
    protected RecyclerView rlvAddress;
    @BindView(R.id.ptr)
    protected SmartRefreshLayout ptr;
    @BindView(R.id.tmv_map)
    TextureMapView tmvMap;
    protected AMap aMap;
    private int mapHeight;
    private int mapWeight;
    /**
     * Holds markers added by drawMarker so that clearMaker can remove them all from the map.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Point under the centre of the map view, recomputed by getcenterlatlng; each search is made
     * for it, and the server callback compares against it to drop replies for a centre the user
     * has since panned away from.
     */
    protected LatLng centerLatLng;
    protected LatLng latLngInit;
    protected LocationAddressChooseAdapter adapter;
    /**
     * Stays true until the first successful server reply has been processed; it decides which list
     * index is passed to the adapter as the selection.
     */
    protected boolean firstLoad = true;
    private static final int GO_SEARCH = 101;
    /**
     * Set by onLoadmore and cleared in every reply branch, so a failed or empty page still ends
     * the load-more spinner and the next camera move is not treated as a page append.
     */
    protected boolean isLoadMore;
    /**
     * Created lazily by setResultInfo; commit finishes with RESULT_OK only when this is non-null.
     */
    protected Intent result = null;
    /**
     * Pull-to-refresh is disabled so the layout only offers load-more, and adapter clicks are
     * routed to onItemClikListener.
     */
    private void initRV() {
        rlvAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ptr.setOnLoadmoreListener(this);
        ptr.setEnableRefresh(false);
        adapter = new LocationAddressChooseAdapter(this);
        adapter.setItemClikListener(this);
        rlvAddress.setAdapter(adapter);

    }

    /**
     * When the tapped item is not yet chosen, every item is walked so that exactly the tapped one
     * ends up chosen and its data is written to the result. The code label and camera move run
     * even when the item was already chosen.
     */
    @Override
    public void onItemClikListener(int position) {
        if (!adapter.getmDatas().get((position)).isChoose()) {
            for (int i = 0; i < adapter.getmDatas().size(); i++) {
                PoiAddressBean poiAddressBean = adapter.getmDatas().get((i));
                if (i == position) {
                    setResultInfo(poiAddressBean.getLat(), poiAddressBean.getLng(), poiAddressBean.getAddress(), poiAddressBean.getTitle(), poiAddressBean.getBdgridCode());
                    poiAddressBean.setChoose(true);

                } else {
                    poiAddressBean.setChoose(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
        PoiAddressBean bean = adapter.getmDatas().get(position);
        beidouCodeTv.setText("北斗位置代码：" + BdCodeHelper.getBdCode(bean.getBdgridCode()));
        // Set before the camera move so that the camera-finish callback fired by this move sees
        // the flag, and the list the user is picking from is not replaced by a new search.
        itemClickMove=true;
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(bean.getLat(),bean.getLng())));
    }

    //点击列表项移动地图后，跳过下一次地图中心检索
    boolean itemClickMove=false;

    @BindView(R.id.anchor)
    Space anchor;
    @BindView(R.id.anchor2)
    Space anchor2;
    //初始化AMap对象
    private void initMap(Bundle savedInstanceState) {
        // The TextureMapView must receive onCreate with the saved state before getMap is used.
        tmvMap.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = tmvMap.getMap();
            aMap.getUiSettings().setAllGesturesEnabled(true);

            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            //设置蓝点的图标
            BitmapDescriptor mMyLocationBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_mylocation_map);

            myLocationStyle.myLocationIcon(mMyLocationBitmapDescriptor);
            // Alpha 0 on both the stroke and the fill makes the accuracy circle invisible, leaving
            // only the custom icon.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
            myLocationStyle.strokeWidth(0);
            myLocationStyle.radiusFillColor(android.graphics.Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
            myLocationStyle.showMyLocation(true);
            myLocationStyle.myLocationType(5);
// 将自定义的 myLocationStyle 对象添加到地图上
            aMap.setMyLocationStyle(myLocationStyle);

            aMap.setMyLocationEnabled(true);

            // In edit mode the passed coordinates are the start point; Float.valueOf throws if the
            // lat or lng extra is not a number. Otherwise the position held by SelfIwhereFragment
            // is used.
            if (!TextUtils.isEmpty(lat)) {
                latLngInit = new LatLng(Float.valueOf(lat), Float.valueOf(lng));
            } else {
                latLngInit = SelfIwhereFragment.getSelfLatLng();
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLngInit));
            // The zoom is applied as a separate step after centring.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        }

    }

    @Override
    protected void initVariables() {
        super.initVariables();

    }

    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_no_msg)
    protected TextView  tvNoMsg;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tvTitle)
    protected TextView tvTitle;
    //北斗位置代码
    @BindView(R.id.beidouCode)
    protected TextView beidouCodeTv;
    protected String lng;
    protected String lat;
    protected String address;
    protected String beidouCode;

    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_choose);
        bind = ButterKnife.bind(this);
        Intent intent = getIntent();

        // The title set here is set again by the beidouinfo3 branch below, which assigns a title
        // on both of its paths.
        String jiHeAddress = intent.getStringExtra("jiheadress");
        if (!TextUtils.isEmpty(jiHeAddress)){
            tvTitle.setText("集合地点");
        }else {
            tvTitle.setText("所在位置");
        }
        // The city label is read from SPUtils storage under the key "city".
        tvChooseCity.setText(SPUtils.getString(this,"city"));

        // A non-empty beidouinfo3 extra switches to edit mode; the copied lat, lng, address and
        // beidouCode then feed the map start point and the pinned default list entry.
        String beidouinfo3 = intent.getStringExtra("beidouinfo3");
        if (!TextUtils.isEmpty(beidouinfo3)) {
            tvTitle.setText("修改位置");
            lat = intent.getStringExtra("lat");
            lng = intent.getStringExtra("lng");
            address = intent.getStringExtra("address");
            beidouCode = intent.getStringExtra("beidouCode");
        }else {
            tvTitle.setText("所在位置");
        }
        // The code label is hidden until a code is known; item clicks and search replies set its
        // text later.
        if (TextUtils.isEmpty(beidouCode)) {
            beidouCodeTv.setVisibility(View.GONE);
        } else {
            beidouCodeTv.setVisibility(View.VISIBLE);
            beidouCodeTv.setText("北斗位置代码：" + BdCodeHelper.getBdCode(beidouCode));

        }
        // initMap must run after the extras are read because it uses lat and lng, and initListener
        // needs the aMap that initMap creates.
        initMap(savedInstanceState);
        initListener();
        initRV();
    }

    /**
     * The helper wraps aMap, and this activity is registered with it to receive camera change
     * events.
     */
    private void initListener() {
        IAmapAddGGOverlayHelper iAmapAddGGOverlayHelper = new IAmapAddGGOverlayHelper(aMap);
        iAmapAddGGOverlayHelper.setOnCameraChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The map view is destroyed before ButterKnife unbinds the views.
        if (tmvMap != null) {
            tmvMap.onDestroy();
        }
        bind.unbind();
    }

    /**
     * The first chosen item, if any, overwrites the result. If nothing is chosen now, a result
     * stored by an earlier click is still returned; only when no item was ever stored does the
     * toast appear.
     */
    protected void commit() {

        for (PoiAddressBean poiAddressBean : adapter.getmDatas()) {
            if (poiAddressBean.isChoose()) {
                setResultInfo(poiAddressBean.getLat(), poiAddressBean.getLng(), poiAddressBean.getAddress(), poiAddressBean.getTitle(), poiAddressBean.getBdgridCode());
                break;
            }
        }
        if (result != null) {
            setResult(RESULT_OK, result);
            finish();

        } else {
            showToast("请选择位置");
        }
    }

    /**
     * tv_TitleRight and commit both confirm the choice, while llBack and tv_TitleLeft close
     * without setting a result.
     */
    @OnClick({R.id.tv_TitleRight, R.id.llBack, R.id.iv_location, R.id.rl_search, R.id.tv_TitleLeft, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_TitleRight:
                 commit();
                break;
            case R.id.llBack:
                finish();
                break;
            case R.id.iv_location:
                LatLng latLng1 = SelfIwhereFragment.getSelfLatLng();
                // Recentres on the user's own position at zoom 14.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng1, 14));

                break;
            case R.id.rl_search:
                Intent intent = new Intent(LocationChooseActivity.this, LocationChooseSearchActivity.class);
                // The search screen's answer comes back in onActivityResult under GO_SEARCH.
                startActivityForResult(intent,GO_SEARCH);
                break;
            case R.id.tv_TitleLeft:
                finish();
                break;
            case R.id.commit:
                commit();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The map view follows the activity lifecycle; onResume below resumes it.
        tmvMap.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tmvMap.onResume();
    }

    /**
     * View sizes are known only after layout, so the map size is captured here and the centre is
     * recomputed; this runs both when focus is gained and when it is lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mapHeight = tmvMap.getHeight();
        mapWeight = tmvMap.getWidth();
        getcenterlatlng();
    }

    /**
     * Hook called when the first page for a point comes back empty, with the searched point and
     * whether it was the first load. Here it does nothing and returns false, and the caller
     * ignores the return value.
     */
    protected boolean onNoPoiLocation(LatLng location,boolean isFirstLoad){
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * A finished camera move starts a fresh first-page search for the new centre; isLoadMore is
     * not touched here.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        getcenterlatlng();//拖动地图
        curPage = 1;
        doSecarchQuery2();
    }

    /**
     * AMap keyword-free search sorted by distance, 15 items per page, within 6000 metres of
     * centerLatLng; results arrive in onPoiSearched.
     */
    private void doSearchQuery() {
        PoiSearch.Query query = new PoiSearch.Query("", "");
        query.setPageSize(15);// 设置每页最多返回多少条poiitem
        query.setPageNum(curPage);//设置查询页码
        query.setDistanceSort(true);
        PoiSearch poiSearch = new PoiSearch(this, query);

        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude), 6000));

        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }



    /**
     * Queries the app server for places around centerLatLng, sending longitude before latitude,
     * then "14", the page number and "20" as strings.
     */
    private void doSecarchQuery2() {
        Log.e("yk","doSecarchQuery2 "+ itemClickMove);
        // The flag is consumed once, so only the search caused by an item-click camera move is
        // skipped.
        if(itemClickMove){
            itemClickMove = false;
            return;
        }
        // The centre is captured so the reply can be matched against the centre that is current
        // when it arrives; a reply for an older centre is ignored entirely.
        final LatLng searchLatlng = centerLatLng;
        Net.getInstance().getPoiRoundInfoByMap(centerLatLng.longitude + "", centerLatLng.latitude + "", "14", curPage + "", "20", new Net.CallBackString() {
            @Override
            public void back(String result) {
                if(searchLatlng.equals(centerLatLng)){
                    // A null reply is treated as a network error; the spinner is stopped first if
                    // this was a load-more.
                    if (result == null) {
                        if (isLoadMore) {
                            isLoadMore = false;
                            ptr.finishLoadmore();
                        }
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject object = JsonTools.getJSONObject(result);
                    // Only server_status 200 is processed as data; any other status shows the
                    // server_error text.
                    if (JsonTools.getInt(object, "server_status") == 200) {
                        PoiSearchBeen poiSearchBeen = JSON.parseObject(result, PoiSearchBeen.class);
                        List<PoiAddressBean> pois = new ArrayList<>();
                        tvNoMsg.setVisibility(View.GONE);
                        // The preset place is pinned at index 0 of a first page only, marked as
                        // default, so it is not repeated on later pages.
                        if(!TextUtils.isEmpty(address)&&!isLoadMore) {

                            PoiAddressBean poiAddressBean = new PoiAddressBean();
                            poiAddressBean.setAddress("");
                            poiAddressBean.setCityName("");
                            poiAddressBean.setLat(Double.valueOf(lat));
                            poiAddressBean.setLng(Double.valueOf(lng));
                            poiAddressBean.setTitle(address);
                            poiAddressBean.setDefault(true);
                            poiAddressBean.setBdgridCode(beidouCode);
                            pois.add(poiAddressBean);
                        }
                        // On a null or empty reply, pois keeps only the pinned entry, if one was
                        // added.
                        if (poiSearchBeen == null||poiSearchBeen.getData().getDatas().size() == 0) {

                        } else {
                            for (PoiSearchBeen.DataBeen.DatasBeen datasBeen : poiSearchBeen.getData().getDatas()) {

                                PoiAddressBean poiAddressBean = new PoiAddressBean();
                                poiAddressBean.setAddress(datasBeen.getAddress());
                                poiAddressBean.setCityName(datasBeen.getName());
                                poiAddressBean.setLat(datasBeen.getLat());
                                poiAddressBean.setLng(datasBeen.getLng());
                                poiAddressBean.setTitle(datasBeen.getName());
                                poiAddressBean.setBdgridCode(datasBeen.getBdgridCode());
                                pois.add(poiAddressBean);

                            }
                        }
                        // Load-more with an empty page shows the no-more-data footer; otherwise
                        // the new page is handed to the adapter.
                        if (isLoadMore) {
                            isLoadMore = false;
                            if (poiSearchBeen.getData().getDatas().size() == 0) {
                                ptr.finishLoadmoreWithNoMoreData();
                            } else {
                                ptr.finishLoadmore();
                                adapter.setDatas(pois);
                            }
                        } else {

                            // An empty first page clears the list and shows the empty message, and
                            // the pinned entry built above is not shown.
                            if (poiSearchBeen.getData().getDatas().size() == 0) {

                                adapter.clearDatas();
                                adapter.notifyDataSetChanged();
                                tvNoMsg.setVisibility(View.VISIBLE);
                            } else {
                                // Index 0 is used on the first load, so with a preset address the
                                // pinned entry is selected. On later searches with an address it
                                // is 1, which skips the pinned entry and points at the nearest
                                // server result.
                                int select = 0;
                                if(!firstLoad&&!TextUtils.isEmpty(address)) {
                                    select = 1;
                                }
                                // The label shows the code of the first server result, not of the
                                // pinned entry.
                                beidouCodeTv.setText("北斗位置代码：" + BdCodeHelper.getBdCode(poiSearchBeen.getData().getDatas().get(0).getBdgridCode()));

                                // Lets load-more work again after an earlier search ran out of
                                // pages.
                                ptr.resetNoMoreData();
                                adapter.clearDatas();
                                adapter.setDatas(pois, select);
                                rlvAddress.scrollToPosition(0);

                            }
                            if(poiSearchBeen == null||poiSearchBeen.getData().getDatas().size()==0){
                                onNoPoiLocation(searchLatlng,firstLoad);
                            }

                        }
                        // Cleared after any successful reply, including a load-more page.
                        firstLoad = false;
                    } else {
                        if (isLoadMore) {
                            isLoadMore = false;
                            ptr.finishLoadmore();
                        }
                        Toast.makeText(mContext, JsonTools.getString(object, "server_error"), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }


    /**
     * Uses the cached view size, so a 1080 by 600 view gives the screen point (540, 300), which
     * the projection turns into a geographic point. Before onWindowFocusChanged has run, both
     * sizes are 0 and the top-left corner is used.
     */
    private void getcenterlatlng() {
        Log.i("Info", "=-====h" + mapHeight + "========w=" + mapWeight);
        Point pointRd = new Point();
        pointRd.x = mapWeight / 2;
        pointRd.y = mapHeight / 2;
        LatLng latLng = aMap.getProjection().fromScreenLocation(pointRd);
        centerLatLng = latLng;

    }

    /**
     * Handles AMap search results in three cases: an empty load-more page ends paging, an empty
     * first search clears the list and the markers, and anything else builds list entries.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

        Log.i("Info", "========-==poiResult.getPageCount()=" + poiResult.getPageCount() + "===poiResult.getPois().size()" + poiResult.getPois().size());


        if (poiResult.getPois().size() == 0 && isLoadMore) {
            isLoadMore = false;
            ptr.finishLoadmoreWithNoMoreData();
        } else if (poiResult.getPageCount() == 0 && poiResult.getPois().size() == 0 && !isLoadMore) {

            adapter.clearDatas();
            adapter.notifyDataSetChanged();
            tvNoMsg.setVisibility(View.VISIBLE);
            clearMaker();

        } else {
            tvNoMsg.setVisibility(View.GONE);
            List<PoiItem> poiItems = poiResult.getPois();
            List<PoiAddressBean> pois = new ArrayList<>();
            // Unlike the server path, the pinned preset entry is added here on every page,
            // load-more included.
            if(!TextUtils.isEmpty(address)) {
                PoiAddressBean poiAddressBean = new PoiAddressBean();
                poiAddressBean.setAddress("");
                poiAddressBean.setCityName("");
                poiAddressBean.setLat(Double.valueOf(lat));
                poiAddressBean.setLng(Double.valueOf(lng));
                poiAddressBean.setTitle(address);
                poiAddressBean.setDefault(true);
                poiAddressBean.setBdgridCode(beidouCode);
                pois.add(poiAddressBean);
            }

            for (PoiItem poiItem : poiItems) {
                PoiAddressBean poiAddressBean = new PoiAddressBean();
                poiAddressBean.setAddress(poiItem.getSnippet());
                poiAddressBean.setCityName(poiItem.getCityName());
                poiAddressBean.setLat(poiItem.getLatLonPoint().getLatitude());
                poiAddressBean.setLng(poiItem.getLatLonPoint().getLongitude());
                poiAddressBean.setTitle(poiItem.getTitle());


                // Items with an empty snippet are built but then skipped, so places without an
                // address text never reach the list.
                if (poiItem.getSnippet().equals("")) {
                    continue;
                }

                pois.add(poiAddressBean);

            }
            // Load-more pages go to the adapter without clearing, while a new search clears first
            // and scrolls back to the top.
            if (isLoadMore) {
                adapter.setDatas(pois);
                isLoadMore = false;
                ptr.finishLoadmore();
            } else {
                //每次搜索出的结果不应该带有上次的选中数据

                ptr.resetNoMoreData();
                adapter.clearDatas();
                adapter.setDatas(pois);
                rlvAddress.scrollToPosition(0);
            }
        }


    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Asks the server for the next page around the same centre.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        curPage++;
        isLoadMore = true;
        doSecarchQuery2();


    }

    /**
     * Removes each tracked marker from the map, then empties the list so no marker is removed
     * twice.
     */
    private void clearMaker() {
        for (Marker marker : markers) {
            marker.remove();

        }
        markers.clear();
    }

    @BindView(R.id.tv_choose_city)
    TextView tvChooseCity;

    /**
     * Each call overwrites the same five extras in the shared Intent. A null or empty address is
     * stored as an empty string, while name and beidouCode are stored as given.
     */
    public void setResultInfo(double lat, double lng, String address, String name, String beidouCode) {
        if (result == null) {
            result = new Intent();
        }


        result.putExtra("lat", lat);
        result.putExtra("lng", lng);
        if (TextUtils.isEmpty(address)) {
            result.putExtra("address", "");
        } else {
            result.putExtra("address", address);
        }

        result.putExtra("name", name);
        result.putExtra("beidouCode", beidouCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to GO_SEARCH moves the camera; missing lat or lng extras fall
        // back to 0.
        if(requestCode == GO_SEARCH && resultCode == RESULT_OK){
             aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(data.getDoubleExtra("lat",0),
                     data.getDoubleExtra("lng",0))));
        }
    }

    /**
     * Reads the title of list index 1, so the adapter must hold at least two items. The marker is
     * placed at centerLatLng.
     */
    private void drawMarker() {
        //获取自定义布局view
        View inflate = LayoutInflater.from(this).inflate(R.layout.beidou_poi_point_my, null);
        TextView tv_address = inflate.findViewById(R.id.tv_address);
        tv_address.setText(adapter.getmDatas().get(1).getTitle());

        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(centerLatLng.latitude, centerLatLng.longitude));
        options.icon(BitmapDescriptorFactory.fromView(inflate));
        Marker marker = aMap.addMarker(options);
        // The inflated view is detached from any parent before it is rendered again for the marker
        // icon.
        if (inflate.getParent() != null) {
            ((ViewGroup) inflate.getParent()).removeView(inflate);
        }
        marker.setIcon(BitmapDescriptorFactory.fromView(inflate));
        markers.add(marker);

    }
}
