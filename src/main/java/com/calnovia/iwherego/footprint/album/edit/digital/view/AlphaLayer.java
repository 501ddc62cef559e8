/*
 * A translucent overlay that darkens its whole area except the rectangles of a set of target
 * views, and treats taps only on the darkened part as clicks. setAlphaView stores the targets and
 * either builds the darkened region at once or waits for a layout pass on the first target.
 * assignmentBoundaryPath turns each target's screen rectangle into this view's coordinates and
 * subtracts it from mainRegion, and onDraw fills that region's outline. The same mainRegion
 * decides touches: a DOWN inside it claims the gesture, and the UP becomes a click only when it is
 * short, barely moved and still inside. The layer hides itself after its first layout, so show
 * must be called to display it.
 */
package com.calnovia.iwherego.footprint.album.edit.digital.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

public class AlphaLayer extends View implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final boolean DEBUG = false;
    /**
     * Read once when the class loads; an UP that arrives longer than this after its DOWN is not
     * treated as a click.
     */
    private static final long LONG_PRESS_DURATION = ViewConfiguration.getLongPressTimeout();

    private Paint paint = new Paint();
    /**
     * Targets whose bounds become holes; kept so that show and mListener can rebuild the region
     * later.
     */
    private View[] views;
    /**
     * Stays null until a region has been built, so onDraw draws nothing before that.
     */
    private Path boundaryPath;
    private int scaledTouchSlop;
    private boolean showing;

    private Point downPoint = new Point();
    private Point upPoint = new Point();
    /**
     * The darkened area in this view's coordinates, and also the only area that takes touches;
     * while it is still empty, pointInValidArea is false for every point.
     */
    private Region mainRegion = new Region();
    private long lastDownTime;

    public AlphaLayer(Context context) {
        super(context);
        init();
    }

    public AlphaLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        log("onDraw layer");
        if (boundaryPath != null) {
            // Alpha 0x88 gives black at a little over half opacity, so the content beneath stays
            // visible through the overlay.
            paint.setColor(Color.parseColor("#88000000"));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(boundaryPath, paint);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        log("show alpha layer");
        showing = true;
        setVisibility(VISIBLE);
        // A zero width means this layer has not been laid out yet, so the hole cannot be cut;
        // setAlphaView is retried, and it waits for layout while this layer or the first target
        // view has no width.
        if (getWidth() == 0) {
            setAlphaView(views);
        }
        invalidate();
    }

    public void dismiss() {
        log("dismiss alpha layer");
        showing = false;
        setVisibility(GONE);
        invalidate();
    }

    public void setAlphaView(View... views) {
        log("setAlphaView");
        if (views != null) {
            this.views = views;
            // This layer's width and the first view's width decide whether layout has happened;
            // an empty array throws here.
            View view = views[0];
            int width = view.getWidth();

            // If either width is still zero, the rectangles would be wrong, so the work is handed
            // to mListener on the first target's tree observer, which fires on the next layout.
            if (width == 0 || getWidth() == 0) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
            } else {
                assignmentBoundaryPath(views);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consume = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                log("onTouchEvent:down");
                // The down time and point are kept for the tap tests on ACTION_UP.
                lastDownTime = System.currentTimeMillis();
                downPoint.set((int) event.getX(), (int) event.getY());
                // Returning false on DOWN means no later events of this gesture reach this view,
                // so touches on the holes or while hidden fall through to the views beneath.
                if (isShowing() && pointInValidArea(downPoint)) {
                    log("is my event,cost touch event");
                    consume = true;
                } else {
                    consume = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                log("onTouchEvent:up");
                upPoint.set((int) event.getX(), (int) event.getY());
                // Example: DOWN at (10,10) and UP at (13,14) gives a distance of 5, which stays a
                // tap when the slop is 8 px.
                boolean isScroll = getDistance(downPoint, upPoint) > scaledTouchSlop;
                boolean isLongPress = System.currentTimeMillis() - lastDownTime > LONG_PRESS_DURATION;
                boolean isInValidArea = pointInValidArea(upPoint);
                if (!isScroll && !isLongPress && isInValidArea && isShowing()) {
                    log("is my event,can perform click");
                    // The result of performClick decides consumption, so a click listener set on
                    // this layer runs here.
                    consume = performClick();
                } else {
                    consume = false;
                }
                break;
            default:
                // MOVE and CANCEL return false; whether the gesture belongs to this view was
                // already settled on DOWN.
                consume = false;
                break;
        }
        return consume;
    }


    public double getDistance(Point startP, Point endP) {
        int lon1 = Math.abs(startP.x - endP.x);
        int lat1 = Math.abs(startP.y - endP.y);
        double distance = Math.hypot(lon1, lat1);
        return distance;
    }

    @Override
    public void onGlobalLayout() {
        // Runs only after the first layout, because it unregisters itself; from then on visibility
        // changes only through show and dismiss.
        setVisibility(GONE);
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    private void init() {
        scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void assignmentBoundaryPath(View[] views) {
        log("assignmentBoundaryPath");
        // Start from the whole view, then cut out each target.
        mainRegion.set(0, 0, getWidth(), getHeight());
        int[] mySelfLocation = new int[2];
        getLocationOnScreen(mySelfLocation);
        for (View v : views) {
            Rect r = new Rect();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Example: layer at screen (0,100) and a 40x30 target at (20,150) give the local
            // rectangle (20,50,60,80).
            r.set(location[0] - mySelfLocation[0], location[1] - mySelfLocation[1],
                    location[0] + v.getWidth() - mySelfLocation[0], location[1] + v.getHeight() - mySelfLocation[1]);
            // DIFFERENCE removes the target's area; overlapping targets simply remove the same
            // pixels twice, and parts outside this view have no effect.
            mainRegion.op(r, Region.Op.DIFFERENCE);
        }
        // The outline includes the contours of the holes, so filling it leaves the targets
        // uncovered.
        boundaryPath = mainRegion.getBoundaryPath();
        invalidate();
    }

    private boolean pointInValidArea(Point p) {
        return p != null && mainRegion.contains(p.x, p.y);
    }

    private void log(String s) {}

    /**
     * A one-shot listener added by setAlphaView; it uses whatever views holds when the layout
     * fires and then removes itself from the first target's observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            assignmentBoundaryPath(views);
            views[0].getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };
}
