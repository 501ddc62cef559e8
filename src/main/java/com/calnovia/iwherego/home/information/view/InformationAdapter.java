/*
 * A ListView adapter that mimics RecyclerView's create/bind holder pattern on top of BaseAdapter.
 * getView asks getItemViewType for a row type parsed from each item's type string, then builds a
 * holder for that type's layout and calls onBindViewHolder, which hands the item to the holder's
 * setData. Types 1 and 3 show a user's post or shared footprint, and type 2 shows a place entry.
 * Types 1 and 2 embed a small three-column RecyclerView of at most three pictures. Clicks launch
 * the matching detail activity through the adapter's shared context, and the item list is whatever
 * setDatas last assigned.
 */
package com.calnovia.iwherego.home.information.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.activity.BeidouDetailActivity;
import com.calnovia.iwherego.footprint.bar.activity.FootBarDetailActivity;
import com.calnovia.iwherego.home.information.bean.InformationSearchResult;
import com.calnovia.iwherego.myinfo.activity.CircleDongtaiDetailActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class InformationAdapter extends BaseAdapter {

    /**
     * Stays null until setDatas is called; getCount treats null as an empty list.
     */
    List<InformationSearchResult.Information> datas;
    /**
     * Used for Glide loads, inflation and startActivity in every holder, since the inner holder
     * classes are non-static and read it directly.
     */
    Context context;

    public InformationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference. An attached ListView does not redraw until BaseAdapter's
     * notifyDataSetChanged is called.
     */
    public void setDatas(List<InformationSearchResult.Information> datas) {
        this.datas = datas;
    }

    /**
     * Maps a view type to a holder and its layout. Type 0, which getItemViewType returns for
     * unknown or invalid types, falls to the default branch and gets the type-001 layout.
     */
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("yk", "InformationAdapter onCreateViewHolder " + viewType);
        ItemViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new ItemViewHolderFor001(LayoutInflater.from(context).inflate(R.layout.item_information_type_001, parent, false));
                break;
            case 2:
                holder = new ItemViewHolderFor002(LayoutInflater.from(context).inflate(R.layout.item_information_type_002, parent, false));
                break;
            case 3:
                holder = new ItemViewHolderFor003(LayoutInflater.from(context).inflate(R.layout.item_information_type_003, parent, false));
                break;
            default:
                holder = new ItemViewHolderFor001(LayoutInflater.from(context).inflate(R.layout.item_information_type_001, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Assumes position is valid for datas; getView only passes positions below getCount.
     */
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.setData(datas.get(position));
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // With no recycled view, a fresh layout is inflated and becomes the returned row.
        // Otherwise a new holder is built around the recycled view, which re-runs findViewById.
        // Its layout matches the type because ListView only recycles views within the same view
        // type.
        if (convertView == null) {
            //如果convertView为空,生成一个
            holder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = holder.itemView;
        } else {
            //如果convertView不为空
            //根据viewType获取 holder
            switch (getItemViewType(position)) {
                case 1:
                    holder = new ItemViewHolderFor001(convertView);
                    break;
                case 2:
                    holder = new ItemViewHolderFor002(convertView);
                    break;
                case 3:
                    holder = new ItemViewHolderFor003(convertView);
                    break;
                default:
                    holder = new ItemViewHolderFor001(convertView);
                    break;
            }
        }
        //到onBindViewHolder
        onBindViewHolder(holder, position);
        // The view returned is always the one the holder was bound to, whether new or recycled.
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to 0 when the type is null or not a number, since the parse throws and is
        // caught. For example "2" gives 2, "abc" gives 0, and "7" or "-1" are forced to 0 by the
        // range check.
        int type = 0;
        try {
            type = Integer.parseInt(datas.get(position).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type < 0 || type > 3)
            type = 0;
        return type;
    }

    /**
     * ListView requires every getItemViewType result to be below this count; 4 covers the values 0
     * to 3. Types 0 and 1 share a layout but keep separate recycling pools.
     */
    @Override
    public int getViewTypeCount() {
        // view types range over 0..3
        return 4;
    }

    /**
     * Base holder that only keeps the row view; subclasses look up their child views in their
     * constructors.
     */
    abstract class ItemViewHolder {

        View itemView;

        public ItemViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Fills the row from one item and wires its click handlers; each subclass ignores a null
         * item.
         */
        public abstract void setData(InformationSearchResult.Information data);
    }

    /**
     * Row for types 1 and 0: user name, round avatar, date, text, address and a picture grid.
     * Tapping the row or any picture opens the post detail.
     */
    class ItemViewHolderFor001 extends ItemViewHolder {

        TextView name;
        TextView date;
        TextView description;
        TextView location;
        ImageView userHead;
        RecyclerView pics;
        /**
         * Picture URLs split from the item's pics string. It is read lazily by the grid adapter,
         * so it must be set before notifyDataSetChanged.
         */
        String[] imgs;
        RecyclerView.Adapter picAdapter;
        /**
         * Kept for the picture click listener, which is created in the constructor before any item
         * is bound.
         */
        InformationSearchResult.Information data;

        public ItemViewHolderFor001(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.userName);
            date = (TextView) v.findViewById(R.id.pubDate);
            description = (TextView) v.findViewById(R.id.description);
            location = (TextView) v.findViewById(R.id.location);
            userHead = (ImageView) v.findViewById(R.id.userHead);
            pics = (RecyclerView) v.findViewById(R.id.pics);
            // A view recycled from an earlier holder already has a layout manager and decoration.
            // Checking this first stops a second spacing decoration from stacking on the same
            // RecyclerView when the holder is rebuilt.
            final boolean addSpacing = pics.getLayoutManager() == null;
            pics.setLayoutManager(new GridLayoutManager(v.getContext(), 3));
            // Dimension resources come back as float pixels, so the value is truncated to whole
            // pixels.
            final int spacing = (int) (v.getContext().getResources().getDimension(R.dimen.w10dp));
            if (addSpacing) pics.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // With spacing 30 px, columns 0, 1 and 2 get left offsets 0, 10 and 20. Items
                    // from index 3 on, the second row, also get a top gap of one full spacing.
                    int column = position % 3;
                    outRect.left = spacing * column / 3;
                    if (position >= 3) {
                        outRect.top = spacing;
                    }
                }
            });

            // Grid adapter that reads imgs and data from the enclosing holder rather than holding
            // its own copy.
            picAdapter = new RecyclerView.Adapter() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ImageViewHolder(LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_grid_img, parent, false));
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ImageViewHolder holder1 = (ImageViewHolder) holder;
                    Glide.with(context).load(imgs[position]).centerCrop().into(holder1.img);
                    holder1.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The extras depend on who wrote the post. The viewer's id is always
                            // sent. When the author is someone else, type "1" is sent with the
                            // author's id; when the viewer is the author, type "0" is sent with an
                            // empty articleUserId.
                            Intent intent = new Intent(context, CircleDongtaiDetailActivity.class);
                            intent.putExtra("personalNewsId", data.getDynamicStateId() + "");

                            String userId = IApplication.getInstance().getUserId_2();
                            intent.putExtra("userId", userId);

                            if (!data.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                                intent.putExtra("type", "1");
                                intent.putExtra("articleUserId", data.getUserId());
                                context.startActivity(intent);
                            } else {
                                intent.putExtra("type", "0");
                                intent.putExtra("articleUserId", "");
                                context.startActivity(intent);
                            }

                        }
                    });

                }

                @Override
                public int getItemCount() {
                    int count;
                    if (imgs == null)
                        count = 0;
                    else
                        count = imgs.length;
                    // Caps the grid at one row. For example "a|b|c|d" splits into 4 URLs, but only
                    // the first 3 are shown.
                    return count > 3 ? 3 : count;
                }
            };
            pics.setAdapter(picAdapter);
        }

        @Override
        public void setData(InformationSearchResult.Information data) {
            if (data != null) {
                this.data = data;
                name.setText(data.getUserName());
                // The avatar is cropped to a circle, and the default head image shows while it
                // loads.
                Glide.with(context).load(data.getUserIcon()).placeholder(R.mipmap.user_head_default).centerCrop().bitmapTransform(new CropCircleTransformation(context)).into(userHead);
                date.setText(data.getPublishTime());
                description.setText(data.getDescription());
                location.setText(data.getAddress());
                if (!TextUtils.isEmpty(data.getPics())) {
                    // The pipe is escaped because split takes a regular expression, where a bare |
                    // is alternation. If pics is empty, imgs keeps its earlier value.
                    imgs = data.getPics().split("\\|");
                    for (int i = 0; i < imgs.length; i++) {
                    }
                }
                // Makes the grid re-read imgs now that it may have changed.
                picAdapter.notifyDataSetChanged();
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same extras as the picture click in the grid, so a tap on the row or on
                        // any picture opens the same detail.
                        Intent intent = new Intent(context, CircleDongtaiDetailActivity.class);
                        intent.putExtra("personalNewsId", data.getDynamicStateId() + "");

                        String userId = IApplication.getInstance().getUserId_2();
                        intent.putExtra("userId", userId);

                        if (!data.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                            intent.putExtra("type", "1");
                            intent.putExtra("articleUserId", data.getUserId());
                            context.startActivity(intent);
                        } else {
                            intent.putExtra("type", "0");
                            intent.putExtra("articleUserId", "");
                            context.startActivity(intent);
                        }

                    }
                });
            }
        }
    }

    /**
     * Row for type 2: a place entry with a picture grid and a go button that opens its detail; the
     * pictures have no click handler.
     */
    class ItemViewHolderFor002 extends ItemViewHolder {
        TextView name;
        TextView date;
        TextView description;
        TextView location;
        RecyclerView pics;
        String[] imgs;
        RecyclerView.Adapter picAdapter;
        TextView tvGo;

        public ItemViewHolderFor002(final View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.userName);
            date = (TextView) v.findViewById(R.id.pubDate);
            description = (TextView) v.findViewById(R.id.description);
            location = (TextView) v.findViewById(R.id.location);
            tvGo = (TextView) v.findViewById(R.id.tv_go);
            pics = (RecyclerView) v.findViewById(R.id.pics);
            final boolean addSpacing = pics.getLayoutManager() == null;
            pics.setLayoutManager(new GridLayoutManager(v.getContext(), 3));
            final int spacing = (int) (v.getContext().getResources().getDimension(R.dimen.w10dp));
            // Uses the same spacing rule and the same guard against a duplicate decoration as the
            // type-001 holder.
            if (addSpacing) pics.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    int column = position % 3;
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
                    ImageViewHolder holder1 = (ImageViewHolder) holder;
                    Glide.with(context).load(imgs[position]).centerCrop().into(holder1.img);
                }

                @Override
                public int getItemCount() {
                    int count;
                    if (imgs == null)
                        count = 0;
                    else
                        count = imgs.length;
                    // Shows at most the first three pictures, as in the type-001 grid.
                    return count > 3 ? 3 : count;
                }
            };
            pics.setAdapter(picAdapter);
        }

        @Override
        public void setData(final InformationSearchResult.Information data) {
            if (data != null) {
                // Loads the scutcheon image into a custom target instead of an ImageView. When it
                // is ready, it becomes the background of the description view, and only then is
                // that view's text set to the user name.
                Glide.with(context).load(data.getScutcheonUrl()).into(new ViewTarget<TextView, GlideDrawable>(description) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        description.setBackground(resource);
                        description.setText(data.getUserName());
                    }
                });
                date.setText(data.getTime());
                // Here the name view shows the item's name and the date view shows getTime, unlike
                // the user fields used by the other rows.
                name.setText(data.getName());
                location.setText(data.getAddress());
                if (!TextUtils.isEmpty(data.getPics())) {
                    imgs = data.getPics().split("\\|");
                }
                tvGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes only the scutcheon id; the detail screen is started from the
                        // adapter's context.
                        Intent intent = new Intent(context,BeidouDetailActivity.class);
                        intent.putExtra("scutcheonId",data.getScutcheonId());
                        context.startActivity(intent);
                    }
                });
                // Refreshes the grid after imgs may have been replaced by the split above.
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Row for type 3: a shared footprint with avatar, title, address and one photo, opening its
     * detail by share id when tapped.
     */
    class ItemViewHolderFor003 extends ItemViewHolder {

        TextView name;
        TextView date;
        TextView description;
        TextView location;
        ImageView img;
        TextView zan;
        ImageView userHead;

        public ItemViewHolderFor003(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.userName);
            date = (TextView) v.findViewById(R.id.pubDate);
            description = (TextView) v.findViewById(R.id.description);
            location = (TextView) v.findViewById(R.id.location);
            img = (ImageView) v.findViewById(R.id.img);
            zan = (TextView) v.findViewById(R.id.zan);
            userHead = (ImageView) v.findViewById(R.id.userHead);
        }

        @Override
        public void setData(final InformationSearchResult.Information data) {
            // Binding is skipped entirely when the inflated layout has no userHead view, as well
            // as for a null item.
            if (data != null && userHead!=null) {
                Glide.with(context).load(data.getUserIcon()).placeholder(R.mipmap.user_head_default).centerCrop().bitmapTransform(new CropCircleTransformation(context)).into(userHead);
                name.setText(data.getUserName());
                date.setText(data.getShareTime());
                description.setText(data.getTitle());
                location.setText(data.getAddress());
                // The shared photo is center-cropped into the single image view, with no
                // placeholder.
                Glide.with(context).load(data.getPhoto()).centerCrop().into(img);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String shareId = data.getShareId();

                        // The share id is passed through FootBarDetailActivity's own start helper
                        // rather than a hand-built Intent.
                        FootBarDetailActivity.start(context,shareId);

                    }
                });
            }
        }
    }

    /**
     * Holder for one cell of the picture grids, looked up from item_grid_img.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView img;

        public ImageViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.img);
        }
    }
}
