/*
 * Image span that passes its context, bitmap and vertical alignment straight to ClickImageSpan and
 * does nothing when clicked.
 */
package com.calnovia.iwherego.view.clickimagespan;

import android.content.Context;
import android.graphics.Bitmap;

public class ClickImageSpanImp extends ClickImageSpan {
    public ClickImageSpanImp(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    @Override
    public void onClick() {

    }
}
