/*
 * Simple bean that carries an author's profile text, photo, icon and link strings together with a
 * user id, with one getter and setter per field and no other logic.
 */
package com.calnovia.iwherego.footprint.common.bean;

/**
 * No equals or hashCode override, so two instances with the same field values are still different
 * objects in equality checks and hash-based collections.
 */
public class SubmitAuthorInfo {
    private String userIntroduce;
    /**
     * A single string rather than a list, so any grouping of several photos has to be encoded by
     * the code that sets it.
     */
    private String userPhotos;
    private String wbLink;
    private String bdLink;
    private String gzLink;
    private String personalLink;
    private String userIcon;
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIntroduce() {
        return userIntroduce;
    }

    public void setUserIntroduce(String userIntroduce) {
        this.userIntroduce = userIntroduce;
    }

    public String getUserPhotos() {
        return userPhotos;
    }

    public void setUserPhotos(String userPhotos) {
        this.userPhotos = userPhotos;
    }

    public String getWbLink() {
        return wbLink;
    }

    public void setWbLink(String wbLink) {
        this.wbLink = wbLink;
    }

    public String getBdLink() {
        return bdLink;
    }

    public void setBdLink(String bdLink) {
        this.bdLink = bdLink;
    }

    public String getGzLink() {
        return gzLink;
    }

    public void setGzLink(String gzLink) {
        this.gzLink = gzLink;
    }

    public String getPersonalLink() {
        return personalLink;
    }

    public void setPersonalLink(String personalLink) {
        this.personalLink = personalLink;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
