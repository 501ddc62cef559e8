/*
 * Gathers the edited head, foot and node rows into what the share upload needs. asMap flattens
 * them into string form fields, and checkParamValid checks the presenter, title and node names. A
 * photo upload runs through getPhotoUploadInfo, then afterNodePhotoSync and
 * afterAuthorPhotoUpload, which write the server's results back into the same Photo and author
 * objects. getPhotoUploadInfo must run before afterNodePhotoSync, because it fills the local-id
 * map that the sync step reads.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSync;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSyncInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Param {

    /**
     * Form field names of the submit request.
     */
    private static final String USER_INFO = "userInfor";
    private static final String POINTS = "points";
    private static final String JOURNEY_ID = "journeyId";
    private static final String LNG = "lng";
    private static final String LAT = "lat";
    private static final String PRESENTER = "publisherName";
    private static final String INTRODUCE = "guideWords";
    private static final String TOTAL_NAME = "nameTitle";
    private static final String EPILOGUE = "endWords";
    private static final String BGM_CODE = "backgroundMusicCode";
    private static final String BGM_URL = "backgroundMusicUrl";

    private Info.HeadInfo headInfo;
    private Info.FootInfo footInfo;
    private List<Info.NodeInfo> nodeInfos;

    /**
     * 在本地生成，用于向服务器请求制作
     */
    Param(@NonNull Info.HeadInfo headInfo, @NonNull Info.FootInfo footInfo, @Nullable List<Info.NodeInfo> nodeInfos) {
        this.headInfo = headInfo;
        this.footInfo = footInfo;

        // 本地修改过的头，脚，点信息
        this.nodeInfos = nodeInfos;
    }

    /**
     * 提交参数
     */
    public HashMap<String, String> asMap() {

        // One submit node per node row, in the collection's iteration order.
        List<SubmitNode> points = new ArrayList<>();
        for (Info.NodeInfo info : nodeInfos) {
            points.add(info.createSubmitNode());
        }

        HashMap<String, String> map = new HashMap<>();
        map.put(USER_INFO, footInfo.authorInfo.asParam());
        map.put(POINTS, JSON.toJSONString(points));
        map.put(JOURNEY_ID, headInfo.journeyId);

        // Latitude and longitude come from the device's current location, not from the nodes.
        AMapLocation location = IApplication.getInstance().getLocation();
        map.put(LAT, String.valueOf(location.getLatitude()));
        map.put(LNG, String.valueOf(location.getLongitude()));

        map.put(PRESENTER, headInfo.getPresenter());
        map.put(INTRODUCE, headInfo.introduce);
        map.put(TOTAL_NAME, headInfo.getTotalName());
        map.put(EPILOGUE, footInfo.epilogue);

        // 背景音乐的 code/url
        map.put(BGM_CODE, headInfo.bgmCode);
        map.put(BGM_URL, headInfo.bgmUrl);

        return map;
    }

    /**
     * Maps each local photo id to its row, so afterNodePhotoSync can store server ids on the right
     * photos.
     */
    private HashMap<String, Info.PhotoInfo> fixPhotoIdPhotoInfos = new HashMap<>();

    public ShareUploadHelper.UploadInfo getPhotoUploadInfo() {
        // Cleared first so ids from an earlier call don't point at stale rows.
        fixPhotoIdPhotoInfos.clear();

        ShareUploadHelper.UploadInfo uploadInfo = new ShareUploadHelper.UploadInfo();
        uploadInfo.setPersonalShowUploadPath(new ArrayList<>(footInfo.getLocalPhotoPath()));

        HashMap<String, Photo> onServerPhoto = new HashMap<>();
        HashMap<String, PhotoSync> onLocalPhoto = new HashMap<>();

        // 分别收集服务器上尚未上传的图像与本地新增的图像
        for (Info.NodeInfo nodeInfo : nodeInfos) {
            List<Info.PhotoInfo> photoInfos = nodeInfo.selectPhotoInfo;
            for (Info.PhotoInfo photoInfo : photoInfos) {
                Photo photo = photoInfo.photo;
                // Only selected photos count. A server photo still needing upload is keyed by its
                // photo id, and a local add by its local id together with a sync record. Photos
                // that are neither are skipped.
                if (photoInfo.isOnServerUnUploadPhoto) {
                    onServerPhoto.put(photo.getPhotoId(), photo);
                } else if (photoInfo.isAddFromLocal()) {
                    onLocalPhoto.put(photo.getPhotoLocalId(), nodeInfo.createPhotoSync(photo));
                    fixPhotoIdPhotoInfos.put(photo.getPhotoLocalId(), photoInfo);
                }
            }
        }

        uploadInfo.setOnServerPhoto(onServerPhoto);
        uploadInfo.setOnLocalPhoto(onLocalPhoto);

        return uploadInfo;
    }

    public void afterNodePhotoSync(List<PhotoSyncInfo.Info> syncInfos) {

        for (PhotoSyncInfo.Info info : syncInfos) {

            // Results whose local id is not in the map are ignored.
            Info.PhotoInfo photoInfo = fixPhotoIdPhotoInfos.get(info.getLocalId());
            if (photoInfo != null) {
                Photo photo = photoInfo.photo;
                photo.setPhotoId(info.getPhotoId());
            }
        }
    }

    /**
     * Replaces each uploaded local path with its online URL, appended at the end, so the order
     * changes; for example, [a, b] with a uploaded becomes [b, a's URL].
     */
    public void afterAuthorPhotoUpload(Map<String, String> successUrls) {
        List<String> photos = footInfo.authorInfo.getImgs();

        for (String local : successUrls.keySet()) {
            String online = successUrls.get(local);

            if (photos.contains(local)) {
                photos.remove(local);
                photos.add(online);
            }
        }
    }

    /**
     * 检查出品参数可用性
     */
    public ValidState checkParamValid() {

        // Presenter rule: empty fails, a value equal to the loaded one passes at any length, and
        // any other value must be at most 6 characters.
        String originPresenter = headInfo.getOriginPresenter();
        String presenter = headInfo.getPresenter();
        ValidState validState = new ValidState(true);

        // 首先检查出品人
        if (!TextUtils.isEmpty(presenter)) {
            if (TextUtils.equals(originPresenter, presenter) || presenter.length() <= 6) {
            } else {
                validState.errorMsg = "请输入0~6字出品人";
                validState.valid = false;
                return validState;
            }
        } else {
            validState.errorMsg = "请输入0~6字出品人";
            validState.valid = false;
            return validState;
        }

        // 检查出品标题
        String originName = headInfo.getOriginName();
        // Title rule: the same as the presenter rule, with a 10-character limit.
        String name = headInfo.getTotalName();
        if (!TextUtils.isEmpty(name)) {
            if (TextUtils.equals(originName, name) || name.length() <= 10) {
            } else {
                validState.errorMsg = "请输入1~10字足迹名称";
                validState.valid = false;
                return validState;
            }
        } else {
            validState.errorMsg = "请输入1~10字足迹名称";
            validState.valid = false;
            return validState;
        }

        // 检查每个点的名称
        Info.NodeInfo nodeInfo = null;
        // An unchanged node name passes, and a changed one must be non-empty and at most 20
        // characters. The first failing node in iteration order is reported along with its row.
        if (nodeInfos != null) {
            for (Info.NodeInfo info : nodeInfos) {

                if (TextUtils.equals(info.totalName, info.originName)) {
                } else {
                    if (!TextUtils.isEmpty(info.totalName) && info.totalName.length() <= 20) {
                    } else {
                        nodeInfo = info;
                        break;
                    }
                }
            }

            if (nodeInfo != null) { // 有出错的点
                validState.errorNodeInfo = nodeInfo;
                validState.errorMsg = "请输入1~20字足迹点名称";
                validState.valid = false;
            }
        }

        return validState;
    }

    public String getGuideWords() {
        return headInfo.introduce;
    }

    /**
     * Presenter and title joined by a space, so presenter A and title B give "A B"; without a
     * presenter, just the title.
     */
    public String getShareDefaultTitle() {
        String presenter = headInfo.getPresenter();
        return (TextUtils.isEmpty(presenter) ? ""
                : (presenter + " ")) + headInfo.getTotalName();
    }

    /**
     * Validation result; errorNodeInfo is set only when a node name fails.
     */
    static class ValidState {
        public boolean valid;
        public String errorMsg;
        public Info.NodeInfo errorNodeInfo;

        ValidState(boolean result) {
            valid = result;
        }
    }
}
