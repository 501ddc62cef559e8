// Stand-in for the Weibo SDK's image part of a share: a plain stand-in; nothing is sent, so the image is not kept.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    public void setImageObject(Bitmap bitmap) {
    }
}
