// Part of the stand-in for the app's backend server: the footprint album routes (templates, albums shared or ordered, cloud storage, printed album orders and their address).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The templates come from album-templates.json next to this file. A template's detail is made for
 * the points the app sends: its catalog page repeats until the catalog holds every point and its
 * run of place pages (type "003") becomes one page group per point. Albums that the app shares or
 * sends to be printed are kept with the pages, tracks or digital data it sent. Printed album and
 * cloud storage orders go into MyRoutes' trade table, whose pay routes serve them (unpaid until a
 * payment service says otherwise); an order keeps its address, which becomes the user's last address.
 */
public final class AlbumRoutes {

    private static final String Z = "/bearbao-footmark/zj/";
    private static final File TEMPLATES = new File("stubs/backend/album-templates.json");
    /** Unit prices in yuan by book type: 0 digital, 1 hard, 2 soft; 3-5 their prices before discount. */
    private static final double[] PRICES = {99, 199, 129, 199, 299, 199};
    /** Cloud storage by payType: 0 a month, 1 a year. */
    private static final double[] CLOUD_PRICES = {10, 100};
    private static final String[] ADDRESS = {"consignee", "phone", "province", "city", "district", "address"};

    private static final Map<String, JSONObject> albums = new LinkedHashMap<>();
    private static final Map<String, JSONObject> lastAddress = new LinkedHashMap<>();
    private static final Map<String, List<String>> cloudTrades = new LinkedHashMap<>();
    private static int lastId;
    /** The templates of album-templates.json, read once at registration; requests only read them. */
    private static JSONArray templateList;

    private AlbumRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put(Z + "getTemplate", AlbumRoutes::templates);
        routes.put(Z + "getDynaDetailOfTemplate", AlbumRoutes::templateDetail);
        routes.put(Z + "shareAndCustomTracks", AlbumRoutes::save);
        routes.put(Z + "getShareAndCustomTracks", AlbumRoutes::album);
        routes.put("/wt/user/getCloudStorageStatus", AlbumRoutes::cloudStatus);
        routes.put("/wt/pay/createCloudStorage", AlbumRoutes::createCloudStorage);
        routes.put("/wt/pay/getFootmarkBookUnitPrice", AlbumRoutes::prices);
        routes.put("/wt/pay/getLastAddress", AlbumRoutes::address);
        routes.put("/wt/pay/createFootmarkTradeNew", AlbumRoutes::createTrade);
        try {
            templateList = new JSONObject(new String(Files.readAllBytes(TEMPLATES.toPath()), StandardCharsets.UTF_8))
                    .getJSONArray("templates");
            JSONArray all = templateList;
            for (int i = 0; i < all.length(); i++) {
                JSONObject t = all.getJSONObject(i);
                List<String> urls = new ArrayList<>(Arrays.asList(t.getString("templatePreIcon").split("\\|")));
                urls.add(t.getString("templateIcon"));
                for (int p = 0; p < t.getJSONArray("pages").length(); p++) urls.add(t.getJSONArray("pages").getJSONObject(p).getString("img"));
                for (String url : urls) {
                    String path = URI.create(url).getPath();
                    int dot = path.lastIndexOf('.');
                    routes.put(path, IMAGE);
                    routes.put(path.substring(0, dot) + "_s" + path.substring(dot), IMAGE);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("album templates of the backend stand-in", e);
        }
    }

    /** A template's picture (also in its small "_s" form): a page-shaped PNG of a colour of its own. */
    private static final BackendServer.FileRoute IMAGE = new BackendServer.FileRoute() {
        @Override
        public String handle(Request r) {
            return "image/png";
        }

        @Override
        public byte[] body(Request r) {
            return Media.png(75, 105, 0x808080 | (r.path.hashCode() & 0x7f7f7f));
        }
    };

    static synchronized void reset() {
        albums.clear();
        lastAddress.clear();
        cloudTrades.clear();
        lastId = 0;
    }

    /** The id of the album shared or ordered last, null when none. */
    public static synchronized String lastAlbumId() {
        return lastId == 0 ? null : String.valueOf(lastId);
    }

    private static String user(Request r) {
        String id = Store.userIdOfToken(r.param("access_token"));
        return id == null || id.isEmpty() ? null : id;
    }

    private static JSONObject template(String code) throws Exception {
        JSONArray all = templateList;
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("templateCode").equals(code)) return all.getJSONObject(i);
        }
        return null;
    }

    private static String templates(Request r) throws Exception {
        JSONArray all = templateList;
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = new JSONObject(all.getJSONObject(i).toString());
            t.remove("pages");
            list.put(t);
        }
        return BackendServer.ok().put("data", new JSONObject().put("templates", list)).toString();
    }

    /** The template's pages for the points sent: catalog pages for all points, a page group per point. */
    private static String templateDetail(Request r) throws Exception {
        JSONObject t = template(r.param("templateCode"));
        if (t == null) return BackendServer.error(404, "没有这个模板");
        JSONArray points = new JSONArray(r.param("points").isEmpty() ? "[]" : r.param("points"));
        JSONArray pages = t.getJSONArray("pages");
        JSONArray detail = new JSONArray();
        JSONArray mapping = new JSONArray();
        List<JSONObject> group = new ArrayList<>();
        for (int i = 0; i <= pages.length(); i++) {
            JSONObject page = i < pages.length() ? pages.getJSONObject(i) : null;
            if (page != null && page.getString("pageType").equals("003")) {
                group.add(page);
                continue;
            }
            for (int p = 0; p < points.length() && !group.isEmpty(); p++) {
                String pageGroup = String.valueOf(p + 1);
                mapping.put(new JSONObject().put("pointId", points.getJSONObject(p).optString("pointId"))
                        .put("pageGroup", pageGroup));
                for (JSONObject g : group) detail.put(copy(g, detail.length()).put("pageGroup", pageGroup));
            }
            group.clear();
            if (page == null) break;
            int copies = 1;
            if (page.getString("pageType").equals("002")) {
                int places = page.getJSONArray("catalog").length();
                copies = Math.max(1, (points.length() + places - 1) / places);
            }
            for (int c = 0; c < copies; c++) detail.put(copy(page, detail.length()));
        }
        JSONObject data = new JSONObject(t.toString());
        data.remove("pages");
        data.put("templateDetail", detail.toString()).put("templateMapping", mapping);
        return BackendServer.ok().put("data", data).toString();
    }

    private static JSONObject copy(JSONObject page, int index) throws Exception {
        return new JSONObject(page.toString()).put("pageCode", String.valueOf(index + 1));
    }

    /** Keeps a shared or ordered album as the app sent it; answers its id. */
    private static synchronized String save(Request r) throws Exception {
        String type = r.param("templateType");
        boolean digital = type.equals("002");
        if (!digital && !type.equals("001")) return BackendServer.error(400, "templateType needed");
        String content = r.param(digital ? "datas" : "pages");
        if (content.isEmpty() || (!digital && r.param("templateDetail").isEmpty())) {
            return BackendServer.error(400, "album content needed");
        }
        JSONObject album = new JSONObject().put("userId", r.param("userId")).put("templateType", type)
                .put("templateCode", r.param("templateCode")).put("nameTitle", r.param("nameTitle"))
                .put("publisherName", r.param("publisherName")).put("timeTitle", r.param("timeTitle"));
        JSONArray tracks = new JSONArray(r.param("tracks").isEmpty() ? "[]" : r.param("tracks"));
        if (digital) {
            album.put("datas", new JSONArray(content));
        } else {
            JSONArray pics = new JSONArray();
            for (int i = 0; i < tracks.length(); i++) {
                String url = tracks.getJSONObject(i).optString("photoUrl");
                if (!url.isEmpty()) pics.put(new JSONObject().put("photoUrl", url));
            }
            album.put("pages", new JSONArray(content)).put("pics", pics).put("templateDetail", r.param("templateDetail"));
        }
        String id = String.valueOf(++lastId);
        albums.put(id, album);
        return BackendServer.ok().put("data", new JSONObject().put("id", id)).toString();
    }

    private static synchronized String album(Request r) throws Exception {
        JSONObject album = albums.get(r.param("id"));
        if (album == null) return BackendServer.error(404, "足迹册不存在");
        return BackendServer.ok().put("data", album).toString();
    }

    private static synchronized String cloudStatus(Request r) throws Exception {
        String id = user(r);
        if (id == null) return BackendServer.error(400, "access_token无效");
        int state = 0;
        List<String> trades = cloudTrades.get(id);
        if (trades != null) {
            for (String tradeNo : trades) {
                if (MyRoutes.paid(tradeNo)) state = 1;
            }
        }
        return BackendServer.ok().put("state", state).toString();
    }

    private static synchronized String createCloudStorage(Request r) throws Exception {
        String id = user(r);
        if (id == null) return BackendServer.error(400, "access_token无效");
        int payType = r.param("payType").equals("0") ? 0 : 1;
        String tradeNo = MyRoutes.addTrade("cloudStorage", id, CLOUD_PRICES[payType]);
        cloudTrades.computeIfAbsent(id, k -> new ArrayList<>()).add(tradeNo);
        return BackendServer.ok().put("tradeNo", tradeNo).toString();
    }

    private static String prices(Request r) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < PRICES.length; i++) {
            list.put(new JSONObject().put("bookType", i).put("unitPrice", PRICES[i]));
        }
        return BackendServer.ok().put("list", list).toString();
    }

    private static synchronized String address(Request r) throws Exception {
        String id = user(r);
        if (id == null) return BackendServer.error(400, "access_token无效");
        JSONObject answer = BackendServer.ok();
        JSONObject last = lastAddress.get(id);
        for (String key : ADDRESS) answer.put(key, last == null ? "" : last.getString(key));
        return answer.toString();
    }

    /** A printed or digital album order of an album kept here: unit price by book type times number. */
    private static synchronized String createTrade(Request r) throws Exception {
        String id = user(r);
        if (id == null) return BackendServer.error(400, "access_token无效");
        JSONObject album = albums.get(r.param("footmarkId"));
        if (album == null) return BackendServer.error(404, "足迹册不存在");
        int number;
        try {
            number = Integer.parseInt(r.param("number"));
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number < 1) return BackendServer.error(400, "数量有误");
        JSONObject address = new JSONObject();
        for (String key : ADDRESS) {
            if (r.param(key).isEmpty() && !key.equals("province") && !key.equals("district")) {
                return BackendServer.error(400, "收货地址不完整");
            }
            address.put(key, r.param(key));
        }
        int bookType = 0;
        if (r.param("bookType").equals("1")) bookType = r.param("paperBookType").equals("2") ? 2 : 1;
        JSONObject template = template(album.getString("templateCode"));
        String cover = template == null ? "" : template.optString("templateIcon");
        String tradeNo = MyRoutes.addFootmarkTrade(id, r.param("footmarkTitle"), cover, PRICES[bookType] * number, number,
                new JSONObject(address.toString()));
        lastAddress.put(id, address);
        return BackendServer.ok().put("tradeNo", tradeNo).toString();
    }
}
