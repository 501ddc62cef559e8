package com.jalsazo.smartglasses.zxing;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera into a preview surface, hands single preview frames to a handler and
 * knows where the scanning frame lies, both on the surface and in the camera's own frame.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    private final Activity activity;
    private final int marginTop;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    private int viewWidth;
    private int viewHeight;
    private int rotation;
    private boolean previewing;

    /**
     * @param marginTop distance of the scanning frame from the top of the preview surface, in
     *                  pixels; a negative value centres the frame.
     */
    public CameraManager(Activity activity, int marginTop) {
        this.activity = activity;
        this.marginTop = marginTop;
    }

    /** Opens the back camera and shows its preview on {@code holder}, a surface of the given size. */
    public synchronized void openDriver(SurfaceHolder holder, int surfaceWidth, int surfaceHeight) throws IOException {
        if (camera != null) {
            return;
        }
        // Camera 0 is used when no back-facing camera is found.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        // Reloads the info of the chosen camera, since the loop may have ended on another one.
        Camera.getCameraInfo(cameraId, info);
        Camera opened = Camera.open(cameraId);
        if (opened == null) {
            throw new IOException("no camera");
        }
        try {
            // The view size and rotation must be set before choosePreviewSize, which reads both.
            viewWidth = surfaceWidth;
            viewHeight = surfaceHeight;
            // For a sensor at 90 degrees on an upright display: (90 - 0 + 360) % 360 = 90; turned
            // to 90 the result is 0.
            rotation = (info.orientation - displayDegrees() + 360) % 360;
            opened.setDisplayOrientation(rotation);
            Camera.Parameters parameters = opened.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when the camera lists it; otherwise the default focus
            // mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            opened.setParameters(parameters);
            // Read back the size the camera actually accepted, since it may differ from the one
            // asked for.
            Camera.Size actual = opened.getParameters().getPreviewSize();
            previewWidth = actual.width;
            previewHeight = actual.height;
            opened.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            // On any failure the camera is released and camera stays null, so isOpen stays false.
            opened.release();
            throw e;
        }
        // Assigned only after setup succeeds.
        camera = opened;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clears a pending one-shot callback so no frame is delivered after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Sends the next preview frame to {@code handler} as message {@code what}: obj is the NV21
     * data, arg1 and arg2 the frame's width and height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // Does nothing when closed or not previewing; each call delivers at most one frame.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    handler.obtainMessage(what, previewWidth, previewHeight, data).sendToTarget();
                }
            });
        }
    }

    /** The scanning square on the preview surface, or null before the camera is open. */
    public synchronized Rect getFramingRect() {
        // Until openDriver has set the view size there is no frame.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }
        // The square is 5/8 of the shorter side: on 1080x1920 the side is 675 and left is 202.
        int side = Math.min(viewWidth, viewHeight) * 5 / 8;
        int left = (viewWidth - side) / 2;
        // A given top margin is capped so the square never runs off the bottom; a negative margin
        // centres it.
        int top = marginTop >= 0 ? Math.min(marginTop, viewHeight - side) : (viewHeight - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** The scanning square in the camera frame's own coordinates, undoing the display rotation. */
    public synchronized Rect getFramingRectInPreview() {
        Rect frame = getFramingRect();
        if (frame == null || previewWidth <= 0 || previewHeight <= 0) {
            return null;
        }
        // At 90 or 270 degrees the camera frame is turned sideways to the view, so width and
        // height swap when scaling.
        boolean sideways = rotation == 90 || rotation == 270;
        // With preview 1920x1080, view 1080x1920 and rotation 90, sx = 1080/1080 and sy =
        // 1920/1920, both 1.
        float sx = (sideways ? previewHeight : previewWidth) / (float) viewWidth;
        float sy = (sideways ? previewWidth : previewHeight) / (float) viewHeight;
        int l = (int) (frame.left * sx);
        int t = (int) (frame.top * sy);
        int r = (int) (frame.right * sx);
        int b = (int) (frame.bottom * sy);
        switch (rotation) {
            case 90:
                // Undoes a 90-degree turn: the view's top becomes the frame's left, and its right
                // edge is mirrored against the frame height.
                return new Rect(t, previewHeight - r, b, previewHeight - l);
            case 180:
                return new Rect(previewWidth - r, previewHeight - b, previewWidth - l, previewHeight - t);
            case 270:
                return new Rect(previewWidth - b, l, previewWidth - t, r);
            default:
                return new Rect(l, t, r, b);
        }
    }

    private int displayDegrees() {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The largest supported size (up to 1920 wide) whose shape is closest to the surface's. */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        // With no sizes or no view size the camera keeps its default preview size.
        if (sizes == null || sizes.isEmpty() || viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }
        boolean sideways = rotation == 90 || rotation == 270;
        // Sideways, a 1080x1920 view wants a 1920/1080, about 1.78, camera shape.
        float wanted = sideways ? viewHeight / (float) viewWidth : viewWidth / (float) viewHeight;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Sizes wider than 1920 pixels are never chosen.
            if (size.width > 1920) {
                continue;
            }
            float diff = Math.abs(size.width / (float) size.height - wanted);
            // Shapes within 0.01 of the best count as equal, and then the larger area wins.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        // If every size is wider than 1920 pixels, the first listed size is used.
        return best != null ? best : sizes.get(0);
    }
}
