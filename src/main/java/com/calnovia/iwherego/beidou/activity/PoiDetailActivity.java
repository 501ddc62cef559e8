/*
 * Shows one place of interest fetched from the server. initVariables takes the id from the intent,
 * and initViews inflates the layout and wraps the map view in a PoiDetailMapManager. loadData then
 * requests the detail with the user's coordinates, and its callback keeps the parsed answer in
 * data for updateUI to fill the texts, the picture banner and the map marker. loadData uses
 * iwhereId and the callback uses the views and mapManager, so the code needs both init hooks to
 * have run first. data stays null until a valid answer arrives, and until then the go-here button
 * does nothing. The map view has to receive the activity's resume, pause and destroy calls, which
 * the last three methods forward.
 */
package com.calnovia.iwherego.beidou.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.bean.PoiBean;
import com.calnovia.iwherego.beidou.helper.PoiDetailMapManager;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.GlideImageLoader;
import com.calnovia.iwherego.utils.NavgationIntentUtil;
import com.calnovia.iwherego.utils.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.Arrays;
import java.util.Collections;

/**
 * A POI's detail by its "iwhereId" intent extra: name, address, distance, introduction and
 * pictures, the POI and the user's position on a map, and navigation to it.
 */
public class PoiDetailActivity extends AppBaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tmv_map)
    TextureMapView tmvMap;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.iv_go_here)
    ImageView ivGoHere;
    private Unbinder bind;
    /**
     * Replaced in initVariables by the intent extra, which is null when the extra is absent; the
     * request is sent with whatever value it then holds.
     */
    private String iwhereId = "";
    /**
     * The whole parsed answer, set only after a successful response; both updateUI and the
     * navigation button read it.
     */
    private PoiBean data;
    private PoiDetailMapManager mapManager;

    @Override
    protected void initVariables() {
        super.initVariables();
        iwhereId = getIntent().getStringExtra("iwhereId");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_poi_detail);
        bind = ButterKnife.bind(this);
        tvTitle.setText("详情");
        // The map view must get onCreate before it draws, and passing null means no saved map
        // state is restored.
        tmvMap.onCreate(null);
        mapManager = new PoiDetailMapManager(tmvMap);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The server works out the distance from the user's position, when there is one.
        LatLng me = IApplication.getInstance().getLocationLatLng();
        // A missing position is sent as empty strings; otherwise string concatenation gives the
        // decimal form, so 31.2304 becomes "31.2304".
        String lat = me == null ? "" : me.latitude + "";
        String lng = me == null ? "" : me.longitude + "";
        showLoadingDialog();
        Net.getInstance().getPoiDetail(iwhereId, lat, lng, new Net.CallBackString() {
            @Override
            public void back(String json) {
                // Views are unbound once the screen is destroyed.
                if (tvTitle == null) {
                    return;
                }
                hideLoadingDialog();
                PoiBean bean = JSON.parseObject(json, PoiBean.class);
                // The literal comes first in equals, so a null status counts as a failure instead
                // of throwing.
                if (bean != null && "200".equals(bean.getServer_status()) && bean.getData() != null) {
                    data = bean;
                    updateUI();
                } else {
                    showToast("信息出错,请退出重试");
                }
            }
        });
    }

    private void updateUI() {
        name.setText(data.getData().getName());
        location.setText(data.getData().getAddress());
        tvDetail.setText(data.getData().getIwhereIntroduce());
        distance.setText(StringUtils.distanceToString(data.getData().getDistance()));
        // Pictures come joined by '|'; none leaves the banner empty.
        if (!TextUtils.isEmpty(data.getData().getImgs())) {
            // The pipe is escaped because split takes a regular expression, where a bare "|" would
            // match the empty string; "a.jpg|b.jpg" yields two images.
            banner.setImages(Arrays.asList(data.getData().getImgs().split("\\|")))
                    .setImageLoader(new GlideImageLoader())
                    .setBannerStyle(BannerConfig.CIRCLE_INDICATOR).start();
        }
        // drawMarker takes a list, so the single POI is wrapped in a one-element list.
        mapManager.drawMarker(Collections.singletonList(data));
    }

    @OnClick({R.id.llBack, R.id.iv_go_here})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.iv_go_here:
                // Navigation needs the detail and the user's position.
                if (data != null && IApplication.getInstance().getLocationLatLng() != null) {
                    // The POI's own coordinates become the destination; showNavgationDialog reads
                    // the start point again for itself.
                    showNavgationDialog(data.getData().getLat(), data.getData().getLng());
                }
                break;
        }
    }

    private void showNavgationDialog(final double tarLat, final double tarLng) {
        // The position is captured when the dialog is built, so every choice in it starts from
        // that same point.
        final LatLng me = IApplication.getInstance().getLocationLatLng();
        creatDialog(R.layout.item_choose_navgation, new int[]{R.id.tvMapBaidu, R.id.tvMapCancle, R.id.tvMapGaode, R.id.tvMapGoogle}, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel id is wired to this listener but has no case of its own, so it falls
                // to default and starts nothing here.
                switch (view.getId()) {
                    case R.id.tvMapBaidu:
                        // On the tvMapBaidu route both ends go through gaoDeToBaidu first, while
                        // the other two choices receive the coordinates unchanged.
                        double[] from = NavgationIntentUtil.gaoDeToBaidu(me.latitude, me.longitude);
                        double[] to = NavgationIntentUtil.gaoDeToBaidu(tarLat, tarLng);
                        NavgationIntentUtil.guidByBaidu(PoiDetailActivity.this, from[0] + "", from[1] + "", "",
                                to[0] + "", to[1] + "", "", "A", "北斗指路");
                        break;
                    case R.id.tvMapGaode:
                        NavgationIntentUtil.guidByGaode(PoiDetailActivity.this, "北斗指路", me.latitude + "",
                                me.longitude + "", "", tarLat + "", tarLng + "", "");
                        break;
                    case R.id.tvMapGoogle:
                        NavgationIntentUtil.guidByGoogle(PoiDetailActivity.this, me.latitude + "",
                                me.longitude + "", tarLat + "", tarLng + "");
                        break;
                    default:
                        break;
                }
            }
        }, Gravity.BOTTOM, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tmvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tmvMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is released before the map view is destroyed. unbind comes last and sets the
        // bound views to null, and the request callback checks for that through tvTitle.
        mapManager.release();
        tmvMap.onDestroy();
        bind.unbind();
    }
}
