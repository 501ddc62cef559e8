package com.calnovia.iwherego.net;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.been.BeidouShareBean2;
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
     * The Alipay order string ("orderStr") for a trade.
     */
    public void createAliTrade(String tradeNo, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tradeNo", tradeNo);
        post(UrlValues.createAliTrade, params, cb);
    }

    /**
     * The WeChat pay order for a trade.
     */
    public void createWxTrade(String tradeNo, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tradeNo", tradeNo);
        post(UrlValues.createWxTrade, params, cb);
    }

    public void createCashTrade(String tradeNo, CallBackString cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tradeNo", tradeNo);
        post(UrlValues.cashPay, params, cb);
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
