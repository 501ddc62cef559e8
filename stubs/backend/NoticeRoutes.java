// Part of the stand-in for the app's backend server: the notice area's routes (the tour notice of the older editor, the team's departure information, the guide's card), kept in memory.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class NoticeRoutes {

    /** The tour notice of each team, in the fields the older editor reads. */
    private static final Map<String, JSONObject> notices = new HashMap<>();
    /** The departure information of each team. */
    private static final Map<String, JSONObject> departures = new HashMap<>();
    /** The guide's card of each user. */
    private static final Map<String, JSONObject> guides = new HashMap<>();
    private static int lastNotificationId;

    private NoticeRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("/wt/team/getTravelNotification", NoticeRoutes::getNotice);
        routes.put("/wt/team/createTravelNotification", NoticeRoutes::createNotice);
        routes.put("/wt/team/getTeamTravelNotification", NoticeRoutes::getDeparture);
        routes.put("/wt/team/saveTeamTravelNotification", NoticeRoutes::saveDeparture);
        routes.put("/wt/guide/getGuideInfoForTravelNotification", NoticeRoutes::getGuide);
        routes.put("/wt/guide/saveGuideInfoForTravelNotification", NoticeRoutes::saveGuide);
    }

    static synchronized void reset() {
        notices.clear();
        departures.clear();
        guides.clear();
        lastNotificationId = 0;
    }

    /** The user of the access token when "userId" names that user; null otherwise. */
    private static Store.User user(Request r) {
        Store.User u = Store.userByToken(r.param("access_token"));
        return u == null || !u.id.equals(r.param("userId")) ? null : u;
    }

    /** The answer with the stored fields copied in; only the envelope when nothing is stored. */
    private static String answer(JSONObject stored) throws Exception {
        JSONObject out = BackendServer.ok();
        if (stored != null) {
            for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                String key = keys.next();
                out.put(key, stored.get(key));
            }
        }
        return out.toString();
    }

    private static synchronized String getNotice(Request r) throws Exception {
        if (user(r) == null) return TeamRoutes.noUser();
        return answer(notices.get(r.param("teamNum")));
    }

    /** Stores the team's notice (photo lists and trips arrive as JSON arrays) under a new id. */
    private static synchronized String createNotice(Request r) throws Exception {
        if (user(r) == null) return TeamRoutes.noUser();
        if (r.param("teamNum").isEmpty()) return BackendServer.error(400, "团队编号为空");
        JSONObject n = new JSONObject();
        for (String key : new String[]{"teamNum", "userId", "realName", "birthday", "gender", "personalIntro", "intro", "travelDate"}) {
            n.put(key, r.param(key));
        }
        for (String key : new String[]{"personalIntroImgs", "travelImgs", "trips"}) {
            n.put(key, new JSONArray(r.param(key).isEmpty() ? "[]" : r.param(key)));
        }
        n.put("notificationId", ++lastNotificationId);
        notices.put(r.param("teamNum"), n);
        return BackendServer.ok().put("notificationId", lastNotificationId).toString();
    }

    private static synchronized String getDeparture(Request r) throws Exception {
        if (user(r) == null) return TeamRoutes.noUser();
        JSONObject d = departures.get(r.param("teamNum"));
        return d != null ? answer(d) : answer(new JSONObject().put("teamNum", r.param("teamNum")).put("userId", r.param("userId")));
    }

    private static synchronized String saveDeparture(Request r) throws Exception {
        if (user(r) == null) return TeamRoutes.noUser();
        if (r.param("teamNum").isEmpty()) return BackendServer.error(400, "团队编号为空");
        JSONObject d = new JSONObject();
        for (String key : new String[]{"teamNum", "userId", "travelDate", "destination", "assemblingTime", "assemblingAddress", "notice"}) {
            d.put(key, r.param(key));
        }
        departures.put(r.param("teamNum"), d);
        return TeamRoutes.done();
    }

    private static synchronized String getGuide(Request r) throws Exception {
        if (user(r) == null) return TeamRoutes.noUser();
        return answer(guides.get(r.param("userId")));
    }

    /** The guide's phone must be the phone of a registered user; any other phone answers status 500. */
    private static synchronized String saveGuide(Request r) throws Exception {
        if (user(r) == null) return TeamRoutes.noUser();
        if (Store.userByPhone(r.param("phone")) == null) return BackendServer.error(500, "手机号未注册");
        JSONObject g = new JSONObject();
        for (String key : new String[]{"realName", "phone", "wx"}) {
            g.put(key, r.param(key));
        }
        g.put("imgs", new JSONArray(r.param("imgs").isEmpty() ? "[]" : r.param("imgs")));
        guides.put(r.param("userId"), g);
        return TeamRoutes.done();
    }
}
