package com.calnovia.iwherego.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line TextView that scrolls its text endlessly, without needing focus.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll forever.
        setMarqueeRepeatLimit(-1);
        // TextView runs a marquee only while the view is focused or selected, so being selected
        // starts it at once.
        setSelected(true);
    }

    /**
     * Reported as focused so the marquee keeps running while other views hold focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
