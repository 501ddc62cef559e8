/*
 * Mutable value holder filled by setters and read by getters; no field has a default, so any value
 * never set reads back as null.
 */
package cn.pridetra.libumengshare;

import android.graphics.Bitmap;

/**
 * What is shared to a platform: title, text, link and thumbnail.
 */
public class ShareContent {

    private String title;
    private String content;
    private String description;
    private String actionurl;
    private Bitmap bitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The link opened from the shared card.
     */
    public String getActionurl() {
        return actionurl;
    }

    public void setActionurl(String actionurl) {
        this.actionurl = actionurl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Keeps the caller's Bitmap object itself rather than a copy, so recycling or changing that
     * bitmap elsewhere also changes what this content holds.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
