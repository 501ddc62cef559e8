// Stand-in for the Weibo SDK's share API factory: a plain stand-in; shares send nothing and answer cancel.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {

    /** The action under which the app's share-result activity receives the answer. */
    static final String ACTION_RESPONSE = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
    static final String EXTRA_ERR_CODE = "weibo_share_err_code";
    static final int ERR_CANCEL = 1;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi();
    }

    private static class ShareApi implements IWeiboShareAPI {

        @Override
        public void registerApp() {
        }

        /**
         * Sends nothing. Like a share that the user backs out of, the answer "cancelled" goes to
         * the app's activity that handles share results; false if the app has no such activity.
         */
        @Override
        public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo,
                                   String token, WeiboAuthListener authListener) {
            Intent answer = new Intent(ACTION_RESPONSE);
            answer.setPackage(activity.getPackageName());
            answer.putExtra(EXTRA_ERR_CODE, ERR_CANCEL);
            if (activity.getPackageManager().resolveActivity(answer, 0) == null) {
                return false;
            }
            activity.startActivity(answer);
            return true;
        }

        /** Reads a share answer from the intent; false if the intent carries none. */
        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_CANCEL);
            handler.onResponse(response);
            return true;
        }
    }
}
