package com.calnovia.iwherego.footprint.common.photo.bean;

/**
 * Binds a photo's local id to the URL it was uploaded to.
 */
public class PhotoBinder {
    /**
     * Both values are set only by the constructor; there are no setters.
     */
    private String localId;
    private String photoUrl;

    public PhotoBinder(String localId, String photoUrl) {
        this.localId = localId;
        this.photoUrl = photoUrl;
    }

    public String getLocalId() {
        return localId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
