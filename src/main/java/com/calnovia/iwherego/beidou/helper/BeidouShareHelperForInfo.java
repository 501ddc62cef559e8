/*
 * Builds the share content and the bottom share popup for eight kinds of shared item, chosen by
 * the type passed to the constructor. The constructor sets a title, a text and an icon bitmap for
 * that type. A screen then supplies the item's ids in one of two ways: through a server request
 * for a shareId (beforeGetShareId or beforeGetShareId01), or through one of the set methods.
 * Either way the popup opens. Each tap in the popup rebuilds the action URL from the type and the
 * stored ids, then hands the content to the WX, QQ or Sina share utility, or opens
 * BeidouPayActivity.
 */
package com.calnovia.iwherego.beidou.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.ShareContent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.zhouwei.library.CustomPopWindow;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.activity.BeidouPayActivity;
import com.calnovia.iwherego.beidou.been.BeidouShareBean2;
import com.calnovia.iwherego.beidou.been.ShareBeidouBean;
import com.calnovia.iwherego.net.Net;

import org.json.JSONObject;

/**
 * 用法.
 * <p>
 * 1:点击分享
 * BeidouShareHelperForInfo beidouShareHelper = new BeidouShareHelperForInfo(activity, 2);
 * 2:如果是北斗指路,调用 beforeGetShareId 否则调用对应的 set 方法显示分享窗口
 */
public class BeidouShareHelperForInfo implements View.OnClickListener {

    private BaseActivity activity;
    private ShareContent shareContent;
    private String scutcheonsStr = "";
    private CustomPopWindow sharePop;
    /**
     * Read by initShare to pick the title, text and icon, and by setShareUrl to pick the URL path.
     * It is fixed for the life of the helper.
     */
    private int type;//1.北斗指路 2.北斗指路详情 3.出团通知书 4.个人动态详情 5.宝贝位置 6.儿童热点详情 7.行程详情 8.出团告知书

    /**
     * Filled by the server response or by a setter. It ends the URL for types 1 to 4 and is passed
     * to BeidouPayActivity. It stays empty until one of these runs.
     */
    private String shareId = "";

    /**
     * Only types 5 and 6 use these three, through setBabyLocationAndAmuseId.
     */
    private String iwhereId = "";
    private String lng = "";
    private String lat = "";
    /**
     * Used only by the type 7 URL.
     */
    private String tripId = "";
    /**
     * userId and teamNum are used only by the type 8 URL.
     */
    private String userId = "";
    private String teamNum = "";

    /**
     * Only the value "0" makes the delete entry visible in handleSharePop. It stays empty unless
     * setPersonnalDetailShareId sets it.
     */
    private String detailType = "";

    /**
     * initShare runs in the constructor, so the title, text and icon request are set up before any
     * window can be shown.
     */
    public BeidouShareHelperForInfo(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
        initShare();
    }

    private void initShare() {

        // The same listener is set on all three share utilities, so success and failure from any
        // platform close this helper's popup.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(mAuthlizeListener);

        shareContent = new ShareContent();

        // A generic action URL that setShareUrl replaces with a type-specific one on every click.
        shareContent.setActionurl("http://www.share-host.example//share/gr/load");

        // Types outside 1 to 8 get no title or text set here.
        if (type == 1) {
            shareContent.setTitle("【指路名片】北斗指路");
            shareContent.setContent("跟随北斗指路-查看分享的北斗指路吧~");
        } else if (type == 2) {
            shareContent.setTitle("【指路名片】北斗指路详情");
            shareContent.setContent("跟随北斗指路-查看分享的北斗指路吧~");
        } else if (type == 3) {
            shareContent.setTitle("出团通知书详情");
            shareContent.setContent("跟随北斗指路-查看分享的出团通知书吧~");
        } else if (type == 4) {
            shareContent.setTitle("个人动态详情");
            shareContent.setContent("跟随北斗指路-查看分享的动态详情吧~");
        } else if (type == 5) {
            shareContent.setTitle("宝贝位置");
            shareContent.setContent("跟随北斗指路-查看分享的宝贝位置吧~");
        } else if (type == 6) {
            shareContent.setTitle("儿童热点详情分享");
            shareContent.setContent("跟随北斗指路-查看分享的儿童热点详情吧~");
        } else if (type == 7) {
            shareContent.setTitle("行程详情分享");
            shareContent.setContent("跟随北斗指路-查看分享的行程详情吧~");
        } else if (type == 8) {
            shareContent.setTitle("出团告知书详情");
            shareContent.setContent("跟随北斗指路-查看分享的出团告知书详情吧~");
        }

        // Types 1 and 2 use one icon and every other type uses the user logo. Both go through the
        // same white-background copy.
        if (type == 1 || type == 2) {
            Glide.with(activity).load(R.mipmap.icon_zhulu_logo)
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Glide delivers the icon asynchronously. The bitmap is copied onto a
                    // same-size ARGB_8888 canvas filled white, so transparent pixels become white
                    // in the shared thumbnail. shareContent only gets the bitmap once this
                    // callback has run.
                    Bitmap bitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);

                    canvas.drawColor(activity.getResources().getColor(android.R.color.white));
                    Paint mPaint = new Paint();
                    canvas.drawBitmap(resource, 0, 0, mPaint);
                    shareContent.setBitmap(bitmap);

                }
            });
        } else {
            Glide.with(activity).load(R.mipmap.logo_user)
                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Bitmap bitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(activity.getResources().getColor(android.R.color.white));
                    Paint mPaint = new Paint();
                    canvas.drawBitmap(resource, 0, 0, mPaint);
                    shareContent.setBitmap(bitmap);
                }
            });

        }

    }


    /**
     * Only type 1 replaces the title with "【北斗指路】" plus the given title. Then the id request runs,
     * and the popup opens only if it succeeds.
     */
    public void beforeGetShareId(ShareBeidouBean shareBeidouBean, String title) {
        if (type == 1) {
            shareContent.setTitle("【北斗指路】" + title);
            shareContent.setContent("跟随北斗指路-查看分享的北斗指路吧~");
        }
        getShareId(shareBeidouBean);
    }


    /**
     * Same as beforeGetShareId, but for the BeidouShareBean2 request, which also shows a loading
     * dialog while it waits.
     */
    public void beforeGetShareId01(BeidouShareBean2 shareBeidouBean, String title) {
        if (type == 1) {
            shareContent.setTitle("【北斗指路】" + title);
            shareContent.setContent("跟随北斗指路-查看分享的北斗指路吧~");
        }
        getShareId01(shareBeidouBean);
    }

    private void getShareId01(BeidouShareBean2 shareBeidouBean) {

        // The dialog is hidden at the top of the callback, before the status check, so both
        // success and failure close it.
        activity.showLoadingDialog();

        Net.getInstance().getBeidouShareId3(shareBeidouBean, new Net.CallBackString() {
            @Override
            public void back(String result) {
                JSONObject jsonObject = JsonTools.getJSONObject(result);

                activity.hideLoadingDialog();

                // A server_status of 200 means data.shareId holds the id and the popup opens. Any
                // other status shows the server_error text as a toast and no popup.
                if (JsonTools.getInt(jsonObject, "server_status") == 200) {
                    JSONObject data = JsonTools.getJSONObject(jsonObject, "data");
                    shareId = JsonTools.getString(data, "shareId");
                    Log.i("Info", "===============show[");
                    showShareWindow();
                } else {
                    Toast.makeText(activity, JsonTools.getString(jsonObject, "server_error"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getShareId(ShareBeidouBean shareBeidouBean) {
        // Each bean field is sent as a separate argument. lng and lat are doubles turned into text
        // with String.valueOf. Unlike getShareId01, no loading dialog is shown.
        Net.getInstance().getBeidouShareId2(
                shareBeidouBean.getName(),
                shareBeidouBean.getTitle(),
                shareBeidouBean.getUserId(),
                String.valueOf(shareBeidouBean.getLng()),
                String.valueOf(shareBeidouBean.getLat()),
                shareBeidouBean.getNearByPOIName(),
                shareBeidouBean.getPics(),
                shareBeidouBean.getWords(),
                shareBeidouBean.getPositionInfo(),
                new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        JSONObject jsonObject = JsonTools.getJSONObject(result);
                        if (JsonTools.getInt(jsonObject, "server_status") == 200) {
                            JSONObject data = JsonTools.getJSONObject(jsonObject, "data");
                            shareId = JsonTools.getString(data, "shareId");
                            Log.i("Info", "===============show[");
                            showShareWindow();
                        } else {
                            Toast.makeText(activity, JsonTools.getString(jsonObject, "server_error"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

    }


    public void showShareWindow() {
        // A fresh view is inflated on every call, and sharePop is replaced with a new popup each
        // time.
        View shareView = LayoutInflater.from(this.activity).inflate(R.layout.beidou_share_pop_for_info, null, false);

        handleSharePop(shareView);

        // Width comes from the w625dp dimension and height wraps the content. The background is
        // dimmed to 0.7 alpha, and the popup is centred over the activity's decor view.
        sharePop = new CustomPopWindow.PopupWindowBuilder(this.activity)
                .setView(shareView)
                .size((int) activity.getResources().getDimension(R.dimen.w625dp), WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.PopBottomAnimStyle)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create();
        sharePop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        // sharePop is null until showShareWindow has run once, so calling dismiss earlier does
        // nothing.
        if (sharePop != null) {
            sharePop.dissmiss();
        }
    }

    private void handleSharePop(View shareView) {
        View tvWeibolog = shareView.findViewById(R.id.tv_weiblog);
        View tvWeiChat = shareView.findViewById(R.id.tv_weichat);
        View tvFrieCircle = shareView.findViewById(R.id.tv_friend_circle);
        View tvQQ = shareView.findViewById(R.id.tv_qq);

        TextView tvCancle = (TextView) shareView.findViewById(R.id.tv_cancel);
        TextView tv_delet = (TextView) shareView.findViewById(R.id.tv_delet);
        TextView tv_fenfa = (TextView) shareView.findViewById(R.id.tv_fenfa);
        ImageView iv_shangquan_fenfa = (ImageView) shareView.findViewById(R.id.iv_shangquan_fenfa);


        // detailType must not be null here, because equals is called on it. The delete view keeps
        // its layout visibility unless the value is "0".
        if (detailType.equals("0")) {
            tv_delet.setVisibility(View.VISIBLE);
        }

        // All eight views share this helper as their click listener, and onClick tells them apart
        // by view id.
        tv_delet.setOnClickListener(this);
        tvWeibolog.setOnClickListener(this);
        tvWeiChat.setOnClickListener(this);
        tvFrieCircle.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
        tv_fenfa.setOnClickListener(this);
        iv_shangquan_fenfa.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The URL is rebuilt before the switch, so every share carries the ids stored at the
        // moment of the tap.
        setShareUrl();
        switch (view.getId()) {
            case R.id.tv_cancel:
                sharePop.dissmiss();

                break;
            // The delete callback must be set through setDetailDeletCallBack before the delete
            // entry can be tapped.
            case R.id.tv_delet:

                sharePop.dissmiss();
                deletCallBack.detailDeletCallBack();
                break;
            // The two WX cases pass the same content and differ only in the boolean: true here,
            // false for tv_weichat.
            case R.id.tv_friend_circle:
                IApplication.getInstance().getWxUtils().share(activity, shareContent, true);

                break;
            case R.id.tv_qq:
                IApplication.getInstance().getQQUtils().share(activity, shareContent, false);
                break;
            case R.id.tv_weiblog:
                IApplication.getInstance().getSinaUtils().share(activity, shareContent);
                break;

            // Both ids open BeidouPayActivity with the current shareId. The result comes back to
            // the activity under request code 104.
            case R.id.tv_fenfa:
            case R.id.iv_shangquan_fenfa:
                Intent intent = new Intent(activity, BeidouPayActivity.class);
                intent.putExtra(BeidouPayActivity.KEY_SHARE_ID, shareId);
                activity.startActivityForResult(intent, 104);
                if (sharePop != null) {
                    sharePop.dissmiss();
                }

                break;
            case R.id.tv_weichat:
                IApplication.getInstance().getWxUtils().share(activity, shareContent, false);
                break;

        }

    }

    /**
     * 北斗详情设置shareID
     */
    public void setBeidouDetailShareId(String id) {
        shareId = id;
        showShareWindow();
    }

    /**
     * 出团通知书
     */
    public void setTeamNotifyShareId(String id) {
        shareId = id;
        showShareWindow();
    }

    /**
     * 实时宝贝
     */
    public void setBabyLocationAndAmuseId(String id, String forLat, String currentLng) {
        // Takes lat before lng, but setShareUrl writes lng before lat in the path.
        iwhereId = id;
        lat = forLat;
        lng = currentLng;
        showShareWindow();

    }

    /**
     * 分享行程
     */
    public void setTripId(String id) {
        tripId = id;
        showShareWindow();
    }

    /**
     * 出团告知书
     */
    public void setChutuanChanshu(String userId, String teamNum) {
        // The type 8 path puts teamNum first and userId second.
        this.userId = userId;
        this.teamNum = teamNum;
        showShareWindow();

    }

    /**
     * 个人详情设置shareID
     */
    public void setPersonnalDetailShareId(String id, String detailType02) {
        // Besides the id, this stores detailType, which controls whether the delete entry appears.
        shareId = id;
        detailType = detailType02;
        showShareWindow();
    }

    /**
     * A successful share shows "分享成功" and closes the popup. A failure closes the popup and shows
     * the message, except for AUTHLIZE-type failures, which close silently.
     */
    private AuthlizeListener mAuthlizeListener = new AuthlizeListener() {
        @Override
        public void onSuccess(Constants.PLANT_TYPES plantType, Constants.SHARE_TYPES shareType, String accessToken) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @Override
        public void onFail(Constants.PLANT_TYPES plantType, Constants.SHARE_TYPES shareType, int code, String msg) {
            if (shareType != Constants.SHARE_TYPES.AUTHLIZE) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
            dismiss();

        }
    };

    private DetailDeletCallBack deletCallBack;

    /**
     * The path segment depends on the type, and the ids are appended as plain text. For example,
     * type 7 with tripId "12" ends in "/line/12", and type 8 with teamNum "T1" and userId "u9"
     * ends in "/lump/T1/u9".
     */
    private void setShareUrl() {
        if (type == 1) {

            shareContent.setActionurl("http://www.share-host.example//share/gr/new_way/" + shareId);
        } else if (type == 2) {

            shareContent.setActionurl("http://www.share-host.example//share/gr/sign/" + shareId);
        } else if (type == 3) {

            shareContent.setActionurl("http://www.share-host.example//share/gr/notice/" + shareId);
        } else if (type == 4) {

            shareContent.setActionurl("http://www.share-host.example//share/gr/matter/" + shareId);
        } else if (type == 5) {

            // Example: iwhereId "a", lng "116.4" and lat "39.9" give a URL ending
            // "/address/a/116.4/39.9". Type 6 builds the same shape under "/amuse/".
            shareContent.setActionurl("http://www.share-host.example//share/gr/address/" + iwhereId + "/" + lng + "/" + lat);
        } else if (type == 6) {

            shareContent.setActionurl("http://www.share-host.example//share/gr/amuse/" + iwhereId + "/" + lng + "/" + lat);
        } else if (type == 7) {

            shareContent.setActionurl("http://www.share-host.example//share/gr/line/" + tripId);
        } else if (type == 8) {

            shareContent.setActionurl("http://www.share-host.example/share/gr/lump/" + teamNum + "/" + userId);
        }

    }


    /**
     * The hosting activity must call this from its own onActivityResult so the QQ and Sina
     * utilities receive their results. The WX utility is not forwarded here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IApplication.getInstance().getQQUtils().onActivityResult(requestCode, resultCode, data);
        IApplication.getInstance().getSinaUtils().onActivityResult(requestCode, resultCode, data);

    }


    public interface DetailDeletCallBack {
        void detailDeletCallBack();
    }

    public void setDetailDeletCallBack(DetailDeletCallBack deletCallBack) {
        this.deletCallBack = deletCallBack;
    }

}
