// Part of the stand-in for the app's backend server: the footprint routes (track points, day, year and multi-day journeys, photos, shares, music).
package backend;

import com.amap.api.services.core.StubPlaces;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A user's track points carry a time, a place and photos. Each point belongs to the day journey
 * (type "02") of its date, made when the first point of that day arrives; merging days makes a
 * journey of type "04" over their points, and so does asking for a multi-day range. Points take
 * their city (and, unnamed, their name) from the nearest place of the map stand-in's table.
 * Photos are registered by the camera flow, get a URL when uploaded, and are then bound.
 */
public final class FootprintRoutes {

    private static final String P = "/bearbao-footmark/wtzj/";
    private static final String Z = "/bearbao-footmark/zj/";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** A point within this many metres of another of the same day takes its photos. */
    private static final double SAME_PLACE_METRES = 200;
    private static final double CITY_RANGE_METRES = 100000;
    private static final double NAME_RANGE_METRES = 1000;
    /** A share made within this many metres of a point is listed among the point's information. */
    private static final double SHARE_RANGE_METRES = 5000;

    static final class Track {
        final String id;
        final String userId;
        String name = "";
        String time;
        double lat;
        double lng;
        String commentary = "";
        final List<Photo> photos = new ArrayList<>();

        Track(String id, String userId) {
            this.id = id;
            this.userId = userId;
        }

        String day() {
            return time.substring(0, 10);
        }
    }

    static final class Photo {
        final String id;
        final String userId;
        final String localId;
        String url = "";
        String takeTime;
        Track track;

        Photo(String id, String userId, String localId) {
            this.id = id;
            this.userId = userId;
            this.localId = localId;
        }
    }

    static final class Journey {
        final String id;
        final String userId;
        final String type;
        String name = "";
        String presenter = "";
        String bgmUrl = "";
        String introduce = "";
        String epilogue = "";
        /** For a day journey its date; for the others the first and last date. */
        String startDay;
        String endDay;
        final long created = System.currentTimeMillis();

        Journey(String id, String userId, String type) {
            this.id = id;
            this.userId = userId;
            this.type = type;
        }
    }

    private static final Map<String, Track> tracks = new LinkedHashMap<>();
    private static final Map<String, Photo> photos = new LinkedHashMap<>();
    private static final Map<String, Journey> journeys = new LinkedHashMap<>();
    /** Upload tokens issued, to the key they allow; and the files uploaded, by key. */
    private static final Map<String, String> upTokens = new LinkedHashMap<>();
    private static final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** Share id to what was shared. */
    private static final Map<String, JSONObject> shares = new LinkedHashMap<>();
    private static int lastId;
    /** The route table, where each uploaded file gets the path of its key. */
    private static Map<String, BackendServer.Route> table;

    private FootprintRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        table = routes;
        routes.put(P + "getSingleDayTracks", FootprintRoutes::singleDay);
        routes.put(P + "getYearTracks", FootprintRoutes::year);
        routes.put(P + "getAllYearTracks", FootprintRoutes::allYears);
        routes.put(Z + "getAndCreateMultiDay", FootprintRoutes::multiDay);
        routes.put(P + "getSingleJourneyTracks1208", FootprintRoutes::journeyTracks);
        routes.put(P + "getShareTrackInfo0201", FootprintRoutes::shareInfo);
        routes.put(P + "getTracksOfArea", FootprintRoutes::tracksOfArea);
        routes.put(P + "getJourneies", FootprintRoutes::journeyList);
        routes.put(P + "mergeTracksIntoJourney", FootprintRoutes::mergeDays);
        routes.put(P + "deleteJourney", FootprintRoutes::deleteJourney);
        routes.put(Z + "getMultiDayJourneyList", FootprintRoutes::multiDayList);
        routes.put(P + "addTrack", FootprintRoutes::addTrack);
        routes.put(P + "getFootprintExist", FootprintRoutes::trackExists);
        routes.put(P + "deleteTrack", FootprintRoutes::deleteTrack);
        routes.put(P + "mergeTrackPoint", FootprintRoutes::mergeTracks);
        routes.put(P + "updateSingleJourneyInfor", FootprintRoutes::updateJourney);
        routes.put(P + "updateSingleTrackInfor", FootprintRoutes::updateTrack);
        routes.put("/bearbao-footmark/track/getBackgroundMusic", FootprintRoutes::music);
        routes.put(P + "takePhoto", FootprintRoutes::takePhoto);
        routes.put(P + "synchronizePhotos", FootprintRoutes::syncPhotos);
        routes.put(P + "judgePhotosUpload", FootprintRoutes::judgeUpload);
        routes.put(P + "uploadPhotos", FootprintRoutes::bindPhotos);
        routes.put(P + "shareTracks0201", FootprintRoutes::share);
        routes.put("/wt/utils/getQiniuUpToken", FootprintRoutes::upToken);
        routes.put("/", FootprintRoutes::qiniuUpload);
        routes.put("/oauth/2.0/token", FootprintRoutes::speechToken);
        routes.put("/text2audio", file("audio/wav", FootprintRoutes::speech));
        routes.put("/v3/staticmap", file("image/png", FootprintRoutes::staticMap));
        for (int i = 1; i <= 3; i++) {
            final int tune = i;
            routes.put("/bearbao-footmark/media/bgm" + i + ".wav", file("audio/wav", r -> Media.tone(220 * (tune + 1), 2000)));
        }
    }

    private interface Maker {
        byte[] make(Request r) throws Exception;
    }

    /** A route answering the bytes the maker makes, of the content type. */
    private static BackendServer.FileRoute file(final String type, final Maker maker) {
        return new BackendServer.FileRoute() {
            @Override
            public String handle(Request r) {
                return type;
            }

            @Override
            public byte[] body(Request r) throws Exception {
                return maker.make(r);
            }
        };
    }

    static synchronized void reset() {
        tracks.clear();
        photos.clear();
        journeys.clear();
        shares.clear();
        upTokens.clear();
        uploads.clear();
        lastId = 0;
    }

    /** The user whose journey the share shows, or null when there is no such share. */
    static synchronized String shareOwner(String shareId) {
        JSONObject share = shares.get(shareId);
        Journey j = share == null ? null : journeys.get(share.optString("journeyId"));
        return j == null ? null : j.userId;
    }

    /** The id of the last share made, or null. */
    public static synchronized String lastShareId() {
        String id = null;
        for (String k : shares.keySet()) id = k;
        return id;
    }

    // ---- routes ----

    /** The user's points between beginTime and endTime, grouped by city, as the day's journey. */
    private static synchronized String singleDay(Request r) throws Exception {
        String userId = r.param("userId");
        String begin = r.param("beginTime");
        String end = r.param("endTime");
        if (userId.isEmpty() || begin.length() < 10 || end.length() < 10) return BackendServer.error(400, "userId, beginTime and endTime needed");
        List<Track> list = new ArrayList<>();
        for (Track t : tracks.values()) {
            if (t.userId.equals(userId) && t.time.compareTo(begin) >= 0 && t.time.compareTo(end) <= 0) list.add(t);
        }
        Journey day = dayJourney(userId, begin.substring(0, 10));
        JSONObject data = new JSONObject()
                .put("journeyId", day.id)
                .put("journeyName", day.name)
                .put("journeyStartTime", begin.substring(0, 10))
                .put("journeyEndTime", end.substring(0, 10))
                .put("publishUserName", presenter(day))
                .put("backgroundMusic", day.bgmUrl)
                .put("datas", cityTrackSets(list))
                .put("broadcasts", broadcasts(day));
        return BackendServer.ok().put("data", data).toString();
    }

    /** The user's points of the year, one node per city. */
    private static synchronized String year(Request r) throws Exception {
        String userId = r.param("userId");
        String year = r.param("year");
        if (userId.isEmpty() || !year.matches("\\d{4}")) return BackendServer.error(400, "userId and year needed");
        List<Track> list = new ArrayList<>();
        for (Track t : tracks.values()) {
            if (t.userId.equals(userId) && t.time.startsWith(year)) list.add(t);
        }
        JSONObject data = new JSONObject().put("year", year).put("yearScope", year).put("title", "")
                .put("journeyId", "year-" + userId + "-" + year).put("publisherName", userName(userId))
                .put("broadcasts", new JSONArray()).put("datas", cityNodes(list));
        return BackendServer.ok().put("data", data).toString();
    }

    /** All the user's points (of the days from startTime to endTime when sent), one node per city, over the years they span. */
    private static synchronized String allYears(Request r) throws Exception {
        String userId = r.param("userId");
        if (userId.isEmpty()) return BackendServer.error(400, "userId needed");
        List<Track> list = new ArrayList<>();
        for (Track t : tracksOf(userId)) {
            if (within(t, r)) list.add(t);
        }
        String scope = list.isEmpty() ? "" : list.get(0).time.substring(0, 4) + "-" + list.get(list.size() - 1).time.substring(0, 4);
        JSONObject data = new JSONObject().put("year", scope).put("yearScope", scope).put("title", "")
                .put("journeyId", "years-" + userId).put("publisherName", userName(userId))
                .put("broadcasts", new JSONArray()).put("datas", cityNodes(list));
        return BackendServer.ok().put("data", data).toString();
    }

    /** A multi-day journey: by id, or made from a date range (startTime, endTime as yyyy-MM-dd). */
    private static synchronized String multiDay(Request r) throws Exception {
        String userId = r.param("userId");
        Journey j;
        if (!r.param("journeyId").isEmpty()) {
            j = journeys.get(r.param("journeyId"));
            if (j == null) return BackendServer.error(400, "unknown journeyId");
        } else {
            String start = r.param("startTime");
            String end = r.param("endTime");
            if (userId.isEmpty() || !start.matches("\\d{4}-\\d\\d-\\d\\d") || !end.matches("\\d{4}-\\d\\d-\\d\\d")) {
                return BackendServer.error(400, "userId, startTime and endTime needed");
            }
            j = null;
            for (Journey k : journeys.values()) {
                if (k.userId.equals(userId) && "04".equals(k.type) && k.startDay.equals(start) && k.endDay.equals(end)) j = k;
            }
            if (j == null) {
                j = newJourney(userId, "04", start, end);
            }
            if (!r.param("journeyName").isEmpty()) j.name = r.param("journeyName");
        }
        List<Track> list = tracksOf(j);
        JSONObject data = new JSONObject().put("journeyId", j.id).put("publisherName", presenter(j))
                .put("title", j.name).put("timeTitle", dots(j.startDay) + "-" + dots(j.endDay))
                .put("startTime", dots(j.startDay)).put("endTime", dots(j.endDay))
                .put("backgroundMusicUrl", j.bgmUrl).put("broadcasts", broadcasts(j))
                .put("tracks", travelPois(list)).put("citys", cityNodes(list));
        return BackendServer.ok().put("data", data).toString();
    }

    private static synchronized String journeyTracks(Request r) throws Exception {
        Journey j = journeys.get(r.param("journeyId"));
        if (j == null) return BackendServer.error(400, "unknown journeyId");
        List<Track> list = tracksOf(j);
        JSONObject data = new JSONObject().put("journeyId", j.id).put("journeyType", j.type)
                .put("journeyName", j.name).put("journeyStartTime", dots(j.startDay)).put("journeyEndTime", dots(j.endDay))
                .put("publisherName", presenter(j)).put("backgroundMusic", j.bgmUrl)
                .put("broadcasts", broadcasts(j)).put("tracks", travelPois(list)).put("datas", cityNodes(list));
        return BackendServer.ok().put("data", data).toString();
    }

    /** A share as it was submitted: its titles, words and points, with the points' photos. */
    private static synchronized String shareInfo(Request r) throws Exception {
        JSONObject share = shares.get(r.param("shareId"));
        if (share == null) return BackendServer.error(400, "unknown shareId");
        Journey j = journeys.get(share.getString("journeyId"));
        JSONArray submitted = new JSONArray(share.optString("points", "[]"));
        JSONArray points = new JSONArray();
        for (int i = 0; i < submitted.length(); i++) {
            JSONObject p = submitted.getJSONObject(i);
            points.put(new JSONObject().put("pointCode", p.optString("pointCode")).put("pointName", p.optString("pointName"))
                    .put("pointCommentary", p.optString("pointCommentary")).put("pointLng", p.optDouble("pointLng", 0))
                    .put("pointLat", p.optDouble("pointLat", 0)).put("pointFirstTime", p.optString("pointFirstTime"))
                    .put("pointTimeLabel", p.optString("pointTimeLabel")).put("pointPhotos", pointPhotos(p)));
        }
        JSONObject data = new JSONObject().put("journeyId", share.getString("journeyId"))
                .put("nameTitle", share.optString("nameTitle"))
                .put("timeTitle", j == null ? "" : dots(j.startDay) + "-" + dots(j.endDay))
                .put("userTitle", share.optString("publisherName"))
                .put("guideWords", share.optString("guideWords")).put("endWords", share.optString("endWords"))
                .put("backgroundMusic", share.optString("backgroundMusicUrl")).put("points", points);
        return BackendServer.ok().put("data", data).toString();
    }

    /** The photos of a share's submitted point. */
    private static JSONArray pointPhotos(JSONObject point) throws Exception {
        JSONArray ps = new JSONArray();
        JSONArray ts = point.optJSONArray("tracks");
        for (int k = 0; ts != null && k < ts.length(); k++) {
            Photo photo = photos.get(ts.getJSONObject(k).optString("photoId"));
            if (photo != null) ps.put(photoJson(photo));
        }
        return ps;
    }

    /**
     * The shares made near the point (where the sharer was), newest first, as the home tab's
     * information lists them (type "003"): the journey's user, the share's title, place and first photo.
     */
    static synchronized List<JSONObject> sharesNear(double lat, double lng) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : shares.entrySet()) {
            JSONObject s = e.getValue();
            Journey j = journeys.get(s.getString("journeyId"));
            double sLat = s.optDouble("lat", 0), sLng = s.optDouble("lng", 0);
            if (j == null || StubPlaces.distance(lat, lng, sLat, sLng) > SHARE_RANGE_METRES) continue;
            String photo = "";
            JSONArray points = new JSONArray(s.optString("points", "[]"));
            for (int i = 0; i < points.length() && photo.isEmpty(); i++) {
                JSONArray ps = pointPhotos(points.getJSONObject(i));
                if (ps.length() > 0) photo = ps.getJSONObject(0).optString("url");
            }
            Store.User u = Store.userById(j.userId);
            StubPlaces.Place at = nearest(sLat, sLng, CITY_RANGE_METRES);
            list.add(0, new JSONObject().put("type", "003").put("shareId", e.getKey())
                    .put("title", s.optString("nameTitle")).put("userId", j.userId).put("userName", userName(j.userId))
                    .put("userIcon", u == null ? "" : u.avatarSmall).put("shareTime", s.getString("shareTime"))
                    .put("address", at == null ? "" : at.address).put("photo", photo));
        }
        return list;
    }

    /**
     * The points of a journey inside the box given by its corners (and of the days from startTime
     * to endTime when sent); the ids of the year sets answered above stand for the user's points of
     * that year or of all years.
     */
    private static synchronized String tracksOfArea(Request r) throws Exception {
        String id = r.param("journeyId");
        Journey j = journeys.get(id);
        String year = id.matches("year-.+-\\d{4}") ? id.substring(id.length() - 4) : null;
        if (j == null && (year != null || id.startsWith("years-"))) {
            j = new Journey(id, year != null ? id.substring(5, id.length() - 5) : id.substring(6), "");
            j.startDay = year != null ? year + "-01-01" : "0000-01-01";
            j.endDay = year != null ? year + "-12-31" : "9999-12-31";
        }
        double top = num(r, "leftTopLat"), left = num(r, "leftTopLng");
        double bottom = num(r, "rightBottomLat"), right = num(r, "rightBottomLng");
        List<Track> in = new ArrayList<>();
        for (Track t : j == null ? new ArrayList<Track>() : tracksOf(j)) {
            if (t.lat <= top && t.lat >= bottom && t.lng >= left && t.lng <= right && within(t, r)) in.add(t);
        }
        return BackendServer.ok().put("data", new JSONObject().put("datas", travelPois(in))).toString();
    }

    /** The user's day ("02") and merged ("04") journeys, newest first, dates as yyyy.MM.dd. */
    private static synchronized String journeyList(Request r) throws Exception {
        String userId = r.param("userId");
        if (userId.isEmpty()) return BackendServer.error(400, "userId needed");
        String types = r.param("journeyType");
        String begin = r.param("beginDate");
        String end = r.param("endDate");
        List<Journey> list = new ArrayList<>();
        for (Journey j : journeys.values()) {
            if (!j.userId.equals(userId) || (!types.isEmpty() && !types.contains(j.type))) continue;
            if (!begin.isEmpty() && j.endDay.compareTo(begin) < 0) continue;
            if (!end.isEmpty() && j.startDay.compareTo(end) > 0) continue;
            if ("02".equals(j.type) && tracksOf(j).isEmpty()) continue;
            list.add(j);
        }
        list.sort(Comparator.comparing((Journey j) -> j.startDay).reversed());
        JSONArray datas = new JSONArray();
        for (Journey j : list) {
            datas.put(journeyJson(j).put("journeyStartTime", dots(j.startDay)).put("journeyEndTime", dots(j.endDay)));
        }
        return BackendServer.ok().put("data", new JSONObject().put("datas", datas)).toString();
    }

    /** Makes one journey ("04") of the journeys listed in journeyIds (separated by ";"). */
    private static synchronized String mergeDays(Request r) throws Exception {
        String name = r.param("journeyName");
        List<Journey> parts = new ArrayList<>();
        for (String id : r.param("journeyIds").split("[;,]")) {
            Journey j = journeys.get(id.trim());
            if (j != null) parts.add(j);
        }
        if (name.isEmpty() || parts.size() < 2) return BackendServer.error(400, "a name and two journeys needed");
        String start = null, end = null;
        for (Journey j : parts) {
            if (!j.userId.equals(parts.get(0).userId)) return BackendServer.error(400, "journeys of different users");
            if (start == null || j.startDay.compareTo(start) < 0) start = j.startDay;
            if (end == null || j.endDay.compareTo(end) > 0) end = j.endDay;
        }
        Journey merged = newJourney(parts.get(0).userId, "04", start, end);
        merged.name = name;
        return BackendServer.ok().put("data", new JSONObject().put("journeyId", merged.id).put("processFlg", "00")).toString();
    }

    /** Deletes a journey; the points of a day journey go with it. */
    private static synchronized String deleteJourney(Request r) throws Exception {
        Journey j = journeys.remove(r.param("journeyId"));
        if (j == null) return BackendServer.ok().put("data", new JSONObject().put("processFlg", "01")).toString();
        if ("02".equals(j.type)) {
            for (Track t : tracksOf(j)) removeTrack(t);
        }
        return BackendServer.ok().put("data", new JSONObject().put("processFlg", "00")).toString();
    }

    /** One page (counted from 0) of the user's multi-day journeys, newest first, times as millis. */
    private static synchronized String multiDayList(Request r) throws Exception {
        String userId = r.param("userId");
        int size = Math.max(1, (int) num(r, "pageSize"));
        int page = Math.max(0, (int) num(r, "pageNum"));
        List<Journey> list = new ArrayList<>();
        for (Journey j : journeys.values()) {
            if (j.userId.equals(userId) && "04".equals(j.type)) list.add(j);
        }
        list.sort(Comparator.comparing((Journey j) -> j.created).reversed());
        JSONArray items = new JSONArray();
        for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) {
            Journey j = list.get(i);
            items.put(journeyJson(j).put("journeyStartTime", String.valueOf(millis(j.startDay)))
                    .put("journeyEndTime", String.valueOf(millis(j.endDay))));
        }
        return BackendServer.ok().put("list", items).toString();
    }

    private static synchronized String addTrack(Request r) throws Exception {
        String userId = r.param("userId");
        String time = r.param("trackTime");
        if (userId.isEmpty() || !validTime(time) || r.param("lat").isEmpty() || r.param("lng").isEmpty()) {
            return BackendServer.error(400, "userId, trackTime, lat and lng needed");
        }
        Journey j = journeys.get(r.param("journeyId"));
        if (j != null && !j.userId.equals(userId)) return BackendServer.error(400, "not the user's journey");
        Track t = newTrack(userId, time, num(r, "lat"), num(r, "lng"));
        if (j != null && t.day().compareTo(j.startDay) < 0) j.startDay = t.day();
        if (j != null && t.day().compareTo(j.endDay) > 0) j.endDay = t.day();
        return BackendServer.ok().put("data", new JSONObject().put("trackId", t.id)).toString();
    }

    /** The point of the journey at the place (within 50 m), as "trackId", or "". */
    private static synchronized String trackExists(Request r) throws Exception {
        Journey j = journeys.get(r.param("journeyId"));
        String found = "";
        for (Track t : j == null ? tracksOf(r.param("userId")) : tracksOf(j)) {
            if (StubPlaces.distance(t.lat, t.lng, num(r, "lat"), num(r, "lng")) <= 50) found = t.id;
        }
        return BackendServer.ok().put("data", new JSONObject().put("trackId", found)).toString();
    }

    private static synchronized String deleteTrack(Request r) throws Exception {
        Track t = tracks.get(r.param("trackId"));
        if (t == null) return BackendServer.ok().put("data", new JSONObject().put("processFlg", "01")).toString();
        removeTrack(t);
        return BackendServer.ok().put("data", new JSONObject().put("processFlg", "00")).toString();
    }

    /** The source point's photos move to the target point, and the source goes. */
    private static synchronized String mergeTracks(Request r) throws Exception {
        Track source = tracks.get(r.param("sourceTrackId"));
        Track target = tracks.get(r.param("targetTrackId"));
        if (source == null || target == null || source == target) return BackendServer.error(400, "two points needed");
        for (Photo p : source.photos) {
            p.track = target;
            target.photos.add(p);
        }
        source.photos.clear();
        if (source.time.compareTo(target.time) < 0) target.time = source.time;
        tracks.remove(source.id);
        return BackendServer.ok().put("data", new JSONObject().put("processFlg", "00")).toString();
    }

    private static synchronized String updateJourney(Request r) throws Exception {
        Journey j = journeys.get(r.param("journeyId"));
        if (j == null) return BackendServer.error(400, "unknown journeyId");
        if (r.params.containsKey("journeyName")) j.name = r.param("journeyName");
        if (r.params.containsKey("presenterName")) j.presenter = r.param("presenterName");
        if (r.params.containsKey("backgroundMusicUrl")) j.bgmUrl = r.param("backgroundMusicUrl");
        if (r.params.containsKey("introduce")) j.introduce = r.param("introduce");
        if (r.params.containsKey("epilogue")) j.epilogue = r.param("epilogue");
        return BackendServer.ok().put("data", new JSONObject().put("processFlg", "00")).toString();
    }

    /** A point's name, time, place and commentary; deletePhotoIds and addPhotos as JSON arrays. */
    private static synchronized String updateTrack(Request r) throws Exception {
        Track t = tracks.get(r.param("trackId"));
        if (t == null) return BackendServer.error(400, "unknown trackId");
        String name = r.param("trackName");
        if (name.isEmpty() || name.length() > 20) return BackendServer.error(400, "trackName must be 1 to 20 characters");
        t.name = name;
        if (validTime(r.param("trackTime"))) t.time = r.param("trackTime");
        if (!r.param("lat").isEmpty() && !r.param("lng").isEmpty()) {
            t.lat = num(r, "lat");
            t.lng = num(r, "lng");
        }
        t.commentary = r.param("commentary");
        JSONArray deleted = new JSONArray(r.param("deletePhotoIds").isEmpty() ? "[]" : r.param("deletePhotoIds"));
        for (int i = 0; i < deleted.length(); i++) {
            Photo p = photos.remove(deleted.getString(i));
            if (p != null) t.photos.remove(p);
        }
        JSONArray added = new JSONArray(r.param("addPhotos").isEmpty() ? "[]" : r.param("addPhotos"));
        for (int i = 0; i < added.length(); i++) {
            JSONObject a = added.getJSONObject(i);
            Photo p = newPhoto(t.userId, a.optString("phonePhotoMark"), a.optString("photoTime", t.time));
            p.url = a.optString("photoUrl");
            p.track = t;
            t.photos.add(p);
        }
        return BackendServer.ok().put("data", new JSONObject().put("processFlg", "00")).toString();
    }

    /** The music the server offers: one tune per tone, its audio made by the backend. */
    private static String music(Request r) throws Exception {
        JSONArray data = new JSONArray();
        String[] names = {"晨光", "远行", "归途"};
        for (int i = 0; i < names.length; i++) {
            data.put(new JSONObject().put("musicCode", "bgm" + (i + 1)).put("musicName", names[i])
                    .put("musicUrl", "http://media.example/bearbao-footmark/media/bgm" + (i + 1) + ".wav"));
        }
        return BackendServer.ok().put("data", data).toString();
    }

    /** A photo just taken at lat/lng: it joins the point at that place on that day, or a new one. */
    private static synchronized String takePhoto(Request r) throws Exception {
        String userId = r.param("userId");
        String time = r.param("createTime");
        if (userId.isEmpty() || r.param("localId").isEmpty() || !validTime(time)) {
            return BackendServer.error(400, "userId, localId and createTime needed");
        }
        Photo p = placePhoto(userId, r.param("localId"), time, num(r, "lat"), num(r, "lng"));
        return BackendServer.ok().put("data", new JSONObject().put("photoId", p.id)).toString();
    }

    /** Registers the photos of "datas" (PhotoSync objects) not known yet; answers their ids. */
    private static synchronized String syncPhotos(Request r) throws Exception {
        JSONArray datas = new JSONArray(r.param("datas").isEmpty() ? "[]" : r.param("datas"));
        JSONArray info = new JSONArray();
        for (int i = 0; i < datas.length(); i++) {
            JSONObject d = datas.getJSONObject(i);
            String userId = d.optString("userId");
            String localId = d.optString("localId");
            if (userId.isEmpty() || localId.isEmpty()) continue;
            Photo p = photoByLocalId(userId, localId);
            if (p == null) {
                String time = validTime(d.optString("createTime")) ? d.optString("createTime") : format(new Date());
                p = placePhoto(userId, localId, time, d.optDouble("photoLat", 0), d.optDouble("photoLng", 0));
            }
            info.put(new JSONObject().put("localId", localId).put("photoId", p.id));
        }
        return BackendServer.ok().put("data", new JSONObject().put("processFlg", "00").put("photoInfo", info)).toString();
    }

    /** Of the photos in "datas" ({userId, photoId}), those with no URL yet. */
    private static synchronized String judgeUpload(Request r) throws Exception {
        JSONArray datas = new JSONArray(r.param("datas").isEmpty() ? "[]" : r.param("datas"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < datas.length(); i++) {
            Photo p = photos.get(datas.getJSONObject(i).optString("photoId"));
            if (p != null && p.url.isEmpty()) list.put(photoJson(p));
        }
        return BackendServer.ok().put("data", new JSONObject().put("list", list)).toString();
    }

    /**
     * Binds uploaded URLs to photos by local id ("datas": [{localId, photoUrl}]); a local id the
     * server holds no photo of yet (one picked from the album for a trip) becomes the user's photo.
     */
    private static synchronized String bindPhotos(Request r) throws Exception {
        JSONArray datas = new JSONArray(r.param("datas").isEmpty() ? "[]" : r.param("datas"));
        String userId = Store.userIdOfToken(r.param("access_token"));
        int bound = 0;
        for (int i = 0; i < datas.length(); i++) {
            JSONObject d = datas.getJSONObject(i);
            if (d.optString("photoUrl").isEmpty()) continue;
            if (userId != null && photoByLocalId(userId, d.optString("localId")) == null) {
                newPhoto(userId, d.optString("localId"), "");
            }
            for (Photo p : photos.values()) {
                if (p.localId.equals(d.optString("localId"))) {
                    p.url = d.optString("photoUrl");
                    bound++;
                }
            }
        }
        return BackendServer.ok().put("data", new JSONObject().put("processFlg", bound > 0 ? "00" : "01")).toString();
    }

    /** Shares a journey: its id, titles, words and chosen points as the share editor sends them. */
    private static synchronized String share(Request r) throws Exception {
        if (r.param("journeyId").isEmpty() || r.param("nameTitle").isEmpty()) {
            return BackendServer.error(400, "journeyId and nameTitle needed");
        }
        JSONObject share = new JSONObject();
        for (String k : new String[]{"journeyId", "nameTitle", "publisherName", "guideWords", "endWords",
                "points", "userInfor", "backgroundMusicUrl", "lat", "lng"}) {
            share.put(k, r.param(k));
        }
        share.put("shareTime", format(new Date()));
        String shareId = "s" + (++lastId);
        shares.put(shareId, share);
        return BackendServer.ok().put("data", new JSONObject().put("shareId", shareId)).toString();
    }

    /**
     * An upload token for "key", in the storage service's form (access key, signature and the
     * URL-safe Base64 of the put policy, whose scope names the key), good for an hour.
     */
    private static synchronized String upToken(Request r) throws Exception {
        String key = r.param("key");
        if (key.isEmpty()) return BackendServer.error(400, "key needed");
        JSONObject policy = new JSONObject().put("scope", "footprint:" + key)
                .put("deadline", System.currentTimeMillis() / 1000 + 3600);
        // The token keeps the storage service's three colon-separated parts, but its middle part
        // is a Store token, not the URL-safe Base64 of an HMAC-SHA1 of the encoded policy under a
        // secret key, which is how the storage service signs its tokens.
        String token = "stand-in:" + Store.token() + ":" + java.util.Base64.getUrlEncoder()
                .encodeToString(policy.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        upTokens.put(token, key);
        return BackendServer.ok().put("upToken", token).toString();
    }

    /**
     * The storage service's form upload: "token", "key" and the "file"; answers its hash and key.
     * The file is then served at the path of its key, as the storage domain serves it.
     */
    private static synchronized String qiniuUpload(Request r) throws Exception {
        // The only checks are that the token string was issued here and that its key matches. The
        // policy's deadline is never compared with the clock and no signature is verified. The
        // storage service does reject an expired or wrongly signed token, so an upload that
        // succeeds here can still fail against the service.
        String key = upTokens.get(r.param("token"));
        byte[] file = r.files.get("file");
        if (key == null || !key.equals(r.param("key")) || file == null) {
            return new JSONObject().put("error", "bad token, key or file").toString();
        }
        uploads.put(key, file);
        String type = java.net.URLConnection.guessContentTypeFromName(key);
        table.put("/" + key, file(type == null ? "application/octet-stream" : type, q -> uploads.get(key)));
        // For a file of up to 4 MB, the storage service's hash is the URL-safe Base64 of a 0x16
        // byte followed by the file's SHA-1. Here it is the Base64 of the SHA-1 alone, so it never
        // equals the hash the service would answer for the same file.
        byte[] hash = java.security.MessageDigest.getInstance("SHA-1").digest(file);
        return new JSONObject().put("hash", java.util.Base64.getUrlEncoder().encodeToString(hash)).put("key", key).toString();
    }

    /** The speech of "tex": a tone lasting 150 ms a character. */
    private static byte[] speech(Request r) {
        // The token and every parameter except tex are ignored, and the answer is always a 440 Hz
        // tone as audio/wav; for example, 20 characters give 3000 ms, and an empty tex still gives
        // 150 ms. The speech service instead synthesises the words, as MP3 unless aue asks
        // otherwise, and answers JSON when the token or text is bad.
        return Media.tone(440, 150 * Math.max(1, r.param("tex").length()));
    }

    /** A static map picture of "size" (width*height, at most 1024 each), in the map's land colour. */
    private static byte[] staticMap(Request r) {
        // Only size is read here. Location, zoom, markers, paths and key are ignored, so every
        // picture is one flat colour. The map service instead draws the requested area and refuses
        // a request without a valid key. Parsing examples: "500*300" gives 500 by 300. "500" alone
        // sets w and then fails on the missing second part, giving 500 by 400. "abc" leaves the
        // 400 by 400 default. "2000*5" is clamped to 1024 by 5.
        String[] size = r.param("size").split("[*x,]");
        int w = 400, h = 400;
        try {
            w = Math.min(1024, Math.max(1, Integer.parseInt(size[0].trim())));
            h = Math.min(1024, Math.max(1, Integer.parseInt(size[1].trim())));
        } catch (RuntimeException ignored) {
            // the default size
        }
        return Media.png(w, h, 0xF2EFE9);
    }

    /** A token of the speech service (client credentials), for the POI commentary. */
    private static String speechToken(Request r) throws Exception {
        // Only grant_type and client_id are checked; client_secret is never read. The speech
        // service's token endpoint also requires the secret that belongs to the client id.
        if (!"client_credentials".equals(r.param("grant_type")) || r.param("client_id").isEmpty()) {
            return new JSONObject().put("error", "invalid_client").toString();
        }
        // The expiry matches the service's 2592000 seconds, which is 30 days. The answer here,
        // though, carries only access_token and expires_in, whereas the service's answer also has
        // fields such as refresh_token and scope.
        return new JSONObject().put("access_token", Store.token()).put("expires_in", 2592000).toString();
    }

    // ---- state ----

    private static Journey newJourney(String userId, String type, String startDay, String endDay) {
        Journey j = new Journey("j" + (++lastId), userId, type);
        j.startDay = startDay;
        j.endDay = endDay;
        journeys.put(j.id, j);
        return j;
    }

    /** The user's day journey of the date, made when there is none. */
    private static Journey dayJourney(String userId, String day) {
        for (Journey j : journeys.values()) {
            if (j.userId.equals(userId) && "02".equals(j.type) && j.startDay.equals(day)) return j;
        }
        return newJourney(userId, "02", day, day);
    }

    private static Track newTrack(String userId, String time, double lat, double lng) {
        Track t = new Track("t" + (++lastId), userId);
        t.time = time;
        t.lat = lat;
        t.lng = lng;
        StubPlaces.Place near = nearest(lat, lng, NAME_RANGE_METRES);
        if (near != null) t.name = near.name;
        tracks.put(t.id, t);
        dayJourney(userId, t.day());
        return t;
    }

    private static Photo newPhoto(String userId, String localId, String time) {
        Photo p = new Photo("p" + (++lastId), userId, localId);
        p.takeTime = time;
        photos.put(p.id, p);
        return p;
    }

    private static Photo placePhoto(String userId, String localId, String time, double lat, double lng) {
        Track at = null;
        for (Track t : tracksOf(userId)) {
            if (t.day().equals(time.substring(0, 10)) && StubPlaces.distance(t.lat, t.lng, lat, lng) <= SAME_PLACE_METRES) at = t;
        }
        if (at == null) at = newTrack(userId, time, lat, lng);
        Photo p = newPhoto(userId, localId, time);
        p.track = at;
        at.photos.add(p);
        return p;
    }

    private static Photo photoByLocalId(String userId, String localId) {
        for (Photo p : photos.values()) {
            if (p.userId.equals(userId) && p.localId.equals(localId)) return p;
        }
        return null;
    }

    private static void removeTrack(Track t) {
        tracks.remove(t.id);
        for (Photo p : t.photos) photos.remove(p.id);
    }

    /** The user's points in time order. */
    private static List<Track> tracksOf(String userId) {
        List<Track> list = new ArrayList<>();
        for (Track t : tracks.values()) {
            if (t.userId.equals(userId)) list.add(t);
        }
        list.sort(Comparator.comparing((Track t) -> t.time));
        return list;
    }

    /** The journey's points: those of its owner between its first and last date. */
    private static List<Track> tracksOf(Journey j) {
        List<Track> list = new ArrayList<>();
        for (Track t : tracksOf(j.userId)) {
            if (t.day().compareTo(j.startDay) >= 0 && t.day().compareTo(j.endDay) <= 0) list.add(t);
        }
        return list;
    }

    // ---- JSON ----

    private static JSONObject journeyJson(Journey j) throws Exception {
        return new JSONObject().put("journeyId", j.id).put("journeyType", j.type)
                .put("journeyName", j.name.isEmpty() ? dots(j.startDay) + " 足迹" : j.name);
    }

    private static JSONArray photoArray(Track t) throws Exception {
        JSONArray a = new JSONArray();
        for (Photo p : t.photos) a.put(photoJson(p));
        return a;
    }

    private static JSONObject photoJson(Photo p) throws Exception {
        return new JSONObject().put("photoId", p.id).put("photoLocalId", p.localId).put("url", p.url)
                .put("takeTime", p.takeTime).put("trackId", p.track == null ? "" : p.track.id)
                .put("trackName", p.track == null ? "" : p.track.name);
    }

    private static JSONObject travelPoi(Track t) throws Exception {
        String first = t.time;
        for (Photo p : t.photos) {
            if (p.takeTime.compareTo(first) < 0) first = p.takeTime;
        }
        return new JSONObject().put("trackId", t.id).put("trackType", "01").put("trackName", t.name)
                .put("trackTime", t.time).put("firstTime", first).put("lastTime", t.time)
                .put("trackCommentary", t.commentary).put("trackLng", t.lng).put("trackLat", t.lat)
                .put("cityName", city(t)).put("trackCount", t.photos.size()).put("photos", photoArray(t));
    }

    private static JSONArray travelPois(List<Track> list) throws Exception {
        JSONArray a = new JSONArray();
        for (Track t : list) a.put(travelPoi(t));
        return a;
    }

    private static Map<String, List<Track>> byCity(List<Track> list) {
        Map<String, List<Track>> cities = new LinkedHashMap<>();
        for (Track t : list) {
            cities.computeIfAbsent(city(t), k -> new ArrayList<>()).add(t);
        }
        return cities;
    }

    /** One set per city with its points; the city sits at its first point. */
    private static JSONArray cityTrackSets(List<Track> list) throws Exception {
        JSONArray a = new JSONArray();
        for (Map.Entry<String, List<Track>> e : byCity(list).entrySet()) {
            Track first = e.getValue().get(0);
            a.put(new JSONObject().put("cityName", e.getKey()).put("cityLat", first.lat).put("cityLng", first.lng)
                    .put("tracks", travelPois(e.getValue())));
        }
        return a;
    }

    /** One node per city with all its photos. */
    private static JSONArray cityNodes(List<Track> list) throws Exception {
        JSONArray a = new JSONArray();
        for (Map.Entry<String, List<Track>> e : byCity(list).entrySet()) {
            List<Track> ts = e.getValue();
            JSONArray ps = new JSONArray();
            for (Track t : ts) {
                for (Photo p : t.photos) ps.put(photoJson(p));
            }
            a.put(new JSONObject().put("cityCode", e.getKey()).put("cityName", e.getKey())
                    .put("firstTime", ts.get(0).time).put("time", ts.get(ts.size() - 1).time)
                    .put("cityLat", ts.get(0).lat).put("cityLng", ts.get(0).lng).put("photos", ps));
        }
        return a;
    }

    private static JSONArray broadcasts(Journey j) throws Exception {
        JSONArray a = new JSONArray();
        if (j != null && !j.introduce.isEmpty()) a.put(new JSONObject().put("content", j.introduce));
        if (j != null && !j.epilogue.isEmpty()) a.put(new JSONObject().put("content", j.epilogue));
        return a;
    }

    // ---- helpers ----

    private static String city(Track t) {
        StubPlaces.Place near = nearest(t.lat, t.lng, CITY_RANGE_METRES);
        return near == null ? "" : near.city;
    }

    private static StubPlaces.Place nearest(double lat, double lng, double withinMetres) {
        StubPlaces.Place best = null;
        double bestDistance = withinMetres;
        for (StubPlaces.Place p : StubPlaces.all()) {
            double d = StubPlaces.distance(lat, lng, p.lat, p.lng);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The presenter saved for the journey, or the account name when none was set. */
    private static String presenter(Journey j) {
        return j.presenter.isEmpty() ? userName(j.userId) : j.presenter;
    }

    private static String userName(String userId) {
        Store.User u = Store.userById(userId);
        if (u == null) return "";
        return u.nickName.isEmpty() ? u.phone : u.nickName;
    }

    private static double num(Request r, String name) {
        try {
            return Double.parseDouble(r.param(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the point's day lies from the request's startTime to its endTime (yyyy-MM-dd), each when sent. */
    private static boolean within(Track t, Request r) {
        String from = r.param("startTime"), to = r.param("endTime");
        return (from.isEmpty() || t.day().compareTo(from) >= 0) && (to.isEmpty() || t.day().compareTo(to) <= 0);
    }

    private static boolean validTime(String time) {
        try {
            new SimpleDateFormat(TIME, Locale.US).parse(time);
            return time.length() == TIME.length();
        } catch (ParseException e) {
            return false;
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat(TIME, Locale.US).format(date);
    }

    private static String dots(String day) {
        return day.replace('-', '.');
    }

    private static long millis(String day) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day).getTime();
    }

    /** The URL a photo's local id is bound to, or null when it is not bound (yet). */
    public static synchronized String boundUrl(String localId) {
        for (Photo p : photos.values()) {
            if (p.localId.equals(localId) && !p.url.isEmpty()) return p.url;
        }
        return null;
    }

}
