/*
 * Process-wide sender that builds Volley string requests from a parameter map and queues them on
 * one shared queue backed by OkHttp. send first obtains an access token from AuthroizeTool, a full
 * or temporary one depending on login state, adds it and output=json to the parameters, then
 * builds the request through getRequest and queues it. sendNoLogin skips the token step, and
 * sendWithHeader sends a GET with custom headers. Results reach the caller through OnRequestBack,
 * and in getRequest a server_status of 5001100 logs the user out and is reported as a failure.
 */
package com.calnovia.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发送网络请求类
 *
 */
public class NetSender {

    /**
     * Single shared instance, set by init or lazily by getInstance with a default Config.
     */
    private static NetSender sender;

    // 日志
    private static final String LOG_TAG = "iWhere";
    /**
     * This is a compile-time true, so logV always writes to the verbose log.
     */
    private static final boolean DEBUG = true;

    // 网络配置与请求队列
    private Config config;
    private RequestQueue mRequestQueue;

    /**
     * Holds the application context when the instance is created through getInstance; it is used
     * to build the queue and to show the expired-login toast.
     */
    Context mContext;
    private AuthroizeTool authroizeTool;

    // 构造函数
    private NetSender(Context mContext, Config config) {
        this.mContext = mContext;
        this.config = config;

        authroizeTool = AuthroizeTool.getInstance();
    }

    // 获取实例 - 单例模式
    public static NetSender getInstance(Context mContext) {
        // Only the first call creates the instance, and later calls ignore their context. A prior
        // init call wins, since sender is then already non-null.
        if (sender == null) {
            // 使用默认的配置文件
            init(mContext.getApplicationContext(), new Config());
        }
        return sender;
    }

    // 初始化实例
    public static void init(Context mContext, Config config) {
        // Replaces any existing instance, including its request queue, which the new instance
        // creates again on first use.
        sender = new NetSender(mContext, config);
    }

    public RequestQueue getVolleyRequestQueue() {
        if (mRequestQueue == null) {
            // Created once and shared by every request.
            mRequestQueue = Volley.newRequestQueue(mContext, new OkHttpStack(new OkHttpClient()));
        }

        return mRequestQueue;
    }

    // 获取一个网络请求
    public Request<?> getRequest(int method, final String url, final Map<String, String> params, final OnRequestBack back) {
        // 生成请求Message
        final String traceMsg = L.getTargetStackTrace(7, 9);
        // Built before empty values are removed below, so the logged query still lists those keys;
        // getUrlMsg masks access_token.
        final String requestMessage = "请求路径:" + getUrlMsg(url, params);
        logV(traceMsg, requestMessage, "请求开始", "");

        // Removes entries whose value is empty or the text "null" (in any case) from the caller's
        // own map, so the caller sees them gone after this call. Keys are gathered first because
        // removing entries inside the keySet loop could throw ConcurrentModificationException.
        List<String> removeKeys = new ArrayList<>();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) {
                removeKeys.add(key);
            }
        }
        for (String key : removeKeys) {
            params.remove(key);
        }

        // GET puts the parameters into the URL; every other method sends them as the form body
        // through getParams.
        if (method == Request.Method.GET) {
            StringBuffer sb = new StringBuffer(url);
            sb.append("?");
            // Values are appended URL-encoded, and a trailing & is left, e.g.
            // url?a=1&b=2&.
            for (String key : params.keySet()) {
                String value = params.get(key);
                if(!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    sb.append(key).append("=").append(Uri.encode(value)).append("&");
                }
            }

            // setRetryPolicy returns the request, so its result is what gets returned. With the
            // default Config the timeout is 30000 ms with 1 retry.
            return new StringRequest(method, sb.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    logV(traceMsg, requestMessage, "onResponse:", response);
                    try {
                        // If parsing here throws, the exception is printed and the response still
                        // goes to onSuccess.
                        int server_status = JsonTools.getInt(JsonTools.getJSONObject(response), "server_status");
                        // For an expired login, the user is logged out, a toast is shown, and the
                        // caller gets onFail with code 5001100 instead of onSuccess.
                        if (server_status == 5001100) {//用户已过期 重新登陆
                            authroizeTool.logOut();
                            Toast.makeText(mContext,"用户已过期，请重新登录",Toast.LENGTH_SHORT).show();
                            try {
                                back.onFail(5001100, "用户已过期，请重新登录");
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Callback exceptions are caught and printed so they do not propagate into
                    // Volley's response delivery.
                    try {
                        back.onSuccess(response);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    logV(traceMsg, requestMessage, "onError:", error.getMessage());
                    try {
                        // Every transport error, timeouts included, is reported as code 404 with a
                        // generic message; the VolleyError only reaches the log.
                        back.onFail(404, "网络错误!");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }).setRetryPolicy(new DefaultRetryPolicy(config.connectTimeOut, config.retryTime, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else {
            // Same response handling as the GET branch, but the URL carries no query string.
            return new StringRequest(method, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    logV(traceMsg, requestMessage, "onResponse", response);

                    try {
                        int server_status = JsonTools.getInt(JsonTools.getJSONObject(response), "server_status");
                        if (server_status == 5001100) {//用户已过期 重新登陆
                            authroizeTool.logOut();
                            Toast.makeText(mContext,"用户已过期，请重新登录",Toast.LENGTH_SHORT).show();
                            try {
                                back.onFail(5001100, "用户已过期，请重新登录");
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        back.onSuccess(response);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    logV(traceMsg, requestMessage, "onError", error.getMessage());
                    try {
                        back.onFail(404, "网络错误!");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }) {
                // Volley reads the body from this map, which has already had its empty values
                // removed.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }
            }.setRetryPolicy(new DefaultRetryPolicy(config.connectTimeOut, config.retryTime, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
    }

    /**
     * method is ignored and the request is always a POST; the shared queue is reused.
     */
    public void upload(int method, final String url, final MultipartRequestParams params, Response.Listener lostener, Response.ErrorListener errorListener) {
        RequestQueue mRequestQueue = getVolleyRequestQueue();
        // The multipart body comes from params, and the response and error go straight to the
        // given listeners, without the server_status check or logging.
        MultipartRequest multipartRequest = new MultipartRequest(
                Request.Method.POST, params, url, lostener, errorListener);
        mRequestQueue.add(multipartRequest);
    }


    public void sendNoLogin(int method, final String url, final Map<String, String> params, final OnRequestBack back) {
        RequestQueue requestQueue = getVolleyRequestQueue();
        // This setRetryPolicy replaces the policy set in getRequest. With the default Config the
        // timeout goes from 30000 ms to readTimeOut's 45000 ms, with exactly one retry whatever
        // retryTime holds. No token is added here.
        requestQueue.add(getRequest(method, url, params, back).setRetryPolicy(new DefaultRetryPolicy(config.readTimeOut, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
    }

    /**
     * 发送网络请求
     */
    public void send(final int method, final String url, final Map<String, String> params, final OnRequestBack back) {
        final String traceMsg = L.getTargetStackTrace(7, 9);

        // Logged-in users get a full token and others get a temporary one. In either case the
        // request is built only inside the callback, once the token is known.
        if (authroizeTool.checkUserLogin()) {
            authroizeTool.getToken(new AuthroizeTool.AuthroizeCallBack() {
                @Override
                public void onAuthroizeBack(String code, String msg, String access_token, String expires_time) {
                    if ("200".equals(code)) {
                        // Writes into the caller's map, so the token and output=json stay in it
                        // after the call.
                        params.put("access_token", access_token);
                        params.put("output", "json");

                        RequestQueue requestQueue = getVolleyRequestQueue();
                        requestQueue.add(getRequest(method, url, params, back).setRetryPolicy(new DefaultRetryPolicy(config.readTimeOut, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
                    } else {
                        // Integer.parseInt throws NumberFormatException if a non-200 code is not
                        // numeric text.
                        back.onFail(Integer.parseInt(code), msg);
                    }
                }
            });
        } else {
            authroizeTool.getTempToken(new AuthroizeTool.AuthroizeCallBack() {
                @Override
                public void onAuthroizeBack(String code, String msg, String access_token, String expires_time) {
                    if ("200".equals(code)) {
                        params.put("access_token", access_token);
                        params.put("output", "json");
                        RequestQueue requestQueue = getVolleyRequestQueue();
                        requestQueue.add(getRequest(method, url, params, back).setRetryPolicy(new DefaultRetryPolicy(config.readTimeOut, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
                    } else {
                        back.onFail(Integer.parseInt(code), msg);
                    }
                }
            });
        }

        // Logged after the token request has been started; if access_token is already in params,
        // its value prints as ***.
        String urlMsg = getUrlMsg(url, params);
        logV(traceMsg, urlMsg, "请求开始", "send");
    }

    /**
     * 生成url信息，access_token 不写入日志
     */
    private String getUrlMsg(String url, Map<String, String> params) {
        // Every entry is written, empty ones included, and a trailing & is left: url a with {b=1}
        // gives a?b=1&. Values are not URL-encoded here, unlike in the query that is sent.
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("?");
        for (String key : params.keySet()) {
            String value = "access_token".equals(key) ? "***" : params.get(key);
            sb.append(key).append("=").append(value).append("&");
        }

        return sb.toString();
    }

    /**
     * 发送请求 + header
     */
    public void sendWithHeader(String url, Map<String, String> headers, final Map<String, String> params, final OnRequestBack back) {
        final String traceMsg = L.getTargetStackTrace(7, 9);


        // Performs the same in-place removal of empty and "null" values as getRequest.
        List<String> removeKeys = new ArrayList<>();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) {
                removeKeys.add(key);
            }
        }
        for (String key : removeKeys) {
            params.remove(key);
        }

        StringBuffer sb = new StringBuffer(url);
        sb.append("?");
        for (String key : params.keySet()) {
            // Values are URL-encoded; entries left after empty and "null" values are removed become query
            // pairs.
            sb.append(key).append("=").append(Uri.encode(params.get(key))).append("&");
        }

        // 构造Headers
        StringBuilder headerSb = new StringBuilder();
        // headers must not be null, because its keys are iterated here; the header values are
        // masked in the log.
        for (String key : headers.keySet()) {
            headerSb.append(key).append("=").append("***").append("\n");
        }

        final String requestMessage = getUrlMsg(url, params) + "\n" + headerSb.toString();

        // Always a GET. Unlike getRequest, the response goes straight to onSuccess with no
        // server_status check.
        Request<?> request = new HeadStringRequest(sb.toString(), headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                logV(traceMsg, requestMessage, "onResponse:", response);
                back.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logV(traceMsg, requestMessage, "onError:", error.getMessage());
                back.onFail(404, "网络错误!");
            }
        }).setRetryPolicy(new DefaultRetryPolicy(config.connectTimeOut, config.retryTime, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = getVolleyRequestQueue();
        requestQueue.add(request);
    }

    /**
     * 日志打印
     */
    private void logV(String traceMsg, String requestMsg, String resMsg, String subResMsg) {
        // The output is laid out as trace, tab, request, newline-tab, result label, and then, if
        // subResMsg is non-empty, newline-tab and the body pretty-printed by L.getFormatJson.
        if (DEBUG) {
            // 打印日志
            StringBuilder sb = new StringBuilder();
            sb.append(traceMsg).append("\t");
            sb.append(requestMsg).append("\n\t");
            sb.append(resMsg).append(TextUtils.isEmpty(subResMsg) ? "" : "\n\t" + L.getFormatJson(subResMsg));

            Log.v(LOG_TAG, sb.toString());
        }
    }

    /**
     * 发送回调
     */
    public interface OnRequestBack {
        /**
         * Receives the raw response body, including bodies whose server_status is any value other
         * than 5001100.
         */
        void onSuccess(String json);

        /**
         * The codes used here are 404 for transport errors, 5001100 for an expired login, and the
         * parsed token error code from send.
         */
        void onFail(int errorCode, String errorMsg);
    }
}
