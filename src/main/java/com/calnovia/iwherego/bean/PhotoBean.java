/*
 * Serializable record of one photo for lists and maps: server and local ids, URL, coordinates,
 * track name and id, plus a selection flag. Two fields back the capture time: getTakeTime prefers
 * takeTime and falls back to photoTime, and setTakeTime writes both of them. getPhotoLocalId reads
 * photoLocalId, strips the current user's id prefix from it, and fills it from localId when it is
 * empty, so that getter can change the object.
 */
package com.calnovia.iwherego.bean;

import android.text.TextUtils;
import android.util.Log;

import com.calnovia.iwherego.application.IApplication;

import java.io.Serializable;

public class PhotoBean implements Serializable {
    private boolean isChecked;
    private String photoTime;
    private String localId;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPhotoTime() {
        return photoTime;
    }

    public void setPhotoTime(String photoTime) {
        this.photoTime = photoTime;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    /**
     * Null and empty takeTime both count as unset; for example, a bean built with the no-argument
     * constructor that only had setPhotoTime("x") called returns "x".
     */
    public String getTakeTime() {
        if (!TextUtils.isEmpty(takeTime))
            return takeTime;

        return photoTime;
    }

    public void setTakeTime(String takeTime) {
        this.photoTime = takeTime;
        this.takeTime = takeTime;
    }

    private String photoId;//照片在服务器的id

    private String photoLocalId;

    private String url;

    private String takeTime;//拍摄时间

    private double photoLng;

    private double photoLat;

    private String trackName;

    public double getPhotoLng() {
        return photoLng;
    }

    public void setPhotoLng(double photoLng) {
        this.photoLng = photoLng;
    }

    public double getPhotoLat() {
        return photoLat;
    }

    public void setPhotoLat(double photoLat) {
        this.photoLat = photoLat;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    private String trackId;

    /**
     * Leaves out isChecked, photoTime and localId, so two beans that differ only in those print
     * the same text.
     */
    @Override
    public String toString() {
        return "PhotoBean{" +
                "photoId='" + photoId + '\'' +
                ", photoLocalId='" + photoLocalId + '\'' +
                ", url='" + url + '\'' +
                ", takeTime='" + takeTime + '\'' +
                ", photoLng=" + photoLng +
                ", photoLat=" + photoLat +
                ", trackName='" + trackName + '\'' +
                ", trackId='" + trackId + '\'' +
                '}';
    }

    public PhotoBean() {
    }

    /**
     * Sets only takeTime and not photoTime, so getPhotoTime returns null for beans built here;
     * localId, trackId and isChecked keep their defaults.
     */
    public PhotoBean(String photoId, String photoLocalId, String url,  String takeTime, double photoLng, double photoLat, String trackName) {
        this.photoId = photoId;
        this.photoLocalId = photoLocalId;
        this.url = url;
        this.takeTime = takeTime;
        this.photoLng = photoLng;
        this.photoLat = photoLat;
        this.trackName = trackName;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    /**
     * Prefix removal drops the user id plus one separator character: with user id "7" and
     * photoLocalId "7_abc" the result is "abc". When photoLocalId is null or empty, localId is
     * copied into it and returned unchanged, with no stripping in that call.
     */
    public String getPhotoLocalId() {
        if (!TextUtils.isEmpty(photoLocalId)) {
            // 去掉 "用户id+分隔符" 前缀
            if (photoLocalId.startsWith(IApplication.getInstance().getUserId_2())) {
                String result = photoLocalId.substring(IApplication.getInstance().getUserId_2().length() + 1);
                Log.e("getPhotoLocalId", "result:" + result);
                return result;
            }
        } else {
            photoLocalId = localId;
        }
        return photoLocalId;
    }

    public void setPhotoLocalId(String photoLocalId) {
        this.photoLocalId = photoLocalId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
