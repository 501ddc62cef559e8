/*
 * Bean describing one footprint node for submission: code, name, commentary, coordinates, first
 * time, time label and a list of track and photo id pairs. create fills most fields from a
 * FootprintNode. getTrackId picks a node's track id according to its subtype.
 */
package com.calnovia.iwherego.footprint.express.logic;

import com.amap.api.maps.model.LatLng;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.bean.CityNode;
import com.calnovia.iwherego.footprint.common.bean.TravelPoi;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.photo.Photo;

import java.util.ArrayList;
import java.util.List;

public class SubmitNode {
    /**
     * Defaults to "00" unless setLineOrNot replaces it; create leaves it at the default.
     */
    private String lineOrNot = "00";
    private String pointCode;
    private String pointName;
    private String pointCommentary;
    private double pointLng;
    private double pointLat;

    private String pointFirstTime;

    public String getPointTimeLabel() {
        return pointTimeLabel;
    }

    public void setPointTimeLabel(String pointTimeLabel) {
        this.pointTimeLabel = pointTimeLabel;
    }

    private String pointTimeLabel;
    private List<SubmitTrack> tracks;


    public String getLineOrNot() {
        return lineOrNot;
    }

    public void setLineOrNot(String lineOrNot) {
        this.lineOrNot = lineOrNot;
    }

    public String getPointCode() {
        return pointCode;
    }


    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPointCommentary() {
        return pointCommentary;
    }

    public void setPointCommentary(String pointCommentary) {
        this.pointCommentary = pointCommentary;
    }

    public double getPointLng() {
        return pointLng;
    }

    public void setPointLng(double pointLng) {
        this.pointLng = pointLng;
    }

    public double getPointLat() {
        return pointLat;
    }

    public void setPointLat(double pointLat) {
        this.pointLat = pointLat;
    }

    public String getPointFirstTime() {
        return pointFirstTime;
    }

    public void setPointFirstTime(String pointFirstTime) {
        this.pointFirstTime = pointFirstTime;
    }

    public List<SubmitTrack> getTracks() {
        return tracks;
    }

    public void setTracks(List<SubmitTrack> tracks) {
        this.tracks = tracks;
    }


    /**
     * item.getDataNodeLatLng() must not be null, since its fields are read directly.
     * pointTimeLabel is left null, and tracks starts as an empty mutable list for the caller to
     * fill.
     */
    public static SubmitNode create(FootprintNode item) {
        SubmitNode submitNode = new SubmitNode();
        submitNode.pointCode = item.getDataId();
        submitNode.pointName = item.getDataNodeTitle();
        submitNode.pointCommentary = item.getDataCommentary();
        LatLng dataNodeLatLng = item.getDataNodeLatLng();
        submitNode.pointLng = dataNodeLatLng.longitude;
        submitNode.pointLat = dataNodeLatLng.latitude;
        submitNode.pointFirstTime = item.getDataNodeFirstTime();
        submitNode.tracks = new ArrayList<>();
        return submitNode;
    }

    /**
     * A TravelPoi gives its own track id. A CityNode gives its first photo's track id, or its data
     * id when it has no photos. Any other node gives its data id. Example: a CityNode with photos
     * [p1, p2] returns p1's track id, even if that is null.
     */
    public static String getTrackId(FootprintNode node) {
        String trackId;
        if (node instanceof TravelPoi) {
            trackId = ((TravelPoi) node).getTrackId();
        } else if (node instanceof CityNode) {
            List<Photo> photos = node.getDataPhotos();
            if (!ParamChecker.isEmpty(photos)) {
                // Returns early, so the CityNode fallback to the data id applies only when the
                // photo list is null or empty.
                return photos.get(0).getTrackId();
            }
            trackId = node.getDataId();
        } else {
            trackId = node.getDataId();
        }
        return trackId;
    }

    /**
     * Links one track id to one photo id within a SubmitNode's track list.
     */
    public static class SubmitTrack {
        private String trackId;
        private String photoId;


        public String getTrackId() {
            return trackId;
        }

        public void setTrackId(String trackId) {
            this.trackId = trackId;
        }

        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        @Override
        public String toString() {
            // Prints both ids in quotes, so a null id shows as 'null'.
            return "SubmitTrack{" +
                    "trackId='" + trackId + '\'' +
                    ", photoId='" + photoId + '\'' +
                    '}';
        }
    }
}
