// Stand-in for the Weibo SDK's web page part of a share: a plain stand-in holding the page fields.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;

    /** Nothing is sent, so the thumbnail is not kept. */
    public void setThumbImage(Bitmap bitmap) {
    }
}
