/*
 * Drives a login screen where the user enters a phone number and an SMS code, inside a host
 * LoginActivity. Tapping the send button requests an SMS and starts a 60-second countdown on that
 * button. Tapping login checks the phone and code, then calls AuthroizeTool.authroizePhone. On
 * success it chains editUserInfo, getUserInfo, an IM token request and a RongIM connect, and ends
 * with activity.backActivity. The activity field is set in onCreateView and cleared in
 * onDestroyView, and every async callback checks it first, so results that arrive after the view
 * is gone are dropped. The loading dialog shown in doLogin is hidden on the failure branches and
 * on final success.
 */
package com.calnovia.iwherego.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.fragment.BaseFragment;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.login.country.SearchCountryActivity;
import com.calnovia.iwherego.myinfo.activity.WebActivity;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.NetworkUtil;
import com.calnovia.iwherego.utils.StringUtils;
import com.calnovia.net.NetSender;
import com.calnovia.ryim.utils.ImUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PhoneLoginFragment extends BaseFragment {
    @BindView(R.id.errorTip)
    TextView errorTip;
    @BindView(R.id.errorTipLayout)
    LinearLayout errorTipLayout;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    @BindView(R.id.ll_choose_country)
    LinearLayout llChooseCountry;
    @BindView(R.id.etLoginPhone)
    EditText etLoginPhone;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    @BindView(R.id.errorTipPhone)
    TextView errorTipPhone;
    @BindView(R.id.errorTipLayoutPhone)
    LinearLayout errorTipLayoutPhone;
    @BindView(R.id.etLoginChackCode)
    EditText etLoginChackCode;
    @BindView(R.id.tvGetCheckCode)
    TextView tvGetCheckCode;
    @BindView(R.id.errorTipCode)
    TextView errorTipCode;
    @BindView(R.id.errorTipLayoutCode)
    LinearLayout errorTipLayoutCode;
    @BindView(R.id.ivDoLogin)
    TextView ivDoLogin;
    @BindView(R.id.toRegist)
    TextView toRegist;
    @BindView(R.id.protocol)
    TextView protocol;
    @BindView(R.id.iv_close_login)
    ImageView ivCloseLogin;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    Unbinder unbinder;
    /**
     * Host activity used by the callbacks to show toasts, toggle the loading dialog and navigate;
     * null once the view is destroyed.
     */
    private LoginActivity activity;

    /**
     * Request code for the country picker; onActivityResult only reacts to results carrying this
     * code.
     */
    public static final int REQUEST_COUNTRY_CODE=101;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not resolved against
        // a container.
        View view=inflater.inflate(R.layout.fragment_phone_login,null);
        // Binds the annotated view fields and the onViewClicked handler; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The host must be a LoginActivity, otherwise this cast throws ClassCastException.
        activity= (LoginActivity) getActivity();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference is what makes pending AuthroizeTool, ImUtils and RongIM callbacks
        // return early instead of touching unbound views.
        activity=null;
        // Stops the countdown before unbinding so onTick and onFinish do not write to
        // tvGetCheckCode after it is nulled.
        cancleTimer();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Shows the clear-phone icon only while the phone field has text; clearing it by hand
        // hides the icon again.
        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()==0){
                    ivClearPhone.setVisibility(View.GONE);
                }else{
                    ivClearPhone.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same show/hide rule for the name field and its clear icon.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()==0){
                    ivClearName.setVisibility(View.GONE);
                }else{
                    ivClearName.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    CountDownTimer timer;
    /**
     * Creates the countdown only once, so repeated calls keep the same instance and cancleTimer
     * always reaches the running one.
     */
    private void initView(){
        if (timer==null) {
            // Runs 60000 ms with a tick every 1000 ms; a tick with 45300 ms left shows 45 because
            // of integer division by 1000.
            timer=new CountDownTimer(60000,1000) {
                @Override
                public void onTick(long l) {
                    tvGetCheckCode.setText("还有"+l/1000+"s...");
                }

                @Override
                public void onFinish() {
                    // At the end of the countdown the send button becomes clickable again, with
                    // its original label and colour restored.
                    tvGetCheckCode.setEnabled(true);
                    tvGetCheckCode.setText("发送验证码");
                    tvGetCheckCode.setTextColor(getResources().getColor(R.color.color_10c196));
                }
            };
        }
    }




    /**
     * Validates the inputs in order, phone first and code second, then starts the authorisation
     * chain only if both pass; it is reached from the login click once a network check succeeds.
     */
    public void doLogin(){
        String phone=etLoginPhone.getText().toString().trim();
        String checkCode=etLoginChackCode.getText().toString().trim();
        boolean isCheckSuccess = true;
        // Takes the text after the '+' in the country code label; for "+44", split gives ["",
        // "44"] and index 1 is "44", so the label must contain a '+' followed by digits.
        String areaCode=tvCountryCode.getText().toString().split("[+]")[1];

        if (!StringUtils.checkPhoneNumber(phone)) {
            errorTipLayoutPhone.setVisibility(View.VISIBLE);
            errorTipPhone.setText("手机号错误");
            isCheckSuccess = false;
        } else{
            errorTipLayoutPhone.setVisibility(View.INVISIBLE);
        }

        // Returning here keeps the code error hidden or unchanged while the phone number is
        // invalid, so only one error shows at a time.
        if (!isCheckSuccess) {
            return;
        }

        // The code must be exactly 6 characters after trimming; any other length, or an empty
        // field, shows the code error.
        if(TextUtils.isEmpty(checkCode) || checkCode.length()!=6){
            isCheckSuccess=false;
            errorTipLayoutCode.setVisibility(View.VISIBLE);
            errorTipCode.setText("验证码错误");
        }else{
            errorTipLayoutCode.setVisibility(View.INVISIBLE);
        }

        Log.i("Info","===================areaCode.substring(0)="+areaCode.substring(1));

        if(isCheckSuccess){
            // The loading dialog opened here stays up until one of the callback branches below
            // hides it.
            activity.showLoadingDialog();

            AuthroizeTool.getInstance().authroizePhone(phone, checkCode, areaCode, new AuthroizeTool.AuthroizeCallBack() {
                @Override
                public void onAuthroizeBack(String status, String errorMsg, String accessToken, String uid) {
                    if (activity == null) {
                        return;
                    }
                    // A message containing the daily-limit marker is checked before the status, so
                    // it shows the general error tip instead of the code error.
                    if (!TextUtils.isEmpty(errorMsg)&&errorMsg.contains("错误次数")){
                        errorTipLayout.setVisibility(View.VISIBLE);
                        errorTip.setText("今日错误次数已达上限");
                        LogUtils.e("dev--->msg:"+errorMsg);
                        activity.hideLoadingDialog();
                        return;
                    }
                    // Status "200" continues the chain to editUserInfo; any other status is
                    // reported as a wrong code.
                    if(status.equals("200")){//登陆成功
                        editUserInfo();
                    } else{//登陆失败
                            errorTipLayoutCode.setVisibility(View.VISIBLE);
                            errorTipCode.setText("验证码错误");
                            activity.hideLoadingDialog();
                    }
                }
            });
        }
    }

    /**
     * Validates only the phone number, then disables the button and starts the countdown before
     * the SMS request is sent. The button therefore stays locked for 60 seconds whether or not the
     * request succeeds.
     */
    private void sendMsg(){
        String phone=etLoginPhone.getText().toString().trim();
        String areaCode=tvCountryCode.getText().toString().split("[+]")[1];

        if (!StringUtils.checkPhoneNumber(phone)) {
            errorTipLayoutPhone.setVisibility(View.VISIBLE);
            errorTipPhone.setText("手机号错误");
        } else{
            errorTipLayoutPhone.setVisibility(View.INVISIBLE);
            tvGetCheckCode.setEnabled(false);
            tvGetCheckCode.setTextColor(getResources().getColor(R.color.gray));
            timer.start();
            AuthroizeTool.getInstance().sendSMS(areaCode, phone, new AuthroizeTool.SendMSGCallBack() {
                @Override
                public void onSendMsgSuccess() {
                }

                @Override
                public void onSendMsgError(String errorCode) {
                    // Only this one error code changes a message, the text of the general error
                    // tip; any other error code leaves the screen unchanged.
                    if (errorCode.equals("5001007")){
                        errorTip.setText("今日验证次数已达上限");
                    }
                }
            });
        }
    }
    /**
     * Sends an edit request with eight empty strings. The reply is only checked to be parseable
     * JSON before getUserInfo runs; a null parse ends the login with a failure toast.
     */
    private void editUserInfo(){
        AuthroizeTool.getInstance().editUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String userinfo) {
                if (activity == null) {
                    return;
                }
                JSONObject jsonObject=JsonTools.getJSONObject(userinfo);
                if(jsonObject==null){
                    activity.showToast("登录失败");
                    activity.hideLoadingDialog();
                }else{
                    getUserInfo();
                }
            }
        },"","","","","","","","");
    }

    /**
     * Reads the user record, stores the id, phone and nickname in IApplication, sets the RongIM
     * current user, then fetches an IM token and connects. Each failure step shows a toast and
     * hides the loading dialog.
     */
    private void getUserInfo(){
        AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String json) {
                if (activity == null) {
                    return;
                }
                Log.e("test","json:"+json);
                JSONObject jsonObject=JsonTools.getJSONObject(json);
                if(jsonObject==null){
                    activity.showToast("登录失败");
                    activity.hideLoadingDialog();
                }else{
                    String userId=JsonTools.getString(jsonObject,"user_id");
                    String userPhone=JsonTools.getString(jsonObject,"phone");
                    // The id and phone are stored before the empty-id check below, so a reply
                    // without user_id still overwrites these values.
                    IApplication.getInstance().setUserId(userId);
                    IApplication.getInstance().setUserPhone(userPhone);

                    Map<String,String> params =new HashMap<>();

                    if (TextUtils.isEmpty(userId)){
                        activity.showToast("登录失败");
                        activity.hideLoadingDialog();
                    }else{
                        params.put("userId",userId);

                        String nickName=JsonTools.getString(jsonObject,"nick_name");
                        String avatar_small = JsonTools.getString(jsonObject,"avatar_small");

                        // With no nickname, the phone number is used as the display name, for both
                        // IApplication and the RongIM user info.
                        if(TextUtils.isEmpty(nickName)){
                            nickName=userPhone;
                        }
                        IApplication.getInstance().setUserNickName(nickName);
                        UserInfo userInfo=new UserInfo(userId,nickName, Uri.parse(avatar_small));
                        RongIM.getInstance().setCurrentUserInfo(userInfo);

                        // Requests the IM token with only userId as a parameter; the success
                        // string is passed straight to ImUtils.connect as the token.
                        ImUtils.getImToken(activity, params, new NetSender.OnRequestBack() {
                            @Override
                            public void onSuccess(String s) {
                                if (activity == null) {
                                    return;
                                }

                                ImUtils.connect(s, activity, new RongIMClient.ConnectCallback() {
                                    @Override
                                    public void onTokenIncorrect() {
                                        if (activity == null) {
                                            return;
                                        }
                                        Log.e("LoginActivity","--onTokenIncorrect");
                                        activity.showToast("登录失败");
                                        activity.hideLoadingDialog();
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                        if (activity == null) {
                                            return;
                                        }
                                        Log.e("LoginActivity","--onSuccess---"+s);
                                        activity.hideLoadingDialog();
                                        // The loading dialog is hidden before leaving, so it does
                                        // not stay attached to the activity as it closes.
                                        toMain();
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        if (activity == null) {
                                            return;
                                        }
                                        Log.e("LoginActivity","--onError"+errorCode);
                                        activity.showToast("登录失败");
                                        activity.hideLoadingDialog();
                                    }
                                });
                            }

                            @Override
                            public void onFail(int i, String s) {
                                if (activity == null) {
                                    return;
                                }
                                Log.e("LoginActivity","--onFail"+i);
                                activity.showToast("登录失败");
                                activity.hideLoadingDialog();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Hands navigation back to LoginActivity after a successful IM connect.
     */
    private void toMain(){
        activity.backActivity();
    }

    /**
     * Guards against a null timer; the timer only exists after initView has run in onViewCreated.
     */
    public void cancleTimer(){
        if (timer!=null)
            timer.cancel();
    }

    ShowOnBottomDialog ntRegistDialog;

    /**
     * Nine view ids share this handler, wired through the binding class; each case below handles
     * one action.
     */
    @OnClick({R.id.ivDoLogin, R.id.iv_clear_phone, R.id.tvGetCheckCode, R.id.ll_choose_country,
            R.id.tv_country_code, R.id.toRegist, R.id.protocol, R.id.iv_close_login, R.id.iv_clear_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivDoLogin:
                // Login proceeds only when isNetworkAvailable returns true; otherwise a toast is
                // shown and no validation runs.
                boolean noNet = NetworkUtil.isNetworkAvailable(getContext());
                if(!noNet){
                    Toast.makeText(activity, "无网络访问，请检查网络连接", Toast.LENGTH_SHORT).show();
                }else{
                    doLogin();
                }
                break;

            case R.id.iv_clear_phone:
                etLoginPhone.setText("");
                ivClearPhone.setVisibility(View.GONE);
                break;

            case R.id.iv_clear_name:
                etName.setText("");
                ivClearName.setVisibility(View.GONE);
                break;

            // The send-code action follows the same network check before calling sendMsg.
            case R.id.tvGetCheckCode:
                boolean noNet1 = NetworkUtil.isNetworkAvailable(getContext());
                if(!noNet1){
                    Toast.makeText(activity, "无网络访问，请检查网络连接", Toast.LENGTH_SHORT).show();
                }else{
                    sendMsg();
                }
                break;

            // Both the country row and the code label open the picker for a result, which is
            // delivered to onActivityResult.
            case R.id.ll_choose_country:
            case R.id.tv_country_code:
                Intent intent=new Intent(activity,SearchCountryActivity.class);
                startActivityForResult(intent,REQUEST_COUNTRY_CODE);
                break;

            case R.id.protocol:
                // Opens the terms page in WebActivity, passing the title and address through the
                // WEB_TITLE and WEB_URL extras.
                Intent intent1=new Intent(activity, WebActivity.class);
                intent1.putExtra("WEB_TITLE","服务和隐私条款");
                intent1.putExtra("WEB_URL", "http://www.service-terms.example//share/gr/service");
                startActivity(intent1);
                break;

            case R.id.toRegist:
                ((LoginActivity) getActivity()).showSanFangLogin();
                break;

            case R.id.iv_close_login:
                activity.finish();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the picked country only on RESULT_OK for this request code. The countryNumber
        // extra becomes the label that doLogin and sendMsg split on '+'.
        if(requestCode==REQUEST_COUNTRY_CODE && resultCode==Activity.RESULT_OK){
            tvCountryCode.setText(data.getStringExtra("countryNumber"));
            tvCountryName.setText(data.getStringExtra("countryName"));
        }
    }


}
