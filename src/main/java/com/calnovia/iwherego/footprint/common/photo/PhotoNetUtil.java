/*
 * Sends photo data to fixed server endpoints and turns each reply into a typed result on a
 * DataCallback. Every public method follows the same path: it builds a form-field map with
 * ParamBuilder, usually carrying a JSON payload under "datas", then passes it to N.post along with
 * an anonymous NetSender.OnRequestBack. In most methods, ErrorHandler judges the response body and
 * JsonToBean maps its "data" field into a bean. Transport failures and server-reported failures
 * both reach the same onDataFailed method. Each response or failure produces exactly one callback
 * call.
 */
package com.calnovia.iwherego.footprint.common.photo;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoBindResult;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoBinder;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoStateCheckInfo;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSync;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSyncInfo;
import com.calnovia.iwherego.footprint.common.photo.bean.TakePhotoResult;
import com.calnovia.net.NetSender;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoNetUtil {

    /**
     * Throwing here means the class is used only through its static methods, even if reflection
     * reaches this constructor.
     */
    private PhotoNetUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * 批量上传照片
     *
     * @param toSyncPhotos 将要上传同步的照片数组
     * @param dataCallback 响应回调
     */
    public static void syncPhoto(Collection<PhotoSync> toSyncPhotos, final DataCallback<PhotoSyncInfo> dataCallback) {
        // The whole collection is serialized with fastjson into one "datas" field. The extra
        // "async" = "0" field is the only thing that differs from syncPhoto3.
        HashMap<String, String> param = ParamBuilder.create(
                "datas", JSON.toJSONString(toSyncPhotos))
                .put("async", "0").build();
        String url = "http://www.photo-server.example//bearbao-footmark/wtzj/synchronizePhotos";
        // A transport-level success can still be a server-level failure. ErrorHandler decides from
        // the body, and only then is "data" mapped into PhotoSyncInfo. Otherwise the body's own
        // error code and message are passed on.
        N.post(param, url, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                if (ErrorHandler.isRequestSuccess(result)) {
                    PhotoSyncInfo data = JsonToBean.getObject(result, "data", PhotoSyncInfo.class);
                    dataCallback.onDataSuccess(data);
                } else {
                    dataCallback.onDataFailed(ErrorHandler.getErrorCode(result), ErrorHandler.getInfo(result));
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                // Transport failures are forwarded unchanged, so callers see them through the same
                // onDataFailed path as server errors.
                dataCallback.onDataFailed(errorCode, errorInfo);
            }
        });
    }


    /**
     * 批量上传照片
     *
     * @param toSyncPhotos 将要上传同步的照片数组
     * @param dataCallback 响应回调
     */
    public static void syncPhoto3(Collection<PhotoSync> toSyncPhotos, final DataCallback<PhotoSyncInfo> dataCallback) {
        // This request is the same as syncPhoto except that no "async" field is sent.
        HashMap<String, String> param = ParamBuilder.create(
                "datas", JSON.toJSONString(toSyncPhotos))
                .build();
        String url = "http://www.photo-server.example//bearbao-footmark/wtzj/synchronizePhotos";
        N.post(param, url, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                if (ErrorHandler.isRequestSuccess(result)) {
                    PhotoSyncInfo data = JsonToBean.getObject(result, "data", PhotoSyncInfo.class);
                    dataCallback.onDataSuccess(data);
                } else {
                    dataCallback.onDataFailed(ErrorHandler.getErrorCode(result), ErrorHandler.getInfo(result));
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                dataCallback.onDataFailed(errorCode, errorInfo);
            }
        });
    }


    /**
     * 上传照片
     *
     * @param photoSync 待上传照片的详细信息
     * @param callback  响应回调
     */
    public static void syncPhoto2(PhotoSync photoSync, final DataCallback<TakePhotoResult> callback) {
        // 用户id
        ParamBuilder param = ParamBuilder.create(
                "userId", IApplication.getInstance().getUserId_2());
        // Latitude and longitude are turned into text with String.valueOf. localId and createTime
        // are sent as they are, together with the current user id from the application instance.
        param.put(
                "lat", String.valueOf(photoSync.photoLat)).put(
                "lng", String.valueOf(photoSync.photoLng)).put(
                "localId", photoSync.localId).put(
                "createTime", photoSync.createTime);
        String url = "http://www.photo-server.example//bearbao-footmark/wtzj/takePhoto";
        // The response is handled as in syncPhoto, but "data" is mapped into TakePhotoResult.
        N.post(param.build(), url, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                if (ErrorHandler.isRequestSuccess(result)) {
                    TakePhotoResult data = JsonToBean.getObject(result, "data", TakePhotoResult.class);
                    callback.onDataSuccess(data);
                } else {
                    callback.onDataFailed(ErrorHandler.getErrorCode(result), ErrorHandler.getInfo(result));
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                callback.onDataFailed(errorCode, errorInfo);
            }
        });
    }

    /**
     * 检查照片的可用性
     *
     * @param toJudgePhotoIds 想要检查的照片Id
     * @param callback        访问回调
     */
    public static void checkUploadState(Collection<String> toJudgePhotoIds, final DataCallback<List<String>> callback) {
        // Builds a JSON array with one {userId, photoId} object per id, all sharing the current
        // user id. An empty collection sends "[]".
        JSONArray jsonArray = new JSONArray();
        String userId = IApplication.getInstance().getUserId_2();
        for (String toJudgePhotoId : toJudgePhotoIds) {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put can throw JSONException. The finally block still appends the object,
            // so the array keeps one entry per input id even when a field could not be set.
            try {
                jsonObject.put("userId", userId);
                jsonObject.put("photoId", toJudgePhotoId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                jsonArray.put(jsonObject);
            }
        }
        HashMap<String, String> datas = ParamBuilder.create("datas", jsonArray.toString()).build();
        String url = "http://www.photo-server.example//bearbao-footmark/wtzj/judgePhotosUpload";
        N.post(datas, url, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                if (ErrorHandler.isRequestSuccess(result)) {
                    // An empty body, a missing "data" object or a missing list is each reported as
                    // success with an empty list, not as a failure.
                    if (TextUtils.isEmpty(result)) {
                        callback.onDataSuccess(new ArrayList<String>());
                        return;
                    }
                    PhotoStateCheckInfo data = JsonToBean.getObject(result, "data", PhotoStateCheckInfo.class);
                    if (data == null) {
                        callback.onDataSuccess(new ArrayList<String>());
                        return;
                    }
                    List<Photo> list = data.getList();
                    if (list == null) {
                        callback.onDataSuccess(new ArrayList<String>());
                        return;
                    }

                    // Collects the photo ids the server listed, in the server's order.
                    List<String> unUploadPhotoId = new ArrayList<>();
                    for (Photo photo : list) {
                        unUploadPhotoId.add(photo.getPhotoId());
                    }
                    callback.onDataSuccess(unUploadPhotoId);
                } else {
                    callback.onDataFailed(ErrorHandler.getErrorCode(result), ErrorHandler.getInfo(result));
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                callback.onDataFailed(errorCode, errorInfo);
            }
        });
    }


    /**
     * 绑定照片的本地Id到网络Id
     *
     * @param toBindTarget 想要绑定的照片信息
     * @param callback     结果回调
     */
    public static void bindLocalIdToUrl(Collection<PhotoBinder> toBindTarget,
                                        @NonNull final DataCallback<Boolean> callback) {
        // ParamBuilder.create() starts with no fields here, and "datas" is added afterwards.
        HashMap<String, String> datas = ParamBuilder.create().put("datas", JSON.toJSONString(toBindTarget)).build();
        NetSender.OnRequestBack callBack = new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                // Unlike the other methods, ErrorHandler.isRequestSuccess is not checked here.
                // Only a failure to parse "data" goes to onDataFailed. A parsed result with any
                // flag other than "00" is reported as success with false, so callers must check
                // the Boolean.
                PhotoBindResult data = JsonToBean.getObject(result, "data", PhotoBindResult.class);
                if (data != null) {
                    // "00"为上传成功
                    callback.onDataSuccess(TextUtils.equals(data.getProcessFlg(), "00"));
                } else {
                    callback.onDataFailed(ErrorHandler.getErrorCode(result), ErrorHandler.getInfo(result));
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                callback.onDataFailed(errorCode, errorInfo);
            }
        };
        // The request is sent only after the callback object is fully built.
        N.post(datas, "http://www.photo-server.example//bearbao-footmark/wtzj/uploadPhotos", callBack);
    }



}
