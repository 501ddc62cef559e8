/*
 * Holds a guide card in a wrapper whose only field is data, matching a JSON shape with the card
 * under "data". Data is a plain holder with a getter and setter for every field. All of its fields
 * are strings except the two coordinates. Both classes implement Serializable, and Data must as
 * well, because serializing the outer object also writes the Data it holds.
 */
package com.calnovia.iwherego.beidou.been;

import java.io.Serializable;

/**
 * A guide card as the server keeps it ("data" of getShareBeidouInfor) and as the editor sends it;
 * pics holds the picture URLs joined with "|". Passed between screens as an intent extra.
 */
public class BeidouShareBean2 implements Serializable {

    /**
     * Null until it is set or parsed, so callers must check it before reading the card.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class's members. Adding or
     * removing a field changes that id, and an object serialized before the change no longer reads
     * back.
     */
    public static class Data implements Serializable {

        private String shareId;
        private String userId;
        private String title;
        private String name;
        private String shortName;
        private String danwei;
        private String dizhi;
        private String contact;
        private String tel;
        /**
         * Primitive doubles default to 0.0, so a card without a position reads as 0,0 rather than
         * null.
         */
        private double lat;
        private double lng;
        private String nearByPOIName;
        private String positionInfo;
        /**
         * Turning pics into a list needs split("\\|") with the pipe escaped, as PoiDetailActivity
         * does for its images.
         */
        private String pics;
        private String words;
        private String website;
        private String weibo;
        private String gzNum;
        private String other;
        private String beidouMail;
        private String bdgridCode;
        /**
         * Kept as a string and stored as received; this class checks no value of it.
         */
        private String payFlg;

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getDanwei() {
            return danwei;
        }

        public void setDanwei(String danwei) {
            this.danwei = danwei;
        }

        public String getDizhi() {
            return dizhi;
        }

        public void setDizhi(String dizhi) {
            this.dizhi = dizhi;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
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

        public String getNearByPOIName() {
            return nearByPOIName;
        }

        public void setNearByPOIName(String nearByPOIName) {
            this.nearByPOIName = nearByPOIName;
        }

        public String getPositionInfo() {
            return positionInfo;
        }

        public void setPositionInfo(String positionInfo) {
            this.positionInfo = positionInfo;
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

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getWeibo() {
            return weibo;
        }

        public void setWeibo(String weibo) {
            this.weibo = weibo;
        }

        public String getGzNum() {
            return gzNum;
        }

        public void setGzNum(String gzNum) {
            this.gzNum = gzNum;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getBeidouMail() {
            return beidouMail;
        }

        public void setBeidouMail(String beidouMail) {
            this.beidouMail = beidouMail;
        }

        public String getBdgridCode() {
            return bdgridCode;
        }

        public void setBdgridCode(String bdgridCode) {
            this.bdgridCode = bdgridCode;
        }

        public String getPayFlg() {
            return payFlg;
        }

        public void setPayFlg(String payFlg) {
            this.payFlg = payFlg;
        }
    }
}
