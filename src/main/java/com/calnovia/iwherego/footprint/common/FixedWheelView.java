package com.calnovia.iwherego.footprint.common;

import android.content.Context;
import android.util.AttributeSet;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker wheel with a fixed set of items, chosen by index: the date and time pickers give it
 * their lists and the index to show.
 */
public class FixedWheelView extends WheelView {

    public interface OnWheelViewListener extends WheelView.OnWheelViewListener {
    }

    private final List<String> items = new ArrayList<>();
    /**
     * The listener is kept so setSelectedItem can put it back after muting it.
     */
    private WheelView.OnWheelViewListener listener;

    public FixedWheelView(Context context) {
        super(context);
    }

    public FixedWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnWheelViewListener(WheelView.OnWheelViewListener onWheelViewListener) {
        listener = onWheelViewListener;
        super.setOnWheelViewListener(onWheelViewListener);
    }

    /** Shows the list with the item at selectedIndex selected (the first one when out of range). */
    public void setItems(List<String> list, int selectedIndex) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // An index out of range passes null as the selected item, for example index 3 of three
        // items.
        String selected = selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
        super.setItems(items, selected);
    }

    /** Selects the item; the listener hears of it only when notify is true. */
    public void setSelectedItem(String item, boolean notify) {
        if (!notify) {
            // The listener is detached only for the setItems below and is always restored after
            // it.
            super.setOnWheelViewListener(null);
        }
        super.setItems(new ArrayList<>(items), item);
        super.setOnWheelViewListener(listener);
    }

    /** Redraws the selection lines after the wheel's width changed. */
    public void initialLine() {
        // This only invalidates; the lines are redrawn with the current width.
        invalidate();
    }
}
