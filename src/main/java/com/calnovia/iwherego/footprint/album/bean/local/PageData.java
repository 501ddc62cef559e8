/*
 * Holds one album page's data: its Style, the single FootprintNode or overview it shows, an
 * ordered catalog map from style Elements to nodes, and the cache key and FootprintNodeSet class
 * that locate the source data. The fields are plain mutable properties set one by one after
 * construction. getPageCode reads through to the style, so the style must be set before it is
 * called. equals and hashCode use only style, footprintNode, catalogData and
 * footprintNodeOverview, so two pages that differ only in key, class or first-page flag compare
 * equal.
 */
package com.calnovia.iwherego.footprint.album.bean.local;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.bean.style.Style;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.util.LinkedHashMap;

public class PageData {
    /**
     * LinkedHashMap keeps the order in which Elements were inserted, but its equals compares
     * entries regardless of order.
     */
    private LinkedHashMap<Element, FootprintNode> catalogData;
    private Class<? extends FootprintNodeSet> cls;
    private FootprintNode footprintNode;
    private FootprintNodeOverview footprintNodeOverview;
    private boolean isFirstPageOfGroup;
    private String keyOfData;
    private Style style;

    public boolean isFirstPageOfGroup() {
        return this.isFirstPageOfGroup;
    }

    public void setFirstPageOfGroup(boolean firstPageOfGroup) {
        this.isFirstPageOfGroup = firstPageOfGroup;
    }

    public FootprintNodeOverview getFootprintNodeOverview() {
        return this.footprintNodeOverview;
    }

    public void setFootprintNodeOverview(FootprintNodeOverview footprintNodeOverview) {
        this.footprintNodeOverview = footprintNodeOverview;
    }

    public String getKeyOfData() {
        return this.keyOfData;
    }

    public void setKeyOfData(String keyOfData) {
        this.keyOfData = keyOfData;
    }

    public Class<? extends FootprintNodeSet> getCls() {
        return this.cls;
    }

    public void setCls(Class<? extends FootprintNodeSet> cls) {
        this.cls = cls;
    }

    public Style getStyle() {
        return this.style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public FootprintNode getFootprintNode() {
        return this.footprintNode;
    }

    public void setFootprintNode(FootprintNode footprintNode) {
        this.footprintNode = footprintNode;
    }

    public LinkedHashMap<Element, FootprintNode> getCatalogData() {
        return this.catalogData;
    }

    public void setCatalogData(LinkedHashMap<Element, FootprintNode> catalogData) {
        this.catalogData = catalogData;
    }

    /**
     * Hidden from fastjson because the value is derived from style; it throws NullPointerException
     * if style is null.
     */
    @JSONField(serialize = false)
    public String getPageCode() {
        return getStyle().getPageCode();
    }

    @Override
    public String toString() {
        // Leaves out keyOfData, cls and isFirstPageOfGroup, matching the fields that equals
        // ignores.
        return "PageData{style=" + this.style + ", footprintNode=" + this.footprintNode + ", catalogData=" + this.catalogData + ", footprintNodeOverview=" + this.footprintNodeOverview + '}';
    }

    /**
     * Each of the four compared fields must be null on both sides or equal by its own equals; the
     * first mismatch ends the check.
     */
    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PageData pageData = (PageData) o;
        if (this.style != null) {
            if (!this.style.equals(pageData.style)) {
                return false;
            }
        } else if (pageData.style != null) {
            return false;
        }
        if (this.footprintNode != null) {
            if (!this.footprintNode.equals(pageData.footprintNode)) {
                return false;
            }
        } else if (pageData.footprintNode != null) {
            return false;
        }
        if (this.catalogData != null) {
            if (!this.catalogData.equals(pageData.catalogData)) {
                return false;
            }
        } else if (pageData.catalogData != null) {
            return false;
        }
        if (this.footprintNodeOverview != null) {
            return this.footprintNodeOverview.equals(pageData.footprintNodeOverview);
        }
        return pageData.footprintNodeOverview == null;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the same four fields as equals with multiplier 31 and counts a null as 0, so equal
        // pages hash alike; with all four null the result is ((0*31+0)*31+0)*31+0 = 0.
        return ((((((this.style != null ? this.style.hashCode() : 0) * 31) + (this.footprintNode != null ? this.footprintNode.hashCode() : 0)) * 31) + (this.catalogData != null ? this.catalogData.hashCode() : 0)) * 31) + (this.footprintNodeOverview != null ? this.footprintNodeOverview.hashCode() : 0);
    }
}
