/*
 * Maps the server's answer for one sign. The status and wrapper fields come from BaseObj, whose
 * type parameter makes its payload a Detail. Detail is a plain holder with a getter and setter for
 * each field and no other logic.
 */
package com.calnovia.iwherego.beidou.been;

import com.calnovia.iwherego.bean.BaseObj;

import java.util.List;

/**
 * Answer of getScutcheonDetail: one sign with its place, introduction and pictures.
 */
public class BeidouDetailBean extends BaseObj<BeidouDetailBean.Detail> {

    public static class Detail {

        private String name;
        private String address;
        private String introduce;
        /**
         * Unlike the card bean's pics string, the picture URLs arrive here already as a list.
         */
        private List<String> pics;
        /**
         * Primitive doubles stay 0.0 when the answer leaves them out, so a missing position reads
         * as 0,0 rather than null.
         */
        private double lat;
        private double lng;
        private String scutcheonUrl;
        private String phone;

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

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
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

        public void setScutcheonUrl(String scutcheonUrl) {
            this.scutcheonUrl = scutcheonUrl;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
