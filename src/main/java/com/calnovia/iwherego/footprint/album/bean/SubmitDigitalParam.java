/*
 * Request data for a digital submission of one point: name and time titles, a commentary, and a
 * list of photos, each with an id and a URL. The class only holds values and does no validation.
 */
package com.calnovia.iwherego.footprint.album.bean;

import java.util.List;

public class SubmitDigitalParam {

    private String pointNameTitle;

    private String pointTimeTitle;

    private String pointCommentary;

    /**
     * Stays null until setPhotos is called. The getter returns the same list reference that was
     * set, so changes by the caller show through.
     */
    private List<SubmitPhoto> photos;

    public String getPointNameTitle() {
        return pointNameTitle;
    }

    public void setPointNameTitle(String pointNameTitle) {
        this.pointNameTitle = pointNameTitle;
    }

    public String getPointTimeTitle() {
        return pointTimeTitle;
    }

    public void setPointTimeTitle(String pointTimeTitle) {
        this.pointTimeTitle = pointTimeTitle;
    }

    public String getPointCommentary() {
        return pointCommentary;
    }

    public void setPointCommentary(String pointCommentary) {
        this.pointCommentary = pointCommentary;
    }

    public List<SubmitPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<SubmitPhoto> photos) {
        this.photos = photos;
    }


    /**
     * One photo entry in the submission.
     */
    public static class SubmitPhoto {

        private String photoId;

        private String photoUrl;

        /**
         * photoId starts as an empty string, while photoUrl stays null until it is set.
         */
        public SubmitPhoto() {
            this.photoId = "";
        }


        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }
}
