/*
 * Runs the scanning screen's life cycle. Once the preview surface exists and the camera opens, it
 * starts the preview and asks for one frame at a time for the decode thread. The main-thread
 * handler loops on results: it requests another frame after each failure and finishes with the
 * decoded text on the first success. Pausing stops the loop, quits the decode thread and releases
 * the camera, and resuming builds a new CameraManager and starts over.
 */
package com.jalsazo.smartglasses.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.calnovia.iwherego.R;
import com.google.zxing.Result;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Scans a QR code with the back camera. Each preview frame is decoded until one holds a code;
 * its text then goes back as the result under "name". Unless the caller passed "type" 1, the text
 * is also posted as a {@link ScanIwcodeEvent}.
 */
public class CaptureActivity extends Activity implements DecodeInterface, SurfaceHolder.Callback {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_RESULT = "name";
    private static final int TYPE_RETURN_RESULT = 1;

    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private CameraManager cameraManager;
    private DecodeThread decodeThread;
    private boolean hasSurface;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // MSG_SUCCEEDED carries the decoded Result in obj; no bitmap is passed on.
            if (msg.what == DecodeThread.MSG_SUCCEEDED) {
                handleDecode((Result) msg.obj, null, 1f);
            } else if (msg.what == DecodeThread.MSG_FAILED) {
                // Each failed frame asks for exactly one more, so only one frame is in flight at a
                // time.
                requestFrame();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Made anew on each resume, since onPause releases the camera held by the previous one.
        cameraManager = new CameraManager(this, getMarginTop());
        viewfinderView.setCameraManager(cameraManager);
        SurfaceHolder holder = surfaceView.getHolder();
        // When the surface already exists the camera opens now; otherwise opening waits for
        // surfaceCreated.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Pending results are dropped first, so a late success or failure cannot finish the screen
        // or request frames from a closed camera.
        handler.removeCallbacksAndMessages(null);
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        cameraManager.closeDriver();
        // While the surface exists the callback stays registered, so surfaceDestroyed can still
        // clear hasSurface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        if (cameraManager.isOpen()) {
            return;
        }
        int width = surfaceView.getWidth();
        int height = surfaceView.getHeight();
        // Before layout the view reports a zero size, so the surface frame's size is used instead.
        if (width <= 0 || height <= 0) {
            Rect frame = holder.getSurfaceFrame();
            width = frame.width();
            height = frame.height();
        }
        try {
            cameraManager.openDriver(holder, width, height);
        } catch (IOException | RuntimeException e) {
            // Any failure to open the camera shows a short message and ends the screen with
            // RESULT_CANCELED.
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The preview must run before requestFrame, because CameraManager hands out frames only
        // while previewing. The decodeThread must also exist first, because requestFrame does
        // nothing without it.
        cameraManager.startPreview();
        decodeThread = new DecodeThread(this);
        drawViewfinder();
        requestFrame();
    }

    private void requestFrame() {
        if (decodeThread != null) {
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DecodeThread.MSG_DECODE);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps a second surfaceCreated from opening the camera again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /** Returns the decoded text to the caller, and posts it as an event unless "type" is 1. */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        String text = rawResult.getText();
        // With no "type" extra the default 0 applies, so the event is posted; only type 1 skips
        // it.
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) != TYPE_RETURN_RESULT) {
            EventBus.getDefault().post(new ScanIwcodeEvent(text));
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, text);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The scanning square sits 100dp below the top of the preview. */
    @Override
    public int getMarginTop() {
        // At a density of 3 this gives 300 pixels.
        return (int) (100 * getResources().getDisplayMetrics().density);
    }
}
