// Part of the stand-in for the app's backend server: the home tab's routes (places near a point, trips, likes).
package backend;

import com.amap.api.services.core.StubPlaces;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Places come from the map stand-in's table (StubPlaces), nearest first; trips and likes of users are kept
 * here from the requests that publish them; like trades go into MyRoutes' trade table, which the pay routes serve.
 */
final class HomeRoutes {

    /** Published trips by id, in publishing order. */
    private static final Map<String, JSONObject> trips = new LinkedHashMap<>();
    /** Likes received, by user id. */
    private static final Map<String, Integer> userLikes = new HashMap<>();
    /** Marquee lines of the home tab; nothing on this server writes them. */
    private static final List<String> scrollMsgs = new ArrayList<>();
    private static int nextId = 1;

    private HomeRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("/wt/other/getIndexScrollMsgList", HomeRoutes::scrollMsgList);
        routes.put("/bearbao-footmark/zj/getBeiDouHomePage", HomeRoutes::beiDouHomePage);
        routes.put("/bearbao-footmark/zj/getPositionInformation", HomeRoutes::positionInformation);
        routes.put("/bearbao-footmark/zj/getPayMarkerAndPoisList", HomeRoutes::payMarkerAndPois);
        routes.put("/bearbao-footmark/zj/searchInformations", HomeRoutes::searchInformations);
        routes.put("/bearbao-footmark/zj/searchChildrenPois", HomeRoutes::searchChildrenPois);
        routes.put("/geosot-basis/tranPointToGeoCode", HomeRoutes::tranPointToGeoCode);
        routes.put("/wt/trip/pubTrip", HomeRoutes::pubTrip);
        routes.put("/wt/trip/getTeamTripList", HomeRoutes::teamTripList);
        routes.put("/wt/flow/getTeamTrip", HomeRoutes::teamTrip);
        routes.put("/wt/trip/getTripDetail", HomeRoutes::tripDetail);
        routes.put("/wt/family/getUserJoinChildTeamList", HomeRoutes::childTeamList);
        routes.put("/wt/gift/like", HomeRoutes::giftLike);
        routes.put("/wt/pay/createLikesTrade", HomeRoutes::createLikesTrade);
    }

    static synchronized void reset() {
        trips.clear();
        userLikes.clear();
        scrollMsgs.clear();
        nextId = 1;
    }

    private static synchronized String scrollMsgList(Request r) throws Exception {
        return BackendServer.ok().put("list", new JSONArray(scrollMsgs)).toString();
    }

    /** The grid code of a point: latitude and longitude in units of 1/10000 degree. */
    static String gridCode(double lat, double lng) {
        return String.format(Locale.US, "N%07dE%08d", Math.round(lat * 10000), Math.round(lng * 10000));
    }

    /** The places of the table ordered by distance from the point. */
    private static List<StubPlaces.Place> near(double lat, double lng) {
        List<StubPlaces.Place> places = new ArrayList<>(StubPlaces.all());
        Collections.sort(places, (a, b) -> Double.compare(StubPlaces.distance(lat, lng, a.lat, a.lng),
                StubPlaces.distance(lat, lng, b.lat, b.lng)));
        return places;
    }

    private static double number(Request r, String name) {
        return Double.parseDouble(r.param(name));
    }

    private static int integer(Request r, String name, int fallback) {
        String v = r.param(name);
        return v.matches("\\d{1,9}") ? Integer.parseInt(v) : fallback;
    }

    private static String placeId(StubPlaces.Place p) {
        return gridCode(p.lat, p.lng);
    }

    /** The nearest place names the point; without places only the grid code is known. */
    private static String beiDouHomePage(Request r) throws Exception {
        double lat = number(r, "lat");
        double lng = number(r, "lng");
        List<StubPlaces.Place> places = near(lat, lng);
        JSONObject data = new JSONObject().put("iwhereCode", gridCode(lat, lng)).put("referPics", new JSONArray());
        if (places.isEmpty()) {
            data.put("showName", gridCode(lat, lng)).put("address", "");
        } else {
            data.put("showName", places.get(0).name).put("address", places.get(0).address);
        }
        data.put("scutcheons", new JSONArray().put(category(places, lat, lng)));
        return BackendServer.ok().put("data", data).toString();
    }

    /** One category of POIs: the places near the point. */
    private static JSONObject category(List<StubPlaces.Place> places, double lat, double lng) throws Exception {
        JSONArray pois = new JSONArray();
        for (StubPlaces.Place p : places) {
            pois.put(new JSONObject().put("poiName", p.name).put("poiAddress", p.address)
                    .put("poiLat", p.lat).put("poiLng", p.lng).put("iwhereId", placeId(p))
                    .put("iwhereCode", placeId(p)).put("scutcheonId", placeId(p)));
        }
        return new JSONObject().put("categoryCode", "poi").put("pois", pois);
    }

    private static String positionInformation(Request r) throws Exception {
        double lat = number(r, "lat");
        double lng = number(r, "lng");
        List<StubPlaces.Place> places = near(lat, lng);
        JSONObject data = new JSONObject().put("iwhereId", gridCode(lat, lng));
        if (places.isEmpty()) {
            data.put("poi", gridCode(lat, lng)).put("positionInformation", "").put("nearByDescribe", "");
        } else {
            StubPlaces.Place p = places.get(0);
            long metres = Math.round(StubPlaces.distance(lat, lng, p.lat, p.lng));
            data.put("poi", p.name).put("positionInformation", p.address)
                    .put("nearByDescribe", p.name + "附近" + metres + "米");
        }
        data.put("scutcheons", new JSONArray().put(category(places, lat, lng)));
        return BackendServer.ok().put("data", data).toString();
    }

    /** The page "page" (counted from first) of "pageSize" items, with the number of pages. */
    private static JSONObject page(Request r, JSONArray all, int first) throws Exception {
        int pageSize = Math.max(1, integer(r, "pageSize", 15));
        int page = integer(r, "page", first) - first;
        JSONArray datas = new JSONArray();
        for (int i = page * pageSize; i < all.length() && i < (page + 1) * pageSize; i++) {
            datas.put(all.get(i));
        }
        int pageCount = (all.length() + pageSize - 1) / pageSize;
        return new JSONObject().put("pageCount", pageCount).put("datas", datas);
    }

    private static String payMarkerAndPois(Request r) throws Exception {
        double lat = number(r, "lat");
        double lng = number(r, "lng");
        JSONArray all = new JSONArray();
        for (StubPlaces.Place p : near(lat, lng)) {
            all.put(new JSONObject().put("type", "02").put("typeName", "地点").put("poiId", placeId(p))
                    .put("danwei", p.name).put("address", p.address)
                    .put("distance", Math.round(StubPlaces.distance(lat, lng, p.lat, p.lng))));
        }
        return BackendServer.ok().put("server_status", "200").put("data", page(r, all, 0)).toString();
    }

    /** The footprints shared near the point with their likes, then the places; the team tab asks for page 1 first. */
    private static String searchInformations(Request r) throws Exception {
        double lat = number(r, "lat");
        double lng = number(r, "lng");
        TeamRoutes.reported(r, lat, lng);
        List<JSONObject> shares = FootprintRoutes.sharesNear(lat, lng);
        for (JSONObject s : shares) s.put("appreciation", MyRoutes.shareLikes(s.getString("shareId")));
        JSONArray all = new JSONArray(shares);
        for (StubPlaces.Place p : near(lat, lng)) {
            all.put(new JSONObject().put("type", "002").put("name", p.name).put("title", p.name)
                    .put("address", p.address).put("scutcheonId", placeId(p))
                    .put("description", p.city).put("time", ""));
        }
        return BackendServer.ok().put("server_status", "200").put("data", page(r, all, 1)).toString();
    }

    /** Here "pageCount" is the number of places, as the child view reads it. */
    private static String searchChildrenPois(Request r) throws Exception {
        double lat = number(r, "lat");
        double lng = number(r, "lng");
        JSONArray all = new JSONArray();
        for (StubPlaces.Place p : near(lat, lng)) {
            all.put(new JSONObject().put("name", p.name).put("iwhereId", placeId(p)).put("scutcheonId", placeId(p))
                    .put("distance", Math.round(StubPlaces.distance(lat, lng, p.lat, p.lng))));
        }
        JSONObject data = page(r, all, 1).put("pageCount", all.length());
        return BackendServer.ok().put("server_status", "200").put("data", data).toString();
    }

    private static String tranPointToGeoCode(Request r) throws Exception {
        return BackendServer.ok().put("iwcode", gridCode(number(r, "lat"), number(r, "lng"))).toString();
    }

    /** Stores the trip with its stops; each stop keeps its name, text, place and photo urls. */
    private static synchronized String pubTrip(Request r) throws Exception {
        Store.User u = Store.userById(r.param("userId"));
        if (u == null) return BackendServer.error(400, "unknown userId");
        if (r.param("teamNum").isEmpty()) return BackendServer.error(400, "teamNum missing");
        if (r.param("tripTitle").isEmpty()) return BackendServer.error(400, "tripTitle missing");
        JSONArray sent = new JSONArray(r.param("tripNodes").isEmpty() ? "[]" : r.param("tripNodes"));
        if (sent.length() == 0) return BackendServer.error(400, "tripNodes missing");
        JSONArray nodes = new JSONArray();
        for (int i = 0; i < sent.length(); i++) {
            JSONObject n = sent.getJSONObject(i);
            JSONArray imgs = new JSONArray();
            JSONArray photos = n.optJSONArray("photos");
            for (int j = 0; photos != null && j < photos.length(); j++) {
                String url = photos.getJSONObject(j).optString("url", "");
                if (!url.isEmpty()) imgs.put(url);
            }
            nodes.put(new JSONObject().put("nodeName", n.optString("name", "")).put("address", n.optString("address", ""))
                    .put("lat", String.valueOf(n.optDouble("lat", 0))).put("lng", String.valueOf(n.optDouble("lng", 0)))
                    .put("cnt", n.optString("description", "")).put("imgs", imgs));
        }
        String id = String.valueOf(nextId++);
        JSONObject trip = new JSONObject().put("tripId", id).put("teamNum", r.param("teamNum")).put("userId", u.id)
                .put("tripTitle", r.param("tripTitle")).put("tripIntro", r.param("tripIntro"))
                .put("tripStartTime", r.param("tripStartTime")).put("tripEndTime", r.param("tripEndTime"))
                .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .put("tripNodes", nodes);
        trips.put(id, trip);
        return BackendServer.ok().put("tripId", id).toString();
    }

    /** The trip as the list and header read it, with the author's name and avatar of today. */
    private static JSONObject tripView(JSONObject trip) throws Exception {
        JSONObject view = new JSONObject(trip.toString());
        Store.User author = Store.userById(trip.getString("userId"));
        view.put("nickName", author == null ? "" : (author.nickName.isEmpty() ? author.phone : author.nickName));
        view.put("avatar", author == null ? "" : author.avatarSmall);
        return view;
    }

    /** The team's trips, newest first. */
    private static List<JSONObject> tripsOfTeam(String teamNum) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : trips.values()) {
            if (t.optString("teamNum").equals(teamNum)) list.add(0, t);
        }
        return list;
    }

    private static synchronized String teamTripList(Request r) throws Exception {
        List<JSONObject> list = tripsOfTeam(r.param("teamNum"));
        int pageSize = Math.max(1, integer(r, "pageSize", 100));
        int from = integer(r, "page", 0) * pageSize;
        JSONArray out = new JSONArray();
        for (int i = from; i < list.size() && i < from + pageSize; i++) {
            out.put(tripView(list.get(i)));
        }
        return BackendServer.ok().put("list", out).toString();
    }

    /** The team's newest trip, how many it has, and the user's role in the team. */
    private static synchronized String teamTrip(Request r) throws Exception {
        List<JSONObject> list = tripsOfTeam(r.param("teamNum"));
        JSONObject answer = BackendServer.ok().put("teamTripCount", list.size())
                .putOpt("role", TeamRoutes.roleIn(r.param("teamNum"), r.param("userId")));
        if (!list.isEmpty()) answer.put("trip", tripView(list.get(0)));
        return answer.toString();
    }

    private static synchronized String tripDetail(Request r) throws Exception {
        JSONObject trip = trips.get(r.param("tripId"));
        if (trip == null) return BackendServer.error(404, "no such trip");
        return mergeOk(tripView(trip));
    }

    private static String mergeOk(JSONObject view) throws Exception {
        JSONObject ok = BackendServer.ok();
        for (Iterator<String> it = view.keys(); it.hasNext(); ) {
            String k = it.next();
            ok.put(k, view.get(k));
        }
        return ok.toString();
    }

    /** The family (child) teams the user joined (FamilyRoutes makes them). */
    private static String childTeamList(Request r) throws Exception {
        if (Store.userById(r.param("userId")) == null) return BackendServer.error(400, "unknown userId");
        return BackendServer.ok().put("server_status", "200").put("list", TeamRoutes.teamsOf(r.param("userId"), 1)).toString();
    }

    private static synchronized String giftLike(Request r) throws Exception {
        if (Store.userById(r.param("userId")) == null) return BackendServer.error(400, "unknown userId");
        String to = r.param("toUserId");
        if (Store.userById(to) == null) return BackendServer.error(400, "unknown toUserId");
        int count = Math.max(1, integer(r, "count", 1));
        Integer had = userLikes.get(to);
        userLikes.put(to, (had == null ? 0 : had) + count);
        return BackendServer.ok().put("likes", userLikes.get(to)).toString();
    }

    /** A trade of a paid like waiting for payment, recorded where the Alipay and WeChat order routes find it. */
    private static synchronized String createLikesTrade(Request r) throws Exception {
        if (Store.userById(r.param("userId")) == null) return BackendServer.error(400, "unknown userId");
        if (Store.userById(r.param("toUserId")) == null) return BackendServer.error(400, "unknown toUserId");
        String price = r.param("price");
        if (!price.matches("\\d+(\\.\\d+)?") || Double.parseDouble(price) <= 0) return BackendServer.error(400, "bad price");
        String tradeNo = MyRoutes.addTrade("userLikes", r.param("userId"), Double.parseDouble(price));
        return BackendServer.ok().put("tradeNo", tradeNo).toString();
    }
}
