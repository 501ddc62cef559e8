package com.calnovia.iwherego.footprint.common.ift;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A line of an order's details: shows the info text it is given.
 */
public class InfoTextView extends AppCompatTextView {

    public InfoTextView(Context context) {
        super(context);
    }

    public InfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This only forwards to setText, with no formatting.
     */
    public void setInfoText(CharSequence text) {
        setText(text);
    }
}
