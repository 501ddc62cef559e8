/*
 * Lists one row per place category, each with a title and icon picked by category code and a group
 * of tappable name tags for the category's points of interest. Binding first cancels any image
 * load left on the reused holder. It then loads the first point's image as a 100 by 100 bitmap
 * and, once the image arrives or the load fails, builds the tags from all point names. Tapping a
 * tag flips that point's choose flag in the adapter's list and mirrors the flag on the tag, so the
 * selection lives in the model objects.
 */
package com.calnovia.iwherego.beidou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calnovia.iwherego.beidou.been.BeidouHomepageBeen;
import com.calnovia.iwherego.beidou.ui.wideght.OnItemClick;
import com.calnovia.iwherego.beidou.ui.wideght.SearchTipsGroupView;

import java.util.ArrayList;
import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<BeidouHomepageBeen.Category> mDatas = new ArrayList<>();
    private Context mContext;

    public HotSearchAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself, so the choose flags set by tag taps are visible to whoever
     * passed it in.
     */
    public void setDatas(List<BeidouHomepageBeen.Category> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(com.calnovia.iwherego.R.layout.item_bd_hotsearch, null);
        RecyclerView.ViewHolder viewHolder = new HotSearchViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BeidouHomepageBeen.Category category = mDatas.get(position);
        final HotSearchViewHolder viewHolder = (HotSearchViewHolder) holder;
        // Codes 01 to 05 and 00 each set a title and an icon, and 00 reuses the type 05 icon. Any
        // other code leaves whatever title and icon the reused row showed before.
        switch (category.getCategoryCode()){
            case "01":
                viewHolder.tvTitle.setText("标志性建筑：");
                viewHolder.ivTypeIcon.setImageResource(com.calnovia.iwherego.R.mipmap.beidou_type_01);
                break;
            case "02":
                viewHolder.tvTitle.setText("特色酒店：");
                viewHolder.ivTypeIcon.setImageResource(com.calnovia.iwherego.R.mipmap.beidou_type_02);
                break;
            case "03":
                viewHolder.tvTitle.setText("风格餐厅：");
                viewHolder.ivTypeIcon.setImageResource(com.calnovia.iwherego.R.mipmap.beidou_type_03);
                break;
            case "04":
                viewHolder.tvTitle.setText("好玩的地方：");
                viewHolder.ivTypeIcon.setImageResource(com.calnovia.iwherego.R.mipmap.beidou_type_04);
                break;
            case "05":
                viewHolder.tvTitle.setText("儿童热点：");
                viewHolder.ivTypeIcon.setImageResource(com.calnovia.iwherego.R.mipmap.beidou_type_05);
                break;
            case "00":
                viewHolder.tvTitle.setText("其它：");
                viewHolder.ivTypeIcon.setImageResource(com.calnovia.iwherego.R.mipmap.beidou_type_05);
                break;
        }

        // A category with no POIs clears the tags that a recycled view had before.
        if (viewHolder.imageTarget != null) {
            // Cancels the load started for this holder's previous category, so a late result
            // cannot build the wrong tags into the row now shown.
            Glide.clear(viewHolder.imageTarget);
            viewHolder.imageTarget = null;
        }
        if (category.getPois() != null && category.getPois().size()>0) {
            viewHolder.imageTarget = Glide.with(mContext).load(category.getPois().get(0).getScutcheonUrl())
                    .asBitmap().into(new SimpleTarget<Bitmap>(100,100) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    List<String> cname = new ArrayList<>();
                    // Names are added in POI order, so the index the tag group reports on a click
                    // is also the index into getPois().
                    for (BeidouHomepageBeen.Category.Poi poi : category.getPois()) {
                        cname.add(poi.getPoiName());
                    }
                    viewHolder.stgvHot.initViews(cname, new OnItemClick() {
                        @Override
                        public void onClick(int poiPosition) {
                            BeidouHomepageBeen.Category.Poi poi = category.getPois().get(poiPosition);
                            if (poi.isChoose()){//如果是选中状态
                                // Reaches the Poi through mDatas by the bound position; while the
                                // list is unchanged this is the same object the local poi variable
                                // holds. The tag view is then updated to match the new flag.
                                mDatas.get(position).getPois().get(poiPosition).setChoose(false);
                                viewHolder.stgvHot.setChooseOrNot(false,poiPosition);
                            }else {
                                mDatas.get(position).getPois().get(poiPosition).setChoose(true);
                                viewHolder.stgvHot.setChooseOrNot(true,poiPosition);
                            }
                        }
                    },resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // The names still show, without the icon.
                    onResourceReady(null, null);
                }
            });
        } else {
            viewHolder.stgvHot.removeAllViews();
        }


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class HotSearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.calnovia.iwherego.R.id.tv_title)
        TextView tvTitle;
        @BindView(com.calnovia.iwherego.R.id.stgv_hot)
        SearchTipsGroupView stgvHot;
        @BindView(com.calnovia.iwherego.R.id.iv_type_icon)
        ImageView ivTypeIcon;
        /**
         * Pending Glide target for this row, kept so the next bind can clear it; it is null when
         * the bound category had no POIs.
         */
        SimpleTarget<Bitmap> imageTarget;

        HotSearchViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
