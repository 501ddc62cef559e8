/*
 * Wraps the Sina Weibo SDK for an Android app: it gets OAuth2 authorization through SSO, sends
 * share requests, and reports each outcome to AuthlizeListener callbacks. The Context/config
 * constructor builds the AuthInfo, loads any stored token through AccessTokenKeeper, and registers
 * the share API. After authlize starts SSO, the host Activity must forward onActivityResult so the
 * SsoHandler can reach AuthListener, which stores the new token and notifies listeners. The share
 * methods stamp a request with the current time and pass it to sendRequest with the cached token
 * and mAuthListener. Share results come back through onNewIntent into MyShareResponse, and each
 * outcome goes first to the deprecated single listener, if set, then to every listener in the
 * list.
 */
package iwhere.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.R;
import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.authorize.AuthroizeConfig;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaUtils {

	/**
	 * Only the Context/config constructor creates this, so the share methods and onNewIntent need
	 * an instance built that way.
	 */
	private IWeiboShareAPI mWeiboShareAPI;

	/**
	 * A new handler is made on each authlize call, and onActivityResult forwards to it, so
	 * authlize must run before an SSO result arrives.
	 */
	private SsoHandler mSsoHandler;

	/**
	 * Loaded from storage at construction and replaced after a successful authorization; its token
	 * string goes with every share request.
	 */
	private Oauth2AccessToken mAccessToken;

	private Context mContext;
	
	/**
	 * Legacy single listener, notified before the listeners in mAuthlizeListeners.
	 */
	private AuthlizeListener mAuthlizeListener;
	
	/**
	 * Notified in insertion order; a listener added twice is called twice, and remove drops only
	 * its first occurrence.
	 */
	private List<AuthlizeListener> mAuthlizeListeners;

	private AuthInfo mAuthInfo;
	
	/**
	 * Sets up only the listener list; there is no context, AuthInfo or share API, so authorization
	 * and sharing cannot work from this instance.
	 */
	public SinaUtils() {
		super();
		mAuthlizeListeners =new ArrayList<AuthlizeListener>();
	}

	@Deprecated
	public void setAuthlizeListener(AuthlizeListener mAuthlizeListener) {
		this.mAuthlizeListener = mAuthlizeListener;
	}

	public SinaUtils(Context context, AuthroizeConfig config) {
		super();
		mAuthlizeListeners =new ArrayList<AuthlizeListener>();
		mContext=context;
		// Joins the app id from the config, a redirect URL and the comma-separated list of scopes
		// requested at authorization.
		mAuthInfo=new AuthInfo(mContext, config.mSinaAppId, "http://www.app-site.example",
				"email," +
				"direct_messages_read," +
				"direct_messages_write," +
				"friendships_groups_read," +
				"friendships_groups_write," +
				"statuses_to_me_read," +
				"follow_app_official_microblog,"+
				"invitation_write");
		// Reads a token saved by an earlier authorization, so shares can carry it without a fresh
		// login.
		mAccessToken = AccessTokenKeeper.readAccessToken(mContext);
		if (mAccessToken.isSessionValid()) {
			
		}
		
		// The share API uses the same app id as AuthInfo and is registered here, before any
		// request is sent.
		mWeiboShareAPI=WeiboShareSDK.createWeiboAPI(context, config.mSinaAppId);
		mWeiboShareAPI.registerApp();
	}
	
	public void addAuthlizeListener(AuthlizeListener listener){
		mAuthlizeListeners.add(listener);
	}
	
	public void removeAuthlizeListener(AuthlizeListener listener){
		mAuthlizeListeners.remove(listener);
	}
	
	/**
	 * SSO needs an Activity; its result must come back through onActivityResult on this object.
	 */
	public void authlize(Activity context){
		mSsoHandler=new SsoHandler(context, mAuthInfo);
		mSsoHandler.authorize(new AuthListener());
	}
	
	public void shareImage(Bitmap bitmap, Activity activity){
		ImageObject imageobject = new ImageObject();
		imageobject.setImageObject(bitmap);
		WeiboMultiMessage mwb = new WeiboMultiMessage();
		mwb.imageObject = imageobject;
		SendMultiMessageToWeiboRequest  request= new SendMultiMessageToWeiboRequest();
		// The transaction id is the current time in milliseconds, so two requests made in the same
		// millisecond share an id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = mwb;
		// With no token object, an empty token string is sent instead.
		String token = "";
		if (mAccessToken != null) {
			token = mAccessToken.getToken();
		}
		// mAuthListener is the shared AuthListener, so any authorization callback from this call
		// reaches the same listeners as authlize.
		mWeiboShareAPI.sendRequest(activity, request, mAuthInfo, token, mAuthListener);
	}
	
	/**
	 * Builds a web page card plus separate image and text parts; empty title, content or action
	 * URL leave those fields unset, and one bitmap serves as both the image and the card
	 * thumbnail.
	 */
	public void share(Activity activity,ShareContent content) {
		WebpageObject webpageObject = new WebpageObject();
		ImageObject imageobject = new ImageObject();
		TextObject textObject = new TextObject();
		// A fresh GUID gives each shared card its own identifier.
		webpageObject.identify = Utility.generateGUID();
		if (!TextUtils.isEmpty(content.getTitle())) {
			webpageObject.title = content.getTitle();
		}

		if (!TextUtils.isEmpty(content.getContent())) {
			webpageObject.description = content.getContent();
			textObject.text = content.getContent();
		}
		if (content.getBitmap()!= null) {
			imageobject.setImageObject(content.getBitmap());
			webpageObject.setThumbImage(content.getBitmap());
		}
		if (!TextUtils.isEmpty(content.getActionurl())) {
			webpageObject.actionUrl = content.getActionurl();
		}
		WeiboMultiMessage mwb = new WeiboMultiMessage();
		textObject.text = content.getContent();
		mwb.mediaObject = webpageObject;
		mwb.imageObject = imageobject;
		mwb.textObject = textObject;
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = mwb;
		String token = "";
		if (mAccessToken != null) {
			token = mAccessToken.getToken();
		}
		mWeiboShareAPI.sendRequest(activity, request, mAuthInfo, token, mAuthListener);
	}
	
	/**
	 * Sends a multi-message the caller has already built, with no changes.
	 */
	public void share(Activity activity,WeiboMultiMessage mwb){
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = mwb;
		String token = "";
		if (mAccessToken != null) {
			token = mAccessToken.getToken();
		}
		mWeiboShareAPI.sendRequest(activity, request, mAuthInfo, token, mAuthListener);
	}
	
	
	/**
	 * Uses the single-message request type in place of the multi-message one.
	 */
	public void share(Activity activity,WeiboMessage message){
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message=message;
		String token = "";
		if (mAccessToken != null) {
			token = mAccessToken.getToken();
		}
		mWeiboShareAPI.sendRequest(activity, request, mAuthInfo, token, mAuthListener);
	}



	

	/**
	 * Takes the result of both authlize and the share calls' authorization, and turns it into
	 * listener calls tagged SINA and AUTHLIZE.
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			mAccessToken.getPhoneNum();
			if (mAccessToken.isSessionValid()) {
				// Only a valid session is saved, so a failed attempt does not overwrite a stored
				// token.
				AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
				// Success payload: for example {"uid":..., "access_token":..., "expires_in":...,
				// "refresh_token":...}, where expires_in holds getExpiresTime.
				JSONObject jobj=new JSONObject();
				try {
					jobj.put("uid", mAccessToken.getUid());
					jobj.put("access_token", mAccessToken.getToken());
					jobj.put("expires_in", mAccessToken.getExpiresTime());
					jobj.put("refresh_token",mAccessToken.getRefreshToken());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if(mAuthlizeListener != null){
					mAuthlizeListener.onSuccess(Constants.PLANT_TYPES.SINA,Constants.SHARE_TYPES.AUTHLIZE, jobj.toString());
				}
				for (AuthlizeListener listener : mAuthlizeListeners) {
					listener.onSuccess(Constants.PLANT_TYPES.SINA, Constants.SHARE_TYPES.AUTHLIZE, jobj.toString());
				}
			} else {
				// If the session is invalid, the bundle may still hold a code, which is added to
				// the failure message on a new line.
				String code = values.getString("code");
				String message = mContext.getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				
				if(mAuthlizeListener != null){
					mAuthlizeListener.onFail(Constants.PLANT_TYPES.SINA,Constants.SHARE_TYPES.AUTHLIZE,-1, message);
				}
				for (AuthlizeListener listener : mAuthlizeListeners) {
					listener.onFail(Constants.PLANT_TYPES.SINA, Constants.SHARE_TYPES.AUTHLIZE, -1, message);
				}
			}
		}

		@Override
		public void onCancel() {
			// A cancel is reported as a failure with code -1, the same shape as other
			// authorization failures.
			String message = mContext.getString(R.string.weibosdk_demo_toast_auth_canceled);
			if(mAuthlizeListener != null){
				mAuthlizeListener.onFail(Constants.PLANT_TYPES.SINA,Constants.SHARE_TYPES.AUTHLIZE,-1, message);
			}
			for (AuthlizeListener listener : mAuthlizeListeners) {
				listener.onFail(Constants.PLANT_TYPES.SINA, Constants.SHARE_TYPES.AUTHLIZE, -1, message);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if(mAuthlizeListener != null){
				mAuthlizeListener.onFail(Constants.PLANT_TYPES.SINA,Constants.SHARE_TYPES.AUTHLIZE,-1, e.getMessage());
			}
			for (AuthlizeListener listener : mAuthlizeListeners) {
				listener.onFail(Constants.PLANT_TYPES.SINA, Constants.SHARE_TYPES.AUTHLIZE, -1, e.getMessage());
			}
		}
	}

	
	/**
	 * The Activity that receives the Weibo reply passes its new intent here; a non-null intent
	 * goes to handleWeiboResponse, which calls MyShareResponse.
	 */
	public void onNewIntent(Intent data){
		if(data != null){
			Log.e("LDP", "sina\u5206\u4eab\u8fd4\u56de--->intent");
			mWeiboShareAPI.handleWeiboResponse(data, mMyShareResponse);
		}else{
			// A null intent counts as a failed share.
			if(mAuthlizeListener != null){
				mAuthlizeListener.onFail(Constants.PLANT_TYPES.SINA,Constants.SHARE_TYPES.SHARE,-1, mContext.getString(R.string.weibosdk_demo_toast_share_failed));
			}
			for (AuthlizeListener listener : mAuthlizeListeners) {
				listener.onFail(Constants.PLANT_TYPES.SINA, Constants.SHARE_TYPES.SHARE, -1, mContext.getString(R.string.weibosdk_demo_toast_share_failed));
			}
		}
	}
	
	/**
	 * Result codes other than the SSO one are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// request code used by the Weibo SSO authorization activity
		if (requestCode == 32973) {
			if (resultCode == Activity.RESULT_OK) {
				mSsoHandler.authorizeCallBack(requestCode,resultCode,data);
			} else {
				// A result that is not OK never reaches the SsoHandler and is reported here as an
				// authorization failure.
				if(mAuthlizeListener != null){
					mAuthlizeListener.onFail(Constants.PLANT_TYPES.SINA,Constants.SHARE_TYPES.AUTHLIZE,-1, "\u7528\u6237\u53d6\u6d88!");
				}
				for (AuthlizeListener listener : mAuthlizeListeners) {
					listener.onFail(Constants.PLANT_TYPES.SINA, Constants.SHARE_TYPES.AUTHLIZE, -1, "\u7528\u6237\u53d6\u6d88!");
				}
			}
		}
	}
	 
	
	/**
	 * Field initializers run before the constructor bodies, so both handlers exist by the time a
	 * request is sent.
	 */
	MyShareResponse mMyShareResponse=new MyShareResponse();
	AuthListener mAuthListener = new AuthListener();
	class MyShareResponse implements IWeiboHandler.Response {
		
		@Override
		public void onResponse(BaseResponse baseResp) {
			if (baseResp != null) {
				Log.e("LDP", "sina\u5206\u4eab\u8fd4\u56de--->"+baseResp.errCode);
                // The messages used map code 0 to success, 1 to cancel and 2 to failure; any other
                // code notifies no listener.
                switch (baseResp.errCode) {
                case 0:
                	if(mAuthlizeListener != null){
    					mAuthlizeListener.onSuccess(Constants.PLANT_TYPES.SINA,Constants.SHARE_TYPES.SHARE,mContext.getString(R.string.weibosdk_demo_toast_share_success));
    			}
                	for (AuthlizeListener listener : mAuthlizeListeners) {
    					listener.onSuccess(Constants.PLANT_TYPES.SINA, Constants.SHARE_TYPES.SHARE, mContext.getString(R.string.weibosdk_demo_toast_share_success));
    				}
                    break;
                case 1:
                	if(mAuthlizeListener != null){
    					mAuthlizeListener.onFail(Constants.PLANT_TYPES.SINA,Constants.SHARE_TYPES.SHARE,-1, mContext.getString(R.string.weibosdk_demo_toast_share_canceled));
    				}
                	for (AuthlizeListener listener : mAuthlizeListeners) {
    					listener.onFail(Constants.PLANT_TYPES.SINA, Constants.SHARE_TYPES.SHARE, -1, mContext.getString(R.string.weibosdk_demo_toast_share_canceled));
    				}
                    break;
                case 2:
                	if(mAuthlizeListener != null){
    					mAuthlizeListener.onFail(Constants.PLANT_TYPES.SINA,Constants.SHARE_TYPES.SHARE,-1, mContext.getString(R.string.weibosdk_demo_toast_share_failed));
    				}
                	for (AuthlizeListener listener : mAuthlizeListeners) {
    					listener.onFail(Constants.PLANT_TYPES.SINA, Constants.SHARE_TYPES.SHARE, -1, mContext.getString(R.string.weibosdk_demo_toast_share_failed));
    				}
                    break;
                }
            }
		}
	}
	
	 
}
