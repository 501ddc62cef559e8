/*
 * Builds a bottom popup of share targets and runs the share for whichever target the caller picks.
 * The constructor calls init, which creates the popup and registers this object as the
 * AuthlizeListener on the Sina, Wx and QQ helpers held by IApplication. show stores the caller's
 * click listener and opens the popup. A click on a target goes to that listener, which can pass
 * the view id back to share; cancel closes the popup directly. The success and failure callbacks
 * show a toast and close the popup, and onDestroy closes it and clears the three registrations.
 */
package com.calnovia.iwherego.footprint.album.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.ShareContent;

import com.example.zhouwei.library.CustomPopWindow;
import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;

/**
 * 类描述：相册制作分享弹出类
 */

public class AlbumDigitalShareDialog implements AuthlizeListener {
    /**
     * Used to inflate the layout and, only when it is an Activity, to anchor the popup and run
     * shares; any other Context makes show and share do nothing.
     */
    private Context context;
    /**
     * Replaced on every show call, and gets clicks on the four share targets but never on cancel.
     */
    private View.OnClickListener mOnClickListener;
    private CustomPopWindow sharePop;

    public AlbumDigitalShareDialog(Context context) {
        this.context = context;
        init();
    }

    /**
     * One handler serves all five views bound in init, so the choice is made by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Cancel is the only id handled here; every other id goes to the caller untouched, and
            // if show was never called the click is dropped.
            if (id != R.id.tv_cancel) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            } else {
                L.d("cancelAction");
                if (sharePop != null)
                    sharePop.dissmiss();
            }

        }
    };

    /**
     * 当前app分享方式
     *
     * @param shareTypeId  分享方式对应的控件id
     * @param shareContent 分享内容
     */
    public void share(@IdRes int shareTypeId, ShareContent shareContent) {
        // shareContent is dereferenced before the Activity check, so a null content throws even
        // when nothing would be shared.
        L.d("ShareContent:" + shareContent.getTitle() + "," + shareContent.getActionurl());
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            // Only these four ids do anything; any other id leaves the switch with no share and no
            // callback.
            switch (shareTypeId) {
                case R.id.tv_weiblog://新浪微博
                    L.d("toWeiBlog");
                    IApplication.getInstance().getSinaUtils().share(activity, shareContent);
                    break;
                case R.id.tv_weichat://微信
                    L.d("toWeiChat");
                    // The Wx helper serves two targets, and the boolean tells them apart: false
                    // here for the chat target, true below for the friend-circle target.
                    IApplication.getInstance().getWxUtils().share(activity, shareContent, false);
                    break;
                case R.id.tv_friend_circle://朋友圈
                    L.d("toFriendCircle");
                    IApplication.getInstance().getWxUtils().share(activity, shareContent, true);
                    break;
                case R.id.tv_qq://qq
                    L.d("toQQ");
                    IApplication.getInstance().getQQUtils().share(activity, shareContent, false);
                    break;
            }
        }
    }

    /**
     * 弹出窗口，等待选择
     *
     * @param mOnClickListener 分享方式的点击回调
     */
    public void show(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        if (context instanceof Activity) {
            // sharePop is always built by the constructor, so it is non-null here; it sits at the
            // bottom of the decor view with zero offsets.
            sharePop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 关闭回收资源
     */
    public void onDestroy() {
        dismiss();
        // Clears the listeners set in init, after closing the popup, so the helpers stop calling
        // back into this instance.
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(null);
        IApplication.getInstance().getWxUtils().setAuthlizeListener(null);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(null);
    }

    /**
     * 分享成功回调
     */
    @Override
    public void onSuccess(Constants.PLANT_TYPES plantType, Constants.SHARE_TYPES type, String description) {
        ToastUtil.showToastShort("分享成功");
        // Closes the popup whether or not it is still showing; dismiss guards only against a null
        // popup.
        dismiss();
    }

    /**
     * 分享失败回调
     */
    @Override
    public void onFail(Constants.PLANT_TYPES plantType, Constants.SHARE_TYPES type, int errorCode, String description) {
        ToastUtil.showToastShort("分享失败");
        L.d(description + ",code:" + errorCode);
        dismiss();
    }

    public void dismiss() {
        if (sharePop != null)
            this.sharePop.dissmiss();

    }

    private void init() {
        // Inflated with a null parent, so the root's own layout params are ignored and the builder
        // below sets the size: full width and wrap-content height.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_album_share_pop, null, false);
        contentView.findViewById(R.id.tv_weiblog).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_weichat).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_friend_circle).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_qq).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        // The background is dimmed to alpha 0.7 while the popup is open.
        sharePop = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.PopBottomAnimStyle)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create();
        L.d("CommonShareUtil,init,setAuthlize");
        // init runs once from the constructor, so these registrations hold until onDestroy sets
        // them back to null.
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(this);
        IApplication.getInstance().getWxUtils().setAuthlizeListener(this);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(this);

    }
}
