/*
 * Runs the steps of taking a photo and optionally syncing it. takePhoto stores the sync flag and
 * lets the subclass start capture. The host activity passes its results to onActivityResult, which
 * uses the subclass to recognise the result and read the photo path, then reports success. It then
 * registers the file in the media store with the current location, and uploads a PhotoSync record
 * when syncing was asked for and a location is known. Each listener call is skipped while no
 * listener is set.
 */
package com.calnovia.iwherego.footprint.common.photo.taking;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.photo.PhotoNetUtil;
import com.calnovia.iwherego.footprint.common.photo.bean.PhotoSync;
import com.calnovia.iwherego.footprint.common.photo.bean.TakePhotoResult;
import com.calnovia.iwherego.service.UploadPhotoService;
import com.calnovia.iwherego.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TakePhoto {

    private Activity activity;
    private OnTakePhotoListener onTakePhotoListener;

    /**
     * Set by each takePhoto call and read when the result arrives, so the flag from the latest
     * request applies.
     */
    private boolean syncToServer;


    /**
     * Package-private, so every subclass must live in this package.
     */
    TakePhoto(Activity activity) {
        this.activity = activity;
    }


    protected void showToast(String msg) {
        ToastUtil.showToastShort(msg);
    }

    protected Activity getActivity() {
        return activity;
    }



    /**
     * 不同实现方式需要实现自己的打开相机功能
     */
    protected abstract void openTakePhotoActivity(Activity activity);

    /**
     * directStartTakePhoto
     * @return true , 直接开始传统的, openTakePhotoActivity, false, 不用处理
     */
    protected abstract boolean directStartTakePhoto(Activity activity);

    protected abstract String parseActivityResult(Intent data);

    protected abstract boolean isTargetResult(int requestCode, int resultCode);


    /**
     * 见@link{directStartTakePhoto},
     */
    public void takePhoto(boolean syncToServer) {

        //是否要将照片加入到同步列表
        this.syncToServer = syncToServer;

        // Every subclass shown returns false, so capture starts from its permission callback
        // rather than here.
        if (directStartTakePhoto(activity)) {
            openTakePhotoActivity(activity);
        }
    }



    public interface OnTakePhotoListener {
        void onTakePhotoSuccess(String photoResult);
        void onTakePhotoFailed();

        /**
         * 启动同步
         */
        void syncToServerStart();

        /**
         * 同步结束
         */
        void syncToServerEnd(boolean result);

    }

    public void setOnTakePhotoListener(OnTakePhotoListener OnTakePhotoListener) {
        this.onTakePhotoListener = OnTakePhotoListener;
    }



    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (isTargetResult(requestCode, resultCode)) {
            String photoResult = parseActivityResult(data);
            // An empty or null path ends the flow with onTakePhotoFailed; no media store entry and
            // no sync follow.
            if (TextUtils.isEmpty(photoResult)) {
                if (onTakePhotoListener != null) {
                    onTakePhotoListener.onTakePhotoFailed();
                }
                return ;
            }

            if (onTakePhotoListener != null) {
                // Success is reported before the media store insert and the upload, so the
                // listener gets the path even if those later steps fail.
                onTakePhotoListener.onTakePhotoSuccess(photoResult);
            }

            AMapLocation aMapLocation = insertToMediaStore(photoResult);

            // 没有坐标时无法同步
            if (syncToServer && aMapLocation != null) {

                syncPhoto(photoResult, aMapLocation);
            }

        }
    }



    /**
     * Returns the application's current location, or null when there is no location or the insert
     * failed. If a media store row for this path already exists, nothing is written and the
     * current location is returned as it is, possibly null. Otherwise the new row gets the path
     * and file name. It also gets a JSON description such as {"lat":31.2,"lng":121.4}, but only
     * when the file's EXIF holds no usable coordinates. A failure and a missing location both send
     * syncToServerEnd(false).
     */
    private AMapLocation insertToMediaStore(String photoResult) {

        AMapLocation currLocation = IApplication.getInstance().getLocation();


        // 通知图库扫描新照片
        ContentResolver contentResolver = activity.getContentResolver();

        AMapLocation localLatLng = currLocation;
        if (!isPhotoInserted(contentResolver, photoResult)) {

            if (currLocation != null) {

                try {

                    File photoFile = new File(photoResult);

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, photoResult);
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, photoFile.getName());

                    if (!isLatLngMsgExisted(photoFile)) {
                        String msg = transformLocationToJson(currLocation);
                        values.put(MediaStore.Images.Media.DESCRIPTION, msg);
                    }


                    contentResolver.insert(UploadPhotoService.IMAGE_URI, values);

                } catch (Exception e) {
                    // Any failure here, including a JSONException from building the description,
                    // drops the location so that onActivityResult skips the upload.
                    e.printStackTrace();
                    localLatLng = null;

                    if (onTakePhotoListener != null) {
                        onTakePhotoListener.syncToServerEnd(false);
                    }
                }
            } else {
                showToast("未获取到坐标，请打开GPS权限");
                if (onTakePhotoListener != null) {
                    onTakePhotoListener.syncToServerEnd(false);
                }
            }

        }

        return localLatLng;
    }


    /**
     * Uploads a record built from the location chosen in insertToMediaStore, not from the photo's
     * EXIF, with the current time as creation time; syncToServerEnd gets true only when the
     * success callback delivers a non-null TakePhotoResult.
     */
    private void syncPhoto(String photoResult, AMapLocation localLatLng) {

        // 上传图片方法
        if (onTakePhotoListener != null) {
            onTakePhotoListener.syncToServerStart();
        }

        //获取当前时间
        String createTime = StringUtils.getTime(System.currentTimeMillis());


        PhotoSync params = new PhotoSync();

        params.userId = IApplication.getInstance().getUserId_2();
        params.photoLat = localLatLng.getLatitude();
        params.photoLng = localLatLng.getLongitude();
        params.localId = photoResult;
        params.createTime = createTime;


        // 上传新照片
        PhotoNetUtil.syncPhoto2(params, new DataCallback<TakePhotoResult>() {


                    @Override
                    public void onDataSuccess(TakePhotoResult takePhotoResult) {

                        if (onTakePhotoListener != null) {
                            onTakePhotoListener.syncToServerEnd(takePhotoResult != null);
                        }
                    }

                    @Override
                    public void onDataFailed(int errorCode, String errorMsg) {

                        if (onTakePhotoListener != null) {
                            onTakePhotoListener.syncToServerEnd(false);
                        }

                    }
                }
        );
    }





    /**
     * True only when exactly one row has this DATA path; no row, several rows, a null resolver or
     * a null cursor all give false.
     */
    private static boolean isPhotoInserted(ContentResolver contentResolver, String path) {


        boolean ret = false;
        if (contentResolver == null) {
            return false;
        }

        Cursor cursor = contentResolver.query(UploadPhotoService.IMAGE_URI, null,
                MediaStore.Images.Media.DATA + " = ?",
                new String[]{path}, null);

        if (cursor != null) {
            ret = cursor.getCount() == 1;
            cursor.close();
        }

        return ret;
    }




    private static String transformLocationToJson(AMapLocation localLatLng) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lat", localLatLng.getLatitude());
        jsonObject.put("lng", localLatLng.getLongitude());

        return jsonObject.toString();
    }



    /**
     * True only when EXIF coordinates exist and both are non-zero, so (0.0, 12.5) counts as
     * absent; a file that cannot be read logs the IOException and gives false.
     */
    private static boolean isLatLngMsgExisted(File photoFile) {

        boolean ret = false;

        try {
            ExifInterface srcFileExif = new ExifInterface(photoFile.getAbsolutePath());

            double[] latlngArr = srcFileExif.getLatLong();
            if (latlngArr != null) {
                if (latlngArr[0] != 0.0 && latlngArr[1] != 0.0) {
                    ret = true;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

}
