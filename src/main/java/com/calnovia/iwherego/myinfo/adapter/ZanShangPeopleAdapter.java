/*
 * Shows a list of people who gave a reward. Each row gets an avatar loaded with Glide, a nickname,
 * and the amount shown as "赞赏<amount>元". Rows come from mData, which setLikesData appends to and
 * clearData empties.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.myinfo.been.LikesListBean;
import com.calnovia.iwherego.view.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class ZanShangPeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<LikesListBean.LikeedPeople> mData = new ArrayList<>();

    public ZanShangPeopleAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends rather than replaces, so repeated calls grow the list; a null list makes
     * ArrayList.addAll throw NullPointerException.
     */
    public void setLikesData(List<LikesListBean.LikeedPeople> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only empties mData; of these two methods, only setLikesData calls notifyDataSetChanged.
     */
    public void clearData() {
        mData.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params from XML are not applied
        // against the RecyclerView.
        View inflatView = LayoutInflater.from(mContext).inflate(R.layout.item_liked_people, null);
        return new ZanShangViewHolder(inflatView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ZanShangViewHolder hd = (ZanShangViewHolder) holder;
        LikesListBean.LikeedPeople people = mData.get(position);
        // For example, an amount of 5 shows "赞赏5元".
        hd.tvZsMoney.setText("赞赏" + people.getLikeAmount() + "元");

        // The placeholder shows until the avatar URL loads, and CircleTransform is applied to the
        // loaded image.
        Glide.with(mContext).load(people.getAvatar()).transform(new CircleTransform(mContext)).placeholder(R.mipmap
                .default_head_icon_personnal).into(hd.ivHead);
        hd.tvName.setText(people.getNickName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class ZanShangViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_zs_money)
        TextView tvZsMoney;

        ZanShangViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
