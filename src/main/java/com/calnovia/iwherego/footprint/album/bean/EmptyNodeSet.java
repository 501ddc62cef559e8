/*
 * Provides a footprint node set that has no content. Each list getter returns a new empty
 * ArrayList, so a caller can iterate over or add to the result without changing the set. The
 * overview is either given through the setter or, on first read, built from three empty strings
 * and then cached. A nested node type answers with empty strings, empty lists or no-ops, except
 * for its location, which comes from the application's current location, and its level, which is
 * fixed at 1.
 */
package com.calnovia.iwherego.footprint.album.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.bean.BroadContent;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.photo.Photo;

import java.util.ArrayList;
import java.util.List;

public class EmptyNodeSet implements FootprintNodeSet {

    /**
     * A null value means nothing has been set yet, and getFootprintNodeOverView then builds and
     * caches an empty default.
     */
    private FootprintNodeOverview footprintNodeOverview;


    /**
     * Replaces the cached overview. Passing null makes the next getter call rebuild the empty
     * default.
     */
    public void setFootprintNodeOverview(FootprintNodeOverview footprintNodeOverview){
        this.footprintNodeOverview = footprintNodeOverview;
    }


    @Override
    public String getLocalNodeSetId() {
        // The class does not override hashCode, so the id comes from the identity hash. Distinct
        // instances usually, but not necessarily, get different ids, and the id is not kept across
        // process runs.
        return String.valueOf(hashCode());
    }

    @Override
    public List<? extends FootprintNode> getFootprintNodes() {
        // Each call returns a new list, so adding to one result does not show up in the next.
        return new ArrayList<>();
    }

    @Override
    public FootprintNodeOverview getFootprintNodeOverView() {
        // This lazy default means callers get a non-null overview even when the setter was never
        // called.
        if ( footprintNodeOverview == null ){
            footprintNodeOverview = new FootprintNodeOverview("", "", "");
        }
        return footprintNodeOverview;
    }

    @Override
    public List<BroadContent> getLocalBroadContent() {
        return new ArrayList<>();
    }

    /**
     * A node placeholder whose setters and addPhoto do nothing, so written data cannot be read
     * back.
     */
    private static class EmptyNode implements FootprintNode{

        @Override
        public void addPhoto(Photo photo) {

        }

        @NonNull
        @Override
        public List<Photo> getDataPhotos() {
            return new ArrayList<>();
        }

        @Nullable
        @Override
        public String getDataCommentary() {
            return "";
        }

        @Override
        public void setDataCommentary(String dataCommentary) {

        }

        @Override
        public String getDataNodeTitle() {
            return "";
        }

        @Override
        public String getDataNodeTime() {
            return "";
        }

        @Override
        public LatLng getDataNodeLatLng() {
            // Read from the application at call time, so repeated calls can return different
            // coordinates.
            return IApplication.getInstance().getLocationLatLng();
        }

        @Override
        public String getDataNodeFirstTime() {
            return "";
        }

        @Override
        public String getDataId() {
            return "";
        }

        @Override
        public void setDataTitle(String title) {

        }

        @Override
        public int getLevel() {
            return 1;
        }
    }
}
