/*
 * Fills and wires a header view for a team's guide line (trip) inside a list. The constructor
 * looks up every child view once and attaches an inner horizontal adapter over the trip's nodes.
 * setData then fills the header from a GuideLineInfoBean, switches between the trip panel and the
 * empty placeholder, and shows the add button according to the role. The inner adapter reads the
 * bean that setData stores, so setData saves the bean first and then calls notifyDataSetChanged
 * itself. The return value is true when the header has a trip or an add button to show.
 */
package com.calnovia.iwherego.home.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.home.PubTripActivity;
import com.calnovia.iwherego.home.TripInfoActivity2;
import com.calnovia.iwherego.home.TripListActivity;
import com.calnovia.iwherego.home.bean.GuideLineInfoBean;
import com.calnovia.libumengbase.UmengTJUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class HomeInformationGuideLineHelper2 extends RecyclerView.ViewHolder {

    Context context;

    ImageView userHead;
    TextView name;
    ImageView addLine;
    TextView info;
    TextView lineName;
    TextView lineDate;
    RecyclerView lineInfo;
    TextView moreLine;

    /**
     * Root header view; all child lookups and the whole-header click go through it, and
     * getHeadForGuide hands it out so a list can add it as a header.
     */
    private View headForGuide;
    /**
     * Reads guideLineInfoBean on every count and bind, so it always shows whatever bean setData
     * stored last.
     */
    RecyclerView.Adapter adapter;

    GuideLineInfoBean guideLineInfoBean;
    View main;
    View noneLine;
    TextView noneAdd;

    public HomeInformationGuideLineHelper2(View view) {
        super(view);
        this.context = view.getContext();
        headForGuide=view;
        init();
    }

    public View getHeadForGuide() {
        return headForGuide;
    }

    /**
     * Returns true when a trip is present or the role is 0 or 1. Example: no trip and role 1 shows
     * the placeholder and the add icon and returns true; no trip and role 2 hides the main panel,
     * the placeholder and the add icon and returns false.
     */
    public boolean setData(GuideLineInfoBean guideLineInfoBean) {
        // Stored before the adapter refresh below, because the node strip reads this field.
        this.guideLineInfoBean = guideLineInfoBean;
        boolean value = false;
        if (guideLineInfoBean != null && guideLineInfoBean.getTrip() != null) {
            info.setText(guideLineInfoBean.getTrip().getTripIntro());
            value = true;
            main.setVisibility(View.VISIBLE);
            noneLine.setVisibility(View.GONE);
            GuideLineInfoBean.Trip trip = guideLineInfoBean.getTrip();
            name.setText(trip.getNickName());
            Glide.with(context).load(trip.getAvatar()).centerCrop()
                    .bitmapTransform(new CropCircleTransformation(context)).into(userHead);
            lineName.setText(trip.getTripTitle());
            lineDate.setText(trip.getTripStartTime() + "--" + trip.getTripEndTime());
            // The more-trips link appears only when the team has more than one trip; a count of 1
            // or 0 hides it.
            if (guideLineInfoBean.getTeamTripCount() > 1) {
                moreLine.setVisibility(View.VISIBLE);
            } else {
                moreLine.setVisibility(View.GONE);
            }
            // A new listener is set on each call, so clicking the header opens the detail screen
            // for the trip from the latest call.
            headForGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent itent = new Intent(context,TripInfoActivity2.class);
                    itent.putExtra("tripId",trip.getTripId());
                    context.startActivity(itent);
                }
            });
        } else {
            main.setVisibility(View.GONE);
            noneLine.setVisibility(View.VISIBLE);
        }
        // With no trip, getItemCount returns 0, so this empties the node strip.
        adapter.notifyDataSetChanged();
        // Roles 0 and 1 see the add button, and the method then returns true even without a trip.
        if (guideLineInfoBean != null && (guideLineInfoBean.getRole() == 1 || guideLineInfoBean.getRole() == 0)) {
            addLine.setVisibility(View.VISIBLE);
            value = true;
        } else {
            Log.e("yk", "getTeamTrip addLine.setVisibility(View.GONE)");
            addLine.setVisibility(View.GONE);
            // The placeholder is hidden as well, so a user without the add role and without a trip
            // sees neither panel.
            noneLine.setVisibility(View.GONE);
        }

        // Replaces the empty listener set in init, so the link only opens the trip list after
        // setData has run.
        moreLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,TripListActivity.class);
                context.startActivity(intent);
            }
        });
        return value;
    }

    private void init() {
        main=headForGuide.findViewById(R.id.main);
        userHead = (ImageView) headForGuide.findViewById(R.id.img);
        name = (TextView) headForGuide.findViewById(R.id.name);
        addLine = (ImageView) headForGuide.findViewById(R.id.addLine);
        info = (TextView) headForGuide.findViewById(R.id.info);
        lineName = (TextView) headForGuide.findViewById(R.id.lineName);
        lineDate = (TextView) headForGuide.findViewById(R.id.lineDate);
        lineInfo = (RecyclerView) headForGuide.findViewById(R.id.lineInfo);
        moreLine = (TextView) headForGuide.findViewById(R.id.moreLine);
        noneLine=headForGuide.findViewById(R.id.noneLine);
        noneAdd=(TextView)headForGuide.findViewById(R.id.noneLineAdd);
        // Only binds rows when getItemCount is above zero, which requires the bean, its trip and
        // the node list to be non-null.
        adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ItemViewHolder itemViewHolder =
                        new ItemViewHolder(LayoutInflater.from(context)
                                .inflate(R.layout.item_home_guide_line_node, parent, false));
                return itemViewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final GuideLineInfoBean.TripNode tripNode = guideLineInfoBean.getTrip().getTripNodes().get(position);
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Node numbers are shown starting at 1.
                itemViewHolder.nodeNum.setText("" + (position + 1));
                itemViewHolder.nodeName.setText(tripNode.getNodeName());
                // The distance label is hidden on the last node, since no leg follows it, and shown
                // on every other node.
                if (position == getItemCount() - 1) {
                    itemViewHolder.nodeDistance.setVisibility(View.GONE);
                } else {
                    itemViewHolder.nodeDistance.setVisibility(View.VISIBLE);
                }
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Only the first image is loaded, and an empty or null list clears the picture.
                if (tripNode.getImgs() != null && tripNode.getImgs().size() > 0) {
                    Glide.with(IApplication.getInstance()).load(tripNode.getImgs().get(0)).centerCrop().into(itemViewHolder.img);
                } else {
                    // Clearing cancels a pending load for a recycled cell, so an image requested
                    // for an earlier node cannot land here later.
                    Glide.clear(itemViewHolder.img);
                    itemViewHolder.img.setImageDrawable(null);
                }
            }

            @Override
            public int getItemCount() {
                // Each null level (bean, trip, node list) yields a count of 0 instead of throwing.
                return guideLineInfoBean == null ? 0 : guideLineInfoBean.getTrip() == null ? 0 : guideLineInfoBean.getTrip().getTripNodes() == null ? 0 : guideLineInfoBean.getTrip().getTripNodes().size();
            }
        };
        // A grid with one span in horizontal orientation lays the nodes out as a single row that
        // scrolls sideways.
        lineInfo.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
        lineInfo.setAdapter(adapter);
        // Shared by the add icon and the placeholder's add text: both open the trip publishing
        // screen and log the same analytics event.
        View.OnClickListener addClick=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PubTripActivity.class);
                context.startActivity(intent);
                UmengTJUtils.mobclickAgentOnEvent(context, "ZLMP_click_TJLX");
            }
        };
        addLine.setOnClickListener(addClick);
        noneAdd.setOnClickListener(addClick);
        // Left empty until setData installs the real listener.
        moreLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Holds the views of one node cell: number, name, distance label and image.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nodeNum;
        TextView nodeName;
        ImageView img;
        TextView nodeDistance;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nodeNum = (TextView) itemView.findViewById(R.id.num);
            nodeName = (TextView) itemView.findViewById(R.id.nodeName);
            nodeDistance = (TextView) itemView.findViewById(R.id.nodeDistance);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
