/*
 * Holds one page element's page code, element id and content, and orders elements by page code
 * read as an integer rather than as text.
 */
package com.calnovia.iwherego.footprint.album.bean.style;

import android.support.annotation.NonNull;

public class ParamElement implements Comparable<ParamElement> {
    private String pageCode;
    private String elementId;
    private String elementContent;

    public ParamElement() {
    }

    public ParamElement(String pageCode, String elementId) {
        this.pageCode = pageCode;
        this.elementId = elementId;
    }

    public ParamElement(String pageCode, String elementId, String elementContent) {
        this.pageCode = pageCode;
        this.elementId = elementId;
        this.elementContent = elementContent;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getElementContent() {
        return elementContent;
    }

    public void setElementContent(String elementContent) {
        this.elementContent = elementContent;
    }


    @Override
    public int compareTo(@NonNull ParamElement o) {
        // Stays 0 when either page code fails to parse, including a null code, so unparseable
        // codes compare as equal. For example, "10" against "9" gives 10 - 9 = 1, so "10" sorts
        // after "9", where a string comparison would put it first.
        int i = 0;
        try {
            //pageCode 为数字字符串，按数值比较而不是按字符串比较
            int mPageCode = Integer.parseInt(pageCode);
            int oPageCode = Integer.parseInt(o.pageCode);
            return mPageCode - oPageCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
