/*
 * Page container of the album editor, stacking a background image, a StyleView for the elements,
 * and a silhouette overlay for the first page. All children are created in setPageWidth, which
 * also gives SizeUtil the page width that element sizes scale from. showPageData needs
 * setPageWidth first, because styleView exists only after it. setEditable stores its flag and
 * passes it on if the children exist; init(pageWidth) then applies the stored flag. init always
 * hides the silhouette, so setFirst takes effect only when called after setPageWidth.
 */
package com.calnovia.iwherego.footprint.album.edit.template.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Style;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.GlideUtil;

/**
 * 总页面View
 */
public class PageView extends FrameLayout {
    /**
     * Created in init(pageWidth); null until setPageWidth is called.
     */
    private ImageView backgroundImg;
    private StyleView styleView;
    private ImageView silhouette;

    private boolean editable;
    private boolean isFirst;
    public PageView(Context context) {
        super(context);
        init();
    }

    public PageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The elements are shown before the background is loaded.
     */
    public void showPageData(PageData pageData){
        styleView.showPageData(pageData);

        Style style = pageData.getStyle();
        // A page with no style leaves the background as it was.
        if(style != null){
            String imgUrl = style.getImg();
            showBackground(imgUrl);
        }
    }

    public void setPageWidth(int pageWidth) {
        init(pageWidth);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if(styleView != null){
            styleView.setEditable(editable);
        }
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
        if(silhouette != null){
            if(isFirst){
                silhouette.setVisibility(VISIBLE);
            }else{
                silhouette.setVisibility(GONE);
            }
        }
    }

    private void init(){
        // Uses a dimension resource for the elevation, so the page casts a shadow.
        setElevation(getResources().getDimension(R.dimen.w5dp));
    }

    private void init(int pageWidth) {
        // The height is read only after initPageWidth, because SizeUtil gives it from the page
        // width just set.
        SizeUtil.initPageWidth(pageWidth);
        int viewHeight = SizeUtil.getFixedPageHeight();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Layout params are null until a parent has set them, so new ones are created with the
        // page size.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(pageWidth, viewHeight);
        } else {
            layoutParams.width = pageWidth;
            layoutParams.height = viewHeight;
        }
        setLayoutParams(layoutParams);

        // The order in which children are added sets the drawing order: background at the bottom,
        // then elements, then the silhouette on top.
        backgroundImg = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParamsBackgroundImg = new FrameLayout.LayoutParams(pageWidth, viewHeight);
        addView(backgroundImg, layoutParamsBackgroundImg);

        styleView = new StyleView(getContext());
        FrameLayout.LayoutParams layoutParamsStyleView = new FrameLayout.LayoutParams(pageWidth, viewHeight);
        addView(styleView, layoutParamsStyleView);

        silhouette = new ImageView(getContext());
        // Full page height with the image aligned to the start, so the silhouette runs down the
        // page's leading edge.
        addView(silhouette,LayoutParams.WRAP_CONTENT,viewHeight);
        silhouette.setImageResource(R.mipmap.icon_book_silhouette);
        silhouette.setScaleType(ImageView.ScaleType.FIT_START);
        silhouette.setVisibility(GONE);

        // Applies any editable flag set before the StyleView existed.
        styleView.setEditable(editable);
    }

    private void showBackground(String url) {
        // Loads the smaller variant of the background URL from PhotoUrlUtil instead of the full
        // image.
        String smallSuffixUrl = PhotoUrlUtil.getSmallSuffixUrl(url);
        L.v("\nurl:" + url + "\nsmallUrl:" + smallSuffixUrl);
        GlideUtil.load(backgroundImg, smallSuffixUrl);
    }
}
