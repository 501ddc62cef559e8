/*
 * Wraps a Tencent SDK client for QQ login and for sharing to QQ or Qzone, and forwards every
 * result to callbacks. authlize starts a login whose result reaches BaseUiListener, which stores
 * the token and openid on the shared Tencent instance and then notifies listeners. share and
 * shareImage build a Bundle, write any bitmap to a fixed file on external storage, and post
 * shareToQQ to the main thread with qqShareListener. The host Activity must pass its results to
 * onActivityResult so each reaches the right listener. Every callback goes first to the single
 * deprecated listener, if set, then to each registered listener in order.
 */
package iwhere.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.Constants.PLANT_TYPES;
import cn.pridetra.libumengshare.Constants.SHARE_TYPES;
import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.authorize.AuthroizeConfig;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QQUtils{
	/**
	 * Single listener kept alongside the list; it is notified before the list, and only when
	 * non-null.
	 */
	private AuthlizeListener mAuthlizeListener;
	/**
	 * Every login and share result goes to each listener here; a listener added twice is notified
	 * twice, and remove drops only its first occurrence.
	 */
	private List<AuthlizeListener> mAuthlizeListeners = new ArrayList<AuthlizeListener>();


	/**
	 * Stays null with the no-argument constructor, so authlize needs the configured constructor;
	 * the posted share runnables check for null instead.
	 */
	public Tencent mTencent;
	private Context mContext;
	/**
	 * Set by share and read by qqShareListener to tag results; shareImage leaves it as it is, so
	 * its results carry whatever the last share call set, or null.
	 */
	PLANT_TYPES plantform; //QQ,空间标记


	@Deprecated
	public void setAuthlizeListener(AuthlizeListener mAuthlizeListener) {
		this.mAuthlizeListener = mAuthlizeListener;
	}

	public QQUtils() {

	}


	public QQUtils(Context mContext, AuthroizeConfig config) {
		this.mContext = mContext;
		this.mAuthlizeListener = this.mAuthlizeListener;
		// Builds the SDK client from the configured app id; all logins and shares go through this
		// one instance.
		mTencent = Tencent.createInstance(config.mQQAppId, mContext);
		Log.e("LDP", "初始化Q===>" + config.mQQAppId + "|" + mTencent);
	}

	private QQUtils mInstance;

	public void addAuthlizeListener(AuthlizeListener mAuthlizeListener) {
		this.mAuthlizeListeners.add(mAuthlizeListener);
	}
	public void removeAuthlizeListener(AuthlizeListener mAuthlizeListener){
		this.mAuthlizeListeners.remove(mAuthlizeListener);
	}

	public void authlize(Activity activity) {
		// If a session is still valid it is logged out first, so either branch starts a fresh
		// login with the "all" scope and loginListener.
		if (!mTencent.isSessionValid()) {
			mTencent.login(activity, "all", loginListener);
			Log.d("SDKQQAgentPref", "FirstLaunch_SDK:"
					+ SystemClock.elapsedRealtime());
		} else {
			mTencent.logout(activity);
			mTencent.login(activity, "all", loginListener);
			Log.d("SDKQQAgentPref", "FirstLaunch_SDK:"
					+ SystemClock.elapsedRealtime());
		}
	}

	/**
	 * Shared by authlize and by onActivityResult for the login request codes.
	 */
	BaseUiListener loginListener = new BaseUiListener();

	/**
	 * 自定义监听器实现IUiListener接口后，需要实现的3个方法
	 * <p>
	 * onComplete完成 onError错误 onCancel取消
	 */
	private class BaseUiListener implements IUiListener {
		/**
		 * Login results from the SDK arrive here; every outcome but a non-empty response is sent
		 * to listeners as onFail with code -1.
		 */
		@Override
		public void onComplete(Object response) {
			// A null response and an empty JSON object both count as a failed login.
			if (null == response) {
				if (mAuthlizeListener != null) {
					mAuthlizeListener.onFail(PLANT_TYPES.QQ,
							SHARE_TYPES.AUTHLIZE, -1, "返回为空,登录失败");
				}
				
				for (AuthlizeListener listener:mAuthlizeListeners) {
					listener.onFail(PLANT_TYPES.QQ,
							SHARE_TYPES.AUTHLIZE, -1, "返回为空,登录失败");
				}
				
				return;
			} else {
				// Expects the SDK to pass a JSONObject; any other type throws ClassCastException
				// here.
				JSONObject jsonResponse = (JSONObject) response;
				if (null != jsonResponse
						&& jsonResponse.length() == 0) {
					if (mAuthlizeListener != null) {
						mAuthlizeListener.onFail(PLANT_TYPES.QQ,
								SHARE_TYPES.AUTHLIZE, -1, "返回为空,登录失败");
					}
					for (AuthlizeListener listener:mAuthlizeListeners) {
						listener.onFail(PLANT_TYPES.QQ,
								SHARE_TYPES.AUTHLIZE, -1, "返回为空,登录失败");
					}
					return;
				}
				// The token and openid are stored before listeners hear of success, so they can
				// use mTencent's session at once.
				initOpenidAndToken(jsonResponse);
				if (mAuthlizeListener != null) {
					mAuthlizeListener.onSuccess(
							PLANT_TYPES.QQ, SHARE_TYPES.AUTHLIZE,
							response.toString());
				}
				for (AuthlizeListener listener:mAuthlizeListeners) {
					listener.onSuccess(
							PLANT_TYPES.QQ, SHARE_TYPES.AUTHLIZE,
							response.toString());
				}
			}
		}

		@Override
		public void onError(UiError e) {
			if (mAuthlizeListener != null) {
				
				mAuthlizeListener.onFail(
						PLANT_TYPES.QQ, SHARE_TYPES.AUTHLIZE, -1,
						"授权错误!" + e.errorDetail);
			}
			for (AuthlizeListener listener:mAuthlizeListeners) {
				listener.onFail(
						PLANT_TYPES.QQ, SHARE_TYPES.AUTHLIZE, -1,
						"授权错误!" + e.errorDetail);
			}
		}

		@Override
		public void onCancel() {
			if (mAuthlizeListener != null) {
				mAuthlizeListener.onFail(
						PLANT_TYPES.QQ, SHARE_TYPES.AUTHLIZE, -1,
						"授权取消!");
			}
			
			for (AuthlizeListener listener:mAuthlizeListeners) {
				listener.onFail(
						PLANT_TYPES.QQ, SHARE_TYPES.AUTHLIZE, -1,
						"授权取消!");
			}
		}
	}

	public void initOpenidAndToken(JSONObject jsonObject) {
		try {
			// getString throws if any key is missing; the exception is caught and the session
			// stays unchanged, but onComplete still reports success.
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			// All three values must be non-empty, or nothing is stored.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	// 分享到QQ或空间
	public void share(final Activity activity,
			ShareContent content, boolean isqqzone) {
		final Bundle params = new Bundle();
		params.putString("title", content.getTitle());
		params.putString("summary", content.getContent());
		params.putString("targetUrl",
				content.getActionurl());
		// req_type is 1 here and 5 in shareImage; cflag follows isqqzone, 1 with QZ and 2 with QQ.
		params.putInt("req_type", 1);
		if (isqqzone) {
			plantform = PLANT_TYPES.QZ;
			params.putInt("cflag", 1);
		} else {
			plantform = PLANT_TYPES.QQ;
			params.putInt("cflag", 2);
		}
		  
		// Only a share with a bitmap attaches an image; the file path is fixed, so each share
		// overwrites the image of the previous one.
		if(content.getBitmap()!=null ){
			File path=new File(Environment.getExternalStorageDirectory().getPath()+"/sharechache");
			if(!path.exists()){
				path.mkdir();
				Log.e("LDP", "创健目录==>"+path.getAbsolutePath());
			}
			String filename=path.getAbsolutePath()+"/image.jpg";
			Log.e("LDP", "创健目录2==>"+filename);
			QQUtils.saveBitmapFile(content.getBitmap(), filename);
			params.putString("imageLocalUrl",
					filename
					);
		}

		// Posts to the SDK's main-thread handler so shareToQQ runs there whatever thread called
		// share; the null check runs when the task runs.
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (null != mTencent) {
					mTencent.shareToQQ(activity, params, qqShareListener);
				}
			}
		});

	}


	// 分享图片到QQ
	public void shareImage(Bitmap bitmap,
			final Activity activity) {
		// Image-only share to QQ: it always writes the bitmap to the same file that share uses,
		// with req_type 5 and cflag 2.
		final Bundle params = new Bundle();
		File path=new File(Environment.getExternalStorageDirectory().getPath()+"/sharechache");
		if(!path.exists()){
			path.mkdir();
			Log.e("LDP", "创健目录==>"+path.getAbsolutePath());
		}
		String filename=path.getAbsolutePath()+"/image.jpg";
		Log.e("LDP", "创健目录2==>"+filename);
		QQUtils.saveBitmapFile(bitmap, filename);
		params.putString("imageLocalUrl",
				filename
				);		
		params.putInt("req_type", 5);
		params.putInt("cflag", 2);
		
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (null != mTencent) {
					mTencent.shareToQQ(activity, params, qqShareListener);
				}
			}
		});

	}
	
	/**
	 * Share results carry plantform from the last share call and SHARE instead of AUTHLIZE; cancel
	 * and error both go out as onFail with code -1.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			if (mAuthlizeListener != null) {
				mAuthlizeListener.onFail(plantform,
						SHARE_TYPES.SHARE, -1, "分享取消");
			}
			for (AuthlizeListener listener:mAuthlizeListeners) {
				listener.onFail(plantform,
						SHARE_TYPES.SHARE, -1, "分享取消");
			}
		}

		@Override
		public void onComplete(Object response) {
			if (mAuthlizeListener != null) {
				mAuthlizeListener.onSuccess(plantform,
						SHARE_TYPES.SHARE, response.toString());
			}
			for (AuthlizeListener listener:mAuthlizeListeners) {
				listener.onSuccess(plantform,
						SHARE_TYPES.SHARE, response.toString());
			}
		}

		@Override
		public void onError(UiError e) {
			// The failure text here is the SDK's errorMessage, while the login listener uses
			// errorDetail.
			if (mAuthlizeListener != null) {
				mAuthlizeListener.onFail(plantform,
						SHARE_TYPES.SHARE, -1, e.errorMessage);
			}
			for (AuthlizeListener listener:mAuthlizeListeners) {
				listener.onFail(plantform,
						SHARE_TYPES.SHARE, -1, e.errorMessage);
			}
		}
	};

	/** 保存分享的图片 */
	public static File saveBitmapFile(Bitmap bitmap, String filepath) {
		// Writes the bitmap as JPEG at the highest quality of 100, replacing any file at that
		// path; returns the File, or null when an IOException occurs.
		File file = new File(filepath);
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	public void onNewIntent(Intent intent) {

	}

	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		// Passes the returned result to the SDK with the matching listener: codes 11101 and 10102
		// go to loginListener, 10103 and 10104 to qqShareListener, and any other code is ignored.
		switch (requestCode) {
		case 11101:
		case 10102:
			Tencent.onActivityResultData(requestCode, responseCode, data,
					loginListener);
			break;
		case 10103:
		case 10104:
			Tencent.onActivityResultData(requestCode, responseCode, data,
					qqShareListener);
			break;
		default:
			break;
		}
	}

}
