/*
 * Shows the user's own position on a map and keeps it current. A Handler loop is started from
 * initView, onResume and the locate button. While the view exists, it redraws the self markers
 * every 20 seconds and re-resolves the set address through getLocationInfo when that address is
 * missing or more than 200 m from the device. The application object holds three positions that
 * drive the markers and camera: the device location, a set address and a selected address. The
 * chooser screen opened by setLocation and selectLocation writes the set and selected addresses
 * back in onActivityResult.
 */
package com.calnovia.iwherego.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.activity.BeidouInfoActivity3;
import com.calnovia.iwherego.beidou.activity.BeidouInfoShowActivity3;
import com.calnovia.iwherego.beidou.activity.PoiDetailActivity;
import com.calnovia.iwherego.beidou.been.BeidouHomepageBeen;
import com.calnovia.iwherego.helper.SensorEventHelper;
import com.calnovia.iwherego.home.SelfLocationChooseActivity;
import com.calnovia.iwherego.home.bean.PayMarkerAndPoisListBean;
import com.calnovia.iwherego.myinfo.been.PoiAddressBean;
import com.calnovia.iwherego.myinfo.been.UserInfoBean;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.map.IAmapAddGGOverlayHelper;
import com.calnovia.libumengbase.UmengTJUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自分的个员定位地图相关的ui逻辑
 */
public class SelfIwhereFragment extends HomeBaseMapFragment implements AMap.OnMarkerClickListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set to null again by unbind
     * in onDestroyView.
     */
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.leftBottom)
    View leftBottom;
    @BindView(R.id.locationBtn)
    Button locationBtn;
    @BindView(R.id.showAll)
    Button showAll;
    Unbinder unbinder;
    View rootView;
    SensorEventHelper mSensorEventHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A root view that already exists is detached from its old parent before it is returned
        // again, since a view can have only one parent. Binding happens only when the view is
        // first inflated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_self_where, null);
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        initMap(savedInstanceState, mapView);
        mapView.getMap().setMyLocationEnabled(false);// 不显示定位蓝点小圆点
        //view必须拿到
        initView();
        // Resolves the device location into a set address straight away. getLocationInfo stores
        // the result when the server replies.
        LatLng latLng = IApplication.getInstance().getLocationLatLng();
        getLocationInfo(latLng.latitude, latLng.longitude);
        // The helper is created once per fragment but registered on every onCreateView.
        // onDestroyView unregisters it, so registration follows the view's life.
        if (mSensorEventHelper == null) {
            mSensorEventHelper = new SensorEventHelper(getActivity());
        }
        mSensorEventHelper.registerSensorListener();
        return rootView;
    }

    /**
     * Holds the last offset and full map height from translateY, so that initView can reapply them
     * to a recreated view. A mapHeight of 0 means translateY has not run yet.
     */
    int translateY = 0;
    int mapHeight = 0;

    /**
     * Moves the bottom-left controls up by distanceY and shrinks the map by the same amount.
     * distanceY is clamped so that mapHeight - constValue + distanceY stays below half the map
     * height. Example: mapHeight 1000 and constValue 600 give a base of 400. A distanceY of 200
     * would reach 600, so it is cut to 500 - 400 = 100, and the map becomes 900 high.
     */
    public void translateY(float distanceY, float constValue, float mapHeightValue) {
        this.mapHeight = (int) mapHeightValue;
        if (mapHeightValue - constValue + distanceY >= mapHeightValue / 2f) {
            distanceY = mapHeightValue / 2f - (mapHeightValue - constValue);
        }
        // leftBottom is null before binding and after unbind. In that case only the fields are
        // updated, and initView applies them later.
        if (leftBottom != null) {
            leftBottom.setTranslationY(-distanceY);
            ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
            layoutParams.height = (int) (mapHeight - distanceY);
            mapView.setLayoutParams(layoutParams);
        }
        this.translateY = (int) distanceY;
    }

    /**
     * Reapplies the stored offset, which is skipped while mapHeight is 0. It then makes this
     * fragment the marker click handler and starts the refresh loop 1.5 s later by posting on the
     * root view.
     */
    private void initView() {
        if (mapHeight != 0) {
            ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
            layoutParams.height = mapHeight - translateY;
            mapView.setLayoutParams(layoutParams);
        }
        if (leftBottom != null) {
            leftBottom.setTranslationY(-translateY);
        }
        IAmapAddGGOverlayHelper helper = new IAmapAddGGOverlayHelper(mapView.getMap());
        mapView.getMap().setOnMarkerClickListener(this);
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 1500);
    }

    /**
     * Handler(Callback) uses the looper of the thread that constructs the fragment, so refreshes
     * run there one at a time. Only message what == 0 is used.
     */
    private Handler handler = new Handler(new MyHandlerCallBack());

    public void refreshData() {
        handler.sendEmptyMessage(0);
    }

    class MyHandlerCallBack implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // rootView is null after onDestroyView, so a message still queued at that point ends
            // the loop instead of touching a destroyed map.
            if (msg.what == 0 && rootView != null) {
                // Dropping the queued 0 messages merges the kicks from initView, onResume and the
                // button with the periodic one. After the reschedule below, only one refresh stays
                // pending.
                handler.removeMessages(0);
                //这里需要调用接口拿到两个poi（设置地址和选择的位置推荐）
                getSelfPaiziInfo();
                handler.sendEmptyMessageDelayed(0, 20 * 1000);
                // Example: a set address 350 m from the device location is cleared here, so the
                // next check fetches a new one for where the device is now. A set address within
                // 200 m is kept.
                if (AMapUtils.calculateLineDistance(IApplication.getInstance().getLocationLatLng(), getSelfLatLng()) > 200) {
                    IApplication.getInstance().setPoiAddressSetBean(null);
                }
                if (IApplication.getInstance().getPoiAddressSetBean() == null) {
                    LatLng latLng = IApplication.getInstance().getLocationLatLng();
                    getLocationInfo(latLng.latitude, latLng.longitude);
                }
                drawSelfMarker();
            }
            return true;
        }
    }

    private void getSelfPaiziInfo() {
        getPoiInfoList();
    }

    private void getPoiInfoList() {

    }

    /**
     * Holds the markers placed by the last drawPayShareBeidou. They are removed from the map and
     * the list is cleared before each redraw, so markers never pile up.
     */
    List<Marker> PayShareBeidouMarkers = new ArrayList<>();

    /**
     * Returns without drawing when any part of the response, or the map itself, is missing. The
     * camera is fitted only while isFirst is true, and this method then clears it, so later
     * refreshes keep the user's pan and zoom.
     */
    private void drawPayShareBeidou(PayMarkerAndPoisListBean payShareBeidouBeen) {
        //画标记
        if (payShareBeidouBeen == null || payShareBeidouBeen.data == null || payShareBeidouBeen.data.getDatas() == null || aMap == null) {
            return;
        }
        for (Marker marker : PayShareBeidouMarkers) {
            marker.remove();
        }
        PayShareBeidouMarkers.clear();
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();

        for (int i = 0; i < payShareBeidouBeen.data.getDatas().size(); i++) {//动态和poi
        }
        // The bounds always include the point from getUserToMapBoundsLatLng, so build() has at
        // least one point. The fit is padded by the w200dp dimension.
        boundsBuilder.include(getUserToMapBoundsLatLng());
        if (isFirst) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), (int) getResources().getDimension(R.dimen.w200dp)));
            isFirst = false;
        }
    }

    /**
     * One inflated label view and its text view are reused for every icon, and a reused view is
     * detached from its parent first. The label is the danwei value, or the address when danwei is
     * null or empty. The view is then rendered into the icon bitmap.
     */
    private BitmapDescriptor getPayShareBeidouBitmapDescriptor(PayMarkerAndPoisListBean.PayMarkerAndPoi payShareBeidou) {
        //以文字为主的
        if (payShareBeidouView == null) {
            if (getActivity() != null) {
                payShareBeidouView = View.inflate(getActivity(), R.layout.view_marker_zhilu, null);
            }
            payShareBeidouNameView = (TextView) payShareBeidouView.findViewById(R.id.text);
        } else {
            if (payShareBeidouView.getParent() != null)
                ((ViewGroup) payShareBeidouView.getParent()).removeView(payShareBeidouView);
        }
        String name = payShareBeidou.getDanwei();
        if (TextUtils.isEmpty(name)) {
            name = payShareBeidou.getAddress();
        }
        payShareBeidouNameView.setText(name);
        return BitmapDescriptorFactory.fromView(payShareBeidouView);
    }

    /**
     * When true, the next drawPayShareBeidou fits the camera to its bounds. It starts true and
     * quanlan sets it true again.
     */
    boolean isFirst = true;
    View payShareBeidouView;
    TextView payShareBeidouNameView;
    UserInfoBean userInfoBean;
    @OnClick({R.id.locationBtn,
            R.id.setLocationBtn,
            R.id.showAll,
            R.id.selectLocationBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.locationBtn:
                // Clearing both the selected and the set address makes getUserToMapBoundsLatLng
                // return the device location for the camera. The refresh sent right after then
                // fetches a new set address, because none is stored. The parent must be a
                // HomeFragment, since it is cast here.
                if (aMap != null) {
                    IApplication.getInstance().setPoiAddressSelectBean(null);
                    IApplication.getInstance().setPoiAddressSetBean(null);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getUserToMapBoundsLatLng(), 14));
                    ((HomeFragment) getParentFragment()).selfInformationView.refreshInformations(true);
                    handler.sendEmptyMessage(0);
                    UmengTJUtils.mobclickAgentOnEvent(getActivity(), "ZYYM_click_HW");
                }
                break;
            case R.id.setLocationBtn:
                setLocation();
                break;
            case R.id.showAll:
                quanlan();
                break;
            case R.id.selectLocationBtn:
                selectLocation();
                break;
        }
    }

    /**
     * Asks the server about the point, passing longitude before latitude, both as strings. Only a
     * reply with server_status 200 is used. It becomes the application's set address, keeping the
     * coordinates that were asked for, and the parent's information view is refreshed if the
     * parent is a HomeFragment. Any other reply changes nothing.
     */
    private void getLocationInfo(double lat, double lng) {

        Net.getInstance().getBeiDouHomePage("" + lng, "" + lat, new Net.CallBackString() {
            @Override
            public void back(String s) {
                if (200 == JsonTools.getInt(JsonTools.getJSONObject(s), "server_status")) {
                    BeidouHomepageBeen beidouHomepageBeen = JSON.parseObject(s, BeidouHomepageBeen.class);
                    PoiAddressBean poiAddressBean = new PoiAddressBean();
                    poiAddressBean.setBdgridCode(beidouHomepageBeen.getData().getIwhereCode());
                    poiAddressBean.setTitle(beidouHomepageBeen.getData().getShowName());
                    poiAddressBean.setAddress(beidouHomepageBeen.getData().getAddress());
                    poiAddressBean.setLat(lat);
                    poiAddressBean.setLng(lng);
                    IApplication.getInstance().setPoiAddressSetBean(poiAddressBean);
                    if (getParentFragment() instanceof HomeFragment) {
                        ((HomeFragment) getParentFragment()).selfInformationView.refreshInformations(true);
                    }
                }
            }
        });

    }


    /**
     * Opens the chooser in select mode with the selected address, or with the set address when
     * there is no selection. If neither is stored, nothing opens. 10001 equals request_select, so
     * onActivityResult handles the reply.
     */
    private void selectLocation() {
        UmengTJUtils.mobclickAgentOnEvent(getActivity(), "ZYYM_click_XWZ");
        Intent intent = new Intent(getActivity(), SelfLocationChooseActivity.class);
        PoiAddressBean poiAddressBean = IApplication.getInstance().getPoiAddressSelectBean();
        if (poiAddressBean == null) {
            poiAddressBean = IApplication.getInstance().getPoiAddressSetBean();
        }
        if (poiAddressBean != null) {
            intent.putExtra("beidouinfo3", "beidouinfo3");
            intent.putExtra("lat", "" + poiAddressBean.getLat());
            intent.putExtra("lng", "" + poiAddressBean.getLng());
            intent.putExtra("address", poiAddressBean.getAddress());
            intent.putExtra("beidouCode", poiAddressBean.getBdgridCode());
            intent.putExtra(SelfLocationChooseActivity.FLAG, SelfLocationChooseActivity.FLAG_SELECT);
            startActivityForResult(intent, 10001);
        }
    }

    /**
     * Works like selectLocation but uses only the set address, opens the chooser in set mode, and
     * uses request code 10002, which equals request_set.
     */
    private void setLocation() {
        UmengTJUtils.mobclickAgentOnEvent(getActivity(), "ZYYM_click_WZ");
        Intent intent = new Intent(getActivity(), SelfLocationChooseActivity.class);
        PoiAddressBean poiAddressBean = IApplication.getInstance().getPoiAddressSetBean();
        if (poiAddressBean != null) {
            intent.putExtra("beidouinfo3", "beidouinfo3");
            intent.putExtra("lat", "" + poiAddressBean.getLat());
            intent.putExtra("lng", "" + poiAddressBean.getLng());
            intent.putExtra("address", poiAddressBean.getAddress());
            intent.putExtra("beidouCode", poiAddressBean.getBdgridCode());
            intent.putExtra(SelfLocationChooseActivity.FLAG, SelfLocationChooseActivity.FLAG_SET);
            startActivityForResult(intent, 10002);
        }
    }

    // 下次绘制时重新按全部标记调整视野
    private void quanlan() {
        isFirst = true;
    }

    /**
     * These must match the request codes passed in selectLocation and setLocation.
     */
    final int request_select = 10001;
    final int request_set = 10002;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored. Coordinates missing from the
        // result fall back to 0.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == request_set || requestCode == request_select) {
                PoiAddressBean poiAddressBean = new PoiAddressBean();
                double lat = data.getDoubleExtra("lat", 0);
                double lng = data.getDoubleExtra("lng", 0);
                String address = data.getStringExtra("address");
                String name = data.getStringExtra("name");
                String beidouCode = data.getStringExtra("beidouCode");
                poiAddressBean.setBdgridCode(beidouCode);
                poiAddressBean.setTitle(name);
                poiAddressBean.setAddress(address);
                poiAddressBean.setLat(lat);
                poiAddressBean.setLng(lng);
                // A set result replaces the set address and drops any selection, so the self
                // markers and the camera follow the new address. A select result only adds a
                // selection and leaves the set address, and the self markers, unchanged.
                if (requestCode == request_set) {
                    IApplication.getInstance().setPoiAddressSelectBean(null);
                    IApplication.getInstance().setPoiAddressSetBean(poiAddressBean);
                } else {
                    IApplication.getInstance().setPoiAddressSelectBean(poiAddressBean);
                }
                mapView.getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
                ((HomeFragment) getParentFragment()).selfInformationView.refreshInformations(true);
                getSelfPaiziInfo();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A refresh runs 500 ms after each resume. The merge in handleMessage keeps this from
        // starting a second loop.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // With rootView null, onCreateView inflates and binds a fresh view next time, and any loop
        // message still in flight stops in handleMessage.
        rootView = null;
        // selfText, selfImg and selfSelect belong to the destroyed map, so they are reset here and
        // drawSelfMarker creates new ones after a new view is created.
        selfText = null;
        selfImg = null;
        selfSelect = null;
        handler.removeMessages(0);
        mSensorEventHelper.unRegisterSensorListener();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getObject() instanceof PayMarkerAndPoisListBean.PayMarkerAndPoi) {
            PayMarkerAndPoisListBean.PayMarkerAndPoi tag = (PayMarkerAndPoisListBean.PayMarkerAndPoi) marker.getObject();
            if ("02".equals(tag.getType())) {
                Intent intent = new Intent(getActivity(), PoiDetailActivity.class);
                intent.putExtra("iwhereId", tag.getPoiId());
                startActivity(intent);
            } else if ("01".equals(tag.getType())) {
                //动态
                BeidouInfoShowActivity3.start(getActivity(), tag.getShareId());
            }
        } else if (marker.getPosition().equals(selfImg.getPosition())) {
            //进入自己的轨迹
            UmengTJUtils.mobclickAgentOnEvent(getActivity(), "ZYYM_click_ZL");
            Intent intent = new Intent(getActivity(), BeidouInfoActivity3.class);
            intent.putExtra("type", 1);
            getActivity().startActivity(intent);
        }
        return true;
    }

    /**
     * Returns the set address when one is stored, otherwise the device location. The selection is
     * ignored, so the self markers stay on the set address.
     */
    public static LatLng getSelfLatLng() {
        LatLng latLng = IApplication.getInstance().getLocationLatLng();
        PoiAddressBean poiAddressBean = IApplication.getInstance().getPoiAddressSetBean();
        if (poiAddressBean != null) {
            latLng = new LatLng(poiAddressBean.getLat(), poiAddressBean.getLng());
        }
        return latLng;
    }

    /**
     * The priority is the selected address, then the set address, then the device location.
     * Example: with a set address A and a selection B, the camera targets B while getSelfLatLng
     * still returns A.
     */
    public static LatLng getUserToMapBoundsLatLng() {
        LatLng latLng = IApplication.getInstance().getLocationLatLng();
        PoiAddressBean poiAddressBean = IApplication.getInstance().getPoiAddressSetBean();
        PoiAddressBean poiAddressSelectBean = IApplication.getInstance().getPoiAddressSelectBean();
        if (poiAddressBean != null) {
            latLng = new LatLng(poiAddressBean.getLat(), poiAddressBean.getLng());
        }
        if (poiAddressSelectBean != null) {
            latLng = new LatLng(poiAddressSelectBean.getLat(), poiAddressSelectBean.getLng());
        }
        return latLng;
    }

    /**
     * These are the markers for the user's own position. drawSelfMarker creates them once per map
     * view, and onDestroyView resets them.
     */
    Marker selfText;
    Marker selfImg;
    Marker selfSelect;

    /**
     * Creates each self marker on first use and afterwards only moves it. selfText (z 18) is drawn
     * above selfImg (z 17), both at getSelfLatLng. selfSelect appears at the selected address
     * while a selection exists; otherwise it is hidden but kept for reuse.
     */
    private void drawSelfMarker() {
        //画标记
        LatLng latLng = getSelfLatLng();
        if (selfText == null) {
            View root = LayoutInflater.from(getActivity()).inflate(R.layout.layout_map_marker_dropshape, null, false);
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            View nameRoot = root.findViewById(R.id.nameRoot);
            View self = root.findViewById(R.id.self);
            TextView name = (TextView) root.findViewById(R.id.name);
            TextView roleManager = (TextView) root.findViewById(R.id.roleManager);
            TextView roleGuide = (TextView) root.findViewById(R.id.roleGuide);
            ImageView onlineState = (ImageView) root.findViewById(R.id.onlineState);
            // Only the self part of the layout stays visible. The name row, both role labels and
            // the online icon are hidden before the view is rendered into the icon.
            name.setText("我在这里");//不一定所有人有头像和名称
            roleManager.setVisibility(View.GONE);
            roleGuide.setVisibility(View.GONE);
            nameRoot.setVisibility(View.GONE);
            onlineState.setVisibility(View.INVISIBLE);
            self.setVisibility(View.VISIBLE);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromView(root));
            markerOptions.position(latLng);
            markerOptions.zIndex(18.0f);
            selfText = mapView.getMap().addMarker(markerOptions);
        }
        if (selfImg == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            BitmapDescriptor des = BitmapDescriptorFactory.fromResource(R.mipmap.icon_mylocation_map);
            markerOptions.icon(des);
            markerOptions.position(latLng);
            markerOptions.zIndex(17.0f);
            // The icon is centred on the point, and the marker is handed to the sensor helper as
            // its current marker.
            markerOptions.anchor(0.5f, 0.5f);
            selfImg = mapView.getMap().addMarker(markerOptions);
            if (mSensorEventHelper != null) {
                mSensorEventHelper.setCurrentMarker(selfImg);
            }
        }
        selfText.setPosition(latLng);
        selfImg.setPosition(latLng);
        // Both self markers were just moved to getSelfLatLng. The selected address, if any, gets
        // its own marker.
        if (IApplication.getInstance().getPoiAddressSelectBean() != null) {
            LatLng latLngSelect = getUserToMapBoundsLatLng();
            if (selfSelect == null) {
                MarkerOptions markerOptions = new MarkerOptions();
                BitmapDescriptor des = BitmapDescriptorFactory.fromResource(R.mipmap.choose_location_center);
                markerOptions.icon(des);
                markerOptions.position(latLngSelect);
                markerOptions.zIndex(17.0f);
                selfSelect = mapView.getMap().addMarker(markerOptions);
            }
            selfSelect.setPosition(latLngSelect);
            selfSelect.setVisible(true);
        } else {
            if (selfSelect != null) {
                selfSelect.setVisible(false);
            }
        }
    }
}
