/*
 * Serializable value holder for a photo's URL and two identifiers, with value equality: two
 * instances are equal exactly when photoId, photoLocalId and url each match, where null matches
 * only null.
 */
package com.calnovia.iwherego.bean;

import java.io.Serializable;

public class Photo implements Serializable {

    public String url;
    public String photoLocalId;//存自己服务器的Id
    public String photoId;//服务器生成的标识

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }


    @Override
    public String toString() {
        return "Photo{" +
                "url='" + url + '\'' +
                ", photoLocalId='" + photoLocalId + '\'' +
                ", photoId='" + photoId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Photo photo = (Photo) o;

        if (photoId != null ? !photoId.equals(photo.photoId) : photo.photoId != null) return false;
        if (photoLocalId != null ? !photoLocalId.equals(photo.photoLocalId) : photo.photoLocalId != null)
            return false;
        return url != null ? url.equals(photo.url) : photo.url == null;

    }

    /**
     * Combines the same three fields that equals compares, counting each null as 0, as
     * ((h(photoId)*31)+h(photoLocalId))*31+h(url), so equal photos always get the same hash.
     */
    @Override
    public int hashCode() {
        int result = photoId != null ? photoId.hashCode() : 0;
        result = 31 * result + (photoLocalId != null ? photoLocalId.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
