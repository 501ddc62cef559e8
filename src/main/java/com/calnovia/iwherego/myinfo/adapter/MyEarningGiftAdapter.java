/*
 * Shows the gift earnings ranking in a RecyclerView: the first row is a header for the top three
 * entries, and the later rows list the rest starting at rank 4. All entries sit in one list filled
 * by addData. getItemViewType, getItemCount and onBindViewHolder map adapter positions to list
 * indices: position 0 covers indices 0 to 2, and a position p above 0 reads index p+2. Names
 * prefer the remark over the nickname.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.been.MyEarningGiftData;
import com.calnovia.iwherego.view.CircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的赚取  礼物收获
 */

public class MyEarningGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private List<MyEarningGiftData.DataBean> datas;

    public MyEarningGiftAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    public void addData(List<MyEarningGiftData.DataBean> datas) {
        // Null is ignored; a non-null list is appended after the existing entries, so ranks
        // continue on from what was already loaded.
        if (datas != null) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and type 2 a normal ranked row; onCreateViewHolder chooses the
        // layout from these two values.
        return position == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holer = null;
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_recyclerview_gift, parent, false);
            holer = new HeadViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_recyclerview_eraning, parent, false);
            holer = new ContentViewHolder(view);
        }

        return holer;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 always gets a HeadViewHolder because getItemViewType returns 1 only there, so
        // this cast holds.
        if (position == 0) {
            HeadViewHolder hholder = (HeadViewHolder) holder;
            MyEarningGiftData.DataBean dataBean = datas.get(0);
            glideUrlToImg(dataBean.getAvatar(), hholder.ivHeadImg1);
            String gongxianStr = String.format(mContext.getString(R.string.gongxian), (float) dataBean.getAmount());
            hholder.tvGongxian1.setText(gongxianStr);
            hholder.tvName1.setText(getNickName(dataBean));



            // Second and third places are filled only when those entries exist; with one or two
            // entries, the unused slots are left untouched.
            if (datas.size()>1){
                dataBean = datas.get(1);
                glideUrlToImg(dataBean.getAvatar(), hholder.ivHeadImg2);
                gongxianStr = String.format(mContext.getString(R.string.gongxian), (float) dataBean.getAmount());
                hholder.tvGongxian2.setText(gongxianStr);
                hholder.tvName2.setText(getNickName(dataBean));
            }
            if (datas.size()>2){
                dataBean = datas.get(2);
                glideUrlToImg(dataBean.getAvatar(), hholder.ivHeadImg3);
                gongxianStr = String.format(mContext.getString(R.string.gongxian), (float) dataBean.getAmount());
                hholder.tvGongxian3.setText(gongxianStr);
                hholder.tvName3.setText(getNickName(dataBean));
            }
        } else {
            ContentViewHolder mholder = (ContentViewHolder) holder;
            // The header uses indices 0 to 2, so position p reads index p+2. For example, with 5
            // entries, positions 1 and 2 read indices 3 and 4 and show ranks p+3, which are 4 and
            // 5.
            MyEarningGiftData.DataBean dataBean = datas.get(position+2);
            glideUrlToImg(dataBean.getAvatar(), mholder.ivImgUrl);
            String moneyStr = String.format(mContext.getString(R.string.gongxian), (float) dataBean.getAmount());
            mholder.tvGonxian.setText(moneyStr);
            mholder.tvNickname.setText(getNickName(dataBean));
            mholder.tvNum.setText(position + 3+"");
        }

    }

    //优先显示备注
    private String getNickName(MyEarningGiftData.DataBean dataBean){
        // Uses the remark when it is non-empty; a null or empty remark falls back to the nickname.
        String nick = dataBean.getRemark();
        if (TextUtils.isEmpty(nick)){
            nick = dataBean.getNickName();
        }
        return nick;
    }

    @Override
    public int getItemCount() {
        // More than two entries give one header plus size-3 ranked rows, size-2 in all, so 5
        // entries give 3 rows. One or two entries give only the header, and none gives 0.
        return datas.size() > 2 ? datas.size() - 2 : datas.size()>0?1:0;
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_headImg1)
        ImageView ivHeadImg1;
        @BindView(R.id.tv_name1)
        TextView tvName1;
        @BindView(R.id.tv_gongxian1)
        TextView tvGongxian1;
        @BindView(R.id.iv_headImg2)
        ImageView ivHeadImg2;
        @BindView(R.id.tv_name2)
        TextView tvName2;
        @BindView(R.id.tv_gongxian2)
        TextView tvGongxian2;
        @BindView(R.id.iv_headImg3)
        ImageView ivHeadImg3;
        @BindView(R.id.tv_name3)
        TextView tvName3;
        @BindView(R.id.tv_gongxian3)
        TextView tvGongxian3;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.iv_imgUrl)
        ImageView ivImgUrl;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_gonxian)
        TextView tvGonxian;

        ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void glideUrlToImg(String url, ImageView imageView) {
        // The application context ties the request to the application lifecycle. user_head_default
        // shows while loading, and the bitmap passes through CircleTransform before display.
        Glide.with(IApplication.getInstance())
                .load(url)
                .asBitmap()
                .placeholder(R.mipmap.user_head_default)
                .transform(new CircleTransform(mContext))
                .into(imageView);
    }

}
