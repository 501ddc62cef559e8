/*
 * Shows picked image paths followed by an add tile, which is kept only while fewer than nine
 * entries are held. setDatas appends new paths before the add marker. Each image tile loads
 * through Glide and has a delete button, while the marker tile calls the registered
 * AddPhotoCallBack. getDatas returns the live list, which may end with the LAST_ADD marker.
 */
package com.calnovia.iwherego.myinfo.adapter;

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

public class FabuDongtaiImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private final LayoutInflater inflater;
    /**
     * Sentinel stored in the list itself to mark the add tile. Any entry equal to this text is
     * drawn as the add tile.
     */
    public static final String LAST_ADD="LAST_ADD";


    private List<String> imgs = new ArrayList<>();
    private AddPhotoCallBack callBack;


    public FabuDongtaiImgAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public List<String> getDatas() {
        return imgs;
    }

    /**
     * Drops the current last entry, appends the new paths, then re-adds the marker if the total is
     * under nine. For example, [a, LAST_ADD] plus [b, c] gives [a, b, c, LAST_ADD]. If appending
     * reaches nine entries, no marker is added.
     */
    public void setDatas(List<String> imgs) {

        if (this.imgs.size()>0)
            this.imgs.remove(this.imgs.size()-1);
        this.imgs.addAll(imgs);
        if (this.imgs.size()<9)
        this.imgs.add(this.imgs.size(),LAST_ADD);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout attributes get no parent-specific params.
        View view = inflater.inflate(R.layout.item_fabu_dongtai_img, null);
        return new ImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImgViewHolder imgViewHolder= (ImgViewHolder) holder;
        // The marker tile hides delete and forwards taps to callBack, which must be set through
        // setListener before the first tap.
        if (imgs.get(position).equals(LAST_ADD)){
            imgViewHolder.ivImg.setImageResource(R.mipmap.fubu_add_photos);
            imgViewHolder.delet.setVisibility(View.GONE);
            imgViewHolder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //返回添加图片
                    callBack.addCallBack();

                }
            });
        }
        else {
            Glide.with(mContext).load(imgs.get(position)).into(imgViewHolder.ivImg);
            imgViewHolder.delet.setVisibility(View.VISIBLE);
            // An empty listener replaces any add-tile listener left on a recycled view.
            imgViewHolder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            imgViewHolder.delet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time, then puts the marker back at
                    // the end if it is missing. Deleting from a full set of nine therefore
                    // restores the add tile.
                    imgs.remove(position);
                    if (!imgs.get(imgs.size()-1).equals(LAST_ADD))
                    imgs.add(imgs.size(),LAST_ADD);
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return imgs.size();
    }

    public void setListener(AddPhotoCallBack callBack) {

        this.callBack = callBack;
    }

    static class ImgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.iv_delet)
        ImageView delet;

        ImgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface AddPhotoCallBack {
        void addCallBack();

    }
}
