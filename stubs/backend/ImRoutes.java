// Part of the stand-in for the app's backend server: the IM area's routes (the user's push messages waiting to be fetched).
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the push messages sent to each user until the app fetches them with
 * getPersonMessageList; the app keeps what it fetched in its own notification history.
 */
final class ImRoutes {

    private static final Map<String, List<String>> pending = new HashMap<>();

    private ImRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("/wt/umeng/getPersonMessageList", ImRoutes::personMessageList);
    }

    static synchronized void reset() {
        pending.clear();
    }

    /**
     * Keeps a push for the user: the sender's pushCnt JSON (empty when it is not JSON), given the
     * push's title, text, messageType and type as "title", "text", "messageType" and "type" unless
     * it carries its own.
     */
    static void pushToUser(String userId, String title, String text, String messageType, String type, String pushCnt)
            throws JSONException {
        JSONObject push;
        try {
            push = new JSONObject(pushCnt);
        } catch (JSONException e) {
            push = new JSONObject();
        }
        if (!push.has("title")) push.put("title", title);
        if (!push.has("text")) push.put("text", text);
        if (!push.has("messageType")) push.put("messageType", messageType);
        if (!push.has("type")) push.put("type", type);
        synchronized (ImRoutes.class) {
            List<String> list = pending.get(userId);
            if (list == null) pending.put(userId, list = new ArrayList<>());
            list.add(push.toString());
        }
    }

    /** Hands out the user's waiting pushes, oldest first, each once: "list" of {"pushCnt": text}. */
    private static String personMessageList(Request r) throws Exception {
        String userId = r.param("userId");
        if (Store.userById(userId) == null) return BackendServer.error(400, "unknown userId");
        List<String> taken;
        synchronized (ImRoutes.class) {
            taken = pending.remove(userId);
        }
        JSONArray list = new JSONArray();
        if (taken != null) for (String pushCnt : taken) list.put(new JSONObject().put("pushCnt", pushCnt));
        return BackendServer.ok().put("list", list).toString();
    }
}
