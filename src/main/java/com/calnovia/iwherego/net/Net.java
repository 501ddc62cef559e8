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

import org.json.JSONArray;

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

    /** The team's manager userId grants applyUserId the role and permissions applied for; "state" 1 when done. */
    public void acceptTeamRoleApply(String teamNum, String userId, String applyUserId, JSONArray permissions,
                                    String role, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamNum", teamNum);
        params.put("userId", userId);
        params.put("applyUserId", applyUserId);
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
}
