package com.calnovia.iwherego.footprint.album.bean;

import java.util.List;

/**
 * A tab of the user's personal show pictures: its label and its pictures.
 */
public class PersonalShowItem {
    /**
     * Label of the tab; the pictures below belong to this tab only.
     */
    private String label;
    /**
     * Null until set; the pictures keep the list's order.
     */
    private List<Pic> pics;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<Pic> getPics() {
        return pics;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    /** One picture of a personal show, by its url. */
    public static class Pic {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
