/*
 * Shows a read-only detail screen for one trip, fetched by the id in the launching Intent.
 * initViews reads the id, inflates and binds the layout, builds two horizontal lists and then
 * requests the trip detail. The network callback parses the JSON into TripInfo, fills the title,
 * intro and time fields, and selects the first node. Both adapters read the shared fields
 * tripNodeList and tripNodeCurrent: the node list draws one numbered item per node and highlights
 * the current one, and the photo list shows the current node's image URLs. Tapping a node writes
 * the displayed description back into the old current node, then makes the tapped node current and
 * refreshes both lists.
 */
package com.calnovia.iwherego.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.bean.Photo;
import com.calnovia.iwherego.bean.UserLikeInfoBean;
import com.calnovia.iwherego.net.Net;

import java.util.ArrayList;
import java.util.List;

public class TripInfoActivity extends AppBaseActivity {


    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tripTitle)
    TextView tripTitle;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.nodes)
    RecyclerView nodes;
    @BindView(R.id.nodeDescription)
    TextView nodeDescription;
    @BindView(R.id.nodesImg)
    RecyclerView nodesImg;
    Unbinder bind;
    String tripId;
    TripInfo tripInfo;
    /**
     * Starts empty so the node list shows zero items until the response arrives; the callback
     * replaces it with the server's list, which may be null, and getItemCount treats null as zero.
     */
    List<TripNodeInfoNet> tripNodeList = new ArrayList<>();
    /**
     * The node whose description and photos are shown; highlighting compares by reference, so it
     * must be the same object that is held in tripNodeList.
     */
    TripNodeInfoNet tripNodeCurrent;

    RecyclerView.Adapter nodePhotoAdapter;
    RecyclerView.Adapter nodesAdapter;

    @Override
    protected void initViews() {
        tripId = getIntent().getStringExtra("tripId");
        if (TextUtils.isEmpty(tripId)) {
            finish();
        }
        // The layout must be set before ButterKnife.bind, because binding looks up each annotated
        // view in the inflated layout.
        setContentView(R.layout.activity_trip_info);
        bind = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    private void init() {
        // The text fields are disabled so the screen stays display-only; changeNode still reads
        // nodeDescription's text back.
        tripTitle.setEnabled(false);
        description.setEnabled(false);
        nodeDescription.setEnabled(false);

        // Both adapters must exist before getTripInfo runs, because the response callback calls
        // notifyDataSetChanged on each of them.
        setRecycleView();


        getTripInfo();


    }

    private void setRecycleView() {

        // A GridLayoutManager with one span and horizontal orientation lays the nodes out as a
        // single scrolling row.
        nodes.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
        nodesAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_pub_guide_line_node, null);
                return new PubTripActivity.NodeViewHolder(inflate);
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                PubTripActivity.NodeViewHolder viewHolder = (PubTripActivity.NodeViewHolder) holder;
                final TripNodeInfoNet tripNode = tripNodeList.get(position);
                // Node numbers are 1-based: position 0 shows "1" and position 2 shows "3".
                viewHolder.nodeNum.setText("" + (position + 1));
                viewHolder.nodeName.setText(tripNode.nodeName);
                // The last node hides its distance view completely, and earlier nodes keep its
                // space but leave it blank. With 3 nodes, position 2 gets GONE and positions 0 and
                // 1 get INVISIBLE.
                if (position == getItemCount() - 1) {
                    viewHolder.nodeDistance.setVisibility(View.GONE);
                } else {
                    viewHolder.nodeDistance.setVisibility(View.INVISIBLE);
                }
                // The listener captures the node object rather than the position, so a tap selects
                // exactly the node bound to this item.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeNode(tripNode);
                    }
                });

                // Both branches set the background, because a recycled holder would otherwise keep
                // the previous node's on/off state.
                if (tripNode == tripNodeCurrent) {
                    viewHolder.nodeNum.setBackgroundResource(R.mipmap.bg_line_node_on);
                } else {
                    viewHolder.nodeNum.setBackgroundResource(R.mipmap.bg_line_node_off);
                }
            }

            @Override
            public int getItemCount() {
                return tripNodeList == null ? 0 : tripNodeList.size();
            }
        };
        nodes.setAdapter(nodesAdapter);

        nodesImg.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
        nodePhotoAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_biaopai_dzadd_photos, null);
                return new PubTripActivity.PhotoViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                PubTripActivity.PhotoViewHolder viewHolder = (PubTripActivity.PhotoViewHolder) holder;
                // The URL is read from tripNodeCurrent at bind time, so after setTripNodeCurrent
                // this same adapter shows the new node's photos.
                final String photo = tripNodeCurrent.imgs.get(position);
                viewHolder.ivAddPhoto.setVisibility(View.GONE);
                viewHolder.ivDelet.setVisibility(View.INVISIBLE);
                viewHolder.ivPhoto.setVisibility(View.VISIBLE);

                viewHolder.ivDelet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the first entry equal to this URL from the node's own list, so a
                        // duplicated URL loses only one copy.
                        tripNodeCurrent.imgs.remove(photo);
                        notifyDataSetChanged();
                    }
                });
                Glide.with((Activity) mContext).load(photo).into(viewHolder.ivPhoto);
            }

            @Override
            public int getItemCount() {
                // Shows nothing when no node is selected or the node has no image list.
                return (tripNodeCurrent != null && tripNodeCurrent.imgs != null) ? tripNodeCurrent.imgs.size() : 0;
            }

        };
        nodesImg.setAdapter(nodePhotoAdapter);
    }

    private void getTripInfo() {
        // Sends the trip id and the current user's id; the raw response string comes back through
        // back().
        Net.getInstance().getTripDetail(tripId, IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String response) {
                // Views are unbound in onDestroy, so a response arriving after that is ignored.
                if (tripTitle == null) {
                    return;
                }
                TripInfo info = JSON.parseObject(response, TripInfo.class);
                // Only status 200 counts as success; any other status shows a toast ("failed to
                // get details, please retry") and closes the screen.
                if (200 == info.server_status) {
                    tripInfo = info;

                    tripTitle.setText(tripInfo.tripTitle);
                    description.setText(tripInfo.tripIntro);
                    startTime.setText(tripInfo.tripStartTime);
                    endTime.setText(tripInfo.tripEndTime);
                    // Takes the first node before tripNodeList is replaced; a null or empty
                    // tripNodes list leaves no current node.
                    tripNodeCurrent = (tripInfo.tripNodes == null || tripInfo.tripNodes.isEmpty())
                            ? null : tripInfo.tripNodes.get(0);
                    tripNodeList = tripInfo.tripNodes;

                    // Both lists are refreshed here, and setTripNodeCurrent refreshes them again
                    // and fills nodeDescription when a first node exists.
                    nodesAdapter.notifyDataSetChanged();
                    nodePhotoAdapter.notifyDataSetChanged();


                    // When there are no nodes this is skipped, which leaves nodeDescription empty.
                    if (tripNodeCurrent != null) {
                        setTripNodeCurrent(tripNodeCurrent);
                    }

                } else {
                    showToast("获取详情失败，请重试");
                    finish();
                }
            }
        });
    }


    private void changeNode(TripNodeInfoNet tripNode) {
        // Saves the text currently in the description view into the outgoing node, so switching
        // back to it shows that text.
        tripNodeCurrent.cnt = nodeDescription.getText().toString();
        setTripNodeCurrent(tripNode);

    }

    /**
     * The field is set first because both adapters read tripNodeCurrent while they rebind.
     */
    private void setTripNodeCurrent(TripNodeInfoNet tripNode) {
        tripNodeCurrent = tripNode;
        nodeDescription.setText(tripNodeCurrent.cnt);
        nodePhotoAdapter.notifyDataSetChanged();
        nodesAdapter.notifyDataSetChanged();
    }

    /**
     * nodeDescription is registered here but has no case in the switch, so only llBack does
     * anything.
     */
    @OnClick({R.id.llBack, R.id.nodeDescription})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }

    /**
     * Mirrors the trip-detail JSON, which fastjson maps by field name; server_status carries the
     * result code that getTripInfo checks.
     */
    public static class TripInfo {

        public String avatar;
        public String createTime;
        public String teamNum;
        public String liked;
        public String tripTitle;
        public String tripEndTime;
        public String tripIntro;
        public String tripStartTime;
        public String nickName;
        public String userId;
        public int server_status;
        public List<TripNodeInfoNet> tripNodes;
        public List<UserLikeInfoBean> likes;
        public String likesCount;
        public String tripId;
    }

    /**
     * One stop of a trip as received from the server: cnt is the text shown in nodeDescription and
     * imgs holds image URL strings.
     */
    public static class TripNodeInfoNet {

        public String address;
        public String lng;
        public String lat;
        public String nodeName;
        public String cnt;
        public List<String> imgs;
    }

    /**
     * Local form of a node, in which each image URL is wrapped in a Photo object.
     */
    public static class TripNodeInfoLocal {

        public String lng;
        public String lat;
        public String address;
        public String nodeName;
        public String cnt;
        public List<Photo> imgs;

        /**
         * Copies every field from the received node; a null imgs list gives an empty list here
         * rather than null. A node with two URLs yields two Photo objects in the same order.
         */
        public TripNodeInfoLocal(TripNodeInfoNet node) {
            lng = node.lng;
            lat = node.lat;
            address = node.address;
            nodeName = node.nodeName;
            cnt = node.cnt;

            imgs = new ArrayList<>();
            if (node.imgs != null) {
                for (int i = 0; i < node.imgs.size(); i++) {
                    Photo photo = new Photo();
                    photo.url = node.imgs.get(i);
                    imgs.add(photo);
                }
            }
        }
    }
}
