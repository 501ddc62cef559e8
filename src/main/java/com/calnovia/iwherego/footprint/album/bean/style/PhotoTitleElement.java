/*
 * Extends Element with the background box drawn behind a photo's title: its left, top, height,
 * colour and transparency. The text box, font and shown value still come from Element.
 */
package com.calnovia.iwherego.footprint.album.bean.style;

/**
 * The title under a photo element: a text element on a background box of its own colour and
 * transparency (0 to 1).
 */
public class PhotoTitleElement extends Element {
    private int bgLeft;
    private int bgTop;
    /**
     * Only a height is kept for the background; there is no width field of its own.
     */
    private int bgHeight;
    private String bgColor;
    /**
     * Meant to range from 0 to 1, and stays 0.0f until set.
     */
    private float bgTransparency;

    public int getBgLeft() {
        return bgLeft;
    }

    public void setBgLeft(int bgLeft) {
        this.bgLeft = bgLeft;
    }

    public int getBgTop() {
        return bgTop;
    }

    public void setBgTop(int bgTop) {
        this.bgTop = bgTop;
    }

    public int getBgHeight() {
        return bgHeight;
    }

    public void setBgHeight(int bgHeight) {
        this.bgHeight = bgHeight;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public float getBgTransparency() {
        return bgTransparency;
    }

    public void setBgTransparency(float bgTransparency) {
        this.bgTransparency = bgTransparency;
    }
}
