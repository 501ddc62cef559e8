package com.calnovia.iwherego.view.clickimagespan;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Movement method that makes ClickImageSpans tappable: lifting a finger over one runs the span's
 * onClick and then the listener with the text view. Other touches behave as in
 * LinkMovementMethod.
 */
public class ClickImageableMovementMethod extends LinkMovementMethod {

    private final View.OnClickListener mListener;

    public ClickImageableMovementMethod(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts the touch to layout coordinates by removing the padding and adding the
            // scroll.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int offset = layout.getOffsetForHorizontal(line, x);
                // the offset lands on the character on either side of the tap, so check both
                ClickImageSpan[] spans = buffer.getSpans(Math.max(0, offset - 1), offset, ClickImageSpan.class);
                // The first span whose drawn width covers x wins, so a tap beside an image on the
                // same character misses it.
                ClickImageSpan hit = null;
                for (ClickImageSpan span : spans) {
                    int start = buffer.getSpanStart(span);
                    float left = layout.getPrimaryHorizontal(start);
                    // The span's width comes from its drawable bounds, measured from where the
                    // span starts on the line.
                    float right = left + span.getDrawable().getBounds().width();
                    if (x >= left && x <= right) {
                        hit = span;
                        break;
                    }
                }
                // Down and up over an image are both consumed, so the base method never sees that
                // touch; only up runs onClick.
                if (hit != null) {
                    if (action == MotionEvent.ACTION_UP) {
                        hit.onClick();
                        if (mListener != null) {
                            mListener.onClick(widget);
                        }
                    }
                    return true;
                }
            }
        }
        // Touches that hit no image, and all moves and cancels, are handled as in
        // LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event);
    }
}
