/*
 * A RelativeLayout that stops its linked ScrollView from intercepting touches while a gesture is
 * under way inside it, so its children receive drags instead of the page scrolling. It never
 * intercepts events itself.
 */
package com.calnovia.iwherego.beidou.ui.wideght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class MapLinearLayout extends RelativeLayout {
    private ScrollView scrollView;

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public MapLinearLayout(Context context) {
        super(context);
    }

    public MapLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // scrollView must be set before any touch arrives. Every event except ACTION_UP blocks the
        // ScrollView's interception, and ACTION_UP lifts the block. Returning false lets the
        // children keep the events.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
