/*
 * Shows one digital album node read-only, reusing the node editing view's layout: a cover taken
 * from the first photo (or a placeholder image when there are none), the point's title and the
 * photo count. Data may arrive before or after the views exist. setData stores it and renders at
 * once only when the views are already inflated; otherwise onViewInflated renders it later.
 */
package com.calnovia.iwherego.footprint.album.detail.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.config.Const;
import com.calnovia.iwherego.footprint.album.bean.AlbumDetail;
import com.calnovia.iwherego.footprint.album.edit.digital.view.NodeEditView;
import com.calnovia.iwherego.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class DigitalNodeDetailView extends NodeEditView {
    /**
     * Held so that onViewInflated can render data that was set before inflation; while it is null
     * nothing is drawn.
     */
    private AlbumDetail.DigitalDetail digitalDetail;
    public DigitalNodeDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onViewInflated() {
        if (digitalDetail != null) {
            List<AlbumDetail.PhotoDetail> photos = digitalDetail.getPhotos();
            if (!ParamChecker.isEmpty(photos)) {
                AlbumDetail.PhotoDetail photoDetail = photos.get(0);
                GlideUtil.load(mCover, photoDetail.getPhotoUrl());
            }else {
                GlideUtil.load(mCover, Const.PATH_IMG_NONE);
            }
            mPhotoInfo.setText(digitalDetail.getPointNameTitle());
            // A null photo list is shown as a count of 0.
            mImageCount.setText(String.valueOf(photos==null?0:photos.size()));
        }
    }

    public void setData(AlbumDetail.DigitalDetail digitalDetail) {
        this.digitalDetail = digitalDetail;
        if (isViewInflated()) {
            onViewInflated();
        }
    }

    /**
     * Never returns null: a missing detail or a missing photo list yields a new empty list.
     */
    public List<AlbumDetail.PhotoDetail>getPhotos(){
        List<AlbumDetail.PhotoDetail> list;
        if (digitalDetail==null){
            list=new ArrayList<>();
        }else {
            list = digitalDetail.getPhotos();
            if (list==null){
                list = new ArrayList<>();
            }
        }
        return list;
    }
}
