/*
 * A flat holder for one shared position: the sharer's id and name, a title, and the point as
 * longitude and latitude with the name of a nearby place. It also keeps a picture key, the words
 * and position text, and a list of Scutcheon signs, each with its own name, coordinates and
 * picture url. The fields carry no checks: doubles default to 0.0, and strings and the list to
 * null until set.
 */
package com.calnovia.iwherego.beidou.been;

import java.util.List;

/**
 * The older share of a position: who shares it, where, a picture key, words, and the signs
 * (Scutcheon) chosen near it.
 */
public class ShareBeidouBean {

    private String userId;
    private String name;
    private String title;
    /**
     * Longitude is declared before latitude here, while Scutcheon declares lat first, so match
     * these fields by name, not by order.
     */
    private double lng;
    private double lat;
    private String nearByPOIName;
    /**
     * One string, not a list, unlike the signs below.
     */
    private String pics;
    private String words;
    private String positionInfo;
    /**
     * setScutcheons stores the caller's list itself, so later changes to that list show up here
     * too.
     */
    private List<Scutcheon> scutcheons;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0.0 when never set, and 0.0 is also a real coordinate, so an unset point reads as a
     * point at zero.
     */
    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getNearByPOIName() {
        return nearByPOIName;
    }

    public void setNearByPOIName(String nearByPOIName) {
        this.nearByPOIName = nearByPOIName;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(String positionInfo) {
        this.positionInfo = positionInfo;
    }

    public List<Scutcheon> getScutcheons() {
        return scutcheons;
    }

    public void setScutcheons(List<Scutcheon> scutcheons) {
        this.scutcheons = scutcheons;
    }

    /**
     * A sign near the shared position.
     */
    public static class Scutcheon {

        private String name;
        /**
         * Each sign keeps its own position, separate from the shared point's lat and lng.
         */
        private double lat;
        private double lng;
        private String scutcheonUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getScutcheonUrl() {
            return scutcheonUrl;
        }

        /**
         * Stores the url as given, with no checks.
         */
        public void setScutcheonUrl(String scutcheonUrl) {
            this.scutcheonUrl = scutcheonUrl;
        }
    }
}
