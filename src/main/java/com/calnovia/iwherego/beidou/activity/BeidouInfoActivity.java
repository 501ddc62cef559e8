/*
 * Shows the grid location code, nearby POIs and reference photos for the position stored in
 * SPUtils, and lets the user pick POIs and one photo to share. After loadData, getBdHomeDatas
 * requests data for the stored lng and lat. On status 200 it keeps the parsed homepageBeen and
 * fills the map, the tip text and the photo strip. POI choice lives in each POI object's isChoose
 * flag inside homepageBeen; spans in getPoiInfoString toggle it and setShareBeean reads it. The
 * pics field holds the single chosen photo, a reference URL or a local path from
 * TakePhotoActivity, and sysnacImages uploads local paths before sharing.
 */
package com.calnovia.iwherego.beidou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.adapter.HotSearchAdapter;
import com.calnovia.iwherego.beidou.adapter.LocationPicsAdapter;
import com.calnovia.iwherego.beidou.been.BeidouHomepageBeen;
import com.calnovia.iwherego.beidou.been.LocationPicChooseBean;
import com.calnovia.iwherego.beidou.been.ShareBeidouBean;
import com.calnovia.iwherego.beidou.helper.BeidouShareHelper;
import com.calnovia.iwherego.beidou.ui.wideght.MapLinearLayout;
import com.calnovia.iwherego.home.ui.IwhereInformationView;
import com.calnovia.iwherego.myinfo.activity.TakePhotoActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.iwherego.utils.map.IAmapAddGGOverlayHelper;
import com.calnovia.iwherego.view.clickimagespan.ClickImageSpan;
import com.calnovia.iwherego.view.clickimagespan.ClickImageSpanImp;
import com.calnovia.iwherego.view.clickimagespan.ClickImageableMovementMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Also serves as the reference photo adapter's item listener, so taps on strip photos come back
 * through ItemOnclick.
 */
public class BeidouInfoActivity extends AppBaseActivity implements LocationPicsAdapter.ItemOnclickListener {

    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tv_bd_location_code)
    TextView tvBdLocationCode;
    @BindView(R.id.iv_delet_take_phone)
    ImageView ivDeletTakePhone;
    @BindView(R.id.rlv_location_detail)
    RecyclerView rlvLocationDetail;
    @BindView(R.id.curPhotos)
    RecyclerView curPhotos;
    @BindView(R.id.iv_add_address_pic)
    ImageView ivAddAddressPic;
    @BindView(R.id.tv_share_to_friend)
    TextView tvShareToFriend;
    @BindView(R.id.tv_create_bd_road)
    TextView tvCreateBdRoad;
    @BindView(R.id.photos)
    RecyclerView photos;
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.ml_map)
    MapLinearLayout mlMap;
    @BindView(R.id.slv)
    ScrollView slv;
    @BindView(R.id.activity_main)
    FrameLayout activityMain;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.beiDouInfo)
    TextView beiDouInfo;
    @BindView(R.id.openOrClose)
    ImageView openOrClose;
    @BindView(R.id.rl_openOrClose)
    RelativeLayout rlOpenOrClose;
    /**
     * Taken from mapView once in initMap; drawMapMarkers adds markers to it, so initMap has to run
     * before the home data arrives.
     */
    private AMap aMap;
    private HotSearchAdapter adapter;
    private LocationPicsAdapter adapterPic;
    /**
     * Replaced by the server's list on a successful load, which may be null; addLocationPics
     * checks for that.
     */
    private List<String> referPics = new ArrayList<>();
    /**
     * Null until the first status-200 response; the routing and sharing click cases check it
     * before use.
     */
    private BeidouHomepageBeen homepageBeen;
    private List<BeidouHomepageBeen.Category> scutcheons;
    /**
     * Empty string means no photo chosen; otherwise either an http URL picked from the strip or a
     * local path from TakePhotoActivity, one at a time.
     */
    private String pics = "";
    private Unbinder bind;
    private BeidouShareHelper shareHelper;
    /**
     * True while the info text is collapsed to the w300dp height; the arrow toggle flips it.
     */
    private boolean biaoPaiIsyincang = true;//标牌是否收缩
    /**
     * Every marker drawn in drawMapMarkers, POI and own-location alike, is appended here.
     */
    private List<Marker> markers = new ArrayList<>();

    @Override
    protected void initViews() {
        // Layout is set and views bound here, before the title and the map container are touched.
        setContentView(R.layout.activity_beidou_info);
        bind = ButterKnife.bind(this);
        tvTitle.setText("我在这里");
        mlMap.setScrollView(slv);
        shareHelper = new BeidouShareHelper(this, 1);

        // Set before getPoiInfoString puts clickable image spans into beiDouInfo; the listener
        // passed in has an empty body.
        beiDouInfo.setMovementMethod(new ClickImageableMovementMethod(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views again, so mapView is set before initMap reads it.
        ButterKnife.bind(this);
        // Passing the saved state lets the map view restore itself in its own onCreate.
        initMap(savedInstanceState);
    }

    @OnClick({R.id.llBack, 2131297621, R.id.tv_create_bd_road, R.id.openOrClose, R.id.iv_add_address_pic,
            R.id.tv_share_to_friend, R.id.iv_delet_take_phone, R.id.rl_openOrClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_address_pic:
                Intent toMakePhoto = new Intent(this, TakePhotoActivity.class);
                // Request code 20 is the one onActivityResult matches to read the taken photo
                // path.
                startActivityForResult(toMakePhoto, 20);
                break;
            case R.id.openOrClose:
            case R.id.rl_openOrClose:
                // Collapsed state: play the opening rotation on the arrow and lift the height cap
                // so the whole tip text shows.
                if (biaoPaiIsyincang) {
                    Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.beidou_nocation_gaikuang);
                    LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
                    // Fill-after keeps the arrow at its end angle once the animation stops, so it
                    // keeps showing the current state.
                    circle_anim.setFillAfter(true);
                    circle_anim.setInterpolator(interpolator);
                    if (circle_anim != null) {
                        openOrClose.startAnimation(circle_anim);  //开始动画
                    }
                    biaoPaiIsyincang = false;

                    beiDouInfo.setMaxHeight(Integer.MAX_VALUE);

                } else {
                    // Expanded state: play the reverse rotation and cap the text height again at
                    // the w300dp dimension converted to pixels.
                    Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.beidou_nocition_gaikuang_agin);
                    LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
                    circle_anim.setFillAfter(true);
                    circle_anim.setInterpolator(interpolator);
                    if (circle_anim != null) {
                        openOrClose.startAnimation(circle_anim);  //开始动画
                    }
                    biaoPaiIsyincang = true;

                    beiDouInfo.setMaxHeight((int) getResources().getDimension(R.dimen.w300dp));

                }

                break;
            case R.id.tv_create_bd_road:
                // Ignored until the home data has loaded, since the code and address come from it.
                if (homepageBeen == null) {
                    break;
                }
                Intent intent = new Intent(this, BeiduCreateActivity.class);
                intent.putExtra("IwhereCode", homepageBeen.getData().getIwhereCode());
                intent.putExtra("address", homepageBeen.getData().getAddress());
                startActivity(intent);
                break;
            case R.id.tv_share_to_friend:
                // A photo is required before sharing; with a photo but no loaded data the tap does
                // nothing.
                if (pics.equals("")) {
                    Toast.makeText(mContext, "请至少选择一张位置照片", Toast.LENGTH_SHORT).show();
                } else if (homepageBeen != null) {
                    sysnacImages(pics);
                }

                break;
            case R.id.iv_delet_take_phone:
                // Shown after a photo is taken, when onActivityResult has already cleared the
                // strip selection, so clearing pics here leaves no photo chosen.
                ivAddAddressPic.setImageResource(R.mipmap.ct_add_photos);
                ivDeletTakePhone.setVisibility(View.GONE);
                pics = "";
                break;
            case R.id.llBack:

                finish();

                break;
        }
    }

    /**
     * Builds the share request from the current user, the stored location, the address and the
     * photo key, then hands it to shareHelper. Only POIs whose isChoose flag is set become
     * scutcheon entries. Example: POIs A (chosen), B and C (chosen) give two entries, A then C, in
     * category order. The key is either an http URL or the key returned by the upload in
     * sysnacImages.
     */
    private void setShareBeean(String key) {
        ShareBeidouBean shareBeidouBean = new ShareBeidouBean();
        shareBeidouBean.setUserId(IApplication.getInstance().getUserId_2());
        shareBeidouBean.setLng(SPUtils.getFloat(this, "lng", 0));
        shareBeidouBean.setLat(SPUtils.getFloat(this, "lat", 0));
        shareBeidouBean.setNearByPOIName(homepageBeen.getData().getAddress());

        shareBeidouBean.setPics(key);

        List<BeidouHomepageBeen.Category> scutcheons = homepageBeen.getData().getScutcheons();
        List<ShareBeidouBean.Scutcheon> scutcheon1s = new ArrayList<>();
        for (BeidouHomepageBeen.Category scutcheon :
                scutcheons) {
            List<BeidouHomepageBeen.Category.Poi> pois = scutcheon.getPois();
            // Categories without a POI list add nothing.
            if (pois == null) {
                continue;
            }
            for (BeidouHomepageBeen.Category.Poi poi :
                    pois) {
                if (poi.isChoose()) {
                    ShareBeidouBean.Scutcheon scutcheon1 = new ShareBeidouBean.Scutcheon();
                    scutcheon1.setLat(poi.getPoiLat());
                    scutcheon1.setLng(poi.getPoiLng());
                    scutcheon1.setName(poi.getPoiName());
                    scutcheon1.setScutcheonUrl(poi.getScutcheonUrl());
                    scutcheon1s.add(scutcheon1);
                }
            }
        }
        Log.i("Info", "================shareBeidouBean.setScutcheons===");
        shareBeidouBean.setScutcheons(scutcheon1s);


        // Choices are read at this moment, so POIs toggled later are not part of this request.
        shareHelper.beforeGetShareId(shareBeidouBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The map view is destroyed before unbind, because ButterKnife's unbind clears the bound
        // view fields, mapView included.
        if (mapView != null) {
            mapView.onDestroy();
        }
        bind.unbind();
    }

    @Override
    protected void loadData() {
        super.loadData();

        getBdHomeDatas();

    }

    /**
     * Sends longitude first, then latitude. Both are read from stored floats that default to 0, so
     * with nothing stored the request is sent as "0.0" and "0.0".
     */
    private void getBdHomeDatas() {
        showLoadingDialog();
        Net.getInstance().getBeiDouHomePage(String.valueOf(SPUtils.getFloat(this, "lng", 0)), String.valueOf(SPUtils.getFloat(this, "lat", 0)),
                new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        // The dialog is hidden on every response, before the status is checked.
                        hideLoadingDialog();

                        Log.i("Info", "============getBeiDouHomePage==" + result);

                        // The status is read from a generic JSON object first. Only a 200 response
                        // is parsed into BeidouHomepageBeen; any other status shows server_error
                        // as a toast.
                        JSONObject rootObject = JsonTools.getJSONObject(result);
                        int server_status = JsonTools.getInt(rootObject, "server_status");
                        if (server_status == 200) {
                            homepageBeen = JSON.parseObject(result, BeidouHomepageBeen.class);
                            scutcheons = homepageBeen.getData().getScutcheons();
                            referPics = homepageBeen.getData().getReferPics();
                            // The UI is filled only after all three fields are set, since the
                            // drawing methods read them.
                            initViewWithDatas();
                        } else {
                            Toast.makeText(mContext, JsonTools.getString(rootObject, "server_error"), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Runs once per successful load; each step reads homepageBeen and the fields set just before
     * the call.
     */
    private void initViewWithDatas() {

        drawMapMarkers();

        drawRoadbiaopai();

        addLocationPics();

    }

    /**
     * Creates a new adapter each time and wraps each reference URL in an unchosen
     * LocationPicChooseBean; a null list leaves the strip empty.
     */
    private void addLocationPics() {
        curPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapterPic = new LocationPicsAdapter(this);
        curPhotos.setAdapter(adapterPic);
        List<LocationPicChooseBean> datas = new ArrayList<>();
        if (referPics != null) {
            for (String referPic : referPics
                    ) {
                LocationPicChooseBean locationPicChooseBean = new LocationPicChooseBean();
                locationPicChooseBean.setUrl(referPic);
                datas.add(locationPicChooseBean);
            }
        }
        adapterPic.setDatas(datas);
        // The listener is this activity, so taps arrive in ItemOnclick.
        adapterPic.setOnclickListener(this);
    }

    /**
     * Sets the headline, gives the category list to the list adapter, then builds the tip text.
     */
    private void drawRoadbiaopai() {

        description.setText(homepageBeen.getData().getShowName());

        rlvLocationDetail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HotSearchAdapter(this);
        rlvLocationDetail.setAdapter(adapter);
        adapter.setDatas(scutcheons);

        getPoiInfoString();
    }


    /**
     * Rebuilds the whole tip text. It starts with an image of the tip label, then the show name
     * and the nearby label. Each category with POIs adds its own label and one clickable image
     * span per POI. Each span shows the POI name in a bubble whose background marks whether it is
     * chosen. A tap flips the POI's isChoose flag and calls this method again, so the bubbles
     * redraw. Example: category "01" with POIs A and B gives "指路提示 Name附近还有:标志性建筑：A B ", with
     * spans over A and B.
     */
    private void getPoiInfoString() {

        LayoutInflater inflater = LayoutInflater.from(this);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        final String content = "指路提示";

        builder.append(content);
        View zhilu = null;
        zhilu = inflater.inflate(R.layout.text_information_type, null);
        Bitmap bitmap = IwhereInformationView.getBitmapFromView(zhilu);
        // The image span covers the literal tip label characters, so they are drawn as the
        // inflated view's bitmap.
        builder.setSpan(new ClickImageSpanImp(this, bitmap, 0), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // An empty or null show name leaves just the leading space before the nearby label.
        builder.append(" " + (TextUtils.isEmpty(homepageBeen.getData().getShowName()) ? "" : homepageBeen.getData().getShowName()) + "附近还有:");

        if (homepageBeen.getData().getScutcheons() != null) {
            for (int categoryIndex = 0; categoryIndex < homepageBeen.getData().getScutcheons().size(); categoryIndex++) {
                final BeidouHomepageBeen.Category scutcheon = homepageBeen.getData().getScutcheons().get(categoryIndex);
                // Categories with no POIs get neither a label nor spans.
                if (scutcheon.getPois() == null || !(scutcheon.getPois().size() > 0)) {
                    continue;
                }
                // Codes other than the six listed get no label, but their POIs are still appended.
                if ("01".equals(scutcheon.getCategoryCode())) {
                    builder.append("标志性建筑：");
                } else
                if ("02".equals(scutcheon.getCategoryCode())) {
                    builder.append("特色酒店：");
                } else
                if ("03".equals(scutcheon.getCategoryCode())) {
                    builder.append("风格餐厅：");
                } else
                if ("04".equals(scutcheon.getCategoryCode())) {
                    builder.append("好玩的地方：");
                } else
                if ("05".equals(scutcheon.getCategoryCode())) {
                    builder.append("儿童热点：");
                } else
                if ("00".equals(scutcheon.getCategoryCode())) {
                    builder.append("其他：");
                }
                for (int poiIndex = 0; poiIndex < scutcheon.getPois().size(); poiIndex++) {
                    final BeidouHomepageBeen.Category.Poi poi = scutcheon.getPois().get(poiIndex);
                    // start and end bracket the POI name just appended, so the span replaces
                    // exactly that text with the bubble bitmap.
                    int start = builder.length();
                    builder.append(poi.getPoiName());
                    int end = builder.length();

                    View stringView = inflater.inflate(R.layout.view_home_poi_draw_creater, null);
                    TextView text = stringView.findViewById(R.id.text);
                    text.setText(poi.getPoiName());

                    // Indices are copied to finals so the click handler can find the same POI
                    // later.
                    final int finalCategoryIndex = categoryIndex;
                    final int finalPoiIndex = poiIndex;

                    if (homepageBeen.getData().getScutcheons().get(finalCategoryIndex).getPois().get(finalPoiIndex).isChoose()) {
                        text.setBackgroundResource(R.drawable.bg_radius_green_choose_stroke);
                    } else {
                        text.setBackgroundResource(R.drawable.bg_radius_green_stroke);
                    }

                    Bitmap bitmapView = IwhereInformationView.getBitmapFromView(stringView);
                    ClickImageSpan imageSpan = new ClickImageSpan(this, bitmapView, 0) {
                        @Override
                        public void onClick() {
                            // The flag is looked up through homepageBeen at click time, so the
                            // handler changes the same POI object that setShareBeean reads.
                            if (homepageBeen.getData().getScutcheons().get(finalCategoryIndex).getPois().get(finalPoiIndex).isChoose()) {
                                homepageBeen.getData().getScutcheons().get(finalCategoryIndex).getPois().get(finalPoiIndex).setChoose(false);
                            } else {
                                homepageBeen.getData().getScutcheons().get(finalCategoryIndex).getPois().get(finalPoiIndex).setChoose(true);
                            }

                            // Rebuilding replaces beiDouInfo's text, dropping this span and
                            // creating fresh ones with the new backgrounds.
                            getPoiInfoString();
                        }
                    };
                    builder.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A space separates adjacent POI spans.
                    builder.append(" ");
                }
            }
        }
        beiDouInfo.setText(builder);
    }

    /**
     * Adds one marker per POI, plus a marker for the stored location. Nothing is drawn, not even
     * the own-location marker, when scutcheons is empty. A null scutcheons would throw here; a
     * category with a null POI list is skipped.
     */
    private void drawMapMarkers() {
        // The location code is shown even when there are no categories.
        tvBdLocationCode.setText("北斗网格位置码：" + homepageBeen.getData().getIwhereCode());
        if (scutcheons.size() > 0) {
            for (int i = 0; i < scutcheons.size(); i++) {
                BeidouHomepageBeen.Category category = scutcheons.get(i);
                List<BeidouHomepageBeen.Category.Poi> pois = category.getPois();
                if (pois == null) {
                    continue;
                }
                for (BeidouHomepageBeen.Category.Poi poi :
                        pois) {
                    // A fresh view per POI, since it is rendered to an icon now and again when its
                    // image arrives.
                    View inflate = LayoutInflater.from(this).inflate(R.layout.beidou_poi_point, null);
                    TextView tv_name = inflate.findViewById(R.id.tv_name);
                    tv_name.setText(poi.getPoiName());

                    MarkerOptions options = new MarkerOptions();//绘制添加点
                    // LatLng takes latitude first.
                    options.position(new LatLng(poi.getPoiLat(), poi.getPoiLng()));//位置
                    options.icon(BitmapDescriptorFactory.fromView(inflate));//标点样式
                    final Marker marker = aMap.addMarker(options);
                    marker.setObject(poi);
                    // The POI image loads asynchronously at 100 by 100. When it arrives, it
                    // becomes the name label's background and the same view is rendered again to
                    // replace the marker's icon. Until then the marker shows the plain name view.
                    Glide.with(mContext).load(poi.getScutcheonUrl()).asBitmap().into(
                            new SimpleTarget<Bitmap>(100, 100) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                    tv_name.setBackground(bitmapDrawable);
                                    // If the view has been given a parent, it is detached before
                                    // being rendered again.
                                    if (inflate.getParent() != null) {
                                        ((ViewGroup) inflate.getParent()).removeView(inflate);
                                    }
                                    marker.setIcon(BitmapDescriptorFactory.fromView(inflate));
                                }
                            }
                    );
                    markers.add(marker);
                }
            }
            View inflate = LayoutInflater.from(this).inflate(R.layout.beidou_poi_point_my, null);
            TextView tv_address = inflate.findViewById(R.id.tv_address);
            tv_address.setText(homepageBeen.getData().getAddress());

            MarkerOptions options = new MarkerOptions();//绘制添加点
            // Uses the stored lat and lng, the same point initMap centres the camera on, and shows
            // the address from the response.
            options.position(new LatLng(SPUtils.getFloat(this, "lat", 0), SPUtils.getFloat(this, "lng", 0)));//位置

            options.icon(BitmapDescriptorFactory.fromView(inflate));//标点样式
            final Marker marker = aMap.addMarker(options);

            if (inflate.getParent() != null) {
                ((ViewGroup) inflate.getParent()).removeView(inflate);
            }
            // The icon is set a second time from the same view after the detach check.
            marker.setIcon(BitmapDescriptorFactory.fromView(inflate));
            markers.add(marker);
        }
    }

    /**
     * 初始化amap对象
     */
    private void initMap(Bundle savedInstanceState) {
        // Must run before getMap. The map view also needs onResume, onPause and onDestroy
        // forwarded, which the lifecycle methods in this class do.
        mapView.onCreate(savedInstanceState);
        // The null check keeps the settings and overlay from being applied twice if this runs
        // again.
        if (aMap == null) {
            aMap = mapView.getMap();


            aMap.getUiSettings().setAllGesturesEnabled(true);//是否允许所有手势动画
            aMap.getUiSettings().setMyLocationButtonEnabled(false);//是否可触发定位并显示定位层
            aMap.getUiSettings().setScaleControlsEnabled(true);//是否显示比例尺控件
            aMap.getUiSettings().setZoomControlsEnabled(false);//设置缩放按钮是否在显示
            aMap.getUiSettings().setRotateGesturesEnabled(false);//设置地图是否可以手势旋转
            // Zoom is set first and the centre moved afterwards. The camera ends at zoom 14 over
            // the stored position, or over 0,0 when nothing is stored.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));//越高越近

            // Only the constructor is called; the instance is not kept.
            new IAmapAddGGOverlayHelper(aMap);//草绘北斗网格
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(SPUtils.getFloat(this, "lat", 0), SPUtils.getFloat(this, "lng", 0))));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-photo request returning RESULT_OK is handled; a cancel keeps the earlier
        // choice.
        if (20 == requestCode && resultCode == RESULT_OK) {
            // The local path replaces any chosen reference URL. The strip selection is cleared
            // below so only one photo source stays chosen.
            pics = data.getStringExtra("RESULT_IMG_SRC");
            //设置图片显示
            Glide.with(this).load(pics).into(ivAddAddressPic);
            //显示删除图片的按钮
            ivDeletTakePhone.setVisibility(View.VISIBLE);
            //取消选择图片按钮选择
            if (adapterPic != null) {
                // Skipped while adapterPic is null, that is, before the home data has loaded.
                for (int i = 0; i < adapterPic.getmData().size(); i++) {
                    adapterPic.getmData().get(i).setChoose(false);
                }
                adapterPic.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void ItemOnclick(int position) {
        for (int i = 0; i < adapterPic.getmData().size(); i++) {
            if (position == i) {
                adapterPic.getmData().get(position).setChoose(true);
                pics = adapterPic.getmData().get(position).getUrl();
            } else {
                adapterPic.getmData().get(i).setChoose(false);
            }
        }
        adapterPic.notifyDataSetChanged();
        ivDeletTakePhone.setVisibility(View.GONE);
        ivAddAddressPic.setImageResource(R.mipmap.ct_add_photos);
    }

    /**
     * 上传图片
     */
    private void sysnacImages(String filepath) {
        if (filepath.contains("http")) {
            setShareBeean(filepath);
        } else {
            showLoadingDialog();
            LogUtils.e("1.开始上传照片" + filepath);
            UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(filepath), new UploadUtil.UploadCallBack() {
                @Override
                public void onSuccess(String key) {
                    hideLoadingDialog();
                    LogUtils.e("文件骑牛上传成功路径======>>>>>>>" + key);
                    setShareBeean(key);

                }

                @Override
                public void onUpload(double percent) {

                }

                @Override
                public void onFail() {
                    showToast(R.string.no_net_connect);
                    LogUtils.e("文件骑牛上传失败");
                    hideLoadingDialog();
                }
            });

        }

    }
}
