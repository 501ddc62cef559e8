/*
 * Extends the location picker with two modes read from the launching intent: choosing a new
 * position, or fine-tuning the current one, which also shows a notice dialog. When the inherited
 * picker finds no nearby point of interest, the first load lists only the current address. Later
 * loads open a dialog in which the user names the map centre; committing it asks the server for a
 * grid code and rebuilds the list with that code. In fine-tune mode, a camera move that ends more
 * than 200 metres from the device location is pulled back to 150 metres along the same line.
 */
package com.calnovia.iwherego.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.helper.BdCodeHelper;
import com.calnovia.iwherego.home.fragment.SelfIwhereFragment;
import com.calnovia.iwherego.myinfo.activity.LocationChooseActivity;
import com.calnovia.iwherego.myinfo.been.PoiAddressBean;
import com.calnovia.iwherego.net.Net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelfLocationChooseActivity extends LocationChooseActivity {


    /**
     * Mode values stored under the FLAG intent extra; a missing extra falls back to select mode.
     */
    public static int FLAG_SELECT = 0;
    public static int FLAG_SET = 1;
    public static String FLAG = "flag";

    /**
     * Rebuilt on each later no-POI callback; the commit callback dismisses whichever instance is
     * current when the server answers.
     */
    ShowOnBottomDialog dialog;

    TextView input;

    /**
     * Decides both the starting camera target and whether camera moves are clamped.
     */
    int type = FLAG_SELECT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it relies on the inherited tvTitle and aMap being
        // ready.
        initSelfChoose();
    }

    private void initSelfChoose() {
        type = getIntent().getIntExtra(FLAG, FLAG_SELECT);
        if (type == FLAG_SELECT) {
            tvTitle.setText("选新位置");
            // Both modes open at zoom level 18; they differ only in the centre point.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(SelfIwhereFragment.getUserToMapBoundsLatLng(), 18));
        } else {
            tvTitle.setText("细调位置");
            showNotifyDialog();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(SelfIwhereFragment.getSelfLatLng(), 18));

        }
    }


    /**
     * Opens a centred notice from the given layout and wires the close and commit ids to one
     * shared listener.
     */
    protected void showNotifyDialog() {
        creatDialog(R.layout.dialog_location_set_notify, new int[]{R.id.close, R.id.commit}, new View.OnClickListener() {
            @Override
            public void onClick(View p0) {

            }
        }, Gravity.CENTER, true, true);
    }


    @Override
    protected boolean onNoPoiLocation(final LatLng location, boolean isFirstLoad) {
        if (isFirstLoad) {
            List<PoiAddressBean> pois1 = new ArrayList<>();
            // The current-address row is added only when an address is known and this is not a
            // load-more page; otherwise the list is shown empty.
            if (!TextUtils.isEmpty(address) && !isLoadMore) {
                PoiAddressBean poiAddressBean = new PoiAddressBean();
                poiAddressBean.setAddress("");
                poiAddressBean.setCityName("");
                poiAddressBean.setLat(Double.valueOf(lat));
                poiAddressBean.setLng(Double.valueOf(lng));
                poiAddressBean.setTitle(address);
                poiAddressBean.setDefault(true);
                poiAddressBean.setBdgridCode(beidouCode);
                pois1.add(poiAddressBean);
            }

            // Resets the no-more-data state on ptr and replaces all adapter rows, so the list
            // starts fresh at the top.
            ptr.resetNoMoreData();
            adapter.clearDatas();
            adapter.setDatas(pois1);
            rlvAddress.scrollToPosition(0);
            tvNoMsg.setVisibility(View.GONE);
        } else {
            // A new dialog and input are built on each call, so the listeners below always act on
            // the latest one.
            dialog = new ShowOnBottomDialog(this);
            dialog.setShowView(R.layout.dialog_location_user_edit);
            dialog.setGravity(Gravity.CENTER);
            View v = dialog.getShowView();
            input = (TextView) v.findViewById(R.id.input);
            View close = v.findViewById(R.id.close);
            View commit = v.findViewById(R.id.commit);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p0) {
                    dialog.dismiss();
                }
            });

            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("iwhere","click");
                    final String inputString = input.getText().toString();
                    if (TextUtils.isEmpty(inputString)) {
                        // An empty name keeps the dialog open and sends no request.
                        showToast("请输入位置名");
                    } else {
                        // doSelfCommit blocks a second request while one is in flight; it is
                        // cleared at the start of the callback, whatever the status.
                        if (!doSelfCommit) {
                            doSelfCommit = true;
                            // The map centre, not the location argument, is the point sent for
                            // encoding.
                            Net.getInstance().tranPointToGeoCode(centerLatLng.latitude, centerLatLng.longitude, new Net.CallBackString() {
                                @Override
                                public void back(String resultString) {
                                    doSelfCommit = false;
                                    JSONObject json = JsonTools.getJSONObject(resultString);
                                    int state = JsonTools.getInt(json, "server_status");
                                    // Any status other than 200 leaves the dialog open and only
                                    // shows a failure toast.
                                    if (200 == state) {
                                        dialog.dismiss();
                                        // This local shadows the inherited beidouCode, so both
                                        // rows built below carry the code for the map centre.
                                        String beidouCode = JsonTools.getString(json, "iwcode");
                                        List<PoiAddressBean> pois = new ArrayList<PoiAddressBean>();
                                        if (!TextUtils.isEmpty(address) && !isLoadMore) {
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
                                        // The user-named row for the map centre is always appended
                                        // last, so the list holds one or two rows.
                                        PoiAddressBean poiAddressBean = new PoiAddressBean();
                                        poiAddressBean.setAddress(inputString);
                                        poiAddressBean.setCityName("");
                                        poiAddressBean.setLat(centerLatLng.latitude);
                                        poiAddressBean.setLng(centerLatLng.longitude);
                                        poiAddressBean.setTitle(inputString);
                                        poiAddressBean.setDefault(false);
                                        poiAddressBean.setBdgridCode(beidouCode);
                                        pois.add(poiAddressBean);

                                        // This branch runs only when isFirstLoad is false, so
                                        // select evaluates to 1.
                                        int select = isFirstLoad ? 0 : 1;

                                        // Shows the code converted by BdCodeHelper after a label
                                        // prefix.
                                        beidouCodeTv.setText("北斗位置代码：" + BdCodeHelper.getBdCode(beidouCode));
                                        ptr.resetNoMoreData();
                                        adapter.clearDatas();
                                        adapter.setDatas(pois, select);
                                        rlvAddress.scrollToPosition(0);
                                        tvNoMsg.setVisibility(View.GONE);
                                    } else {
                                        showToast("获取北斗编码失败");
                                    }
                                }
                            });
                        }
                    }
                }
            });
            input.setText("");
            dialog.show();
        }
        return true;
    }


    boolean doSelfCommit = false;

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Select mode keeps the parent's camera handling unchanged.
        if (type == FLAG_SELECT) {
            super.onCameraChangeFinish(cameraPosition);
        } else {
            // Fine-tune mode limits how far the centre may drift from the device's current
            // location; calculateLineDistance returns metres.
            LatLng start = IApplication.getInstance().getLocationLatLng();
            float distance = AMapUtils.calculateLineDistance(start, cameraPosition.target);
            // Example: a move ending 400 m away gives scale 150/400 = 0.375, so the camera goes to
            // 37.5% of the latitude and longitude offsets, about 150 m along the same bearing;
            // scaling degrees linearly is close enough over such short spans.
            if (distance > 200) {
                float scale = 150f / distance;
                double deltaLatitude = (cameraPosition.target.latitude - start.latitude) * scale;
                double deltaLongitude = (cameraPosition.target.longitude - start.longitude) * scale;
                LatLng newLatLng = new LatLng(start.latitude + deltaLatitude, start.longitude + deltaLongitude);
                // The parent callback is not called for the out-of-range position.
                aMap.moveCamera(CameraUpdateFactory.newLatLng(newLatLng));
            } else {
                super.onCameraChangeFinish(cameraPosition);
            }
        }
    }
}
