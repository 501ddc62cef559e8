package com.calnovia.iwherego.net;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.net.NetSender;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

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

    private static Net instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient downloadClient;

    private Net() {
    }

    public static synchronized Net getInstance() {
        if (instance == null) {
            instance = new Net();
        }
        return instance;
    }

    private NetSender sender() {
        return NetSender.getInstance(IApplication.getInstance());
    }

    /**
     * POSTs the form parameters; a null map is sent as no parameters.
     */
    public void post(String url, Map<String, String> params, final CallBackString cb) {
        Map<String, String> body = params == null ? new HashMap<String, String>() : params;
        sender().send(Request.Method.POST, url, body, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String json) {
                if (cb != null) {
                    cb.back(json);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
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
        post(UrlValues.getQiniuUpToken, params, cb);
    }

    /**
     * Downloads url into dirPath/fileName, replacing any file of that name, and reports on the
     * main thread. A partly written file is deleted on failure.
     */
    public void downLrcByOkhttp(String url, String dirPath, String fileName, final CallBackFile cb) {
        final File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            deliverFile(cb, null, "cannot create " + dirPath);
            return;
        }
        final File target = new File(dir, fileName);
        com.squareup.okhttp.Request request;
        try {
            request = new com.squareup.okhttp.Request.Builder().url(url).build();
        } catch (Exception e) {
            deliverFile(cb, null, "bad url: " + url);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                deliverFile(cb, null, e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    deliverFile(cb, null, "HTTP " + response.code());
                    return;
                }
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = response.body().byteStream();
                    out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.flush();
                } catch (IOException e) {
                    target.delete();
                    deliverFile(cb, null, e.getMessage());
                    return;
                } finally {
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
                deliverFile(cb, target, null);
            }
        });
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

    private synchronized OkHttpClient client() {
        if (downloadClient == null) {
            downloadClient = new OkHttpClient();
        }
        return downloadClient;
    }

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

    // ---- Footprints: journeys, track points, background music, speech token ----

    /** The user's journeys of the types (e.g. "02-04") between the dates; null dates mean all. */
    public void getJourneies(String userId, String beginDate, String endDate, String type, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("beginDate", beginDate == null ? "" : beginDate);
        params.put("endDate", endDate == null ? "" : endDate);
        params.put("journeyType", type);
        post(UrlValues.GET_JOURNEIES, params, cb);
    }

    /** Merges the daily journeys (ids joined by commas) into one journey of that name. */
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
        params.put("trackTime", trackTime == null ? "" : trackTime);
        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));
        params.put("commentary", commentary);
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
        params.put("grant_type", "client_credentials");
        params.put("client_id", "BD_SPEECH_API_KEY");
        params.put("client_secret", "BD_SPEECH_SECRET_KEY");
        post(UrlValues.BD_SPEECH_TOKEN, params, cb);
    }

    // ---- My tab: profile, personal page and posts, orders and payment, earnings, places ----

    private static HashMap<String, String> params(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return map;
    }

    public void unBundleAccount(String accessToken, String uid, String accountType, CallBackString cb) {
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
        post(UrlValues.createJourneyTrade, params("userId", userId, "teamNum", teamNum, "journeyCreatorId", journeyCreatorId,
                "journeyId", journeyId, "journeyTitle", journeyTitle, "journeyImage", journeyImage, "journeyRegion", journeyRegion,
                "journeyIntro", journeyIntro, "adultUnitPrice", adultUnitPrice, "adultCount", adultCount,
                "childUnitPrice", childUnitPrice, "childCount", childCount, "nonceStr", nonceStr, "sign", sign,
                "members", members), cb);
    }

    /** The WeChat order of the trade; the answer carries the fields WxUtils.pay reads. */
    public void createWxTrade(String tradeNo, CallBackString cb) {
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
        params.put("userId", IApplication.getInstance().getUserId_2());
        post(UrlValues.GET_INCOM_DETAIL, params, cb);
    }

    public void withDrawApply(String userId, String payType, String realName, String account, String applyAmount, CallBackString cb) {
        post(UrlValues.WIHT_DRAW_APPLY, params("userId", userId, "payType", payType, "realName", realName, "account", account,
                "applyAmount", applyAmount), cb);
    }

    /** Whether the user may apply now; applyType 0 is a gift withdrawal, 1 any other. */
    public void getWithdrawStatus(boolean isGift, CallBackString cb) {
        post(UrlValues.GET_WITHDRAW_STATUS, params("userId", IApplication.getInstance().getUserId_2(), "applyType", isGift ? "0" : "1"), cb);
    }

    /** The caller's map carries applyType, payType, realName, account and applyAmount. */
    public void requestWithdraw(HashMap<String, String> params, CallBackString cb) {
        params.put("userId", IApplication.getInstance().getUserId_2());
        post(UrlValues.WITHDRAW_REQUEST, params, cb);
    }

    public void feedback(String userId, String content, String contact, CallBackString cb) {
        post(UrlValues.feedback, params("userId", userId, "content", content, "contact", contact), cb);
    }
}
