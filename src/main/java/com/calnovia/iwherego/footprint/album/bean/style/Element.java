package com.calnovia.iwherego.footprint.album.bean.style;

import java.util.List;

/**
 * An editable element of a page style: its id and type (text, photo, node, "006" a photo with a
 * title...), its box in template units, its font, the value it shows until the user edits it,
 * the photo bound to it, the title under a photo and the text lines of a commentary.
 */
public class Element {
    private String id;
    private String type;
    /**
     * Box in template units, not pixels, so it must be scaled to the page size it is shown at.
     */
    private int left;
    private int top;
    private int width;
    private int height;
    private int fontSize;
    private String fontColor;
    /**
     * Shown until the user edits the element; the user's own text is carried as elementContent in
     * PagesParam.
     */
    private String defaultElementValue;
    /**
     * photoId names the bound photo; photoIndexInPage is its place among that page's photos.
     */
    private String photoId;
    private int photoIndexInPage;
    /**
     * Meant for "006" elements, a photo with a title; other types may leave it null.
     */
    private PhotoTitleElement photoTitle;
    /**
     * Lines of a commentary in order; e.g. counts 10 and 8 give characters 0 to 9 to the first
     * line and 10 to 17 to the second.
     */
    private List<Line> lines;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getDefaultElementValue() {
        return defaultElementValue;
    }

    public void setDefaultElementValue(String defaultElementValue) {
        this.defaultElementValue = defaultElementValue;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getPhotoIndexInPage() {
        return photoIndexInPage;
    }

    public void setPhotoIndexInPage(int photoIndexInPage) {
        this.photoIndexInPage = photoIndexInPage;
    }

    public PhotoTitleElement getPhotoTitle() {
        return photoTitle;
    }

    public void setPhotoTitle(PhotoTitleElement photoTitle) {
        this.photoTitle = photoTitle;
    }

    public List<Line> getLines() {
        return lines;
    }

    public void setLines(List<Line> lines) {
        this.lines = lines;
    }

    /** A text line of a commentary: where it starts and how many characters it holds. */
    public static class Line {
        /**
         * x and y are where the line starts.
         */
        private int x;
        private int y;
        private int count;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
