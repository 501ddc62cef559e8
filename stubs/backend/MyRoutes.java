// Part of the stand-in for the app's backend server: the My tab's routes (personal page and posts, likes, personal card, orders and trades, journeys' pay items, income and withdrawal, places, feedback).
package backend;

import com.amap.api.services.core.StubPlaces;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every route acts for the user of the request's access token; an unknown token is refused.
 * Amounts are yuan. A trade starts unpaid (status 0); nothing here marks one paid, since the
 * payment services answer unpaid. Income reaches a user through credit(), what a paid trade does.
 */
public final class MyRoutes {

    private static final class Post {
        final int id;
        final String userId;
        final String lng;
        final String lat;
        final String address;
        final String cnt;
        final List<String> imgs;
        final String createTime;
        /** Liker's user id to the amount given; "0" for a plain like. */
        final Map<String, String> likes = new LinkedHashMap<>();

        Post(int id, String userId, String lng, String lat, String address, String cnt, List<String> imgs, String createTime) {
            this.id = id;
            this.userId = userId;
            this.lng = lng;
            this.lat = lat;
            this.address = address;
            this.cnt = cnt;
            this.imgs = imgs;
            this.createTime = createTime;
        }
    }

    /** A trade of any kind; kind is "footmark", "journey" or "likes". */
    private static final class Trade {
        final String tradeNo;
        final String kind;
        final String userId;
        final JSONObject fields;
        int status;
        final String createTime;

        Trade(String tradeNo, String kind, String userId, JSONObject fields, String createTime) {
            this.tradeNo = tradeNo;
            this.kind = kind;
            this.userId = userId;
            this.fields = fields;
            this.createTime = createTime;
        }
    }

    /** One ledger line: type 1 withdrawal, 2 tip, 3 like (as the app shows them), 4 a payment from the balance. */
    private static final class Income {
        final String tradeNo;
        final int type;
        final double amount;
        final String createTime;
        final int payType;

        Income(String tradeNo, int type, double amount, String createTime, int payType) {
            this.tradeNo = tradeNo;
            this.type = type;
            this.amount = amount;
            this.createTime = createTime;
            this.payType = payType;
        }
    }

    private static final List<Post> posts = new ArrayList<>();
    /** The likes of footprint shares (articleType 2), by share id, kept as posts of the share's owner. */
    private static final Map<String, Post> shareArticles = new LinkedHashMap<>();
    private static final Map<String, Trade> trades = new LinkedHashMap<>();
    private static final Map<String, List<Income>> incomes = new LinkedHashMap<>();
    private static final Map<String, JSONObject> cards = new LinkedHashMap<>();
    /** The pay items of teams' journeys, by journey id. */
    private static final Map<String, JSONObject> payItems = new LinkedHashMap<>();
    private static final List<String[]> feedbacks = new ArrayList<>();
    private static int lastPostId;
    private static int lastTradeNo;
    private static long lastTime;

    private MyRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("/wt/user/getHomePageList", MyRoutes::homePageList);
        routes.put("/wt/personalNews/pubPersonalNews", MyRoutes::publish);
        routes.put("/wt/personalNews/getPersonalNewsDetail", MyRoutes::detail);
        routes.put("/wt/personalNews/delPersonalNews", MyRoutes::delete);
        routes.put("/wt/likes/articleLikes", r -> like(r, true));
        routes.put("/wt/likes/removeArticleLikes", r -> like(r, false));
        routes.put("/wt/likes/getLikesList", MyRoutes::likesList);
        routes.put("/wt/pay/createArticleLikesTrade", MyRoutes::createLikesTrade);
        routes.put("/wt/user/getPersonalCard", MyRoutes::personalCard);
        routes.put("/wt/user/savePersonalCard", MyRoutes::savePersonalCard);
        routes.put("/wt/user/getFootmarkTradeList", r -> tradeList(r, "footmark"));
        routes.put("/wt/user/getJourneyPayList", r -> tradeList(r, "journey"));
        routes.put("/wt/user/getFootmarkTradeDetail", MyRoutes::tradeDetail);
        routes.put("/wt/pay/footmarkTradeReceived", MyRoutes::tradeReceived);
        routes.put("/wt/pay/createJourneyTrade", MyRoutes::createJourneyTrade);
        routes.put("/bearbao-footmark/track/getSinglePayItem", MyRoutes::payItem);
        routes.put("/wt/pay/createTradeByFriend", MyRoutes::tradeByFriend);
        routes.put("/wt/pay/wx/createTrade", MyRoutes::wxOrder);
        routes.put("/wt/pay/ali/createTrade", MyRoutes::aliOrder);
        routes.put("/wt/pay/cash/cashPay", MyRoutes::cashPay);
        routes.put("/wt/user/getIncomeList", MyRoutes::incomeList);
        routes.put("/wt/pay/getIncomeList", MyRoutes::ledger);
        routes.put("/wt/pay/withdrawStatus", MyRoutes::withdrawStatus);
        routes.put("/wt/pay/withdrawApply", MyRoutes::withdrawApply);
        routes.put("/bearbao-footmark/zj/getPoiRoundInfoByMap", MyRoutes::placesByMap);
        routes.put("/bearbao-footmark/zj/getPoiRoundInfoBytext", MyRoutes::placesByText);
        routes.put("/wt/other/feedback", MyRoutes::feedback);
    }

    static synchronized void reset() {
        posts.clear();
        shareArticles.clear();
        trades.clear();
        incomes.clear();
        cards.clear();
        payItems.clear();
        feedbacks.clear();
        lastPostId = 0;
        lastTradeNo = 0;
        lastTime = 0;
    }

    /** Adds income to a user's balance (type 2 tip, 3 like), as a paid trade for them does. */
    public static synchronized void credit(String userId, int type, double amount) {
        add(userId, new Income(newTradeNo(), type, amount, now(), 0));
    }

    /** Records a footprint-book order of the user, unpaid, as the album purchase creates it; returns its number. */
    public static synchronized String addFootmarkTrade(String userId, String title, String cover, double totalAmount, int number) {
        return addFootmarkTrade(userId, title, cover, totalAmount, number, new JSONObject());
    }

    /** The same, the order keeping the address fields of f (consignee, phone, province, city, district, address). */
    static synchronized String addFootmarkTrade(String userId, String title, String cover, double totalAmount, int number, JSONObject f) {
        try {
            f.put("footmarkTitle", title).put("footmarkCover", cover).put("totalAmount", totalAmount).put("number", number);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Trade t = new Trade(newTradeNo(), "footmark", userId, f, now());
        trades.put(t.tradeNo, t);
        return t.tradeNo;
    }

    /** Records an unpaid trade of another area (kind names it) that the pay routes take; returns its number. */
    public static synchronized String addTrade(String kind, String userId, double totalAmount) {
        JSONObject f = new JSONObject();
        try {
            f.put("totalAmount", totalAmount);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Trade t = new Trade(newTradeNo(), kind, userId, f, now());
        trades.put(t.tradeNo, t);
        return t.tradeNo;
    }

    /**
     * Sets up the pay item of a team's journey, the server's own data, and sends each member of the
     * team the 50005 push, as the server does. journey holds journeyId, journeyTitle, journeyImage,
     * journeyRegion, journeyIntro and journeyCreatorId; item holds payItemName, payItemPic, price,
     * childPrice, limitTime, payDetails, payItemIntroduction and remark.
     */
    public static synchronized void addPayItem(String teamNum, JSONObject journey, JSONObject item) throws JSONException {
        Map<String, String> roles = TeamRoutes.roles(teamNum);
        List<String> leaders = new ArrayList<>();
        for (Map.Entry<String, String> e : roles.entrySet()) {
            if (TeamRoutes.leading(e.getValue())) leaders.add(e.getKey());
        }
        JSONObject extra = new JSONObject(journey.toString()).put("teamNum", teamNum).put("chiefAndGuide", String.join("|", leaders))
                .put("adultUnitPrice", item.getString("price")).put("childUnitPrice", item.getString("childPrice"));
        payItems.put(journey.getString("journeyId"), item);
        String text = "行程“" + journey.getString("journeyTitle") + "”有付费项目“" + item.getString("payItemName") + "”";
        for (String member : roles.keySet()) ImRoutes.pushToUser(member, "付费项目", text, "50005", "0", extra.toString());
    }

    /** Whether the trade of that number has been paid (another area's trade included). */
    public static synchronized boolean paid(String tradeNo) {
        Trade t = trades.get(tradeNo);
        return t != null && t.status != 0;
    }

    /** The feedback texts sent, oldest first, as {userId, content, contact}. */
    public static synchronized List<String[]> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    // ---- helpers ----

    /** A time string one second after the last one handed out at least, so that times order the records. */
    private static String now() {
        long t = Math.max(System.currentTimeMillis() / 1000 * 1000, lastTime + 1000);
        lastTime = t;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t));
    }

    private static String newTradeNo() {
        return String.format(Locale.US, "T%08d", ++lastTradeNo);
    }

    private static void add(String userId, Income income) {
        List<Income> list = incomes.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            incomes.put(userId, list);
        }
        list.add(income);
    }

    private static String refused() {
        return BackendServer.error(400, "access_token无效");
    }

    private static String user(Request r) {
        String id = Store.userIdOfToken(r.param("access_token"));
        return id == null || id.isEmpty() ? null : id;
    }

    private static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Post post(String id) {
        for (Post p : posts) {
            if (String.valueOf(p.id).equals(id)) return p;
        }
        return null;
    }

    /** The article liked: the footprint share (FootprintRoutes) for articleType 2, else the post. */
    private static Post article(String id, String articleType) {
        if (!"2".equals(articleType)) return post(id);
        String owner = FootprintRoutes.shareOwner(id);
        return owner == null ? null : shareArticles.computeIfAbsent(id, k -> new Post(0, owner, "", "", "", "", new ArrayList<String>(), ""));
    }

    /** How many like the footprint share. */
    static synchronized int shareLikes(String shareId) {
        Post p = shareArticles.get(shareId);
        return p == null ? 0 : p.likes.size();
    }

    private static Store.User account(String id) {
        Store.User u = Store.userById(id);
        return u == null ? new Store.User(id) : u;
    }

    // ---- personal page and posts ----

    private static JSONObject postJson(Post p, String viewer) throws Exception {
        return new JSONObject().put("articleType", 0).put("personalNewsId", p.id).put("createTime", p.createTime)
                .put("cnt", p.cnt).put("address", p.address).put("lng", p.lng).put("lat", p.lat)
                .put("imgs", new JSONArray(p.imgs)).put("likesCount", p.likes.size())
                .put("liked", p.likes.containsKey(viewer) ? 1 : 0);
    }

    /** The owner's newest posts older than queryTime ("" for the newest), pageSize at most. */
    private static synchronized String homePageList(Request r) throws Exception {
        String viewer = user(r);
        if (viewer == null) return refused();
        String owner = r.param("homeUserId").isEmpty() ? viewer : r.param("homeUserId");
        String queryTime = r.param("queryTime");
        int size = intParam(r, "pageSize", 15);
        List<Post> mine = new ArrayList<>();
        for (Post p : posts) {
            if (p.userId.equals(owner) && (queryTime.isEmpty() || p.createTime.compareTo(queryTime) < 0)) mine.add(p);
        }
        Collections.reverse(mine);
        JSONArray list = new JSONArray();
        for (int i = 0; i < mine.size() && i < size; i++) list.put(postJson(mine.get(i), viewer));
        Store.User u = account(owner);
        return BackendServer.ok().put("homeUserId", owner).put("nickName", u.nickName).put("avatar", u.avatarLarge)
                .put("phone", u.phone).put("birthday", u.birthday).put("list", list).toString();
    }

    private static synchronized String publish(Request r) throws Exception {
        String id = user(r);
        if (id == null) return refused();
        String cnt = r.param("cnt");
        List<String> imgs = new ArrayList<>();
        if (!r.param("imgs").isEmpty()) {
            JSONArray a = new JSONArray(r.param("imgs"));
            for (int i = 0; i < a.length(); i++) imgs.add(a.getString(i));
        }
        if (cnt.isEmpty() && imgs.isEmpty()) return BackendServer.error(400, "内容不能为空");
        Post p = new Post(++lastPostId, id, r.param("lng"), r.param("lat"), r.param("address"), cnt, imgs, now());
        posts.add(p);
        return BackendServer.ok().put("state", 1).put("personalNewsId", p.id).toString();
    }

    private static synchronized String detail(Request r) throws Exception {
        if (user(r) == null) return refused();
        Post p = post(r.param("personalNewsId"));
        if (p == null) return BackendServer.error(404, "动态不存在");
        Store.User author = account(p.userId);
        JSONArray likes = new JSONArray();
        for (String liker : p.likes.keySet()) {
            Store.User u = account(liker);
            likes.put(new JSONObject().put("userId", liker).put("nickName", u.nickName).put("avatar", u.avatarLarge));
        }
        return postJson(p, user(r)).put("nickName", author.nickName).put("avatar", author.avatarLarge)
                .put("likes", likes).put("server_status", 200).put("server_error", "").toString();
    }

    private static synchronized String delete(Request r) throws Exception {
        String id = user(r);
        if (id == null) return refused();
        Post p = post(r.param("personalNewsId"));
        if (p == null || !p.userId.equals(id)) return BackendServer.ok().put("state", 0).toString();
        posts.remove(p);
        return BackendServer.ok().put("state", 1).toString();
    }

    /** A plain like, or taking it back; state 0 when there is nothing to change. */
    private static synchronized String like(Request r, boolean add) throws Exception {
        String id = user(r);
        if (id == null) return refused();
        Post p = article(r.param("articleId"), r.param("articleType"));
        if (p == null) return BackendServer.error(404, "动态不存在");
        boolean changed = add ? p.likes.put(id, "0") == null : p.likes.remove(id) != null;
        return BackendServer.ok().put("state", changed ? 1 : 0).put("likesCount", p.likes.size()).toString();
    }

    /** Likers of a post, page 0 first. */
    private static synchronized String likesList(Request r) throws Exception {
        if (user(r) == null) return refused();
        Post p = article(r.param("articleId"), r.param("articleType"));
        if (p == null) return BackendServer.error(404, "动态不存在");
        int page = Math.max(0, intParam(r, "page", 0));
        int size = Math.max(1, intParam(r, "pageSize", 15));
        List<String> likers = new ArrayList<>(p.likes.keySet());
        JSONArray likes = new JSONArray();
        for (int i = page * size; i < likers.size() && i < (page + 1) * size; i++) {
            Store.User u = account(likers.get(i));
            likes.put(new JSONObject().put("nickName", u.nickName).put("avatar", u.avatarLarge)
                    .put("likeAmount", p.likes.get(likers.get(i))));
        }
        return BackendServer.ok().put("likes", likes).toString();
    }

    /** A tip for a post: an unpaid trade, to be paid through the payment services. */
    private static synchronized String createLikesTrade(Request r) throws Exception {
        String id = user(r);
        if (id == null) return refused();
        if (article(r.param("articleId"), r.param("articleType")) == null) return BackendServer.error(404, "动态不存在");
        double amount;
        try {
            amount = Double.parseDouble(r.param("totalAmount"));
        } catch (NumberFormatException e) {
            return BackendServer.error(400, "金额错误");
        }
        if (amount <= 0) return BackendServer.error(400, "金额错误");
        JSONObject f = new JSONObject().put("articleId", r.param("articleId")).put("articleUserId", r.param("articleUserId"))
                .put("articleType", r.param("articleType")).put("totalAmount", amount);
        Trade t = new Trade(newTradeNo(), "likes", id, f, now());
        trades.put(t.tradeNo, t);
        return BackendServer.ok().put("state", 1).put("tradeNo", t.tradeNo).toString();
    }

    // ---- personal card ----

    private static synchronized String personalCard(Request r) throws Exception {
        if (user(r) == null) return refused();
        String owner = r.param("userId");
        JSONObject card = cards.get(owner);
        JSONObject out = BackendServer.ok().put("userId", owner);
        for (String key : new String[]{"essay", "authorUrl", "weiboUrl", "homeUrl", "gzhUrl", "baiduUrl"}) {
            out.put(key, card == null ? "" : card.optString(key));
        }
        return out.put("imgs", card == null ? new JSONArray() : card.getJSONArray("imgs")).toString();
    }

    private static synchronized String savePersonalCard(Request r) throws Exception {
        String id = user(r);
        if (id == null) return refused();
        JSONObject card = new JSONObject();
        for (String key : new String[]{"essay", "authorUrl", "weiboUrl", "homeUrl", "gzhUrl", "baiduUrl"}) {
            card.put(key, r.param(key));
        }
        card.put("imgs", r.param("imgs").isEmpty() ? new JSONArray() : new JSONArray(r.param("imgs")));
        cards.put(id, card);
        return BackendServer.ok().put("state", 1).toString();
    }

    // ---- orders ----

    private static JSONObject tradeJson(Trade t) throws Exception {
        JSONObject o = new JSONObject(t.fields.toString());
        return o.put("tradeNo", t.tradeNo).put("status", t.status).put("createTime", t.createTime);
    }

    private static synchronized String tradeList(Request r, String kind) throws Exception {
        String id = user(r);
        if (id == null) return refused();
        JSONArray list = new JSONArray();
        List<Trade> all = new ArrayList<>(trades.values());
        Collections.reverse(all);
        for (Trade t : all) {
            if (t.kind.equals(kind) && t.userId.equals(id)) list.put(tradeJson(t));
        }
        return BackendServer.ok().put("list", list).toString();
    }

    private static synchronized Trade ownTrade(Request r) {
        Trade t = trades.get(r.param("tradeNo"));
        return t == null || !t.userId.equals(user(r)) ? null : t;
    }

    private static synchronized String tradeDetail(Request r) throws Exception {
        if (user(r) == null) return refused();
        Trade t = ownTrade(r);
        if (t == null) return BackendServer.error(404, "订单不存在");
        JSONObject o = tradeJson(t);
        Store.User u = account(t.userId);
        for (String key : new String[]{"deliveryCompany", "trackingNo", "address"}) {
            if (!o.has(key)) o.put(key, "");
        }
        if (!o.has("consignee")) o.put("consignee", u.nickName);
        if (!o.has("phone")) o.put("phone", u.phone);
        return o.put("server_status", 200).put("server_error", "").toString();
    }

    /** Status 4 (sent) becomes 5 (received); any other status stays. */
    private static synchronized String tradeReceived(Request r) throws Exception {
        if (user(r) == null) return refused();
        Trade t = ownTrade(r);
        if (t == null || t.status != 4) return BackendServer.ok().put("state", 0).toString();
        t.status = 5;
        return BackendServer.ok().put("state", 1).toString();
    }

    private static synchronized String createJourneyTrade(Request r) throws Exception {
        String id = user(r);
        if (id == null) return refused();
        int adults = intParam(r, "adultCount", 0);
        int children = intParam(r, "childCount", 0);
        double adultPrice;
        double childPrice;
        try {
            adultPrice = r.param("adultUnitPrice").isEmpty() ? 0 : Double.parseDouble(r.param("adultUnitPrice"));
            childPrice = r.param("childUnitPrice").isEmpty() ? 0 : Double.parseDouble(r.param("childUnitPrice"));
        } catch (NumberFormatException e) {
            return BackendServer.error(400, "价格错误");
        }
        if (r.param("journeyId").isEmpty() || adults < 0 || children < 0 || adults + children == 0) {
            return BackendServer.error(400, "订单信息错误");
        }
        JSONArray members;
        try {
            members = new JSONArray(r.param("members"));
        } catch (JSONException e) {
            return BackendServer.error(400, "出行人错误");
        }
        JSONObject f = new JSONObject().put("members", members);
        for (String key : new String[]{"teamNum", "journeyCreatorId", "journeyId", "journeyTitle", "journeyImage",
                "journeyRegion", "journeyIntro"}) {
            f.put(key, r.param(key));
        }
        f.put("adultUnitPrice", adultPrice).put("adultCount", adults).put("childUnitPrice", childPrice)
                .put("childCount", children).put("number", adults + children)
                .put("totalAmount", adults * adultPrice + children * childPrice).put("journeyStatus", 0);
        Trade t = new Trade(newTradeNo(), "journey", id, f, now());
        trades.put(t.tradeNo, t);
        return BackendServer.ok().put("tradeNo", t.tradeNo).toString();
    }

    /** The pay item of the journey, "data" null when it has none; journey ids are unique, so teamNum is not needed. */
    private static synchronized String payItem(Request r) throws Exception {
        if (user(r) == null) return refused();
        JSONObject item = payItems.get(r.param("journeyId"));
        return BackendServer.ok().put("data", item == null ? JSONObject.NULL : item).toString();
    }

    /** A key under which a friend may pay the user's unpaid trade. */
    private static synchronized String tradeByFriend(Request r) throws Exception {
        if (user(r) == null) return refused();
        Trade t = ownTrade(r);
        if (t == null || t.status != 0) return BackendServer.error(400, "订单不可代付");
        return BackendServer.ok().put("key", Store.token()).toString();
    }

    private static double amountOf(Trade t) {
        return t.fields.optDouble("totalAmount", 0);
    }

    /**
     * Pays an unpaid trade from the user's balance: state 1 and the trade is paid (a tip also goes
     * to the post's author as income and shows as their like); state 0 when the balance is short.
     */
    private static synchronized String cashPay(Request r) throws Exception {
        String id = user(r);
        if (id == null) return refused();
        Trade t = ownTrade(r);
        if (t == null || t.status != 0) return BackendServer.ok().put("state", 0).put("info", "订单不可支付").toString();
        double amount = amountOf(t);
        if (amount > balance(id) + 1e-9) return BackendServer.ok().put("state", 0).put("info", "余额不足").toString();
        add(id, new Income(t.tradeNo, 4, amount, now(), 3));
        t.status = 1;
        if (t.kind.equals("likes")) {
            Post p = article(t.fields.optString("articleId"), t.fields.optString("articleType"));
            if (p != null) {
                p.likes.put(id, String.valueOf(amount));
                add(p.userId, new Income(t.tradeNo, 2, amount, now(), 3));
            }
        }
        return BackendServer.ok().put("state", 1).toString();
    }

    // ---- income and withdrawal ----

    private static double balance(String userId) {
        double sum = 0;
        List<Income> list = incomes.get(userId);
        if (list == null) return 0;
        for (Income i : list) sum += i.type == 1 || i.type == 4 ? -i.amount : i.amount;
        return Math.round(sum * 100) / 100.0;
    }

    private static double pending(String userId) {
        double sum = 0;
        List<Income> list = incomes.get(userId);
        if (list == null) return 0;
        for (Income i : list) if (i.type == 1) sum += i.amount;
        return sum;
    }

    private static synchronized String incomeList(Request r) throws Exception {
        String id = user(r);
        if (id == null) return refused();
        int page = Math.max(0, intParam(r, "page", 0));
        int size = Math.max(1, intParam(r, "pageSize", 15));
        List<Income> all = incomes.get(id) == null ? new ArrayList<Income>() : new ArrayList<>(incomes.get(id));
        all.removeIf(i -> i.type == 4);
        Collections.reverse(all);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        double yesterdayIncome = 0;
        for (Income i : all) if (i.type != 1 && i.createTime.startsWith(yesterday)) yesterdayIncome += i.amount;
        JSONArray list = new JSONArray();
        for (int k = page * size; k < all.size() && k < (page + 1) * size; k++) {
            Income i = all.get(k);
            list.put(new JSONObject().put("tradeNo", i.tradeNo).put("createTime", i.createTime).put("type", i.type)
                    .put("amount", i.amount).put("withdrawStatus", 0).put("withdrawRemark", "").put("withdrawPayType", i.payType));
        }
        return BackendServer.ok().put("balance", balance(id)).put("yesterdayIncomeAmount", yesterdayIncome)
                .put("list", list).toString();
    }

    /** The ledger of the wallet screen, as Withdraw records (trade type 5 withdrawal). */
    private static synchronized String ledger(Request r) throws Exception {
        String id = user(r);
        if (id == null) return refused();
        int page = Math.max(0, intParam(r, "page", 0));
        int size = Math.max(1, intParam(r, "pageSize", 15));
        List<Income> all = incomes.get(id) == null ? new ArrayList<Income>() : new ArrayList<>(incomes.get(id));
        Collections.reverse(all);
        JSONArray list = new JSONArray();
        for (int k = page * size; k < all.size() && k < (page + 1) * size; k++) {
            Income i = all.get(k);
            list.put(new JSONObject().put("tradeNo", i.tradeNo).put("tradeType", i.type == 1 ? 5 : i.type)
                    .put("payType", i.payType).put("totalAmount", i.amount).put("createTime", i.createTime)
                    .put("applyStatus", i.type == 1 ? 0 : JSONObject.NULL));
        }
        return BackendServer.ok().put("list", list).toString();
    }

    /** state 2 may apply, 0 nothing to withdraw; amount is all income, applyAmount what was applied for. */
    private static synchronized String withdrawStatus(Request r) throws Exception {
        String id = user(r);
        if (id == null) return refused();
        double left = balance(id);
        return BackendServer.ok().put("state", left > 0 ? 2 : 0).put("amount", left + pending(id))
                .put("applyAmount", pending(id)).toString();
    }

    /** Takes the amount off the balance; more than the balance is refused. */
    private static synchronized String withdrawApply(Request r) throws Exception {
        String id = user(r);
        if (id == null) return refused();
        double amount;
        try {
            amount = Double.parseDouble(r.param("applyAmount"));
        } catch (NumberFormatException e) {
            return BackendServer.error(400, "提现金额错误");
        }
        int payType = intParam(r, "payType", 0);
        if (amount <= 0 || (payType != 1 && payType != 2)) return BackendServer.error(400, "提现信息错误");
        if (r.param("realName").isEmpty() || r.param("account").isEmpty()) return BackendServer.error(400, "请填写姓名和账号");
        if (amount > balance(id) + 1e-9) return BackendServer.error(400, "可提现余额不足");
        Income w = new Income(newTradeNo(), 1, amount, now(), payType);
        add(id, w);
        return BackendServer.ok().put("state", 1).put("tradeNo", w.tradeNo).toString();
    }

    // ---- places ----

    private static JSONObject placeJson(StubPlaces.Place p) throws Exception {
        return new JSONObject().put("name", p.name).put("address", p.address).put("lat", p.lat).put("lng", p.lng)
                .put("bdgridCode", gridCode(p.lat, p.lng));
    }

    /** A grid cell code of about 1/1000 degree, e.g. "N39904E116407". */
    static String gridCode(double lat, double lng) {
        return String.format(Locale.US, "%s%05d%s%06d", lat < 0 ? "S" : "N", Math.round(Math.abs(lat) * 1000),
                lng < 0 ? "W" : "E", Math.round(Math.abs(lng) * 1000));
    }

    private static String places(List<StubPlaces.Place> found, int page, int size) throws Exception {
        JSONArray datas = new JSONArray();
        for (int k = (page - 1) * size; k >= 0 && k < found.size() && k < page * size; k++) datas.put(placeJson(found.get(k)));
        return BackendServer.ok().put("data", new JSONObject().put("datas", datas)).toString();
    }

    /** Places nearest the point first, page 1 first. */
    private static String placesByMap(Request r) throws Exception {
        final double lat;
        final double lng;
        try {
            lat = Double.parseDouble(r.param("lat"));
            lng = Double.parseDouble(r.param("lng"));
        } catch (NumberFormatException e) {
            return BackendServer.error(400, "坐标错误");
        }
        List<StubPlaces.Place> all = StubPlaces.all();
        all.sort((a, b) -> Double.compare(StubPlaces.distance(lat, lng, a.lat, a.lng), StubPlaces.distance(lat, lng, b.lat, b.lng)));
        return places(all, Math.max(1, intParam(r, "page", 1)), Math.max(1, intParam(r, "pageSize", 20)));
    }

    /** Places whose name or address holds the keyword. */
    private static String placesByText(Request r) throws Exception {
        String keyword = r.param("keyword");
        List<StubPlaces.Place> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (StubPlaces.Place p : StubPlaces.all()) {
                if (p.name.contains(keyword) || p.address.contains(keyword)) found.add(p);
            }
        }
        return places(found, 1, Math.max(1, intParam(r, "pageSize", 20)));
    }

    // ---- feedback ----

    private static synchronized String feedback(Request r) throws Exception {
        if (Store.userIdOfToken(r.param("access_token")) == null) return refused();
        if (r.param("content").isEmpty()) return BackendServer.error(400, "反馈内容不能为空");
        feedbacks.add(new String[]{r.param("userId"), r.param("content"), r.param("contact")});
        return BackendServer.ok().put("state", 1).toString();
    }

    /** The order a WeChat payment is started with; the payment itself happens in WeChat. */
    private static synchronized String wxOrder(Request r) throws Exception {
        if (user(r) == null) return refused();
        Trade t = ownTrade(r);
        if (t == null || t.status != 0) return BackendServer.error(400, "订单不可支付");
        // The payment fields here are fixed or random. appId and partnerId are fixed strings,
        // prepayId is built from the trade number, and nonceStr and sign are fresh tokens from
        // Store. In WeChat Pay's app payment, the prepay id comes from WeChat's own order service,
        // and the sign is computed over these fields with the merchant's key, which WeChat checks.
        // These values therefore cannot start a real WeChat payment.
        return BackendServer.ok().put("tradeNo", t.tradeNo).put("appId", "wx-app").put("partnerId", "partner")
                .put("prepayId", "prepay-" + t.tradeNo).put("nonceStr", Store.token())
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("packagz", "Sign=WXPay")
                .put("sign", Store.token()).toString();
    }

    /** The order string an Alipay payment is started with. */
    private static synchronized String aliOrder(Request r) throws Exception {
        if (user(r) == null) return refused();
        Trade t = ownTrade(r);
        if (t == null || t.status != 0) return BackendServer.error(400, "订单不可支付");
        // The order string holds only the trade number and the amount to two decimals; for
        // example, trade T00000003 of 12.5 yuan gives out_trade_no=T00000003&total_amount=12.50.
        // An order string for Alipay's app payment also carries the app id, the method, the
        // business content and a signature that Alipay checks. This one has no signature, so it
        // cannot start a real Alipay payment.
        String orderStr = String.format(Locale.US, "out_trade_no=%s&total_amount=%.2f", t.tradeNo, amountOf(t));
        return BackendServer.ok().put("tradeNo", t.tradeNo).put("orderStr", orderStr).toString();
    }
}
