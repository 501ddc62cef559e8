/*
 * Holds two id-keyed maps, one of Photo objects and one of PhotoSync records, in a serializable
 * object. create builds the Photo map from an id-to-path map and takes the PhotoSync map as given.
 * noPhoto reports whether both maps are present and empty.
 */
package com.calnovia.iwherego.footprint.common.photo.bean;

import com.calnovia.iwherego.footprint.common.photo.Photo;

import java.io.Serializable;
import java.util.HashMap;

public class CheckedPhoto implements Serializable {
    private static final long serialVersionUID = 1L;

    private HashMap<String, Photo> onServerPhoto;   //id, Photo
    private HashMap<String, PhotoSync> onLocalPhoto ;

    public HashMap<String, Photo> getOnServerPhoto() {
        return onServerPhoto;
    }

    public void setOnServerPhoto(HashMap<String, Photo> onServerPhoto) {
        this.onServerPhoto = onServerPhoto;
    }

    public HashMap<String, PhotoSync> getOnLocalPhoto() {
        return onLocalPhoto;
    }

    public void setOnLocalPhoto(HashMap<String, PhotoSync> onLocalPhoto) {
        this.onLocalPhoto = onLocalPhoto;
    }

    /**
     * True only when both maps are non-null and empty, so an object built with a null PhotoSync
     * map never counts as having no photo.
     */
    public boolean noPhoto() {
        return onServerPhoto != null && onServerPhoto.size() == 0 && onLocalPhoto != null && onLocalPhoto.size() == 0;
    }

    public static CheckedPhoto create(HashMap<String, String> onServerIdPathMap,
                               HashMap<String, PhotoSync> photoSyncHashMap) {
        CheckedPhoto checkedPhoto = new CheckedPhoto();

        HashMap<String, Photo> onServerPhoto = new HashMap<>();
        if (onServerIdPathMap != null) {
            for (String id : onServerIdPathMap.keySet()) {
                Photo photo = new Photo();
                photo.setPhotoId(id);
                // The map value becomes the Photo's local id, so an entry "7" -> "/a.jpg" gives a
                // Photo with id 7 and local id /a.jpg.
                photo.setPhotoLocalId(onServerIdPathMap.get(id));
                onServerPhoto.put(id, photo);
            }
        }

        checkedPhoto.setOnServerPhoto(onServerPhoto);
        checkedPhoto.setOnLocalPhoto(photoSyncHashMap);

        return checkedPhoto;
    }
}
