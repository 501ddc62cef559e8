// Stand-in for RongCloud IM's server: keeps issued tokens, profiles, group and discussion members and every user's conversations in memory, and delivers messages.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class StubServer {

    private static class Box {
        Conversation.ConversationType type;
        String targetId;
        List<Message> messages = new ArrayList<>();
        int unread;
        boolean listed;
    }

    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, List<String>> members = new HashMap<>();
    private static final Map<String, String> discussionNames = new HashMap<>();
    private static final Map<String, Map<String, Box>> boxes = new HashMap<>();
    private static final Map<String, List<Message>> offline = new HashMap<>();
    private static final List<Runnable> changeListeners = new ArrayList<>();
    private static int lastMessageId;
    private static int lastDiscussionId;

    private StubServer() {
    }

    /** The backend stand-in calls this when it issues a token, so connect can accept it. */
    public static synchronized void registerToken(String token, String userId) {
        tokens.put(token, userId);
    }

    public static synchronized String userIdOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    public static synchronized void putUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) users.put(info.getUserId(), info);
    }

    /** Forgets all state, the client's session included. */
    public static void reset() {
        synchronized (StubServer.class) {
            tokens.clear();
            users.clear();
            members.clear();
            discussionNames.clear();
            boxes.clear();
            offline.clear();
        }
        RongIMClient.getInstance().logout();
    }

    /** Runs the listener on the main looper after each change of stored messages; call from the main thread. */
    public static void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public static void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private static void changed() {
        RongIMClient.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable r : new ArrayList<>(changeListeners)) r.run();
            }
        });
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private static Box box(String userId, Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Box> mine = boxes.get(userId);
        if (mine == null) {
            if (!create) return null;
            boxes.put(userId, mine = new LinkedHashMap<>());
        }
        Box b = mine.get(key(type, targetId));
        if (b == null && create) {
            b = new Box();
            b.type = type;
            b.targetId = targetId;
            mine.put(key(type, targetId), b);
        }
        return b;
    }

    /** Gives the message an id and keeps it unless its tag says not to; received counted ones raise the unread count. */
    private static void store(String userId, Message m) {
        m.setMessageId(++lastMessageId);
        MessageTag tag = Message.tagOf(m.getContent());
        int flag = tag == null ? MessageTag.ISCOUNTED : tag.flag();
        if ((flag & MessageTag.ISPERSISTED) == 0) return;
        Box b = box(userId, m.getConversationType(), m.getTargetId(), true);
        b.messages.add(m);
        b.listed = true;
        if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
            b.unread++;
        }
    }

    static RongIMClient.ErrorCode send(String sender, Message m) {
        Conversation.ConversationType type = m.getConversationType();
        List<String> to;
        synchronized (StubServer.class) {
            if (type == Conversation.ConversationType.PRIVATE) {
                to = Collections.singletonList(m.getTargetId());
            } else {
                List<String> in = members.get(key(type, m.getTargetId()));
                to = in == null ? new ArrayList<String>() : new ArrayList<>(in);
                if (type == Conversation.ConversationType.DISCUSSION && !to.contains(sender)) {
                    return RongIMClient.ErrorCode.NOT_IN_DISCUSSION;
                }
            }
            m.setMessageDirection(Message.MessageDirection.SEND);
            m.setSentTime(System.currentTimeMillis());
            store(sender, m);
        }
        for (String r : to) {
            boolean self = r.equals(sender);
            if (self && type != Conversation.ConversationType.PRIVATE) continue;
            Message copy = Message.obtain(type == Conversation.ConversationType.PRIVATE ? sender : m.getTargetId(), type, m.getContent());
            copy.setSentTime(m.getSentTime());
            // A message to oneself is kept once, as sent, and only handed to the receive listener.
            if (self) copy.setMessageId(m.getMessageId());
            receive(r, copy, !self);
        }
        changed();
        return null;
    }

    private static void receive(String toUserId, Message m, boolean keep) {
        boolean online;
        synchronized (StubServer.class) {
            m.setMessageDirection(Message.MessageDirection.RECEIVE);
            if (keep) store(toUserId, m);
            online = RongIMClient.isOnline(toUserId);
            if (!online) {
                List<Message> waiting = offline.get(toUserId);
                if (waiting == null) offline.put(toUserId, waiting = new ArrayList<>());
                waiting.add(m);
            }
        }
        if (online) RongIMClient.dispatch(m, 0);
        changed();
    }

    static synchronized List<Message> takeOffline(String userId) {
        List<Message> waiting = offline.remove(userId);
        return waiting == null ? new ArrayList<Message>() : waiting;
    }

    static synchronized List<Message> history(String userId, Conversation.ConversationType type, String targetId,
                                              int oldestMessageId, int count) {
        List<Message> out = new ArrayList<>();
        Box b = box(userId, type, targetId, false);
        if (b == null) return out;
        for (int i = b.messages.size() - 1; i >= 0 && out.size() < count; i--) {
            Message m = b.messages.get(i);
            if (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) out.add(m);
        }
        return out;
    }

    static synchronized List<Conversation> conversations(String userId, Conversation.ConversationType... types) {
        List<Conversation> out = new ArrayList<>();
        Map<String, Box> mine = boxes.get(userId);
        if (mine == null) return out;
        List<Conversation.ConversationType> wanted = types == null ? new ArrayList<Conversation.ConversationType>() : Arrays.asList(types);
        for (Box b : mine.values()) {
            if (!b.listed || (!wanted.isEmpty() && !wanted.contains(b.type))) continue;
            Conversation c = Conversation.obtain(b.type, b.targetId, title(b.type, b.targetId));
            c.setUnreadMessageCount(b.unread);
            if (!b.messages.isEmpty()) c.setLatest(b.messages.get(b.messages.size() - 1));
            out.add(c);
        }
        Collections.sort(out, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return out;
    }

    private static String title(Conversation.ConversationType type, String targetId) {
        String title = null;
        if (type == Conversation.ConversationType.PRIVATE && users.containsKey(targetId)) title = users.get(targetId).getName();
        if (type == Conversation.ConversationType.DISCUSSION) title = discussionNames.get(targetId);
        return title == null ? targetId : title;
    }

    /** The unread count of all listed conversations. */
    static synchronized Integer totalUnread(String userId) {
        int total = 0;
        Map<String, Box> mine = boxes.get(userId);
        if (mine != null) for (Box b : mine.values()) if (b.listed) total += b.unread;
        return total;
    }

    static Boolean clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        synchronized (StubServer.class) {
            Box b = box(userId, type, targetId, false);
            if (b == null) return false;
            b.unread = 0;
        }
        changed();
        return true;
    }

    static synchronized Boolean setReceivedStatus(String userId, int messageId, Message.ReceivedStatus status) {
        Map<String, Box> mine = boxes.get(userId);
        if (mine != null) for (Box b : mine.values()) for (Message m : b.messages) {
            if (m.getMessageId() == messageId) {
                m.setReceivedStatus(status);
                return true;
            }
        }
        return false;
    }

    static Boolean removeConversation(String userId, Conversation.ConversationType type, String targetId) {
        synchronized (StubServer.class) {
            Box b = box(userId, type, targetId, false);
            if (b == null) return false;
            b.listed = false;
            b.unread = 0;
        }
        changed();
        return true;
    }

    static Boolean clearMessages(String userId, Conversation.ConversationType type, String targetId) {
        synchronized (StubServer.class) {
            Box b = box(userId, type, targetId, false);
            if (b == null) return false;
            b.messages.clear();
            b.unread = 0;
        }
        changed();
        return true;
    }

    static synchronized String createDiscussion(String name, String creator, List<String> userIds) {
        String id = "discussion" + (++lastDiscussionId);
        LinkedHashSet<String> in = new LinkedHashSet<>();
        in.add(creator);
        if (userIds != null) in.addAll(userIds);
        members.put(key(Conversation.ConversationType.DISCUSSION, id), new ArrayList<>(in));
        discussionNames.put(id, name);
        return id;
    }

    static synchronized boolean addMembers(String discussionId, String requester, List<String> userIds) {
        List<String> in = members.get(key(Conversation.ConversationType.DISCUSSION, discussionId));
        if (in == null || !in.contains(requester)) return false;
        if (userIds != null) for (String u : userIds) if (!in.contains(u)) in.add(u);
        return true;
    }

    static synchronized boolean quitDiscussion(String discussionId, String userId) {
        List<String> in = members.get(key(Conversation.ConversationType.DISCUSSION, discussionId));
        return in != null && in.remove(userId);
    }
}
