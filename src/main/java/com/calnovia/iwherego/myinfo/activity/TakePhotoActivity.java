/*
 * Holds at most one Camera at a time. onResume opens it, onPause releases it, and switching faces
 * releases it and reopens it with the other id. The preview starts in openCamera if the surface
 * already exists, or else in surfaceCreated. A shot is written as a JPEG to the app's external
 * files dir, or to internal files if that is unavailable, and shown in place of the preview.
 * Retake deletes it; use returns its path. flashOn carries the flash choice across reopenings.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The in-app camera: a preview, a shutter, flash and front/back switch; the picture taken can be
 * retaken or used, and is then returned as a file path under RESULT_IMG_SRC.
 */
public class TakePhotoActivity extends AppBaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    public static final String RESULT_IMG_SRC = "RESULT_IMG_SRC";

    /**
     * Null while closed or after a failed open. Every use checks it.
     */
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean flashOn;
    private SurfaceHolder holder;
    private File photoFile;
    private View rlTake;
    private View rlRetake;
    private ImageView ivShowImg;
    private ImageView ivFlash;
    /**
     * Set while a capture is pending, so a second takePicture is not issued before the first
     * callback.
     */
    private boolean capturing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        SurfaceView preview = new SurfaceView(this);
        // Index 0 puts the preview beneath the layout's existing children.
        frameLayout.addView(preview, 0);
        holder = preview.getHolder();
        holder.addCallback(this);
        rlTake = findViewById(R.id.rl_take);
        rlRetake = findViewById(R.id.rl_retake);
        ivShowImg = (ImageView) findViewById(R.id.iv_show_img);
        ivFlash = (ImageView) findViewById(R.id.iv_flash);
        for (int id : new int[]{R.id.iv_back, R.id.iv_flash, R.id.iv_switch_photo, R.id.iv_take, R.id.tv_retake, R.id.tv_use}) {
            findViewById(id).setOnClickListener(this);
        }
        showTaking(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_flash:
                flashOn = !flashOn;
                ivFlash.setSelected(flashOn);
                // The mode is applied to the open camera at once, and openCamera applies it again
                // after any reopen.
                applyFlash();
                break;
            case R.id.iv_switch_photo:
                cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                        ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                // The held camera must be released first, because openCamera returns early while
                // one is open.
                releaseCamera();
                openCamera();
                break;
            case R.id.iv_take:
                takePicture();
                break;
            case R.id.tv_retake:
                // The rejected file is deleted, and the preview is restarted because taking a
                // picture stops it.
                if (photoFile != null) photoFile.delete();
                photoFile = null;
                showTaking(true);
                if (camera != null) camera.startPreview();
                break;
            case R.id.tv_use:
                // Does nothing until a picture has been saved.
                if (photoFile != null) {
                    setResult(RESULT_OK, new Intent().putExtra(RESULT_IMG_SRC, photoFile.getAbsolutePath()));
                    finish();
                }
                break;
        }
    }

    private void takePicture() {
        if (camera == null) {
            ToastUtil.showToastShort("相机不可用");
            return;
        }
        // A second tap while a capture is pending is ignored.
        if (capturing) return;
        capturing = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // Cleared first, so a failed save still allows a new shot.
                capturing = false;
                File dir = getExternalFilesDir(null);
                if (dir == null) dir = getFilesDir();
                // The file is named after the current time in milliseconds.
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data == null ? new byte[0] : data);
                } catch (IOException e) {
                    ToastUtil.showToastShort("保存照片失败");
                    return;
                }
                photoFile = file;
                ivShowImg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                showTaking(false);
            }
        });
    }

    private void showTaking(boolean taking) {
        rlTake.setVisibility(taking ? View.VISIBLE : View.GONE);
        rlRetake.setVisibility(taking ? View.GONE : View.VISIBLE);
        ivShowImg.setVisibility(taking ? View.GONE : View.VISIBLE);
    }

    private void openCamera() {
        // Returns early so a second call while a camera is held does not open another one.
        if (camera != null) return;
        try {
            camera = Camera.open(cameraId);
            applyFlash();
            // Before surfaceCreated the surface is not valid; in that case surfaceCreated attaches
            // the preview instead.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            // Leaves camera null, so takePicture reports the camera as unavailable.
            camera = null;
        }
    }

    private void applyFlash() {
        if (camera == null) return;
        try {
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
        } catch (RuntimeException ignored) {
            // no flash on this camera
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Reset so that a capture still pending when the camera closed does not block the next
        // shot.
        capturing = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // When the camera opened before the surface existed, this is where its preview starts.
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException ignored) {
            // the preview stays blank
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Stops drawing to a surface that is going away. The camera itself is released only in
        // onPause.
        if (camera != null) camera.stopPreview();
    }
}
