/*
 * Runs a login screen where the user signs in with a phone number and SMS code, or through a QQ,
 * WeChat or Weibo authorization. In the phone path, sendMsg asks for a code and starts a 60-second
 * countdown, while an SMS receiver can fill the code field. doLogin validates the input and calls
 * authroizePhone, then editUserInfo, getUserInfo, an IM token request and an IM connect, ending in
 * backActivity. In the third-party path, onSuccess leads to authqqwxsina and then editUserInfo2
 * and getUserInfo2. getUserInfo2 either opens the phone-binding screen or continues through
 * nextTorRongyIm. onActivityResult routes the country picker, the binding result and the SDK
 * results, and onDestroy undoes what initViews registered.
 */
package com.calnovia.iwherego.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;

import com.calnovia.authorize.AuthroizeConfig;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.ActivityManager;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.login.country.SearchCountryActivity;
import com.calnovia.iwherego.login.utils.SMSBroadcastReceiver;
import com.calnovia.iwherego.login.utils.SMSContentObserver;
import com.calnovia.iwherego.myinfo.activity.SanfangPhoneBindActivity;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.NetworkUtil;
import com.calnovia.iwherego.utils.PermissionUtil;
import com.calnovia.iwherego.utils.StringUtils;
import com.calnovia.libumengbase.UmengTJUtils;
import com.calnovia.net.NetSender;
import com.calnovia.ryim.utils.ImUtils;
import com.yanzhenjie.permission.Permission;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the phone field's text watcher, the third-party authorization listener and the SMS
 * listener, so all of those callbacks arrive on this activity instance.
 */
public class LoginActivity2 extends AppBaseActivity implements TextWatcher, AuthlizeListener, SMSBroadcastReceiver.OnReceiveSMSListener {

    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_sina)
    ImageView ivSina;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    @BindView(R.id.ll_country_code)
    LinearLayout llCountryCode;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.etLoginPhone)
    EditText etLoginPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    @BindView(R.id.tvGetCheckCode)
    TextView tvGetCheckCode;
    @BindView(R.id.etLoginChackCode)
    EditText etLoginChackCode;
    @BindView(R.id.ivDoLogin)
    TextView ivDoLogin;
    @BindView(R.id.toRegist)
    TextView toRegist;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.errorTip)
    TextView errorTip;
    @BindView(R.id.errorTipLayout)
    LinearLayout errorTipLayout;
    @BindView(R.id.errorTipPhone)
    TextView errorTipPhone;
    @BindView(R.id.errorTipLayoutPhone)
    LinearLayout errorTipLayoutPhone;
    @BindView(R.id.errorTipCode)
    TextView errorTipCode;
    @BindView(R.id.errorTipLayoutCode)
    LinearLayout errorTipLayoutCode;
    @BindView(R.id.ll_choose_country)
    LinearLayout llChooseCountry;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.protocol)
    TextView protocol;

    /**
     * Holds the ButterKnife binding made in initViews; onDestroy releases it through unbind.
     */
    private Unbinder bind;

    /**
     * Watches the SMS content provider with the activity's handler; initViews registers it and
     * onDestroy unregisters the same instance.
     */
    private SMSContentObserver smsContentObserver;

    /**
     * Created with the activity so that initViews registers, and onDestroy unregisters, the same
     * receiver object.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver = new SMSBroadcastReceiver();

    /**
     * The message "what" value that the handler below matches on.
     */
    public static final int MSG_RECEIVE_CODE = 1;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECEIVE_CODE:

                    break;
            }
        }
    };
    /**
     * Created once in initView, started by sendMsg and cancelled in onDestroy through cancleTimer.
     */
    CountDownTimer timer;
    /**
     * 绑定手机跳转
     */
    public static final int BIND_PHONE = 102;
    /**
     * Set in authqqwxsina to "qq", "wx" or "xl" and forwarded to the phone-binding screen.
     */
    private String auth_type;
    private AuthroizeConfig authroizeConfig;
    /**
     * access_token and uid are filled only when authroizeUid reports "200", and are then handed to
     * the binding screen.
     */
    private String access_token;
    private String uid;
    /**
     * Optional follow-up Intent read from the "data" extra; backActivity launches it after a
     * normal, non-kicked login.
     */
    Intent data;

    /**
     * 跳转中用来传输数据
     */
    public static void start(Context context, Intent data) {
        // Wraps the caller's Intent as the parcelable "data" extra, so it can be started once
        // login succeeds.
        Intent intent = new Intent(context, LoginActivity2.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    /**
     * Same as the other start, plus "title" and "text" string extras.
     */
    public static void start(Context context, Intent data,String title,String text) {
        Intent intent = new Intent(context, LoginActivity2.class);
        intent.putExtra("data",data);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in it.
        setContentView(R.layout.activity_login2);
        bind = ButterKnife.bind(this);
        // An Intent is Parcelable, so the extra stored by start comes back through
        // getParcelableExtra and is cast back to Intent.
        Parcelable dataFrom = getIntent().getParcelableExtra("data");
        if (dataFrom != null) {
            data = (Intent) dataFrom;
        }
        tvTitle.setText("登录");

        // The permission result is only logged, so the observer and receiver below are registered
        // whether or not SMS access is granted.
        requestPermissions();

        //监听短信数据库变化
        smsContentObserver = new SMSContentObserver(this, handler);
        //注册内容观察者
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContentObserver);

        //广播接收系统短信
        mSMSBroadcastReceiver.setOnReceiveSMSListener(this);
        //添加意图过滤器
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Maximum priority puts this receiver as early as possible among ordered receivers of the
        // SMS broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        //使用registerReceiver方法注册，unregisterReceiver方法取消注册
        registerReceiver(mSMSBroadcastReceiver, intentFilter);

        // initView must run here because it creates the timer that sendMsg starts without a null
        // check.
        initView();
        initListener();
        initSanfangCallBack();
    }

    /**
     * 请求短信权限
     */
    private void requestPermissions() {
        // Request code 105 shows up only in the log lines of the callbacks.
        PermissionUtil.requestPermission(this, 105,
                new PermissionUtil.ReqPermisReslutCallBack() {
                    @Override
                    public void success(int requestCode, @NonNull List<String> grantPermissions) {
                        Log.i("Info", "===========requestPermissions 1"+requestCode);
                        //权限获得成功
                    }

                    @Override
                    public void fail(int requestCode, @NonNull List<String> deniedPermissions) {
                        Log.i("Info", "===========requestPermissions 2"+requestCode);
                    }
                },Permission.SMS);
    }

    private void initListener() {

        // Only the phone field is watched; afterTextChanged uses it to show or hide the clear
        // icon.
        etLoginPhone.addTextChangedListener(this);
    }

    @OnClick({R.id.ivDoLogin,R.id.iv_clear_phone,R.id.iv_qq,R.id.iv_weixin, R.id.llBack,
            R.id.ll_choose_country, R.id.ll_country_code,R.id.tvGetCheckCode,R.id.iv_sina})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                etLoginPhone.setText("");
                break;
            case R.id.ll_choose_country:
            case R.id.ll_country_code:

                // Both country rows open the same picker; request code 101 is matched in
                // onActivityResult.
                UmengTJUtils.mobclickAgentOnEvent(this, "login_click_countrycode");

                Intent intent = new Intent(this, SearchCountryActivity.class);
                startActivityForResult(intent, 101);
                break;

            case R.id.ivDoLogin:
                // Connectivity is checked first; when offline a toast is shown and doLogin is not
                // reached.
                boolean b = NetworkUtil.isNetworkAvailable(this);
                if(!b){
                    UmengTJUtils.mobclickAgentOnEvent(this, "login_click_login");
                    Toast.makeText(this, "无网络访问，请检查网络连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                doLogin();//手机号码登陆
                break;

            case R.id.tvGetCheckCode:
                // This analytics event is recorded before the network check, so it also counts
                // taps made while offline.
                UmengTJUtils.mobclickAgentOnEvent(this, "login_click_code");
                boolean b2 = NetworkUtil.isNetworkAvailable(this);
                if(!b2){
                    Toast.makeText(this, "无网络访问，请检查网络连接", Toast.LENGTH_SHORT).show();
                    return;
                }

                sendMsg();
                break;

            //QQ登录
            case R.id.iv_qq:
                UmengTJUtils.mobclickAgentOnEvent(this,"login_click_qq");
                Log.i("Info", "===========qq 登录==");
                // The outcome comes back through onSuccess or onFail, because initSanfangCallBack
                // registered this activity as the listener.
                IApplication.getInstance().getQQUtils().authlize(this);

                break;

            //微博登录
            case R.id.iv_sina:
                UmengTJUtils.mobclickAgentOnEvent(this,"login_click_weibo");
                IApplication.getInstance().getSinaUtils().authlize(this);
                break;

            //微信登录
            case R.id.iv_weixin:
                UmengTJUtils.mobclickAgentOnEvent(this,"login_click_weixin");
                IApplication.getInstance().getWxUtils().authlize(this);
                break;

            case R.id.llBack:
                finish();

                break;
        }
    }


    private void initSanfangCallBack() {
        // Registers this activity with all three platform helpers and keeps AuthroizeTool.config,
        // whose app ids onSuccess passes on.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(this);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(this);
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(this);

        authroizeConfig = AuthroizeTool.config;
    }


    /**
     * Checks the phone first and the code only when the phone is valid; only when both pass does
     * it show the loading dialog and call authroizePhone.
     */
    public void doLogin() {

        String phoneNumber = etLoginPhone.getText().toString().trim();
        String smsCode = etLoginChackCode.getText().toString().trim();
        // Requires a '+' in the label: "+86" splits on '+' into "" and "86", and index 1 yields
        // "86".
        String countryCode = tvCountryCode.getText().toString().split("[+]")[1];

        boolean isRight = true;

        if (!StringUtils.checkPhoneNumber(phoneNumber)) {
            errorTipLayoutPhone.setVisibility(View.VISIBLE);
            errorTipPhone.setText("手机号错误");//手机号错误
            // tip is hidden whenever a field error is shown, and shown again once that field
            // passes.
            tip.setVisibility(View.INVISIBLE);

            isRight = false;
        } else {
            errorTipLayoutPhone.setVisibility(View.INVISIBLE);
            tip.setVisibility(View.VISIBLE);
        }


        if (isRight == true) {

            // The code must be exactly six characters, so "12345" or an empty field fails here.
            if(TextUtils.isEmpty(smsCode)||smsCode.length()!=6){
                errorTipLayoutCode.setVisibility(View.VISIBLE);
                errorTipCode.setText("验证码错误");//验证码错误
                tip.setVisibility(View.INVISIBLE);
                isRight = false;
            }else{
                errorTipLayoutCode.setVisibility(View.INVISIBLE);
                tip.setVisibility(View.VISIBLE);
            }

            Log.i("Info", "===================areaCode.substring(0)=" + countryCode.substring(1));
            //参数合法
            if (isRight) {
                // The dialog stays up across the chained calls; each ending branch (error, failure
                // or backActivity) hides it.
                showLoadingDialog();
                AuthroizeTool.getInstance().authroizePhone(phoneNumber, smsCode, countryCode, new AuthroizeTool.AuthroizeCallBack() {
                    @Override
                    public void onAuthroizeBack(String type, String msg, String accessToken, String uid) {
                        Log.i("Info", "===============msg  loging==" + msg);

                        // A message containing "错误次数" is treated as the daily error limit and
                        // stops the flow before the type is checked.
                        if (!TextUtils.isEmpty(msg) && msg.contains("错误次数")) {
                            errorTipLayout.setVisibility(View.VISIBLE);
                            errorTip.setText("今日错误次数已达上限");
                            LogUtils.e("zjb--->msg:"+msg);
                            hideLoadingDialog();
                        }else{
                            // "200" means authorized; editUserInfo then continues the chain with
                            // the dialog still shown.
                            if (type.equals("200")) {
                                //授权成功
                                editUserInfo();
                            } else {
                                // Any other type shows the server's message under the code field.
                                errorTipLayoutCode.setVisibility(View.VISIBLE);
                                errorTipCode.setText(msg);
                                tip.setVisibility(View.INVISIBLE);
                                hideLoadingDialog();
                            }
                        }
                    }
                });
            }
        }
    }


    private void editUserInfo(){
        // Sends eight empty strings; any reply that parses as JSON counts as success and leads to
        // getUserInfo, while an unparseable reply ends with a failure toast.
        AuthroizeTool.getInstance().editUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String json) {
                JSONObject obj = JsonTools.getJSONObject(json);
                if(obj == null){
                    showToast("登录失败");
                    hideLoadingDialog();
                }else{
                    //登录成功
                    getUserInfo();
                }
            }
        },"","","","","","","","");
    }

    /**
     * 三方授权后修改用户信息，再拉取用户信息
     */
    private void editUserInfo2(){
        // Same check as editUserInfo, but it continues with getUserInfo2, which handles accounts
        // that have no phone.
        AuthroizeTool.getInstance().editUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String json) {
                JSONObject obj = JsonTools.getJSONObject(json);
                if(obj == null){
                    showToast("登录失败");
                    hideLoadingDialog();
                }else{
                    //登录成功
                    getUserInfo2();
                }
            }
        },"","","","","","","","");
    }

    /**
     * 三方登录后拉取用户信息，没有手机号码时跳转到绑定手机界面
     */
    public void getUserInfo2() {
        // Shows the dialog again because this is also called from onActivityResult after binding,
        // when no dialog is up.
        showLoadingDialog();
        AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String json) {
                Log.e("test", "json:" + json);
                JSONObject obj = JsonTools.getJSONObject(json);
                if (obj == null) {
                    showToast("登录失败");
                    hideLoadingDialog();
                } else {
                    String phone = JsonTools.getString(obj, "phone");
                    Log.i("Info", "=================json-===" + json);
                    // Treats null, empty and the literal string "null" as no phone bound.
                    if (phone == null || TextUtils.isEmpty(phone) || phone.equals("null")) {
                        //跳转到 绑定手机界面
                        Intent intent1 = new Intent(LoginActivity2.this, SanfangPhoneBindActivity.class);
                        intent1.putExtra("access_token", access_token);
                        intent1.putExtra("uid", uid);
                        Log.i("Info", "=============uid11111"+uid);
                        intent1.putExtra("auth_type", auth_type);
                        // Waits for the result under BIND_PHONE; onActivityResult then retries
                        // getUserInfo2 or logs the ID out.
                        startActivityForResult(intent1, BIND_PHONE);
                        hideLoadingDialog();

                    } else {
                        // With a phone present, the account joins the same IM connection path as
                        // the phone login.
                        nextTorRongyIm(phone, obj);
                    }
                }
            }
        });
    }

    /**
     * 注册跳转走到融云中
     * @param phone
     * @param obj
     */
    public void nextTorRongyIm(String phone, JSONObject obj) {
        // userId and phone are stored globally before userId is checked, so an empty userId is
        // still written before the failure toast.
        String userId = JsonTools.getString(obj, "user_id");
        //保存全局的用户ID
        IApplication.getInstance().setUserId(userId);
        IApplication.getInstance().setUserPhone(phone);

        // The IM token request carries only userId.
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(userId)) {
            showToast("登录失败");
            hideLoadingDialog();
        } else {
            params.put("userId",userId);
            //昵称可能为空
            String name = JsonTools.getString(obj, "nick_name");
            String avatar_small = JsonTools.getString(obj, "avatar_small");

            if (TextUtils.isEmpty(name)) {
                // Falls back to the phone number as display name when nick_name is empty.
                name = phone;
            }

            IApplication.getInstance().setUserNickName(name);
            String real_name = JsonTools.getString(obj, "real_name");
            IApplication.getInstance().setUserRealName(real_name);

            //融云设置用户信息
            UserInfo userInfo = new UserInfo(userId,name,
                    Uri.parse(avatar_small));
            // Sets the IM current user before connecting, so the local profile is in place once
            // the connection opens.
            RongIM.getInstance().setCurrentUserInfo(userInfo);

            // Two steps: fetch a token from the server, then connect with it; a failure at either
            // step shows a toast and hides the dialog.
            ImUtils.getImToken(this, params, new NetSender.OnRequestBack() {
                @Override
                public void onSuccess(String result) {
                    ImUtils.connect(result, LoginActivity2.this, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            Log.e("LoginActivity", "--onTokenIncorrect");

                            showToast("登录失败");
                            hideLoadingDialog();
                        }

                        @Override
                        public void onSuccess(String userid) {
                            Log.e("LoginActivity", "--onSuccess---" + userid);
                            // Only a successful connect leaves this screen, through backActivity.
                            hideLoadingDialog();
                            //登录成功就返回
                            backActivity();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Log.e("LoginActivity", "--onError" + errorCode);

                            showToast("登录失败");
                            hideLoadingDialog();
                        }
                    });
                }

                @Override
                public void onFail(int errorCode, String errorInfo) {
                    Log.e("LoginActivity", "--onFail" + errorCode);

                    showToast("登录失败");
                    hideLoadingDialog();

                }
            });
        }
    }

    private void getUserInfo() {
        // Phone-login version of the profile step: it stores id, phone and real name before the
        // empty-id check and has no phone-binding branch.
        AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String json) {
                Log.e("test", "json:" + json);
                JSONObject obj = JsonTools.getJSONObject(json);
                if (obj == null) {
                    showToast("登录失败");
                    hideLoadingDialog();
                } else {
                    String userId = JsonTools.getString(obj, "user_id");
                    String phone = JsonTools.getString(obj, "phone");
                    String real_name = JsonTools.getString(obj, "real_name");

                    IApplication.getInstance().setUserId(userId);
                    IApplication.getInstance().setUserPhone(phone);
                    IApplication.getInstance().setUserRealName(real_name);

                    Map<String, String> params = new HashMap<>();
                    if (TextUtils.isEmpty(userId)) {
                        showToast("登录失败");
                        hideLoadingDialog();
                    } else {
                        params.put("userId",userId);
                        //昵称可能为空
                        String name = JsonTools.getString(obj, "nick_name");
                        String avatar_small = JsonTools.getString(obj, "avatar_small");

                        // Same nickname fallback as nextTorRongyIm: an empty nick_name becomes the
                        // phone number.
                        if(TextUtils.isEmpty(name)){
                            name = phone;
                        }

                        IApplication.getInstance().setUserNickName(name);

                        //融云设置用户信息
                        UserInfo userInfo = new UserInfo(userId,name,
                                Uri.parse(avatar_small));
                        RongIM.getInstance().setCurrentUserInfo(userInfo);

                        // LoginActivity2.this is needed here because plain this would be the
                        // anonymous callback.
                        ImUtils.getImToken(LoginActivity2.this, params, new NetSender.OnRequestBack() {
                            @Override
                            public void onSuccess(String result) {
                                ImUtils.connect(result, LoginActivity2.this, new RongIMClient.ConnectCallback() {
                                    @Override
                                    public void onTokenIncorrect() {
                                        Log.e("LoginActivity", "--onTokenIncorrect");

                                        showToast("登录失败");
                                        hideLoadingDialog();
                                    }

                                    @Override
                                    public void onSuccess(String userid) {
                                        Log.e("LoginActivity", "--onSuccess---" + userid);
                                        hideLoadingDialog();
                                        //登录成功就返回
                                        backActivity();
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        Log.e("LoginActivity", "--onError" + errorCode);

                                        showToast("登录失败");
                                        hideLoadingDialog();
                                    }
                                });
                            }

                            @Override
                            public void onFail(int errorCode, String errorInfo) {
                                Log.e("LoginActivity", "--onFail" + errorCode);

                                showToast("登录失败");
                                hideLoadingDialog();

                            }
                        });
                    }
                }
            }
        });
    }

    public void backActivity() {
        // "kicked" comes from the launching Intent; false is assumed when it is absent.
        boolean kicked = getIntent().getBooleanExtra("kicked", false);
        if (kicked) {
            //如果是被人挤下来 就跳转到首页去
            Intent intent2 = new Intent();
            intent2.setClass(LoginActivity2.this,HomeActivity.class);
            // If HomeActivity is not in the tracked stack, every activity is finished and home
            // starts fresh; otherwise the manager returns to the existing one.
            if(!ActivityManager.getInstance().contains(HomeActivity.class)){
                ActivityManager.getInstance().finishAll();
                startActivity(intent2);
            }else{
                ActivityManager.getInstance().toMainActivity(HomeActivity.class.getName());
            }
        }else{
            // The follow-up Intent runs only in the non-kicked branch, and only when one was
            // supplied.
            if(data!=null && data instanceof Intent){
                startActivity((Intent) data);
            }
        }

        // RESULT_OK is set in both branches, so a caller that used startActivityForResult sees the
        // login succeed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases what initViews set up: the view binding, the countdown, the content observer
        // and the receiver.
        super.onDestroy();
        bind.unbind();
        // Cancelling stops later onTick or onFinish calls from touching views after unbind.
        cancleTimer();

        //注销观察者和广播
        getContentResolver().unregisterContentObserver(smsContentObserver);
        unregisterReceiver(mSMSBroadcastReceiver);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 实现了设置输入内容后影响到叉叉按钮显示
     * @param editable
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Hides the clear icon only when the phone field is empty and shows it for any other text.
        if (editable.toString().equals("")) {
            ivClearPhone.setVisibility(View.GONE);
        } else {
            ivClearPhone.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        if (timer == null) {
            // Runs 60 000 ms with a 1 000 ms tick; a tick at 45 300 ms left shows "还有45s..."
            // because integer division drops the remainder.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvGetCheckCode.setText("还有" + millisUntilFinished / 1000 + "s...");
                }

                @Override
                public void onFinish() {
                    // Re-enables the button that sendMsg disabled and restores its text and color.
                    tvGetCheckCode.setEnabled(true);
                    tvGetCheckCode.setText("发送验证码");
                    tvGetCheckCode.setTextColor(getResources().getColor(R.color.color_10c196));
                }
            };
        }
    }

    public void cancleTimer() {
        // Guards against a timer that was never created.
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * 发送验证码
     */
    private void sendMsg() {

        String phoneNumber = etLoginPhone.getText().toString().trim();
        // Same '+' split as doLogin, so the country label must contain a '+'.
        String countryCode = tvCountryCode.getText().toString().split("[+]")[1];
        boolean isRight = true;
        if (!StringUtils.checkPhoneNumber(phoneNumber)) {
            errorTipLayoutPhone.setVisibility(View.VISIBLE);
            errorTipPhone.setText("手机号错误");//手机号错误
            isRight = false;
        }else{
            errorTipLayoutPhone.setVisibility(View.INVISIBLE);
        }

        if (isRight) {
            // The button is disabled and the countdown started before the request returns, so
            // repeat taps wait the full 60 s whatever the send result.
            tvGetCheckCode.setEnabled(false);//点击过一次就无法在点击
            tvGetCheckCode.setTextColor(getResources().getColor(R.color.gray));
            timer.start();

            // Success is only logged; on error only the code "5001007" changes the UI, by setting
            // errorTip's text.
            AuthroizeTool.getInstance().sendSMS(countryCode, phoneNumber, new AuthroizeTool.SendMSGCallBack() {
                @Override
                public void onSendMsgSuccess() {
                    Log.i("Info", "=============onSendMsgSuccess");
                }

                @Override
                public void onSendMsgError(String errcode) {
                    Log.i("Info", "=============onSendMsgError==" + errcode);

                    if (errcode.equals("5001007")) {
                        errorTip.setText("今日验证次数已达上限");
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回上个页面成功之后选择中的地区和国家码
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The picker returns "countryNumber", which is shown in the label that doLogin and
            // sendMsg later split on '+'.
            tvCountryCode.setText(data.getStringExtra("countryNumber"));
            tvCountryName.setText(data.getStringExtra("countryName"));
        }else if(requestCode == BIND_PHONE){
            Log.i("Info", "==================onActivityResult bindphone=");
            // After a successful bind the profile is fetched again, and this time it should carry
            // a phone.
            if(resultCode == Activity.RESULT_OK){
                getUserInfo2();
            }else{
                //未绑定手机则注销三方登录
                IApplication.getInstance().logoutID();
            }
        }else{
            // All other request codes are forwarded to the QQ and Sina helpers, which need these
            // results to finish their authorization.
            IApplication.getInstance().getQQUtils().onActivityResult(requestCode,resultCode,data);
            IApplication.getInstance().getSinaUtils().onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * 三方登录成功之后的回调
     * @param platType 平台类型
     * @param msg 成功信息
     */
    @Override
    public void onSuccess(Constants.PLANT_TYPES platType, Constants.SHARE_TYPES type, String msg) {
        Log.i("Info","=========susuccess=");
        // The dialog shown here is hidden by a later failure branch or by backActivity.
        showLoadingDialog();
        // Maps each platform to the type string and matching app id from authroizeConfig.
        if(Constants.PLANT_TYPES.QQ == platType){
            authqqwxsina("qq",msg,authroizeConfig.mQQAppId);

        }else if(Constants.PLANT_TYPES.WX == platType){
            authqqwxsina("wx",msg,authroizeConfig.mWxAppId);

        }else if(Constants.PLANT_TYPES.SINA == platType){
            authqqwxsina("xl",msg,authroizeConfig.mSinaAppId);
        }
    }

    private void authqqwxsina(String type, String msg, String appid){
        // msg is the platform's JSON result, from which the access token and user id are read.
        JSONObject jsonObject = JsonTools.getJSONObject(msg);


        String authToken = JsonTools.getString(jsonObject, "access_token");
        String authUid = "";
        // qq and wx give the user id as "openid" and xl as "uid"; any other type leaves authUid
        // empty.
        if(type.equals("qq") || type.equals("wx")){
            authUid =  JsonTools.getString(jsonObject, "openid");
        }else if(type.equals("xl")){
            authUid = JsonTools.getString(jsonObject, "uid");
        }

        // Stored before the async call so getUserInfo2 can pass it to the binding screen.
        auth_type = type;

        AuthroizeTool.getInstance().authroizeUid(type, authUid, authToken, appid,
                new AuthroizeTool.AuthroizeCallBack() {
            @Override
            public void onAuthroizeBack(String type, String msg, String access_token, String uid) {
                Log.i("Info","=============authroizeUid="+msg+type);

                if(type.equals("200")){
                    // Parameters with the same names shadow the fields, so LoginActivity2.this is
                    // needed to store them.
                    LoginActivity2.this.access_token = access_token;
                    LoginActivity2.this.uid = uid;

                    editUserInfo2();
                }else{
                    hideLoadingDialog();
                    Toast.makeText(LoginActivity2.this, "拉取授权错误，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 三方登录失败之后的回调
     *
     * @param platType
     * @param type
     * @param errcode
     * @param msg
     */
    @Override
    public void onFail(Constants.PLANT_TYPES platType, Constants.SHARE_TYPES type, int errcode, String msg) {
        // Hides any dialog and shows the platform's failure message as it was given.
        hideLoadingDialog();
        Toast.makeText(LoginActivity2.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceived(String message) {
        // Puts the received message into the code field as it arrives; doLogin still requires
        // exactly six characters.
        etLoginChackCode.setText(message);
    }
}
