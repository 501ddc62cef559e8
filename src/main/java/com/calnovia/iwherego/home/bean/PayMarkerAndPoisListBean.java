/*
 * Three nested types follow the answer's layout: a string status, a Data page with its page count,
 * and PayMarkerAndPoi entries. Each field has a getter and a setter, with no logic.
 */
package com.calnovia.iwherego.home.bean;

import java.util.List;

/**
 * A page of the paid markers and POIs near a point, as getPayMarkerAndPoisList answers it.
 */
public class PayMarkerAndPoisListBean {

    /**
     * A String here, unlike the int status in the trip beans, so it has to be compared as text.
     */
    private String server_status;
    /** Read directly by SelfIwhereFragment, through the getter elsewhere. */
    public Data data;

    public String getServer_status() {
        return server_status;
    }

    public void setServer_status(String server_status) {
        this.server_status = server_status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Number of pages as the server reports it.
         */
        private int pageCount;
        /**
         * The entries of this page; null when never set.
         */
        private List<PayMarkerAndPoi> datas;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<PayMarkerAndPoi> getDatas() {
            return datas;
        }

        public void setDatas(List<PayMarkerAndPoi> datas) {
            this.datas = datas;
        }

    }

    public static class PayMarkerAndPoi {
        /**
         * Type kept as a string, with its display name in typeName.
         */
        private String type;
        private String typeName;
        private String poiId;
        private String shareId;
        private String danwei;
        private String address;
        /**
         * Boxed Double, so a missing distance can be null, and unboxing that null throws a
         * NullPointerException.
         */
        private Double distance;
        /**
         * One string for the pictures, not a list.
         */
        private String pics;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getPoiId() {
            return poiId;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public String getDanwei() {
            return danwei;
        }

        public void setDanwei(String danwei) {
            this.danwei = danwei;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Double getDistance() {
            return distance;
        }

        public void setDistance(Double distance) {
            this.distance = distance;
        }

        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

    }
}
