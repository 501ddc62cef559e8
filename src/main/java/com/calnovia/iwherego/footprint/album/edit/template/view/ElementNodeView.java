/*
 * Shows one photo slot of an album page template: a zoomable photo that fills the frame, an
 * optional caption on a coloured strip, and a change-photo button at the top-right corner.
 * applyPageData reads mElement and the fixed size that adjustPosition computes, so applyElement
 * must run first. When the view is editable, tapping the button caches the page's footprint node
 * under a page/element key, opens the photo editor and registers this view on the EventBus. The
 * matching EditEndEvent brings back a Photo, which is shown, cached and written into the
 * ElementUtil parameters before the view unregisters. Detaching the view from the window also
 * removes the registration.
 */
package com.calnovia.iwherego.footprint.album.edit.template.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovia.baseres.utils.FontUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.album.bean.EmptyNodeSet;
import com.calnovia.iwherego.footprint.album.bean.SubmitTrack;
import com.calnovia.iwherego.footprint.album.bean.local.BusEvent;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.bean.style.PhotoTitleElement;
import com.calnovia.iwherego.footprint.album.edit.template.EditCacheUtil;
import com.calnovia.iwherego.footprint.album.edit.template.EditPhotoActivity;
import com.calnovia.iwherego.footprint.album.edit.template.ElementUtil;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditEndEvent;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditStartEvent;
import com.calnovia.iwherego.footprint.common.FootprintCacheUtil;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.GlideUtil;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 节点视图
 */
public class ElementNodeView extends FrameLayout implements BaseElementView, View.OnClickListener {
    /**
     * Added first with both sizes set to -1 (MATCH_PARENT), so it covers the whole node and lies
     * under every later child.
     */
    private final ElementPhotoView mPhotoIV;
    /**
     * Background strip behind the caption; adjustViewDimension sizes and places it to match the
     * caption box.
     */
    private final ImageView mInfoBgIV;
    private final TextView mPhotoInfoTV;
    /**
     * Added last, so it is drawn above the photo and the caption.
     */
    private final ImageView mChangePhotoButton;
    private Element mElement;
    private PageData mPageData;
    /**
     * Key for the footprint node held in FootprintCacheUtil while the photo editor is open;
     * onEvent removes that entry when a result arrives.
     */
    private String mKey;

    /**
     * Last non-null photo shown; onClick sends its index in the node's data photos to the editor.
     */
    private Photo mPhoto;

    /**
     * Element size after SizeUtil scaling, used as the decode size for the photo bitmap.
     */
    private int fixWidth, fixHeight;
    /**
     * Gates onClick and is passed to ElementPhotoView.setImagePath, which may still turn zoom off
     * for an error path.
     */
    private boolean editable;


    public ElementNodeView(@NonNull Context context) {
        super(context);

        mPhotoIV =new ElementPhotoView(context);
        addView(mPhotoIV,-1,-1);

        mInfoBgIV = new ImageView(context);
        addView(mInfoBgIV);

        mPhotoInfoTV =new TextView(context);
        mPhotoInfoTV.setGravity(Gravity.CENTER);
        mPhotoInfoTV.setIncludeFontPadding(false);
        addView(mPhotoInfoTV,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        mChangePhotoButton = new ImageView(context);
        // The button is square, with a side taken from a dimension resource and scaled by
        // SizeUtil; adjustPosition later sets its left margin.
        int lengthSide = (int) SizeUtil.getFixedValue(getResources().getDimensionPixelOffset(R.dimen.w60dp));
        MarginLayoutParams lp = new MarginLayoutParams(lengthSide, lengthSide);
        mChangePhotoButton.setLayoutParams(lp);
        mChangePhotoButton.setOnClickListener(this);
        mChangePhotoButton.setImageResource(R.mipmap.icon_album_change_photo);
        addView(mChangePhotoButton);
    }

    @Override
    public void applyElement(Element element){
        mElement = element;
        adjustPosition(element);
    }

    @Override
    public void applyPageData(PageData pageData) {
        mPageData = pageData;
        // An EmptyNodeSet page shows template defaults: a default image URL or plain grey, and the
        // default caption if one exists. This branch skips show, so nothing is written to
        // ElementUtil and no SubmitTrack is queued.
        if(Objects.equals(pageData.getCls(), EmptyNodeSet.class)){
            //加载空数据
            mPhotoIV.setEditable(false);
            String defaultElementValue = mElement.getDefaultElementValue();
            if(!TextUtils.isEmpty(defaultElementValue)){
                GlideUtil.load(mPhotoIV,defaultElementValue);
            }else {
                mPhotoIV.setImageDrawable(new ColorDrawable(Color.GRAY));
            }

            if(mElement.getPhotoTitle() != null){
                String photoInfo = mElement.getPhotoTitle().getDefaultElementValue();
                if(!TextUtils.isEmpty(photoInfo)){
                    mPhotoInfoTV.setText(photoInfo);
                }
            }
            adjustViewDimension(mElement);
        }else {
            // findElementPhoto may return null; show then clears the photo and the caption.
            Photo elementPhoto = ElementUtil.findElementPhoto(pageData, mElement);
            show(elementPhoto);
        }

    }

    @Override
    public void setElementEditable(boolean edixtable) {
        this.editable = edixtable;
        // GONE rather than INVISIBLE, so a hidden button takes no room and gets no taps.
        if(edixtable){
            mChangePhotoButton.setVisibility(View.VISIBLE);
        }else{
            mChangePhotoButton.setVisibility(View.GONE);
        }
        mPhotoIV.setEditable(edixtable);
    }

    @Subscribe
    public void onEvent(EditEndEvent event){
        // Results from the shared bus are filtered by ViewHelper.isDeliverResult using this
        // element and page code, so edits meant for other slots are ignored here.
        if(ViewHelper.isDeliverResult(mElement,mPageData.getPageCode(),event)){
            final Object extras1 = event.getExtras1();
            // Any result that is not a Photo is ignored, and the bus registration stays in place.
            if(extras1 != null && extras1 instanceof Photo){
                show((Photo) extras1);
                // Runs after show, which has just set mPhoto to the returned photo, so the cache
                // stores the new photo.
                EditCacheUtil.getInstance().putPhoto(mPageData,mElement,mPhoto);
                // Drops the node cached in onClick under mKey.
                FootprintCacheUtil.getInstance().remove(mKey);
                EventBus.getDefault().unregister(this);
                EventBus.getDefault().post(new BusEvent(4));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing unless the view is editable; in that state the button is also GONE.
        if(editable){
            EditStartEvent event = new EditStartEvent(mPageData.getPageCode()
                    ,mElement.getId(),2);
            // The editor gets the node through this key in extras1, not as an object.
            mKey = ElementUtil.generateKey(mPageData.getPageCode(), mElement.getId());
            FootprintCacheUtil.getInstance().put(mKey,mPageData.getFootprintNode());
            List<Photo> dataPhotos = mPageData.getFootprintNode().getDataPhotos();

            event.setExtras1(mKey);
            // indexOf returns -1 if mPhoto is null or is not in the node's data photos.
            event.setExtras2(dataPhotos.indexOf(mPhoto));
            event.setExtras3(mPageData.getFootprintNode().getDataNodeTitle());
            EditPhotoActivity.start(getContext(),event);
            // greenrobot EventBus throws if the same subscriber registers twice, so repeated taps
            // need this check.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the bus from holding a view that has left the window while an edit is still open.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 开始调整元素位置
     */
    private void adjustPosition(Element element){
        // ViewHelper.adjustView runs before this view's layout params are read below, so the
        // button margin follows the width it applied.
        ViewHelper.adjustView(element,this);
        ViewHelper.adjustTextDimen(element.getPhotoTitle(),mPhotoInfoTV);

        fixWidth = (int) SizeUtil.getFixedValue(element.getWidth());
        fixHeight = (int) SizeUtil.getFixedValue(element.getHeight());

        ViewGroup.LayoutParams lp = getLayoutParams();
        MarginLayoutParams buttonLp = (MarginLayoutParams) mChangePhotoButton.getLayoutParams();
        // Puts the button flush with the right edge: a node 300 px wide and a 60 px button give a
        // left margin of 240.
        buttonLp.leftMargin = lp.width - buttonLp.width;
        mChangePhotoButton.setLayoutParams(buttonLp);
    }

    /**
     * 显示照片
     */
    private void show(@Nullable Photo photo){
        // A null photo clears the UI but leaves mPhoto set to the previous photo.
        if(photo == null){
            clearUi();
        }else {
            mPhoto = photo;
            // The empty photo first gets a transparent drawable, and setImagePath still runs for
            // it afterwards.
            if(Photo.EMPTY_PHOTO.equals(mPhoto)){
                mPhotoIV.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mPhotoIV.setImagePath(photo,fixWidth,fixHeight,editable);
            mPhotoInfoTV.setText(PhotoUrlUtil.getPhotoInfo(photo));
            //更新参数
            updateParamElement();
            //上传
            if(mPageData.isFirstPageOfGroup() && mPhoto != Photo.EMPTY_PHOTO){
                final FootprintNode footprintNode = mPageData.getFootprintNode();
                SubmitTrack submitTrack = SubmitTrack.create(footprintNode, PhotoUrlUtil.getPhotoUrl(photo));
                ElementUtil.getInstance().put(submitTrack);
            }
            // Comes after setText, so the caption strip is sized to the new text.
            adjustViewDimension(mElement);
        }
    }

    private void updateParamElement(){
        String mPageCode = mPageData.getPageCode();
        // The empty photo is recorded with an empty URL; any other photo is recorded with its real
        // URL, keyed by photo id, page code and element id.
        ElementUtil.getInstance().putPhotoUrl(mPhoto.getPhotoId(),mPageCode,mElement.getId(),
                Photo.EMPTY_PHOTO.equals(mPhoto) ? "" : PhotoUrlUtil.getPhotoUrl(mPhoto));
        PhotoTitleElement photoTitle = mElement.getPhotoTitle();
        if (photoTitle != null) {
            ElementUtil.getInstance().put(mPageCode,photoTitle.getId(),mPhotoInfoTV.getText().toString());
        }
    }

    /**
     * 清除UI，显示空节点
     */
    private void clearUi(){
        mPhotoInfoTV.setText("");
        mPhotoIV.setImageDrawable(null);
    }

    /**
     * 调整节点的位置和大小
     */
    private void adjustViewDimension(Element element){
        // With no photo title, the caption and its background keep their default layout.
        PhotoTitleElement photoTitle = element.getPhotoTitle();
        if (photoTitle != null) {
            mInfoBgIV.setBackgroundColor(ViewHelper.getPhotoTitleBgColor(photoTitle));
            FrameLayout.LayoutParams layoutParams = (LayoutParams) mInfoBgIV.getLayoutParams();
            //计算文字宽高
            int bgWidth = (int) (FontUtil.getTextWidth(mPhotoInfoTV) + 2 * SizeUtil.getFixedValue(photoTitle.getLeft() - photoTitle.getBgLeft()));
            int bgHeight = (int) SizeUtil.getFixedValue(photoTitle.getBgHeight());
            // Template coordinates are page-absolute, but children are placed inside this frame,
            // so the element origin is subtracted: a bgLeft of 50 and an element left of 30 give a
            // margin of 20.
            int bgLeftMargin = (int) (SizeUtil.getFixedValue(photoTitle.getBgLeft()) - SizeUtil.getFixedValue(element.getLeft()));
            int bgTopMargin = (int) (SizeUtil.getFixedValue(photoTitle.getBgTop()) - SizeUtil.getFixedValue(element.getTop()));
            layoutParams.width = bgWidth;
            layoutParams.height = bgHeight;
            layoutParams.leftMargin = bgLeftMargin;
            layoutParams.topMargin = bgTopMargin;

            mInfoBgIV.setLayoutParams(layoutParams);

            // The strip is hidden whenever the caption is empty, so no bare coloured bar is left.
            if(TextUtils.isEmpty(mPhotoInfoTV.getText())){
                mInfoBgIV.setVisibility(GONE);
            }else{
                mInfoBgIV.setVisibility(VISIBLE);
            }

            // The caption gets the same box as its strip and is centred in it by the gravity set
            // in the constructor.
            MarginLayoutParams lp = (MarginLayoutParams) mPhotoInfoTV.getLayoutParams();
            lp.width = bgWidth;
            lp.height = bgHeight;
            lp.leftMargin = bgLeftMargin;
            lp.topMargin = bgTopMargin;
            mPhotoInfoTV.setLayoutParams(lp);
        }
    }
}
