/*
 * Shows each PageData as a full-width PageView in a RecyclerView. Page width and editability are
 * copied into each PageView once, when its holder is built. The silhouette flag is read at every
 * bind to mark only the row at position 0 as first.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.edit.template.view.PageView;

/**
 * 模板(样式)适配器
 */
public class TemplateAdapter extends AbstractRecyclerViewAdapter<PageData, TemplateAdapter.StyleViewHolder> {


    /**
     * Read only in the StyleViewHolder constructor, so this and editable must be set before the
     * adapter creates its views; holders built earlier keep their old values.
     */
    private int pageWidth;
    private boolean editable;
    /**
     * When false, show leaves the view's first-page flag as it was.
     */
    private boolean enableSilhouette;

    public TemplateAdapter(Context context) {
        super(context);
    }

    @Override
    protected StyleViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        PageView pageView = new PageView(getContext());
        // Width fills the parent and height wraps the content.
        pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new StyleViewHolder(pageView);
    }

    @Override
    protected void bindView(int position, int viewType, @NonNull StyleViewHolder holder, @NonNull PageData item, boolean isLast) {
        holder.show(item);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setEnableSilhouette(boolean enableSilhouette) {
        this.enableSilhouette = enableSilhouette;
    }

    class StyleViewHolder extends RecyclerView.ViewHolder {

        private PageView mPageView;

        StyleViewHolder(View itemView) {
            super(itemView);
            mPageView = (PageView) itemView;
            mPageView.setPageWidth(pageWidth);
            mPageView.setEditable(editable);
        }

        private void show(PageData pageData) {
            mPageView.showPageData(pageData);
            if (enableSilhouette) {
                // Position 0 sets true and every other row sets false, so a recycled view is reset
                // when its position changes.
                mPageView.setFirst(getAdapterPosition() == 0);
            }

        }
    }
}
