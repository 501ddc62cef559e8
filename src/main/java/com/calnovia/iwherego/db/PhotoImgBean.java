package com.calnovia.iwherego.db;

/**
 * A photo waiting for or done with upload, as kept in the uploadImg table.
 */
public class PhotoImgBean {

    private String name;
    private String creatTime;
    private String info;
    /**
     * Coordinates are kept as strings, so they must be parsed before any arithmetic.
     */
    private String lat;
    private String lng;
    /** Local path of the photo; the row's key for its user. */
    private String url;
    /** Address of the uploaded copy. */
    private String netUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // Changing url changes which row this bean stands for, since url is the key for its user.
        this.url = url;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        // Separate from url, so the local path and the uploaded address are both kept.
        this.netUrl = netUrl;
    }
}
