/*
 * Uploads a share's photos in two stages: node photos through NodePhotoHelper, then personal show
 * photos through UploadUrlDialog, and reports one overall success or failure to a Callback.
 * uploadPhoto must run before either listener fires, because both listeners use the callback and
 * param it stores. It reads the UploadInfo from param and sets two prepared flags, one per group,
 * to true when that group is empty. Node photos go first; when they finish, the personal group
 * starts unless its flag is already set. Success is reported only once both flags are true, and
 * each listener checks the other's flag.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.content.Context;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.UploadUrlDialog;
import com.calnovia.iwherego.footprint.common.photo.NodePhotoHelper;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSync;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSyncInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ShareUploadHelper {

    private Callback callback;
    private Param param;

    /**
     * Reason code passed to onPhotoUploadFailed when either the node or the personal show upload
     * fails.
     */
    public static final int UPLOAD_FAILED = 0x1042;


    /**
     * Listener for the node-photo stage; it reads the callback and param fields, so uploadPhoto
     * has to have set them first.
     */
    private final NodePhotoHelper.MixUploadCallback mixUploadCallback = new NodePhotoHelper.MixUploadCallback() {
        @Override
        public void uploadStart() {
            callback.showLoadingDialog();
        }

        @Override
        public void syncPhotoSuccess(List<PhotoSyncInfo.Info> photoInfo) {
            // Synced node photo info goes back to param as it arrives, before uploadEnd reports
            // the stage's outcome.
            param.afterNodePhotoSync(photoInfo);
        }

        @Override
        public void uploadEnd(boolean success) {
            callback.hideLoadingDialog();
            if (success) {
                this.onUploadNodeSuccess();
            } else {
                // A failed node stage stops the chain here; the personal show upload is not
                // started and both flags keep their values.
                callback.onPhotoUploadFailed(UPLOAD_FAILED, "上传风采照失败");
            }
        }

        @Override
        public void noPhotoNeedToUpload() {
            // Having no node photos to upload counts as a finished node stage, so the flow
            // continues as if it had succeeded.
            callback.hideLoadingDialog();
            this.onUploadNodeSuccess();
        }

        // Marks the node stage done, then either finishes, if the personal group was empty from
        // the start, or starts the personal upload. This is what makes the two groups run one
        // after the other.
        private void onUploadNodeSuccess() {
            nodePhotoPrepared = true;
            if (personalShowPhotoPrepared) {
                callback.onPhotoUploadSuccess();
            } else {
                uploadPersonalPhoto();
            }
        }
    };


    private NodePhotoHelper nodePhotoHelper;
    private final UploadUrlDialog uploadPersonalShowDialog;
    private UploadInfo uploadInfo;
    private boolean nodePhotoPrepared;
    private boolean personalShowPhotoPrepared;

    /**
     * Listener for the personal show stage. On success it marks the stage done, passes the
     * returned id-to-url map to param, and reports overall success only if the node stage is also
     * done.
     */
    private UploadUrlDialog.IUploadCallback mPersonalShowCallback = new UploadUrlDialog.SimpleIUploadCallback() {
        @Override
        public void uploadSuccess(Map<String, String> idUrlMap) {
            callback.hideLoadingDialog();
            personalShowPhotoPrepared = true;
            param.afterAuthorPhotoUpload(idUrlMap);
            if (nodePhotoPrepared) {
                callback.onPhotoUploadSuccess();
            }
        }

        @Override
        public void uploadFailed() {
            callback.hideLoadingDialog();
            callback.onPhotoUploadFailed(UPLOAD_FAILED, "上传风采照失败");
        }

        @Override
        public String getProgressNotifyText() {
            return "正在上传风采照";
        }
    };

    ShareUploadHelper(Context context) {
        uploadPersonalShowDialog = new UploadUrlDialog(context, mPersonalShowCallback);
        nodePhotoHelper = new NodePhotoHelper(context, mixUploadCallback);
    }

    /**
     * Example: with no node photos and two personal paths, nodePhotoPrepared is true and
     * personalShowPhotoPrepared is false, so the last branch uploads the personal photos directly.
     * With both groups empty, success is reported at once and nothing is uploaded.
     */
    void uploadPhoto(Callback callback, Param param) {
        this.callback = callback;
        this.param = param;
        this.uploadInfo = param.getPhotoUploadInfo();
        this.nodePhotoPrepared = uploadInfo.noNodePhoto();
        this.personalShowPhotoPrepared = uploadInfo.noPersonalShowPhoto();
        if (nodePhotoPrepared && personalShowPhotoPrepared) {
            callback.onPhotoUploadSuccess();
        } else if (!nodePhotoPrepared) {
            nodePhotoHelper.upload(uploadInfo.getOnLocalPhoto(), uploadInfo.getOnServerPhoto());
        } else {
            uploadPersonalPhoto();
        }
    }


    /**
     * Dismisses the upload dialog and releases the node helper; the helper is always built in the
     * constructor, so the null check never fails here.
     */
    void release() {
        this.uploadPersonalShowDialog.dismiss();
        if (nodePhotoHelper != null) {
            nodePhotoHelper.release();
        }
    }


    private void uploadPersonalPhoto() {
        // uploadInfo is set only by uploadPhoto, so calling this earlier does nothing.
        if (uploadInfo != null) {
            uploadPersonalShowDialog.startUpload(uploadInfo.getPersonalShowPhotoMap(), false, false, false);
        }
    }


    public interface Callback {
        void showLoadingDialog();

        void hideLoadingDialog();

        void onPhotoUploadSuccess();

        void onPhotoUploadFailed(int reason, String message);
    }

    /**
     * Holds both photo groups for one upload. Node photos come in two maps: photos already on the
     * server and local photos to sync. Personal show photos come as a list of paths.
     */
    public static class UploadInfo {
        private List<String> personalShowUploadPath;
        private HashMap<String, Photo> onServerPhoto;
        private HashMap<String, PhotoSync> onLocalPhoto;

        public void setPersonalShowUploadPath(List<String> personalShowUploadPath) {
            this.personalShowUploadPath = personalShowUploadPath;
        }

        HashMap<String, Photo> getOnServerPhoto() {
            return onServerPhoto;
        }

        public void setOnServerPhoto(HashMap<String, Photo> onServerPhoto) {
            this.onServerPhoto = onServerPhoto;
        }

        HashMap<String, PhotoSync> getOnLocalPhoto() {
            return onLocalPhoto;
        }

        public void setOnLocalPhoto(HashMap<String, PhotoSync> onLocalPhoto) {
            this.onLocalPhoto = onLocalPhoto;
        }

        boolean noPersonalShowPhoto() {
            return ParamChecker.isEmpty(personalShowUploadPath);
        }

        /**
         * True only when both node maps are empty, whether null or without entries.
         */
        boolean noNodePhoto() {
            return ParamChecker.isEmpty(onServerPhoto) && ParamChecker.isEmpty(onLocalPhoto);
        }

        /**
         * Maps each path to itself, so duplicate paths collapse to one entry. A null list gives an
         * empty map.
         */
        HashMap<String, String> getPersonalShowPhotoMap() {
            HashMap<String, String> toUploadPersonalShowPhoto = new HashMap<>();
            if (this.personalShowUploadPath != null) {
                for (String path : this.personalShowUploadPath) {
                    toUploadPersonalShowPhoto.put(path, path);
                }
            }
            return toUploadPersonalShowPhoto;
        }
    }
}
