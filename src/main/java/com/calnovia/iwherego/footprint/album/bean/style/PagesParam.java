package com.calnovia.iwherego.footprint.album.bean.style;

/**
 * The content the user gave one element of one page (pageCode, elementId, elementContent), as the
 * template editor submits it and the album detail returns it; the same three fields as
 * {@link ParamElement}, ordered the same way.
 */
public class PagesParam extends ParamElement {

    /**
     * Empty constructor for code that fills the fields afterwards.
     */
    public PagesParam() {
    }

    /**
     * Same argument order as ParamElement's constructor: page first, element second.
     */
    public PagesParam(String pageCode, String elementId) {
        super(pageCode, elementId);
    }
}
