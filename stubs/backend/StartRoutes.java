// Part of the stand-in for the app's backend server: the start area's routes (team intercom channel).
package backend;

import java.util.HashMap;
import java.util.Map;

final class StartRoutes {

    /** Who talks in each team's intercom channel: team number to user id. */
    private static final Map<String, String> speakers = new HashMap<>();

    private StartRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("/wt/intercom/startIntercom", StartRoutes::startIntercom);
        routes.put("/wt/intercom/endIntercom", StartRoutes::endIntercom);
    }

    static synchronized void reset() {
        speakers.clear();
    }

    /** A known user takes the team's channel unless another member holds it. */
    private static synchronized String startIntercom(Request r) throws Exception {
        String teamNum = r.param("teamNum");
        String userId = r.param("userId");
        if (teamNum.isEmpty()) return BackendServer.error(400, "teamNum missing");
        if (Store.userById(userId) == null) return BackendServer.error(400, "unknown userId");
        String holder = speakers.get(teamNum);
        if (holder != null && !holder.equals(userId)) return BackendServer.error(400, "其他成员正在对讲");
        speakers.put(teamNum, userId);
        return BackendServer.ok().put("teamNum", teamNum).put("userId", userId).toString();
    }

    /** The user leaves the channel if it holds it. */
    private static synchronized String endIntercom(Request r) throws Exception {
        String teamNum = r.param("teamNum");
        if (r.param("userId").equals(speakers.get(teamNum))) speakers.remove(teamNum);
        return BackendServer.ok().put("teamNum", teamNum).toString();
    }
}
