/*
 * Shows up to limitP photo entries in a RecyclerView, with an add tile at the end while there is
 * room. Photo paths and the add tile share one list: the tile is the LAST_ADD marker string.
 * Adding and deleting both end in setDatas, which strips the marker, appends, and re-adds the
 * marker if the list is still under the limit. Each row shows either a Glide-loaded photo with a
 * delete button or the add button that calls the registered callback.
 */
package com.calnovia.iwherego.teamnotify.adapter;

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
import com.calnovia.iwherego.myinfo.adapter.FabuDongtaiImgAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 导游介绍头像显示(添加或者已选择)
 */
public class AddguiderPhotos extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> imgs = new ArrayList<>();
    /**
     * Marker entry for the add tile; getDatas returns the live list, with this marker included
     * whenever it is present.
     */
    public static final String LAST_ADD = "LAST_ADD";
    private Context mContext;
    /**
     * Maximum number of entries, defaulting to 3.
     */
    private int limitP=3;

    private final LayoutInflater inflater;


    public AddguiderPhotos(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);

    }

    public List<String> getDatas() {
        return imgs;
    }

    public void setDatas(List<String> datas) {
        // Example with limit 3: [a, LAST_ADD] plus [b] becomes [a, b] and then [a, b, LAST_ADD].
        // Adding [c] after that gives [a, b, c] with no add tile.
        if (imgs.size() > 0 && imgs.get(imgs.size() - 1).equals(LAST_ADD)) {
            imgs.remove(imgs.size() - 1);
        }
        imgs.addAll(datas);
        if (imgs.size() < limitP) {
            imgs.add(imgs.size(), LAST_ADD);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next setDatas; the current list is neither trimmed nor re-marked.
     */
    public void setlimitP(int p){
        limitP=p;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params are not resolved against the RecyclerView.
        View inflate = inflater.inflate(R.layout.item_guider_add_photos, null);
        return new ImgViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImgViewHolder imgViewHolder = (ImgViewHolder) holder;
        if (imgs.get(position).equals(LAST_ADD)) {
            // The add tile hides the photo block and shows only ivAddPhoto; its click goes to
            // callBack, which setListener must have set.
            imgViewHolder.rlAddPhoto.setVisibility(View.GONE);
            imgViewHolder.ivAddPhoto.setVisibility(View.VISIBLE);
            imgViewHolder.ivAddPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.addCallBack();
                }
            });
        } else {
            imgViewHolder.rlAddPhoto.setVisibility(View.VISIBLE);
            imgViewHolder.ivAddPhoto.setVisibility(View.GONE);
            Glide.with(mContext).load(imgs.get(position)).into(imgViewHolder.ivPhoto);
            imgViewHolder.ivDelet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position captured at bind time. setDatas with an empty list
                    // then re-adds the tile if needed and refreshes every row, for example [a, b,
                    // c] deleting b gives [a, c, LAST_ADD].
                    imgs.remove(position);
                    setDatas(new ArrayList<String>());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return imgs.size();
    }

    static class ImgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.iv_delet)
        ImageView ivDelet;
        @BindView(R.id.iv_add_photo)
        ImageView ivAddPhoto;
        @BindView(R.id.rl_add_photo)
        RelativeLayout rlAddPhoto;

        ImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Set through setListener and called by the add tile.
     */
    private FabuDongtaiImgAdapter.AddPhotoCallBack callBack;

    public void setListener(FabuDongtaiImgAdapter.AddPhotoCallBack callBack) {
        this.callBack = callBack;
    }


    public interface AddPhotoCallBack {
        void addCallBack();
    }
}
