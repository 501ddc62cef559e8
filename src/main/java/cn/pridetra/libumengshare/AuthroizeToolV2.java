/*
 * Client for an OAuth-style account server that logs a user in, caches tokens in SharedPreferences
 * and attaches them to later API calls. init must run first, because every method reads the static
 * context, config and NetSender it sets. A login goes through sendAuthroize to get a one-time
 * code. accessToken then exchanges that code, and saveToken stores uid, token, lifetime, refresh
 * token and save time in the "authroize" preferences. getToken serves that cached token while it
 * has more than ten minutes left and otherwise calls refreshToken; the user-info, edit and bind
 * calls all start from getToken, while SMS sending uses a separate client-credentials token that
 * getTempToken caches in "authroize_tmp".
 */
package cn.pridetra.libumengshare;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.calnovia.net.NetSender;

import com.calnovia.authorize.JsonTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AuthroizeToolV2 {


    /**
     * Set only by init, and every preference read and write goes through it, so calling a token
     * method before init throws a NullPointerException.
     */
    private static Context context;

    /**
     * Endpoint URLs and client credentials read each time a request is built.
     */
    public static AuthShareConfig config;
    /**
     * Shared sender obtained in init; every request in this class goes through it.
     */
    public static NetSender sender;

    private static AuthroizeToolV2 tool;


    private AuthroizeToolV2() {
    }

    /**
     * Creates the instance lazily on the first call. It holds no state of its own; the static
     * fields set by init are what every method uses.
     */
    public static AuthroizeToolV2 getInstance() {

        if (tool == null) {
            tool = new AuthroizeToolV2();
        }

        return tool;
    }


    /**
     * Must be called before any other method. Calling it again replaces the context, config and
     * sender for every user of the shared instance.
     */
    public static void init(Context context1, AuthShareConfig config1) {

        context = context1;
        config = config1;

        sender = NetSender.getInstance(context);

    }


    // 所有请求都以 NetSender 的请求方式 1 发送
    public void sendByGet(final String url, final Map<String, String> params, final NetSender.OnRequestBack callback) {

        // Waits for getToken, then writes the token into the caller's map as access_token and the
        // uid as uid, userId and myUserId before sending. The map is changed in place, so it must
        // be mutable and non-null. The status is not examined, so when getToken fails the null
        // token and uid are put as they are.
        getToken(new AuthroizeCallBack() {
            @Override
            public void onAuthroizeBack(String status, String msg, String accessToken, String uid) {
                params.put("access_token", accessToken);
                params.put("uid", uid);
                params.put("userId", uid);
                params.put("myUserId", uid);
                sender.send(1, url, params, callback);

            }
        });
    }
    /**
     * Builds and sends exactly as sendByGet does, with the same sender method and the same four
     * token keys added to the caller's map.
     */
    public void sendByPost(final String url, final Map<String, String> params, final NetSender.OnRequestBack callback) {

        getToken(new AuthroizeCallBack() {
            @Override
            public void onAuthroizeBack(String status, String msg, String accessToken, String uid) {
                params.put("access_token", accessToken);
                params.put("uid", uid);
                params.put("userId", uid);
                params.put("myUserId", uid);
                sender.send(1, url, params, callback);

            }
        });
    }


    /**
     * Password login. The three entries are merged over the common authorize parameters in
     * sendAuthroize, and a successful reply continues into the code-for-token exchange.
     */
    public void authroizePwd( String username, String pwd ,AuthroizeCallBack callBack){

        Map<String, String> params = new HashMap<>();
        params.put("auth_type","pwd");
        params.put("username",username);
        params.put("password",pwd);

        sendAuthroize(params,callBack);

    }


    /**
     * Phone login with an SMS code; areaCode is sent as phone_zone. The result reaches callBack
     * through the same sendAuthroize and accessToken chain.
     */
    public void authroizePhone(String phone, String code,String areaCode, AuthroizeCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_type", "phone");
        params.put("phone_zone", areaCode);
        params.put("phone", phone);
        params.put("code", code);

        sendAuthroize(params, callBack);



    }

    /**
     * Login with a third-party account. type becomes auth_type verbatim, and the platform uid and
     * access token are sent alongside it.
     */
    public void authroizeUid(String type,String uid,String accessToken,AuthroizeCallBack callBack) {

        Map<String, String> params = new HashMap<>();
        params.put("auth_type",type);
        params.put("uid",uid);
        params.put("access_token", accessToken);

        sendAuthroize(params,callBack);

    }


    /**
     * Requests a code with auth_type tmp and sends the client secret with it. A success still
     * stores the resulting tokens as the logged-in user through accessToken.
     */
    public void authroizeTmp(AuthroizeCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_type", "tmp");
        params.put("client_secret", config.clientSecret);

        sendAuthroize(params, callBack);


    }


    /**
     * First step of every login. It sends client_id, response_type=code, state, display and a
     * timestamp to AuthroizeUrl, with the caller's entries merged on top. On server_status "200"
     * it passes the returned code to accessToken. Any other status gives "803" with
     * error_description, or server_error when that is empty, and a transport failure gives "400".
     */
    private void sendAuthroize(Map<String, String> two, final AuthroizeCallBack callBack) {

        Map<String, String> params = new HashMap<>();

        params.put("client_id", config.clientId);
        params.put("response_type", "code");
        params.put("state", "3");
        params.put("display", "sdk");

        // Milliseconds since the epoch, sent as a decimal string.
        params.put("timestamp", System.currentTimeMillis() + "");


        // Entries from two are copied after the defaults, so a caller key such as state overwrites
        // the default value. A null map sends only the defaults.
        if (two != null) {
            for (Map.Entry<String,String> entry:two.entrySet()) {
                // Only the keys are logged, not values such as passwords.
                Log.d("Autho",entry.getKey()+"=>");

                params.put(entry.getKey(), entry.getValue());
            }

        }

        sender.send(1, config.AuthroizeUrl, params, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {

                Log.d("Author",""+result);

                // server_status holds the outcome as a string, so "200" is compared as text rather
                // than as a number.
                JSONObject jobj = JsonTools.getJSONObject(result);

                String status = JsonTools.getString(jobj, "server_status");
                if ("200".equals(status)) {
                    String code = JsonTools.getString(jobj, "code");
                    accessToken(code, callBack);
                } else {

                    String error_description = JsonTools.getString(jobj, "error_description");
                    if (TextUtils.isEmpty(error_description)) {
                        error_description = JsonTools.getString(jobj, "server_error");
                    }

                    callBack.onAuthroizeBack("803", error_description, null, null);
                }

            }

            @Override
            public void onFail(int errorCode, String errorInfo) {

                callBack.onAuthroizeBack("400", "认证失败", null, null);

            }
        });


    }


    /**
     * Second login step: trades the one-time code for tokens with the authorization_code grant. On
     * server_status "200" it stores uid, access token, expires_in and refresh token, then calls
     * back with "200". Any other status gives "900" and a transport failure gives "400".
     */
    private void accessToken(String code, final AuthroizeCallBack callBack) {

        Map<String, String> params = new HashMap<>();

        params.put("client_id", config.clientId);
        params.put("client_secret", config.clientSecret);
        params.put("grant_type", "authorization_code");
        params.put("code", code);
        params.put("timestamp", System.currentTimeMillis() + "");

        sender.send(1, config.accessTokenUrl, params, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {


                JSONObject jobj = JsonTools.getJSONObject(result);

                String status = JsonTools.getString(jobj, "server_status");
                Log.d("Autho","server_status:"+status);
                if ("200".equals(status)) {

                    String accessToken = JsonTools.getString(jobj, "access_token");
                    int expiresIn = JsonTools.getInt(jobj, "expires_in");
                    String uid = JsonTools.getString(jobj, "uid");
                    String refreshToken = JsonTools.getString(jobj, "refresh_token");

                    // Saved before the callback, so a getToken call made from inside the callback
                    // already finds the new token.
                    saveToken(uid, accessToken, expiresIn, refreshToken);

                    callBack.onAuthroizeBack("200", "认证成功", accessToken, uid);

                } else {
                    callBack.onAuthroizeBack("900", "认证失败", null, null);
                }

            }

            @Override
            public void onFail(int errorCode, String errorInfo) {

                callBack.onAuthroizeBack("400", "认证失败", null, null);

            }
        });


    }


    /**
     * Gets a new access token with the stored refresh token. When none is stored (never logged in,
     * or after logOut) it answers "802" without sending a request. A rejected refresh gives "801"
     * and a transport failure gives "400".
     */
    public void refreshToken( final AuthroizeCallBack callBack) {

        String refreshToken = getRefreshToken();
        Log.d("Autho",TextUtils.isEmpty(refreshToken)+"!!!");
        if (TextUtils.isEmpty(refreshToken)) {
            callBack.onAuthroizeBack("802", "无登录信息", null, null);
        }else {


        Map<String, String> params = new HashMap<>();
        params.put("client_id", config.clientId);
        params.put("client_secret", config.clientSecret);
        params.put("grant_type", "refresh_token");
        params.put("timestamp", System.currentTimeMillis() + "");
        // getRefreshToken is read again here and returns the same stored value held in
        // refreshToken above.
        params.put("refresh_token", getRefreshToken());

        sender.send(1, config.accessTokenUrl, params, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {

                JSONObject jobj = JsonTools.getJSONObject(result);

                String status = JsonTools.getString(jobj, "server_status");
                Log.d("Autho","server_status:"+status);
                if ("200".equals(status)) {

                    String accessToken = JsonTools.getString(jobj, "access_token");
                    int expiresIn = JsonTools.getInt(jobj, "expires_in");


                    // The refresh reply is not read for a uid; the uid from the last saveToken is
                    // reused.
                    SharedPreferences sp = context.getSharedPreferences("authroize", Context.MODE_PRIVATE);

                    String uid = sp.getString("uid", "");

                    // The refresh token that was sent is stored again unchanged, because the
                    // reply's refresh_token field is not read; the save time is reset to now.
                    saveToken(uid, accessToken, expiresIn, refreshToken);
                    callBack.onAuthroizeBack("200", "认证成功", accessToken, uid);

                } else {
                    callBack.onAuthroizeBack("801", "refreshToken已过期", null, null);
                }

            }

            @Override
            public void onFail(int errorCode, String errorInfo) {

                callBack.onAuthroizeBack("400", "认证失败", null, null);

            }
        });
    }

    }

    /**
     * Returns the stored refresh token, or an empty string when none was saved. checkUserLogin and
     * refreshToken treat an empty value as logged out.
     */
    private String getRefreshToken() {

        SharedPreferences sp = context.getSharedPreferences("authroize", Context.MODE_PRIVATE);

        String refreshToken = sp.getString("refreshToken", "");

        return refreshToken;


    }

    /**
     * Writes all five login values in one commit. time is the save moment in milliseconds, which
     * getToken subtracts from the current time to age the token. commit writes synchronously, so
     * the values are stored when it returns.
     */
    private void saveToken(String uid, String token, long expiresIn, String refreshToken) {

        SharedPreferences sp = context.getSharedPreferences("authroize", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uid", uid);
        editor.putString("token", token);
        editor.putLong("expiresIn", expiresIn);
        editor.putString("refreshToken", refreshToken);
        editor.putLong("time", System.currentTimeMillis());

        editor.commit();
    }

    /**
     * Chooses between the cached token and a refresh by comparing the token's age in seconds with
     * expiresIn minus a 600-second margin. Example: with expires_in 7200 saved 5000 s ago, 5000 <
     * 6600, so the cached token is returned with "200" and no request is made. At 7000 s it calls
     * refreshToken instead.
     */
    public void getToken(AuthroizeCallBack callBack) {

        SharedPreferences sp = context.getSharedPreferences("authroize", Context.MODE_PRIVATE);
        long currtentTime = System.currentTimeMillis();
        // With nothing saved, the default time of one hour before the epoch makes timeDelta about
        // now/1000 + 3600 seconds. That is far above the default threshold of 3600 - 600 = 3000,
        // so a first call goes to refreshToken.
        long oldTime = sp.getLong("time", -3600 * 1000);

        long timeDelta = (currtentTime - oldTime) / 1000;

        // After logOut expiresIn is 0, which gives a threshold of -600 that any later age exceeds.
        // The empty token is therefore not returned, and refreshToken reports "802".
        long expiresIn = sp.getLong("expiresIn", 3600) - 600;

        String accessToken = sp.getString("token", "");
        String uid = sp.getString("uid", "");

        if (timeDelta < expiresIn) {
            // 判断accessToken 是否过期
            callBack.onAuthroizeBack("200", "认证成功", accessToken, uid);

        } else {
            // 判断 refreshToken 是否过期

            refreshToken(callBack);

        }

    }

    /**
     * Reports logged in only when a stored refresh token is non-empty. No request is made and
     * neither expiry is checked.
     */
    public boolean checkUserLogin(){
        boolean result=true;
        String refreshToken=getRefreshToken();

        if (TextUtils.isEmpty(refreshToken))
        {
            result=false;

        }

        return result;
    }

    /**
     * Clears the stored login by overwriting each value rather than removing the keys. Setting
     * expiresIn to 0 keeps getToken from returning the empty token. Returns true in every case.
     */
    public boolean logOut(){
        boolean result=true;
        SharedPreferences sp = context.getSharedPreferences("authroize", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uid", "");
        editor.putString("token", "");
        editor.putLong("expiresIn", 0);
        editor.putString("refreshToken", "");
        editor.putLong("time", System.currentTimeMillis());
        editor.commit();
        return result;
    }


    /**
     * Fetches the profile using a valid token. The callback gets the raw JSON on server_status
     * "200" and the server's error_description or server_error text on any other status. It gets
     * null when no token can be obtained or the request fails.
     */
    public void getUserInfo(final UserInfoBack callback) {

        getToken(new AuthroizeCallBack() {
            @Override
            public void onAuthroizeBack(String status_callback, String msg, String accessToken, String uid) {

                if ("200".equals(status_callback)) {

                    Map<String, String> map = new HashMap<>();
                    map.put("access_token", accessToken);
                    map.put("uid", uid);
                    map.put("timestamp", System.currentTimeMillis() + "");

                    sender.send(1, config.UserInfoUrl, map, new NetSender.OnRequestBack() {
                        @Override
                        public void onSuccess(String result) {

                            Log.d("Autho",""+result);

                            JSONObject jobj = JsonTools.getJSONObject(result);
                            String status = JsonTools.getString(jobj, "server_status");

                            if ("200".equals(status)) {
                                callback.onUserInfoBack(result);
                            } else {
                                String error_description = JsonTools.getString(jobj, "error_description");

                                if (TextUtils.isEmpty(error_description)) {
                                    error_description = JsonTools.getString(jobj, "server_error");
                                }
                                callback.onUserInfoBack(error_description);
                            }

                        }

                        @Override
                        public void onFail(int errorCode, String errorInfo) {
                            callback.onUserInfoBack(null);
                        }
                    });

                } else {
                    callback.onUserInfoBack(null);
                }

            }
        });

    }

    /**
     * Updates the profile. Only non-empty arguments are added, so an empty or null one is left out
     * of the request, and address is sent as address_normal. The callback gets the raw reply on
     * server_status "200", and null on any other status, a failed request or a missing token.
     */
    public void editUserInfo(final UserInfoBack callback,final String password,
                             final String nick_name,final String email,
                             final String gender ,final String avatar_large,
                             final String avatar_small,final String address) {

        getToken(new AuthroizeCallBack() {
            @Override
            public void onAuthroizeBack(String status_callback, String msg, String accessToken, String uid) {
                Log.d("Autho","editUserInfo getToken:"+status_callback);
                if ("200".equals(status_callback)) {

                    Map<String, String> map = new HashMap<>();
                    map.put("access_token", accessToken);
                    map.put("uid", uid);
                    map.put("timestamp", System.currentTimeMillis() + "");

                    if(!TextUtils.isEmpty(password)){
                        map.put("password", password);
                    }
                    if(!TextUtils.isEmpty(nick_name)){
                        map.put("nick_name", nick_name);
                    }
                    if(!TextUtils.isEmpty(email)){
                        map.put("email", email);
                    }
                    if(!TextUtils.isEmpty(gender)){
                        map.put("gender", gender);
                    }
                    if(!TextUtils.isEmpty(avatar_large)){
                        map.put("avatar_large", avatar_large);
                    }
                    if(!TextUtils.isEmpty(avatar_small)){
                        map.put("avatar_small", avatar_small);
                    }
                    if(!TextUtils.isEmpty(address)){
                        map.put("address_normal", address);
                    }
                    // Builds only a log line listing the parameter names, each followed by &.
                    // Values are not included, and param is not sent.
                    String param = "";
                    if (map != null && map.size() > 0) {
                        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, String> entry = iter.next();
                            String key = entry.getKey();
                            param += key;
                            param += "&";
                        }
                    }
                    Log.d("Autho","editUserInfo send:"+config.EditUserInfoUrl+"?"+param);
                    sender.send(1, config.EditUserInfoUrl, map, new NetSender.OnRequestBack() {
                        @Override
                        public void onSuccess(String result) {

                            Log.d("Autho",""+result);

                            JSONObject jobj = JsonTools.getJSONObject(result);
                            String status = JsonTools.getString(jobj, "server_status");

                            if ("200".equals(status)) {
                                callback.onUserInfoBack(result);
                            } else {
                                callback.onUserInfoBack(null);
                            }

                        }

                        @Override
                        public void onFail(int errorCode, String errorInfo) {
                            callback.onUserInfoBack(null);
                        }
                    });

                } else {
                    callback.onUserInfoBack(null);
                }

            }
        });

    }

    /**
     * Binds a phone number to the logged-in account. Success needs both server_status "200" and a
     * status field of "1"; every other outcome, including a token failure, gives false.
     */
    public void bindPhone(String phone, String phoneZone, String code, final BindCallBack callBack) {

        getToken(new AuthroizeCallBack() {
            @Override
            public void onAuthroizeBack(String status_callback, String msg, String accessToken, String uid) {

                if ("200".equals(status_callback)) {

                    Map<String, String> map = new HashMap<>();
                    map.put("access_token", accessToken);
                    map.put("uid", uid);
                    map.put("phone_zone", phoneZone);
                    map.put("phone", phone);
                    map.put("code", code);
                    map.put("timestamp", System.currentTimeMillis() + "");

                    sender.send(1, config.bindUrlPhone, map, new NetSender.OnRequestBack() {
                        @Override
                        public void onSuccess(String result) {

                            Log.d("Autho",""+result);

                            JSONObject jobj = JsonTools.getJSONObject(result);
                            String status = JsonTools.getString(jobj, "server_status");
                            String result_s = JsonTools.getString(jobj, "status");

                            if (("200".equals(status)) && ("1".equals(result_s))) {
                                callBack.onBindBack(true);
                            } else {
                                callBack.onBindBack(false);
                            }

                        }

                        @Override
                        public void onFail(int errorCode, String errorInfo) {
                            callBack.onBindBack(false);
                        }
                    });

                } else {
                    callBack.onBindBack(false);
                }

            }
        });

    }

    /**
     * Receives the raw reply, an error text or null, depending on the method and the outcome.
     */
    public interface UserInfoBack {
        void onUserInfoBack(String info);
    }

    /**
     * Binds a third-party account. type selects the URL and prefixes the parameter names: "qq"
     * sends qq_uid and qq_access_token to bindUrlQQ, and "wx" uses bindUrlWX. "xl" or any other
     * value uses bindUrlSINA. Success needs server_status "200" and status "1".
     */
    public void bind3rdAccountRequest(final String type, final String uid_3rd, final String token_3rd, final BindCallBack callBack){

        Log.v("yk","bind3rdAccountRequest");
        getToken(new AuthroizeCallBack() {
            @Override
            public void onAuthroizeBack(String status_callback, String msg, String accessToken, String uid) {
                Log.v("yk","getToken"+status_callback);
                if ("200".equals(status_callback)) {

                    // bindUrlSINA is the default, so an unmatched type is still sent to that URL,
                    // with parameter names built from its own prefix.
                    String url=config.bindUrlSINA;
                    if("xl".equals(type)){
                        url=config.bindUrlSINA;
                    }else if("qq".equals(type)){
                        url=config.bindUrlQQ;
                    }else if("wx".equals(type)){
                        url=config.bindUrlWX;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("access_token", accessToken);
                    map.put("uid", uid);
                    map.put(type+"_uid", uid_3rd);
                    map.put(type+"_access_token", token_3rd);
                    map.put("timestamp", System.currentTimeMillis() + "");
                    Log.v("yk","uid:"+uid);
                    Log.v("yk",type+"_uid:"+uid_3rd);

                    sender.send(1, url, map, new NetSender.OnRequestBack() {
                        @Override
                        public void onSuccess(String result) {

                            Log.d("Autho",""+result);

                            JSONObject jobj = JsonTools.getJSONObject(result);
                            String status = JsonTools.getString(jobj, "server_status");
                            String result_s = JsonTools.getString(jobj, "status");

                            if (("200".equals(status)) && ("1".equals(result_s))) {
                                callBack.onBindBack(true);
                            } else {
                                callBack.onBindBack(false);
                            }

                        }

                        @Override
                        public void onFail(int errorCode, String errorInfo) {
                            callBack.onBindBack(false);
                        }
                    });
                    Log.v("yk","send "+ url);

                } else {
                    callBack.onBindBack(false);
                }

            }
        });

    }


    /**
     * When no temporary token is obtained, nothing is sent and sendMSGCallBack receives false.
     */
    public void sendSMS(final String phoneZone,final String phone, final SendMSGCallBack sendMSGCallBack){

        // The SMS request is authorized with the client-credentials token rather than the user's
        // token, so it does not depend on a login.
        getTempToken(new AuthroizeCallBack() {
            @Override
            public void onAuthroizeBack(String status, String msg, String accessToken, String uid) {

                if ("200".equals(status)){

                    sendSMSrequest(phoneZone,phone,accessToken,sendMSGCallBack);

                } else {
                    sendMSGCallBack.onSendMsgBack(false);
                }

            }
        });
    }

    /**
     * Returns a client-level token cached in the separate "authroize_tmp" preferences, using the
     * same 600-second margin as getToken. When the token is too old it requests a new one with the
     * client_credentials grant. The user's login values are not read or changed here.
     */
    public void getTempToken(AuthroizeCallBack callBack) {

        SharedPreferences sp = context.getSharedPreferences("authroize_tmp", Context.MODE_PRIVATE);
        long currtentTime = System.currentTimeMillis();
        // The defaults match getToken, so with nothing cached the first call requests a token.
        long oldTime = sp.getLong("time", -3600 * 1000);

        long timeDelta = (currtentTime - oldTime) / 1000;

        long expiresIn = sp.getLong("expiresIn", 3600) - 600;

        String accessToken = sp.getString("token", "");

        if (timeDelta < expiresIn) {
            // 判断accessToken 是否过期
            callBack.onAuthroizeBack("200", "", accessToken, "");

        } else {
            // 重新申请临时 accessToken

            Map<String, String> params = new HashMap<>();

            params.put("client_id", config.clientId);
            params.put("client_secret", config.clientSecret);
            params.put("grant_type", "client_credentials");
            params.put("timestamp", System.currentTimeMillis() + "");

            sender.send(1, config.accessTokenUrl, params, new NetSender.OnRequestBack() {
                @Override
                public void onSuccess(String result) {

                    JSONObject jobj = JsonTools.getJSONObject(result);

                    String status = JsonTools.getString(jobj, "server_status");
                    Log.d("Autho","server_status:"+status);
                    // On a non-200 reply the token stays empty but is still saved with the parsed
                    // expires_in. The server's own status string, not a fixed code, goes to the
                    // callback.
                    String token="";
                    if ("200".equals(status)) {

                        token = JsonTools.getString(jobj, "access_token");

                    }

                    int expiresIn = JsonTools.getInt(jobj, "expires_in");

                    saveTempToken(token, expiresIn);
                    callBack.onAuthroizeBack(status,"", token, "");

                }

                @Override
                public void onFail(int errorCode, String errorInfo) {
                    // A transport failure reports "400" with empty strings instead of nulls and
                    // leaves the cache unchanged.
                    callBack.onAuthroizeBack("400","","", "");

                }
            });

            Log.v("yk","send "+ config.accessTokenUrl);

        }

    }

    /**
     * Stores the temp token with its lifetime and the save time in milliseconds; getTempToken ages
     * it the same way getToken does.
     */
    private void saveTempToken( String token, long expiresIn) {

        SharedPreferences sp = context.getSharedPreferences("authroize_tmp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", token);
        editor.putLong("expiresIn", expiresIn);
        editor.putLong("time", System.currentTimeMillis());

        editor.commit();
    }

    /**
     * Asks the server to send a code to phoneZone and phone. Reports true only when server_status
     * is "200" and status is "1".
     */
    private void sendSMSrequest(String phoneZone, String phone, String access_token, final SendMSGCallBack sendMSGCallBack) {

        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("phone_zone", phoneZone);
        map.put("phone", phone);
        map.put("timestamp", System.currentTimeMillis() + "");

        sender.send(1, config.smsUrl, map, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {

                Log.d("Autho",""+result);

                JSONObject jobj = JsonTools.getJSONObject(result);
                String status = JsonTools.getString(jobj, "server_status");
                String result_s = JsonTools.getString(jobj, "status");

                if (("200".equals(status)) && ("1".equals(result_s))) {
                    Log.v("yk","sendSMSrequest OK ");
                    sendMSGCallBack.onSendMsgBack(true);
                } else {
                    Log.v("yk","sendSMSrequest FAIL ");
                    sendMSGCallBack.onSendMsgBack(false);
                }

            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                sendMSGCallBack.onSendMsgBack(false);
            }
        });
        Log.v("yk","send "+ config.smsUrl);
    }

    /**
     * Status codes produced in this class: "200" success, "400" request failure, "801" refresh
     * rejected, "802" no refresh token stored, "803" authorize rejected, "900" token exchange
     * rejected. getTempToken passes the server's own status instead. On failure accessToken and
     * uid are null, except from getTempToken, where they are empty strings.
     */
    public interface AuthroizeCallBack {
        void onAuthroizeBack(String status, String msg, String accessToken, String uid);
    }
    /**
     * true only when the server confirms the bind; false on every failure path.
     */
    public interface BindCallBack {
        void onBindBack(boolean success);
    }

    /**
     * true only when the server reports the SMS request accepted with server_status "200" and
     * status "1".
     */
    public interface SendMSGCallBack {
        void onSendMsgBack(boolean success);
    }



}
