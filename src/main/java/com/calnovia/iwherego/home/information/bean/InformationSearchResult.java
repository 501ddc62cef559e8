/*
 * Holds one page of an information search answer, as plain properties with getters and setters for
 * JSON binding. A status string sits beside a Data block with the page total and a list of
 * Information entries. Information is one flat class with the fields of every kind of entry: text
 * (title, name, address, description), pictures, the posting user, several ids, three time strings
 * and a like count. Whatever an entry does not send stays null, or 0 for appreciation, so readers
 * must expect null in any String field. Nothing in the class checks or converts values; the time
 * fields in particular stay as text.
 */
package com.calnovia.iwherego.home.information.bean;

import java.util.List;

/**
 * A page of the information (posts and POIs) near a point, as searchInformations answers it.
 */
public class InformationSearchResult {

    /**
     * A String, so success checks compare text rather than numbers.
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
     * Static nested, like Information, so a JSON parser can create it without an outer instance.
     */
    public static class Data {
        /**
         * The page total as the server sends it; 0 when the answer leaves it out.
         */
        private int pageCount;
        /**
         * Null when the answer has no "datas" entry.
         */
        private List<Information> datas;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<Information> getDatas() {
            return datas;
        }

        public void setDatas(List<Information> datas) {
            this.datas = datas;
        }

    }

    /**
     * Any field the answer leaves out stays null (or 0 for appreciation), so a reader must check
     * each one it uses.
     */
    public static class Information {
        /**
         * A String, so branching on the kind of entry compares text.
         */
        private String type;
        private String title;
        private String name;
        private String address;
        private String description;
        /**
         * photo is one value and pics another; neither is split or parsed here.
         */
        private String photo;
        private String pics;
        private String userId;
        private String userName;
        private String userIcon;
        private String shareId;
        private String dynamicStateId;
        private String scutcheonId;
        private String scutcheonUrl;
        /**
         * time, publishTime and shareTime are kept as the raw strings from the answer; any
         * formatting or comparison happens elsewhere.
         */
        private String time;
        private String publishTime;
        private String shareTime;
        /**
         * An int that stays 0 when the answer leaves it out, so 0 cannot tell "no likes" from "not
         * sent".
         */
        private int appreciation;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public String getDynamicStateId() {
            return dynamicStateId;
        }

        public void setDynamicStateId(String dynamicStateId) {
            this.dynamicStateId = dynamicStateId;
        }

        public String getScutcheonId() {
            return scutcheonId;
        }

        public void setScutcheonId(String scutcheonId) {
            this.scutcheonId = scutcheonId;
        }

        public String getScutcheonUrl() {
            return scutcheonUrl;
        }

        public void setScutcheonUrl(String scutcheonUrl) {
            this.scutcheonUrl = scutcheonUrl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getShareTime() {
            return shareTime;
        }

        public void setShareTime(String shareTime) {
            this.shareTime = shareTime;
        }

        public int getAppreciation() {
            return appreciation;
        }

        public void setAppreciation(int appreciation) {
            this.appreciation = appreciation;
        }

    }
}
