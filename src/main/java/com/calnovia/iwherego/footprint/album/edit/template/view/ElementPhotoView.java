/*
 * A PhotoView that loads an album photo at a requested size and stores one zoom/pan matrix per
 * photo path in MatrixInfoUtil, then restores it. Passing the same photo again to setImagePath
 * keeps the bitmap and only reapplies the stored matrix. A new photo is loaded first, and the
 * matrix is applied once the bitmap arrives. Matrix changes are saved only after the first global
 * layout, and only while the view is editable and the path is usable.
 */
package com.calnovia.iwherego.footprint.album.edit.template.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.footprint.album.edit.model.MatrixInfoUtil;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.GlideUtil;

import java.util.Objects;

/**
 * PhotoView
 */
public class ElementPhotoView extends PhotoView {
    /**
     * Path of the current photo, used as the key for stored matrices.
     */
    private String localPath;
    /**
     * Stays false until the first global layout, so matrix changes made while the view is first
     * laid out are not saved.
     */
    private boolean recordMatrixEnable;
    private boolean editable;
    private Photo photo;

    public ElementPhotoView(Context context) {
        super(context);

        setScaleType(ImageView.ScaleType.CENTER_CROP);
        getViewTreeObserver().addOnGlobalLayoutListener(mListener);
    }

    public void setImagePath(final Photo photo, int desireWidth, int desireHeight, boolean entitable){
        // Objects.equals also treats two nulls as the same photo, so that case too only reapplies
        // the matrix.
        if(Objects.equals(this.photo, photo)){
            //图片没有变化，需要更新Matrix
            updateMatrix();
        }else{
            this.photo = photo;
            localPath = PhotoUrlUtil.getPhotoUrl(photo);
            // A path that PhotoUrlUtil marks as an error never becomes editable, even when the
            // caller asks for it.
            setEditable(entitable && !PhotoUrlUtil.isErrorPath(localPath));
            GlideUtil.loadBitmap(getContext(), localPath, desireWidth, desireHeight, new GlideUtil.BitmapLoader() {
                @Override
                public void onResourceReady(Bitmap resource) {
                    setImageBitmap(resource);
                    // The stored matrix is applied only after the new bitmap is set, so it applies
                    // to that bitmap.
                    updateMatrix();
                }
            });
        }
    }

    public void setEditable(boolean editable){
        this.editable = editable;
        setZoomable(editable);
        if(editable){
            setOnMatrixChangeListener(mMatrixChangeListener);
        }else{
            setOnMatrixChangeListener(null);
        }
    }

    private final OnMatrixChangedListener mMatrixChangeListener = new OnMatrixChangedListener() {
        @Override
        public void onMatrixChanged(RectF rect) {
            // Each condition must hold before anything is stored: editable, laid out, and a
            // non-empty, non-error path. After storing, the photo's id is passed to
            // PhotoUrlUtil.setUrlUnavailableForId.
            if(editable && recordMatrixEnable && !TextUtils.isEmpty(localPath) && !PhotoUrlUtil.isErrorPath(localPath)){
                MatrixInfoUtil.getInstance().putMatrixInfo(getWidth(),getHeight(),getImageMatrix(),localPath);
                L.d(hashCode()+":putMatrixInfo--"+getImageMatrix().toString());
                if(photo != null){
                    PhotoUrlUtil.setUrlUnavailableForId(photo.getPhotoId());
                }
            }
        }
    };

    private final ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            recordMatrixEnable = true;
            // The listener removes itself, so it runs only once per view.
            getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
            updateMatrix();
        }
    };

    private void updateMatrix(){
        if(!TextUtils.isEmpty(localPath)&&!PhotoUrlUtil.isErrorPath(localPath)){
            MatrixInfoUtil.MatrixInfo matrixInfo = MatrixInfoUtil.getInstance().get(localPath);
            Matrix matrixTemp = null;
            if(matrixInfo != null && matrixInfo.getMatrix() != null){
                // The cached matrix is copied, so later changes to the view's matrix cannot change
                // the cached one.
                matrixTemp = new Matrix(matrixInfo.getMatrix());
            }
        if(matrixTemp != null){
            L.d(hashCode()+":应用Matrix--"+matrixTemp.toString());
            setImageMatrix(matrixTemp);
        }
        }
    }
}
