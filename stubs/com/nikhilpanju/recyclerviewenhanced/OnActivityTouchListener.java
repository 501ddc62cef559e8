// Stand-in for RecyclerViewEnhanced's OnActivityTouchListener: gets the activity's touches so an open row can close.
package com.nikhilpanju.recyclerviewenhanced;

import android.view.MotionEvent;

public interface OnActivityTouchListener {
    void getTouchCoordinates(MotionEvent ev);
}
