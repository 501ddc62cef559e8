/*
 * Lists trips as RecyclerView rows in one of two modes chosen by type. In type 1 the last position
 * is an add button that calls the AddCallBack, and trip rows show no number. In any other type
 * every position is a numbered trip. A trip row shows its name, an image loaded through Glide with
 * CircleTransform, and a date range built by splitting yyyy-MM-dd strings. setDatas appends to the
 * held list in either mode, and getmData returns that same list.
 */
package com.calnovia.iwherego.teamnotify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.teamnotify.been.TravelNotificationBean;
import com.calnovia.iwherego.view.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class XingChengRoadLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TravelNotificationBean.Trip> mDatas = new ArrayList<>();
    /**
     * Type 1 is the mode used by the one-argument constructor.
     */
    private int type = 1;//1 自定义添加线路

    public XingChengRoadLineAdapter(Context context) {
        mContext = context;
        // Seeds the list with one Trip marked through setAdd(true), so the list holds one entry
        // before any setDatas call.
        TravelNotificationBean.Trip addtrip = new TravelNotificationBean.Trip();
        addtrip.setAdd(true);//默认添加一个添加按钮
        mDatas.add(addtrip);
        notifyDataSetChanged();
    }

    public XingChengRoadLineAdapter(Context context, int type) {
        mContext = context;
        // This constructor leaves the list empty, so with type 1 only the add row shows until
        // setDatas runs.
        this.type = type;
    }

    public void setDatas(List<TravelNotificationBean.Trip> mData) {
        // Both branches append the same way and nothing is cleared, so repeated calls accumulate
        // trips.
        if (type == 1) {
            mDatas.addAll(mData);
            notifyDataSetChanged();
        } else {
            mDatas.addAll(mData);
            notifyDataSetChanged();
        }
    }

    public List<TravelNotificationBean.Trip> getmData() {
        return mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xingcheng_roadline, null);
        return new RoadLineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RoadLineViewHolder roadLineViewHolder = (RoadLineViewHolder) holder;
        // In type 1 getItemCount adds one slot that has no entry in mDatas: 3 trips give 4
        // positions, and position 3 is the add row, which never reads the list.
        if (type == 1 && position == getItemCount() - 1) {
            roadLineViewHolder.llContent.setVisibility(View.GONE);
            roadLineViewHolder.ivAdd.setVisibility(View.VISIBLE);
            roadLineViewHolder.tvNumber.setVisibility(View.GONE);
            roadLineViewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCallBackListener must have supplied addCallBack before this row is
                    // tapped.
                    addCallBack.addCallBack();
                }
            });
        } else {
            TravelNotificationBean.Trip trip = mDatas.get(position);
            // Numbers are 1-based, so position 0 shows "1".
            if (1 != type) {
                roadLineViewHolder.tvNumber.setVisibility(View.VISIBLE);
                roadLineViewHolder.tvNumber.setText(position + 1 + "");
            } else {
                roadLineViewHolder.tvNumber.setVisibility(View.GONE);
            }
            roadLineViewHolder.llContent.setVisibility(View.VISIBLE);
            roadLineViewHolder.ivAdd.setVisibility(View.GONE);
            String startDate = trip.getStartDate();
            String endDate = trip.getEndDate();
            // Each date must split into at least three dash-separated parts, or the indexing below
            // throws.
            String[] startDateSplit = startDate.split("-");
            String[] endDateSplit = endDate.split("-");//yyyy-MM-dd

            // A start of yyyy-MM-dd and an end of yyyy-MM-dd become yyyy.MM.dd-MM.dd; the end year
            // is not shown.
            roadLineViewHolder.tvTime.setText(startDateSplit[0] + "." + startDateSplit[1] + "." + startDateSplit[2] + "-" + endDateSplit[1] + "." + endDateSplit[2]);
            roadLineViewHolder.tvAddress.setText(trip.getTripName());
            Glide.with(mContext).load(trip.getTripImg()).transform(new BitmapTransformation[]{new CircleTransform(mContext)}).into(roadLineViewHolder.ivImg);
        }
    }

    @Override
    public int getItemCount() {
        // Type 1 reports one more position than there are trips, for the trailing add row; other
        // types report exactly the trip count.
        return type == 1 ? mDatas.size() + 1 : mDatas.size();
    }


    /**
     * A non-static inner class, so each holder keeps a reference to the adapter.
     */
    class RoadLineViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_left_line)
        TextView tvLeftLine;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_right_line)
        TextView tvRightLine;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.iv_add)
        ImageView ivAdd;


        RoadLineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Must be called before an add row is clicked; the click calls the stored callback directly.
     */
    public void setCallBackListener(AddCallBack addCallBack) {
        this.addCallBack = addCallBack;
    }

    private AddCallBack addCallBack;

    public interface AddCallBack {
        void addCallBack();
    }
}
