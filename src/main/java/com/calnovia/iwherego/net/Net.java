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
}
