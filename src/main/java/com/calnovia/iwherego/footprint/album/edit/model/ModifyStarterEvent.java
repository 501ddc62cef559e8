/*
 * Carries a request to open an editor for one album element: the page code and element id say
 * which element, startType chooses text, photo, node name or personal show through the TYPE_
 * constants, and textLimit plus three untyped extras pass extra data. A ModifyReceiverEvent copies
 * the page code and element id into a matching reply.
 */
package com.calnovia.iwherego.footprint.album.edit.model;

/**
 * 通往修改界面的事件
 */
public class ModifyStarterEvent {

    /**
     * Possible values for startType; the StartType annotation marks the fields and parameters that
     * take them.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_NODE_NAME = 3;
    public static final int TYPE_PERSONAL_SHOW = 4;

    public @interface StartType {
    }

    private String pageCode;
    private String elementId;
    @StartType
    private int startType;
    /**
     * The extras are untyped, so sender and receiver must agree on what each one holds and cast
     * it.
     */
    private Object extras1;
    private Object extras2;
    private Object extras3;
    /**
     * Defaults to 0 when it is not set.
     */
    private int textLimit;

    /**
     * Both shorter constructors leave startType at 0, which matches none of the TYPE_ constants.
     */
    public ModifyStarterEvent(String pageCode, String elementId, int startType) {
        this.pageCode = pageCode;
        this.elementId = elementId;
        this.startType = startType;
    }

    public ModifyStarterEvent() {
    }

    public ModifyStarterEvent(String pageCode, String elementId) {
        this.pageCode = pageCode;
        this.elementId = elementId;
    }

    public Object getExtras2() {
        return extras2;
    }

    public void setExtras2(Object extras2) {
        this.extras2 = extras2;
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

    @StartType
    public int getStartType() {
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

    @Override
    public String toString() {
        return "ModifyStarterEvent{" +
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
