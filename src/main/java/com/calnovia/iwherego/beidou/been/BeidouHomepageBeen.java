/*
 * Holds a parsed homepage response as plain mutable objects: a status int and an error string
 * beside a Data payload. Data carries an address, a code, a show name, a list of picture strings
 * and a list of Category groups. Each Category has a code and a list of Category.Poi entries with
 * name, address, phone, introduction, picture string, coordinates and a selection flag. Nothing
 * here validates or fills in defaults, so unset object fields and lists read back as null, numbers
 * as zero and flags as false.
 */
package com.calnovia.iwherego.beidou.been;

import java.util.List;

public class BeidouHomepageBeen {

    /**
     * Null until setData is called; every nested value is reached through it, so callers must
     * check it before descending.
     */
    private Data data;
    private String server_error;
    /**
     * A primitive, so an absent status reads as 0, not null, and cannot be told apart from a real
     * 0.
     */
    private int server_status;

    public Data getData() {
        return data;
    }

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
        private String address;
        private String iwhereCode;
        /**
         * Never initialised here, so getReferPics returns null rather than an empty list until a
         * list is set.
         */
        private List<String> referPics;
        private String showName;

        public String getIwhereCode() {
            return iwhereCode;
        }

        public void setIwhereCode(String iwhereCode) {
            this.iwhereCode = iwhereCode;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<String> getReferPics() {
            return referPics;
        }

        public void setReferPics(List<String> referPics) {
            this.referPics = referPics;
        }

        public List<Category> getScutcheons() {
            return scutcheons;
        }

        public void setScutcheons(List<Category> scutcheons) {
            this.scutcheons = scutcheons;
        }

        /**
         * Declared after its getter and setter; field order in a class body has no effect on the
         * methods that read it. It stays null until setScutcheons runs.
         */
        private List<Category> scutcheons;
    }

    /**
     * Groups POIs under one category code. Poi is nested here, so outside code names it as
     * BeidouHomepageBeen.Category.Poi.
     */
    public static class Category {
        private String categoryCode;
        private List<Poi> pois;

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public List<Poi> getPois() {
            return pois;
        }

        public void setPois(List<Poi> pois) {
            this.pois = pois;
        }

        public static class Poi {
            private String scutcheonId;
            private String poiAddress;
            private String scutcheonUrl;
            private String iwhereCode;
            /**
             * Longitude and latitude are primitives, so a POI without coordinates reads as 0.0,
             * 0.0 rather than null.
             */
            private double poiLng;
            private double poiLat;
            private String poiIntroduce;
            private String poiPhone;
            private String poiName;
            private String iwhereId;
            /**
             * Being private, it is touched only through isChoose and setChoose; as a primitive it
             * starts false for every POI.
             */
            private boolean isChoose;

            public String getScutcheonId() {
                return scutcheonId;
            }

            public void setScutcheonId(String scutcheonId) {
                this.scutcheonId = scutcheonId;
            }

            public boolean isChoose() {
                return isChoose;
            }

            public void setChoose(boolean choose) {
                isChoose = choose;
            }

            public String getIwhereId() {
                return iwhereId;
            }

            public void setIwhereId(String iwhereId) {
                this.iwhereId = iwhereId;
            }

            public String getPoiName() {
                return poiName;
            }

            public void setPoiName(String poiName) {
                this.poiName = poiName;
            }

            public String getPoiAddress() {
                return poiAddress;
            }

            public void setPoiAddress(String poiAddress) {
                this.poiAddress = poiAddress;
            }

            public String getPoiPhone() {
                return poiPhone;
            }

            public void setPoiPhone(String poiPhone) {
                this.poiPhone = poiPhone;
            }

            public String getPoiIntroduce() {
                return poiIntroduce;
            }

            public void setPoiIntroduce(String poiIntroduce) {
                this.poiIntroduce = poiIntroduce;
            }

            public String getIwhereCode() {
                return iwhereCode;
            }

            public void setIwhereCode(String iwhereCode) {
                this.iwhereCode = iwhereCode;
            }

            public String getScutcheonUrl() {
                return scutcheonUrl;
            }

            public void setScutcheonUrl(String scutcheonUrl) {
                this.scutcheonUrl = scutcheonUrl;
            }

            public double getPoiLng() {
                return poiLng;
            }

            public void setPoiLng(double poiLng) {
                this.poiLng = poiLng;
            }

            public double getPoiLat() {
                return poiLat;
            }

            public void setPoiLat(double poiLat) {
                this.poiLat = poiLat;
            }


            /**
             * Unlike Data.referPics, which is a list, the POI's pictures are held as a single
             * String.
             */
            private String poiPics;

            public String getPoiPics() {
                return poiPics;
            }

            public void setPoiPics(String poiPics) {
                this.poiPics = poiPics;
            }
        }
    }
}
