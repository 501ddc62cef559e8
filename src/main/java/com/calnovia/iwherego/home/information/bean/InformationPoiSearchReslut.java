/*
 * Holds one page of a POI search answer, as plain properties for JSON binding: a status string and
 * a Data block with the page total and the list of POIs. Each Poi carries ids, a name, an image
 * string and an integer distance. Fields left out of the answer keep Java defaults, so pageCount
 * is 0 and the lists and strings are null.
 */
package com.calnovia.iwherego.home.information.bean;

import java.util.List;

/**
 * A page of the POIs near a child, as searchChildrenPois answers it.
 */
public class InformationPoiSearchReslut {

    /**
     * Kept as a String, so a status check compares text, as IwhereFragment does with "200" for its
     * own beans.
     */
    private String server_status;
    private Data data;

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

    /**
     * Static nested classes, so a JSON parser can build them without an enclosing instance.
     */
    public static class Data {
        private int pageCount;
        /**
         * Null, not empty, when the page has no "datas" entry; callers check before iterating.
         */
        private List<Poi> datas;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<Poi> getDatas() {
            return datas;
        }

        public void setDatas(List<Poi> datas) {
            this.datas = datas;
        }

    }

    public static class Poi {
        private String iwhereId;
        private String scutcheonId;
        private String name;
        /**
         * One String for the images, passed on as the answer sends it; nothing here splits it.
         */
        private String imgs;
        private int distance;

        public String getIwhereId() {
            return iwhereId;
        }

        public void setIwhereId(String iwhereId) {
            this.iwhereId = iwhereId;
        }

        public String getScutcheonId() {
            return scutcheonId;
        }

        public void setScutcheonId(String scutcheonId) {
            this.scutcheonId = scutcheonId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

    }
}
