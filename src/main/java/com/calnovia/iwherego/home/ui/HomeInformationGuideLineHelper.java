/*
 * Builds a header view that shows a guide's trip: avatar, name, title, dates, intro and a
 * horizontal row of numbered trip nodes, with actions to add, list or open trips. The constructor
 * inflates the layout, and init looks up the views, wires the node adapter and the add-trip
 * clicks. setData then stores the bean and fills or hides the sections. The node adapter reads
 * guideLineInfoBean directly, so setData stores the new bean before asking the adapter to refresh.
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
import com.calnovia.iwherego.home.PubTripActivity;
import com.calnovia.iwherego.home.TripInfoActivity2;
import com.calnovia.iwherego.home.TripListActivity;
import com.calnovia.iwherego.home.bean.GuideLineInfoBean;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class HomeInformationGuideLineHelper {
    private View headForGuide;
    View main, noneLine;
    ImageView userHead, addLine;
    TextView name, lineName, lineDate, info, moreLine, noneAdd;
    RecyclerView lineInfo;
    Context context;
    RecyclerView.Adapter adapter;
    GuideLineInfoBean guideLineInfoBean;

    public HomeInformationGuideLineHelper(Context ctx) {
        context = ctx;
        headForGuide = View.inflate(context, R.layout.item_view_guide, null);
        init();
    }

    public View getHeadForGuide() {
        return headForGuide;
    }

    /**
     * Returns true when the bean has a trip or a role of 0 or 1. Example: a role of 2 and no trip
     * hides main, shows noneLine, then hides noneLine again in the role branch, and returns false.
     */
    public boolean setData(GuideLineInfoBean bean) {
        guideLineInfoBean = bean;
        boolean flag = false;
        if (guideLineInfoBean != null && guideLineInfoBean.getTrip() != null) {
            flag = true;
            main.setVisibility(View.VISIBLE);
            noneLine.setVisibility(View.GONE);
            GuideLineInfoBean.Trip trip = guideLineInfoBean.getTrip();
            name.setText(trip.getNickName());

            // The avatar is center-cropped, then cut to a circle before it is placed in userHead.
            Glide.with(context).load(trip.getAvatar()).centerCrop().bitmapTransform(new CropCircleTransformation(context)).into(userHead);
            lineName.setText(trip.getTripTitle());
            // Start and end times are joined as given, with "--" between them.
            lineDate.setText(trip.getTripStartTime() + "--" + trip.getTripEndTime());
            info.setText(guideLineInfoBean.getTrip().getTripIntro());

            // The "more" link appears only when the team has more than one trip.
            if (guideLineInfoBean.getTeamTripCount() > 1) {
                moreLine.setVisibility(View.VISIBLE);
            } else {
                moreLine.setVisibility(View.GONE);

            }

            // Tapping anywhere on the header opens the detail screen for this trip by its id.
            headForGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent itent = new Intent(context, TripInfoActivity2.class);
                    itent.putExtra("tripId", trip.getTripId());
                    context.startActivity(itent);
                }
            });

        } else {
            main.setVisibility(View.GONE);
            noneLine.setVisibility(View.VISIBLE);
        }
        // The node list draws from guideLineInfoBean, so it is refreshed after the bean is
        // replaced, whether or not a trip is present.
        adapter.notifyDataSetChanged();


        // roles 0 and 1 may add a line
        if (null != guideLineInfoBean && (guideLineInfoBean.getRole() == 1 || guideLineInfoBean.getRole() == 0)) {
            addLine.setVisibility(View.VISIBLE);
            flag = true;
        } else {
            // A null bean or any other role hides the add button and also the empty-state view.
            // Without a trip, the header then shows neither section.
            Log.e("yk", "getTeamTrip addLine.setVisibility(View.GONE)");
            addLine.setVisibility(View.GONE);
            noneLine.setVisibility(View.GONE);
        }

        // This replaces the placeholder listener set in init, and each call to setData installs a
        // fresh one.
        moreLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TripListActivity.class);
                context.startActivity(intent);
            }
        });

        return flag;
    }

    private void init() {
        main = headForGuide.findViewById(R.id.main);
        userHead = headForGuide.findViewById(R.id.img);
        name = headForGuide.findViewById(R.id.name);
        addLine = headForGuide.findViewById(R.id.addLine);
        info = headForGuide.findViewById(R.id.info);
        lineName = headForGuide.findViewById(R.id.lineName);
        lineDate = headForGuide.findViewById(R.id.lineDate);
        lineInfo = headForGuide.findViewById(R.id.lineInfo);
        moreLine = headForGuide.findViewById(R.id.moreLine);
        noneLine = headForGuide.findViewById(R.id.noneLine);
        noneAdd = headForGuide.findViewById(R.id.noneLineAdd);


        // The anonymous adapter keeps no copy of the nodes. Positions index straight into the
        // current trip's node list.
        adapter = new RecyclerView.Adapter() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_guide_line_node, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                GuideLineInfoBean.TripNode node = guideLineInfoBean.getTrip().getTripNodes().get(position);
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // Numbers shown to the user start at 1, so position 0 displays "1".
                viewHolder.nodeNum.setText(position + 1 + "");
                viewHolder.nodeName.setText(node.getNodeName());
                // The distance view is hidden for the last node and shown for every other node.
                if (position == getItemCount() - 1) {
                    viewHolder.nodeDistance.setVisibility(View.GONE);
                } else {
                    viewHolder.nodeDistance.setVisibility(View.VISIBLE);
                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Yields 0 when the bean, its trip or its node list is null, so onBindViewHolder
                // never runs against a missing list.
                return guideLineInfoBean == null ||
                        guideLineInfoBean.getTrip() == null ||
                        guideLineInfoBean.getTrip().getTripNodes() == null
                        ? 0 : guideLineInfoBean.getTrip().getTripNodes().size();
            }
        };
        // One span in horizontal orientation lays the nodes out in a single row that scrolls
        // sideways.
        lineInfo.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
        lineInfo.setAdapter(adapter);

        // A single listener serves both the add button and the empty-state add text, and both open
        // the trip publishing screen.
        View.OnClickListener addClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PubTripActivity.class);
                context.startActivity(intent);
            }
        };
        addLine.setOnClickListener(addClick);
        noneAdd.setOnClickListener(addClick);
        // replaced by the real listener in setData
        moreLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Holds the number, name and distance views of one trip node.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nodeNum, nodeName, nodeDistance;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nodeNum = itemView.findViewById(R.id.num);
            nodeName = itemView.findViewById(R.id.nodeName);
            nodeDistance = itemView.findViewById(R.id.nodeDistance);
        }
    }
}
