/*
 * Feeds a RecyclerView with income records. Callers append pages of records through setMdatas,
 * which redraws the whole list. Each row is filled from the record at its position. Type 1 records
 * are withdrawals, shown with a status label and a payout-channel title. Other types hide the
 * status and get a reward or like title. The adapter owns the list, which only grows or is
 * cleared, and getmDatas returns that live list itself.
 */
package com.calnovia.iwherego.myinfo.shouyi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.myinfo.shouyi.been.IncomeListBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益的record列表
 */

public class IncomeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IncomeListBeen.IncomeDetail> mDatas = new ArrayList<>();
    private Context mContext;

    public IncomeDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setMdatas(List<IncomeListBeen.IncomeDetail> mdatas) {
        // Appends instead of replacing, so each page adds to the rows already shown; call
        // clearMdatas first to start over.
        mDatas.addAll(mdatas);
        notifyDataSetChanged();
    }

    public List<IncomeListBeen.IncomeDetail> getmDatas() {
        return mDatas;
    }

    public void clearMdatas() {
        // Does not notify the RecyclerView, so the cleared list is drawn only after a later
        // setMdatas call or a notify from the caller.
        mDatas.clear();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the row layout's root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_earning, null);
        return new IncomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IncomeViewHolder incomeViewHolder = (IncomeViewHolder) holder;
        IncomeListBeen.IncomeDetail incomeDetail = mDatas.get(position);
        incomeViewHolder.tvOrderCode.setText("订单号：" + incomeDetail.getTradeNo());
        // Shows only the text before the first space of the creation time, dropping any
        // time-of-day part; a value with no space is shown whole.
        incomeViewHolder.tvTime.setText(incomeDetail.getCreateTime().split(" ")[0]);
        // Both branches set the amount colour and the status visibility, because holders are
        // reused across rows of either kind.
        if (incomeDetail.getType() == 1) {
            //提现收益
            incomeViewHolder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.color_272727));
            incomeViewHolder.tvStatus.setVisibility(View.VISIBLE);
            incomeViewHolder.tvMoney.setText("" + incomeDetail.getAmount());
            // Status 0 shows a processing label, 1 an arrived label, and 2 the failure remark from
            // the record in red; other values set nothing here.
            switch (incomeDetail.getWithdrawStatus()) {
                case 0://未提现
                    incomeViewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_28c69f));
                    incomeViewHolder.tvStatus.setText("处理中");
                    break;
                case 1://已提现
                    incomeViewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_a8a8a8));
                    incomeViewHolder.tvStatus.setText("已到账");
                    break;
                case 2://提现失败
                    incomeViewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_e23737));
                    incomeViewHolder.tvStatus.setText(incomeDetail.getWithdrawRemark());
            }
            // Pay type 1 or 2 picks one of two payout-channel titles.
            if (incomeDetail.getWithdrawPayType() == 1) {
                //支付宝
                incomeViewHolder.tvTitle.setText("提现到支付宝");
            } else if (incomeDetail.getWithdrawPayType() == 2) {
                //微信
                incomeViewHolder.tvTitle.setText("提现到微信");
            }


        } else {
            // Non-withdrawal income gets a green amount and no status label.
            incomeViewHolder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.color_28c69f));
            incomeViewHolder.tvStatus.setVisibility(View.GONE);
            incomeViewHolder.tvMoney.setText("" + incomeDetail.getAmount());
            // Type 2 is titled as reward income and type 3 as like income.
            if (incomeDetail.getType() == 2) {
                //打赏
                incomeViewHolder.tvTitle.setText("打赏收益");
            } else if (incomeDetail.getType() == 3) {
                //点赞
                incomeViewHolder.tvTitle.setText("点赞收益");
            }
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * ButterKnife.bind fills these five fields through the generated binding class, so the fields
     * must not be private.
     */
    static class IncomeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_order_code)
        TextView tvOrderCode;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        IncomeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
