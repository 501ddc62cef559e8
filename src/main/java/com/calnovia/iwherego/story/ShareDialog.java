/*
 * A full-width dialog anchored at the bottom offers four share targets plus cancel for a
 * ShareContent set beforehand. The constructor makes this dialog the result listener of the Wx,
 * Sina and QQ share helpers held by the application. Outcomes come back to onSuccess and onFail,
 * which show them as toasts on the owning activity.
 */
package com.calnovia.iwherego.story;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.view.BaseDialog;

class ShareDialog extends BaseDialog implements AuthlizeListener {

    private Activity activity;

    private ShareContent content;

    ShareDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        // The activity passed in must be a BaseActivity, because the result callbacks cast it in
        // order to show toasts.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(this);
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(this);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(this);
    }

    @Override
    protected void initVariable() {
        setFullScreenWidth();
        setAtBottom();
    }

    void setShareContent(ShareContent content) {
        this.content = content;
        // content must be non-null here; the activity only calls this after generateShareContent
        // has returned a value.
        L.d("ShareDialog", "Share:" + content.getActionurl());
    }

    @OnClick({R.id.sina, R.id.wx, R.id.wxp, R.id.qq, R.id.share_dialog_cancel})
    public void onClick(View view) {
        // Dismissing comes first, so cancel needs no case of its own.
        dismiss();
        switch (view.getId()) {
            case R.id.sina:
                IApplication.getInstance().getSinaUtils().share(activity, content);
                break;
            case R.id.qq:
                IApplication.getInstance().getQQUtils().share(activity, content, false);
                break;
            case R.id.wx:
                // wx and wxp call the same helper and differ only in the boolean passed to share.
                IApplication.getInstance().getWxUtils().share(activity, content, false);
                break;
            case R.id.wxp:
                IApplication.getInstance().getWxUtils().share(activity, content, true);
                break;
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_share_story;
    }

    @Override
    public void onSuccess(Constants.PLANT_TYPES plant_types, Constants.SHARE_TYPES share_types, String s) {
        ((BaseActivity) activity).showToast("分享成功");
    }

    @Override
    public void onFail(Constants.PLANT_TYPES plant_types, Constants.SHARE_TYPES share_types, int i, String s) {
        ((BaseActivity) activity).showToast(s);
    }
}
