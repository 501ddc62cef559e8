package com.calnovia.ryim.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.calnovia.authorize.JsonTools;
import com.calnovia.net.NetSender;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ImUtils {

    /**
     * Error code given to callers for every token failure, whatever the underlying cause.
     */
    public static final int GET_USER_INFO_ERROR = -10000001;

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        // Looks up this process by pid among running processes; returns null when not listed.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 连接融云服务器。
     *
     * @param token    从服务端获取的用户身份令牌（Token）。
     * @param callback 连接回调。
     */
    public static void connect(String token, Context context, RongIMClient.ConnectCallback callback) {
        // Connects only from the main process, to match initImCore; other processes skip without
        // calling back.
        if (context.getApplicationInfo().packageName.equals(getCurProcessName(context.getApplicationContext()))) {
            RongIM.connect(token, callback);
            Log.e("yk", "connect");
        }
    }

    /**
     * 获取 im token 接口
     */
    public static void getImToken(Context context, Map<String, String> params, final NetSender.OnRequestBack requestBack) {
        // Stays empty if the package lookup fails; a missing meta-data block makes the lookup
        // throw.
        String IM_TOKEN_URL = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            IM_TOKEN_URL = appInfo.metaData.getString("RONG_CLOUD_TOKEN_URL");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 与服务端对接，获取 token
        Request request = NetSender.getInstance(context).getRequest(Request.Method.GET, IM_TOKEN_URL, params, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonTools.getJSONObject(result);
                // Success needs server_status 200 and a non-empty token, read from "data" if
                // present, else from the top level.
                if (JsonTools.getInt(jsonObject, "server_status") == 200) {
                    JSONObject data = JsonTools.getJSONObject(jsonObject, "data");
                    String token;
                    if (data != null) {
                        token = JsonTools.getString(data, "token");
                    } else {
                        token = JsonTools.getString(jsonObject, "token");
                    }
                    if (TextUtils.isEmpty(token)) {
                        requestBack.onFail(GET_USER_INFO_ERROR, "获取 im token 失败");
                    } else {
                        requestBack.onSuccess(token);
                    }
                } else {
                    requestBack.onFail(GET_USER_INFO_ERROR, "获取 im token 失败");
                }
            }

            @Override
            public void onFail(int error_code, String errorInfo) {
                // Network failures are mapped to the same code and message as a bad response.
                requestBack.onFail(GET_USER_INFO_ERROR, "获取 im token 失败");
            }
        });
        // 30 s timeout and one retry, so a failing request can take about a minute before onFail.
        NetSender.getInstance(context).getVolleyRequestQueue()
                .add(request)
                .setRetryPolicy(new DefaultRetryPolicy(30000,//响应时间
                        1,//响应次数
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * 创建讨论组。
     *
     * @param name       群组名称。
     * @param userIdList 创建群组成员 id 列表。
     * @param callback   创建群组回调。
     */
    public static void createDiscussion(String name, List<String> userIdList, RongIMClient.CreateDiscussionCallback callback) {
        // The group is created with the name given by the caller.
        RongIM.getInstance().createDiscussion(name, userIdList, callback);
    }

    /**
     * 向讨论组添加成员。
     *
     * @param discussionId 讨论组 id。
     * @param userIdList   待添加的成员 userId 的列表。
     * @param callback     操作回调。
     */
    public static void addMemberToDiscussion(String discussionId, List<String> userIdList, RongIMClient.OperationCallback callback) {
        RongIM.getInstance().addMemberToDiscussion(discussionId, userIdList, callback);
    }

    /**
     * 退出讨论组。
     *
     * @param discussionId 讨论组 id。
     * @param callback     操作回调。
     */
    public static void quitDiscussion(String discussionId, RongIMClient.OperationCallback callback) {
        RongIM.getInstance().quitDiscussion(discussionId, callback);
    }

    /**
     * 发送消息。
     *
     * @param conversationType 会话类型
     * @param targetId         目标 Id
     * @param content          消息内容
     * @param pushContent      当下发 Push 通知时，在通知栏里会显示这个字段。
     *                         如果发送的是自定义消息，该字段必须填写，否则无法收到 Push 通知。
     *                         如果发送 sdk 中默认的消息类型，例如 RC:TxtMsg, RC:VcMsg, RC:ImgMsg，则不需要填写，默认会在 Push 通知里显示消息的内容。
     * @param pushData            push 附加信息,如果设置该字段，用户在收到 push 消息时，能通过 {@link  PushNotificationMessage#getPushData()} 方法获取。
     * @param callback         发送消息的回调 ,参考{@link  RongIMClient.SendMessageCallback}。
     */
    public static void sendMessage(Conversation.ConversationType conversationType, String targetId, MessageContent content, String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        RongIM.getInstance().sendMessage(conversationType, targetId, content, pushContent, pushData, callback);
    }

    /**
     * 发送消息。
     *
     * @param message     将要发送的消息体。
     * @param pushContent 当下发 push 消息时，在通知栏里会显示这个字段。
     *                    如果发送的是自定义消息，该字段必须填写，否则无法收到 push 消息。
     *                    如果发送 sdk 中默认的消息类型，例如 RC:TxtMsg, RC:VcMsg, RC:ImgMsg，则不需要填写，默认会显示融云的 push 内容。
     * @param pushData    push 附加信息。如果设置该字段，用户在收到 push 消息时，能通过 {@link  PushNotificationMessage#getPushData()} 方法获取。
     * @param callback    发送消息的回调，参考 {@link  RongIMClient.SendMessageCallback}。
     */
    public static void sendMessage(final Message message, final String pushContent, final String pushData,
                                   final RongIMClient.SendMessageCallback callback) {
        // Hands sending to a new thread, so the callback may run off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RongIM.getInstance().sendMessage(message, pushContent, pushData, callback);
            }
        }).start();
    }
}
