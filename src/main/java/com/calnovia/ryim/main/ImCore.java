/*
 * Sets up the RongIM SDK in the app's main process and replaces the default extension module with
 * MyExtensionModule. It also installs one global receive listener. That listener passes every
 * incoming message to each listener added through registMessageReceiveListener, then asks the
 * static interceptor whether the message counts as handled. Registering, removing, looking up,
 * dispatching and releasing all lock on ImCore.class. initImCore must run before getInstance,
 * which otherwise throws.
 */
package com.calnovia.ryim.main;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calnovia.ryim.utils.ImUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ImCore {

    /**
     * Dispatch walks this list by index while holding the class lock, so other threads that add or
     * remove listeners wait for the loop to finish.
     */
    private List<RongIMClient.OnReceiveMessageListener> mOnReceiveMessageListeners = new ArrayList<>();

    private Context context;
    /**
     * Set only by initImCore, and only in the main process; while it is null, getInstance throws
     * and the receive listener skips fan-out.
     */
    private static ImCore instance;

    public static RmCustomMsgInterceptor interceptor;

    private ImCore(Context context) {
        // Keeps the application context instead of the caller's, so the singleton does not hold on
        // to an Activity.
        this.context = context.getApplicationContext();
    }

    public static ImCore getInstance() throws ExceptionInInitializerError {
        if (instance == null) throw new ExceptionInInitializerError("未初始化");
        return instance;
    }

    /**
     * Returns null instead of throwing for an out-of-range position, because any exception from
     * get is swallowed.
     */
    protected RongIMClient.OnReceiveMessageListener getOnReceiveMessageListener(int position) {
        // The dispatch loop already holds this monitor; Java monitors are reentrant, so taking it
        // again here does not block.
        synchronized (ImCore.class) {
            RongIMClient.OnReceiveMessageListener onReceiveMessageListener = null;
            try {
                onReceiveMessageListener = mOnReceiveMessageListeners.get(position);
            } catch (Exception e) {
            }
            return onReceiveMessageListener;
        }
    }

    public static void initImCore(Context context) {
        // Compares the package name with the current process name, so the SDK is set up only in
        // the main process; elsewhere the method does nothing and instance stays null.
        if (context.getApplicationInfo().packageName.equals(ImUtils.getCurProcessName(context.getApplicationContext()))) {
            Log.e("yk", "RongIMClient.init!");
            RongIM.init(context);//单进程可以这样初始化
            if (instance == null)
                instance = new ImCore(context);
            // Finds the first DefaultExtensionModule and replaces it only if one exists, which
            // limits the plugin panel to the image plugin.
            List<IExtensionModule> list = RongExtensionManager.getInstance().getExtensionModules();
            IExtensionModule defaultExtensionModule = null;
            if (list != null) {
                for (IExtensionModule module : list) {
                    if (module instanceof DefaultExtensionModule) {
                        defaultExtensionModule = module;
                        break;
                    }
                }
                if (defaultExtensionModule != null) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(defaultExtensionModule);
                    RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
                }
            }
            // The return value tells the SDK whether the message was handled: true only when an
            // interceptor is set and reports the message should be intercepted. Registered
            // listeners are always called first, whatever the interceptor decides.
            RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {

                @Override
                public boolean onReceived(Message message, int left) {
                    Log.e("yk", "onReceived:getObjectName:" + message.getObjectName());
                    Log.e("yk", "onReceived:getTargetId:" + message.getTargetId());
                    Log.e("yk", "onReceived:getContent:" + message.getContent());

                    if (message.getContent() instanceof TextMessage) {//文本消息
                        TextMessage textMessage = (TextMessage) message.getContent();

                    }

                    if (message.getConversationType() == Conversation.ConversationType.DISCUSSION) {//讨论组

                    }
                    if (ImCore.instance != null) {
                        synchronized (ImCore.class) {
                            if (instance.mOnReceiveMessageListeners != null && instance.mOnReceiveMessageListeners.size() > 0) {
                                for (int i = 0; i < instance.mOnReceiveMessageListeners.size(); i++) {
                                    RongIMClient.OnReceiveMessageListener listener = instance.getOnReceiveMessageListener(i);
                                    listener.onReceived(message, left);
                                }
                            }
                        }
                    }

                    boolean isNeedIntercept = interceptor != null ?  interceptor.isNeedIntercept(message) : false;
                    Log.e("yk", "onReceived:getContent: " + isNeedIntercept);
                    return interceptor != null && interceptor.isNeedIntercept(message);
                }
            });
        }
    }

    /**
     * 释放
     */
    public void release() {
        // Clears the listeners and disconnects the client; the instance and the global SDK
        // listener set in initImCore stay in place.
        synchronized (ImCore.class) {
            if (instance != null) {
                instance.mOnReceiveMessageListeners.clear();//释放
                if (RongIMClient.getInstance() != null) {
                    RongIMClient.getInstance().disconnect();
                }
            }
        }
    }

    public void registMessageReceiveListener(RongIMClient.OnReceiveMessageListener onReceiveMessageListener) {
        synchronized (ImCore.class) {
            // A listener that is already present is ignored, so each listener is called at most
            // once per message.
            if (!mOnReceiveMessageListeners.contains(onReceiveMessageListener)) {
                mOnReceiveMessageListeners.add(onReceiveMessageListener);
            }
        }
    }

    public void unRegistMessageReceiveListener(RongIMClient.OnReceiveMessageListener onReceiveMessageListener) {
        synchronized (ImCore.class) {
            mOnReceiveMessageListeners.remove(onReceiveMessageListener);
        }
    }

    /**
     * Set on the static interceptor field; its isNeedIntercept result becomes the return value of
     * the global receive listener.
     */
    public interface RmCustomMsgInterceptor {
        boolean isNeedIntercept(Message message);
        void showHistroyMsg(String targetId, Activity activity);
    }
}
