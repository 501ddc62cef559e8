/*
 * Shows a bottom share popup for one share record and sends the record to social platforms. The
 * constructor registers one listener on the app-wide WeChat, Sina and QQ utilities. It also
 * prepares a ShareContent with a default action URL and a logo bitmap that loads asynchronously.
 * setShareBeen stores the record and opens the popup, and each button click first points the
 * content's URL at the record's share id before dispatching. Results return through the shared
 * listener, which closes the popup, and destroyShareListener unregisters it.
 */
package com.calnovia.iwherego.beidou.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.ShareContent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.zhouwei.library.CustomPopWindow;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.activity.BeidouPayActivity;
import com.calnovia.iwherego.beidou.been.BeidouShareBean2;

/**
 * 描述：添加和修改详细信息页面弹出分享弹框帮助类
 */

public class BeidouInfoEditShareHelper implements View.OnClickListener {
    private BaseActivity activity;
    private BeidouShareBean2 beidouShareBean2;
    /**
     * Null until showShareWindow runs and replaced on each call, so dismiss and the cancel button
     * act only on the latest popup.
     */
    private CustomPopWindow sharePop;
    /**
     * Created once in initShare and reused for every share; its action URL is overwritten on each
     * click.
     */
    private ShareContent shareContent;

    public BeidouInfoEditShareHelper(BaseActivity activity) {
        this.activity = activity;
        initShare();
    }

    public void dismiss() {
        if (sharePop != null) {
            sharePop.dissmiss();
        }
    }

    /**
     * beidouShareBean2 must be set before this runs, because handleSharePop reads its data while
     * wiring the view; setShareBeen ensures that order.
     */
    public void showShareWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.beidou_share_pop, null, false);
        handleSharePop(view);
        sharePop = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.PopBottomAnimStyle)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create();
        sharePop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void handleSharePop(View view) {
        TextView tvWeiblog = (TextView) view.findViewById(R.id.tv_weiblog);
        TextView tvWeichat = (TextView) view.findViewById(R.id.tv_weichat);
        TextView tvFriendCircle = (TextView) view.findViewById(R.id.tv_friend_circle);
        TextView tvQQ = (TextView) view.findViewById(R.id.tv_qq);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_delet = (TextView) view.findViewById(R.id.tv_delet);
        TextView tv_fenfa = (TextView) view.findViewById(R.id.tv_fenfa);
        Log.e("iwhere",beidouShareBean2.getData().getPayFlg()+" "+ IApplication.getInstance().getUserId_2() +" "+beidouShareBean2.getData().getUserId());
        //支付标记为"00"时才显示删除和分发
        if (beidouShareBean2.getData().getPayFlg().equals("00")) {
            tv_delet.setVisibility(View.VISIBLE);
            tv_fenfa.setVisibility(View.VISIBLE);
        } else {
            tv_delet.setVisibility(View.GONE);
            tv_fenfa.setVisibility(View.GONE);
        }

        tv_fenfa.setOnClickListener(this);
        tv_delet.setOnClickListener(this);
        tvWeiblog.setOnClickListener(this);
        tvWeichat.setOnClickListener(this);
        tvFriendCircle.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
    }

    public void setShareBeen(BeidouShareBean2 beidouShareBean2) {
        // TextUtils.isEmpty treats null and "" alike. In either case the bean is not stored, no
        // popup opens and any earlier bean stays in place. getData() itself must be non-null.
        if (!TextUtils.isEmpty(beidouShareBean2.getData().getShareId())) {
            this.beidouShareBean2 = beidouShareBean2;
            showShareWindow();
        }
    }

    @Override
    public void onClick(View view) {
        // Runs before the switch for every button, so the content carries the current record's
        // share id whenever a platform utility receives it.
        setShareUrl();
        switch (view.getId()) {
            case R.id.tv_weiblog:
                IApplication.getInstance().getSinaUtils().share(activity, shareContent);
                break;
            case R.id.tv_weichat:
                // The same WeChat utility serves both entries; only the boolean differs, false
                // here and true for tv_friend_circle.
                IApplication.getInstance().getWxUtils().share(activity, shareContent, false);
                break;
            case R.id.tv_friend_circle:
                IApplication.getInstance().getWxUtils().share(activity, shareContent, true);
                break;
            case R.id.tv_qq:
                IApplication.getInstance().getQQUtils().share(activity, shareContent, false);
                break;
            case R.id.tv_cancel:
                sharePop.dissmiss();
                break;
            case R.id.tv_fenfa:
                // Reachable only when the flag was "00", since otherwise this button is GONE; the
                // share id travels as the KEY_SHARE_ID extra.
                Intent intent = new Intent(activity, BeidouPayActivity.class);
                intent.putExtra(BeidouPayActivity.KEY_SHARE_ID, beidouShareBean2.getData().getShareId());
                activity.startActivity(intent);
                break;
        }
    }


    private void setShareUrl() {
        shareContent.setActionurl("http://www.sharehost.example//share/gr/new_way/" + beidouShareBean2.getData().getShareId());
    }

    /**
     * Forwards results to the QQ and Sina utilities only. The hosting activity must relay its own
     * onActivityResult here, because nothing in this class receives it otherwise.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IApplication.getInstance().getQQUtils().onActivityResult(requestCode, resultCode, data);
        IApplication.getInstance().getSinaUtils().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化分享统一的内容
     */
    private void initShare() {
        IApplication.getInstance().getWxUtils().addAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getSinaUtils().addAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getQQUtils().addAuthlizeListener(mAuthlizeListener);
        shareContent = new ShareContent();
        shareContent.setActionurl("http://www.sharehost.example//share/gr/load");
        Glide.with(activity).load(R.mipmap.logo_user).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Copies the logo onto a white ARGB_8888 canvas of the same size, so transparent
                // pixels come out white in the shared image.
                Bitmap newBitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawColor(activity.getResources().getColor(android.R.color.white));
                Paint paint = new Paint();
                canvas.drawBitmap(resource, 0, 0, paint);
                // Set only when Glide delivers the bitmap, so a share started before loading
                // completes finds no bitmap set by this code.
                shareContent.setBitmap(newBitmap);
            }
        });
    }

    /**
     * Removes the same listener instance that initShare added. Otherwise the listener, which holds
     * this helper and its activity, stays registered with the app-wide utilities.
     */
    public void destroyShareListener() {
        IApplication.getInstance().getWxUtils().removeAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getSinaUtils().removeAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getQQUtils().removeAuthlizeListener(mAuthlizeListener);
    }

    /**
     * 分享监听器
     */
    private AuthlizeListener mAuthlizeListener = new AuthlizeListener() {
        @Override
        public void onSuccess(Constants.PLANT_TYPES type, Constants.SHARE_TYPES share_types, String msg) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            // dismiss checks for null, so a result that arrives when no popup was created does no
            // harm.
            dismiss();
        }

        @Override
        public void onFail(Constants.PLANT_TYPES type, Constants.SHARE_TYPES share_types, int errcode, String errmsg) {
            // AUTHLIZE failures show no toast, but every failure still dismisses the popup.
            if (share_types != Constants.SHARE_TYPES.AUTHLIZE) {
                Toast.makeText(activity, errmsg, Toast.LENGTH_SHORT).show();
            }
            dismiss();
        }
    };
}
