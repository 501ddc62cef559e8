// Stand-in for RecyclerViewEnhanced's RecyclerTouchListener: swipe a row left to reveal its options, with row, view and option clicks.
package com.nikhilpanju.recyclerviewenhanced;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener, OnActivityTouchListener {

    public interface RecyclerTouchListenerHelper {
        void setOnActivityTouchListener(OnActivityTouchListener listener);
    }

    public interface OnRowClickListener {
        void onRowClicked(int position);

        void onIndependentViewClicked(int independentViewID, int position);
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private final List<Integer> independentViews = new ArrayList<>();
    private final List<Integer> optionViews = new ArrayList<>();
    private final Set<Integer> unSwipeableRows = new HashSet<>();
    private OnRowClickListener rowClickListener;
    private OnSwipeOptionsClickListener swipeOptionsClickListener;
    private int fgViewId = View.NO_ID;
    private int bgViewId = View.NO_ID;

    private float downX;
    private float downY;
    private int touchedPosition = RecyclerView.NO_POSITION;
    private View touchedFg;
    private View touchedBg;
    private float startTranslation;
    private boolean swiping;
    private View openFg;
    private int openPosition = RecyclerView.NO_POSITION;

    public RecyclerTouchListener(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        if (context instanceof RecyclerTouchListenerHelper) {
            ((RecyclerTouchListenerHelper) context).setOnActivityTouchListener(this);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy != 0) {
                    closeOpenRow();
                }
            }
        });
    }

    public RecyclerTouchListener setClickable(OnRowClickListener listener) {
        this.rowClickListener = listener;
        return this;
    }

    /** Views inside a row whose taps are reported on their own through onIndependentViewClicked. */
    public RecyclerTouchListener setIndependentViews(Integer... viewIds) {
        independentViews.clear();
        independentViews.addAll(Arrays.asList(viewIds));
        return this;
    }

    /** The option views revealed by a swipe, reported through onSwipeOptionClicked. */
    public RecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        optionViews.clear();
        optionViews.addAll(Arrays.asList(viewIds));
        return this;
    }

    /** Rows slide their {@code foregroundID} view left by the width of their {@code backgroundID} view. */
    public RecyclerTouchListener setSwipeable(int foregroundID, int backgroundID, OnSwipeOptionsClickListener listener) {
        this.fgViewId = foregroundID;
        this.bgViewId = backgroundID;
        this.swipeOptionsClickListener = listener;
        return this;
    }

    public RecyclerTouchListener setUnSwipeableRows(Integer... rows) {
        unSwipeableRows.clear();
        unSwipeableRows.addAll(Arrays.asList(rows));
        return this;
    }

    @Override
    public void getTouchCoordinates(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && openFg != null && !isHit(recyclerView, ev)) {
            closeOpenRow();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = e.getX();
                downY = e.getY();
                swiping = false;
                View row = rv.findChildViewUnder(e.getX(), e.getY());
                touchedPosition = row != null ? rv.getChildAdapterPosition(row) : RecyclerView.NO_POSITION;
                touchedFg = row != null && fgViewId != View.NO_ID ? row.findViewById(fgViewId) : null;
                touchedBg = row != null && bgViewId != View.NO_ID ? row.findViewById(bgViewId) : null;
                startTranslation = touchedFg != null ? touchedFg.getTranslationX() : 0;
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                if (!swiping && canSwipe() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    if (openFg != null && openFg != touchedFg) {
                        closeOpenRow();
                    }
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return swiping;
            }
            case MotionEvent.ACTION_UP:
                if (!swiping && Math.abs(e.getX() - downX) < touchSlop && Math.abs(e.getY() - downY) < touchSlop) {
                    return handleTap(e);
                }
                return false;
            default:
                return swiping;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!swiping || touchedFg == null || touchedBg == null) {
            return;
        }
        float max = touchedBg.getWidth();
        float translation = Math.max(-max, Math.min(0, startTranslation + e.getX() - downX));
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchedFg.setTranslationX(translation);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // This stub decides only by distance, past half the option width; the library also
                // opens or closes a row on a fast fling measured with a velocity tracker.
                if (translation < -max / 2) {
                    touchedFg.animate().translationX(-max).setDuration(150).start();
                    openFg = touchedFg;
                    openPosition = touchedPosition;
                } else {
                    touchedFg.animate().translationX(0).setDuration(150).start();
                    if (openFg == touchedFg) {
                        openFg = null;
                        openPosition = RecyclerView.NO_POSITION;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean canSwipe() {
        return touchedFg != null && touchedBg != null && touchedPosition != RecyclerView.NO_POSITION
                && !unSwipeableRows.contains(touchedPosition);
    }

    /** Reports a tap; true when it was taken here (an option tap or a tap that closed an open row). */
    private boolean handleTap(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (openFg != null) {
            if (row != null && touchedPosition == openPosition && swipeOptionsClickListener != null) {
                for (int id : optionViews) {
                    View option = row.findViewById(id);
                    if (option != null && isHit(option, e)) {
                        swipeOptionsClickListener.onSwipeOptionClicked(id, openPosition);
                        break;
                    }
                }
            }
            closeOpenRow();
            return true;
        }
        if (row == null || touchedPosition == RecyclerView.NO_POSITION || rowClickListener == null) {
            return false;
        }
        for (int id : independentViews) {
            View view = row.findViewById(id);
            if (view != null && isHit(view, e)) {
                rowClickListener.onIndependentViewClicked(id, touchedPosition);
                return false;
            }
        }
        rowClickListener.onRowClicked(touchedPosition);
        return false;
    }

    private void closeOpenRow() {
        if (openFg != null) {
            openFg.animate().translationX(0).setDuration(150).start();
            openFg = null;
            openPosition = RecyclerView.NO_POSITION;
        }
    }

    private static boolean isHit(View view, MotionEvent e) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = e.getRawX();
        float y = e.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
