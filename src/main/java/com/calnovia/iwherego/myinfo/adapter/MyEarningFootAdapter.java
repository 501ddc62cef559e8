/*
 * Shows a ranked RecyclerView list of MyEarningGiftData.DataBean entries, each row with a
 * centre-cropped image, journey title, member count, total amount and its 1-based rank. addData
 * appends to an internal list, and onBindViewHolder reads the bean at the row's position.
 * glideUrlToImg then loads the image asynchronously into that row's ImageView.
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
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.been.MyEarningGiftData;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的赚取，地球脚的贡献
 */

public class MyEarningFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private List<MyEarningGiftData.DataBean> datas;

    public MyEarningFootAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }


    public void addData(List<MyEarningGiftData.DataBean> datas) {
        // A null list is ignored; otherwise the whole list is redrawn rather than just the
        // appended range.
        if (datas != null) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recyclerview_foot, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyEarningGiftData.DataBean dataBean = datas.get(position);
        ContentViewHolder mholder = (ContentViewHolder) holder;
        glideUrlToImg(dataBean.getJourneyImage(), mholder.ivImgUrl);
        // The number goes into the set_menber format, and the total amount is cast to float before
        // being formatted with set_money.
        String menberStr = String.format(mContext.getString(R.string.set_menber), dataBean.getNumber());
        mholder.tvMenber.setText(menberStr);
        String moneyStr = String.format(mContext.getString(R.string.set_money), (float) dataBean.getTotalAmount());
        mholder.tvGonxian.setText(moneyStr);
        mholder.tvNickname.setText(dataBean.getJourneyTitle());
        // Rank is position plus one, so the first row shows 1.
        mholder.tvNum.setText(position+1+"");
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.iv_imgUrl)
        ImageView ivImgUrl;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_menber)
        TextView tvMenber;
        @BindView(R.id.tv_gonxian)
        TextView tvGonxian;

        ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void glideUrlToImg(String url, ImageView imageView) {
        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than the hosting screen's. logo_user fills the view while the image
        // loads.
        Glide.with(IApplication.getInstance())
                .load(url)
                .asBitmap()
                .placeholder(R.mipmap.logo_user)
                .centerCrop()
                .into(imageView);

    }
}
