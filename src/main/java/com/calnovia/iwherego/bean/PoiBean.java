/*
 * Maps the server's JSON for one point onto BaseObj's status fields plus a Data payload of plain
 * private fields, each with a getter and a setter.
 */
package com.calnovia.iwherego.bean;

/**
 * Answer of the point-detail request: one point with its place, pictures and distance.
 */
public class PoiBean extends BaseObj<PoiBean.Data> {

    /**
     * Static, so it can be created without an outer instance. A field the answer does not set
     * keeps its Java default, null for text and 0 or 0.0 for numbers, so a distance of 0 looks the
     * same as a missing one.
     */
    public static class Data {
        private String name;
        private String address;
        private String iwhereIntroduce;
        /** Picture URLs joined by '|'. */
        private String imgs;
        private double lat;
        private double lng;
        /** Metres from the location sent with the request. */
        private int distance;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIwhereIntroduce() {
            return iwhereIntroduce;
        }

        public void setIwhereIntroduce(String iwhereIntroduce) {
            this.iwhereIntroduce = iwhereIntroduce;
        }

        public String getImgs() {
            return imgs;
        }

        /**
         * Give several pictures as one string joined by '|', e.g. a.jpg|b.jpg for two.
         */
        public void setImgs(String imgs) {
            this.imgs = imgs;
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

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }
    }
}
