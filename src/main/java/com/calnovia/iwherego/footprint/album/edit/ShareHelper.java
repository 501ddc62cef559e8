/*
 * Routes a share request to one of the application-wide share utilities, chosen by the id of the
 * view the user picked, and reports results with toasts. The constructor registers this object as
 * the authorize listener on all three utilities held by IApplication. Because those utilities are
 * shared, the most recently built ShareHelper receives the results of any later share.
 */
package com.calnovia.iwherego.footprint.album.edit;

import android.app.Activity;
import android.support.annotation.IdRes;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;

public class ShareHelper implements AuthlizeListener {

    public ShareHelper() {
        // Each call replaces the listener already set on the application's utility, so an earlier
        // ShareHelper stops receiving results.
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(this);
        IApplication.getInstance().getWxUtils().setAuthlizeListener(this);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(this);
    }

    @Override
    public void onSuccess(Constants.PLANT_TYPES platTypes, Constants.SHARE_TYPES share_types, String s) {
        ToastUtil.showToastShort("分享成功");
    }

    @Override
    public void onFail(Constants.PLANT_TYPES platTypes, Constants.SHARE_TYPES share_types, int i, String s) {
        ToastUtil.showToastShort("分享失败");
        // Only failures are logged, as code and message joined by a dash.
        L.e(i + "-" + s);
    }

    /**
     * shareContent must be non-null because it is read for logging first. A choiceId that matches
     * none of the four ids does nothing and shows no toast.
     */
    public void share(Activity context, @IdRes int choiceId, ShareContent shareContent) {
        L.d("ShareContent:" + shareContent.getTitle()
                + "," + shareContent.getActionurl());
        switch (choiceId) {
            case R.id.tv_qq:
                L.d("toQQ");
                IApplication.getInstance()
                        .getQQUtils().share(context, shareContent, false);
                break;

            case R.id.tv_weiblog:
                L.d("toWeiBlog");
                IApplication.getInstance()
                        .getSinaUtils().share(context, shareContent);
                break;

            case R.id.tv_weichat:
                L.d("toWeiChat");
                IApplication.getInstance()
                        .getWxUtils().share(context, shareContent, false);
                break;

            case R.id.tv_friend_circle:
                L.d("toFriendCircle");
                // This uses the same getWxUtils utility as tv_weichat. Only the boolean differs:
                // true here, false there.
                IApplication.getInstance()
                        .getWxUtils().share(context, shareContent, true);
                break;
        }
    }
}
