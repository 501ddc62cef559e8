/*
 * Builds a QR code for a share link and lets the user share a picture of the panel. initViews
 * reads "teamNum". Without it, the link invites to the app, with the signed-in user's id appended
 * when there is one. With it, the link carries the user id and the team number, and getTeamInfo
 * later swaps in the team's name when the server answers 200. The share button captures the panel
 * as a bitmap and hands it to ShareUtil. One listener, set on the getQQUtils, getWxUtils and
 * getSinaUtils helpers, shows a toast for success or failure.
 */
package com.calnovia.iwherego.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.ObjectCallback;
import com.calnovia.iwherego.team.bean.TeamInfoBean;
import com.calnovia.iwherego.utils.ShareUtil;
import com.jalsazo.smartglasses.zxing.QrCodeUtils;

/**
 * Share screen of the home tab: a QR code that invites to the team given as "teamNum" (the code
 * the scan screen reads as a team number), or to the app when no team is given. The panel is
 * captured as an image to share.
 */
public class HomeShareActivity extends AppBaseActivity implements View.OnClickListener {

    TextView shareBtn;
    TextView description;
    ImageView qrcode;
    View main;
    /**
     * Null or empty selects the app invitation; anything else selects the team invitation.
     */
    String teamNum;
    ShareUtil mShareUtil;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_home_share);
        // May be null; TextUtils.isEmpty below treats null and empty alike.
        teamNum = getIntent().getStringExtra("teamNum");
        shareBtn = (TextView) findViewById(R.id.shareBtn);
        description = (TextView) findViewById(R.id.description);
        qrcode = (ImageView) findViewById(R.id.qrcode);
        main = findViewById(R.id.main);
        shareBtn.setOnClickListener(this);
        findViewById(R.id.llBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("分享");

        String userId = IApplication.getInstance().getUserId_2();
        String url;
        if (TextUtils.isEmpty(teamNum)) {
            // The user segment is added only when someone is signed in, so a signed-out user still
            // gets a working link.
            url = "http://www.app-share.example//share/gr/login" + (TextUtils.isEmpty(userId) ? "" : ("/" + userId));
            description.setText("扫一扫，和我一起用北斗指路");
        } else {
            url = "http://www.geoapp.example//share/gr/downcode/" + userId + "/" + teamNum;
            description.setText("扫一扫，加入团 " + teamNum);
            // The answer arrives after the screen is shown. Until then, and on any error, the
            // description keeps the text with the bare team number.
            Net.getInstance().getTeamInfo(teamNum, new ObjectCallback<TeamInfoBean>(TeamInfoBean.class) {
                @Override
                protected void onError(String status, String info) {
                }

                @Override
                protected void onSuccess(@NonNull TeamInfoBean teamInfoBean) {
                    // Only a 200 status replaces the description with the team's name; other
                    // statuses leave it unchanged.
                    if (teamInfoBean.getServer_status() == 200) {
                        description.setText("扫一扫，加入“" + teamInfoBean.getTeamName() + "”团（" + teamNum + "）");
                    }
                }
            });
        }
        // The same value is used for width and height, so the code is square and sized in pixels
        // from the dimension resource.
        int qrWith = (int) getResources().getDimension(R.dimen.w280dp);
        qrcode.setImageBitmap(QrCodeUtils.generateQRCode(url, qrWith, qrWith, 5));

        // The same listener goes to all three helpers, so a result from any platform ends in one
        // of its two toasts.
        IApplication.getInstance().getQQUtils().setAuthlizeListener(listener);
        IApplication.getInstance().getWxUtils().setAuthlizeListener(listener);
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(listener);
        mShareUtil = new ShareUtil(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.shareBtn:
                // The button is hidden while the panel is captured so it is not in the image.
                shareBtn.setVisibility(View.INVISIBLE);
                main.setDrawingCacheEnabled(true);
                main.buildDrawingCache();
                // createBitmap copies the cached image before caching is switched off, because
                // switching it off releases the cached bitmap.
                Bitmap bitmap = Bitmap.createBitmap(main.getDrawingCache());
                main.setDrawingCacheEnabled(false);
                // Shown again right after the copy, so the button is gone from the screen only for
                // the capture itself.
                shareBtn.setVisibility(View.VISIBLE);
                mShareUtil.setAuthlizeListener();
                mShareUtil.showImageDefaultShare(bitmap, "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShareUtil != null) {
            // The null check covers a destroy that comes before initViews has created the utility.
            mShareUtil.relese();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens the helpers start come back to this activity, so they are passed on
        // to the helpers.
        IApplication.getInstance().getQQUtils().onActivityResult(requestCode, resultCode, data);
        IApplication.getInstance().getSinaUtils().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Declared last, but field initializers run at construction, so the listener is already set
     * when initViews hands it to the helpers.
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
