/*
 * Draws a scanning overlay from the framing rectangle that the CameraManager reports: it dims the
 * view outside that rectangle, puts bracket marks on its corners and draws a moving horizontal
 * line inside it. Each onDraw schedules a redraw of just the rectangle's region, so the line keeps
 * stepping down while a rectangle exists. Until setCameraManager supplies a manager whose
 * getFramingRect is non-null, onDraw draws nothing and schedules nothing, so the drawing only
 * starts again after an invalidate.
 */
package com.jalsazo.smartglasses.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lies over the camera preview: darkens everything outside the scanning square, marks its
 * corners and sweeps a line down it while scanning.
 */
public class ViewfinderView extends View {
    /**
     * Milliseconds between the redraws that onDraw posts for itself; 16 ms gives roughly 60 steps
     * of the line per second.
     */
    private static final long FRAME_DELAY = 16;

    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint();
    private final Paint laserPaint = new Paint();
    /**
     * Pixels per dp, which scales the corner length, bar thickness, line height and line step
     * below.
     */
    private final float density;
    private CameraManager cameraManager;
    /**
     * Distance of the line below frame.top, kept in the range [0, frame height) by the wrap in
     * onDraw.
     */
    private int laserOffset;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x99000000);
        cornerPaint.setColor(0xFF00C853);
        laserPaint.setColor(0xFF00C853);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    /** Draws the frame again, for instance once the camera is open. */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = cameraManager != null ? cameraManager.getFramingRect() : null;
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The four mask rectangles (above, left, right, below) do not overlap, so each pixel
        // outside the frame is painted exactly once.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        // Each corner is two bars that share the corner point, one horizontal and one vertical,
        // each 20 dp long and 4 dp thick.
        float length = 20 * density;
        float thick = 4 * density;
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, cornerPaint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, cornerPaint);

        // Steps 3 dp per frame and wraps at the frame height; Math.max avoids a modulo by zero for
        // an empty frame. With density 2 and a 500 px frame, the offset goes 6, 12, ..., 498, then
        // (498 + 6) % 500 = 4.
        laserOffset = (laserOffset + (int) (3 * density)) % Math.max(1, frame.height());
        float y = frame.top + laserOffset;
        // Inset by the bar thickness on both sides so the line stays between the vertical corner
        // bars.
        canvas.drawRect(frame.left + thick, y, frame.right - thick, y + 2 * density, laserPaint);
        postInvalidateDelayed(FRAME_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
