/*
 * Runs one photo-upload round per start. onStartCommand collects the media-store images whose
 * description parses as JSON with lat and lng. sync sends them to the server, and checkUploadState
 * narrows the returned photo ids to those still to upload. upload then sends those files one at a
 * time, and bind posts the collected local-id-to-URL pairs. Each failure callback, and the end of
 * the chain, calls finish, which clears running and stops the service.
 */
package com.calnovia.iwherego.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.photo.PhotoNetUtil;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoBinder;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSync;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSyncInfo;
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.utils.StringUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the photos taken in the app: the images of the media store that carry the location
 * the camera flow wrote into their description are synced with the server, the ones it has no
 * file for are uploaded through UploadUtil, and each URL is bound to the photo's local id.
 * One round runs at a time; the service stops when it is done.
 */
public class UploadPhotoService extends Service {

    /** Where the camera flow registers the photos it takes. */
    public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * Set when a round starts and cleared only by finish, so a start that arrives mid-round does
     * not launch a second, overlapping round.
     */
    private boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A round needs a logged-in user id, which takenPhotos also stamps on each PhotoSync;
        // while a round runs, the media store is not queried again.
        if (!running && !TextUtils.isEmpty(IApplication.getInstance().getUserId_2())) {
            List<PhotoSync> photos = takenPhotos();
            if (!photos.isEmpty()) {
                running = true;
                sync(photos);
                // The service stays alive until the callback chain calls finish; START_NOT_STICKY
                // keeps the system from restarting a killed round.
                return START_NOT_STICKY;
            }
        }
        // stopSelf(startId) stops only if no later start has arrived; while a round runs, the
        // round's own finish stops the service instead.
        if (!running) stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** The images whose description holds the location the camera flow wrote. */
    private List<PhotoSync> takenPhotos() {
        List<PhotoSync> photos = new ArrayList<>();
        Cursor cursor;
        try {
            // Only the path and description columns are read; a query that throws yields an empty
            // list and so no round.
            cursor = getContentResolver().query(IMAGE_URI, new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DESCRIPTION}, null, null, null);
        } catch (RuntimeException e) {
            return photos;
        }
        if (cursor == null) return photos;
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String description = cursor.getString(1);
                if (TextUtils.isEmpty(path) || TextUtils.isEmpty(description) || !new File(path).isFile()) continue;
                try {
                    // A description such as {"lat":31.2,"lng":121.5} yields one PhotoSync keyed by
                    // the file path; plain text, or JSON missing either key, throws and the row is
                    // dropped.
                    JSONObject location = new JSONObject(description);
                    PhotoSync photo = new PhotoSync();
                    photo.localId = path;
                    photo.userId = IApplication.getInstance().getUserId_2();
                    photo.photoLat = location.getDouble("lat");
                    photo.photoLng = location.getDouble("lng");
                    // The file's last-modified time stands in for the creation time.
                    photo.createTime = StringUtils.getTime(new File(path).lastModified());
                    photos.add(photo);
                } catch (Exception ignored) {
                    // not a photo of the camera flow
                }
            }
        } finally {
            cursor.close();
        }
        return photos;
    }

    private void sync(List<PhotoSync> photos) {
        PhotoNetUtil.syncPhoto(photos, new DataCallback<PhotoSyncInfo>() {
            @Override
            public void onDataSuccess(PhotoSyncInfo info) {
                // Maps each server photo id back to its local path; a duplicate photo id keeps the
                // last path.
                final Map<String, String> localIdByPhotoId = new HashMap<>();
                if (info != null && info.getPhotoInfo() != null) {
                    for (PhotoSyncInfo.Info i : info.getPhotoInfo()) {
                        localIdByPhotoId.put(i.getPhotoId(), i.getLocalId());
                    }
                }
                // A null or empty answer ends the round without checking upload state.
                if (localIdByPhotoId.isEmpty()) {
                    finish();
                    return;
                }
                PhotoNetUtil.checkUploadState(localIdByPhotoId.keySet(), new DataCallback<List<String>>() {
                    @Override
                    public void onDataSuccess(List<String> notUploaded) {
                        List<String> localIds = new ArrayList<>();
                        // Ids not in the map are dropped: with a mapped to /p/1.jpg, b mapped to
                        // /p/2.jpg and the returned ids [b], localIds becomes [/p/2.jpg].
                        for (String photoId : notUploaded) {
                            String localId = localIdByPhotoId.get(photoId);
                            if (localId != null) localIds.add(localId);
                        }
                        upload(localIds, 0, new ArrayList<PhotoBinder>());
                    }

                    @Override
                    public void onDataFailed(int errorCode, String errorMsg) {
                        finish();
                    }
                });
            }

            @Override
            public void onDataFailed(int errorCode, String errorMsg) {
                finish();
            }
        });
    }

    /** Uploads the files one after another, then binds the URLs of those that went up. */
    private void upload(final List<String> localIds, final int index, final List<PhotoBinder> binders) {
        // Each callback recurses with index + 1, so files go up in list order with at most one
        // upload in flight.
        if (index >= localIds.size()) {
            bind(binders);
            return;
        }
        final String localId = localIds.get(index);
        UploadUtil.getInstance(this).uploadImg(new File(localId), new UploadUtil.UploadCallBack() {
            @Override
            public void onSuccess(String url) {
                binders.add(new PhotoBinder(localId, url));
                upload(localIds, index + 1, binders);
            }

            @Override
            public void onUpload(double percent) {
            }

            @Override
            public void onFail() {
                // A failed file is skipped and stays out of binders, so its URL is never bound.
                upload(localIds, index + 1, binders);
            }
        });
    }

    private void bind(List<PhotoBinder> binders) {
        // If no file went up, the bind request is skipped.
        if (binders.isEmpty()) {
            finish();
            return;
        }
        // The answer is not inspected; success and failure both end the round.
        PhotoNetUtil.bindLocalIdToUrl(binders, new DataCallback<Boolean>() {
            @Override
            public void onDataSuccess(Boolean ok) {
                finish();
            }

            @Override
            public void onDataFailed(int errorCode, String errorMsg) {
                finish();
            }
        });
    }

    /**
     * The only place running is cleared, so the next start can begin a fresh round.
     */
    private void finish() {
        running = false;
        stopSelf();
    }
}
