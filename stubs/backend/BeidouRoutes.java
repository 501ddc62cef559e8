// Part of the stand-in for the app's backend server: the Beidou routes (guide cards, signs, POI details, publishing orders).
package backend;

import com.amap.api.services.core.StubPlaces;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Guide cards and sign applications are kept here, in memory, from the requests that
 * create them. Places (POIs and the signs on them) come from the map stand-in's table
 * (StubPlaces) and are named by their grid code, as the home routes name them.
 */
final class BeidouRoutes {

    /** The card fields the editor sends and the card screens read back. */
    private static final String[] CARD_FIELDS = {"title", "name", "shortName", "danwei", "dizhi", "contact",
            "tel", "nearByPOIName", "positionInfo", "pics", "words", "website", "weibo", "gzNum", "other",
            "beidouMail", "bdgridCode"};
    /** Publishing prices by buy type: "0" a month, "1" a year, "2" half a year. */
    private static final double[] PRICES = {1.0, 10.0, 5.0};
    private static final long DAY = 24L * 3600 * 1000;

    /** Cards by share id, oldest first. */
    private static final Map<String, JSONObject> cards = new LinkedHashMap<>();
    /** Custom sign applications by apply id. */
    private static final Map<String, JSONObject> applications = new LinkedHashMap<>();
    private static int nextId = 1;

    private BeidouRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("/bearbao-footmark/zj/shareBeidouPosition01", BeidouRoutes::saveCard);
        routes.put("/bearbao-footmark/zj/shareBeidouPosition", BeidouRoutes::saveCard);
        routes.put("/bearbao-footmark/zj/getShareBeidouInfor", BeidouRoutes::card);
        routes.put("/bearbao-footmark/zj/deleteShareBeidouInfor", BeidouRoutes::deleteCard);
        routes.put("/bearbao-footmark/zj/getShareBeidouInforList01", BeidouRoutes::cardList);
        routes.put("/wt/pay/getShareBeidouUnitPrice", BeidouRoutes::unitPrice);
        routes.put("/wt/pay/createShareBeidouTrade", BeidouRoutes::createCardTrade);
        routes.put("/bearbao-footmark/zj/getScutcheonDetail", BeidouRoutes::scutcheonDetail);
        routes.put("/bearbao-footmark/zj/getScutcheonSamples", BeidouRoutes::scutcheonSamples);
        routes.put("/bearbao-footmark/zj/getBigDipperCategoryModel", BeidouRoutes::categories);
        routes.put("/bearbao-footmark/zj/commitCustomScutcheonApplication", BeidouRoutes::commitApplication);
        routes.put("/wt/pay/createScutcheonTrade", BeidouRoutes::createScutcheonTrade);
        routes.put("/bearbao-footmark/zj/getPoiDetail", BeidouRoutes::poiDetail);
    }

    static synchronized void reset() {
        cards.clear();
        applications.clear();
        nextId = 1;
    }

    private static String gridCode(double lat, double lng) {
        return String.format(Locale.US, "N%07dE%08d", Math.round(lat * 10000), Math.round(lng * 10000));
    }

    private static StubPlaces.Place place(String id) {
        for (StubPlaces.Place p : StubPlaces.all()) {
            if (gridCode(p.lat, p.lng).equals(id)) return p;
        }
        return null;
    }

    private static double number(Request r, String name, double otherwise) {
        try {
            return Double.parseDouble(r.param(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * Saves a card of the signed-in user: a new one when no shareId is sent (unpaid, "payFlg"
     * "00"), else the user's card of that id. Answers "data.shareId".
     */
    private static synchronized String saveCard(Request r) throws Exception {
        Store.User u = TeamRoutes.actor(r);
        if (u == null) return BackendServer.error(401, "请先登录");
        double lat = number(r, "lat", Double.NaN);
        double lng = number(r, "lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return BackendServer.error(400, "位置错误");
        }
        String shareId = r.param("shareId");
        JSONObject card;
        if (shareId.isEmpty()) {
            shareId = "S" + nextId++;
            card = new JSONObject().put("shareId", shareId).put("userId", u.id).put("payFlg", "00")
                    .put("createTime", System.currentTimeMillis()).put("expirationTime", 0L);
            cards.put(shareId, card);
        } else {
            card = cards.get(shareId);
            if (card == null || !u.id.equals(card.getString("userId"))) return BackendServer.error(400, "名片不存在");
        }
        for (String field : CARD_FIELDS) {
            card.put(field, r.param(field));
        }
        card.put("lat", lat).put("lng", lng);
        if (card.getString("bdgridCode").isEmpty()) card.put("bdgridCode", gridCode(lat, lng));
        return BackendServer.ok().put("data", new JSONObject().put("shareId", shareId)).toString();
    }

    /** A card's fields in the form the screens read; the expiry date is a day, "" when never paid. */
    private static JSONObject cardJson(JSONObject card) throws Exception {
        JSONObject json = new JSONObject(card.toString());
        long expires = card.getLong("expirationTime");
        json.put("expirationTime", expires == 0 ? ""
                : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(expires)));
        long left = expires - System.currentTimeMillis();
        json.put("days", left > 0 ? (int) ((left + DAY - 1) / DAY) : 0);
        String pics = card.optString("pics");
        json.put("pic", pics.isEmpty() ? "" : pics.split("\\|")[0]);
        return json;
    }

    /** Anyone may read a card by its id (a shared card is opened by its link). */
    private static synchronized String card(Request r) throws Exception {
        JSONObject card = cards.get(r.param("shareId"));
        if (card == null) return BackendServer.error(400, "名片不存在");
        return BackendServer.ok().put("data", cardJson(card)).toString();
    }

    private static synchronized String deleteCard(Request r) throws Exception {
        Store.User u = TeamRoutes.actor(r);
        if (u == null) return BackendServer.error(401, "请先登录");
        JSONObject card = cards.get(r.param("shareId"));
        if (card == null || !u.id.equals(card.getString("userId"))) return BackendServer.error(400, "名片不存在");
        cards.remove(r.param("shareId"));
        return BackendServer.ok().toString();
    }

    /** The user's cards, newest first, page "pageNum" (from 0) of "pageSize", in "data.list". */
    private static synchronized String cardList(Request r) throws Exception {
        String userId = r.param("userId");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject card : cards.values()) {
            if (card.getString("userId").equals(userId)) mine.add(0, card);
        }
        int pageSize = Math.max(1, (int) number(r, "pageSize", 20));
        int pageNum = Math.max(0, (int) number(r, "pageNum", 0));
        JSONArray list = new JSONArray();
        for (int i = pageNum * pageSize; i < mine.size() && i < (pageNum + 1) * pageSize; i++) {
            list.put(cardJson(mine.get(i)));
        }
        return BackendServer.ok().put("data", new JSONObject().put("list", list)
                .put("pageCount", (mine.size() + pageSize - 1) / pageSize)).toString();
    }

    private static String unitPrice(Request r) throws Exception {
        JSONArray list = new JSONArray();
        for (int type = 0; type < PRICES.length; type++) {
            list.put(new JSONObject().put("type", type).put("price", PRICES[type]));
        }
        return BackendServer.ok().put("list", list).toString();
    }

    /** Orders the publishing of one of the user's cards for a buy type; answers "tradeNo". */
    private static synchronized String createCardTrade(Request r) throws Exception {
        Store.User u = TeamRoutes.actor(r);
        if (u == null) return BackendServer.error(401, "请先登录");
        JSONObject card = cards.get(r.param("shareId"));
        if (card == null || !u.id.equals(card.getString("userId"))) return BackendServer.error(400, "名片不存在");
        String buyType = r.param("buyType");
        if (!buyType.matches("[012]")) return BackendServer.error(400, "buyType错误");
        int type = Integer.parseInt(buyType);
        String tradeNo = MyRoutes.addTrade("beidou", u.id, PRICES[type]);
        return BackendServer.ok().put("tradeNo", tradeNo).toString();
    }

    /** A sign: a custom sign applied for here, or the sign of a place of the table. */
    private static synchronized String scutcheonDetail(Request r) throws Exception {
        String id = r.param("scutcheonId");
        JSONObject data;
        JSONObject applied = applications.get(id);
        StubPlaces.Place p = place(id);
        if (applied != null) {
            JSONArray pics = new JSONArray();
            for (String pic : applied.getString("pics").split("\\|")) {
                if (!pic.isEmpty()) pics.put(pic);
            }
            data = new JSONObject().put("name", applied.getString("nickName")).put("address", applied.getString("address"))
                    .put("introduce", applied.getString("introduce")).put("pics", pics)
                    .put("lat", applied.getDouble("lat")).put("lng", applied.getDouble("lng"))
                    .put("scutcheonUrl", applied.getString("scutcheonUrl")).put("phone", applied.getString("phone"));
        } else if (p != null) {
            data = new JSONObject().put("name", p.name).put("address", p.address).put("introduce", p.city)
                    .put("pics", new JSONArray()).put("lat", p.lat).put("lng", p.lng)
                    .put("scutcheonUrl", "").put("phone", "");
        } else {
            return BackendServer.error(400, "标牌不存在");
        }
        return BackendServer.ok().put("server_status", "200").put("data", data).toString();
    }

    /** The sign designs a custom sign can take. */
    private static String scutcheonSamples(Request r) throws Exception {
        JSONArray samples = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            String code = "S0" + i;
            String url = "http://uploads.example/scutcheon/" + code + ".png";
            samples.put(new JSONObject().put("scutcheonCode", code).put("scutcheonUrl", url).put("url", url));
        }
        return BackendServer.ok().put("server_status", "200")
                .put("data", new JSONObject().put("pageCount", 1).put("scutcheons", samples)).toString();
    }

    /** The categories a custom sign can belong to, in "data.data". */
    private static String categories(Request r) throws Exception {
        String[][] table = {{"01", "餐饮"}, {"02", "住宿"}, {"03", "景点"}, {"04", "购物"}, {"05", "其他"}};
        JSONArray list = new JSONArray();
        for (String[] c : table) {
            list.put(new JSONObject().put("categorycode", c[0]).put("categoryname", c[1]));
        }
        return BackendServer.ok().put("server_status", "200").put("data", new JSONObject().put("data", list)).toString();
    }

    /** Keeps a custom sign application of the signed-in user; answers "data.applyId". */
    private static synchronized String commitApplication(Request r) throws Exception {
        Store.User u = TeamRoutes.actor(r);
        if (u == null) return BackendServer.error(401, "请先登录");
        if (r.param("scutcheonCode").isEmpty() || r.param("categorycode").isEmpty()) {
            return BackendServer.error(400, "请选择标牌样式和所属类型");
        }
        String applyId = "A" + nextId++;
        JSONObject application = new JSONObject().put("applyId", applyId).put("userId", u.id)
                .put("lat", number(r, "lat", 0)).put("lng", number(r, "lng", 0));
        for (String field : new String[]{"iwhereCode", "scutcheonCode", "scutcheonUrl", "categorycode", "nickName",
                "introduce", "phone", "pics", "address"}) {
            application.put(field, r.param(field));
        }
        applications.put(applyId, application);
        return BackendServer.ok().put("data", new JSONObject().put("applyId", applyId)).toString();
    }

    private static synchronized String createScutcheonTrade(Request r) throws Exception {
        Store.User u = TeamRoutes.actor(r);
        if (u == null) return BackendServer.error(401, "请先登录");
        JSONObject application = applications.get(r.param("applyId"));
        if (application == null || !u.id.equals(application.getString("userId"))) {
            return BackendServer.error(400, "申请不存在");
        }
        String tradeNo = MyRoutes.addTrade("scutcheon", u.id, PRICES[1]);
        return BackendServer.ok().put("tradeNo", tradeNo).toString();
    }

    /** A place of the table by its grid code, with its distance in metres from lat/lng. */
    private static String poiDetail(Request r) throws Exception {
        StubPlaces.Place p = place(r.param("iwhereId"));
        if (p == null) return BackendServer.error(400, "地点不存在");
        double lat = number(r, "lat", Double.NaN);
        double lng = number(r, "lng", Double.NaN);
        int distance = Double.isNaN(lat) || Double.isNaN(lng) ? 0
                : (int) Math.round(StubPlaces.distance(lat, lng, p.lat, p.lng));
        JSONObject data = new JSONObject().put("name", p.name).put("address", p.address)
                .put("iwhereIntroduce", p.city).put("imgs", "").put("lat", p.lat).put("lng", p.lng)
                .put("distance", distance);
        return BackendServer.ok().put("server_status", "200").put("data", data).toString();
    }
}
