/*
 * Wraps an OAuth-style account server behind Volley POST requests and persists tokens in two
 * SharedPreferences files: "authroize" for the user session and "authroize_tmp" for an app-level
 * client-credentials token. A login first posts credentials to AuthroizeUrl to obtain a code, then
 * exchanges it at accessTokenUrl, and saveToken stores the result. Later calls such as
 * getUserInfo, editUserInfo and the bind methods first go through getToken, which answers from the
 * cache or refreshes, and only then issue their own request. init must run before the first
 * getInstance, because the constructor builds the request queue from the stored context. Results
 * come back asynchronously through the callback interfaces.
 */
package com.calnovia.authorize;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.calnovia.application.NetBaseApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class AuthroizeTool {
	/**
	 * Application context set by init; it backs the Volley queue and every SharedPreferences read
	 * and write.
	 */
	private static Context context;
	/**
	 * Lazily created singleton; getInstance creates it only once, so a later init does not rebuild
	 * its queue.
	 */
	private static AuthroizeTool tool;
	/**
	 * Endpoints and client credentials read by every request builder; getParams reads them when
	 * Volley builds the request body, not when the method is called.
	 */
	public static AuthroizeConfig config;
	private RequestQueue mQueue;
	/**
	 * Initial socket timeout in milliseconds for every request. With DefaultRetryPolicy's backoff
	 * multiplier of 1.0, the single retry used by most calls waits 20 000 + 20 000 × 1.0 = 40 000
	 * ms.
	 */
	private int mTimeout = 20*1000;
	/**
	 * Values sent as account_type by unbind3rdAccountRequest to choose which linked account to
	 * remove.
	 */
	public static final int  UN_BINED_WB= 2;
	public static final int  UN_BINED_WX= 3;
	public static final int  UN_BINED_QQ= 1;
	
//	onAuthroizeBack  status解释：
//	200：返回正确
//	400：认证失败
//	404：请求失败！
//	802：无登录信息
//	803：后台异常
//	900: 认证失败
	public interface AuthroizeCallBack
	{
		/**
		 * Status is a string code. refreshToken also passes the server's own server_status
		 * through, and getTempToken reports a network failure as "404". accessToken and uid are
		 * null or empty on every failure path.
		 */
		public void onAuthroizeBack(String status,String msg,String accessToken,String uid);
	}
	
	/**
	 * Used only by sendSMS; sendSMSrequest hands the raw response body to onSendMsgError when the
	 * server rejects the request.
	 */
	public interface SendMSGCallBack
	{
		public void onSendMsgSuccess();
		public void onSendMsgError(String error_message);
	}
	
	/**
	 * Receives either the full JSON response text, a server error description, or null, depending
	 * on the path taken; see getUserInfo and editUserInfo.
	 */
	public interface UserInfoBack
	{
		public void onUserInfoBack(String info);
	}
	
	/**
	 * onNetError is called only by checkPhoneRegisted when the response body is empty; a Volley
	 * error still goes to onBindBack(false).
	 */
	public interface BindCallBack
	{
		public void onBindBack(boolean b);
		public void onNetError();
	}

	/**
	 * Uses the static context, so a null context here means init was not called first.
	 */
	private AuthroizeTool()
	{
		mQueue = Volley.newRequestQueue(context);
	}
	
	public static AuthroizeTool getInstance()
	{
		if(tool==null)
		{
			tool = new AuthroizeTool();
		}
		return tool;
	}

	/**
	 * Overwrites both statics on every call; a config swapped in later applies to all requests
	 * built afterwards.
	 */
	public static void init(Context appContext,AuthroizeConfig cfg)
	{
		context = appContext;
		config = cfg;
	}
	
	/**
	 * Each authroize* method only fills the auth_type-specific fields; sendAuthroize adds the
	 * common OAuth fields and runs both steps of the login.
	 */
	public void authroizePwd(String username,String pwd,AuthroizeCallBack callback)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth_type", "pwd");
		params.put("username", username);
		params.put("password", pwd);
		
		sendAuthroize(params, callback);
	}
	
	public void authroizePhone(String phone,String code,String areaCode,AuthroizeCallBack callback)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth_type", "phone");
		params.put("phone_zone", areaCode);
		params.put("phone", phone);
		params.put("code", code);
		
		sendAuthroize(params, callback);
	}
	
	public void authroizePhone2(String phone,String areaCode,AuthroizeCallBack callback)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth_type", "phone_secret");
		params.put("phone_zone", areaCode);
		params.put("phone", phone);
		params.put("secret", "YOUR_PHONE_SECRET");
		
		sendAuthroize(params, callback);
	}
	
	/**
	 * type becomes auth_type as given, so the server decides which third-party login flavour the
	 * uid and accessToken belong to.
	 */
	public void authroizeUid(String type,String uid,String accessToken,String app_id,AuthroizeCallBack callback)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth_type", type);
		params.put("uid", uid);
		params.put("app_id", app_id);
		params.put("access_token", accessToken);
		
		sendAuthroize(params, callback);
	}
	
	/**
	 * Sends the client secret in the first step as well as in the token exchange that follows.
	 */
	public void authroizeTmp(AuthroizeCallBack callback)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth_type", "tmp");
		params.put("client_secret", config.clientSecret);
		
		sendAuthroize(params, callback);
	}
	
	/**首次认证
	 */
	private void sendAuthroize(final Map<String, String> params,final AuthroizeCallBack callback)
	{
		// First step of the login. On server_status "200" the returned code is handed straight to
		// accessToken, so the caller's callback fires only after that second request finishes. Any
		// other status yields "803" with error_description, or server_error when that is empty,
		// and a transport error yields "400".
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,
				config.AuthroizeUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("Autho", ""+response);
						JSONObject jobj = JsonTools.getJSONObject(response);
						String status= JsonTools.getString(jobj, "server_status");
						String code = null;
						if("200".equals(status))
						{
							code = JsonTools.getString(jobj, "code");
							accessToken(code,callback);
						}else
						{
							String error_description = JsonTools.getString(jobj, "error_description");
							if(TextUtils.isEmpty(error_description))
							{
								error_description = JsonTools.getString(jobj, "server_error");
							}
							callback.onAuthroizeBack("803", error_description, null, null);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.onAuthroizeBack("400", "认证失败", null, null);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
				// The fixed OAuth fields are written first and the caller's entries afterwards, so
				// a caller key with the same name overrides a default such as state or display.
				Map<String, String> map = new HashMap<String, String>();
				map.put("client_id", config.clientId);
				map.put("response_type", "code");
				map.put("state", "3");
				map.put("display", "sdk");
				map.put("redirect_uri", config.redirectURL);
				// Timestamp is taken when Volley builds the body, so a retry carries a fresh
				// value.
				map.put("timestamp", System.currentTimeMillis()+"");

				if(params!=null)
				{
					for (Map.Entry<String, String> entry : params.entrySet()) {
						// Only keys are logged here, so passwords and codes in the values stay out
						// of the log.
						Log.e("Autho", entry.getKey()+"=>");
						map.put(entry.getKey(), entry.getValue());
					}
				}
				Log.e("Autho-MAP===>",map.keySet().toString());
				return map;
			};
		};
		// One retry with a backoff multiplier of 1.0; see mTimeout for the resulting wait.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeout, 1, 1.0f));
		mQueue.add(stringRequest);
	}
	
	/**
	 * Exchanges the one-time code for tokens with grant_type authorization_code. On "200" it
	 * persists uid, token, expiry and refresh token before reporting "200", so a getToken call
	 * made from inside the callback already sees the new session. Any other server status maps to
	 * "900".
	 */
	private void accessToken(final String code,final AuthroizeCallBack callback)
	{
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,
				config.accessTokenUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String result = response;
						JSONObject jobj = JsonTools.getJSONObject(result);
						String status= JsonTools.getString(jobj, "server_status");
						if("200".equals(status))
						{
							String accessToken = JsonTools.getString(jobj, "access_token");
							// expires_in is in seconds; getToken compares it against elapsed
							// seconds since the save time.
							int expiresIn = JsonTools.getInt(jobj, "expires_in");
							String uid = JsonTools.getString(jobj, "uid");
							String refreshToken = JsonTools.getString(jobj, "refresh_token");
							saveToken(uid,accessToken,expiresIn,refreshToken);
							callback.onAuthroizeBack("200", "认证成功", accessToken,uid);
						}else
						{
							callback.onAuthroizeBack("900", "认证失败",null,null);
						}

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.onAuthroizeBack("400", "认证失败",null,null);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("client_id", config.clientId);
				map.put("client_secret", config.clientSecret);
				map.put("grant_type", "authorization_code");
				map.put("code", code);
				map.put("redirect_uri", config.redirectURL);
				map.put("timestamp", System.currentTimeMillis()+"");
				return map;
			};
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeout, 1, 1.0f));
		mQueue.add(stringRequest);
	}
	
	/**刷新Token
	 */
	public void refreshToken(final AuthroizeCallBack callback)
	{
		// An empty stored refresh token means no login or a logOut, and yields "802" at once
		// without any network call.
		final String refreshToken = getRefreshToken();
		if(TextUtils.isEmpty(refreshToken))
		{
			callback.onAuthroizeBack("802", "无登录信息", null, null);
		}else
		{
			StringRequest stringRequest = new StringRequest(
					Request.Method.POST,
					config.accessTokenUrl,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							String result = response; 
							JSONObject jobj = JsonTools.getJSONObject(result);
							String status= JsonTools.getString(jobj, "server_status");
							if("200".equals(status))
							{
								String accessToken = JsonTools.getString(jobj, "access_token");
								int expiresIn = JsonTools.getInt(jobj, "expires_in");
								// The refresh response is not read for a uid, so the one saved at
								// login is reused.
								String uid = context.getSharedPreferences("authroize", Context.MODE_PRIVATE).getString("uid", "");
								// The refresh token just used is written back unchanged, and the
								// save time is reset, which restarts the expiry window for the new
								// access token.
								saveToken(uid,accessToken,expiresIn,refreshToken);
								callback.onAuthroizeBack("200", "认证成功", accessToken,uid);
							}else
							{
								// The server status is passed on as is, so callers may see codes
								// other than those in the status list above.
								callback.onAuthroizeBack(status, "refreshToken已过期", null,null);
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							callback.onAuthroizeBack("400", "认证失败",null,null);
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("client_id", config.clientId);
					map.put("client_secret", config.clientSecret);
					map.put("grant_type", "refresh_token");
					map.put("timestamp", System.currentTimeMillis()+"");
					// Reads the preference again at send time rather than using the value checked
					// above.
					map.put("refresh_token",getRefreshToken());
					return map;
				};
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeout, 1, 1.0f));
			mQueue.add(stringRequest);
		}
	}
	
	/** 获取refreshToken
	 */
	private String getRefreshToken()
	{
		// Empty string when no login has been saved or after logOut; checkUserLogin and
		// refreshToken both treat empty as logged out.
		return context.getSharedPreferences("authroize", Context.MODE_PRIVATE).getString("refreshToken", "");
	}
	
	/**保存Token相关信息
	 */
	private void saveToken(String uid,String token,long expiresIn,String refreshToken)
	{
		// The "time" field stores the save moment in milliseconds; getToken measures token age
		// from it.
		SharedPreferences sp = context.getSharedPreferences("authroize", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("uid",uid);
		editor.putString("token",token);
		editor.putLong("expiresIn",expiresIn);
		editor.putString("refreshToken",refreshToken);
		editor.putLong("time",System.currentTimeMillis());
		// commit writes synchronously, so the values are on disk before the success callback runs.
		editor.commit();
	}
	
	/**获取Token
	 */
	public void getToken(AuthroizeCallBack callback)
	{
		// Answers from the cache while the token is younger than expires_in minus 600 seconds, and
		// otherwise refreshes. Example: expires_in 7200 saved 6000 s ago gives 6000 < 6600, so the
		// cached token is returned; at 6700 s it refreshes.
		SharedPreferences sp = context.getSharedPreferences("authroize", Context.MODE_PRIVATE);
		long currtentTime = System.currentTimeMillis();
		// The default save time of minus one hour makes the age huge when nothing was saved, so a
		// fresh install always takes the refresh path, which then reports "802".
		long timeDelta = (currtentTime - sp.getLong("time", -3600*1000))/1000;
		// After logOut, expiresIn is 0, so the limit becomes -600 and any age triggers
		// refreshToken.
		long expiresIn = sp.getLong("expiresIn", 3600)-10*60;
		String accessToken = sp.getString("token", "");
		String uid = sp.getString("uid", "");
		if(timeDelta < expiresIn)
		{
			callback.onAuthroizeBack("200", "认证成功", accessToken, uid);
		}else
		{
			refreshToken(callback);
		}
	}
	
	/**
	 * Login state is judged only by the presence of a refresh token, not by access-token expiry.
	 */
	public boolean checkUserLogin()
	{
		boolean result = true;
		if(TextUtils.isEmpty(getRefreshToken()))
		{
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Clears the session by writing empty values rather than removing keys; the zero expiry forces
	 * getToken into refreshToken, which then reports "802". Always returns true.
	 */
	public boolean logOut()
	{
		boolean result = true;
		SharedPreferences sp = context.getSharedPreferences("authroize", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("uid","");
		editor.putString("token","");
		editor.putLong("expiresIn",0);
		editor.putString("refreshToken","");
		editor.putLong("time",System.currentTimeMillis());
		editor.commit();
		return result;
	}
	
	public void getUserInfo(final UserInfoBack callback)
	{
		// getToken may answer synchronously from the cache or later from a refresh, so the
		// user-info request is sent from inside its callback.
		getToken(new AuthroizeCallBack() {
			
			@Override
			public void onAuthroizeBack(String status_callback, String msg, final String accessToken,
					final String uid) {
				// Only a "400" from getToken reaches the caller, after the application-level
				// logout; other failure codes return without calling onUserInfoBack.
				if(!"200".equals(status_callback))
				{
					if("400".equals(status_callback))
					{
						((NetBaseApplication)(context.getApplicationContext())).logoutID();
						callback.onUserInfoBack(null);
					}
					return;
				}

				StringRequest stringRequest = new StringRequest(
						Request.Method.POST,
						config.UserInfoUrl,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								Log.e("Autho", ""+response);
								String result = response; 
								JSONObject jobj = JsonTools.getJSONObject(result);
								String status= JsonTools.getString(jobj, "server_status");
								if("200".equals(status))
								{
									callback.onUserInfoBack(result);
								}else
								{
									String error_description = JsonTools.getString(jobj, "error_description");
									if(TextUtils.isEmpty(error_description))
									{
										error_description = JsonTools.getString(jobj, "server_error");
									}
									// Server errors arrive through the same method as success, as
									// plain error text instead of the JSON body.
									callback.onUserInfoBack(error_description);
								}
							}
						},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								callback.onUserInfoBack(null);
							}
						}) {
					@Override
					protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("access_token", accessToken);
						map.put("uid", uid);
						Log.e("test", "uid:"+uid);
						map.put("timestamp", System.currentTimeMillis()+"");
						return map;
					};
				};
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeout, 1, 1.0f));
				mQueue.add(stringRequest);
			}
		});
	}
	
	public void editUserInfo(final UserInfoBack callback, final String password, final String nick_name, final String email, final String gender,final String avatar_large,
			final String address, final String brief, final String birth)
	{
		// Passes an empty real name, which getParams skips, so real_name is not sent.
		editUserInfo(callback,password, nick_name, email, gender, avatar_large, address, brief, birth,"");
	}

	public void editUserInfo(final UserInfoBack callback,final String password,final String nick_name,final String email,final String gender,final String avatar_large,
			final String address, final String brief, final String birth, final String realName)
	{
		getToken(new AuthroizeCallBack() {
			
			@Override
			public void onAuthroizeBack(String status_callback, String msg, final String accessToken,
					final String uid) {
				Log.e("Autho","editUserInfo getToken:"+status_callback);
				// Unlike getUserInfo, every token failure is reported here as null.
				if(!"200".equals(status_callback))
				{
					callback.onUserInfoBack(null);
					return;
				}

				StringRequest stringRequest = new StringRequest(
						Request.Method.POST,
						config.EditUserInfoUrl,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								Log.e("Autho", ""+response);
								String result = response; 
								JSONObject jobj = JsonTools.getJSONObject(result);
								String status= JsonTools.getString(jobj, "server_status");
								if("200".equals(status))
								{
									callback.onUserInfoBack(result);
								}else
								{
									callback.onUserInfoBack(null);
								}
							}
						},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								callback.onUserInfoBack(null);
							}
						}) {
					@Override
					protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("access_token", accessToken);
						map.put("uid", uid);
						map.put("timestamp", System.currentTimeMillis()+"");
						// Each empty or null field is left out of the request, so only the
						// supplied fields are sent.
						if(!TextUtils.isEmpty(password))
						{
							map.put("password",password);
						}
						if(!TextUtils.isEmpty(nick_name))
						{
							map.put("nick_name",nick_name);
						}
						if(!TextUtils.isEmpty(email))
						{
							map.put("email",email);
						}
						if(!TextUtils.isEmpty(gender))
						{
							map.put("gender",gender);
						}
						if(!TextUtils.isEmpty(avatar_large))
						{
							map.put("avatar_large",avatar_large);
							// One image value is sent as both the large and the small avatar.
							map.put("avatar_small",avatar_large);
						}
						if(!TextUtils.isEmpty(address))
						{
							map.put("address_normal",address);
						}
						if(!TextUtils.isEmpty(brief))
						{
							map.put("brief",brief);
						}
						if(!TextUtils.isEmpty(birth))
						{
							map.put("birthday",birth);
						}
						
						if(!TextUtils.isEmpty(realName))
						{
							map.put("real_name",realName);
						}
						
						// Builds a query-style string only for logging; it keeps a trailing "&"
						// and masks the two credential values. The map actually sent is unchanged.
						String param = "";
						if (null != map && map.size() > 0) {
							Iterator<Entry<String, String>> iter = map.entrySet().iterator();
							while (iter.hasNext()) {
								Map.Entry<String, String> entry = iter.next();
								String key = entry.getKey();
								String val = entry.getValue();
								// keep credentials out of the log
								if("password".equals(key) || "access_token".equals(key)) val = "***";
								param+=key;
								param+="=";
								param+=val;
								param+="&";
							}
						}
						Log.e("Autho", "editUserInfo send:"+config.EditUserInfoUrl+"?"+param);
						return map;
					};
				};
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeout, 1, 1.0f));
				mQueue.add(stringRequest);
				Log.e("Autho", "editUserInfo send:"+config.EditUserInfoUrl);
			}
		});
	}
	
	public void bindPhone(final String phone,final String phoneZone,final String code,final BindCallBack callback)
	{
		
		getToken(new AuthroizeCallBack() {
			
			@Override
			public void onAuthroizeBack(String status_callback, String msg, final String accessToken,
					final String uid) {
				if(!"200".equals(status_callback))
				{
					callback.onBindBack(false);
					return;
				}

				StringRequest stringRequest = new StringRequest(
						Request.Method.POST,
						config.bindUrlPhone,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								Log.e("Autho", ""+response);
								String result = response;
								JSONObject jobj = JsonTools.getJSONObject(result);
								String status = JsonTools.getString(jobj, "server_status");
								String result_s = JsonTools.getString(jobj, "status");
								// Success needs both server_status "200" and a body status of "1";
								// anything else, including a missing field, reports false.
								if("200".equals(status)&&"1".equals(result_s))
								{
									callback.onBindBack(true);
								}else
								{
									callback.onBindBack(false);
								}
							}
						},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								callback.onBindBack(false);
							}
						}) {
					@Override
					protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("access_token", accessToken);
						map.put("uid", uid);
						map.put("phone_zone", phoneZone);
						map.put("phone", phone);
						map.put("code", code);
						map.put("timestamp", System.currentTimeMillis()+"");
						return map;
					};
				};
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeout, 1, 1.0f));
				mQueue.add(stringRequest);
			}
		});
	}
	public void bind3rdAccountRequest(final String type,final String uid_3rd,final String token_3rd,final BindCallBack callback)
	{
		Log.e("yk","bind3rdAccountRequest");
		getToken(new AuthroizeCallBack() {

			@Override
			public void onAuthroizeBack(String status_callback, String msg, final String accessToken,
					final String uid) {
				Log.e("yk","getToken"+status_callback);
				if(!"200".equals(status_callback))
				{
					callback.onBindBack(false);
					return;
				}
				// Any type other than "xl", "qq" or "wx" falls back to bindUrlSINA.
				String url = config.bindUrlSINA;
				if("xl".equals(type))
				{
					url = config.bindUrlSINA;
				}else if("qq".equals(type))
				{
					url = config.bindUrlQQ;
				}else if("wx".equals(type))
				{
					url = config.bindUrlWX;
				}
				
				StringRequest stringRequest = new StringRequest(
						Request.Method.POST,
						url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								Log.e("Autho", ""+response);
								String result = response; 
								JSONObject jobj = JsonTools.getJSONObject(result);
								String status= JsonTools.getString(jobj, "server_status");
								String result_s = JsonTools.getString(jobj, "status");
								if("200".equals(status)&&"1".equals(result_s))
								{
									callback.onBindBack(true);
								}else
								{
									callback.onBindBack(false);
								}
							}
						},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								callback.onBindBack(false);
							}
						}) {
					@Override
					protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("access_token", accessToken);
						map.put("uid", uid);
						// Field names come from the type prefix; for example, type "qq" sends
						// qq_uid and qq_access_token.
						map.put(type+"_uid",uid_3rd);
						
						map.put(type+"_access_token",token_3rd);
						map.put("timestamp", System.currentTimeMillis()+"");
						
						Log.e("yk", "uid:"+uid);
						Log.e("yk", type+"_uid:"+uid_3rd);
						
						return map;
					};
				};
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeout, 1, 1.0f));
				mQueue.add(stringRequest);
				Log.e("yk", "send "+url);
			}});
	}
	
	public void unbind3rdAccountRequest(final int account_type,final BindCallBack callback)
	{
		getToken(new AuthroizeCallBack() {
			
			@Override
			public void onAuthroizeBack(String status_callback, String msg, final String accessToken,
					final String uid) {
				Log.e("yk","getToken"+status_callback);
				if(!"200".equals(status_callback))
				{
					callback.onBindBack(false);
					return;
				}
				Log.e("yk","unbind3rdAccountRequest");
				StringRequest stringRequest = new StringRequest(
						Request.Method.POST,
						config.unbindThiedAccount,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String result) {
								Log.e("unbind3rdAccountRequest", ""+result);
								JSONObject jobj = JsonTools.getJSONObject(result);
								String status = JsonTools.getString(jobj, "server_status");
								String result_s = JsonTools.getString(jobj, "status");
								if("200".equals(status)&&"1".equals(result_s))
								{
									callback.onBindBack(true);
								}else
								{
									callback.onBindBack(false);
								}
							}
						},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								callback.onBindBack(false);
							}
						}) {
					@Override
					protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("access_token", accessToken);
						map.put("uid", uid);
						// account_type is sent as a decimal string, for example UN_BINED_WX gives
						// "3".
						map.put("account_type", account_type+"");
						map.put("timestamp", System.currentTimeMillis()+"");
						return map;
					};
				};
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeout, 1, 1.0f));
				mQueue.add(stringRequest);
			}
			
		});
	}
	
	/**
	 * Needs no user token, so it can run before login; the phone, zone and code are written to the
	 * log.
	 */
	public void checkPhoneCode(final String phoneZone, final String phone, final String code,final BindCallBack callback)
	{
		Log.e("yk","checkPhoneRegisted:"+"phoneZone:"+phoneZone+" phone:"+phone+" code:"+code);
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,
				config.checkPhoneCode,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.e("checkPhoneRegisted", ""+result);
						JSONObject jobj = JsonTools.getJSONObject(result);
						String status = JsonTools.getString(jobj, "server_status");
						String result_s = JsonTools.getString(jobj, "status");
						if("200".equals(status)&&"1".equals(result_s))
						{
							callback.onBindBack(true);
						}else
						{
							callback.onBindBack(false);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.onBindBack(false);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone_zone",phoneZone);
				map.put("phone",phone);
				map.put("code",code);
				map.put("timestamp", System.currentTimeMillis()+"");
				return map;
			};
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeout, 1, 1.0f));
		mQueue.add(stringRequest);
	}
	
	public void checkPhoneRegisted(final String phoneZone, final String phone,final BindCallBack callback)
	{
		Log.e("yk","checkPhoneRegisted");
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,
				config.checkPhoneBind,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.e("checkPhoneRegisted", ""+result);
						// An empty body goes to onNetError, while a transport error goes to
						// onBindBack(false), so callers see two different failure signals.
						if(!TextUtils.isEmpty(result))
						{
							JSONObject jobj = JsonTools.getJSONObject(result);
							String status = JsonTools.getString(jobj, "server_status");
							String result_s = JsonTools.getString(jobj, "status");
							if("200".equals(status)&&"1".equals(result_s))
							{
								callback.onBindBack(true);
							}else
							{
								callback.onBindBack(false);
							}
						}else
						{
							callback.onNetError();
						}
					}

				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.onBindBack(false);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone_zone",phoneZone);
				map.put("phone",phone);
				map.put("timestamp", System.currentTimeMillis()+"");
				return map;
			};
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeout, 1, 1.0f));
		mQueue.add(stringRequest);
	}
	
	public void sendSMS(final String phoneZone,final String phone,final SendMSGCallBack sendMSGCallBack)
	{
		// SMS sending is authorised by the app-level temporary token, not by a user session.
		getTempToken(new AuthroizeCallBack() {
			
			@Override
			public void onAuthroizeBack(String status, String msg, String accessToken, String uid) {
				if("200".equals(status))
				{
					sendSMSrequest(phoneZone, phone, accessToken, sendMSGCallBack);
				}else
				{
					// Only the network-failure code "404" is reported; any other non-200 status
					// ends without a callback.
					if("404".equals(status))
					{
						if(sendMSGCallBack!=null)
							sendMSGCallBack.onSendMsgError("无网络访问，请检查网络连接");
					}
				}
			}
		});
		
	}
	
	public void getTempToken(final AuthroizeCallBack callback)
	{
		// Mirrors getToken's cache check, with the same 600-second margin and never-saved default,
		// but against the separate "authroize_tmp" file.
		SharedPreferences sp = context.getSharedPreferences("authroize_tmp", Context.MODE_PRIVATE);
		long currtentTime = System.currentTimeMillis();
		long timeDelta = (currtentTime - sp.getLong("time",-3600*1000))/1000;
		long expiresIn = sp.getLong("expiresIn", 3600)-10*60;
		String accessToken = sp.getString("token", "");
		if(timeDelta < expiresIn)
		{
			// uid is always empty because a client-credentials token belongs to no user.
			callback.onAuthroizeBack("200","", accessToken,"");
		}else
		{
			StringRequest stringRequest = new StringRequest(
					Request.Method.POST,
					config.accessTokenUrl,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							String result = response; 
							JSONObject jobj = JsonTools.getJSONObject(result);
							String status= JsonTools.getString(jobj, "server_status");
							// Stays empty unless the status is "200", and is saved in either case
							// together with the response's expires_in.
							String accessToken = "";
							if("200".equals(status))
							{
								accessToken= JsonTools.getString(jobj, "access_token");
							}
							int expiresIn = JsonTools.getInt(jobj, "expires_in");
							saveTempToken(accessToken, expiresIn);
							// The server status is forwarded unchanged, so a rejection reaches
							// sendSMS as that status and not as "404".
							callback.onAuthroizeBack(status,"",accessToken,"");
						
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("yk","onFailure "+error);
							callback.onAuthroizeBack("404","","","");
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("client_id", config.clientId);
					map.put("client_secret", config.clientSecret);
					// client_credentials needs only the client id and secret, with no user data.
					map.put("grant_type", "client_credentials");
					map.put("timestamp", System.currentTimeMillis()+"");
					return map;
				};
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeout, 1, 1.0f));
			mQueue.add(stringRequest);
			Log.e("yk", "send "+config.accessTokenUrl);
		}
	}
	
	private void saveTempToken(String token,long expiresIn)
	{
		// Writes to a file separate from the user session, so logOut does not clear this token.
		SharedPreferences sp = context.getSharedPreferences("authroize_tmp", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("token",token);
		editor.putLong("expiresIn",expiresIn);
		editor.putLong("time",System.currentTimeMillis());
		editor.commit();
	}
	
	private void sendSMSrequest(final String phoneZone,final String phone,final String access_token,final SendMSGCallBack sendMSGCallBack)
	{
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,
				config.smsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("Autho", ""+response);
						String result = response; 
						JSONObject jobj = JsonTools.getJSONObject(result);
						String status= JsonTools.getString(jobj, "server_status");
						String result_s = JsonTools.getString(jobj, "status");
						if("200".equals(status)&&"1".equals(result_s))
						{
							Log.e("yk","sendSMSrequest OK ");
							if(sendMSGCallBack!=null)
								sendMSGCallBack.onSendMsgSuccess();
						}else
						{
							Log.e("yk","sendSMSrequest FAIL ");
							if(sendMSGCallBack!=null)
								sendMSGCallBack.onSendMsgError(result);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(sendMSGCallBack!=null)
							sendMSGCallBack.onSendMsgError("");
						Log.e("yk","Err "+error.toString());
						Log.e("yk","Err "+error.getCause());
						Log.e("yk","Err "+error.getLocalizedMessage());
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("access_token", access_token);
				map.put("phone_zone",phoneZone);
				map.put("phone",phone);
				map.put("timestamp", System.currentTimeMillis()+"");
				return map;
			};
		};
		// Zero retries, so after a timeout only one SMS request has been sent and the error is
		// reported once.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeout, 0, 1.0f));
		mQueue.add(stringRequest);
		Log.e("yk", "send "+config.smsUrl+"?");
	}

	
}
