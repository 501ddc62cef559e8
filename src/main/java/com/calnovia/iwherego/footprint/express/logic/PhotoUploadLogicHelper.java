/*
 * Uploads in two stages: node photos through PhotoMixUploadHelper, then personal-show photos
 * through UploadUrlDialog. Two flags record which stages have nothing left to do. The helper
 * callback moves from the first stage to the second, and onPhotoUploadSuccess is sent only once
 * both flags are true. On success, the returned photo ids and URLs are written back into the
 * ShareAdapter. Either stage failing reports UPLOAD_FAILED.
 */
package com.calnovia.iwherego.footprint.express.logic;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.UploadUrlDialog;
import com.calnovia.iwherego.footprint.common.photo.PhotoMixUploadHelper;
import com.calnovia.iwherego.footprint.common.photo.bean.CheckedPhoto;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSyncInfo;

import java.util.List;
import java.util.Map;

public class PhotoUploadLogicHelper {
    /**
     * Code passed to onPhotoUploadFailed when either stage fails.
     */
    public static final int UPLOAD_FAILED = 4162;

    public interface Callback{
        void showLoadingDialog();
        void onPhotoUploadSuccess();
        void hideLoadingDialog();
        void onPhotoUploadFailed(int code, String msg);
    }

    private Callback callback;
    /**
     * Set by uploadPhoto from what the adapter has pending, then turned true as each stage
     * finishes.
     */
    private boolean nodePhotoPrepared;
    private boolean personalShowPhotoPrepared;
    private final PhotoMixUploadHelper.MixUploadCallback mixUploadCallback = new PhotoMixUploadHelper.MixUploadCallback() {
        @Override
        public void uploadStart() {
            callback.showLoadingDialog();
        }

        @Override
        public void syncPhotoSuccess(List<PhotoSyncInfo.Info> photoInfo) {
            mAdpt.fixTrackPhotoId(photoInfo);
        }

        @Override
        public void uploadEnd(boolean success) {
            callback.hideLoadingDialog();
            if (success) {
                onUploadNodeSuccess();
            } else {
                callback.onPhotoUploadFailed(UPLOAD_FAILED, "上传风采照失败");
            }
        }

        @Override
        public void noPhotoNeedToUpload() {
            callback.hideLoadingDialog();
            onUploadNodeSuccess();
        }

        // After the node stage, this either reports overall success or starts the personal-show
        // stage.
        private void onUploadNodeSuccess() {
            nodePhotoPrepared = true;
            if (personalShowPhotoPrepared) {
                callback.onPhotoUploadSuccess();
            } else {
                uploadPersonalPhoto();
            }
        }
    };
    private PhotoMixUploadHelper photoMixUploadHelper;
    private final UploadUrlDialog uploadPersonalShowDialog;
    private ShareAdapter mAdpt;
    private UploadUrlDialog.IUploadCallback mPersonalShowCallback = new UploadUrlDialog.SimpleIUploadCallback() {
        @Override
        public void uploadSuccess(Map<String, String> idUrlMap) {
            callback.hideLoadingDialog();
            personalShowPhotoPrepared = true;
            mAdpt.fixPersonalShowPhoto(idUrlMap);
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

    PhotoUploadLogicHelper(ShareAdapter shareAdapter) {
        this.mAdpt = shareAdapter;
        uploadPersonalShowDialog = new UploadUrlDialog(shareAdapter.getContext(), mPersonalShowCallback);
        photoMixUploadHelper = new PhotoMixUploadHelper(shareAdapter.getContext(), mixUploadCallback);
    }

    /**
     * Stores the callback that every upload event uses, so this must run before any upload. For
     * example, node photos plus pending personal paths give false/false: the mix upload runs, then
     * uploadEnd(true) starts the personal upload, whose success sends onPhotoUploadSuccess. With
     * neither pending, success is reported at once without an upload.
     */
    void uploadPhoto(Callback callback) {
        this.callback = callback;
        CheckedPhoto checkedPhotos = mAdpt.getCheckedPhotos();
        nodePhotoPrepared = checkedPhotos.noPhoto();
        personalShowPhotoPrepared = ParamChecker.isEmpty(mAdpt.getUploadPersonalShowPhoto());
        if (nodePhotoPrepared && personalShowPhotoPrepared) {
            callback.onPhotoUploadSuccess();
        } else if (!nodePhotoPrepared){
            photoMixUploadHelper.upload(checkedPhotos);
        } else {
            uploadPersonalPhoto();
        }
    }


    /**
     * Dismisses the personal-show dialog and releases the mix helper.
     */
    void release() {
        uploadPersonalShowDialog.dismiss();
        if (photoMixUploadHelper != null) {
            photoMixUploadHelper.release();
        }
    }

    private void uploadPersonalPhoto() {
        uploadPersonalShowDialog.startUpload(mAdpt.getUploadPersonalShowPhoto(), false, false, false);
    }



}
