package com.calnovia.iwherego.footprint.common.photo.bean;

/**
 * The answer to a photo taken: the id the server gave it.
 */
public class TakePhotoResult {
    /**
     * Set from the server's answer; null until then.
     */
    private String photoId;

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
