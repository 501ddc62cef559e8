/*
 * Runs one photo upload pass at a time, reporting progress through MixUploadCallback. Local photos
 * are first synced through PhotoNetUtil to obtain server-side records, and these are merged into
 * the server photo map keyed by photo id. That map's ids are then checked, and only the ids the
 * server reports back are passed to the shared UploadUrlDialog. inUploadNodePhotoProcess blocks
 * overlapping calls and is cleared on every finishing path, whether success, failure or nothing to
 * upload. Callers see uploadStart first, then possibly syncPhotoSuccess, and finally either
 * uploadEnd or noPhotoNeedToUpload.
 */
package com.calnovia.iwherego.footprint.common.photo;

import android.content.Context;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.UploadUrlDialog;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSync;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSyncInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NodePhotoHelper {
    public interface MixUploadCallback {
        void noPhotoNeedToUpload();

        void uploadStart();

        void syncPhotoSuccess(List<PhotoSyncInfo.Info> syncInfo);

        void uploadEnd(boolean result);
    }

    private MixUploadCallback mMixUploadCallback;
    private final UploadUrlDialog uploadNodePhotoDialog;
    /**
     * True from the start of upload until one of the finishing callbacks; while true, upload calls
     * are ignored.
     */
    private boolean inUploadNodePhotoProcess;

    /**
     * Receives the dialog's outcome and also serves as the shared failure path for network errors
     * in this class.
     */
    private UploadUrlDialog.IUploadCallback mNodeCallback =
            new UploadUrlDialog.SimpleIUploadCallback() {
                @Override
                public void uploadSuccess(Map<String, String> result) {
                    // 结束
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
                    // 回调
                    inUploadNodePhotoProcess = false;
                    mMixUploadCallback.noPhotoNeedToUpload();
                }
            };

    public NodePhotoHelper(Context context, MixUploadCallback callback) {
        mMixUploadCallback = callback;
        uploadNodePhotoDialog = new UploadUrlDialog(context, mNodeCallback);
    }

    /**
     * Call order: uploadStart fires before any network work, even when there turns out to be
     * nothing to upload.
     */
    public void upload(HashMap<String, PhotoSync> onLocalPhoto,
                       final HashMap<String, Photo> onServerPhoto) {
        if(!inUploadNodePhotoProcess){
            inUploadNodePhotoProcess = true;
            mMixUploadCallback.uploadStart();
            // An empty local map with a null server map ends at once; an empty local map with a
            // non-null server map, even an empty one, still goes through the upload-state check.
            if (ParamChecker.isEmpty(onLocalPhoto)) {
                if (onServerPhoto == null) {
                    inUploadNodePhotoProcess = false;
                    mMixUploadCallback.noPhotoNeedToUpload();
                } else {
                    checkAndUploadOnServerPhoto(onServerPhoto);
                }
            } else {
                PhotoNetUtil.syncPhoto(onLocalPhoto.values(), new DataCallback<PhotoSyncInfo>() {
                    @Override
                    public void onDataSuccess(PhotoSyncInfo photoSyncInfo) {
                        List<PhotoSyncInfo.Info> info = photoSyncInfo.getPhotoInfo();
                        // A sync that returns no photo info counts as a failure, which also clears
                        // the in-progress flag.
                        if (ParamChecker.isEmpty(info)) {
                            mNodeCallback.uploadFailed();
                            return;
                        }

                        mMixUploadCallback.syncPhotoSuccess(info);

                        HashMap<String, Photo> localToUploadPhoto = new HashMap<>();
                        for (PhotoSyncInfo.Info _info : info) {
                            localToUploadPhoto.put(_info.getPhotoId(), _info.create());
                        }

                        if (onServerPhoto == null) {
                            checkAndUploadOnServerPhoto(localToUploadPhoto);
                        } else {
                            // Merges into the caller's own map, with synced entries replacing
                            // entries that share an id; for example, server ids A and B plus
                            // synced B and C give A, synced B and C.
                            onServerPhoto.putAll(localToUploadPhoto);
                            checkAndUploadOnServerPhoto(onServerPhoto);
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
    }

    /**
     * Dismisses the upload dialog; call it when the owner goes away.
     */
    public void release() {
        uploadNodePhotoDialog.dismiss();
    }

    private void checkAndUploadOnServerPhoto(final HashMap<String, Photo> onServerPhoto) {
        PhotoNetUtil.checkUploadState(onServerPhoto.keySet(), new DataCallback<List<String>>() {
            @Override
            public void onDataSuccess(List<String> strings) {
                // Builds the upload set from the ids the check returns, each looked up in the map
                // passed in.
                HashMap<String, Photo> onServerUnUploadPhoto = new HashMap<>();
                for (String unUploadPhotoId : strings) {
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
}
