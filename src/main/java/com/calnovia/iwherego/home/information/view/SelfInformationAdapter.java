/*
 * Fills the home information list: header rows come first, picked by header type, then the POI
 * rows held in datas, and some POI rows also carry a native express ad. Header type 1000 shows
 * location text that can be expanded and opens two screens; any other header type uses the guide
 * layout and gets no binding here. Each POI row's layout follows its parsed type string, and its
 * holder fills in the text, the first picture and a tap target. At bind time, rows at the ad
 * positions hand their ad container to the AdHandleUtil built in the constructor, and all other
 * rows empty theirs.
 */
package com.calnovia.iwherego.home.information.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.beidou.activity.BeidouInfoActivity3;
import com.calnovia.iwherego.beidou.activity.BeidouInfoShowActivity3;
import com.calnovia.iwherego.beidou.activity.PoiDetailActivity;
import com.calnovia.iwherego.beidou.activity.PoiOrPayBeidouListActivity;
import com.calnovia.iwherego.home.bean.PayMarkerAndPoisListBean;
import com.calnovia.iwherego.home.bean.PositionInformation;
import com.calnovia.iwherego.home.ui.HomeInformationGuideLineHelper2;
import com.calnovia.iwherego.home.ui.IwhereInformationView2;
import com.calnovia.iwherego.utils.AdHandleUtil;
import com.calnovia.iwherego.utils.StringUtils;
import com.calnovia.iwherego.view.clickimagespan.ClickImageableMovementMethod;

import java.util.List;

public class SelfInformationAdapter extends HeadRecycleAdapter implements AdHandleUtil.RemoveClosednativeExpressADView {
    /**
     * These three values set the ad rows at FIRST_AD_POSITION + i * ITEMS_PER_AD for i from 0 to
     * AD_COUNT - 1. With 0, 2 and 10 that gives positions 0, 2, 4 and so on up to 18.
     */
    public static int FIRST_AD_POSITION = 0;
    public static int ITEMS_PER_AD = 2;
    public static int AD_COUNT = 10;
    /**
     * Held by reference and null until setDatas is called; getRealCount treats null as zero rows.
     */
    List<PayMarkerAndPoisListBean.PayMarkerAndPoi> datas;

    Context context;
    private ViewGroup mParent;
    private final AdHandleUtil adHandleUtil;

    public SelfInformationAdapter(Context context) {
        this.context = context;
        // AD_COUNT is read once here. Changing it later alters which rows the bind loop treats as
        // ad rows, but not the count this helper got. This adapter is passed in as the helper's
        // callback.
        adHandleUtil = AdHandleUtil.newInstance(AD_COUNT, this);
        adHandleUtil.initNativeExpressAD();
    }

    public void setDatas(List<PayMarkerAndPoisListBean.PayMarkerAndPoi> datas) {
        // Only stores the list. The caller has to notify the adapter before the rows change on
        // screen.
        this.datas = datas;
    }

    @Override
    public void addHeader(HeaderData hd) {
        // A header that already has the same type is dropped first, so adding through this method
        // replaces the older header of that type rather than stacking a second one. The break
        // means only the first match is removed.
        HeaderData del = null;
        for (HeaderData old : headerDatas) {
            if (old.getType() == hd.getType()) {
                del = old;
                break;
            }
        }

        if (del != null) {
            headerDatas.remove(del);
        }
        super.addHeader(hd);
    }

    @Override
    public int getRealItemViewType(int position) {
        // Parses the item's type string to an int. A null list, a position out of range or a
        // non-numeric string is caught and gives 0, which onCreateNormalViewHolder maps to the
        // type 01 layout.
        int type = 0;
        try {
            type = Integer.parseInt(datas.get(position).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    @Override
    public int getRealCount() {
        return datas == null ? 0 : datas.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeadViewHolder(ViewGroup parent, HeaderData hd) {
        // Type 1000 gets the location-text layout; every other header type gets the guide layout.
        if (hd.getType() == 1000) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_beidou, parent, false));
        } else {
            return new HomeInformationGuideLineHelper2(
                    LayoutInflater.from(context).inflate(R.layout.item_view_guide, parent, false));
        }
    }

    @Override
    public void onBindHeadViewHolder(RecyclerView.ViewHolder holder, HeaderData hd) {
        // Only type 1000 headers are bound, and their data must be a PositionInformation for the
        // cast below.
        if (hd.getType() == 1000) {
            final TextView beiDouInfo = (TextView)holder.itemView.findViewById(R.id.beiDouInfo);
            // Holders are recycled, so every bind resets the collapsed height and the arrow's
            // rotation. Without this, a reused header could open already expanded with its arrow
            // turned.
            beiDouInfo.setMaxHeight((int) context.getResources().getDimension(R.dimen.w250dp));
            final ImageView toggle = (ImageView)holder.itemView.findViewById(R.id.toggle);
            toggle.setRotation(0);
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow's rotation doubles as the expanded flag. At 0 the text is capped
                    // at the w250dp height, so a tap lifts the cap and turns the arrow to 180; the
                    // next tap undoes both.
                    if(v.getRotation() == 0) {
                        beiDouInfo.setMaxHeight(Integer.MAX_VALUE);
                        v.setRotation(180);
                    } else {
                        beiDouInfo.setMaxHeight((int)context.getResources().getDimension(R.dimen.w250dp));
                        v.setRotation(0);
                    }

                }
            });
            beiDouInfo.setText(IwhereInformationView2.getPoiInfoString(context, (PositionInformation)hd.getData()));
            beiDouInfo.setMovementMethod(new ClickImageableMovementMethod(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PoiOrPayBeidouListActivity.class);
                    context.startActivity(intent);

                }
            }));

            holder.itemView.findViewById(R.id.arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BeidouInfoActivity3.class);
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                }
            });

            // This has to come after setMovementMethod, because setting a movement method on a
            // TextView can make it focusable again and would undo an earlier call.
            beiDouInfo.setFocusable(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        mParent = parent;
        ItemViewHolder holder;
        // Types 1 and 2 get their own layouts. Anything else, including the 0 returned for an
        // unparsable type, falls back to the type 01 layout.
        switch (viewType) {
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
        ItemViewHolder h = (ItemViewHolder)holder;
        // The POI is filled in before the ad step, so every row shows its POI whether or not it
        // also carries an ad.
        h.setData(datas.get(position));

        boolean adRow = false;
        // Tests each ad slot in turn. Position 6 matches i = 3; position 7 matches none, and so
        // does any position past 18.
        for(int i = 0; i < AD_COUNT; i++) {
            if(position == FIRST_AD_POSITION + i * ITEMS_PER_AD) {
                adRow = true;
                if(h instanceof ItemViewHolderForType01) {
                    adHandleUtil.insetNativeExpressAD(((ItemViewHolderForType01)h).container, position);
                } else if(h instanceof ItemViewHolderForType02) {
                    adHandleUtil.insetNativeExpressAD(((ItemViewHolderForType02)h).container, position);
                }
            }
        }
        // A recycled holder can still hold an ad view from an earlier ad position, so rows that
        // are not ad rows clear their container.
        if(!adRow) {
            if(h instanceof ItemViewHolderForType01) {
                ((ItemViewHolderForType01)h).container.removeAllViews();
            } else if(h instanceof ItemViewHolderForType02) {
                ((ItemViewHolderForType02)h).container.removeAllViews();
            }
        }
    }

    abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
        public abstract void setData(PayMarkerAndPoisListBean.PayMarkerAndPoi data);

    }

    class ItemViewHolderForType01 extends ItemViewHolder {

        PayMarkerAndPoisListBean.PayMarkerAndPoi data;
        TextView name;
        TextView address;
        ImageView img;
        TextView distance;
        TextView type;
        LinearLayout container;

        public ItemViewHolderForType01(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            address = (TextView) view.findViewById(R.id.address);
            img = (ImageView) view.findViewById(R.id.img);
            distance = (TextView) view.findViewById(R.id.distance);
            type = (TextView) view.findViewById(R.id.type);
            container = (LinearLayout) view.findViewById(R.id.express_ad_container);
        }

        @Override
        public void setData(final PayMarkerAndPoisListBean.PayMarkerAndPoi data) {
            if (data != null) {
                this.data = data;
                name.setText(data.getDanwei());
                address.setText(data.getAddress());

                // A bean with no distance shows an empty distance.
                distance.setText(data.getDistance() == null ? "" : StringUtils.distanceToString(data.getDistance().intValue()));
                if (!TextUtils.isEmpty(data.getPics())) {
                    // Only the first '|'-separated entry is loaded. "a|b" loads "a", while "|b"
                    // has an empty first entry and shows the ic_img_none placeholder. The escape
                    // is needed because split takes a regex, and a bare '|' would split between
                    // every character.
                    String[] pics = data.getPics().split("\\|");
                    if(pics != null && pics.length > 0 && !TextUtils.isEmpty(pics[0])) {
                        Glide.with(context).load(pics[0]).placeholder(R.drawable.ic_img_none).centerCrop().into(img);
                    } else {
                        Glide.with(context).load(R.drawable.ic_img_none).placeholder(R.drawable.ic_img_none).centerCrop().into(img);
                    }
                } else {
                    Glide.with(context).load(R.drawable.ic_img_none).placeholder(R.drawable.ic_img_none).centerCrop().into(img);
                }

                // The listener is set again on each bind, so a recycled row opens the share entry
                // of the bean it now shows. For type 01 rows the target is BeidouInfoShowActivity3
                // with that bean's share id.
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
     * Finds the same views as ItemViewHolderForType01 but also shows the type name, and a tap
     * opens PoiDetailActivity with the POI id under "iwhereId" instead of the share screen.
     */
    class ItemViewHolderForType02 extends ItemViewHolder {
        PayMarkerAndPoisListBean.PayMarkerAndPoi data;
        TextView name;
        TextView address;
        ImageView img;
        TextView distance;
        TextView type;
        LinearLayout container;

        public ItemViewHolderForType02(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            address = (TextView) view.findViewById(R.id.address);
            img = (ImageView) view.findViewById(R.id.img);
            distance = (TextView) view.findViewById(R.id.distance);
            type = (TextView) view.findViewById(R.id.type);
            container = (LinearLayout) view.findViewById(R.id.express_ad_container);
        }

        @Override
        public void setData(final PayMarkerAndPoisListBean.PayMarkerAndPoi data) {
            if (data != null) {
                this.data = data;
                name.setText(data.getDanwei());
                address.setText(data.getAddress());

                // intValue drops the fraction before formatting, so a distance of 12.9 is
                // formatted as 12.
                distance.setText(data.getDistance() == null ? "" : StringUtils.distanceToString(data.getDistance().intValue()));
                type.setText(data.getTypeName());
                if (!TextUtils.isEmpty(data.getPics())) {
                    String[] pics = data.getPics().split("\\|");
                    if(pics != null && pics.length > 0 && !TextUtils.isEmpty(pics[0])) {
                        Glide.with(context).load(pics[0]).placeholder(R.drawable.ic_img_none).centerCrop().into(img);
                    } else {
                        Glide.with(context).load(R.drawable.ic_img_none).placeholder(R.drawable.ic_img_none).centerCrop().into(img);
                    }
                } else {
                    Glide.with(context).load(R.drawable.ic_img_none).placeholder(R.drawable.ic_img_none).centerCrop().into(img);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PoiDetailActivity.class);
                        intent.putExtra("iwhereId", data.getPoiId());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void removeClosednativeExpressADView(int reMovePosition) {

    }

}
