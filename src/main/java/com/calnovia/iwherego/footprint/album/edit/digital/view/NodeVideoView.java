/*
 * Shows a node's photos as a swiping Banner carousel, built once the frame has its size and
 * refreshed from a NodeEditView source. When the source is a DigitalNodeDetailView its PhotoDetail
 * list is used; any other source gives Photo objects mapped from its transfer mapping. After show
 * or update at most one of the two lists is non-null, and updateUI renders whichever is non-empty
 * or else a single placeholder page. Calls made before the first layout only store the list, and
 * onGlobalLayout renders it once the banner exists.
 */
package com.calnovia.iwherego.footprint.album.edit.digital.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.album.bean.AlbumDetail;
import com.calnovia.iwherego.footprint.album.bean.local.TransferMapping;
import com.calnovia.iwherego.footprint.album.detail.view.DigitalNodeDetailView;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.GlideUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Listens for one global layout pass so the inflated content can take the frame's measured width
 * and height.
 */
public class NodeVideoView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private Banner mBanner;
    /**
     * Photos taken from a DigitalNodeDetailView source; set to null whenever mNodeEditViewPhotos
     * is filled.
     */
    private List<AlbumDetail.PhotoDetail> mDigitalNodeDetailPhotos;
    /**
     * Photos mapped from a non-detail source's transfer mapping; set to null whenever
     * mDigitalNodeDetailPhotos is filled.
     */
    private List<Photo> mNodeEditViewPhotos;
    /**
     * Source passed to the last show call; update reads the photos from it again.
     */
    private NodeEditView nodeEditView;

    public NodeVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Registered in the constructor so inflation waits until getWidth and getHeight hold real
        // values.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // The child is added with the frame's current width and height as its layout size, which
        // is why this runs only after layout.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_node_video, this, false), getWidth(), getHeight());
        mBanner = (Banner) findViewById(R.id.banner);
        // Removed at once so later layout passes don't inflate and add another copy of the layout.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // If neither show nor update has stored photos yet, the banner is left unstarted until one
        // of them runs.
        if (!ParamChecker.isEmpty(mNodeEditViewPhotos)){
            updateUI();
        }else if (!ParamChecker.isEmpty(mDigitalNodeDetailPhotos)){
            updateUI();
        }

    }

    /**
     * Unlike update, show restarts the banner even when the photos match the ones already shown.
     */
    public void show(NodeEditView nodeEditView){
        this.nodeEditView = nodeEditView;
        if (nodeEditView instanceof DigitalNodeDetailView){
            mDigitalNodeDetailPhotos = ((DigitalNodeDetailView) nodeEditView).getPhotos();
            mNodeEditViewPhotos = null;
            updateUI();
        }else {
            mNodeEditViewPhotos = TransferMapping.getPhotoFromIds(nodeEditView.getTransferMapping());
            mDigitalNodeDetailPhotos = null;
            updateUI();
        }
    }

    /**
     * Restarts the banner only when the newly read list differs from the stored one by
     * Objects.equals, so a source whose photos are unchanged costs no reload; with no source set,
     * both lists are cleared and the placeholder is shown.
     */
    public void update(){
        if (nodeEditView == null){
            mDigitalNodeDetailPhotos = null;
            mNodeEditViewPhotos = null;
            updateUI();
        }else if (nodeEditView instanceof DigitalNodeDetailView){
            List<AlbumDetail.PhotoDetail> photos = ((DigitalNodeDetailView) nodeEditView).getPhotos();
            // Objects.equals accepts null on either side, and List equality compares elements in
            // order, so a new list with the same photos counts as unchanged.
            if (!Objects.equals(photos,mDigitalNodeDetailPhotos)){
                mDigitalNodeDetailPhotos = photos;
                mNodeEditViewPhotos = null;
                updateUI();
            }
        }else {
            List<Photo> photoFromIds = TransferMapping.getPhotoFromIds(nodeEditView.getTransferMapping());
            if (!Objects.equals(mNodeEditViewPhotos,photoFromIds)){
                mNodeEditViewPhotos = photoFromIds;
                mDigitalNodeDetailPhotos = null;
                updateUI();
            }
        }


    }

    /**
     * Before onGlobalLayout mBanner is still null, so this returns early and the stored lists are
     * applied later from onGlobalLayout.
     */
    private void updateUI() {
        if (mBanner == null){
            L.v("display on video view return");
            return;
        }
        L.v("display on video view");
        // The Photo list is checked first; each branch installs a loader that only handles its own
        // item type.
        if (!ParamChecker.isEmpty(mNodeEditViewPhotos)){
            mBanner.setImages(mNodeEditViewPhotos)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            if (path != null && path instanceof Photo){
                                // A Photo is turned into a loadable URL by PhotoUrlUtil, while
                                // PhotoDetail carries its URL directly.
                                GlideUtil.load(imageView, PhotoUrlUtil.getPhotoUrl((Photo) path));
                            }
                        }
                    })
                    .setBannerStyle(1)
                    .start();
        }else if (!ParamChecker.isEmpty(mDigitalNodeDetailPhotos)){
            mBanner.setImages(mDigitalNodeDetailPhotos)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            if (path != null && path instanceof AlbumDetail.PhotoDetail){
                                GlideUtil.load(imageView,((AlbumDetail.PhotoDetail) path).getPhotoUrl());
                            }
                        }
                    })
                    .setBannerStyle(1)
                    .start();
        }
        else {
            // A one-element list gives the banner exactly one page; its loader ignores the item
            // and always draws the ic_img_none drawable.
            mBanner.setImages(Collections.singletonList(Photo.EMPTY_PHOTO))
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            GlideUtil.load(imageView,R.drawable.ic_img_none);
                        }
                    })
                    .setBannerStyle(0)
                    .start();
        }

    }
}
