// Stand-in for RongCloud IM's client: connects with a token that StubServer issued, keeps the session and reads and writes the connected user's messages held by StubServer; callbacks run on the main looper.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN, IPC_DISCONNECT, NOT_IN_DISCUSSION, PARAMETER_ERROR
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class CreateDiscussionCallback extends ResultCallback<String> {
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static volatile String currentUserId;
    private static volatile boolean connected;
    private static volatile OnReceiveMessageListener receiveListener;

    protected RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /** A token StubServer does not know answers onTokenIncorrect; messages kept while offline follow onSuccess. */
    public static void connect(String token, final ConnectCallback callback) {
        // Connect works here without any prior setup and accepts only tokens that StubServer
        // registered, whereas RongCloud's client must be initialised with an app key before
        // connect is called.
        final String userId = StubServer.userIdOf(token);
        if (userId == null) {
            connected = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onTokenIncorrect();
                }
            });
            return;
        }
        currentUserId = userId;
        connected = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(userId);
            }
        });
        List<Message> pending = StubServer.takeOffline(userId);
        for (int i = 0; i < pending.size(); i++) {
            dispatch(pending.get(i), pending.size() - 1 - i);
        }
    }

    /** Accepts a content class only when it carries a MessageTag. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        // This stub only checks for the tag and records nothing. RongCloud's registerMessageType
        // throws its checked AnnotationNotFoundException for a class without MessageTag, and
        // otherwise registers the class so that incoming messages of that type can be decoded.
        if (type.getAnnotation(MessageTag.class) == null) throw new IllegalArgumentException(type + " has no MessageTag");
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    static boolean isOnline(String userId) {
        return connected && userId.equals(currentUserId);
    }

    static void dispatch(final Message message, final int left) {
        post(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener = receiveListener;
                if (listener != null) listener.onReceived(message, left);
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers onSuccess with the value, or onError when there is none (no user signed in). */
    private static <T> void answer(final ResultCallback<T> callback, final T value) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                if (value == null) callback.onError(ErrorCode.IPC_DISCONNECT);
                else callback.onSuccess(value);
            }
        });
    }

    /** Stops receiving; what arrives meanwhile waits for the next connect. */
    public void disconnect() {
        connected = false;
    }

    public void logout() {
        connected = false;
        currentUserId = null;
    }

    private static ErrorCode send(Message message) {
        String me = currentUserId;
        if (!connected || me == null) {
            return ErrorCode.IPC_DISCONNECT;
        }
        if (message.getTargetId() == null || message.getConversationType() == null || message.getContent() == null) {
            return ErrorCode.PARAMETER_ERROR;
        }
        return StubServer.send(me, message);
    }

    /**
     * pushContent and pushData are ignored in this stub. RongCloud uses them for the push
     * notification that a receiver who is offline is shown.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final ErrorCode error = send(message);
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAttached(message);
                if (error == null) callback.onSuccess(message);
                else callback.onError(message, error);
            }
        });
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final SendMessageCallback callback) {
        final ErrorCode error = send(message);
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) callback.onSuccess(message.getMessageId());
                else callback.onError(message.getMessageId(), error);
            }
        });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, SendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /** Stored messages older than oldestMessageId (all when it is -1), newest first, at most count. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        String me = currentUserId;
        answer(callback, me == null ? null : StubServer.history(me, type, targetId, oldestMessageId, count));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    /** The listed conversations of the given types (all when none given), latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        String me = currentUserId;
        answer(callback, me == null ? null : StubServer.conversations(me, types));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        String me = currentUserId;
        answer(callback, me == null ? null : StubServer.totalUnread(me));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String me = currentUserId;
        answer(callback, me == null ? null : StubServer.clearUnread(me, type, targetId));
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        String me = currentUserId;
        answer(callback, me == null ? null : StubServer.setReceivedStatus(me, messageId, status));
    }

    /** Takes the conversation off the list; its messages stay and a new one lists it again. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String me = currentUserId;
        answer(callback, me == null ? null : StubServer.removeConversation(me, type, targetId));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String me = currentUserId;
        answer(callback, me == null ? null : StubServer.clearMessages(me, type, targetId));
    }

    public void createDiscussion(String name, List<String> userIdList, CreateDiscussionCallback callback) {
        String me = currentUserId;
        answer(callback, me == null ? null : StubServer.createDiscussion(name, me, userIdList));
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIdList, OperationCallback callback) {
        String me = currentUserId;
        operation(callback, me != null && StubServer.addMembers(discussionId, me, userIdList));
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        String me = currentUserId;
        operation(callback, me != null && StubServer.quitDiscussion(discussionId, me));
    }

    private static void operation(final OperationCallback callback, final boolean ok) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) callback.onSuccess();
                else callback.onError(currentUserId == null ? ErrorCode.IPC_DISCONNECT : ErrorCode.NOT_IN_DISCUSSION);
            }
        });
    }
}
