package com.calnovia.iwherego.net;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.alibaba.fastjson.JSON;
import com.calnovia.iwherego.familyteam.activity.CreateFamilyTeamActivity;
import com.android.volley.Request;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.been.BeidouShareBean2;
import com.calnovia.net.NetSender;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

/**
 * The app's network facade. Requests go through NetSender, which adds the access token; the
 * answer reaches CallBackString.back as the response text, or as null when the request failed.
 */
public class Net {

    /**
     * Response text of a request, or null on failure.
     */
    public interface CallBackString {
        void back(String result);
    }

    /**
     * The downloaded file with a null message, or a null file with the reason it failed.
     */
    public interface CallBackFile {
        void callback(File file, String result);
    }

    /**
     * Created lazily in getInstance, which is synchronized so that two threads cannot each build
     * an instance.
     */
    private static Net instance;

    /**
     * Bound to the main looper, so deliverFile runs download callbacks on the UI thread whichever
     * thread OkHttp calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built on the first download by client() and then reused, so all downloads share one OkHttp
     * client and its connection pool.
     */
    private OkHttpClient downloadClient;

    private Net() {
    }

    public static synchronized Net getInstance() {
        if (instance == null) {
            instance = new Net();
        }
        return instance;
    }

    /**
     * Fetched on every call rather than stored. It is keyed on the application, so no activity is
     * held.
     */
    private NetSender sender() {
        return NetSender.getInstance(IApplication.getInstance());
    }

    /**
     * POSTs the form parameters; a null map is sent as no parameters.
     */
    public void post(String url, Map<String, String> params, final CallBackString cb) {
        // A null map becomes an empty one, so NetSender always receives a map. A caller's own map
        // is passed on as it is, not copied.
        Map<String, String> body = params == null ? new HashMap<String, String>() : params;
        sender().send(Request.Method.POST, url, body, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String json) {
                // cb may be null for calls whose answer nobody reads.
                if (cb != null) {
                    cb.back(json);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The error code and message are dropped, so callers see only null and cannot tell
                // a network failure from a server error.
                if (cb != null) {
                    cb.back(null);
                }
            }
        });
    }

    /**
     * Asks the server for an upload token for the storage key; the answer carries "upToken".
     */
    public void getUploadToken(String key, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        // Sent through the same form POST as every other request.
        post(UrlValues.getQiniuUpToken, params, cb);
    }

    /**
     * Downloads url into dirPath/fileName, replacing any file of that name, and reports on the
     * main thread. A partly written file is deleted on failure.
     */
    public void downLrcByOkhttp(String url, String dirPath, String fileName, final CallBackFile cb) {
        final File dir = new File(dirPath);
        // Fails only when the directory is missing and mkdirs cannot create it. The reason then
        // reaches the callback on the main thread, and no request is made.
        if (!dir.exists() && !dir.mkdirs()) {
            deliverFile(cb, null, "cannot create " + dirPath);
            return;
        }
        final File target = new File(dir, fileName);
        com.squareup.okhttp.Request request;
        try {
            // OkHttp's builder throws on a malformed or non-http(s) URL. Catching it turns that
            // into a failure callback instead of a crash in the caller.
            request = new com.squareup.okhttp.Request.Builder().url(url).build();
        } catch (Exception e) {
            deliverFile(cb, null, "bad url: " + url);
            return;
        }
        // The callbacks run on an OkHttp worker thread. Both outcomes report through deliverFile,
        // so the caller always hears back on the main thread.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                deliverFile(cb, null, e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Closes the unread body so the connection can go back to the pool.
                    response.body().close();
                    deliverFile(cb, null, "HTTP " + response.code());
                    return;
                }
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = response.body().byteStream();
                    // FileOutputStream truncates any existing file of this name, so an earlier
                    // copy is replaced, not appended to.
                    out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.flush();
                } catch (IOException e) {
                    // Deletes the partial file before reporting, so the caller never receives a
                    // half-written target.
                    target.delete();
                    deliverFile(cb, null, e.getMessage());
                    // Returns before the success report, and finally still closes both streams.
                    return;
                } finally {
                    // Errors on close are ignored. By this point the data has been flushed or the
                    // failure has already been reported.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // Reached only when the whole body was copied without an IOException.
                deliverFile(cb, target, null);
            }
        });
    }

    // Home: the home tab's marquee, position information, information lists, team map, trips and likes.

    public void getIndexScrollMsgList(CallBackString cb) {
        // A null map goes out as an empty form.
        post(UrlValues.getIndexScrollMsgList, null, cb);
    }

    public void getPayMarkerAndPoisList(String userId, double lat, double lng, int page, int pageSize, CallBackString cb) {
        HashMap<String, String> params = pageParams(userId, lat, lng, page, pageSize);
        post(UrlValues.getPayMarkerAndPoisList, params, cb);
    }

    public void getPositionInformation(String lat, String lng, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        post(UrlValues.getPositionInformation, params, cb);
    }

    public void searchInformations(String userId, double lat, double lng, int page, int pageSize, CallBackString cb) {
        post(UrlValues.searchInformations, pageParams(userId, lat, lng, page, pageSize), cb);
    }

    public void searchChildrenPois(String userId, double lat, double lng, int page, int pageSize, CallBackString cb) {
        post(UrlValues.searchChildrenPois, pageParams(userId, lat, lng, page, pageSize), cb);
    }

    /**
     * Numbers are sent as Java's default decimal text. 31.2304 goes as "31.2304", but a very small
     * value such as 0.0001 goes as "1.0E-4".
     */
    private HashMap<String, String> pageParams(String userId, double lat, double lng, int page, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    /** The members of the family team teamNum, as TeamMemberListBean reads them. */
    public void getFamilyMemberList(String teamNum, String userId, CallBackString cb) {
        post(UrlValues.getMemberList, teamParams(teamNum, userId), cb);
    }

    public void getUserJoinChildTeamList(String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        post(UrlValues.getUserJoinChildTeamList, params, cb);
    }

    /**
     * The team's members inside the window between the corners g1 and g2 at the map's zoom.
     */
    public void updateWindow2(String teamNum, String userId, float zoom, LatLng g1, LatLng g2, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        // A float becomes text such as "15.5".
        params.put("zoom", String.valueOf(zoom));
        // g1 and g2 must not be null. They are sent in the order given, not sorted into south-west
        // and north-east corners.
        params.put("lat1", String.valueOf(g1.latitude));
        params.put("lng1", String.valueOf(g1.longitude));
        params.put("lat2", String.valueOf(g2.latitude));
        params.put("lng2", String.valueOf(g2.longitude));
        post(UrlValues.updateWindow2, params, cb);
    }

    public void fullView2(String teamNum, String userId, CallBackString cb) {
        post(UrlValues.fullView2, teamParams(teamNum, userId), cb);
    }

    public void getTeamTrip(String teamNum, String userId, CallBackString cb) {
        post(UrlValues.getTeamTrip, teamParams(teamNum, userId), cb);
    }

    public void getTeamTripList(String teamNum, String userId, int page, int pageSize, CallBackString cb) {
        // teamParams returns a fresh map on each call, so adding paging here does not leak into
        // other requests.
        HashMap<String, String> params = teamParams(teamNum, userId);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        post(UrlValues.getTeamTripList, params, cb);
    }

    private HashMap<String, String> teamParams(String teamNum, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        return params;
    }

    public void getTripDetail(String tripId, String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tripId", tripId);
        params.put("userId", userId);
        post(UrlValues.getTripDetail, params, cb);
    }

    /**
     * Publishes a trip of the team; the dates go as yyyy-MM-dd, the stops (PubTripActivity.TripNode)
     * as a JSON array.
     */
    public void pubTrip(String teamNum, String userId, String tripTitle, String tripIntro, Date startDate, Date endDate,
                        List<?> tripNodes, CallBackString cb) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps ASCII digits whatever the device language, and month and day are
        // zero-padded.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        HashMap<String, String> params = teamParams(teamNum, userId);
        params.put("tripTitle", tripTitle);
        params.put("tripIntro", tripIntro);
        // A null date goes as an empty string rather than being left out.
        params.put("tripStartTime", startDate == null ? "" : format.format(startDate));
        params.put("tripEndTime", endDate == null ? "" : format.format(endDate));
        // fastjson serialises each stop through its getters. A null list goes as the text "null".
        params.put("tripNodes", JSON.toJSONString(tripNodes));
        post(UrlValues.pubTrip, params, cb);
    }

    public void tranPointToGeoCode(double lat, double lng, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        post(UrlValues.tranPointToGeoCode, params, cb);
    }

    /** A free like from userId to toUserId, counted "count" times. */
    public void giftLike(String teamNum, String userId, String toUserId, int count, CallBackString cb) {
        HashMap<String, String> params = teamParams(teamNum, userId);
        params.put("toUserId", toUserId);
        // Sent as decimal text, and no bound is checked here.
        params.put("count", String.valueOf(count));
        post(UrlValues.LIKE, params, cb);
    }

    /** Creates the trade of a paid like; the answer carries "tradeNo". */
    public void createLikesTrade(String userId, String toUserId, float price, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("toUserId", toUserId);
        // String.valueOf(float) writes the shortest text that reads back as the same float; for
        // example, 9.9f goes as "9.9".
        params.put("price", String.valueOf(price));
        post(UrlValues.CREATE_LIKES_TRADE, params, cb);
    }

    public void deleteShareBeidouInfor(String shareId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shareId", shareId);
        post(UrlValues.deleteShareBeidouInfor, params, cb);
    }

    // Start: version check and team intercom

    /**
     * Asks whether a newer release than versionCode exists; the answer's "status" is 2 (offered) or
     * 3 (forced) with "update" describing it.
     */
    public void appVersion(int versionCode, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("versionCode", String.valueOf(versionCode));
        post(UrlValues.appVersion, params, cb);
    }

    /** The user starts talking in the team's intercom channel. */
    public void startIntercom(String teamNum, String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        post(UrlValues.START_INTERCOM, params, cb);
    }

    /** The user stops talking in the team's intercom channel. */
    public void endIntercom(String teamNum, String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        post(UrlValues.END_INTERCOM, params, cb);
    }

    // IM: notification history and the actions of its rows

    /**
     * The user's push messages not fetched before: "list" of objects whose "pushCnt" is the push's
     * JSON text.
     */
    public void getPersonMessageList(String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        post(UrlValues.GET_PERSON_MESSAGE_LIST, params, cb);
    }

    /** userId accepts the role and permissions that the team's leader applyUserId offered (a guide invitation); "state" 1 when done. */
    public void acceptTeamRoleApply(String teamNum, String userId, String applyUserId, JSONArray permissions,
                                    String role, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        params.put("applyUserId", applyUserId);
        // A null array goes as "[]", so the server always receives a JSON array.
        params.put("permissions", permissions == null ? "[]" : permissions.toString());
        params.put("role", role);
        post(UrlValues.acceptTeamRoleApply, params, cb);
    }

    /** Answers a travel agency's application to serve the user ("1" accepts); "state" 1 when done. */
    public void addTravelAgency(String travelAgentId, String userId, String status, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("travelAgentId", travelAgentId);
        params.put("userId", userId);
        params.put("status", status);
        post(UrlValues.acceptTravelAgentApply, params, cb);
    }

    // ---------------------------------------- Beidou: guide cards, signs, POIs, payment ----------------------------------------

    /**
     * One saved guide card by its id; the card is in "data".
     */
    public void getShareBeidouInfor(String shareId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shareId", shareId);
        post(UrlValues.getShareBeidouInfor, params, cb);
    }

    /**
     * Saves a position share (the older form); the answer's "data" carries its "shareId".
     */
    public void getBeidouShareId2(String name, String title, String userId, String lng, String lat,
                                  String nearByPOIName, String pics, String words, String positionInfo,
                                  CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("title", title);
        params.put("userId", userId);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("nearByPOIName", nearByPOIName);
        params.put("pics", pics);
        params.put("words", words);
        params.put("positionInfo", positionInfo);
        post(UrlValues.GET_BEIDOU_SHAREID, params, cb);
    }

    /**
     * Saves a guide card: a new one without a shareId, else the card of that id. The answer's
     * "data" carries its "shareId".
     */
    public void getBeidouShareId3(BeidouShareBean2 bean, CallBackString cb) {
        // bean.getData() must not be null. Every field is put in the map, and a getter that
        // returns null puts a null value, unlike params(), which would put "" instead.
        BeidouShareBean2.Data d = bean.getData();
        HashMap<String, String> params = new HashMap<>();
        params.put("shareId", d.getShareId());
        params.put("userId", d.getUserId());
        params.put("title", d.getTitle());
        params.put("name", d.getName());
        params.put("shortName", d.getShortName());
        params.put("danwei", d.getDanwei());
        params.put("dizhi", d.getDizhi());
        params.put("contact", d.getContact());
        params.put("tel", d.getTel());
        params.put("lat", String.valueOf(d.getLat()));
        params.put("lng", String.valueOf(d.getLng()));
        params.put("nearByPOIName", d.getNearByPOIName());
        params.put("positionInfo", d.getPositionInfo());
        params.put("pics", d.getPics());
        params.put("words", d.getWords());
        params.put("website", d.getWebsite());
        params.put("weibo", d.getWeibo());
        params.put("gzNum", d.getGzNum());
        params.put("other", d.getOther());
        params.put("beidouMail", d.getBeidouMail());
        params.put("bdgridCode", d.getBdgridCode());
        post(UrlValues.GET_BEIDOU_SHAREID1, params, cb);
    }

    /**
     * The prices of publishing a card: "list" of {"type": 0 month, 1 year, 2 half year, "price"}.
     */
    public void getShareBeidouUnitPrice(CallBackString cb) {
        post(UrlValues.getShareBeidouUnitPrice, null, cb);
    }

    /**
     * Orders the publishing of a card for buyType ("0" month, "1" year, "2" half year); the
     * answer carries "tradeNo".
     */
    public void createShareBeidouTrade(String userId, String shareId, String buyType, CallBackString cb) {
        // Passed as given and not checked against the three types.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("shareId", shareId);
        params.put("buyType", buyType);
        post(UrlValues.createShareBeidouTrade, params, cb);
    }

    public void getScutcheonDetail(String scutcheonId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("scutcheonId", scutcheonId);
        post(UrlValues.GET_SCUTCHEON_DETAIL, params, cb);
    }

    public void getScutCheonSamples(CallBackString cb) {
        post(UrlValues.GET_SCUTCHEON_SAMPLES, null, cb);
    }

    public void getBigDipperCategoryModel(CallBackString cb) {
        post(UrlValues.GET_BIGDIPPER_CATEGORYMODEL, null, cb);
    }

    /**
     * Applies for a custom sign at a place; the answer's "data" carries "applyId".
     */
    public void commitCustomScutcheonApp(String userId, String iwhereCode, String scutcheonCode, String scutcheonUrl,
                                         String categorycode, String nickName, String introduce, String phone,
                                         String pics, String address, String lng, String lat, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("iwhereCode", iwhereCode);
        params.put("scutcheonCode", scutcheonCode);
        params.put("scutcheonUrl", scutcheonUrl);
        params.put("categorycode", categorycode);
        params.put("nickName", nickName);
        params.put("introduce", introduce);
        params.put("phone", phone);
        params.put("pics", pics);
        params.put("address", address);
        params.put("lng", lng);
        params.put("lat", lat);
        post(UrlValues.GET_SCUTCHEON_APPLICATION, params, cb);
    }

    public void createScutcheonTrade(String userId, String applyId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("applyId", applyId);
        post(UrlValues.CRAATE_SCUTCHEON_TRADE, params, cb);
    }

    /**
     * A POI by its iwhereId, with its distance from lat/lng.
     */
    public void getPoiDetail(String iwhereId, String lat, String lng, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("iwhereId", iwhereId);
        params.put("lat", lat);
        params.put("lng", lng);
        post(UrlValues.getPoiDetail, params, cb);
    }

    /**
     * Synchronized so that two first downloads at once do not build two clients.
     */
    private synchronized OkHttpClient client() {
        if (downloadClient == null) {
            downloadClient = new OkHttpClient();
        }
        return downloadClient;
    }

    /**
     * A null cb skips the post. Otherwise the call is queued on the main thread, so it runs after
     * the current main-thread work even when already on that thread.
     */
    private void deliverFile(final CallBackFile cb, final File file, final String msg) {
        if (cb == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.callback(file, msg);
            }
        });
    }

    // ---- Teams: create, join, members, invitations, location precision, meeting place ----

    /** A free team number for a new team, as "teamNum". */
    public void getTeamNum(String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        post(UrlValues.GET_TEAM_NUM, params, cb);
    }

    /** Creates the team under the number from getTeamNum, with the user as its leader. */
    public void createTeam(String userId, String teamNum, String teamName, String travelAgentId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("teamNum", teamNum);
        params.put("teamName", teamName);
        params.put("travelAgentId", travelAgentId);
        post(UrlValues.CREATE_TEAM, params, cb);
    }

    public void joinTeam(String teamNum, String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        post(UrlValues.JOIN_TEAM, params, cb);
    }

    /** The teams the user belongs to, under "list". */
    public void getUserJoinTeamList(String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        post(UrlValues.getUserJoinTeamList, params, cb);
    }

    public void getTeamInfo(String teamNum, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        post(UrlValues.GET_TEAM_INFO, params, cb);
    }

    /** The team's members under "list"; type is passed on as the caller gives it. */
    public void getTeamUserList(String teamNum, String type, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("type", type);
        post(UrlValues.GET_TEAM_USERLIST, params, cb);
    }

    /** What the member toUserId is in the team, as the user userId sees it. */
    public void getTeamUserInfo(String teamNum, String userId, String toUserId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        params.put("toUserId", toUserId);
        post(UrlValues.getTeamUserInfo, params, cb);
    }

    /** The user's own settings in the team ("holdScreen"). */
    public void getTeamUserInfoTeam(String teamNum, String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        post(UrlValues.getTeamUserInfoTeam, params, cb);
    }

    public void setHoldScreen(String teamNum, String userId, int holdScreen, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        params.put("holdScreen", String.valueOf(holdScreen));
        post(UrlValues.setHoldScreen, params, cb);
    }

    public void quitTeam(String teamNum, String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        post(UrlValues.quitTeam, params, cb);
    }

    public void disbandTeam(String teamNum, String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        post(UrlValues.DISBAND_TEAM, params, cb);
    }

    /** The user userId removes the member toUserId from the team. */
    public void removeTeamUser(String teamNum, String userId, String toUserId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        params.put("toUserId", toUserId);
        post(UrlValues.REMOVE_TEAMUSER, params, cb);
    }

    /** The user userId's remark for the user toUserId. */
    public void setRemarkRole(String userId, String toUserId, String remark, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("toUserId", toUserId);
        params.put("remark", remark);
        post(UrlValues.remarkUser, params, cb);
    }

    /** The user's permission codes in the team, under "permissions". */
    public void getUserPermission(String teamNum, String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        post(UrlValues.GET_USER_PERMISSION, params, cb);
    }

    /** Sets the guide toUserId's permission codes; permissions is a JSON array such as "[1,3]". */
    public void editGuiderPermission(String teamNum, String userId, String toUserId, String permissions, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        params.put("toUserId", toUserId);
        params.put("permissions", permissions);
        // Sent as given; nothing here checks that it is valid JSON.
        post(UrlValues.SET_TEAMUSER_PERMISSION, params, cb);
    }

    /** Takes the guide role from the member toUserId. */
    public void removeTeamUserRole(String toUserId, String teamNum, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("toUserId", toUserId);
        params.put("teamNum", teamNum);
        post(UrlValues.removeTeamUserRole, params, cb);
    }

    /** Users near the position who are not in the team. */
    public void getNearUserList(String teamNum, String userId, double lat, double lng, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        post(UrlValues.getNearUserList, params, cb);
    }

    /** Users whose phone or name matches the keyword. */
    public void searchUserList(String keyword, String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("userId", userId);
        post(UrlValues.searchUserList, params, cb);
    }

    public void searchTravelAgentList(String travelAgentName, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("travelAgentName", travelAgentName);
        post(UrlValues.searchTravelAgentList, params, cb);
    }

    /** Invites the phones (sent as a JSON array) to the team. */
    public void sendTeamInvite(String teamNum, String userId, List<String> phones, String type, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        // org.json quotes each entry, so phones a and b go as ["a","b"].
        params.put("phones", new JSONArray(phones).toString());
        params.put("type", type);
        post(UrlValues.SEND_TEAM_INVITE, params, cb);
    }

    /** Pushes a message to the users (sent as a JSON array); pushCnt is the message's JSON. */
    public void sendMsgToUsers(String userId, List<String> toUserIds, String title, String content, String type,
                               String messageType, String pushCnt, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Encoded the same way as the phones in sendTeamInvite, one quoted string per user id.
        params.put("toUserIds", new JSONArray(toUserIds).toString());
        params.put("title", title);
        params.put("content", content);
        params.put("type", type);
        params.put("messageType", messageType);
        params.put("pushCnt", pushCnt);
        post(UrlValues.pushMsgToTeamUsers, params, cb);
    }

    public void editTeamInfo(String teamNum, String userId, String teamName, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        params.put("teamName", teamName);
        post(UrlValues.editTeamInfo, params, cb);
    }

    /** Sets how precisely the team sees the user's position (0, 1, 2 or 999). */
    public void setLocProtect(String teamNum, String userId, int locProtect, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        params.put("locProtect", String.valueOf(locProtect));
        post(UrlValues.setLocProtect, params, cb);
    }

    public void setTeamAssemblingPlace(String teamNum, String userId, String lat, String lng, String assembleTime, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("assembleTime", assembleTime);
        post(UrlValues.SET_TEAM_ASSEMBLING_PLACE, params, cb);
    }

    public void unSetTeamAssemblingPlace(String teamNum, String userId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        post(UrlValues.UNSET_TEAM_ASSEMBLING_PLACE, params, cb);
    }

    /** Adds a child's listening device (name, phone, type) to the team. */
    public void addTbb(String teamNum, String userId, String name, String phone, String type, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        params.put("name", name);
        params.put("phone", phone);
        params.put("type", type);
        post(UrlValues.addTbb, params, cb);
    }

    // ---- Footprints: journeys, track points, background music, speech token ----

    /** The user's journeys of the types (e.g. "02-04") between the dates; null dates mean all. */
    public void getJourneies(String userId, String beginDate, String endDate, String type, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // A null date goes as an empty string, which the method comment says means no limit on
        // that side.
        params.put("beginDate", beginDate == null ? "" : beginDate);
        params.put("endDate", endDate == null ? "" : endDate);
        params.put("journeyType", type);
        post(UrlValues.GET_JOURNEIES, params, cb);
    }

    /** Merges the daily journeys (ids joined by ";") into one journey of that name. */
    public void mergeDailyFootprint(String journeyName, String journeyIds, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("journeyName", journeyName);
        params.put("journeyIds", journeyIds);
        post(UrlValues.MERGE_DAILY_FP, params, cb);
    }

    public void deleteJourney(String journeyId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("journeyId", journeyId);
        post(UrlValues.DELETE_JOURNEY, params, cb);
    }

    /** Adds a track point by hand to the journey at the place and time. */
    public void addFootprintByHand(String userId, String journeyId, String source, double lng, double lat,
                                   String time, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("journeyId", journeyId);
        params.put("source", source);
        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));
        params.put("trackTime", time);
        post(UrlValues.ADD_FP_POINT_BY_HAND, params, cb);
    }

    /** Whether the journey has a track point at the place; the answer's data names its "trackId". */
    public void isFootprintExist(double lng, double lat, String userId, String journeyId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));
        params.put("userId", userId);
        params.put("journeyId", journeyId);
        post(UrlValues.IS_FOOTPRINT_EXIST, params, cb);
    }

    public void deleteFootprintPoint(String trackId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("trackId", trackId);
        post(UrlValues.DELETE_FP_POINT, params, cb);
    }

    /** Merges the source track point into the target one. */
    public void mergeTrackPoint(String sourceTrackId, String targetTrackId, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sourceTrackId", sourceTrackId);
        params.put("targetTrackId", targetTrackId);
        post(UrlValues.MERGE_TRACK_POINT, params, cb);
    }

    /** Saves a track point's name, time, place and commentary, and its deleted and added photos. */
    public void updateSingleFootprintInfo(String trackId, String trackName, String trackTime, double lng, double lat,
                                          String commentary, java.util.List<String> deletePhotoIds,
                                          java.util.List<com.calnovia.iwherego.footprint.bar.bean.UploadPhotoBean> addPhotos,
                                          CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("trackId", trackId);
        params.put("trackName", trackName);
        // A null time goes as an empty string, not null.
        params.put("trackTime", trackTime == null ? "" : trackTime);
        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));
        params.put("commentary", commentary);
        // Both lists are encoded with fastjson, and a null list goes as the text "null".
        params.put("deletePhotoIds", com.alibaba.fastjson.JSON.toJSONString(deletePhotoIds));
        params.put("addPhotos", com.alibaba.fastjson.JSON.toJSONString(addPhotos));
        post(UrlValues.UPDATE_SINGLE_FP_INFO, params, cb);
    }

    /** The background music list; the answer's "data" lists musicUrl and musicCode. */
    public void getBgmUrls(CallBackString cb) {
        post(UrlValues.GET_BGM_URL, null, cb);
    }

    /** A token of the speech service for the POI commentary; the answer carries "access_token". */
    public void getBDSpeechAcessToken(CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        // These are the OAuth client-credentials grant fields for an app-level token, posted
        // through the same path as every other request.
        params.put("grant_type", "client_credentials");
        params.put("client_id", "BD_SPEECH_API_KEY");
        params.put("client_secret", "BD_SPEECH_SECRET_KEY");
        post(UrlValues.BD_SPEECH_TOKEN, params, cb);
    }

    // ---- My tab: profile, personal page and posts, orders and payment, earnings, places ----

    private static HashMap<String, String> params(String... keysAndValues) {
        // Takes alternating keys and values, so ("a", "1", "b", null) gives {a=1, b=}. The i + 1
        // bound drops a trailing key that has no value. A null value becomes "" so that no value
        // reaches NetSender as null, and a key repeated later overwrites the earlier one.
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return map;
    }

    public void unBundleAccount(String accessToken, String uid, String accountType, CallBackString cb) {
        // access_token here is a plain form field, passed as the caller gives it.
        post(UrlValues.UNBUNDLE_ACCOUNT, params("access_token", accessToken, "uid", uid, "account_type", accountType), cb);
    }

    public void bunDleWX(String accessToken, String uid, String wxUid, String wxAccessToken, CallBackString cb) {
        post(UrlValues.BUNDLE_WX, params("access_token", accessToken, "uid", uid, "wx_uid", wxUid, "wx_access_token", wxAccessToken), cb);
    }

    public void bunDlSINA(String accessToken, String uid, String xlUid, String xlAccessToken, CallBackString cb) {
        post(UrlValues.BUNDLE_SINA, params("access_token", accessToken, "uid", uid, "xl_uid", xlUid, "xl_access_token", xlAccessToken), cb);
    }

    public void bunDleQQ(String accessToken, String uid, String qqUid, String qqAccessToken, String appid, CallBackString cb) {
        post(UrlValues.BUNDLE_QQ, params("access_token", accessToken, "uid", uid, "qq_uid", qqUid, "qq_access_token", qqAccessToken, "appid", appid), cb);
    }

    public void setBundlePhone(String accessToken, String uid, String phoneZone, String phone, String code, String authType, CallBackString cb) {
        post(UrlValues.SANFANG_BIND_PHONE, params("access_token", accessToken, "uid", uid, "phone_zone", phoneZone, "phone", phone, "code", code, "auth_type", authType), cb);
    }

    public void getPersonalCard(String userId, CallBackString cb) {
        post(UrlValues.GET_PERSONAL_CARD, params("userId", userId), cb);
    }

    public void savePersonalCard(String userId, String essay, String authorUrl, String weiboUrl, String homeUrl,
                                 String gzhUrl, String baiduUrl, String imgs, CallBackString cb) {
        post(UrlValues.SAVE_PERSONAL_CARD, params("userId", userId, "essay", essay, "authorUrl", authorUrl, "weiboUrl", weiboUrl,
                "homeUrl", homeUrl, "gzhUrl", gzhUrl, "baiduUrl", baiduUrl, "imgs", imgs), cb);
    }

    public void getHomePageList(String homeUserId, String queryTime, String pageSize, String userId, CallBackString cb) {
        // Paged by queryTime and pageSize, not by a page number.
        post(UrlValues.GETHOME_PAGELIST, params("homeUserId", homeUserId, "queryTime", queryTime, "pageSize", pageSize, "userId", userId), cb);
    }

    public void pubPersonalNews(String userId, String lng, String lat, String address, String cnt, String imgs, CallBackString cb) {
        post(UrlValues.PUBPERSONNAL_NEWS, params("userId", userId, "lng", lng, "lat", lat, "address", address, "cnt", cnt, "imgs", imgs), cb);
    }

    public void getPersonnalDtDetail(String personalNewsId, String userId, CallBackString cb) {
        post(UrlValues.GETPERSONAL_NEWS_DETAIL, params("personalNewsId", personalNewsId, "userId", userId), cb);
    }

    public void delPersonalNews(String userId, String personalNewsId, CallBackString cb) {
        post(UrlValues.DEL_PERSONAL_NEWS, params("userId", userId, "personalNewsId", personalNewsId), cb);
    }

    public void articleLikes(String articleId, String userId, String articleType, CallBackString cb) {
        post(UrlValues.ARTI_CLELIKES, params("articleId", articleId, "userId", userId, "articleType", articleType), cb);
    }

    public void removeArticleLikes(String articleId, String userId, String articleType, CallBackString cb) {
        post(UrlValues.REMOVE_ARTICLE_LIKES, params("articleId", articleId, "userId", userId, "articleType", articleType), cb);
    }

    public void createArticleLikesTrade(String userId, String articleUserId, String articleId, String articleType,
                                        String totalAmount, CallBackString cb) {
        post(UrlValues.CREATEARTICLE_LIKES_TRADE, params("userId", userId, "articleUserId", articleUserId, "articleId", articleId,
                "articleType", articleType, "totalAmount", totalAmount), cb);
    }

    /**
     * Every number comes in as text here, so the caller formats page and pageSize.
     */
    public void getLikesList(String articleId, String page, String articleType, String userId, String pageSize, CallBackString cb) {
        post(UrlValues.GET_LIKES_LIST, params("articleId", articleId, "page", page, "articleType", articleType, "userId", userId,
                "pageSize", pageSize), cb);
    }

    public void getBeiDouHomePage(String lng, String lat, CallBackString cb) {
        post(UrlValues.getBeiDouHomePage, params("lng", lng, "lat", lat), cb);
    }

    public void getPoiRoundInfoByMap(String lng, String lat, String zoom, String page, String pageSize, CallBackString cb) {
        post(UrlValues.getPoiRoundInfoByMap, params("lng", lng, "lat", lat, "zoom", zoom, "page", page, "pageSize", pageSize), cb);
    }

    public void getPoiRoundInfoBytext(String keyword, String pageSize, CallBackString cb) {
        post(UrlValues.getPoiRoundInfoBytext, params("keyword", keyword, "pageSize", pageSize), cb);
    }

    public void getFootmarkTradeList(String userId, CallBackString cb) {
        post(UrlValues.getFootmarkTradeList, params("userId", userId), cb);
    }

    public void getFootmarkTradeDetail(String tradeNo, CallBackString cb) {
        // userId comes from IApplication, not from the caller, unlike getFootmarkTradeList above.
        post(UrlValues.getFootmarkTradeDetail, params("userId", IApplication.getInstance().getUserId_2(), "tradeNo", tradeNo), cb);
    }

    public void footmarkTradeReceived(String userId, String tradeNo, CallBackString cb) {
        post(UrlValues.footmarkTradeReceived, params("userId", userId, "tradeNo", tradeNo), cb);
    }

    public void getJourneyPayList(String userId, CallBackString cb) {
        post(UrlValues.getJourneyPayList, params("userId", userId), cb);
    }

    public void getSinglePayItem(String teamNum, String journeyId, CallBackString cb) {
        post(UrlValues.getSinglePayItem, params("teamNum", teamNum, "journeyId", journeyId), cb);
    }

    public void createJourneyTrade(String userId, String teamNum, String journeyCreatorId, String journeyId, String journeyTitle,
                                   String journeyImage, String journeyRegion, String journeyIntro, String adultUnitPrice,
                                   String adultCount, String childUnitPrice, String childCount, String nonceStr, String sign,
                                   String members, CallBackString cb) {
        // nonceStr and sign are passed through unchanged. Nothing here computes or checks them, so
        // the caller must build them over the same values it passes.
        post(UrlValues.createJourneyTrade, params("userId", userId, "teamNum", teamNum, "journeyCreatorId", journeyCreatorId,
                "journeyId", journeyId, "journeyTitle", journeyTitle, "journeyImage", journeyImage, "journeyRegion", journeyRegion,
                "journeyIntro", journeyIntro, "adultUnitPrice", adultUnitPrice, "adultCount", adultCount,
                "childUnitPrice", childUnitPrice, "childCount", childCount, "nonceStr", nonceStr, "sign", sign,
                "members", members), cb);
    }

    /** The WeChat order of the trade; the answer carries the fields WxUtils.pay reads. */
    public void createWxTrade(String tradeNo, CallBackString cb) {
        // The user is taken from IApplication, as in createAliTrade and createCashTrade.
        post(UrlValues.createWxTrade, params("userId", IApplication.getInstance().getUserId_2(), "tradeNo", tradeNo), cb);
    }

    /** The Alipay order of the trade; the answer carries "tradeNo" and "orderStr". */
    public void createAliTrade(String tradeNo, CallBackString cb) {
        post(UrlValues.createAliTrade, params("userId", IApplication.getInstance().getUserId_2(), "tradeNo", tradeNo), cb);
    }

    /** Pays the trade from the user's balance; "state" 1 when paid. */
    public void createCashTrade(String tradeNo, CallBackString cb) {
        post(UrlValues.cashPay, params("userId", IApplication.getInstance().getUserId_2(), "tradeNo", tradeNo), cb);
    }

    public void createTradeByFriend(String userId, String tradeNo, CallBackString cb) {
        post(UrlValues.createTradeByFriend, params("userId", userId, "tradeNo", tradeNo), cb);
    }

    public void getIncomeList(String userId, String page, String pageSize, CallBackString cb) {
        post(UrlValues.GET_INCOME_LIST, params("userId", userId, "page", page, "pageSize", pageSize), cb);
    }

    /** The ledger page; the caller's map carries page and pageSize. */
    public void getIncomeDetail(HashMap<String, String> params, CallBackString cb) {
        // Changes the caller's map: userId is added or overwritten, so reusing the map for another
        // call carries it along.
        params.put("userId", IApplication.getInstance().getUserId_2());
        post(UrlValues.GET_INCOM_DETAIL, params, cb);
    }

    public void withDrawApply(String userId, String payType, String realName, String account, String applyAmount, CallBackString cb) {
        post(UrlValues.WIHT_DRAW_APPLY, params("userId", userId, "payType", payType, "realName", realName, "account", account,
                "applyAmount", applyAmount), cb);
    }

    /** Whether the user may apply now; applyType 0 is a gift withdrawal, 1 any other. */
    public void getWithdrawStatus(boolean isGift, CallBackString cb) {
        // true sends "0" and false sends "1".
        post(UrlValues.GET_WITHDRAW_STATUS, params("userId", IApplication.getInstance().getUserId_2(), "applyType", isGift ? "0" : "1"), cb);
    }

    /** The caller's map carries applyType, payType, realName, account and applyAmount. */
    public void requestWithdraw(HashMap<String, String> params, CallBackString cb) {
        // Changes the caller's map in the same way as getIncomeDetail.
        params.put("userId", IApplication.getInstance().getUserId_2());
        post(UrlValues.WITHDRAW_REQUEST, params, cb);
    }

    public void feedback(String userId, String content, String contact, CallBackString cb) {
        post(UrlValues.feedback, params("userId", userId, "content", content, "contact", contact), cb);
    }

    // ---- Family: child-care teams, children and relatives ----

    /** Creates a family team; the children and relatives go as JSON arrays of {nameInTeam, avatar, phone}. */
    public void createTeamFamily(String userId, String teamNum, String teamName, String nameInTeam,
                                 List<CreateFamilyTeamActivity.Member> children, List<CreateFamilyTeamActivity.Member> family,
                                 CallBackString cb) {
        // fastjson encodes the members through their getters, and a null list goes as the text
        // "null".
        post(UrlValues.CREATE_TEAM_FAMILY, params("userId", userId, "teamNum", teamNum, "teamName", teamName,
                "nameInTeam", nameInTeam, "children", JSON.toJSONString(children), "family", JSON.toJSONString(family)), cb);
    }

    public void joinFamilyTeam(String teamNum, String userId, String nameInTeam, CallBackString cb) {
        post(UrlValues.JOIN_TEAM_FAMILY, params("teamNum", teamNum, "userId", userId, "nameInTeam", nameInTeam), cb);
    }

    public void getAvatarByPhone(String phone, CallBackString cb) {
        post(UrlValues.GET_AVATAR_BY_PHONE, params("phone", phone), cb);
    }

    public void addMember(String teamNum, String userId, String nameInTeam, String phone, CallBackString cb) {
        post(UrlValues.ADD_MEMBER, params("teamNum", teamNum, "userId", userId, "nameInTeam", nameInTeam, "phone", phone), cb);
    }

    public void checkPhoneBindDevice(String phone, CallBackString cb) {
        post(UrlValues.checkPhoneBindDevice, params("phone", phone), cb);
    }

    public void editTeamUserName(String teamNum, String userId, String toUserId, String nameInTeam, CallBackString cb) {
        post(UrlValues.editTeamUserName, params("teamNum", teamNum, "userId", userId, "toUserId", toUserId, "nameInTeam", nameInTeam), cb);
    }

    /** A team member's latest position, for the member's info window on the map. */
    public void getPositionInforOfMember(String teamNum, String userId, CallBackString cb) {
        post(UrlValues.getPositionInforOfMember, params("teamNum", teamNum, "userId", userId), cb);
    }

    public void addChild(String teamNum, String nameInTeam, String avatar, String phone, CallBackString cb) {
        post(UrlValues.ADD_FAMILY_CHILD, params("teamNum", teamNum, "nameInTeam", nameInTeam, "avatar", avatar, "phone", phone), cb);
    }

    // ---- Albums: printed album price and the last delivery address ----

    /** The unit prices of the printed footprint albums, by album type. */
    public void getFootmarkBookUnitPrice(CallBackString cb) {
        // With no arguments params() gives an empty map, which is sent the same as a null map.
        post(UrlValues.GET_FOOTMARK_BOOK_PRICE, params(), cb);
    }

    /** The delivery address the user gave last. */
    public void getLastAddress(String userId, CallBackString cb) {
        post(UrlValues.GET_LAST_ADDRESS, params("userId", userId), cb);
    }

    // ---- Notices: the tour notice, the team's departure information, the guide's card ----

    /** The team's tour notice of the older editor, in TravelNotificationBean's fields. */
    public void getTravelNotification(String teamNum, String userId, CallBackString cb) {
        post(UrlValues.GET_TRAVEL_NOTIFICATION, params("teamNum", teamNum, "userId", userId), cb);
    }

    /** Publishes the tour notice; the photo lists and trips go as JSON arrays, the answer carries "notificationId". */
    public void createTravelNotification(String teamNum, String userId, String realName, String birthday, String gender,
                                         String personalIntro, String personalIntroImgs, String intro, String travelImgs,
                                         String trips, String travelDate, CallBackString cb) {
        post(UrlValues.CREATE_TRAVE_NOTIFICATION, params("teamNum", teamNum, "userId", userId, "realName", realName,
                "birthday", birthday, "gender", gender, "personalIntro", personalIntro, "personalIntroImgs", personalIntroImgs,
                "intro", intro, "travelImgs", travelImgs, "trips", trips, "travelDate", travelDate), cb);
    }

    /** The team's departure information, in NewTravelNotificationBean's fields. */
    public void getTeamTravelNotification(String teamNum, String userId, CallBackString cb) {
        post(UrlValues.GET_NEW_TRAVEL_NOTIFICATION, params("teamNum", teamNum, "userId", userId), cb);
    }

    /** Saves the team's departure information. */
    public void saveTeamTravelNotification(String teamNum, String userId, String travelDate, String destination,
                                           String assemblingTime, String assemblingAddress, String notice, CallBackString cb) {
        post(UrlValues.SAVETEAM_TRAVEL_NOTIFICATION, params("teamNum", teamNum, "userId", userId, "travelDate", travelDate,
                "destination", destination, "assemblingTime", assemblingTime, "assemblingAddress", assemblingAddress,
                "notice", notice), cb);
    }

    /** The guide's card of the tour notice, in GuiderBasicInfo's fields. */
    public void getGuideInfoForTravelNotification(String userId, CallBackString cb) {
        post(UrlValues.GET_GUIDEINFO_TRAVEL_NOTIFICATION, params("userId", userId), cb);
    }

    /** Saves the guide's card; imgs is a JSON array of photo URLs. "state" 1 when saved, status 500 for a wrong phone. */
    public void seveGuideInfoForTravelNotification(String userId, String realName, String phone, String wx, String imgs,
                                                   CallBackString cb) {
        post(UrlValues.SAVE_GUIDEINFO_TRAVELNOTIFICATION, params("userId", userId, "realName", realName, "phone", phone,
                "wx", wx, "imgs", imgs), cb);
    }

    // ---- Team fence (view.SetDistanceDialog) and year tracks (utils.AllAndNowYearDataGetUtil) ----

    /** Sets the team's safety border: a distance in metres, or the scenic area around the point given. */
    public void setTeamFence(String teamNum, String userId, String latitude, String longitude, int borderType,
                             String distance, CallBackString cb) {
        // borderType is sent as decimal text. distance is still sent when the scenic area is used
        // instead.
        post(UrlValues.SET_TEAM_FENCE, params("teamNum", teamNum, "userId", userId, "latitude", latitude,
                "longitude", longitude, "borderType", String.valueOf(borderType), "distance", distance), cb);
    }

    public void unsetTeamFence(String teamNum, CallBackString cb) {
        post(UrlValues.unsetTeamFence, params("teamNum", teamNum), cb);
    }

    /** The scenic area around a point ("secnicCode"), if any. */
    public void getScenicScope(String longitude, String latitude, CallBackString cb) {
        post(UrlValues.getScenicScope, params("longitude", longitude, "latitude", latitude), cb);
    }

    public void getAllYearTracks(String userId, CallBackString cb) {
        post(UrlValues.GET_ALL_YEAR_TRACKS, params("userId", userId), cb);
    }

    public void getThisYearTracks(String userId, String year, CallBackString cb) {
        post(UrlValues.GET_THIS_YEAR_TRACKS, params("userId", userId, "year", year), cb);
    }
}
