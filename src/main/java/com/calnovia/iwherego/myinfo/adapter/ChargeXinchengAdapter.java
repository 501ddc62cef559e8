/*
 * Shows a growing list of journey order entries in a RecyclerView, with every row filled from one
 * ChargeXinchengBean.DataBean. Callers append pages through addData, which refreshes the whole
 * list. onBindViewHolder reads the row's bean by position to set the title, region, count, image,
 * status icon and formatted amount. Tapping a row serializes that bean to JSON and opens
 * NewPayJourney with it, its status and a joined string of member names.
 */
package com.calnovia.iwherego.myinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.activity.NewPayJourney;
import com.calnovia.iwherego.myinfo.been.ChargeXinchengBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeXinchengAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Backing list shared by binding and by the row click handler. Only addData changes it here,
     * and only by appending.
     */
    private List<ChargeXinchengBean.DataBean> datas;
    private Context mContext;
    private int today;

    public ChargeXinchengAdapter(Context context, int today) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        this.today = today;
    }

    public void addData(List<ChargeXinchengBean.DataBean> datasBeanList) {
        // A null page is ignored. An empty list is still appended and triggers a full refresh.
        if (datasBeanList == null)
            return;
        datas.addAll(datasBeanList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every position uses the same layout and holder type, so viewType is not consulted.
        View view = inflater.inflate(R.layout.item_recyclerview_myorder_foot, parent, false);
        return new AddHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChargeXinchengBean.DataBean baseBean = datas.get(position);
        // The cast holds because onCreateViewHolder only returns AddHolder.
        AddHolder addHolder = (AddHolder) holder;
        addHolder.tvTitleName.setText(baseBean.getJourneyTitle());
        addHolder.tvAddress.setText(baseBean.getJourneyRegion());
        // Appends the unit character to the count, so a count of 3 shows "3份".
        addHolder.tvNum.setText(baseBean.getNumber() + "份");
        glideUrlToImg(baseBean.getJourneyImage(), addHolder.ivImg);
        // Status "0" selects icon_order_on. Any other value, including null, selects
        // icon_order_outl.
        if ("0".equals(baseBean.getJourneyStatus())) {
            addHolder.ivOutOrNo.setBackgroundResource(R.mipmap.icon_order_on);
        } else {
            addHolder.ivOutOrNo.setBackgroundResource(R.mipmap.icon_order_outl);
        }
        double money = baseBean.getTotalAmount();
        // The amount is narrowed to float before it is formatted with the pattern from
        // R.string.set_dd.
        String moneyToStr = String.format(mContext.getString(R.string.set_dd), (float) money);
        addHolder.tvMoney.setText(moneyToStr);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private void glideUrlToImg(String url, ImageView imageView) {
        // Uses the application instance as the Glide context, so the request is tied to the app
        // rather than to one screen. The view shows logo_user until the bitmap arrives, then the
        // image is center-cropped.
        Glide.with(IApplication.getInstance()).load(url).asBitmap().placeholder(R.mipmap.logo_user).centerCrop().into(imageView);
    }

    //===========================================================================底部recycler

    public class AddHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_titleName)
        TextView tvTitleName;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.iv_out_or_no)
        ImageView ivOutOrNo;

        AddHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is set once per holder. It looks up the bean by getAdapterPosition at
            // click time, so a recycled holder opens the row it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext, NewPayJourney.class);
                    ChargeXinchengBean.DataBean dataBean=datas.get(getAdapterPosition());
                    String data= JSON.toJSONString(dataBean);
                    intent.putExtra("data", data);
                    intent.putExtra("journeyStatus", dataBean.getJourneyStatus());
                    // Each member name is followed by "、", so members A and B give "A、B、". menName
                    // is added only when the member list is non-null, and an empty list adds an
                    // empty string.
                    String name="";
                    if (dataBean.getMembers() != null) {
                        for(ChargeXinchengBean.DataBean.MenberData men : dataBean.getMembers()) {
                            name += (men.getUserName() + "、");
                        }
                        intent.putExtra("menName",name);
                    }
                    intent.putExtra("isNotTuiSong",true);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
