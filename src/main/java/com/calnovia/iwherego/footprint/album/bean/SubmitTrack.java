/*
 * Carries one track point for submission: id, time, name, latitude, longitude and a photo URL.
 * create copies these from a footprint node. When the node has no coordinates, it falls back to
 * the application's current location. When neither is available, latitude and longitude keep their
 * default of 0.0.
 */
package com.calnovia.iwherego.footprint.album.bean;

import com.amap.api.maps.model.LatLng;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;

public class SubmitTrack {

    private String trackId;

    private String trackTime;

    private String trackName;

    /**
     * Stays 0.0 when create finds no location, which cannot be told apart from a real point at 0,
     * 0.
     */
    private double trackLng;

    private double trackLat;

    private String photoUrl;


    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(String trackTime) {
        this.trackTime = trackTime;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public double getTrackLng() {
        return trackLng;
    }

    public void setTrackLng(double trackLng) {
        this.trackLng = trackLng;
    }

    public double getTrackLat() {
        return trackLat;
    }

    public void setTrackLat(double trackLat) {
        this.trackLat = trackLat;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * The photo URL comes from the caller and not from the node. The node must be non-null.
     */
    public static SubmitTrack create(FootprintNode footprintNode, String photoUrl) {
        SubmitTrack submitTrack = new SubmitTrack();
        submitTrack.trackId = footprintNode.getDataId();
        LatLng dataNodeLatLng = footprintNode.getDataNodeLatLng();
        // Uses the device location only when the node itself has no coordinates.
        if (dataNodeLatLng == null) {
            dataNodeLatLng = IApplication.getInstance().getLocationLatLng();
        }
        // If both sources are null, no coordinates are written and the 0.0 defaults remain.
        if (dataNodeLatLng != null) {
            submitTrack.trackLat = dataNodeLatLng.latitude;
            submitTrack.trackLng = dataNodeLatLng.longitude;
        }
        // Uses the node's time, not its first time as SubmitPointData does.
        submitTrack.trackTime = footprintNode.getDataNodeTime();
        submitTrack.trackName = footprintNode.getDataNodeTitle();
        submitTrack.photoUrl = photoUrl;
        return submitTrack;
    }
}
