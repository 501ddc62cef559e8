package com.calnovia.iwherego.footprint.album.bean.style;

import java.util.List;

/**
 * One page style of a template, as the template detail JSON gives it: its code, type ("003" a
 * node page), the group of pages it belongs to, its background image, its editable elements and
 * the catalog elements of a catalog page.
 */
public class Style {
    /**
     * The code that a page's PagesParam entries refer to.
     */
    private String pageCode;
    /**
     * Kept as text, e.g. "003" for a node page, so it is compared with equals.
     */
    private String pageType;
    private String pageGroup;
    private String img;
    /**
     * The elements the user can edit on this page.
     */
    private List<Element> elements;
    /**
     * Used by catalog pages; other pages may leave it null.
     */
    private List<Element> catalog;

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageGroup() {
        return pageGroup;
    }

    public void setPageGroup(String pageGroup) {
        this.pageGroup = pageGroup;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<Element> getElements() {
        return elements;
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    public List<Element> getCatalog() {
        return catalog;
    }

    public void setCatalog(List<Element> catalog) {
        this.catalog = catalog;
    }
}
