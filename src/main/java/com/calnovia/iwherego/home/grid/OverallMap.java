/*
 * Holds one map view of a grid: a centre point (lng, lat), a float level, the child grids, and the
 * people placed inside. It is a plain get/set holder. The lists are stored as given and may be
 * null.
 */
package com.calnovia.iwherego.home.grid;

import java.util.List;

/**
 *
 * 该java bean类用于封装网格信息以及网格内人员,
 * 用于显示在地图图标.
 */

public class OverallMap {
    private double lng;
    private double lat;
    /**
     * Set through setLevel, whose parameter is named geoLevel. The value is stored unchanged as a
     * float.
     */
    private float level;
    private List<GridSubMembers> subGridMembers;//子集网格
    private List<GridPosMembers> posMembers;//网格内人员位置

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float geoLevel) {
        this.level = geoLevel;
    }

    public List<GridSubMembers> getSubGridMembers() {
        return subGridMembers;
    }

    public void setSubGridMembers(List<GridSubMembers> subGridMembers) {
        this.subGridMembers = subGridMembers;
    }

    public List<GridPosMembers> getPosMembers() {
        return posMembers;
    }

    public void setPosMembers(List<GridPosMembers> posMembers) {
        this.posMembers = posMembers;
    }

}
