/*
 * Uploads a set of checked photos in up to three asynchronous steps. First, local photos are
 * synced to obtain server ids. Next, the server is asked which ids are still not uploaded, and
 * those photos are handed to an UploadUrlDialog. A boolean flag blocks a new upload while one is
 * running; it is cleared by each mNodeCallback outcome and by each failure branch. Progress and
 * results reach the caller through MixUploadCallback.
 */
package com.calnovia.iwherego.footprint.common.photo;

import android.content.Context;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.UploadUrlDialog;
import com.calnovia.iwherego.footprint.common.photo.bean.CheckedPhoto;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSync;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSyncInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoMixUploadHelper {
    private final UploadUrlDialog uploadNodePhotoDialog;
    private MixUploadCallback mMixUploadCallback;
    /**
     * True from the start of upload until one of the mNodeCallback methods or a failure branch
     * ends the run.
     */
    private boolean inUploadNodePhotoProcess;

    public PhotoMixUploadHelper(Context context, MixUploadCallback uploadCallback) {
        this.mMixUploadCallback = uploadCallback;
        // mNodeCallback is a field initialised before the constructor body runs, so it is already
        // non-null when passed here.
        uploadNodePhotoDialog = new UploadUrlDialog(context, mNodeCallback);
    }

    public void upload(CheckedPhoto checkedPhoto) {

        // A second call made during a running upload is dropped silently, without calling
        // uploadStart.
        if (inUploadNodePhotoProcess) return;
        inUploadNodePhotoProcess = true;

        mMixUploadCallback.uploadStart();

        final HashMap<String, PhotoSync> onLocalPhoto = checkedPhoto.getOnLocalPhoto();
        final HashMap<String, Photo> onServerPhoto = checkedPhoto.getOnServerPhoto();

        // With no local photos the sync step is skipped, and only the server-side photos are
        // checked.
        if (ParamChecker.isEmpty(onLocalPhoto)) {
            checkAndUploadOnServerPhoto(onServerPhoto);
        } else {
            PhotoNetUtil.syncPhoto(onLocalPhoto.values(), new DataCallback<PhotoSyncInfo>() {
                @Override
                public void onDataSuccess(PhotoSyncInfo photoSyncInfo) {
                    List<PhotoSyncInfo.Info> photoInfo = photoSyncInfo.getPhotoInfo();
                    // An empty sync result counts as failure; uploadFailed also clears the flag
                    // and reports uploadEnd(false).
                    if (ParamChecker.isEmpty(photoInfo)) {
                        mNodeCallback.uploadFailed();
                    } else {
                        mMixUploadCallback.syncPhotoSuccess(photoInfo);

                        HashMap<String, Photo> localToUploadPhoto = new HashMap<>();
                        for (PhotoSyncInfo.Info info : photoInfo) {
                            // Keys are the server photo ids returned by the sync, so they line up
                            // with the ids checked next.
                            localToUploadPhoto.put(info.getPhotoId(), info.create());
                        }

                        if (onServerPhoto == null) {
                            checkAndUploadOnServerPhoto(localToUploadPhoto);
                        } else {
                            // Merges into the map taken from CheckedPhoto; a synced photo whose id
                            // is already a key replaces that entry.
                            onServerPhoto.putAll(localToUploadPhoto);
                            checkAndUploadOnServerPhoto(onServerPhoto);
                        }
                    }
                }

                @Override
                public void onDataFailed(int errorCode, String errorMsg) {
                    mNodeCallback.uploadFailed();
                    inUploadNodePhotoProcess = false;
                }
            });
        }
    }

    public void release() {
        // Only dismisses the dialog; the flag and the callbacks are left as they are.
        uploadNodePhotoDialog.dismiss();
    }

    private UploadUrlDialog.IUploadCallback mNodeCallback = new UploadUrlDialog.SimpleIUploadCallback() {
        @Override
        public void uploadSuccess(Map<String, String> idUrlMap) {
            mMixUploadCallback.uploadEnd(true);
            inUploadNodePhotoProcess = false;
        }

        @Override
        public void uploadFailed() {
            inUploadNodePhotoProcess = false;
            mMixUploadCallback.uploadEnd(false);
        }

        @Override
        public void noPhotoNeedToUpload() {
            inUploadNodePhotoProcess = false;
            mMixUploadCallback.noPhotoNeedToUpload();
        }


    };

    private void checkAndUploadOnServerPhoto(final HashMap<String, Photo> onServerPhoto) {
        // Only the ids are sent, and the reply lists the ids still to upload, which are mapped
        // back to their Photo objects. Example: for ids a, b and c with the reply [c], only c is
        // passed to startUpload.
        PhotoNetUtil.checkUploadState(onServerPhoto.keySet(), new DataCallback<List<String>>() {

            @Override
            public void onDataSuccess(List<String> strings) {
                HashMap<String, Photo> onServerUnUploadPhoto = new HashMap<>();
                for (String unUploadPhotoId : strings) {
                    // An id in the reply that is not a key of the map is stored with a null Photo.
                    Photo unUploadPhoto = onServerPhoto.get(unUploadPhotoId);
                    onServerUnUploadPhoto.put(unUploadPhotoId, unUploadPhoto);
                }
                uploadNodePhotoDialog.startUpload(UploadUrlDialog.tranformToIdPath(onServerUnUploadPhoto),
                        true, false, true);
            }

            @Override
            public void onDataFailed(int errorCode, String errorMsg) {
                mNodeCallback.uploadFailed();
                inUploadNodePhotoProcess = false;
            }
        });
    }

    /**
     * The caller receives uploadStart first, and syncPhotoSuccess only after local photos have
     * synced. It then receives uploadEnd or noPhotoNeedToUpload as relayed by mNodeCallback.
     */
    public interface MixUploadCallback {

        void uploadStart();

        void uploadEnd(boolean success);

        void noPhotoNeedToUpload();

        void syncPhotoSuccess(List<PhotoSyncInfo.Info> photoInfo);

    }
}
