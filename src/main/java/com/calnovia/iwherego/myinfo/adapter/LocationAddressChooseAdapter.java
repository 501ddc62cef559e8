/*
 * Feeds a RecyclerView list of PoiAddressBean addresses and marks at most one of them as chosen
 * when the list is first filled. setDatas fills mdatas and sets each bean's choose flag.
 * onBindViewHolder styles each row from the title, address, choose and default values. A row tap
 * reports its adapter position through the listener given to setItemClikListener.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.myinfo.been.PoiAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的地址搜索适配器
 */

public class LocationAddressChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PoiAddressBean> mdatas = new ArrayList<>();
    private final LayoutInflater inFlator;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public LocationAddressChooseAdapter(Context context) {
        this.mContext = context;
        inFlator = LayoutInflater.from(context);
    }

    /**
     * Returns the backing list itself, so edits made through it change what the adapter shows and
     * need a notify call to appear.
     */
    public List<PoiAddressBean> getmDatas() {
        return mdatas;
    }

    /**
     * 默认选中第一个
     *
     * @param datas
     */
    public void setDatas(List<PoiAddressBean> datas) {
        // Appends datas, but resets choose flags only when the list was empty beforehand. For
        // example, empty plus three items gives true, false, false, while a later append keeps the
        // new beans' own flags. A null datas makes addAll throw.
        boolean empty = mdatas.isEmpty();
        mdatas.addAll(datas);
        if (empty) {
            for (int i = 0; i < mdatas.size(); i++) {
                if (i == 0) {
                    mdatas.get(0).setChoose(true);
                } else
                    mdatas.get(i).setChoose(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setDatas(List<PoiAddressBean> datas, int select) {
        // Fills the list only when it is empty, marking the bean at index select as chosen and all
        // others not. If items are already held, the given list is not added and only a refresh is
        // posted. A select outside 0..size-1, such as -1, leaves no row chosen.
        boolean empty = mdatas.isEmpty();
        if (empty) {
            mdatas.addAll(datas);
            for (int i = 0; i < mdatas.size(); i++) {
                if (i == select) {
                    mdatas.get(i).setChoose(true);
                } else {
                    mdatas.get(i).setChoose(false);
                }
            }
        }
        notifyDataSetChanged();

    }

    public void clearDatas() {
        // Empties the list without notifying the RecyclerView, so visible rows stay stale until a
        // notify call or setDatas runs. It also lets the next setDatas treat the list as empty.
        mdatas.clear();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout_ attributes on the item's
        // root view are applied.
        View view = inFlator.inflate(R.layout.item_location_address_choose, parent, false);
        return new PoiViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PoiViewHolder poiHolder = (PoiViewHolder) holder;
        PoiAddressBean poiBean = mdatas.get(position);
        // Visibility, tint, icon and text colour are set on every bind because a recycled holder
        // keeps the styling of the row it showed before.
        poiHolder.tvAddressDetail.setVisibility(View.VISIBLE);
        poiHolder.tvAddressDetail.setText(poiBean.getAddress());
        poiHolder.ivIsChoose.setVisibility(View.VISIBLE);
        if (poiBean.isChoose()) {
            poiHolder.ivIsChoose.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.colorPrimary)));
        } else
            poiHolder.ivIsChoose.setImageTintList(null);
        if (poiBean.isDefault()) {
            poiHolder.icon.setVisibility(View.VISIBLE);
            poiHolder.tvAddress.setText("所在位置:" + poiBean.getTitle());
            poiHolder.tvAddress.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            poiHolder.icon.setVisibility(View.GONE);
            poiHolder.tvAddress.setText(poiBean.getTitle());
            poiHolder.tvAddress.setTextColor(mContext.getResources().getColor(R.color.color_10121e));
        }
    }


    @Override
    public int getItemCount() {
        return mdatas.size();
    }


    /**
     * 目的地地址推荐
     */
    public class PoiViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.iv_is_choose)
        ImageView ivIsChoose;
        @BindView(R.id.tv_address_detail)
        TextView tvAddressDetail;
        @BindView(R.id.icon)
        View icon;

        PoiViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception is swallowed, including the NullPointerException when no
                    // listener has been set. getAdapterPosition returns RecyclerView.NO_POSITION
                    // (-1) for a row tapped while it is being removed.
                    try {
                        onItemClickListener.onItemClikListener(getAdapterPosition());
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    public void setItemClikListener(OnItemClickListener onItemClikListener) {
        this.onItemClickListener = onItemClikListener;
    }

    public interface OnItemClickListener {
        void onItemClikListener(int position);
    }
}
