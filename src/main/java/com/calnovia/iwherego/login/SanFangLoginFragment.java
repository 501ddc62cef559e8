/*
 * Runs third-party sign-in through QQ, WeChat or Sina and then signs the user in to the app and
 * its IM service. A click shows the host's loading dialog and starts platform authorization. The
 * result comes back through onSuccess or onFail. A success is exchanged with AuthroizeTool for the
 * app's own token and uid, which are kept in fields. Next come editUserInfo and then getUserInfo.
 * A profile with no phone opens the phone-binding screen for a result; a profile with a phone goes
 * to nextTorRongyIm, which saves the user in IApplication, fetches an IM token and connects.
 * Failure branches show a toast and close the dialog.
 */
package com.calnovia.iwherego.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.calnovia.baseres.fragment.BaseFragment;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.activity.SanfangPhoneBindActivity;
import com.calnovia.net.NetSender;
import com.calnovia.ryim.utils.ImUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SanFangLoginFragment extends BaseFragment implements AuthlizeListener {

    /**
     * Request code for the phone-binding screen; onActivityResult matches on it.
     */
    public static final int BIND_PHONE=102;
    @BindView(R.id.iv_close_login)
    ImageView ivCloseLogin;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv_sina)
    ImageView ivSina;
    @BindView(R.id.protocol)
    TextView protocol;
    @BindView(R.id.toRegist)
    TextView toRegist;

    Unbinder unbinder;
    private LoginActivity activity;
    private AuthroizeConfig authroizeConfig;
    private String uid;
    private String access_token;
    private String auth_type;
    private JSONObject obj;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against the container.
        View inflate = inflater.inflate(R.layout.fragment_sanfang_login, null);
        unbinder = ButterKnife.bind(this, inflate);
        // Registers this fragment as the listener on all three platform helpers before any icon
        // can be clicked, so their results reach onSuccess or onFail.
        initSanfangCallBack();
        // The cast requires the host to be a LoginActivity; any other host throws
        // ClassCastException here.
        activity = (LoginActivity) getActivity();
        return inflate;
    }


    //初始化三方登录的回调
    private void initSanfangCallBack() {
        IApplication.getInstance().getWxUtils().setAuthlizeListener(this);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(this);
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(this);
        // Keeps the shared AuthroizeTool config; onSuccess reads each platform's app id from it.
        authroizeConfig = AuthroizeTool.config;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView.
        unbinder.unbind();
    }



    @OnClick({R.id.iv_weixin, R.id.iv_sina, R.id.iv_qq,R.id.iv_close_login,R.id.toRegist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qq:
                // The loading dialog opened here is closed on the failure and success paths
                // further down the chain.
                activity.showLoadingDialog();
                IApplication.getInstance().getQQUtils().authlize(activity);
                break;
            case R.id.iv_weixin:
                activity.showLoadingDialog();
                IApplication.getInstance().getWxUtils().authlize(activity);
                break;
            case R.id.iv_sina:
                activity.showLoadingDialog();
                IApplication.getInstance().getSinaUtils().authlize(activity);
                break;
            // Closing finishes the whole host activity, while toRegist only switches the host to
            // phone login.
            case R.id.iv_close_login:
                activity.finish();
                break;
            case R.id.toRegist:
                activity.showPnoneLogin();
                break;
        }
    }

    /**
     * 授权成功
     */
    @Override
    public void onSuccess(Constants.PLANT_TYPES plant, Constants.SHARE_TYPES type, String response) {
        // Maps the platform to the short mode code ("qq", "wx" or "xl") and its app id; the share
        // type is not used.
        if (Constants.PLANT_TYPES.QQ == plant) {
            authqqwxsina("qq", response, authroizeConfig.mQQAppId);
        } else if (Constants.PLANT_TYPES.WX == plant) {
            authqqwxsina("wx", response, authroizeConfig.mWxAppId);
        } else if (Constants.PLANT_TYPES.SINA == plant) {
            authqqwxsina("xl", response, authroizeConfig.mSinaAppId);
        }
    }


    //触发第三方登录
    private void authqqwxsina(String mode, String response, String appid) {
        /*提取JSON中的两个参数*/
        JSONObject jsonObject = JsonTools.getJSONObject(response);
        // These locals shadow the fields; the fields are set later from the server's reply, not
        // from the platform response.
        String access_token = JsonTools.getString(jsonObject, "access_token");
        String uid = "";
        // QQ and WeChat report the user id under "openid" and Sina under "uid"; for any other mode
        // uid stays the empty string.
        if (mode.equals("qq") || mode.equals("wx")) {
            uid = JsonTools.getString(jsonObject, "openid");
        } else if (mode.equals("xl")) {
            uid = JsonTools.getString(jsonObject, "uid");
        }
        // Saved so the phone-binding screen can be told which platform was used.
        auth_type = mode;
        AuthroizeTool.getInstance().authroizeUid(mode, uid, access_token, appid, new AuthroizeTool.AuthroizeCallBack() {
            @Override
            public void onAuthroizeBack(String code, String msg, String access_token, String uid) {
                // Only the exact string "200" counts as success; any other code shows an error and
                // closes the dialog.
                if (code.equals("200")) {
                    // The qualified form is needed because the callback's parameters hide the
                    // fields of the same names.
                    SanFangLoginFragment.this.access_token = access_token;
                    SanFangLoginFragment.this.uid = uid;
                    editUserInfo();
                } else {
                    Toast.makeText(activity, "拉取授权错误，请重试", Toast.LENGTH_SHORT).show();
                    activity.hideLoadingDialog();
                }
            }
        });

    }

    @Override
    public void onFail(Constants.PLANT_TYPES plant, Constants.SHARE_TYPES type, int status_code, String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        activity.hideLoadingDialog();
    }


    private void editUserInfo() {
        // Called with eight empty arguments; the reply is only checked for being parseable JSON,
        // and its content is then discarded.
        AuthroizeTool.getInstance().editUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String json) {
                JSONObject obj = JsonTools.getJSONObject(json);
                if (obj == null) {
                    activity.showToast("登录失败");
                    activity.hideLoadingDialog();
                    return;
                }else {
                    getUserInfo();
                }


            }
        }, "", "", "", "", "", "", "", "");
    }


    public void getUserInfo() {
        AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String json) {
                Log.e("test", "json:" + json);
                // Kept in the obj field, which getObj exposes; a parse failure leaves it null.
                obj = JsonTools.getJSONObject(json);
                if (obj == null) {
                    activity.showToast("登录失败");
                    activity.hideLoadingDialog();
                    return;
                }
                String phone = JsonTools.getString(obj, "phone");
                // A phone counts as missing when it is null, empty or the literal text "null".
                if (phone == null || TextUtils.isEmpty(phone) || phone.equals("null")) {
                    Intent intent=new Intent(getContext(), SanfangPhoneBindActivity.class);
                    intent.putExtra("access_token", access_token);
                    intent.putExtra("uid", uid);
                    intent.putExtra("auth_type", auth_type);
                    // The loading dialog stays open while the bind screen runs; onActivityResult
                    // decides what happens next.
                    startActivityForResult(intent, BIND_PHONE);
                } else {
                    nextTorRongyIm(phone, obj);
                }

            }
        });
    }


    public void nextTorRongyIm(String phone, JSONObject obj) {
        // User id and phone are written to IApplication before the empty-id check, so even a
        // failed login stores them.
        String userId = JsonTools.getString(obj, "user_id");
        IApplication.getInstance().setUserId(userId);
        IApplication.getInstance().setUserPhone(phone);
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(userId)) {
            activity.showToast("登录失败");
            activity.hideLoadingDialog();
        } else {
            params.put("userId", userId);
            String name = JsonTools.getString(obj, "nick_name");
            String avatar_small = JsonTools.getString(obj, "avatar_small");
            //保存用户信息
            if (TextUtils.isEmpty(name)) {
                // With no nickname the phone number is shown as the name, for example
                // "13800000000".
                name = phone;
            }
            IApplication.getInstance().setUserNickName(name);
            UserInfo userInfo = new UserInfo(userId, name, Uri.parse(avatar_small));
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            // The token request carries only userId; its response body is passed unchanged to
            // ImUtils.connect as the token.
            ImUtils.getImToken(activity, params, new NetSender.OnRequestBack() {
                @Override
                public void onSuccess(String response) {
                    ImUtils.connect(response, activity, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            Log.e("LoginActivity", "--onTokenIncorrect");
                            activity.showToast("登录失败");
                            activity.hideLoadingDialog();
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.e("LoginActivity", "--onSuccess---" + s);
                            // The dialog is closed before toMain hands control back through the
                            // host.
                            activity.hideLoadingDialog();
                            toMain();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            Log.e("LoginActivity", "--onError" + e);
                            activity.showToast("登录失败");
                            activity.hideLoadingDialog();
                        }
                    });
                }

                @Override
                public void onFail(int status_code, String msg) {
                    Log.e("LoginActivity", "--onFail" + status_code);
                    activity.showToast("登录失败");
                    activity.hideLoadingDialog();
                }
            });
        }
    }

    private void toMain() {
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        activity.backActivity();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled binding closes the loading dialog.
        if(requestCode==BIND_PHONE&&resultCode==Activity.RESULT_OK){
            // The profile is fetched again; if it now has a phone, login goes on to the IM step,
            // and otherwise the bind screen opens again.
            getUserInfo();
        } else if (requestCode == BIND_PHONE) {
            activity.hideLoadingDialog();
        }
    }

    /**
     * Returns the profile last parsed by getUserInfo, or null before that call returns or after a
     * parse failure.
     */
    public JSONObject getObj() {
        return obj;
    }
}
