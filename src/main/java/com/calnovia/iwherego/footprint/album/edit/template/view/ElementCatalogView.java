/*
 * Shows one catalog entry as a cropped photo with a title laid over it, both placed from template
 * geometry. applyElement must run before applyPageData, because applyPageData looks up the stored
 * element in the page's catalog map. applyElement sizes the title and places both children inside
 * a bounding box, with template units converted by SizeUtil.getFixedValue. applyPageData fills in
 * the node title and first photo, then records the photo URL and the title text in the ElementUtil
 * singleton, keyed by page code and element ids.
 */
package com.calnovia.iwherego.footprint.album.edit.template.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.bean.style.PhotoTitleElement;
import com.calnovia.iwherego.footprint.album.edit.template.ElementUtil;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.GlideUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class ElementCatalogView extends FrameLayout implements BaseElementView {

    private final ImageView mPhotoIV;
    private final TextView mPhotoInfoTV;
    /**
     * Set by applyElement and used as the key into the page's catalog map; it is null until
     * applyElement runs.
     */
    private Element element;

    public ElementCatalogView(@NonNull Context context) {
        super(context);

        mPhotoIV = new ImageView(context);
        mPhotoIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The fill-parent size is only a start; adjustViewPosition later replaces these params
        // with template-based margins and size.
        addView(mPhotoIV, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mPhotoInfoTV = new TextView(context);
        mPhotoInfoTV.setGravity(Gravity.CENTER);
        mPhotoInfoTV.setIncludeFontPadding(false);

        // Added after the photo, so the FrameLayout draws the title on top of it.
        addView(mPhotoInfoTV, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void applyElement(Element e) {
        this.element = e;

        PhotoTitleElement pE = e.getPhotoTitle();

        // The converted font size is reduced by 3 px, so a converted size of 20 becomes 17.
        mPhotoInfoTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getFixedValue(pE.getFontSize()) - 3);

        // bgColor must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise it
        // throws IllegalArgumentException.
        mPhotoInfoTV.setBackgroundColor(Color.parseColor(pE.getBgColor()));

        adjustViewPosition(e, pE);
    }

    @Override
    public void applyPageData(PageData pageData) {
        LinkedHashMap<Element, FootprintNode> catalogData = pageData.getCatalogData();

        // If the catalog has no node for this element, the view keeps its current photo and text.
        FootprintNode footprintNode = catalogData.get(element);
        if (footprintNode != null) {
            String dataNodeTitle = footprintNode.getDataNodeTitle();
            mPhotoInfoTV.setText(dataNodeTitle);

            String pageCode = pageData.getPageCode();
            List<Photo> dataPhotos = footprintNode.getDataPhotos();

            ElementUtil instance = ElementUtil.getInstance();
            // Only the first photo is shown, and its URL is recorded under photo id, page code and
            // this element's id.
            if (!ParamChecker.isEmpty(dataPhotos)) {
                Photo photo = dataPhotos.get(0);
                String photoUrl = PhotoUrlUtil.getPhotoUrl(photo);
                GlideUtil.load(mPhotoIV, photoUrl);
                instance.putPhotoUrl(photo.getPhotoId(), pageCode, element.getId(), photoUrl);
            }
            // The title text is stored under the photo-title element's id, not the catalog
            // element's id.
            instance.put(pageCode, element.getPhotoTitle().getId(), mPhotoInfoTV.getText().toString());
        }
    }

    /**
     * The catalog element has no edit mode, so the flag is ignored.
     */
    @Override
    public void setElementEditable(boolean editable) {

    }

    /**
     * Builds the union of the photo rectangle and the title rectangle, then offsets each child
     * from that box's corner. For example, photo left 10 width 100 and title left 0 width 50 give
     * left 0, right 110 and width 110, and the photo margin becomes 10. The title's bottom uses
     * its background height.
     */
    private void adjustViewPosition(Element e, PhotoTitleElement pE) {
        // area's target size
        int left = Math.min(e.getLeft(), pE.getLeft());
        int right = Math.max(e.getLeft() + e.getWidth(), pE.getLeft() + pE.getWidth());
        int top = Math.min(e.getTop(), pE.getTop());
        int bottom = Math.max(e.getTop() + e.getHeight(), pE.getTop() + pE.getBgHeight());

        // Reuses existing params when the view already has them; the cast needs the parent to
        // supply FrameLayout params.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        layoutParams.leftMargin = (int) SizeUtil.getFixedValue(left);
        layoutParams.topMargin = (int) SizeUtil.getFixedValue(top);
        layoutParams.width = (int) SizeUtil.getFixedValue(right - left);
        layoutParams.height = (int) SizeUtil.getFixedValue(bottom - top);

        LayoutParams photoLp = (LayoutParams) mPhotoIV.getLayoutParams();
        photoLp.leftMargin = (int) SizeUtil.getFixedValue(e.getLeft() - left);
        photoLp.topMargin = (int) SizeUtil.getFixedValue(e.getTop() - top);
        photoLp.width = (int) SizeUtil.getFixedValue(e.getWidth());
        photoLp.height = (int) SizeUtil.getFixedValue(e.getHeight());

        LayoutParams titleLp = (LayoutParams) mPhotoInfoTV.getLayoutParams();
        titleLp.leftMargin = (int) SizeUtil.getFixedValue(pE.getLeft() - left);
        titleLp.topMargin = (int) SizeUtil.getFixedValue(pE.getTop() - top);
        // Only the title's offset comes from the template; its size stays wrap-content.
        titleLp.width = LayoutParams.WRAP_CONTENT;
        titleLp.height = LayoutParams.WRAP_CONTENT;
        // All params are applied only after every value is computed.
        setLayoutParams(layoutParams);
        mPhotoIV.setLayoutParams(photoLp);
        mPhotoInfoTV.setLayoutParams(titleLp);
    }
}
