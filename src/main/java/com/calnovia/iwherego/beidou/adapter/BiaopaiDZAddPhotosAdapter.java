/*
 * Shows a grid of chosen photo paths that ends with one add tile once setDatas has run, and loads
 * each photo with Glide. The backing list holds the paths followed by the LAST_ADD marker, and
 * setDatas keeps that marker at the end. Binding shows either the add button or a photo with a
 * delete button. Both buttons report through the CallBackChoosePhoto listener, which must be set
 * with setListener before any tap.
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

import java.util.ArrayList;
import java.util.List;

public class BiaopaiDZAddPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> mDatas;
    private CallBackChoosePhoto callBackChoosePhoto;
    /**
     * Marker entry for the add tile; any entry equal to this text is bound as the add button
     * rather than as a photo.
     */
    private static final String LAST_ADD = "last_add";

    public BiaopaiDZAddPhotosAdapter(Context context) {
        this.mDatas = new ArrayList<>();
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_biaopai_dzadd_photos, null);
        RecyclerView.ViewHolder viewHolder = new BiaopaiDZAddphotoViewHolder(view);
        return viewHolder;
    }

    /**
     * Appends rather than replaces: it drops the current last entry (the marker), adds the new
     * paths, then adds the marker back. For example, [a, marker] plus [b, c] gives [a, b, c,
     * marker]. On the first call the list is empty, so nothing is removed.
     */
    public void setDatas(List<String> datas) {
        //重新设置数据时，保证最后一个数据是相机
        if (mDatas.size() > 0) {
            mDatas.remove(mDatas.size() - 1);
        }
        mDatas.addAll(datas);
        mDatas.add(mDatas.size(), LAST_ADD);

        notifyDataSetChanged();
    }

    public List<String> getmDatas() {
        return mDatas;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BiaopaiDZAddphotoViewHolder viewHolder = (BiaopaiDZAddphotoViewHolder) holder;
        String s = mDatas.get(position);
        if (s.equals(LAST_ADD)) {
            viewHolder.ivAddPhoto.setVisibility(View.VISIBLE);
            viewHolder.ivDelet.setVisibility(View.GONE);
            viewHolder.ivPhoto.setVisibility(View.GONE);

            viewHolder.ivAddPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBackChoosePhoto.toCameraOrPhotos();
                }
            });

        } else {
            viewHolder.ivAddPhoto.setVisibility(View.GONE);
            viewHolder.ivDelet.setVisibility(View.VISIBLE);
            viewHolder.ivPhoto.setVisibility(View.VISIBLE);
            viewHolder.ivDelet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when this row was bound. The full
                    // notifyDataSetChanged rebinds every row, so each delete listener gets its
                    // current index, and the listener is then told the index that was just
                    // removed.
                    mDatas.remove(position);
                    notifyDataSetChanged();
                    callBackChoosePhoto.toDeletOneItem(position);
                }
            });

            Glide.with(mContext).load(s).into(viewHolder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public void setListener(CallBackChoosePhoto callBackChoosePhoto) {
        this.callBackChoosePhoto = callBackChoosePhoto;

    }

    public interface CallBackChoosePhoto {
        void toCameraOrPhotos();

        void toDeletOneItem(int position);
    }


    static class BiaopaiDZAddphotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.iv_delet)
        ImageView ivDelet;
        @BindView(R.id.iv_add_photo)
        ImageView ivAddPhoto;

        BiaopaiDZAddphotoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
