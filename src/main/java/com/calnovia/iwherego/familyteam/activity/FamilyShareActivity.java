/*
 * Shows a shareable card for a team: the signed-in user's avatar and name, a sentence built from
 * the team's name, and a QR code that encodes a share link with the user id appended when one
 * exists. User info and team info are requested separately at start. A bad status from either one
 * calls error, which shows a toast and closes the screen. The share button captures the main view
 * as a bitmap and passes it to the share helper, and results come back through a listener
 * registered on the app's three platform utilities.
 */
package com.calnovia.iwherego.familyteam.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.myinfo.been.UserInfoBean;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.ObjectCallback;
import com.calnovia.iwherego.team.bean.TeamInfoBean;
import com.calnovia.iwherego.utils.NetworkUtil;
import com.calnovia.iwherego.utils.ShareUtil;
import com.jalsazo.smartglasses.zxing.QrCodeUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FamilyShareActivity extends AppBaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.shareBtn)
    TextView shareBtn;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.userHead)
    ImageView userHead;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.main)
    View main;
    /**
     * Replaced in initViews by the intent's "teamNum" extra, which is null if the extra is absent.
     */
    String teamNum = "";
    ShareUtil mShareUtil;
    UserInfoBean userInfoBean;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_family_share);
        teamNum = getIntent().getStringExtra("teamNum");
        ButterKnife.bind(this);
        AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String userInfo) {
                // Glide rejects a destroyed activity, so a reply after the screen closed is dropped.
                if (isDestroyed()) {
                    return;
                }
                userInfoBean = JSON.parseObject(userInfo, UserInfoBean.class);
                // Both a parsed bean and a status of 200 are needed; any other outcome closes the
                // screen through error.
                if (userInfoBean != null && userInfoBean.getServer_status() == 200) {
                    Glide.with(FamilyShareActivity.this).load(userInfoBean.getAvatar_small())
                            .placeholder(R.mipmap.logo_user).centerCrop().bitmapTransform(new CropCircleTransformation(FamilyShareActivity.this)).into(userHead);
                    // The real name is preferred; when it is null or empty, the nickname is shown
                    // instead.
                    if (TextUtils.isEmpty(userInfoBean.getReal_name())) {
                        userName.setText(userInfoBean.getNick_name());
                    } else {
                        userName.setText(userInfoBean.getReal_name());
                    }
                } else {
                    error();
                }
            }
        });

        Net.getInstance().getTeamInfo(teamNum, new ObjectCallback<TeamInfoBean>(TeamInfoBean.class) {
            @Override
            protected void onError(String status, String info) {
            }

            @Override
            protected void onSuccess(@NonNull TeamInfoBean teamInfoBean) {
                hideLoadingDialog();
                if (teamInfoBean.getServer_status() == 200) {
                    description.setText("我正在“" + teamInfoBean.getTeamName() + "团”时时关爱我的宝贝，再也不用担心宝贝的位置安全了。");
                } else {
                    error();
                }
            }
        });

        // The QR code is square, using the same pixel size for width and height taken from a
        // dimension resource.
        int qrWith = (int) getResources().getDimension(R.dimen.w280dp);
        // The user id segment is added only when the id is non-empty, so a user without an id gets
        // the bare link.
        Bitmap bitmap = QrCodeUtils.generateQRCode("http://www.app-share.example//share/gr/login" + (TextUtils.isEmpty(IApplication.getInstance().getUserId_2()) ? "" : ("/" + IApplication.getInstance().getUserId_2())), qrWith, qrWith, 5);
        qrcode.setImageBitmap(bitmap);

        // The same listener is registered on all three platform utilities, so a result from any of
        // them shows a toast on this screen.
        IApplication.getInstance().getQQUtils().setAuthlizeListener(listener);
        IApplication.getInstance().getWxUtils().setAuthlizeListener(listener);
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(listener);

        // The share helper is created once here and released in onDestroy.
        if (mShareUtil == null) {
            mShareUtil = new ShareUtil(this);
        }
    }

    /**
     * Chooses between a failure message and a no-network message depending on connectivity, and
     * closes the screen in both cases.
     */
    private void error() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showToast("获取信息失败");
        } else {
            showToast("无网络访问,请检查后重试");
        }
        finish();
    }

    @OnClick({R.id.shareBtn, R.id.llBack})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.shareBtn:
                // The share button is hidden during the capture so it does not appear in the
                // image, and it is shown again right afterwards.
                shareBtn.setVisibility(View.INVISIBLE);
                main.setDrawingCacheEnabled(true);
                main.buildDrawingCache();
                // createBitmap copies the drawing cache, so the copy stays valid after the cache
                // is turned off on the next line.
                Bitmap bitmap = Bitmap.createBitmap(main.getDrawingCache());
                main.setDrawingCacheEnabled(false);
                shareBtn.setVisibility(View.VISIBLE);

                mShareUtil.setAuthlizeListener();
                mShareUtil.showImageDefaultShare(bitmap, "");

                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check covers an activity destroyed before initViews created the helper.
        if (mShareUtil != null)
            mShareUtil.relese();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to two of the platform utilities; the third is not given
        // them here.
        IApplication.getInstance().getQQUtils().onActivityResult(requestCode, resultCode, data);
        IApplication.getInstance().getSinaUtils().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A success shows a fixed toast, while a failure shows the message supplied with the callback.
     */
    AuthlizeListener listener = new AuthlizeListener() {
        @Override
        public void onSuccess(Constants.PLANT_TYPES plantType, Constants.SHARE_TYPES shareType, String msg) {
            showToast("分享成功");
        }

        @Override
        public void onFail(Constants.PLANT_TYPES plantType, Constants.SHARE_TYPES shareType, int Errcode, String msg) {
            showToast(msg);
        }
    };
}
