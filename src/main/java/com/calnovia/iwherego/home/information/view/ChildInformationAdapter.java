/*
 * Fills a RecyclerView list with header rows for team members, each showing that member's current
 * place, followed by nearby-POI rows. Each POI row has a name, a distance text and a three-column
 * strip of pictures. HeadRecycleAdapter maps adapter positions and view types to header or data
 * rows. This class builds and binds both kinds. Binding a header asks Net for the member's
 * position text, and a per-bind token drops replies meant for an earlier bind. Tapping a POI row
 * or any of its pictures opens PoiDetailActivity for that POI.
 */
package com.calnovia.iwherego.home.information.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.beidou.activity.PoiDetailActivity;
import com.calnovia.iwherego.home.information.bean.InformationPoiSearchReslut;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class ChildInformationAdapter extends HeadRecycleAdapter {
    /**
     * setDatas stores the list without notifying, so the caller must refresh the adapter
     * afterwards.
     */
    List<InformationPoiSearchReslut.Poi> datas;
    Context context;

    public ChildInformationAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<InformationPoiSearchReslut.Poi> datas) {
        this.datas = datas;
    }

    @Override
    public int getRealItemViewType(int position) {
        // Every data row uses type 1. A header registered with type 1 would make
        // HeadRecycleAdapter create header holders for data rows too, so header types must differ
        // from 1.
        return 1;
    }

    @Override
    public int getRealCount() {
        // Counts data rows only. The base class adds the header count.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeadViewHolder(ViewGroup parent, HeaderData headerData) {
        // Every header type inflates the same layout, whatever headerData holds.
        return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_child, parent, false));
    }

    @Override
    public void onBindHeadViewHolder(RecyclerView.ViewHolder holder, HeaderData headerData) {
        // Header data must be a TeamMemberListBean.DataBean, or this cast throws.
        final TeamMemberListBean.DataBean child = (TeamMemberListBean.DataBean) headerData.getData();
        final View childView = holder.itemView;
        final TextView location = (TextView) childView.findViewById(R.id.location);
        // Shown until the network reply arrives, and it stays if a late reply is dropped.
        location.setText("正在获取" + child.getNameInTeam() + "位置...");
        // The request runs every time the row binds, so a rebind or scroll starts a new fetch. A
        // late reply is dropped if the view has been bound again since the request started.
        final Object bindToken = new Object();
        childView.setTag(R.id.location, bindToken);
        Net.getInstance().getPositionInformation("" + child.getLocLat(), "" + child.getLocLng(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                // Compared by identity. A newer bind has stored a different token object under the
                // same key.
                if (childView.getTag(R.id.location) != bindToken) {
                    return;
                }
                JSONObject json = JsonTools.getJSONObject(result);
                // Only status 200 counts as success. Any other value, including a missing one,
                // shows the failure text.
                if (200 == JsonTools.getInt(json, "server_status")) {
                    final JSONObject data = JsonTools.getJSONObject(json, "data");
                    final String poi = JsonTools.getString(data, "poi");
                    final String iwhereId = JsonTools.getString(data, "iwhereId");
                    location.setText(child.getNameInTeam() + "正在:" + poi);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the detail only when iwhereId is non-empty and is not the
                            // literal text "null".
                            if (!TextUtils.isEmpty(iwhereId) && !"null".equalsIgnoreCase(iwhereId)) {
                                Intent intent = new Intent(context, PoiDetailActivity.class);
                                intent.putExtra("iwhereId", iwhereId);
                                context.startActivity(intent);
                            }
                        }
                    });
                    // Sets the view's plain, unkeyed tag. The bind token lives under the
                    // R.id.location key, so this does not disturb the stale-reply check.
                    childView.setTag(child.getUserId());
                } else {
                    location.setText("获取 " + child.getNameInTeam() + " 位置失败");
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // Every data row gets the default holder whatever viewType is, which matches
        // getRealItemViewType always returning 1.
        ItemViewHolder holder = new ItemViewHolderDefault(LayoutInflater.from(context).inflate(R.layout.item_information_child_default, parent, false));

        return holder;
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // position is already data-relative, because the base class has subtracted the header
        // count.
        itemViewHolder.setData(datas.get(position));
    }

    abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void setData(InformationPoiSearchReslut.Poi data);
    }

    class ItemViewHolderDefault extends ItemViewHolder {
        RecyclerView pics;
        TextView name;
        TextView distance;
        RecyclerView.Adapter picAdapter;
        String[] imgs;
        View.OnClickListener clickListener;

        public ItemViewHolderDefault(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            distance = (TextView) v.findViewById(R.id.distance);
            pics = (RecyclerView) v.findViewById(R.id.pics);
            pics.setLayoutManager(new GridLayoutManager(v.getContext(), 3));
            // Used both as the gap above each picture row after the first and as the budget for
            // the left offsets.
            final int spacing = (int) v.getContext().getResources().getDimension(R.dimen.w10dp);
            pics.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    int column = position % 3;
                    // With spacing 30, columns 0, 1 and 2 get left offsets of 0, 10 and 20.
                    // Positions 3 and up, meaning rows after the first, also get a top gap of 30.
                    outRect.left = spacing * column / 3;
                    if (position >= 3) {
                        outRect.top = spacing;
                    }
                }
            });
            picAdapter = new RecyclerView.Adapter() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                    return new ImageViewHolder(LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_grid_img, parent, false));
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                    // Reads the holder's current imgs, so it must stay in step with getItemCount
                    // below after each setData.
                    Glide.with(context).load(imgs[position]).centerCrop().into(imageViewHolder.img);
                    imageViewHolder.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Forwards to the row's listener, so tapping a picture opens the same
                            // detail as tapping the row.
                            if (clickListener != null) {
                                clickListener.onClick(v);
                            }
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return imgs == null ? 0 : imgs.length;
                }
            };
            pics.setAdapter(picAdapter);
        }

        @Override
        public void setData(final InformationPoiSearchReslut.Poi data) {
            if (data != null) {
                name.setText(data.getName());
                int distanceM = data.getDistance();
                distance.setText(StringUtils.distanceToString(distanceM));
                if (!TextUtils.isEmpty(data.getImgs())) {
                    // The pipe is escaped because split takes a regex. "a.jpg|b.jpg" gives two
                    // pictures, and String.split drops trailing empty strings.
                    imgs = data.getImgs().split("\\|");

                } else {
                    // Cleared so a reused holder does not show the previous row's pictures.
                    imgs = null;
                }
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PoiDetailActivity.class);
                        intent.putExtra("scutcheonId", data.getScutcheonId());
                        intent.putExtra("iwhereId", data.getIwhereId());
                        context.startActivity(intent);

                    }
                };
                itemView.setOnClickListener(clickListener);
                // Needed because imgs was swapped in place and the inner adapter cannot see that
                // change.
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView img;

        public ImageViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.img);
        }
    }

}
