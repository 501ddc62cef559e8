/*
 * Turns a server response string into an object of the given class with fastjson, then hands it to
 * onSuccess or reports a failure through onError. The net layer calls back with the raw string,
 * and subclasses supply the class and the two abstract handlers. A trace message is taken when the
 * callback is built, so the error logs name the code that set up the request.
 */
package com.calnovia.iwherego.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ToastUtil;

import com.calnovia.authorize.JsonTools;

import org.json.JSONObject;

public abstract class ObjectCallback<T> implements Net.CallBackString {

    /**
     * Error codes passed to onError: this one when the response is empty, the next when parsing
     * fails. They are strings so they share a type with the server's server_status value.
     */
    public static final String NULL_EXCEPTION = "-101";
    public static final String JSON_EXCEPTION = "-100";

    private static final int STACK_LEVEL_OF_NET_CALL = 5;

    private static final String LOG_TAG = "iWhere";
    private Class<T> cls;
    private final String traceMsg;

    protected ObjectCallback(Class<T> cls) {
        this.cls = cls;
        // Reads the stack five frames above this point while the constructor runs. Later log lines
        // then show where the callback was made, not where the network thread called back.
        traceMsg = L.getTraceMsg(L.getTargetStackTrace(STACK_LEVEL_OF_NET_CALL));
    }

    /**
     * 网络请求开始，显示对话框等用户提示
     */
    protected void onStart() {

    }

    protected abstract void onError(String error_code, String error);

    protected abstract void onSuccess(@NonNull T t);

    /**
     * 结果判断，用户不需要重写此方法
     *
     * @param result 网络返回的字符串数据
     */
    @Override
    public void back(String result) {
        if (TextUtils.isEmpty(result)) {
            L.e(LOG_TAG, traceMsg + " 收到服务器返回数据为空，无法解析为"
                    + cls.getName() + "对象");
            onError(NULL_EXCEPTION, "无网络访问，请检查网络连接");
        } else {
            try {
                T t = JSON.parseObject(result, cls);
                // A null result falls back to reading server_status and info from the raw JSON.
                // Those go to onError, and info is also shown as a short toast.
                if (t != null) {
                    onSuccess(t);
                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(result);
                    onError(JsonTools.getString(jsonObject, "server_status"),
                            JsonTools.getString(jsonObject, "info"));
                    ToastUtil.showToastShort(JsonTools.getString(jsonObject, "info"));
                }
            } catch (JSONException e) {
                String errorMsg = "服务器异常，无法解析json为" + cls.getSimpleName() + "对象";
                L.e(LOG_TAG, traceMsg + "json 解析异常:"  + errorMsg + "\n" + e.getMessage());
                onError(JSON_EXCEPTION, "服务器异常，请稍后再试");
            }
        }
    }
}
