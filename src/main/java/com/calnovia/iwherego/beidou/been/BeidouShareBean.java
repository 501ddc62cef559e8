/*
 * Holds a parsed share-record response as plain mutable objects: a status int and an error string
 * beside one Data record. Data carries a code, a coordinate pair, names, a nearby place name, a
 * picture string, a title, text, position info and a creation time. No values are checked or
 * defaulted, so unset strings and the time read as null and the coordinates as 0.0.
 */
package com.calnovia.iwherego.beidou.been;

public class BeidouShareBean {

    private Data data;
    private String server_error;
    /**
     * Primitive, so a missing status reads as 0.
     */
    private int server_status;

    public Data getData() {
        return data;
    }

    /**
     * Stays null until set, and every record field is read through it.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public String getServer_error() {
        return server_error;
    }

    public void setServer_error(String server_error) {
        this.server_error = server_error;
    }

    public int getServer_status() {
        return server_status;
    }

    public void setServer_status(int server_status) {
        this.server_status = server_status;
    }

    public static class Data {
        private String iwhereCode;
        /**
         * Primitives, so a record without coordinates reports 0.0 for both rather than null.
         */
        private double lng;
        private double lat;
        private String name;
        private String nearByPOIName;
        /**
         * A single String, not a list of pictures.
         */
        private String pics;
        private String title;
        private String userName;
        private String words;
        private String positionInfo;
        /**
         * A boxed Long, unlike the primitive coordinates, so an absent time stays null; unboxing
         * it into a long without a null check throws NullPointerException.
         */
        private Long createTime;


        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getIwhereCode() {
            return iwhereCode;
        }

        public void setIwhereCode(String iwhereCode) {
            this.iwhereCode = iwhereCode;
        }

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

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }
}
