/*
 * Wraps the Umeng social SDK for one Activity so it can start a third-party OAuth login and hand
 * back its result. The constructor binds the SDK instance to the activity. authlize starts
 * verification for a platform with whichever listener is current. The host activity must forward
 * its onActivityResult here so the SDK can finish the flow and call that listener.
 */
package cn.pridetra.libumengshare;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.Map;

public class AuthUtils {

    private UMShareAPI mShareAPI=null;
    private Activity mContext;

    public AuthUtils(Activity context){
        mContext=context;
        mShareAPI=UMShareAPI.get(context);

    }


    /**
     * Uses the listener current at call time, so setUmAuthListener must run before this call to
     * take effect.
     */
    public void authlize(SHARE_MEDIA platform){
        mShareAPI.doOauthVerify(mContext,platform,umAuthListener);
    }

    /**
     * Needed for platforms that return through an activity result; without it the listener is not
     * called for them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        Log.d("auth","on activity re 2");
        mShareAPI.onActivityResult(requestCode,resultCode,data);
        Log.d("auth","on activity re 3");


    }

    /**
     * Replaces the default listener, which does nothing but show a toast.
     */
    public void setUmAuthListener(UMAuthListener umAuthListene){
        umAuthListener=umAuthListene;
    }


    private UMAuthListener umAuthListener =new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            Toast.makeText(mContext, "delete Authorize succeed", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(mContext, "delete Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(mContext, "delete Authorize cancel", Toast.LENGTH_SHORT).show();

        }
    };





}
