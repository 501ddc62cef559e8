package com.calnovia.iwherego.view.clickimagespan;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * Image span in a text that reacts to taps; ClickImageableMovementMethod calls onClick when the
 * image is tapped.
 */
public abstract class ClickImageSpan extends ImageSpan {

    /**
     * @param verticalAlignment ImageSpan.ALIGN_BOTTOM (0) or ImageSpan.ALIGN_BASELINE (1)
     */
    public ClickImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        // The bitmap and alignment go to ImageSpan unchanged.
        super(context, bitmap, verticalAlignment);
    }

    /**
     * Runs when a finger lifts over the image, just before the movement method's listener.
     */
    public abstract void onClick();
}
