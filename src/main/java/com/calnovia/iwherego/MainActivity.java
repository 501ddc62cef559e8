/*
 * Screen that offers a WeChat share of the app's download page and holds the login chain that
 * leads to the home screen. initViews builds the share content and registers one result listener
 * with the WeChat, Sina and QQ helpers, so each platform's outcome appears as a toast. Login runs
 * as nested callbacks: user info from the authorize tool is saved on the application, and the IM
 * current user is set. Then an IM token is requested and used to connect, and only a successful
 * connect hides the loading dialog and opens HomeActivity. onActivityResult passes results on to
 * the QQ and Sina helpers.
 */
package com.calnovia.iwherego;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.net.NetSender;
import com.calnovia.ryim.utils.ImUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends AppBaseActivity {
    /**
     * Built once in initViews and reused for every share tap.
     */
    ShareContent downLoadShareContent;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        downLoadShareContent = new ShareContent();
        downLoadShareContent.setActionurl("http://www.app.example//share/gr/load");
        downLoadShareContent.setTitle("北斗指路");
        downLoadShareContent.setContent("北斗指路下载");
        // The bitmap is decoded once during view setup, not on each share.
        downLoadShareContent.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ali_pay_icon));

        // One listener instance serves all three platforms; both handlers ignore the platform
        // argument, so results look the same whichever platform reports them.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(mAuthlizeListener);
        findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IApplication.getInstance().getWxUtils().share(mContext, downLoadShareContent,false);
            }
        });


    }

    /**
     * onSuccess shows a fixed success message; onFail shows the error message as received.
     */
    AuthlizeListener mAuthlizeListener = new AuthlizeListener() {
        @Override
        public void onSuccess(Constants.PLANT_TYPES platform, Constants.SHARE_TYPES type, String uid) {
            showToast("分享成功");

        }

        @Override
        public void onFail(Constants.PLANT_TYPES platform, Constants.SHARE_TYPES type, int stCode, String errMsg) {
            showToast(errMsg);
        }
    };


    /**
     * 获取user 数据
     */
    private void getUserInfo() {
        // Each failure branch below shows a login-failure toast and hides the loading dialog, so
        // the dialog is expected to be showing when this runs.
        AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(final String json) {
                Log.e("test", "json:" + json);
                JSONObject userInfoJSONObject = JsonTools.getJSONObject(json);
                // A null object ends the chain before any user data is stored.
                if (userInfoJSONObject == null) {
                    showToast("登录失败");
                    hideLoadingDialog();
                    return;
                }
                String userId = JsonTools
                        .getString(userInfoJSONObject, "user_id");
                String phone = JsonTools.getString(userInfoJSONObject, "phone");
                // Id and phone are stored before the id is checked, so an empty id still
                // overwrites values saved earlier.
                IApplication.getInstance().setUserId(userId);
                IApplication.getInstance().setUserPhone(phone);
                Map<String, String> params = new HashMap<String, String>();

                // The user id is the only parameter of the IM token request; without it the chain
                // stops here.
                if (!TextUtils.isEmpty(userId)) {
                    params.put("userId", userId);
                } else {
                    showToast("登录失败");
                    hideLoadingDialog();
                    return;
                }
                String name = JsonTools.getString(userInfoJSONObject,
                        "nick_name");
                String avatar_small = JsonTools.getString(userInfoJSONObject,
                        "avatar_small");
                // The phone number stands in for an empty nickname, both on the application and in
                // the IM profile.
                if (TextUtils.isEmpty(name))
                    name = phone;

                IApplication.getInstance().setUserNickName(name);
                UserInfo info = new UserInfo("" + userId, name,
                        Uri.parse(avatar_small));
                // The IM profile is set before the token is requested, so it stays set even if a
                // later step fails.
                RongIM.getInstance().setCurrentUserInfo(info);
                ImUtils.getImToken(MainActivity.this, params, new NetSender.OnRequestBack() {
                    @Override
                    public void onSuccess(String result) {
                        // The token request's result string is passed unchanged as the token to
                        // connect with.
                        ImUtils.connect(result, MainActivity.this, new RongIMClient.ConnectCallback() {
                            // A rejected token, a connect error and a failed token request all end
                            // with the same toast, so the user sees one login-failure message
                            // whichever stage failed.
                            @Override
                            public void onTokenIncorrect() {
                                Log.e("LoginActivity", "--onTokenIncorrect");
                                showToast("登录失败");
                                hideLoadingDialog();
                            }

                            @Override
                            public void onSuccess(String s) {
                                // This is the only path that hides the dialog without a toast and
                                // moves on.
                                Log.e("LoginActivity", "--onSuccess---" + s);
                                hideLoadingDialog();
                                toMain();
                            }

                            @Override
                            public void onError(
                                    RongIMClient.ErrorCode errorCode) {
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
        });
    }

    private void toMain() {

        // Uses the base activity's class-based startActivity; this activity is not finished here,
        // so it stays on the back stack.
        startActivity(HomeActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the QQ and Sina helpers only; the WeChat helper is not called from here.
        IApplication.getInstance().getQQUtils().onActivityResult(requestCode,resultCode,data);
        IApplication.getInstance().getSinaUtils().onActivityResult(requestCode,resultCode,data);
    }
}
