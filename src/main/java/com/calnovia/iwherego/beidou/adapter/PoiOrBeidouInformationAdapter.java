/*
 * Feeds a RecyclerView that mixes Beidou messages and POI entries, with optional header rows in
 * front. Headers come from the HeadRecycleAdapter base through addHeader, which keeps one header
 * per type. A type-1000 header shows position text, and any other type shows the guide layout.
 * Normal rows get their view type by parsing each item's type string, and onCreateNormalViewHolder
 * picks a holder whose setData fills the row and sets its click. Type-2 rows open
 * PoiDetailActivity with the POI id, and every other type opens BeidouInfoShowActivity3 with the
 * share id.
 */
package com.calnovia.iwherego.beidou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.beidou.activity.BeidouInfoShowActivity3;
import com.calnovia.iwherego.beidou.activity.PoiDetailActivity;
import com.calnovia.iwherego.home.bean.PayMarkerAndPoisListBean;
import com.calnovia.iwherego.home.bean.PositionInformation;
import com.calnovia.iwherego.home.information.view.HeadRecycleAdapter;
import com.calnovia.iwherego.home.ui.HomeInformationGuideLineHelper2;
import com.calnovia.iwherego.home.ui.IwhereInformationView2;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.List;

public class PoiOrBeidouInformationAdapter extends HeadRecycleAdapter {

    /**
     * Used to inflate layouts, load images with Glide and start activities from row clicks.
     */
    Context context;
    /**
     * Row items in display order; may be null, which getRealCount treats as an empty list.
     */
    List<PayMarkerAndPoisListBean.PayMarkerAndPoi> datas;

    public void setDatas(List<PayMarkerAndPoisListBean.PayMarkerAndPoi> datas) {
        // Only stores the reference and asks for no refresh here, so the caller must notify the
        // adapter after swapping the list.
        this.datas = datas;
    }

    public PoiOrBeidouInformationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void addHeader(HeaderData headerData) {
        // Finds an existing header of the same type so the new one replaces it instead of adding a
        // second; e.g. adding a type-1000 header twice leaves a single type-1000 header holding
        // the newer data.
        HeaderData removeHeader = null;
        for (HeaderData header : headerDatas) {
            if (header.getType() == headerData.getType()) {
                removeHeader = header;
                break;
            }
        }
        if (removeHeader != null)
            headerDatas.remove(removeHeader);
        super.addHeader(headerData);
    }

    @Override
    public int getRealItemViewType(int position) {
        int type = 0;
        try {
            // Parses the item's type string as the view type. A null or non-numeric value (e.g.
            // "abc"), a null list or an out-of-range position is caught and yields 0, which
            // onCreateNormalViewHolder maps to the type-1 layout.
            type = Integer.parseInt(datas.get(position).getType());
        } catch (Exception e) {
            e.printStackTrace();
            type = 0;
        }
        return type;
    }

    @Override
    public int getRealCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeadViewHolder(ViewGroup parent, HeaderData headerData) {
        // Type 1000 is the position-info header. Every other header type gets the guide layout
        // through HomeInformationGuideLineHelper2, which serves directly as the view holder.
        if (headerData.getType() == 1000) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_beidou_poi, parent, false));
        } else {
            HomeInformationGuideLineHelper2 homeInformationGuideLineHelper =
                    new HomeInformationGuideLineHelper2(LayoutInflater.from(context).inflate(R.layout.item_view_guide, parent, false));
            return homeInformationGuideLineHelper;
        }
    }

    @Override
    public void onBindHeadViewHolder(RecyclerView.ViewHolder holder, HeaderData headerData) {
        // Only the type-1000 header is bound here, and its data must be a PositionInformation or
        // the cast fails; other header types get no binding in this method.
        if (headerData.getType() == 1000) {
            TextView textView = (TextView) holder.itemView.findViewById(R.id.beiDouInfo);
            // Caps the text height at the w250dp dimension so a long description cannot stretch
            // the header.
            textView.setMaxHeight((int) context.getResources().getDimension(R.dimen.w250dp));
            textView.setText(IwhereInformationView2.getPoiInfoString(context, (PositionInformation) headerData.getData()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int type) {
        ItemViewHolder holder;
        // Mirrors getRealItemViewType: 2 selects the POI holder, while 1 and any other value,
        // including the fallback 0, select the Beidou holder.
        switch (type) {
            case 1:
                holder = new ItemViewHolderForType01(LayoutInflater.from(context).inflate(R.layout.item_information_self_type_01, parent, false));
                break;
            case 2:
                holder = new ItemViewHolderForType02(LayoutInflater.from(context).inflate(R.layout.item_information_self_type_02, parent, false));
                break;
            default:
                holder = new ItemViewHolderForType01(LayoutInflater.from(context).inflate(R.layout.item_information_self_type_01, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created above extends ItemViewHolder, so the cast holds and setData fills
        // whichever layout was chosen.
        ItemViewHolder h = (ItemViewHolder) holder;
        h.setData(datas.get(position));
    }

    // 类型2 POI 点击跳转到 POI 详情
    class ItemViewHolderForType02 extends ItemViewHolder {

        TextView name;
        TextView address;
        ImageView img;
        TextView distance;
        TextView type;
        PayMarkerAndPoisListBean.PayMarkerAndPoi data;

        public ItemViewHolderForType02(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            address = (TextView) v.findViewById(R.id.address);
            img = (ImageView) v.findViewById(R.id.img);
            distance = (TextView) v.findViewById(R.id.distance);
            type = (TextView) v.findViewById(R.id.type);
        }

        @Override
        public void setData(PayMarkerAndPoisListBean.PayMarkerAndPoi data) {
            // 显示数据 添加监听事件 跳转
            if (data != null) {
                this.data = data;
                name.setText(data.getDanwei());
                address.setText(data.getAddress());
                // The distance must be non-null because intValue is called on it; only its integer
                // part reaches StringUtils.distanceToString.
                distance.setText(StringUtils.distanceToString(data.getDistance().intValue()));
                type.setText(data.getTypeName());
                if (!TextUtils.isEmpty(data.getPics())) {
                    // Pics holds image addresses separated by '|', and only the first is shown.
                    // For example, "a.jpg|b.jpg" loads a.jpg, while "|b.jpg" gives an empty first
                    // entry and falls back to the ic_img_none drawable.
                    String imgs[] = data.getPics().split("\\|");
                    if (imgs != null && imgs.length > 0 && !TextUtils.isEmpty(imgs[0])) {
                        Glide.with(context).load(imgs[0]).placeholder(R.drawable.ic_img_none)
                                .centerCrop().into(img);
                    } else {
                        Glide.with(context).load(R.drawable.ic_img_none).placeholder(R.drawable.ic_img_none)
                                .centerCrop().into(img);
                    }
                } else {
                    Glide.with(context).load(R.drawable.ic_img_none).placeholder(R.drawable.ic_img_none)
                            .centerCrop().into(img);
                }
                // The listener is replaced on every bind and captures this call's data, so a
                // recycled row opens the item it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent2 = new Intent(context, PoiDetailActivity.class);
                        // Passes the POI id under the extra key "iwhereId".
                        intent2.putExtra("iwhereId", data.getPoiId());
                        context.startActivity(intent2);
                    }
                });
            }


        }
    }

    // 类型1 北斗消息 全部一样  只要显示区分不一样
    class ItemViewHolderForType01 extends ItemViewHolder {

        TextView name;
        TextView address;
        ImageView img;
        TextView distance;
        TextView type;
        PayMarkerAndPoisListBean.PayMarkerAndPoi data;

        public ItemViewHolderForType01(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            address = (TextView) v.findViewById(R.id.address);
            img = (ImageView) v.findViewById(R.id.img);
            distance = (TextView) v.findViewById(R.id.distance);
            type = (TextView) v.findViewById(R.id.type);
        }

        @Override
        public void setData(PayMarkerAndPoisListBean.PayMarkerAndPoi data) {
            // 显示数据 添加监听事件 跳转
            if (data != null) {
                // Binds the same way as the type-2 holder, except that the type label is left
                // untouched and a click opens the Beidou message by its share id.
                this.data = data;
                name.setText(data.getDanwei());
                address.setText(data.getAddress());
                distance.setText(StringUtils.distanceToString(data.getDistance().intValue()));
                if (!TextUtils.isEmpty(data.getPics())) {
                    String imgs[] = data.getPics().split("\\|");
                    if (imgs != null && imgs.length > 0 && !TextUtils.isEmpty(imgs[0])) {
                        Glide.with(context).load(imgs[0]).placeholder(R.drawable.ic_img_none)
                                .centerCrop().into(img);
                    } else {
                        Glide.with(context).load(R.drawable.ic_img_none).placeholder(R.drawable.ic_img_none)
                                .centerCrop().into(img);
                    }
                } else {
                    Glide.with(context).load(R.drawable.ic_img_none).placeholder(R.drawable.ic_img_none)
                            .centerCrop().into(img);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BeidouInfoShowActivity3.start(context, data.getShareId());
                    }
                });
            }

        }
    }

    /**
     * Common base so onBindNormalViewHolder can hand any row its item without knowing which layout
     * it uses.
     */
    abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void setData(PayMarkerAndPoisListBean.PayMarkerAndPoi data);
    }
}
