/*
 * Shows one shared location record identified by a shareId: it fetches the record from the server,
 * fills the text and photo views, and places a marker on an AMap map centred on that point. Until
 * the record arrives, the map is centred on the lat/lng values stored in SPUtils. A drag helper
 * over the top, info and main views reports drag offsets, which resize the map and cross-fade the
 * location-icon row against the edit row. For a logged-in user, the share button opens a bottom
 * popup whose choices build a ShareContent and pass it to the Sina, WeChat or QQ utilities, or
 * return the shareId to the caller as a delete result.
 */
package com.calnovia.iwherego.beidou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.ShareContent;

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
import com.example.zhouwei.library.CustomPopWindow;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.been.BeidouShareBean;
import com.calnovia.iwherego.beidou.ui.wideght.MapLinearLayout;
import com.calnovia.iwherego.home.fragment.HomeFragmentDragHelper;
import com.calnovia.iwherego.login.LoginActivity2;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.iwherego.utils.map.IAmapAddGGOverlayHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 分享北斗信息展示
 */
public class BeidouInfoShowAcitivity extends AppBaseActivity {


    @BindView(R.id.llBack)
    LinearLayout llBack;

    @BindView(R.id.tv_share_to_friend)
    TextView tvShareToFriend;

    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tv_bd_location_code)
    TextView tvBdLocationCode;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;
    @BindView(R.id.et_liuyan)
    TextView etLiuyan;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.top)
    ImageView top;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.fl_map)
    FrameLayout flMap;
    @BindView(R.id.infosLayout)
    FrameLayout infosLayout;
    @BindView(R.id.main)
    FrameLayout main;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.ml_map)
    MapLinearLayout mlMap;
    @BindView(R.id.ll_weizhi_icon)
    LinearLayout llWeizhiIcon;
    @BindView(R.id.sl_parent)
    ScrollView slParent;

    /**
     * Created once in initMap from the map view and used afterwards for markers and camera moves.
     */
    private AMap aMap;
    /**
     * Holds the image path returned for request code 20; it is only assigned there and shown in
     * ivTakePhoto.
     */
    private String locationPic;
    /**
     * Updated from maxTranslationY on every drag move and used as the map's full height before the
     * drag offset is subtracted.
     */
    int mapHeight = 0;
    /**
     * Key of the shared record, read from the launch intent and used for the fetch, the share link
     * and the delete result.
     */
    String shareId;
    private HomeFragmentDragHelper mHomeFragmentDragHelper;
    /**
     * Stays null until a fetch returns server_status 200, so setShareUrl checks for null before
     * reading the title.
     */
    private BeidouShareBean beidouShareBeen;
    CustomPopWindow sharePop;
    /**
     * Collects every marker added by drawMarker; each successful fetch adds one more.
     */
    private List<Marker> markers = new ArrayList<Marker>();
    /**
     * Replaced with a new instance by setShareUrl on each popup click.
     */
    ShareContent shareContent;
    private static final int GO_LOGING = 102;

    /**
     * Does nothing for a null or empty shareId. The context is cast to AppBaseActivity, so it must
     * be one, and the screen is started for result with request code 101; the caller receives the
     * shareId back when delete is chosen.
     */
    public static void start(Context context, String shareId) {
        if (!TextUtils.isEmpty(shareId)) {
            Intent intent = new Intent(context, BeidouInfoShowAcitivity.class);
            intent.putExtra("shareId", shareId);
            ((AppBaseActivity) context).startActivityForResult(intent, 101);
        }
    }

    @Override
    protected void initViews() {
        // The id comes from the extra that start puts on the intent.
        shareId = getIntent().getStringExtra("shareId");
        if (TextUtils.isEmpty(shareId)) {
            finish();
        }
        setContentView(R.layout.activity_biedou_info_show);
        ButterKnife.bind(this);
        // Gives the map wrapper the enclosing ScrollView.
        mlMap.setScrollView(slParent);
        // The drag helper works on these three views and reports movement through the listener set
        // in initListener.
        mHomeFragmentDragHelper = new HomeFragmentDragHelper(top, infosLayout, main);
        tvTitle.setText("我在哪");
        initListener();
    }

    private void initListener() {
        mHomeFragmentDragHelper.setOnDragListener(new HomeFragmentDragHelper.OnDragListener() {
            int startScrollY = 0;

            @Override
            public void onDragMove(float sc, float gy, float maxTranslationY) {
                // Example with maxTranslationY 1000 and gy 800: the gap maxTranslationY minus gy
                // is 200, and the threshold maxTranslationY/2 minus that gap is 300. If sc is 400,
                // then 200 + 400 = 600, which is at least 500, so sc is clamped to 300.
                mapHeight = (int) maxTranslationY;
                if (maxTranslationY - gy + sc >= maxTranslationY / 2) {
                    sc = maxTranslationY / 2 - (maxTranslationY - gy);
                }
                // After clamping, this condition always holds. With sc 100 the alpha is 1 - |100 -
                // 300| / 300 ≈ 0.33, so the icon row is faint and the edit row is at about 0.67.
                // With sc clamped to 300 the alpha is 1, so the icon row is fully shown and the
                // edit row is hidden.
                if (maxTranslationY - gy + sc <= maxTranslationY / 2) {
                    float alphaa = 1 - Math.abs(sc - (maxTranslationY / 2 - (maxTranslationY - gy))) / (maxTranslationY / 2 - (maxTranslationY - gy));
                    llWeizhiIcon.setAlpha(alphaa);
                    llEdit.setAlpha(1 - alphaa);
                }
                // The map height is mapHeight minus the clamped offset. In the example, sc 100
                // gives 900 and sc 300 gives 700, so the map never shrinks below maxTranslationY/2
                // plus the gap.
                ViewGroup.LayoutParams mapLayoutParams = mapView.getLayoutParams();
                mapLayoutParams.height = (int) (mapHeight - sc);
                mapView.setLayoutParams(mapLayoutParams);
            }

            @Override
            public void onDragStart() {
                Log.e("yk", "onDragStart " + startScrollY);
            }

            @Override
            public void onDragEnd() {

            }


        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses mapView, so the ButterKnife binding done in initViews must already exist when this
        // runs.
        initMap(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextureMapView must receive the activity's lifecycle calls; this one and onPause and
        // onDestroy forward them.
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
        // Starts the asynchronous fetch; the views are filled later in its callback, not when this
        // returns.
        getBdHomeDatas();
        getUserInfo();
    }

    private void getUserInfo() {
        dealUserInfo("");
    }


    private void dealUserInfo(String result) {

    }

    /**
     * 初始化地图
     */
    private void initMap(Bundle savedInstanceState) {
        // Passing the saved state lets the map view restore itself before getMap is called.
        mapView.onCreate(savedInstanceState);
        // The guard keeps repeated calls from reconfiguring an existing map.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setAllGesturesEnabled(true);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            // Sets zoom level 14 first, so the later recentre keeps that zoom.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            IAmapAddGGOverlayHelper ggHelper = new IAmapAddGGOverlayHelper(aMap);

            // Falls back to 0.0 for both coordinates when nothing is stored, and is replaced by
            // the record's position once drawMarker runs.
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(SPUtils.getFloat(this, "lat", 0.0f), SPUtils.getFloat(this, "lng", 0.0f))));
        }
    }

    /**
     * 绘制Marker
     */
    private void drawMarker(String avatar_large, Double lat, Double lng) {
        // avatar_large is only logged; the marker look comes entirely from the inflated layout.
        Log.i("Info", "============avatar_large=" + avatar_large);
        LayoutInflater inflate = LayoutInflater.from(this);
        View view = inflate.inflate(R.layout.maker_iwhere, null);
        MarkerOptions markOptions = new MarkerOptions();

        // lat and lng are boxed Doubles unboxed here, so a null coordinate in the response throws
        // at this line.
        markOptions.position(new LatLng(lat, lng));

        // fromView renders the inflated, unattached layout to a bitmap for the marker icon.
        markOptions.icon(BitmapDescriptorFactory.fromView(view));
        Marker marker = aMap.addMarker(markOptions);
        marker.setIcon(BitmapDescriptorFactory.fromView(view));
        markers.add(marker);
        // Centres the camera on the new marker at the current zoom.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20 is handled. With RESULT_OK, data must be non-null, because the
        // image path is read from its RESULT_IMG_SRC extra.
        switch (requestCode) {
            case 20:
                if (resultCode == RESULT_OK) {
                    locationPic    = data.getStringExtra("RESULT_IMG_SRC");
                    Glide.with(this).load(locationPic).into(ivTakePhoto);

                }
                break;
        }
    }

    /**
     * ivUserHeadImg is bound here but falls through to default, so tapping it has no effect.
     */
    @OnClick({R.id.llBack, R.id.tv_share_to_friend, R.id.ivUserHeadImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_share_to_friend:
                // An empty user id sends the user to the login screen, and no popup is shown; a
                // logged-in user gets the share popup.
                if (TextUtils.isEmpty(IApplication.getInstance().getUserId_2())) {
                    Intent go2Login = new Intent(this, LoginActivity2.class);
                    startActivity(go2Login);
                }else{
                    judgeChanshu();
                }
                break;
            default:
                break;
        }
    }

    private void judgeChanshu() {
        showMore();
    }

    private void showMore(){
        // Inflated with no parent, so the popup builder supplies the size: full width and content
        // height.
        View contentView = LayoutInflater.from(this).inflate(R.layout.beidou_share_pop, null, false);
        handleSharePop(contentView);

        sharePop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.PopBottomAnimStyle)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)       //控制亮度
                .create();
        // Anchored to the decor view at the bottom with zero offset, so it sits at the bottom edge
        // of the window.
        sharePop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void handleSharePop(View view) {
        TextView tvWeiblog = (TextView) view.findViewById(R.id.tv_weiblog);
        TextView tvWeichat = (TextView) view.findViewById(R.id.tv_weichat);
        TextView tvFriendCircle = (TextView) view.findViewById(R.id.tv_friend_circle);
        TextView tvQQ = (TextView) view.findViewById(R.id.tv_qq);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_delet = (TextView) view.findViewById(R.id.tv_delet);
        // The delete option is always made visible on this screen, and every option uses the
        // single morePopClick listener.
        tv_delet.setVisibility(View.VISIBLE);
        tv_delet.setOnClickListener(morePopClick);
        tvWeiblog.setOnClickListener(morePopClick);
        tvWeichat.setOnClickListener(morePopClick);
        tvFriendCircle.setOnClickListener(morePopClick);
        tvCancle.setOnClickListener(morePopClick);
        tvQQ.setOnClickListener(morePopClick);
    }

    View.OnClickListener morePopClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before any option is handled, so cancel and delete only
            // dismiss it again.
            sharePop.dissmiss();
            // Rebuilds shareContent before every choice, including cancel and delete. It uses
            // beidouShareBeen for the title once a load has succeeded.
            setShareUrl();
            switch (v.getId()) {
                case R.id.tv_weiblog:
                    IApplication.getInstance().getSinaUtils().share(BeidouInfoShowAcitivity.this, shareContent);
                    break;
                case R.id.tv_weichat:
                    // The final flag is false for a WeChat chat share and true for the
                    // friend-circle share below; the same wx utility is used for both.
                    IApplication.getInstance().getWxUtils().share(BeidouInfoShowAcitivity.this, shareContent, false);
                    break;
                case R.id.tv_friend_circle:
                    IApplication.getInstance().getWxUtils().share(BeidouInfoShowAcitivity.this, shareContent, true);
                    break;
                case R.id.tv_cancel:
                    sharePop.dissmiss();
                    break;
                case R.id.tv_qq:
                    IApplication.getInstance().getQQUtils().share(BeidouInfoShowAcitivity.this, shareContent, false);
                    break;
                case R.id.tv_delet:
                    sharePop.dissmiss();
                    // Sends shareId back under the same key that start used, with RESULT_OK, and
                    // closes the screen so the caller can act on it.
                    Intent intent = new Intent();
                    intent.putExtra("shareId", shareId);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };


    private void setShareUrl() {
        shareContent = new ShareContent();
        // Falls back to the default title when nothing is loaded or the loaded title is empty.
        shareContent.setTitle(beidouShareBeen == null || TextUtils.isEmpty(beidouShareBeen.getData().getTitle()) ? "北斗指路" : beidouShareBeen.getData().getTitle());
        shareContent.setContent("跟随北斗指路-查看分享的北斗指路吧~");
        // The action link ends with shareId, so each record gets its own share link.
        shareContent.setActionurl("http://www.sharehost.example//share/gr/new_way/" + shareId);

        // The logo is loaded asynchronously, so the bitmap is set on whatever shareContent the
        // field holds when loading finishes, not while this method runs.
        Glide.with(this).load(R.mipmap.logo_user).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Bitmap bitmap = resource;
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                // Copies the logo onto a white ARGB_8888 canvas of the same size, so transparent
                // pixels become white in the shared image.
                Bitmap bitmaps = Bitmap.createBitmap(
                        bitmap.getWidth(), bitmap.getHeight(), config);
                Canvas canvas = new Canvas(bitmaps);
                canvas.drawColor(getResources().getColor(android.R.color.white));
                Paint paint = new Paint();
                canvas.drawBitmap(bitmap, 0, 0, paint);
                shareContent.setBitmap(bitmaps);
            }
        });
        // Registers the same listener on all three share utilities on every call, so the result of
        // any platform shows a toast and dismisses the popup.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(mAuthlizeListener);
    }

    private AuthlizeListener mAuthlizeListener = new AuthlizeListener() {
        @Override
        public void onSuccess(Constants.PLANT_TYPES plant, Constants.SHARE_TYPES type, String msg) {
            // The success and failure callbacks both dismiss sharePop; it is already dismissed
            // when a popup option is clicked.
            Toast.makeText(BeidouInfoShowAcitivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            sharePop.dissmiss();
        }

        @Override
        public void onFail(Constants.PLANT_TYPES plant, Constants.SHARE_TYPES type, int errcode, String errmsg) {
            Toast.makeText(BeidouInfoShowAcitivity.this, errmsg, Toast.LENGTH_SHORT).show();
            sharePop.dissmiss();
        }
    };

    private void getBdHomeDatas() {
        showLoadingDialog();
        Net.getInstance().getShareBeidouInfor(shareId, new Net.CallBackString() {
            @Override
            public void back(String result) {
                // Hides the dialog before parsing, so it closes on both the success and the error
                // path.
                hideLoadingDialog();
                JSONObject rootObject = JsonTools.getJSONObject(result);
                // Only server_status 200 counts as success; any other status shows the
                // server_error text and leaves the views and beidouShareBeen unchanged.
                if (JsonTools.getInt(rootObject, "server_status") == 200) {
                    // Parses the whole response a second time, with fastjson, into the bean; the
                    // JSONObject is only used for the status and error fields.
                    beidouShareBeen = JSON.parseObject(result, BeidouShareBean.class);
                    tvLocation.setText(beidouShareBeen.getData().getPositionInfo());
                    tvBdLocationCode.setText("北斗网格位置码：" + beidouShareBeen.getData().getIwhereCode());
                    Glide.with(BeidouInfoShowAcitivity.this).load(beidouShareBeen.getData().getPics()).centerCrop().into(ivTakePhoto);
                    etLiuyan.setText(beidouShareBeen.getData().getWords());
                    // A null createTime clears the time view instead of formatting it.
                    if (beidouShareBeen.getData().getCreateTime() != null) {
                        CharSequence s = TimeUtil.formatTime("yyyy-MM-dd HH:mm:ss", beidouShareBeen.getData().getCreateTime().longValue());
                        tvTime.setText(s);
                    } else {
                        tvTime.setText("");
                    }
                    // Uses the name when the title is empty, matching the title fallback used for
                    // sharing.
                    tvTitle.setText(TextUtils.isEmpty(beidouShareBeen.getData().getTitle()) ? beidouShareBeen.getData().getName() : beidouShareBeen.getData().getTitle());
                    // Adds the marker last, which moves the camera from the stored position to the
                    // record's position.
                    drawMarker("", beidouShareBeen.getData().getLat(), beidouShareBeen.getData().getLng());
                } else {
                    Toast.makeText(mContext, JsonTools.getString(rootObject, "server_error"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks mapView for null before forwarding destroy to the map view.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
