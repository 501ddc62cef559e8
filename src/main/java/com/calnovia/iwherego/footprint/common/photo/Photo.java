/*
 * Serializable photo record holding server id, local id, take time, track id and name, and URL,
 * with a transient flag marking local photos. Equality and hashing use the six data fields and
 * leave the local flag out.
 */
package com.calnovia.iwherego.footprint.common.photo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Photo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with default field values; any code that changes it changes it for every
     * user.
     */
    public static Photo EMPTY_PHOTO = new Photo();// 空的照片

    private String photoId;
    private String photoLocalId;// 照片本地id
    /**
     * This field, trackName and url start non-null, while photoId, photoLocalId and trackId start
     * null.
     */
    private String takeTime = "";// 拍照时间
    private String trackId;// 足迹ID
    private String trackName = "";// 足迹名称
    private String url = "";// 照片url

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoLocalId() {
        return photoLocalId;
    }

    public void setPhotoLocalId(String photoLocalId) {
        this.photoLocalId = photoLocalId;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    /**
     * Excluded from Java serialization by transient and from fastjson output by the annotations,
     * so a deserialized copy always has it false.
     */
    @JSONField(serialize = false)
    private transient boolean isLocalPhoto = false;

    @JSONField(serialize = false)
    public boolean isLocalPhoto() {
        return isLocalPhoto;
    }

    @JSONField(serialize = false)
    public void setLocalPhoto(boolean localPhoto) {
        isLocalPhoto = localPhoto;
    }

    @Override
    public boolean equals(Object o) {
        // Two photos are equal only when they are the same class and all six data fields match,
        // with two nulls counting as a match; the local flag is ignored.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Photo photo = (Photo) o;

        if (photoId != null ? !photoId.equals(photo.photoId) : photo.photoId != null)
            return false;
        if (photoLocalId != null ? !photoLocalId.equals(photo.photoLocalId) : photo.photoLocalId != null)
            return false;
        if (takeTime != null ? !takeTime.equals(photo.takeTime) : photo.takeTime != null)
            return false;
        if (trackId != null ? !trackId.equals(photo.trackId) : photo.trackId != null) return false;
        if (trackName != null ? !trackName.equals(photo.trackName) : photo.trackName != null)
            return false;
        return url != null ? url.equals(photo.url) : photo.url == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same six fields as equals, with 31 as the multiplier and 0 for a null, so
        // equal photos always hash alike.
        int result = photoId != null ? photoId.hashCode() : 0;
        result = 31 * result + (photoLocalId != null ? photoLocalId.hashCode() : 0);
        result = 31 * result + (takeTime != null ? takeTime.hashCode() : 0);
        result = 31 * result + (trackId != null ? trackId.hashCode() : 0);
        result = 31 * result + (trackName != null ? trackName.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Photo{" +
                "photoId='" + photoId + '\'' +
                ", photoLocalId='" + photoLocalId + '\'' +
                ", takeTime='" + takeTime + '\'' +
                ", trackId='" + trackId + '\'' +
                ", trackName='" + trackName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
