package com.calnovia.iwherego.footprint.common.photo.bean;

import com.calnovia.iwherego.footprint.common.photo.Photo;

import java.util.List;

/**
 * The answer to an upload check: the photos not uploaded yet.
 */
public class PhotoStateCheckInfo {
    private List<Photo> list;

    /**
     * Null until set.
     */
    public List<Photo> getList() {
        return list;
    }

    public void setList(List<Photo> list) {
        this.list = list;
    }
}
