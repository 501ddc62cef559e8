package com.calnovia.baseres.utils;

import android.widget.TextView;

/**
 * Text measuring helpers.
 */
public final class FontUtil {

    private FontUtil() {
        // Throws so the helper cannot be instantiated, even by reflection.
        throw new UnsupportedOperationException();
    }

    /**
     * Width in pixels of the view's text drawn with the view's own paint.
     */
    public static float getTextWidth(TextView textView) {
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0) {
            return 0;
        }
        // Uses the paint's current size and typeface; spans and line wrapping are not taken into
        // account.
        return textView.getPaint().measureText(text, 0, text.length());
    }
}
