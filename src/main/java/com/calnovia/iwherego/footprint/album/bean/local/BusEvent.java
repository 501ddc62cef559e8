/*
 * Holds an event as an int type code, which the constants name, plus a public Object array payload
 * that callers assign after the constructor sets the type.
 */
package com.calnovia.iwherego.footprint.album.bean.local;

public class BusEvent {
    public static final int FINISH_ALBUM_PREVIEW = 5;
    public static final int TYPE_ALBUM_PAY_SUCCESS = 1;
    public static final int TYPE_FOOTPRINT_EDIT_FINISH = 3;
    public static final int TYPE_NODE_EDIT_FINISH = 2;
    public static final int UPDATE_UI = 4;
    public Object[] obj;
    @Type
    public int type;

    public @interface Type {
    }

    public BusEvent(@Type int type) {
        this.type = type;
    }
}
