package com.jalsazo.smartglasses.zxing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.Result;

/**
 * Reads preview frames off the main thread. Each frame the camera hands over is decoded inside
 * the scanning square; the outcome goes to the screen's handler as {@link #MSG_SUCCEEDED} (obj is
 * the Result) or {@link #MSG_FAILED}.
 */
class DecodeThread {
    static final int MSG_DECODE = 1;
    static final int MSG_SUCCEEDED = 2;
    static final int MSG_FAILED = 3;

    private final HandlerThread thread = new HandlerThread("qr-decode");
    private final Handler handler;

    DecodeThread(final DecodeInterface screen) {
        thread.start();
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Other message kinds return false, so the Handler falls back to its own
                // handleMessage and nothing is decoded.
                if (msg.what != MSG_DECODE) {
                    return false;
                }
                CameraManager cameraManager = screen.getCameraManager();
                // arg1 and arg2 are the frame's width and height. Without a camera manager the
                // rect is null and the whole frame is searched.
                Result result = QrCodeUtils.decode((byte[]) msg.obj, msg.arg1, msg.arg2,
                        cameraManager != null ? cameraManager.getFramingRectInPreview() : null);
                // When the screen has no handler at this moment, the outcome is dropped.
                Handler target = screen.getHandler();
                if (target != null) {
                    if (result != null) {
                        target.obtainMessage(MSG_SUCCEEDED, result).sendToTarget();
                    } else {
                        target.sendEmptyMessage(MSG_FAILED);
                    }
                }
                return true;
            }
        });
    }

    Handler getHandler() {
        return handler;
    }

    void quit() {
        // Frames still queued are dropped. A decode already running finishes and may still post
        // its outcome.
        handler.removeCallbacksAndMessages(null);
        thread.quit();
    }
}
