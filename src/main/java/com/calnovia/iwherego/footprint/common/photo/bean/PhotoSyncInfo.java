/*
 * Holds a response made of a process flag and a list of Info entries, each pairing a local
 * identifier with a photo id; Info.create turns one entry into a Photo.
 */
package com.calnovia.iwherego.footprint.common.photo.bean;

import com.calnovia.iwherego.footprint.common.photo.Photo;

import java.util.List;

public class PhotoSyncInfo {

    private String processFlg;
    private List<Info> photoInfo;

    public String getProcessFlg() {
        return processFlg;
    }

    public void setProcessFlg(String processFlg) {
        this.processFlg = processFlg;
    }

    public List<Info> getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(List<Info> photoInfo) {
        this.photoInfo = photoInfo;
    }

    public static class Info {
        private String localId;  //本地标识
        private String photoId;  //照片对应的ID

        public String getLocalId() {
            return localId;
        }

        public void setLocalId(String localId) {
            this.localId = localId;
        }

        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }


        /**
         * Builds a new Photo and sets only its photo id and local id from this entry.
         */
        public Photo create() {
            Photo photo = new Photo();
            photo.setPhotoId(photoId);
            photo.setPhotoLocalId(localId);

            return photo;
        }
    }
}
