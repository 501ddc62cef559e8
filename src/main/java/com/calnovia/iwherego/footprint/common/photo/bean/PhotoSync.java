/*
 * Serializable record of one photo to sync: local id, user id, creation time and coordinates.
 * create takes the time and position from a footprint node when one is given, and otherwise from
 * the current time and the application's current location. It falls back to the current location
 * again when the chosen coordinates are both zero, and it always takes the user id from the
 * application.
 */
package com.calnovia.iwherego.footprint.common.photo.bean;

import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;

import java.io.Serializable;

public class PhotoSync implements Serializable {
    private static final long serialVersionUID = 1L;

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    /**
     * These fields are public as well as reachable through the accessors above;
     * TakePhoto.syncPhoto assigns them directly.
     */
    public String localId;
    public String userId;
    public String createTime;
    public double photoLng;
    public double photoLat;

    /**
     * @param footprintNode 如果有就使用就足迹的经纬度和时间， 没有则使用当前的经纬度和时间
     */
    public static PhotoSync create(@Nullable FootprintNode footprintNode, String localId) {

        PhotoSync photoSync = new PhotoSync();
        photoSync.localId = localId;

        String createTime;
        LatLng latLng;
        if (footprintNode != null) {
            createTime = footprintNode.getDataNodeFirstTime();
            latLng = footprintNode.getDataNodeLatLng();
        } else {
            // Without a node, the time and the place both come from the moment create runs.
            createTime = TimeUtil.formatCurrentTimeDefaultFormat().toString();
            IApplication application = IApplication.getInstance();
            AMapLocation currLocation = application.getLocation();
            latLng = new LatLng(currLocation.getLatitude(), currLocation.getLongitude());
        }


        photoSync.createTime = createTime;
        photoSync.photoLat = latLng.latitude;
        photoSync.photoLng = latLng.longitude;

        // A position of exactly (0.0, 0.0) is treated as no position, so a node at (0, 0) gets the
        // current location instead; a single zero coordinate is kept.
        if (photoSync.photoLat == 0.0 && photoSync.photoLng == 0.0) {
            IApplication application = IApplication.getInstance();
            AMapLocation currLocation = application.getLocation();
            photoSync.photoLat = currLocation.getLatitude();
            photoSync.photoLng = currLocation.getLongitude();
        }
        photoSync.userId = IApplication.getInstance().getUserId_2();


        return photoSync;
    }

    @Override
    public String toString() {
        return "PhotoSync{" +
                "localId='" + localId + '\'' +
                ", userId='" + userId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", photoLng=" + photoLng +
                ", photoLat=" + photoLat +
                '}';
    }
}
