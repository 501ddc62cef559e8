/*
 * Runs the launch screen: shows a startup image, asks for storage and location permissions, then
 * asks the server whether this app version must or may be updated. Once the update check passes,
 * autoLogin restores a saved login and connects the Rong IM client while a two-second countdown
 * runs. The countdown, not the login, decides when HomeActivity opens. A forced update blocks here
 * behind a DownloadManager progress dialog that downLoadHandler polls, while an optional update
 * downloads in the background as login goes on. The splash-ad callbacks and the canJump flag,
 * toggled by onPause and onResume, handle leaving for home after an ad.
 */
package com.calnovia.iwherego.login;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.ActivityManager;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.NetworkUtil;
import com.calnovia.iwherego.utils.PermissionUtil;
import com.calnovia.iwherego.utils.RyMessageHandler;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.net.NetSender;
import com.calnovia.ryim.utils.ImUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yanzhenjie.permission.Permission;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements SplashADListener so that an ad closing or failing routes into next() or into the
 * countdown.
 */
public class LoadingPageActivity extends BaseActivity implements SplashADListener {

    /**
     * Set when the countdown finishes and home is opening; backNullTodo checks it so a failed
     * user-info fetch stops retrying once the screen is leaving.
     */
    private boolean isToThreeMi;
    /**
     * Set when the IM connection succeeds, or when user info comes back null with no network.
     */
    private boolean isFinishLogin;

    /**
     * Created once by goCountdown and reused; cancelled in onDestroy.
     */
    CountDownTimer timer;
    /**
     * Push-notification payload from the launching intent, refreshed by onNewIntent and passed on
     * to whichever screen opens next.
     */
    String notifyMsg;
    private RelativeLayout rl_parent;
    /**
     * 闪屏
     */
    private SplashAD splashAD;
    private FrameLayout splash_container;
    /**
     * True while the activity is in the foreground; next() opens home only then, and otherwise
     * arms the flag so the next onResume completes the jump.
     */
    public boolean canJump = false;

    @Override
    protected void initVariables() {

        // Read before views exist so that toMainIntent and toLoginIntent can forward it.
        notifyMsg = getIntent().getStringExtra("notifyMsg");
    }

    private TextView tvGotime;
    private ImageView ivLoading;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_loading);
        tvGotime = (TextView) findViewById(R.id.tv_gotime);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        rl_parent=(RelativeLayout)findViewById(R.id.rl_parent);
        splash_container=(FrameLayout)findViewById(R.id.splash_container);
        Glide.with(this).load(R.drawable.startup_page).into(ivLoading);
        // Starts the launch chain: permission result, then getData, then autoLogin and the
        // countdown, then home.
        requestPermission();
        Log.e("iwhere","max dimen "+getResources().getDimension(R.dimen.w750dp));

    }

    /**
     * Returns the installed versionCode, or 0 if the package lookup throws; getData sends it so
     * the server can choose the update status.
     */
    public static int getVersionCode(Context mContext) {
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }
    @Override
    protected void loadData() {



    }

    /**
     * 1.获取当前版本号和服务器版本
     * 2.强制更新
     * */
    private void getData() {
        // Status 3 is a forced update and status 2 an optional one; any other status, or a
        // server_status other than 200, goes straight to autoLogin.
        Net.getInstance().appVersion(getVersionCode(this), new Net.CallBackString() {
            @Override
            public void back(String result) {
                JSONObject json = JsonTools.getJSONObject(result);
                if (200 == JsonTools.getInt(json, "server_status")) {
                    int status = JsonTools.getInt(json, "status");
                    JSONObject update = JsonTools.getJSONObject(json, "update");
                    final String  downLoadUrl = JsonTools.getString(update, "apkDownUrl");
                    String updateInfo = JsonTools.getString(update, "updateInfo");
                    String versionId = JsonTools.getString(update, "versionId");
                    // Forced update: the dialog can't be dismissed and its later button is hidden,
                    // so the only way on is the download with the blocking progress dialog;
                    // autoLogin is not reached from here.
                    if(status == 3){
                        final ShowOnBottomDialog dialog  = RyMessageHandler.showAppUpdateDailog(LoadingPageActivity.this,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(v.getId() == R.id.tv_go_update){
                                    startDownLoadApk(downLoadUrl,true);
                                }else if(v.getId() == R.id.tv_after_say){
                                    finish();
                                }
                            }
                        }, updateInfo,"3");
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOutSideCancleAble(false);
                        dialog.getShowView().findViewById(R.id.tv_after_say).setVisibility(View.INVISIBLE);
                        dialog.show();

                    }else if(status == 2){
                        // Key for the once-a-day rule: the date as yyyy-MM-dd joined to versionId,
                        // so versionId 12 gives that day's date text followed by 12; a new day or
                        // a new version gives a different key, and the dialog shows again.
                        Date date=new Date();
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                        String format = sdf.format(date);

                        String sPValue = format + versionId;
                        LogUtils.e("sPValue:" + sPValue);

                        if (curVersiontodayHasShow(sPValue)) {
                            autoLogin();
                        } else {

                            //  记录此版本今日已show
                            SPUtils.save(LoadingPageActivity.this, "SP_VERSION_SHOW", sPValue);
                            // Any button other than update continues to autoLogin; update also
                            // logs in, because startDownLoadApk with false calls autoLogin itself.
                            final ShowOnBottomDialog dialog = RyMessageHandler.showAppUpdateDailog(LoadingPageActivity.this,new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(v.getId() == R.id.tv_go_update){
                                        startDownLoadApk(downLoadUrl,false);

                                    }else{
                                        autoLogin();
                                    }
                                }
                            }, updateInfo,"2");

                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOutSideCancleAble(false);
                            dialog.show();
                        }

                    }else{
                        autoLogin();
                    }
                }else{
                    autoLogin();
                }
            }
        });
    }

    /**
     * 此版本今日已弹出过，则不再弹出
     */
    private boolean curVersiontodayHasShow(@NonNull String sPValue) {

        // Only the last shown key is stored, so the check is a plain equality against today's key.
        String s = SPUtils.getString(this, "SP_VERSION_SHOW");
        boolean b = s.equals(sPValue);
        return b;
    }

    /**
     * Runs the login check and the countdown side by side; the countdown does not wait for login,
     * so home may open before the IM connection finishes.
     */
    private void autoLogin() {
        isLoginPast();
        goCountdown();
    }

    private void goCountdown() {
        if(timer == null){
            // 2000 ms in all with 1000 ms ticks; onTick shows whole seconds left by integer
            // division, e.g. 1980 ms shows 1s.
            timer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvGotime.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    // Marked before leaving so that backNullTodo stops retrying.
                    isToThreeMi = true;
                    toMainIntent();
                }
            };
        }
        // Reusing the single timer means repeated calls, such as onNoAD after autoLogin, restart
        // the same countdown rather than creating parallel ones.
        timer.start();
    }

    public void isLoginPast() {
        // With a stored login, fetch user info and connect IM; without one, call logoutID so home
        // opens logged out.
        if (AuthroizeTool.getInstance().checkUserLogin()) {
            canSelfLogin = true;
            AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
                @Override
                public void onUserInfoBack(String json) {
                    Log.e("test", "json:" + json);
                    JSONObject obj = JsonTools.getJSONObject(json);
                    // A null reply is retried or given up by backNullTodo, and returning here
                    // stops further handling.
                    if (backNullTodo(obj)) return;

                    // server_status 400 means the stored session is not accepted, so the local
                    // login is cleared.
                    if (400 == JsonTools.getInt(obj, "server_status")) {
                        IApplication.getInstance().logoutID();
                    } else {
                        String userId = JsonTools.getString(obj, "user_id");
                        String phone = JsonTools.getString(obj, "phone");
                        // An account with a user id but no phone (empty or the text null) must
                        // bind a phone, so it goes to LoginActivity2 instead of home.
                        if (!TextUtils.isEmpty(userId) && (TextUtils.isEmpty(phone)||"null".equalsIgnoreCase(phone))) {
                            toLoginIntent();
                        } else {
                            IApplication.getInstance().setUserId(userId);
                            IApplication.getInstance().setUserPhone(phone);
                            Map<String, String> params = new HashMap<>();
                            if (TextUtils.isEmpty(userId)) {
                                if (backNullTodo(null)) return;

                            } else {
                                params.put("userId", userId);
                                String name = JsonTools.getString(obj, "nick_name");
                                String avatar_small = JsonTools.getString(obj, "avatar_small");
                                // The nickname falls back to the phone number.
                                if (TextUtils.isEmpty(name))
                                    name = phone;
                                IApplication.getInstance().setUserNickName(name);
                                // Registers the user with Rong IM before connecting so the IM
                                // screens show this name and avatar.
                                UserInfo userInfo = new UserInfo(userId, name, Uri.parse(avatar_small));
                                RongIM.getInstance().setCurrentUserInfo(userInfo);
                                // Exchanges the user id for an IM token, then connects with it; a
                                // failure in either step logs the user out locally, except a
                                // rejected token, which closes the launch screen.
                                ImUtils.getImToken(LoadingPageActivity.this, params, new NetSender.OnRequestBack() {
                                    @Override
                                    public void onSuccess(String result) {
                                        ImUtils.connect(result, LoadingPageActivity.this,
                                                new RongIMClient.ConnectCallback() {
                                                    @Override
                                                    public void onTokenIncorrect() {
                                                        Log.e("LoginActivity", "--onTokenIncorrect");
                                                        LoadingPageActivity.this.showToast("通讯异常");
                                                        LoadingPageActivity.this.finish();
                                                    }

                                                    @Override
                                                    public void onSuccess(String userid) {
                                                        Log.e("LoginActivity", "--onSuccess---" + userid);
                                                        isFinishLogin = true;
                                                    }

                                                    @Override
                                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                                        IApplication.getInstance().logoutID();//融云失败，未建立连接
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorInfo) {
                                        Log.e("LoginActivity", "--onFail" + errorCode);
                                        IApplication.getInstance().logoutID();
                                    }
                                });
                            }
                        }
                    }
                }
            });
        } else {
            IApplication.getInstance().logoutID();
        }
    }

    /**
     * 回调为null 的类型统一处理
     */
    private boolean backNullTodo(JSONObject obj) {
        // Returns true, telling the caller to stop, only when the reply is null and the countdown
        // has not fired yet. Online it retries the whole isLoginPast request; offline it marks
        // login finished and leaves the move to home to the countdown.
        if (obj == null && !isToThreeMi) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                isLoginPast();
            } else {
                isFinishLogin = true;
                if (isToThreeMi) {
                    toMainIntent();
                }
            }
            return true;
        }
        return false;
    }

    private void toMainIntent() {
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        // Forwards the notification payload and any deep-link URI from the launching intent, so a
        // web page that opened the app reaches HomeActivity.
        if (!TextUtils.isEmpty(this.notifyMsg)) {
            intent.putExtra("notifyMsg", this.notifyMsg);
        }
        //region h5唤起
        Uri uri=getIntent().getData();
        if(uri!=null){
            intent.setData(uri);
        }
        //endregion
        if (!ActivityManager.getInstance().contains(HomeActivity.class)) {
            ActivityManager.getInstance().finishAll();
            startActivity(intent);
        } else {
            ActivityManager.getInstance().toMainActivity(HomeActivity.class.getName());
        }
        // Finishing removes the launch screen so back does not return to it.
        finish();
    }

    private void toLoginIntent() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(this.notifyMsg)) {
            intent.putExtra("notifyMsg", this.notifyMsg);
        }
        intent.setClass(LoadingPageActivity.this, LoginActivity2.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates notifyMsg when the activity is reused, so the next navigation carries the newer
        // payload.
        notifyMsg = intent.getStringExtra("notifyMsg");
    }

    /**
     * Set when a stored login is found.
     */
    private boolean canSelfLogin;

    //region 权限申请
    private void requestPermission() {
        LogUtils.v("请求存储和位置权限");
        // Request code 102 covers both the storage and location groups; success moves on to the
        // version check.
        PermissionUtil.requestPermission(this, 102, new PermissionUtil.ReqPermisReslutCallBack() {
            @Override
            public void success(int requestCode, @NonNull List<String> grantPermissions) {
                    getData();
            }

            @Override
            public void fail(int requestCode, @NonNull List<String> deniedPermissions) {
                // Below API 23 permissions are granted at install, and an empty denial list means
                // nothing is missing, so both cases go on to getData.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && deniedPermissions.size() != 0) {
                    boolean rationale1;
                    boolean rationale2;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Stays true unless a denied storage permission returns false from
                        // shouldShowRequestPermissionRationale, as happens after the user chose
                        // not to be asked again; only the first denied member is checked.
                        rationale1 = true;
                        for (String s : Permission.STORAGE) {
                            if (deniedPermissions.contains(s)) {
                                rationale1 = LoadingPageActivity.this.shouldShowRequestPermissionRationale(s);
                                break;
                            }
                        }
                        rationale2 = true;
                        for (String s : Permission.LOCATION) {
                            if (deniedPermissions.contains(s)) {
                                rationale2 = LoadingPageActivity.this.shouldShowRequestPermissionRationale(s);
                                break;
                            }
                        }
                        // Storage is required: a permanent denial shows a dialog whose button
                        // closes the screen, while a plain denial still continues. Location is
                        // optional and only earns a toast.
                        if (rationale1) {
                            getData();
                        } else {
                            RyMessageHandler.showDialog(LoadingPageActivity.this, "知道了", "", "存储权限被禁止，无法使用", "",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            finish();
                                        }
                                    });
                        }
                        if (!rationale2) {
                            showToast("定位权限被禁止,请在权限设置中打开");
                        }

                        return;
                    }
                } else {
                    getData();
                }
            }
        }, Permission.STORAGE, Permission.LOCATION);
    }
    //endregion

    @Override
    public void onADDismissed() {
        // The ad has closed; next() decides whether home opens now or after the activity resumes.
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        // No ad to show, so fall back to the two-second countdown.
        goCountdown();
    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long l) {

    }

    @Override
    public void onADExposure() {

    }

    private void next() {
          // canJump true means the activity is resumed, so go home now. Otherwise the ad closed
          // while paused, for example with its landing page open, so set the flag and let onResume
          // call next().
          if (canJump) {
            toMainIntent();

            } else {
                canJump = true;
            }
    }
    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A jump armed by next() while paused is completed on return; the flag is then set to mark
        // the activity as in the foreground.
        if (this.canJump) {
            this.next();
        }
        this.canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening home after the activity is gone, and removing
        // message 0 stops the download poll from touching a dismissed dialog.
        if (timer != null) {
            timer.cancel();
        }
        downLoadHandler.removeMessages(0);
    }

    ProgressDialog downLoadDialog;
    private void startDownLoadApk(String url, boolean b) {

        intoDownloadManager(url,b);
        // Optional update: login continues while DownloadManager works in the background, whereas
        // a forced update waits on the progress dialog.
        if(!b)
        autoLogin();

    }
    DownloadManager dManager;
    private void intoDownloadManager(String url, boolean b) {
        Log.e("iwhere",""+url);
        // The enqueued id is saved to the download_iwhere preferences under iwhere, and the poller
        // reads it back from there rather than from a field.
        dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(url);
        try{
            // The Request constructor throws for a URI that is not http or https; that and any
            // other failure here only shows a toast.
            DownloadManager.Request request=new DownloadManager.Request(uri);
            // Saves as iwhereGo.apk in the public Downloads folder, with the APK MIME type and a
            // visible notification.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"iwhereGo.apk");
            request.setDescription("北斗指路新版本下载");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle("北斗指路");
            request.setMimeType("application/vnd.android.package-archive");
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long refernece = dManager.enqueue(request);

            SharedPreferences sPreferences=getSharedPreferences("download_iwhere",MODE_PRIVATE);
            sPreferences.edit().putLong("iwhere",refernece).commit();

            if(b){
                // Forced update only: start polling every 500 ms and show a non-cancelable dialog
                // that the poller updates.
                downLoadHandler.sendEmptyMessageDelayed(0,500);
                downLoadDialog = ProgressDialog.show(this, "下载更新", "已下载0%");
                downLoadDialog.setCanceledOnTouchOutside(false);
                downLoadDialog.setCancelable(false);
            }
        }catch (Exception e){
            showToast("下载错误");
        }
    }

    Handler downLoadHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(dManager!=null){
                SharedPreferences sPreferences=getSharedPreferences("download_iwhere",MODE_PRIVATE);
                long downId=sPreferences.getLong("iwhere",0);
                try{
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
                    Cursor cursor = dManager.query(query);
                    if (cursor.moveToFirst()) {


                        long  bytes_downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        long bytes_total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // Percent is bytes so far over total, e.g. 512000 of 2048000 gives 25. The
                        // total reads -1 before the size is known, so the quotient can be
                        // negative, and Math.abs flips it.
                        long progress=100*bytes_downloaded/bytes_total;
                        Log.e("iwhere",bytes_downloaded+" "+bytes_total);
                        progress=Math.abs(progress);

                        downLoadDialog.setMessage("已下载"+progress+"%");
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        // Failure closes the dialog and the screen, any unfinished state re-posts
                        // message 0 for another check in 500 ms, and success just closes the
                        // dialog.
                        if(status==DownloadManager.STATUS_FAILED){
                            downLoadDialog.dismiss();
                            showToast("下载错误");
                            finish();
                        }else if(status!=DownloadManager.STATUS_SUCCESSFUL){

                            downLoadHandler.sendEmptyMessageDelayed(0,500);

                        }else{
                            downLoadDialog.dismiss();
                        }
                        cursor.close();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    //region 广点通代码
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {

        // Keeps the ad in splashAD; its events go to adListener, so with this activity as the
        // listener they land in onADDismissed and onNoAD above.
        splashAD = new SplashAD(activity, adContainer,appId, posId, adListener, fetchDelay);
    }
    //endregion
}
