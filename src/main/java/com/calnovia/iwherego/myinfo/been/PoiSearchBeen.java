/*
 * Nests the places two levels deep, so reading one takes getData().getDatas().get(i), and both
 * data and datas are null until set.
 */
package com.calnovia.iwherego.myinfo.been;

import java.util.List;

/**
 * The server's answer to a place search (around a point or by text): data.datas holds the places.
 */
public class PoiSearchBeen {

    private DataBeen data;

    public DataBeen getData() {
        return data;
    }

    public void setData(DataBeen data) {
        this.data = data;
    }

    public static class DataBeen {

        /**
         * Null when never set and distinct from an empty list, so test both before calling get(0).
         */
        private List<DatasBeen> datas;

        public List<DatasBeen> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBeen> datas) {
            this.datas = datas;
        }

        /** One place: name, address, position and grid code. */
        public static class DatasBeen {

            /**
             * Matches PoiAddressBean's fields except that it is called name where PoiAddressBean
             * has title; neither class converts one into the other.
             */
            private String name;
            private String address;
            /**
             * Primitive doubles default to 0.0, so a place whose position was never set sits at 0,
             * 0 and cannot be told from a real point there.
             */
            private double lat;
            private double lng;
            private String bdgridCode;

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

            public String getBdgridCode() {
                return bdgridCode;
            }

            public void setBdgridCode(String bdgridCode) {
                this.bdgridCode = bdgridCode;
            }
        }
    }
}
