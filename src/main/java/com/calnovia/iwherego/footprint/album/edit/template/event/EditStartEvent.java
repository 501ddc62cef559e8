/*
 * Carries which element of which template page is being edited, as a plain mutable bean. A start
 * type tells the kind of edit, while three untyped extras and a text limit carry optional data.
 * EditEndEvent inherits all of these fields.
 */
package com.calnovia.iwherego.footprint.album.edit.template.event;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 编辑模板一页元素
 */

public class EditStartEvent {
    public static final int TYPE_TEXT_EDIT = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_NODE_CHANGE = 5;

    private String pageCode;
    private String elementId;
    /**
     * The two-argument and empty constructors leave this at 0, which is not one of the StartType
     * values, until setStartType is called.
     */
    private @StartType int startType;
    /**
     * Untyped payloads that stay null unless set; readers must cast them to whatever type the
     * sender stored.
     */
    private Object extras1;
    private Object extras2;
    private Object extras3;
    /**
     * Stays 0 unless setTextLimit is called.
     */
    private int textLimit;

    public EditStartEvent(String pageCode, String elementId, @StartType int startType) {
        this.pageCode = pageCode;
        this.elementId = elementId;
        this.startType = startType;
    }

    public EditStartEvent() {
    }

    public Object getExtras2() {
        return extras2;
    }

    public void setExtras2(Object extras2) {
        this.extras2 = extras2;
    }

    /**
     * SOURCE retention drops the annotation after compiling, so it only drives static checks of
     * int arguments and does not stop any int from being stored at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_TEXT_EDIT,TYPE_PHOTO,TYPE_NODE_CHANGE})
    public @interface StartType {}

    public EditStartEvent(String pageCode, String elementId) {
        this.pageCode = pageCode;
        this.elementId = elementId;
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

    public @StartType int getStartType() {
        return startType;
    }

    public void setStartType(@StartType int startType) {
        this.startType = startType;
    }

    public Object getExtras1() {
        return extras1;
    }

    public void setExtras1(Object extras1) {
        this.extras1 = extras1;
    }

    public int getTextLimit() {
        return textLimit;
    }

    public void setTextLimit(int textLimit) {
        this.textLimit = textLimit;
    }

    /**
     * Lists every field except extras3.
     */
    @Override
    public String toString() {
        return "EditStartEvent{" +
                "pageCode='" + pageCode + '\'' +
                ", elementId='" + elementId + '\'' +
                ", startType=" + startType +
                ", extras1=" + extras1 +
                ", extras2=" + extras2 +
                ", textLimit=" + textLimit +
                '}';
    }

    public Object getExtras3() {
        return extras3;
    }

    public void setExtras3(Object extras3) {
        this.extras3 = extras3;
    }
}
