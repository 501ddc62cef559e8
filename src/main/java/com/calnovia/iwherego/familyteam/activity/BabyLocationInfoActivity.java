/*
 * Shows the details of one place, chosen by the iwhereId extra. It fetches the place using the
 * app's current location, then fills in the address, the introduction, the formatted distance and
 * an image banner. The go-here button opens a bottom sheet for Baidu, Gaode or Google navigation.
 * The share button hands the id and coordinates to BeidouShareHelper, which also receives the
 * activity results. Both buttons do nothing until the fetch has stored data.
 */
package com.calnovia.iwherego.familyteam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.bean.PoiBean;
import com.calnovia.iwherego.beidou.helper.BeidouShareHelper;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.GlideImageLoader;
import com.calnovia.iwherego.utils.NavgationIntentUtil;
import com.calnovia.iwherego.utils.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.Arrays;

public class BabyLocationInfoActivity extends AppBaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.iv_go_here)
    ImageView ivGoHere;
    /**
     * Sent to the server as the place id and to the share helper; it stays empty if the extra is
     * missing.
     */
    String iwhereId = "";
    /**
     * Null until a successful fetch; the click handlers check this before use.
     */
    PoiBean data;
    private BeidouShareHelper beidouShareHelper;


    @Override
    protected void initVariables() {
        super.initVariables();
        iwhereId = getIntent().getStringExtra("iwhereId");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_baby_location);
        ButterKnife.bind(this);
        tvTitle.setText("宝贝位置");
        tvTitleRightImg.setVisibility(View.VISIBLE);
        tvTitleRightImg.setImageResource(R.mipmap.icon_title_more);

        // Starts the request before the share helper exists, so a reply that arrives first only
        // touches the views.
        getData();
        beidouShareHelper = new BeidouShareHelper(this, 5);

    }

    private void getData() {
        AMapLocation aMapLocation = IApplication.getInstance().getLocation();
        // Coordinates are sent as decimal strings built by string concatenation.
        Net.getInstance().getPoiDetail(iwhereId, aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "", new Net.CallBackString() {
            @Override
            public void back(String json) {
                // Success needs a parsed bean whose status string equals "200"; anything else
                // shows the retry toast and leaves data null.
                PoiBean bean = JSON.parseObject(json, PoiBean.class);
                if (bean != null && "200".equals(bean.getServer_status())) {
                    //更新UI
                    data = bean;
                    updateUI();
                } else {
                    showToast("信息出错,请退出重试");
                }
            }
        });
    }


    private void updateUI() {
        location.setText(data.getData().getAddress());
        tvDetail.setText(data.getData().getIwhereIntroduce());
        // The raw distance is formatted for display by StringUtils.
        distance.setText(StringUtils.distanceToString(data.getData().getDistance()));
        setBannerData();
    }

    private void setBannerData() {
        // For "a.jpg|b.jpg" the banner gets two images; the pipe is escaped because split takes a
        // regex. Empty imgs leave the banner unstarted.
        if (!TextUtils.isEmpty(data.getData().getImgs()))
            banner.setImages(Arrays.asList(data.getData().getImgs().split("\\|")))
                    .setImageLoader(new GlideImageLoader())
                    .setBannerStyle(BannerConfig.CIRCLE_INDICATOR).start();
    }

    /**
     * 导航设置
     *
     * @param tarLat 	纬度
     * @param tarLogt	经度
     */
    public void showNavgationDialog(final double tarLat, final double tarLogt) {
        // The current location is taken once, when the sheet opens, not when an option is tapped.
        final AMapLocation currLoction = IApplication.getInstance().getLocation();
        creatDialog(R.layout.item_choose_navgation, new int[]{R.id.tvMapBaidu, R.id.tvMapCancle, R.id.tvMapGaode, R.id.tvMapGoogle}, new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // The cancel id is wired to this listener but falls to default, which does nothing
                // here.
                switch (view.getId()) {
                    case R.id.tvMapBaidu:

                        //进行高德与百度经纬度转换
                        double[] locLatLon = NavgationIntentUtil.gaoDeToBaidu(currLoction.getLatitude(),
                                currLoction.getLongitude());
                        // For Baidu, both the start point and the end point are converted from
                        // Gaode coordinates; Gaode and Google get the raw values.
                        double[] tarLatLon = NavgationIntentUtil.gaoDeToBaidu(tarLat, tarLogt);

                        NavgationIntentUtil.guidByBaidu(BabyLocationInfoActivity.this,
                                String.valueOf(locLatLon[0]), String.valueOf(locLatLon[1]), "",
                                String.valueOf(tarLatLon[0]), String.valueOf(tarLatLon[1]), "",
                                "A", "北斗指路");
                        break;
                    case R.id.tvMapGaode:
                        NavgationIntentUtil.guidByGaode(BabyLocationInfoActivity.this,
                                "北斗指路",
                                String.valueOf(currLoction.getLatitude()),
                                String.valueOf(currLoction.getLongitude()), "",
                                String.valueOf(tarLat),
                                String.valueOf(tarLogt), "");
                        break;
                    case R.id.tvMapGoogle:
                        NavgationIntentUtil.guidByGoogle(BabyLocationInfoActivity.this,
                                String.valueOf(currLoction.getLatitude()),
                                String.valueOf(currLoction.getLongitude()),
                                String.valueOf(tarLat),
                                String.valueOf(tarLogt));
                        break;
                    default:
                        break;
                }
            }
        }, Gravity.BOTTOM, true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds again after the base onCreate, alongside the bind in initViews.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_go_here, R.id.tv_TitleRightImg, R.id.llBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_here:

                if(data == null || data.getData()==null) return;
                // Passes latitude first, then longitude, matching the tarLat and tarLogt
                // parameters.
                showNavgationDialog(data.data.getLat(),data.data.getLng());
                break;
            case R.id.tv_TitleRightImg:
                //分享
                if(data == null || data.getData()==null) return;
                // Coordinates are passed as strings, together with the place id.
                beidouShareHelper.setBabyLocationAndAmuseId(iwhereId, data.getData().getLat() + "", data.getData().getLng() + "");
                break;
            case R.id.llBack:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享回调
        beidouShareHelper.onActivityResult(requestCode, resultCode, data);
    }
}
