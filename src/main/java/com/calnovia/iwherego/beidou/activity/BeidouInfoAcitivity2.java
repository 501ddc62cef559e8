/*
 * Shows a map with one draggable marker at the saved position, fetches address and code data for
 * that point, and lets the user add a photo, a name and a message before sharing it. onCreate
 * builds the map and marker, and loadData reads the saved coordinates and requests the point's
 * data. Dragging the marker updates lat/lng and requests the data again. The share button checks
 * login, validates the inputs, asks for a title, uploads the photo and hands a ShareBeidouBean to
 * shareHelper. A two-step first-run hint ends by blinking the marker through the handler.
 */
package com.calnovia.iwherego.beidou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.been.BeidouHomepageBeen;
import com.calnovia.iwherego.beidou.been.ShareBeidouBean;
import com.calnovia.iwherego.beidou.helper.BeidouShareHelperForInfo;
import com.calnovia.iwherego.beidou.ui.wideght.MapLinearLayout;
import com.calnovia.iwherego.home.fragment.HomeFragmentDragHelper;
import com.calnovia.iwherego.login.LoginActivity2;
import com.calnovia.iwherego.myinfo.activity.TakePhotoActivity;
import com.calnovia.iwherego.myinfo.been.UserInfoBean;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.iwherego.utils.map.IAmapAddGGOverlayHelper;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BeidouInfoAcitivity2 extends AppBaseActivity implements TextWatcher{

    private static final int GO_LOGING = 102;

    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.fl_map)
    FrameLayout flMap;
    @BindView(R.id.top)
    ImageView top;
    @BindView(R.id.infosLayout)
    FrameLayout infosLayout;
    @BindView(R.id.main)
    FrameLayout main;
    @BindView(R.id.ll_weizhi_icon)
    LinearLayout llWeizhiIcon;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.sl_parent)
    ScrollView slParent;
    @BindView(R.id.ml_map)
    MapLinearLayout mlMap;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_liuyan)
    EditText etLiuyan;
    @BindView(R.id.tv_count_ly)
    TextView tvCountLy;
    @BindView(R.id.tv_share_to_friend)
    TextView tvShareToFriend;
    @BindView(R.id.ll_notify1)
    LinearLayout llNotify1;
    @BindView(R.id.ll_notify2)
    LinearLayout llNotify2;
    @BindView(R.id.tv_bd_location_code)
    TextView tvBdLocationCode;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.ll_tip2)
    LinearLayout llTip2;
    @BindView(R.id.tv_know1)
    TextView tvKnow1;
    @BindView(R.id.tv_know2)
    TextView tvKnow2;
    @BindView(R.id.rl_tip1)
    RelativeLayout rlTip1;

    private HomeFragmentDragHelper mHomeFragmentDragHelper;

    private AMap aMap;// 地图对象

    /**
     * Filled by drawMarker, which onCreate calls once, so the handler's blink only ever touches
     * index 0; a blink message arriving while the list is empty would throw.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Kept as strings because they are passed as-is to getBdHomeDatas; setShareBeean parses them
     * back with Double.parseDouble. loadData fills them from the saved floats, and onMarkerDragEnd
     * overwrites them with the marker's position.
     */
    private String lat = "";
    private String lng = "";

    /**
     * Built without an explicit Looper, so it runs on the thread that creates the activity, the UI
     * thread. judgeGoshine can therefore post from a background thread and the marker and tip
     * views still change on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message 0 flips the first marker's visibility, so an even number of messages
            // leaves it as it was.
            if (msg.what == 0) {
                if (markers.get(0).isVisible()) {
                    markers.get(0).setVisible(false);
                } else {
                    markers.get(0).setVisible(true);
                }
            } else if (msg.what == 1) {
                llTip2.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                rlTip1.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Holds the latest bottomTop from onDragMove; the map height is computed from it.
     */
    int mapHeight = 0;
    private BeidouShareHelperForInfo shareHelper;
    private EditText et_share_title;
    private ShowOnBottomDialog shareTitleDialog;
    private String locationPic;
    ShowOnBottomDialog showSelectePhoto;
    private BeidouHomepageBeen beidouHomepageBeen;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_biedou_info2);
        ButterKnife.bind(this);

        mlMap.setScrollView(slParent);
        mHomeFragmentDragHelper = new HomeFragmentDragHelper(top, infosLayout, main);
        tvTitle.setText("指路服务");

        shareHelper = new BeidouShareHelperForInfo(this,1);
        // The activity is its own TextWatcher, so afterTextChanged keeps the message counter in
        // step with etLiuyan.
        etLiuyan.addTextChangedListener(this);
        initListener();

    }

    private void showSelectePhotoDialog() {
        // Created on first use and then reused, so the same dialog and listener serve every later
        // tap.
        if(showSelectePhoto==null){
            showSelectePhoto = creatDialog(R.layout.item_take_photo,new int[]{R.id.sure,R.id.cancle,R.id.sure_camera}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        // This case has no break, so after starting TakePhotoActivity with request
                        // code 20 execution continues into the cancle case and cancels the dialog.
                        case R.id.sure://拍摄
                            Intent toMakePhoto = new Intent(BeidouInfoAcitivity2.this, TakePhotoActivity.class);
                            startActivityForResult(toMakePhoto,20);
                        case R.id.cancle:
                            showSelectePhoto.cancel();
                            break;
                        // Asks the picker for at most one photo; onActivityResult reads the result
                        // under request code 21.
                        case R.id.sure_camera://相册
                            showSelectePhoto.dismiss();
                            Intent toCamara = new Intent(BeidouInfoAcitivity2.this, PhotoSelectorActivity.class);
                            toCamara.putExtra("limit", 1);
                            startActivityForResult(toCamara,21);
                            break;
                    }
                }
            }, Gravity.BOTTOM);
        }
        showSelectePhoto.show();
    }

    private void initListener() {
        mHomeFragmentDragHelper.setOnDragListener(new HomeFragmentDragHelper.OnDragListener() {
            int startScrollY = 0;

            @Override
            public void onDragStart() {
                Log.e("yk", "onDragStart " + startScrollY);
            }

            @Override
            public void onDragMove(float maxTop, float mainTop, float bottomTop) {
                // Let b=bottomTop, m=mainTop, t=maxTop. When b-m+t reaches half of b, t is clamped
                // so that the sum is exactly b/2. Example: b=1000, m=900, t=600 gives 700 ≥ 500,
                // so t becomes 500-100=400 and the map height becomes 1000-400=600.
                mapHeight = (int) bottomTop;
                if (bottomTop - mainTop + maxTop >= bottomTop / 2) {
                    maxTop = (bottomTop / 2) - (bottomTop - mainTop);
                }
                ViewGroup.LayoutParams params = mapView.getLayoutParams();
                params.height = (int) (mapHeight - maxTop);
                mapView.setLayoutParams(params);

                // Fades between the location icon and the edit area as t moves toward its clamp
                // value. Example: b=1000, m=900, t=200: abs=|200-400|=200 and i1=1-200/400=0.5, so
                // both views end up half transparent. At t=400, i1=1, so the icon is opaque and
                // the edit area is hidden.
                if (bottomTop - mainTop + maxTop <= bottomTop / 2) {
                    float abs = Math.abs(maxTop - ((bottomTop / 2) - (bottomTop - mainTop)));
                    float i1 = 1 - (abs / ((bottomTop / 2) - (bottomTop - mainTop)));
                    llWeizhiIcon.setAlpha(i1);
                    llEdit.setAlpha(1 - i1);
                }

            }


            @Override
            public void onDragEnd() {

            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initMap must run before drawMarker because drawMarker adds the marker through aMap. Both
        // use mapView, so the views must already be bound by the end of super.onCreate.
        super.onCreate(savedInstanceState);
        initMap(savedInstanceState);
        // The empty argument is only logged; the marker always uses the maker_iwhere layout and
        // the saved coordinates.
        drawMarker("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // SPUtils.getFloat falls back to 0 when nothing is saved, so lat and lng then become
        // "0.0".
        lat = String.valueOf(SPUtils.getFloat(this, "lat", 0));
        lng = String.valueOf(SPUtils.getFloat(this, "lng", 0));
        getBdHomeDatas(lng, lat);

        getUserInfo();
    }

    private void getUserInfo() {
        AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String s) {
                Log.i("Info","======================getUserInfo==="+s);

                dealUserInfo(s);
            }
        });
    }

    private void dealUserInfo(String s) {
        // The response is parsed only when it is non-empty and its server_status string equals
        // "200". Any other response is ignored.
        if(!TextUtils.isEmpty(s)){

            JSONObject jsonObject = JsonTools.getJSONObject(s);
            String server_status = JsonTools.getString(jsonObject, "server_status");
            if ("200".equals(server_status)) {
                UserInfoBean userInfoBean = JSON.parseObject(s, UserInfoBean.class);

            }
        }
    }

    private void initMap(Bundle savedInstanceState) {
        // The map view's onCreate gets the saved state first, before getMap, as AMap's view
        // lifecycle expects; onResume, onPause and onDestroy forward the other lifecycle calls.
        mapView.onCreate(savedInstanceState);
        // The null guard means the camera and UI settings are applied only once per activity
        // instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setAllGesturesEnabled(true);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);


            // The zoom level is set first, then the camera is centred on the saved position, so
            // the map opens at level 14 over the user's last known point.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14f));
            new IAmapAddGGOverlayHelper(aMap);
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(SPUtils.getFloat(this, "lat", 0),
                    SPUtils.getFloat(this, "lng", 0))));
        }
        // This is registered outside the guard, so a repeated initMap call would replace the
        // listener rather than add a second one.
        aMap.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Only the drop position counts: the coordinates are stored and the point's data
                // is requested again. On success this replaces beidouHomepageBeen and the shown
                // address.
                LatLng position = marker.getPosition();
                lat = String.valueOf(position.latitude);
                lng = String.valueOf(position.longitude);

                getBdHomeDatas(lng,lat);
            }
        });


    }

    /**
     * 绘制一个自定义marker
     */
    private void drawMarker(String avatar_large) {
        Log.i("Info","============avatar_large="+avatar_large);
        View view = LayoutInflater.from(this).inflate(R.layout.maker_iwhere, null);


        MarkerOptions markerOptions = new MarkerOptions();
        // Dragging must be enabled here, or the drag listener set in initMap would never fire.
        markerOptions.draggable(true);// 设置Marker可拖动
        // Latitude comes first in LatLng, so the marker lands on the same point the camera was
        // centred on in initMap.
        markerOptions.position(new LatLng(SPUtils.getFloat(this, "lat", 0), SPUtils.getFloat(this, "lng", 0)));
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        Marker marker = aMap.addMarker(markerOptions);
        marker.setIcon(BitmapDescriptorFactory.fromView(view));
        markers.add(marker);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 comes from the camera choice in the photo dialog; the image path arrives
        // as the RESULT_IMG_SRC string extra.
        if(20==requestCode&&resultCode==RESULT_OK){
            //创建相机图片返回
            locationPic = data.getStringExtra("RESULT_IMG_SRC");
            // The preview is resized to full width and a fixed dimension height and centre-cropped
            // before Glide loads the picked file into it.
            ivTakePhoto.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.w480dp)));
            ivTakePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(this).load(locationPic).into(ivTakePhoto);
        }else if(21==requestCode&&resultCode==RESULT_OK){
            //相册图片返回
            Bundle bundle = data.getExtras();
            // Request code 21 comes from the album picker; the first entry of the serialized
            // photos list is used, matching the limit of 1.
            List<String> list = (List<String>) bundle.getSerializable("photos");
            locationPic = list.get(0);
            ivTakePhoto.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.w480dp)));
            ivTakePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(this).load(locationPic).into(ivTakePhoto);
        }
        // Every result, whatever its request code, is also forwarded to shareHelper, so the helper
        // receives results for its own requests through this activity.
        shareHelper.onActivityResult(requestCode,resultCode,data);
    }

    @OnClick({R.id.iv_take_photo, R.id.llBack, R.id.tv_know1, R.id.tv_know2, R.id.tv_share_to_friend,R.id.top,R.id.ll_notify1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_take_photo:
                showSelectePhotoDialog();
                break;
            case R.id.llBack:
                finish();
                break;
            // Step one of the hint: closing llTip2 reveals rlTip1, so judgeGoshine does nothing
            // yet because rlTip1 is still visible.
            case R.id.tv_know1:
                llTip2.setVisibility(View.GONE);
                rlTip1.setVisibility(View.VISIBLE);
                judgeGoshine();
                break;
            // Step two: with both hints gone, judgeGoshine records the flag and starts the marker
            // blink.
            case R.id.tv_know2:
                rlTip1.setVisibility(View.GONE);
                judgeGoshine();
                break;
            case R.id.tv_share_to_friend:
                //判断用户是否登录 如果没有登录跳转到登录界面登录
                if(TextUtils.isEmpty(IApplication.getInstance().getUserId_2())){
                    Intent intent = new Intent(this, LoginActivity2.class);
                    startActivity(intent);
                }else{
                    judgeChanshu();
                }
                break;

            default:
                break;
        }
    }

    private void judgeGoshine() {
        // Runs only once both hint views are GONE. Saving ZHILU_TIPS as true stops getBdHomeDatas
        // from showing llTip2 again.
        if (rlTip1.getVisibility() == View.GONE && llTip2.getVisibility() == View.GONE) {
            SPUtils.save(this, "ZHILU_TIPS", true);


            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Six toggles 500 ms apart blink the marker three times over about three
                    // seconds and leave its visibility as it started.
                    for (int i = 0; i < 6; i++) {
                        handler.sendEmptyMessage(0);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }).start();
        }
    }

    private void judgeChanshu() {
        //留言
        if(etLiuyan.getText().toString().equals("")){
            Toast.makeText(mContext, "留言不能为空", Toast.LENGTH_SHORT).show();
        }else if(locationPic == null) {
            //照片不能为空
            Toast.makeText(mContext, "位置快照不能为空", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(etName.getText().toString())){
            Toast.makeText(mContext, "名称不能为空", Toast.LENGTH_SHORT).show();
        }else if(beidouHomepageBeen == null){
            Toast.makeText(mContext, "位置信息获取失败", Toast.LENGTH_SHORT).show();
            getBdHomeDatas(lng, lat);
        }else{
            showshareTitleDialog();
        }


    }

    //显示分享标题对话框
    private void showshareTitleDialog() {
        // Unlike the photo dialog, a new dialog is built on every call, and et_share_title is
        // re-bound to the new view each time.
        shareTitleDialog = creatDialog(R.layout.share_title_mylocation_bg,new int[]{R.id.tv_sure}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == R.id.tv_sure){
                    // An empty title keeps the dialog open; a non-empty one starts the upload and
                    // then dismisses it.
                    if(TextUtils.isEmpty(et_share_title.getText().toString())){
                        Toast.makeText(mContext, "标题不能为空", Toast.LENGTH_SHORT).show();
                    }else{
                        sysnacImages(locationPic);
                        shareTitleDialog.dismiss();
                    }
                }
            }
        }, Gravity.CENTER,false);
        View showView = shareTitleDialog.getShowView();
        et_share_title = (EditText) showView.findViewById(R.id.et_share_title);
        // The title is prefilled with the user's nickname plus a fixed suffix, so it is non-empty
        // unless the user clears it.
        et_share_title.setText(IApplication.getInstance().getUserNickName()+"所在的位置");
    }


    //上传图片，成功后生成分享内容
    private void sysnacImages(String filepath) {
        // The loading dialog is hidden in both onSuccess and onFail, so it does not stay up after
        // either outcome.
        showLoadingDialog();
        LogUtils.e("1.开始上传照片" + filepath);
        UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(filepath), new UploadUtil.UploadCallBack() {
            @Override
            public void onSuccess(String path) {
                hideLoadingDialog();
                LogUtils.e("文件骑牛上传成功路径======>>>>>>>" + path);
                // The path returned by the upload, not the local file, becomes the bean's picture
                // value.
                setShareBeean(path);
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

    /**
     * This is reached only after judgeChanshu has seen beidouHomepageBeen non-null. The field is
     * never reset to null, because failed responses leave it untouched, so getData() is read from
     * the last successful response.
     */
    private void setShareBeean(String pathKey) {
        ShareBeidouBean shareBeidouBean = new ShareBeidouBean();
        shareBeidouBean.setUserId(IApplication.getInstance().getUserId_2());

        shareBeidouBean.setLng(Double.parseDouble(lng));
        shareBeidouBean.setLat(Double.parseDouble(lat));
        // The same address fills both the nearby POI name and the position info.
        shareBeidouBean.setNearByPOIName(beidouHomepageBeen.getData().getAddress());
        shareBeidouBean.setPics(pathKey);
        shareBeidouBean.setWords(etLiuyan.getText().toString());
        shareBeidouBean.setPositionInfo(beidouHomepageBeen.getData().getAddress());
        shareBeidouBean.setName(etName.getText().toString());
        shareBeidouBean.setTitle(et_share_title.getText().toString());

        // The title is passed both inside the bean and as a separate argument.
        shareHelper.beforeGetShareId(shareBeidouBean,et_share_title.getText().toString());

    }

    //获取北斗首页信息
    private void getBdHomeDatas(String lng,String lat){
        showLoadingDialog();
        Net.getInstance().getBeiDouHomePage(lng, lat, new Net.CallBackString() {
            @Override
            public void back(String s) {
                hideLoadingDialog();
                Log.i("Info","============getBeiDouHomePage=="+s);

                JSONObject jsonObject  = JsonTools.getJSONObject(s);
                // Success is judged by the integer server_status 200. Any other value shows the
                // response's server_error text and keeps the previous beidouHomepageBeen.
                int server_status = JsonTools.getInt(jsonObject, "server_status");
                if(server_status == 200){
                    beidouHomepageBeen = JSON.parseObject(s, BeidouHomepageBeen.class);

                    tvLocation.setText(beidouHomepageBeen.getData().getAddress());
                    tvBdLocationCode.setText("北斗网格位置码："+beidouHomepageBeen.getData().getIwhereCode());

                    // llTip2 is shown only while ZHILU_TIPS has not been saved, so the hint chain
                    // appears until the user has worked through both steps once.
                    if(SPUtils.getBoolean(BeidouInfoAcitivity2.this,"ZHILU_TIPS",false)){

                    }else{
                        llTip2.setVisibility(View.VISIBLE);
                    }
                }else{
                    Toast.makeText(mContext, JsonTools.getString(jsonObject,"server_error"), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is destroyed only if it is non-null, so this call is skipped when mapView is
        // null.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }



    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counts characters of the whole message, e.g. 12 characters shows "12/150". Only the
        // displayed count changes here.
        tvCountLy.setText(editable.toString().length()+"/150");
    }
}
