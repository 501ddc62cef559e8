/*
 * Shows one Beidou seal place, chosen by the "scutcheonId" intent extra, on an AMap map with its
 * name, address, introduction and a picture banner. initVariables reads the id, and loadData
 * requests the detail from Net. When the parsed response has status "200", setViewContent draws
 * the marker and fills the banner and texts. Clicks then use the loaded detailBean to offer
 * navigation through Baidu, Gaode or Google, sharing, or a phone call, and each of these does
 * nothing until detailBean is set. The map view's create, pause, resume and destroy calls are
 * forwarded from the activity lifecycle.
 */
package com.calnovia.iwherego.beidou.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.been.BeidouDetailBean;
import com.calnovia.iwherego.beidou.helper.BeidouShareHelper;
import com.calnovia.iwherego.beidou.ui.wideght.MapLinearLayout;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.GlideImageLoader;
import com.calnovia.iwherego.utils.NavgationIntentUtil;
import com.calnovia.iwherego.utils.PhoneUtils;
import com.calnovia.iwherego.utils.map.IAmapAddGGOverlayHelper;
import com.youth.banner.Banner;

public class BeidouDetailActivity extends AppBaseActivity {
    @BindView(R.id.tmv_map)
    TextureMapView tmvMap;
    /**
     * Obtained from tmvMap once in initMap; drawMarkOnMap adds a marker to it, so the detail must
     * not be drawn before initMap has run.
     */
    private AMap aMap;
    private Unbinder bind;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.iv_go_here)
    ImageView ivGoHere;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tv_adddres)
    TextView tvAdddres;
    @BindView(R.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.mll_linearlayout)
    MapLinearLayout mllLinearlayout;
    @BindView(R.id.banner)
    Banner banner;
    private String scutcheonId;//传入的北斗印章ID
    /**
     * Set by the detail callback to whatever the parse returns, including responses whose status
     * is not "200"; the click handlers check only that it is non-null before reading getData().
     */
    private BeidouDetailBean detailBean;
    private BeidouShareHelper beidouShareHelper;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_beidou_detail);
        bind = ButterKnife.bind(this);

        tvTitleRightImg.setVisibility(View.VISIBLE);
        tvTitleRightImg.setImageResource(R.mipmap.icon_title_more);//分享
        mllLinearlayout.setScrollView(scrollview);
        beidouShareHelper = new BeidouShareHelper(this, 2);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Null when the extra is absent; the value goes unchanged to the detail request and to the
        // share helper.
        scutcheonId = getIntent().getStringExtra("scutcheonId");
    }

    @Override
    protected void loadData() {
        super.loadData();
        getScutcheonDetail();
    }

    /**
     * 获取北斗印章详情
     */
    private void getScutcheonDetail() {
        showLoadingDialog();
        // Every callback first hides the loading dialog, then takes one of three paths: a null
        // parse shows a generic network-error toast, a status other than "200" shows the server's
        // info text, and "200" fills the views.
        Net.getInstance().getScutcheonDetail(scutcheonId, new Net.CallBackString() {
            @Override
            public void back(String result) {
                hideLoadingDialog();
                detailBean = JSON.parseObject(result, BeidouDetailBean.class);
                if (detailBean != null) {
                    if (detailBean.getServer_status().equals("200")) {
                        Log.i("Info", "================detailBean != null=");
                        setViewContent();
                    } else {
                        Toast.makeText(mContext, detailBean.getInfo(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "网络服务错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Draws the marker and sets up the banner before it sets the title, address and introduction
     * from getData().
     */
    private void setViewContent() {
        if (detailBean != null) {
            drawMarkOnMap();
            setBannerData();

            tvTitle.setText(detailBean.getData().getName());
            tvAdddres.setText(detailBean.getData().getAddress());
            tvDetail.setText(detailBean.getData().getIntroduce());
        }
    }

    //设置banner的图片，如果后台没传就不用加载这个view
    private void setBannerData() {
        // The banner is started only when there is at least one picture; with null or empty pics
        // it is never started.
        if (detailBean.getData().getPics() != null &&
                detailBean.getData().getPics().size() > 0) {
            banner.setImages(detailBean.getData().getPics())
                    .setImageLoader(new GlideImageLoader())
                    .setBannerStyle(1)
                    .start();
        }
    }


    /**
     * The marker icon is a bitmap made from the inflated name view, placed at the detail's lat and
     * lng. Glide then loads the seal image at 100x100 in the background. Once the image is ready
     * it becomes the name view's background and the icon is rebuilt from the view, because the
     * first icon was made before the image existed.
     */
    private void drawMarkOnMap() {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.beidou_poi_point, null);
        final TextView tv_name = inflate.findViewById(R.id.tv_name);
        tv_name.setText(detailBean.getData().getName());
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(detailBean.getData().getLat(), detailBean.getData().getLng())).icon(BitmapDescriptorFactory.fromView(inflate));
        final Marker marker = aMap.addMarker(markerOption);
        Glide.with(mContext)

                .load(detailBean.getData().getScutcheonUrl())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(100, 100) {//传入需要的图片大小

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //图片加载完成后作为名称背景，并刷新marker图标
                        BitmapDrawable bitmapDrawable=new BitmapDrawable(resource);
                        tv_name.setBackground(bitmapDrawable);

                        if (inflate.getParent() != null) {
                            ((ViewGroup) inflate.getParent()).removeView(inflate);
                        }
                        marker.setIcon(BitmapDescriptorFactory.fromView(inflate));
                    }
                });

    }

    /**
     * initMap uses tmvMap, so it runs after super.onCreate, and tmvMap must already be bound by
     * initViews at that point; savedInstanceState is passed on so the map view can restore its own
     * state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMap(savedInstanceState);
    }

    /**
     * Forwards onCreate to the map view, then configures aMap only if it has not been obtained
     * yet: all gestures on except rotation, location button and zoom buttons hidden, scale bar
     * shown, and the camera zoomed out to level 3.
     */
    private void initMap(Bundle savedInstanceState) {
        tmvMap.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = tmvMap.getMap();
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setAllGesturesEnabled(true);
            UiSettings settings = aMap.getUiSettings();
            //设置隐藏定位按钮
            settings.setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(3f));

            // The helper instance is not kept; any change it makes to aMap happens in its
            // constructor.
            new IAmapAddGGOverlayHelper(aMap);
        }
    }

    /**
     * Back always works; navigation, share and call need detailBean, and the call also needs a
     * non-null phone number.
     */
    @OnClick({R.id.iv_go_here, R.id.llBack, R.id.tv_TitleRightImg, R.id.iv_call_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_here:
                //跳进行导航
                if (detailBean != null) {
                    showNavgationDialog(detailBean.getData().getLat(), detailBean.getData().getLng());
                }
                break;
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_TitleRightImg:
                //分享---
                if (detailBean != null) {
                    beidouShareHelper.setBeidouDetailShareId(
                            scutcheonId);
                }
                break;
            case R.id.iv_call_phone:
                //打电话
                if (detailBean != null) {
                    // A null phone number does nothing, an empty one shows a toast, and any other
                    // value is dialled through PhoneUtils.call with "86" as the third argument.
                    if (detailBean.getData().getPhone() != null) {
                        if (detailBean.getData().getPhone().equals("")) {
                            Toast.makeText(mContext, "电话号码为空", Toast.LENGTH_SHORT).show();
                        }else {
                            PhoneUtils.call(this, detailBean.getData().getPhone(), "86");
                        }
                    }
                }

                break;
        }
    }

    /**
     * Pause and resume are forwarded so the map view follows the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        tmvMap.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tmvMap.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroys the map view before unbinding, which clears tmvMap.
        super.onDestroy();
        if (tmvMap != null) {
            tmvMap.onDestroy();
        }
        bind.unbind();

    }





    /**
     * The current location is read once, when the dialog is built, not when an option is tapped.
     * For Baidu, both origin and destination are converted with gaoDeToBaidu, and index 0 then
     * index 1 of each result are passed. Gaode and Google get the raw latitude and longitude as
     * strings. The cancel id is registered but has no case, so this listener ignores it.
     */
    public void showNavgationDialog(final double desLat, final double desLng) {
        final AMapLocation location = IApplication.getInstance().getLocation();
        ShowOnBottomDialog showOnBottomDialog = creatDialog(R.layout.item_choose_navgation,
                new int[]{R.id.tvMapBaidu, R.id.tvMapCancle, R.id.tvMapGaode, R.id.tvMapGoogle}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tvMapBaidu:
                                double[] gaoDe = NavgationIntentUtil.gaoDeToBaidu(location.getLatitude(),
                                        location.getLongitude());
                                double[] doubles = NavgationIntentUtil.gaoDeToBaidu(desLat, desLng);

                                NavgationIntentUtil.guidByBaidu(BeidouDetailActivity.this, String.valueOf(gaoDe[0])
                                        , String.valueOf(gaoDe[1]),
                                        "", String.valueOf(doubles[0]),
                                        String.valueOf(doubles[1]), "", "A", "北斗指路");
                                break;

                            case R.id.tvMapGaode:

                                NavgationIntentUtil.guidByGaode(BeidouDetailActivity.this, "北斗指路"
                                        , String.valueOf(location.getLatitude())
                                        , String.valueOf(location.getLongitude())
                                        , "", String.valueOf(desLat), String.valueOf(desLng), "");
                                break;

                            case R.id.tvMapGoogle:

                                NavgationIntentUtil.guidByGoogle(BeidouDetailActivity.this, String.valueOf(location.getLatitude())
                                        , String.valueOf(location.getLongitude())
                                        , String.valueOf(desLat), String.valueOf(desLng));
                                break;
                        }
                    }
                }, Gravity.BOTTOM, true);
        showOnBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }
}
