/*
 * Bottom-anchored share dialog that turns a tapped platform button into a call on the app-wide
 * Weibo, WeChat or QQ share helpers. A tap goes through onClick to onShareTypeSelected, which asks
 * the optional OnShareActionListener whether to share at once, and then to share, which dispatches
 * on ShareType. The dialog registers one result listener on all three helpers when it is built.
 * Owners must call release to unregister it and must forward onActivityResult so the QQ and Weibo
 * helpers receive activity results.
 */
package com.calnovia.iwherego.footprint.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseDialog;

/**
 * 封装了微博，微信，朋友圈，微信收藏，QQ，QQ空间分享的弹框。
 * 如有其他需求自行更改或继承使用。
 */

public class CommonShareDialog extends AppBaseDialog {
    /**
     * Content passed to every share; it stays null unless show(ShareContent) or setShareContent
     * was called, and share then forwards null.
     */
    private ShareContent shareContent;
    private Activity activity;

    public CommonShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;

        // mAuthlizeListener is already set at this point because field initializers run right
        // after super returns and before the rest of this body.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(mAuthlizeListener);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(mAuthlizeListener);

        setFullScreenSize(true, false);
        setAtBottom();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_share_pop;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_weiblog).setOnClickListener(this);
        findViewById(R.id.tv_weichat).setOnClickListener(this);
        findViewById(R.id.tv_friend_circle).setOnClickListener(this);
        findViewById(R.id.tv_weichat_collection).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_qq_zone).setOnClickListener(this);
        findViewById(R.id.tv_sms).setOnClickListener(this);
        findViewById(R.id.tv_weigroup).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void show(ShareContent shareContent){
        this.shareContent = shareContent;
        show();
    }

    public void setShareContent(ShareContent shareContent){
        this.shareContent = shareContent;
    }

    @Override
    public void onClick(View view) {
        // Ignores taps once the host activity is destroyed, so no share starts on a dead activity.
        if (ParamChecker.isActivityDestroyed(activity))
            return;

        L.d("try share");
        int i = view.getId();
        if (i == R.id.tv_cancel) {
            dismiss();

        } else {
            onShareTypeSelected(view.getId());
        }
    }

    /**
     * When directShareAfterShareTypeSelect returns false nothing is shared, so the caller must
     * call this itself with the chosen type.
     */
    public void share(ShareType shareType, ShareContent shareContent) {
        L.d("\u5c1d\u8bd5\u5206\u4eab\u5230:" + shareType.desc);
        if (mOnShareActionListener != null) {
            // Runs before the platform helper is invoked, so returning true closes the dialog
            // before the share begins.
            boolean dismiss = mOnShareActionListener.onShareCallStart();
            if (dismiss == true)
                dismiss();
        }
        L.d("\u542f\u52a8IApplication\u5206\u4eab\u529f\u80fd\uff0c\u5206\u4eab\u5185\u5bb9:" + (shareContent != null ? shareContent.toString() : "null"));
        switch (shareType) {
            case WEIBLOG:
                IApplication.getInstance().getSinaUtils().share(activity, shareContent);
                break;
            case WEICHAT:
                IApplication.getInstance().getWxUtils().share(activity, shareContent, false);
                break;
            case FRIEND_CIRCLE:
                IApplication.getInstance().getWxUtils().share(activity, shareContent, true);
                break;
            case WECHAT_COLLECTION:
                IApplication.getInstance().getWxUtils().wxCollection(activity, shareContent);
                break;
            case QQ:
                IApplication.getInstance().getQQUtils().share(activity, shareContent, false);
                break;
            case QQ_ZONE:
                IApplication.getInstance().getQQUtils().share(activity, shareContent, true);
                break;
            // SMS and WEIGROUP (which also covers any unmatched view id) get here after
            // onShareCallStart has already run, but they start no share, so no result callback
            // follows.
            case SMS:
                break;
            case WEIGROUP:
                break;
        }

    }

    /**
     * Only the QQ and Weibo helpers receive the result; the WeChat helper is not forwarded it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IApplication.getInstance().getQQUtils().onActivityResult(requestCode, resultCode, data);
        IApplication.getInstance().getSinaUtils().onActivityResult(requestCode, resultCode, data);
    }

    // 需自行在生命周期中调用。 可以在onDestroy里调用，也可以在onActivityResult()里调用，也可以直接在对应的点击事件里调用。
    public void release() {
        IApplication.getInstance().getWxUtils().setAuthlizeListener(null);
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(null);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(null);
        dismiss();
    }

    // 分享结果回调
    private AuthlizeListener mAuthlizeListener = new AuthlizeListener() {
        @Override
        public void onSuccess(Constants.PLANT_TYPES plant_types, Constants.SHARE_TYPES share_types, String s) {
            ToastUtil.showToastShort("\u5206\u4eab\u6210\u529f");
            if (mOnShareActionListener != null)
                mOnShareActionListener.onShareResult(true);
            dismiss();
        }

        @Override
        public void onFail(Constants.PLANT_TYPES plant_types, Constants.SHARE_TYPES share_types, int i, String s) {
            ToastUtil.showToastShort(s);
            if (mOnShareActionListener != null)
                mOnShareActionListener.onShareResult(false);
        }
    };

    //-------------------------------listener-----------------------------------------------------------
    private OnShareActionListener mOnShareActionListener;

    public void setOnShareActionListener(OnShareActionListener value) {
        this.mOnShareActionListener = value;
    }

    /**
     * directShareAfterShareTypeSelect fires on each platform tap, onShareCallStart at the start of
     * every share call, and onShareResult when a helper reports success or failure.
     */
    public interface OnShareActionListener {
        boolean directShareAfterShareTypeSelect(ShareType shareType);//返回true 直接分享

        boolean onShareCallStart();//返回true 关闭弹框
        void onShareResult(boolean result);//分享成功 true  分享失败 false
    }
    //-------------------------------listener-----------------------------------------------------------

    private void onShareTypeSelected(int viewId) {
        // find never returns null, so desc is always readable; an unknown id becomes WEIGROUP,
        // which shares nothing.
        ShareType shareType = ShareType.find(viewId);
        L.d("share type:" + shareType.desc);
        if (mOnShareActionListener != null) {
            boolean needDirectShare = mOnShareActionListener.directShareAfterShareTypeSelect(shareType);
            if (needDirectShare)
                share(shareType, shareContent);
        } else {
            share(shareType, shareContent);
        }
    }

    public enum ShareType {
        WEIBLOG(R.id.tv_weiblog, "\u5fae\u535a"),
        WEICHAT(R.id.tv_weichat, "\u5fae\u4fe1"),
        FRIEND_CIRCLE(R.id.tv_friend_circle, "\u670b\u53cb\u5708"),
        WECHAT_COLLECTION(R.id.tv_weichat_collection, "\u5fae\u4fe1\u6536\u85cf"),
        QQ(R.id.tv_qq, "QQ"),
        QQ_ZONE(R.id.tv_qq_zone, "QQ\u7a7a\u95f4"),
        SMS(R.id.tv_sms, "\u77ed\u4fe1"),
        WEIGROUP(R.id.tv_weigroup, "\u5317\u6597\u6307\u8def\u5206\u4eab");

        private int tag;
        private String desc;

        ShareType(int tag, String desc) {
            this.tag = tag;
            this.desc = desc;
        }

        // 未匹配到的viewId按WEIGROUP处理
        public static ShareType find(int viewId) {
            for (ShareType shareType : values()) {
                if (shareType.tag == viewId)
                    return shareType;
            }
            return ShareType.WEIGROUP;
        }
    }
}
