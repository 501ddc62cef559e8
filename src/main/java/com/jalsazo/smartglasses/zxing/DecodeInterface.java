/*
 * Contract a host screen implements so scanning code can reach its activity, camera, viewfinder
 * and handler, and receive each decoded result with the captured bitmap.
 */
package com.jalsazo.smartglasses.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

public interface DecodeInterface {

    Activity getContext();

    CameraManager getCameraManager();

    ViewfinderView getViewfinderView();

    Handler getHandler();

    void drawViewfinder();

    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    int getMarginTop();
}
