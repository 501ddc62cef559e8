package com.calnovia.iwherego.footprint.bar.bean;

/**
 * A photo added to a footprint point on submit: the phone's mark for it (its local path), its
 * URL once uploaded ("" before), and the time it was added.
 */
public class UploadPhotoBean {
    private String phonePhotoMark;
    private String photoUrl;
    private String photoTime;

    /**
     * All three arguments are strings in the order mark, URL, time, so they are easy to swap by
     * mistake.
     */
    public UploadPhotoBean(String phonePhotoMark, String photoUrl, String photoTime) {
        this.phonePhotoMark = phonePhotoMark;
        this.photoUrl = photoUrl;
        this.photoTime = photoTime;
    }

    public String getPhonePhotoMark() {
        return phonePhotoMark;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhotoTime() {
        return photoTime;
    }
}
