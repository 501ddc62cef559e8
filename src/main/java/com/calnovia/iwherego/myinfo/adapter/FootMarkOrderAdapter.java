/*
 * Lists footmark orders from one FootMarkOrderItemBean, whose getList supplies the rows. setData
 * replaces the whole bean and refreshes the list. Each row shows the title, price, count, cover
 * image, and a status text and color chosen by status code. Tapping a row opens
 * FootMarkOrderDetailActivity by trade number. The pay button, shown only for status 0, opens
 * ConfirmPaymentActivity with the title, a whole-number price and the trade number.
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

import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.config.Const;
import com.calnovia.iwherego.myinfo.activity.ConfirmPaymentActivity;
import com.calnovia.iwherego.myinfo.activity.FootMarkOrderDetailActivity;
import com.calnovia.iwherego.myinfo.been.FootMarkOrderItemBean;

/**
 * 足迹订单
 * 列表
 */
public class FootMarkOrderAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Holds the list wrapper rather than the list. It is null before setData, which getItemCount
     * treats as zero rows.
     */
    private FootMarkOrderItemBean data;

    public FootMarkOrderAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public FootMarkOrderItemBean getData() {
        return data;
    }

    public void setData(FootMarkOrderItemBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_recyclerview_myorder_footmark, parent, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder myHolder = (Holder) holder;
        final FootMarkOrderItemBean.DataBean dataBean = data.getList().get(position);
        myHolder.name.setText(dataBean.getFootmarkTitle());
        // The amount is concatenated as a double, so 12.0 shows "￥12.0".
        myHolder.price.setText( "￥" + dataBean.getTotalAmount());
        myHolder.num.setText("" + dataBean.getNumber());
        Glide.with(mContext)
                .load(dataBean.getFootmarkCover())
                .placeholder(R.mipmap.myorder_noimg)
                .into(myHolder.image);
        int status = dataBean.getStatus();
        // The status indexes Const.FOOT_MARK_ORDER_STATUS directly, so it must be a valid index
        // into that array. A negative value throws here, before any color is chosen.
        myHolder.tvStatus.setText(Const.FOOT_MARK_ORDER_STATUS[status]);
        // Color by range: 0 to 2 and 6 use color_ff4440, 3 to 5 use color_10c196, and 7 and above
        // use color_999999. For example, status 4 matches only the middle branch.
        if (status < 3 || status == 6) {
            myHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff4440));
        }
        if (status >= 3 && status <= 5) {
            myHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_10c196));
        }
        if (status >= 7) {
            myHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
        // Both branches set visibility because holders are recycled. Without the else, a pay
        // button could remain on a row whose status is not 0.
        if (status == 0) {
            myHolder.tvTopay.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvTopay.setVisibility(View.GONE);
        }
        // Listeners are recreated on every bind so that each one captures this row's final
        // dataBean.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FootMarkOrderDetailActivity.class);
                intent.putExtra("tradeNo", dataBean.getTradeNo());
                mContext.startActivity(intent);
            }
        });
        myHolder.tvTopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConfirmPaymentActivity.class);
                intent.putExtra("albumName", dataBean.getFootmarkTitle());
                // The cast drops any fraction, so an amount of 12.9 is sent as "12".
                intent.putExtra("price", "" + (int)dataBean.getTotalAmount());
                intent.putExtra("postalType", "0");
                intent.putExtra("tradeNo", dataBean.getTradeNo());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when either the bean or its list is null.
        return data != null && data.getList() != null ? data.getList().size() : 0;
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView name;
        TextView num;
        ImageView image;
        TextView price;
        TextView tvStatus;
        TextView tvTopay;

        /**
         * Views are looked up once per holder. An id missing from the layout leaves its field
         * null.
         */
        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_titleName);
            num = (TextView) itemView.findViewById(R.id.num);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            price = (TextView) itemView.findViewById(R.id.price);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvTopay = (TextView) itemView.findViewById(R.id.tv_to_pay);
        }
    }
}
