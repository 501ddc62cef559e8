/*
 * Holds one locally picked photo that is waiting for upload, keyed by its file path. create() sets
 * only the path and a formatted capture time. The time for a path is worked out once and kept in a
 * static map, so later calls for the same path reuse it. Latitude, longitude and URL stay null
 * unless their setters are called.
 */
package com.calnovia.iwherego.footprint.bar.activity.edit;

import android.text.TextUtils;

import com.calnovia.baseres.utils.TimeUtil;

import java.io.File;
import java.util.HashMap;

public class SubmitAddPhoto {

    /**
     * Shared by all instances; the code adds entries and never removes them.
     */
    private static final HashMap<String, String> TIME_MAP = new HashMap<>();

    private String phonePhotoMark;//作为map的key值使用
    private String photoTime;
    private String photoLat;
    private String photoLng;
    private String photoUrl;


    public static SubmitAddPhoto create(String path) {
        SubmitAddPhoto submitAddPhoto = new SubmitAddPhoto();
        submitAddPhoto.phonePhotoMark = path;
        String time = TIME_MAP.get(path);
        // A cached entry that is empty is also worked out again.
        if (TextUtils.isEmpty(time)) {
            long timeStamp = System.currentTimeMillis();
            File file = new File(path);
            if (file.exists()) {
                // Uses the file's last-modified time when the file exists, else the current time.
                timeStamp = file.lastModified();
            }
            time = TimeUtil.formatTime("yyyy-MM-dd HH:mm:ss", timeStamp).toString();
            TIME_MAP.put(path, time);
        }
        submitAddPhoto.photoTime = time;
        return submitAddPhoto;
    }

    public String getPhonePhotoMark() {
        return phonePhotoMark;
    }

    public void setPhonePhotoMark(String phonePhotoMark) {
        this.phonePhotoMark = phonePhotoMark;
    }

    public String getPhotoLng() {
        return photoLng;
    }

    public void setPhotoLng(String photoLng) {
        this.photoLng = photoLng;
    }

    public String getPhotoLat() {
        return photoLat;
    }

    public void setPhotoLat(String photoLat) {
        this.photoLat = photoLat;
    }

    public String getPhotoTime() {
        return photoTime;
    }

    public void setPhotoTime(String photoTime) {
        this.photoTime = photoTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
