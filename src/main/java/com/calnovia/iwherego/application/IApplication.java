/*
 * Starts authorization, the three social-login helpers, IM with four registered message types and
 * a repeating location client when the process starts, then serves as a process-wide holder
 * reached through getInstance. Screens read and write the signed-in user's fields, the team
 * number, the team list and two picked addresses through its getters and setters. The location
 * listener keeps the latest good fix in memory and in SharedPreferences. The Bluetooth helper and
 * the wake lock are made only on first use.
 */
package com.calnovia.iwherego.application;

import android.content.Context;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.calnovia.authorize.AuthroizeConfig;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.baseres.application.IwhereBaseApplication;
import com.calnovia.iwherego.myinfo.been.PoiAddressBean;
import com.calnovia.iwherego.net.UrlValues;
import com.calnovia.iwherego.team.bean.TeamListBean;
import com.calnovia.iwherego.ryim.rmmsg.CustomRmIWCUSTOM0Message;
import com.calnovia.iwherego.ryim.rmmsg.CustomRmNotifyTextMessage;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.ryim.main.ImCore;
import com.calnovia.ryim.message.IwherePushMessage;
import com.calnovia.ryim.message.PushMessage;

import io.rong.imkit.RongIM;
import iwhere.qq.QQUtils;
import iwhere.sina.SinaUtils;
import iwhere.wx.WxUtils;

/**
 * The application: starts authorization, IM and location when the process starts, and holds the
 * signed-in user, the current team and the latest position for every screen.
 */
public class IApplication extends IwhereBaseApplication {

    /**
     * Set in onCreate and null before then, so callers must not run before the Application object
     * is created.
     */
    private static IApplication instance;

    /**
     * User fields start as "" rather than null; setUserId and setTeamNum turn null into "" to keep
     * this, and the other setters store whatever they are given.
     */
    private String userId = "";
    private String userPhone = "";
    private String userNickName = "";
    private String userRealName = "";
    private String teamNum = "";
    /** The teams the user belongs to, as the map screen last loaded them. */
    private TeamListBean teamListBean;

    /**
     * Two addresses that screens pass to each other; this class only stores them and never reads
     * them.
     */
    private PoiAddressBean poiAddressSetBean;
    private PoiAddressBean poiAddressSelectBean;

    private AMapLocationClient locationClient;
    /**
     * The latest fix whose error code was 0; stays null until the first good callback.
     */
    private AMapLocation location;

    private WxUtils wxUtils;
    private com.calnovia.iwherego.utils.blueteeth.BluetoothUtils bluetoothUtils;
    private QQUtils qqUtils;
    private SinaUtils sinaUtils;

    private PowerManager.WakeLock wakeLock;

    public static IApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set right after super.onCreate and before the setup below, so any of that
        // setup which calls getInstance gets this object.
        instance = this;
        // One config object is shared by the authorization tool and the three social helpers, so
        // all of them use the same client keys and endpoints.
        AuthroizeConfig config = createAuthroizeConfig();
        AuthroizeTool.init(this, config);
        wxUtils = new WxUtils(this, config);
        qqUtils = new QQUtils(this, config);
        sinaUtils = new SinaUtils(this, config);

        ImCore.initImCore(this);
        RongIM.registerMessageType(PushMessage.class);
        RongIM.registerMessageType(IwherePushMessage.class);
        RongIM.registerMessageType(CustomRmIWCUSTOM0Message.class);
        RongIM.registerMessageType(CustomRmNotifyTextMessage.class);

        startLocation();
    }

    /** The user-centre endpoints of the backend and the app's client keys. */
    private AuthroizeConfig createAuthroizeConfig() {
        // Each endpoint is the user host, then ucv2/, then a path; the redirect URL is the bare
        // user host.
        String ucv2 = UrlValues.USER_HOST + "ucv2/";
        AuthroizeConfig config = new AuthroizeConfig();
        config.clientId = "iwherego";
        config.clientSecret = "iwherego-android";
        config.redirectURL = UrlValues.USER_HOST;
        config.AuthroizeUrl = ucv2 + "oauth2/authorize";
        config.accessTokenUrl = ucv2 + "oauth2/access_token";
        config.UserInfoUrl = ucv2 + "user/user/get_user_info";
        config.EditUserInfoUrl = ucv2 + "user/user/edit_user_info";
        config.smsUrl = ucv2 + "user/user/send_sms_code";
        config.bindUrlPhone = ucv2 + "user/user/bundle_phone";
        config.bindUrlQQ = ucv2 + "user/user/bundle_qq";
        config.bindUrlWX = ucv2 + "user/user/bundle_wx";
        config.bindUrlSINA = ucv2 + "user/user/bundle_xl";
        config.unbindThiedAccount = ucv2 + "user/user/un_bundle_account";
        config.checkPhoneCode = ucv2 + "user/user/check_phone_code";
        return config;
    }

    /** Keeps the latest fix and the preference keys lat, lng and city that screens read. */
    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for a fix every 5000 ms, with address data, so getCity has a value to store.
        option.setInterval(5000);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null callback or a failed fix (error code other than 0) leaves the last good
                // position and the stored values unchanged.
                if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                    return;
                }
                location = aMapLocation;
                // Latitude and longitude are narrowed to float for storage, which keeps about
                // seven significant digits; BeidouInfoActivity3 reads them back as floats, with 0
                // as the default.
                SPUtils.save(IApplication.this, "lat", (float) aMapLocation.getLatitude());
                SPUtils.save(IApplication.this, "lng", (float) aMapLocation.getLongitude());
                SPUtils.save(IApplication.this, "city", aMapLocation.getCity());
            }
        });
        locationClient.startLocation();
    }

    public AMapLocation getLocation() {
        return location;
    }

    public LatLng getLocationLatLng() {
        // A new LatLng is built on each call; the result is null until the first good fix.
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    /** Signs out: clears the stored authorization, the user and the current team. */
    @Override
    public void logoutID() {
        // After the stored authorization is cleared, each user field and the team number go back
        // to "", the same values they start with.
        AuthroizeTool.getInstance().logOut();
        userId = "";
        userPhone = "";
        userNickName = "";
        userRealName = "";
        teamNum = "";
    }

    /** The signed-in user's id; "" when signed out. (Context's own getUserId() is the Android user.) */
    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(String teamNum) {
        this.teamNum = teamNum == null ? "" : teamNum;
    }

    public TeamListBean getTeamListBean() {
        return teamListBean;
    }

    public void setTeamListBean(TeamListBean teamListBean) {
        this.teamListBean = teamListBean;
    }

    public PoiAddressBean getPoiAddressSetBean() {
        return poiAddressSetBean;
    }

    public void setPoiAddressSetBean(PoiAddressBean poiAddressSetBean) {
        this.poiAddressSetBean = poiAddressSetBean;
    }

    public PoiAddressBean getPoiAddressSelectBean() {
        return poiAddressSelectBean;
    }

    public void setPoiAddressSelectBean(PoiAddressBean poiAddressSelectBean) {
        this.poiAddressSelectBean = poiAddressSelectBean;
    }

    /** The one Bluetooth link of the app, made on first use. */
    public synchronized com.calnovia.iwherego.utils.blueteeth.BluetoothUtils getBluetoothUtils() {
        // Synchronized, so calls that arrive together on first use still create only one helper;
        // the helper gets the application as its context.
        if (bluetoothUtils == null) bluetoothUtils = new com.calnovia.iwherego.utils.blueteeth.BluetoothUtils(this);
        return bluetoothUtils;
    }

    public WxUtils getWxUtils() {
        return wxUtils;
    }

    public QQUtils getQQUtils() {
        return qqUtils;
    }

    public SinaUtils getSinaUtils() {
        return sinaUtils;
    }

    /** Keeps the CPU running while a team screen holds the screen on. */
    public void acquireWakeLock() {
        // The lock is made once and then reused. The isHeld checks make repeated acquire or
        // release calls do nothing extra, because a lock is reference-counted by default and would
        // otherwise need one release for each acquire.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "iwherego:team");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        // Does nothing if the lock was never made or is not held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
