/*
 * A RecyclerView that pauses Glide image requests while the list is dragged or settling, and
 * resumes them when scrolling stops. Each of its constructors registers the one scroll listener
 * that does this, so image loads wait until the list is still. The pause and resume calls use the
 * view's own context, so they reach the Glide request manager for that context.
 */
package com.calnovia.iwherego.footprint.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

public class ImagePauseRecyclerView extends RecyclerView{

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {

                //滚动停止
                case SCROLL_STATE_IDLE:
                    // Glide.with can throw, for example for a destroyed activity; the exception is
                    // printed, so a scroll state change never crashes the list.
                    try {
                        if (getContext() != null) {
                            Glide.with(getContext()).resumeRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                //正在滚动
                case SCROLL_STATE_DRAGGING:
                // A finger drag and a fling that is settling both count as scrolling, so requests
                // stay paused until the list is idle.
                case SCROLL_STATE_SETTLING:
                    try {
                        if (getContext() != null) {
                            Glide.with(getContext()).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    public ImagePauseRecyclerView(Context context) {
        super(context);
        init();
    }

    public ImagePauseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImagePauseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The listener is added once per instance, in whichever constructor runs.
     */
    private void init(){
        addOnScrollListener(mOnScrollListener);
    }
}
