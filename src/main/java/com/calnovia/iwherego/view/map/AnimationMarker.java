/*
 * Cycles a map marker's icon through a list of bitmap descriptors, one frame per second, using a
 * Handler. setIcons stores the list and schedules the first frame one second later. Each message
 * with what 0 shows the frame at currentCount, advances the index and schedules the next frame
 * until the list runs out. restartPlay jumps back to frame 0 and shows it at once, and stopPlay
 * cancels pending frames. removerMarker removes the marker and sets the handler to null, so no
 * play method may be called after it.
 */
package com.calnovia.iwherego.view.map;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class AnimationMarker {
    private Marker mMarker;
    private List<BitmapDescriptor> bitmapDescriptors = new ArrayList<>();
    /**
     * Index of the next frame to show; when playback ends it equals the list size.
     */
    private int currentCount = 0;
    private Handler mHandler;


    public AnimationMarker(Marker marker) {
        mMarker = marker;
        mHandler = new Handler(new MyHandlerCallback());
    }

    public void setIcon(BitmapDescriptor bitmapDescriptor) {
        if (bitmapDescriptor != null)
            mMarker.setIcon(bitmapDescriptor);
    }

    public void setIcons(List<BitmapDescriptor> bitmapDescriptors) {
        this.bitmapDescriptors = bitmapDescriptors;
        // currentCount is not reset here, so playback continues from the current index; call
        // restartPlay to begin at the first frame.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    public void restartPlay() {
        currentCount = 0;
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(0);
    }

    public void removerMarker() {
        mMarker.remove();
        currentCount = 0;
        mHandler.removeMessages(0);
        mHandler = null;

    }

    public void stopPlay() {
        mHandler.removeMessages(0);
    }

    class MyHandlerCallback implements Handler.Callback {


        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                // Past the end this gives null, and setIcon ignores null, so the marker keeps its
                // last icon.
                BitmapDescriptor bitmapDescriptor = currentCount < bitmapDescriptors.size() ? bitmapDescriptors.get(currentCount) : null;
                setIcon(bitmapDescriptor);
                currentCount++;
                // With three frames, the icons at indexes 0, 1 and 2 show one second apart; after
                // the third, currentCount is 3 and nothing more is scheduled.
                if (currentCount < bitmapDescriptors.size()) {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    mHandler.removeMessages(0);
                }
            }
            return true;
        }
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public Marker getMarker() {
        return mMarker;
    }

}
