/*
 * Shows a list of location pictures, each loaded by URL with a placeholder and marked when its
 * bean is chosen. A tap on a row goes to the ItemOnclickListener with the row's current adapter
 * position. The adapter itself never changes a choose flag.
 */
package com.calnovia.iwherego.beidou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.beidou.been.LocationPicChooseBean;

import java.util.ArrayList;
import java.util.List;

public class LocationPicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<LocationPicChooseBean> mData = new ArrayList<>();
    public LocationPicsAdapter(Context mContextl){
        this.mContext = mContextl;
    }

    /**
     * Only swaps the list reference and does not notify, so the caller has to call a notify method
     * before the rows redraw.
     */
    public void setDatas( List<LocationPicChooseBean> datas){
        this.mData = datas;
    }

    public List<LocationPicChooseBean> getmData(){
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_beidou_locatin_pics,null);
        RecyclerView.ViewHolder viewHolder = new PicsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationPicChooseBean picBean = mData.get(position);
        PicsViewHolder viewHolder = (PicsViewHolder) holder;
        Glide.with(mContext).load(picBean.getUrl()).placeholder(R.mipmap.myorder_noimg).into(viewHolder.ivPic);

        // Both branches set the visibility, so a reused row never keeps the mark from its previous
        // bean.
        if (picBean.isChoose()){
            viewHolder.ivChoose.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivChoose.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class PicsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.iv_choose)
        ImageView ivChoose;

        PicsViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set once per holder, not on each bind. getAdapterPosition is read at tap time, so it
            // follows moves, and it can be RecyclerView.NO_POSITION while the row is being
            // removed. The listener must be set before the first tap.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     itemOnclickListener.ItemOnclick(getAdapterPosition());
                }
            });
        }
    }


    private ItemOnclickListener itemOnclickListener;
    public void setOnclickListener(ItemOnclickListener itemOnclickListener){
        this.itemOnclickListener = itemOnclickListener;
    }

    public interface  ItemOnclickListener{
        void ItemOnclick(int position);
    }
}
