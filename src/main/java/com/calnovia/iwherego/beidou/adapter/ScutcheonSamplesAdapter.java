/*
 * Shows sample plate images in a RecyclerView and lets the user pick one. Items come from
 * setDatas, which appends, and the chosen flag lives on each item, so the caller reads the
 * selection from the list getDatas returns. A tap on an unchosen row sets its flag, clears all the
 * others and redraws the list. onBindViewHolder shows the overlay only for a chosen row.
 */
package com.calnovia.iwherego.beidou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.beidou.been.ScutcheonSamplesBean;

import java.util.ArrayList;
import java.util.List;

public class ScutcheonSamplesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ScutcheonSamplesBean.ScutcheonOut.Scutcheon> mScutcheons = new ArrayList<>();


    public ScutcheonSamplesAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(List<ScutcheonSamplesBean.ScutcheonOut.Scutcheon> scutcheons) {
        // Appends rather than replaces, so calling it twice with the same list shows each item
        // twice.
        mScutcheons.addAll(scutcheons);
        notifyDataSetChanged();
    }

    public List<ScutcheonSamplesBean.ScutcheonOut.Scutcheon> getDatas() {
        // Returns the adapter's own list, so changes made through it appear after the next
        // refresh.
        return mScutcheons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters on the layout's root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_scutcheon_sample, null);
        return new ScutcheonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScutcheonViewHolder mHolder = (ScutcheonViewHolder) holder;
        ScutcheonSamplesBean.ScutcheonOut.Scutcheon scutcheon = mScutcheons.get(position);
        if(scutcheon.isChoosed())
            mHolder.rlChoosed.setVisibility(View.VISIBLE);
        else
            mHolder.rlChoosed.setVisibility(View.GONE);
        Glide.with(mContext).load(scutcheon.getScutcheonUrl()).into(mHolder.ivBiaopai);
    }

    @Override
    public int getItemCount() {
        return mScutcheons.size();
    }

    public class ScutcheonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_biaopai)
        ImageView ivBiaopai;
        @BindView(R.id.rl_choosed)
        RelativeLayout rlChoosed;

        ScutcheonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row already chosen does nothing, so once a choice is made one
                    // item stays chosen; e.g. with three items and item 0 chosen, tapping item 2
                    // leaves only item 2 flagged.
                    if (!mScutcheons.get(getAdapterPosition()).isChoosed()) {
                        for(int i = 0; i < mScutcheons.size(); i ++){
                            if(i == getAdapterPosition())
                                mScutcheons.get(i).setChoosed(true);
                            else
                                mScutcheons.get(i).setChoosed(false);
                        }
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }
}
