/*
 * Shows a read-only trip detail screen with a header that holds the author's round avatar and
 * nickname, a banner carousel of the current node's photos, a share action and a native express ad
 * in a container. As in the simpler screen, initViews binds the views, builds the node and photo
 * lists and requests the trip detail. The response callback fills the fields, selects the first
 * node and starts the banner on that node's images. Tapping a node restarts the banner with the
 * tapped node's images and switches the current node. When AdHandleUtil reports a closed ad
 * through the implemented callback, a new ad is inserted at the front of the container.
 */
package com.calnovia.iwherego.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.calnovia.iwherego.beidou.helper.BeidouShareHelper;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.AdHandleUtil;
import com.calnovia.iwherego.utils.GlideImageLoader;
import com.calnovia.iwherego.view.CircleTransform;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class TripInfoActivity2 extends AppBaseActivity implements AdHandleUtil.RemoveClosednativeExpressADView {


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
     * Stays an empty list when the response has no nodes, because the callback replaces it only
     * with a non-empty list.
     */
    List<TripNodeInfoNet> tripNodeList = new ArrayList<>();
    TripNodeInfoNet tripNodeCurrent;

    RecyclerView.Adapter nodePhotoAdapter;
    RecyclerView.Adapter nodesAdapter;
    @BindView(R.id.backImg)
    ImageView backImg;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Created in init and used by the share click and by onActivityResult, so both depend on init
     * having run.
     */
    private BeidouShareHelper shareHelper;
    private AdHandleUtil adHandleUtil;

    @Override
    protected void initViews() {
        tripId = getIntent().getStringExtra("tripId");
        if (TextUtils.isEmpty(tripId)) {
            finish();
        }
        setContentView(R.layout.activity_trip_info2);
        bind = ButterKnife.bind(this);
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w34dp));
        tvTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w30dp));
        init();
        //show ad
        adHandleUtil= AdHandleUtil.newInstance(10, this);
        adHandleUtil.initNativeExpressADLineDetail();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    private void init() {
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("分享");
        shareHelper = new BeidouShareHelper(this, 7);
        tripTitle.setEnabled(false);
        description.setEnabled(false);
        nodeDescription.setEnabled(false);

        setRecycleView();


        getTripInfo();


    }

    @Override
    public void removeClosednativeExpressADView(int reMovePosition) {
        // The reported position is ignored: a new ad is always inserted at index 0 of the
        // container.
        adHandleUtil.insetNativeExpressAD(container,0);
    }



    private void setRecycleView() {

        nodes.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
        nodesAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // This uses its own node layout and the local NodeViewHolder, which adds the
                // connecting line image.
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_pub_guide_line_node2, null);
                return new NodeViewHolder(inflate);
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                NodeViewHolder viewHolder = (NodeViewHolder) holder;
                final TripNodeInfoNet tripNode = tripNodeList.get(position);
                // Node numbers are 1-based: position 0 shows "1".
                viewHolder.nodeNum.setText("" + (position + 1));
                viewHolder.nodeName.setText(tripNode.nodeName);
                // The listener captures the node object, so a tap selects exactly the node bound
                // to this item.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeNode(tripNode);
                    }
                });

                // All four styling attributes are set in both branches, because recycled holders
                // would otherwise keep the previous selection's look. Only the object that is the
                // same reference as tripNodeCurrent gets the selected style.
                if (tripNode == tripNodeCurrent) {
                    viewHolder.nodeNum.setBackgroundResource(R.mipmap.ti_dibiao_choose);
                    viewHolder.iv_line.setImageResource(R.mipmap.ti_dibiaoline_choose);
                    viewHolder.nodeName.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.nodeName.setBackgroundResource(R.mipmap.ti_address_choose);
                } else {
                    viewHolder.nodeNum.setBackgroundResource(R.mipmap.ti_dibiao_nochoose_);
                    viewHolder.iv_line.setImageResource(R.mipmap.ti_dibiaoline_nochoose_bg);
                    viewHolder.nodeName.setTextColor(getResources().getColor(R.color.color_10c196));
                    viewHolder.nodeName.setBackgroundResource(R.mipmap.ti_address_nochoose);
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
                // The URL is read from tripNodeCurrent at bind time, so the same adapter follows
                // the current node after setTripNodeCurrent.
                final String photo = tripNodeCurrent.imgs.get(position);
                viewHolder.ivAddPhoto.setVisibility(View.GONE);
                viewHolder.ivDelet.setVisibility(View.INVISIBLE);
                viewHolder.ivPhoto.setVisibility(View.VISIBLE);

                viewHolder.ivDelet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the first entry equal to this URL from the node's own list, then
                        // redraws the photo row.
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
        Net.getInstance().getTripDetail(tripId, IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String response) {
                TripInfo info = JSON.parseObject(response, TripInfo.class);
                // Views are unbound once the screen is destroyed; nothing is left to update.
                if (tripTitle == null) {
                    return;
                }
                // Only status 200 counts as success; any other status shows a toast ("failed to
                // get details, please retry") and closes the screen.
                if (200 == info.server_status) {
                    tripInfo = info;

                    tripTitle.setText(tripInfo.tripTitle);
                    description.setText(tripInfo.tripIntro);
                    startTime.setText(tripInfo.tripStartTime);
                    endTime.setText(tripInfo.tripEndTime);
                    // A null or empty tripNodes list leaves the node list and selection empty.
                    if (tripInfo.tripNodes != null && !tripInfo.tripNodes.isEmpty()) {
                        tripNodeCurrent = tripInfo.tripNodes.get(0);
                        tripNodeList = tripInfo.tripNodes;
                    }

                    // Both lists are refreshed here, and setTripNodeCurrent refreshes them again
                    // and fills nodeDescription when a first node was found.
                    nodesAdapter.notifyDataSetChanged();
                    nodePhotoAdapter.notifyDataSetChanged();


                    if (tripNodeCurrent != null) {
                        setTripNodeCurrent(tripNodeCurrent);
                    }

                    // The header title repeats the trip title.
                    tvTitle.setText(info.tripTitle);

                    // The avatar URL is loaded through Glide and cropped round by CircleTransform.
                    Glide.with(TripInfoActivity2.this).load(info.avatar).transform(new CircleTransform(TripInfoActivity2.this)).into(ivHead);
                    name.setText(tripInfo.nickName);
                    // The banner starts only when a first node exists; it shows that node's image
                    // URLs through GlideImageLoader with a circle indicator.
                    if (tripNodeCurrent != null) {
                        banner.setImages(tripNodeCurrent.imgs).setImageLoader(new GlideImageLoader()).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).start();
                    }

                } else {
                    showToast("获取详情失败，请重试");
                    finish();
                }
            }
        });
    }


    private void changeNode(TripNodeInfoNet tripNode) {
        // The banner uses the tapped node's images directly, so it does not depend on the
        // selection change that follows.
        banner.setImages(tripNode.imgs).setImageLoader(new GlideImageLoader()).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).start();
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

    @OnClick({R.id.llBack, R.id.nodeDescription, R.id.tv_TitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_TitleRight:
                // Before the detail response arrives tripInfo is null, so tapping share does
                // nothing until then.
                if (tripInfo != null) {
                    shareHelper.setTripId(tripInfo.tripId);
                }
                break;
        }
    }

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

    public static class TripNodeInfoNet {

        public String address;
        public String lng;
        public String lat;
        public String nodeName;
        public String cnt;
        public List<String> imgs;
    }

    public static class TripNodeInfoLocal {

        public String lng;
        public String lat;
        public String address;
        public String nodeName;
        public String cnt;
        public List<Photo> imgs;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share helper; this relies on shareHelper having
        // been created in init.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Holder for the node item layout that looks up the number, name and line views once at
     * creation, so binding only sets their content and style.
     */
    static class NodeViewHolder extends RecyclerView.ViewHolder {
        TextView nodeNum;
        TextView nodeName;
        ImageView iv_line;

        public NodeViewHolder(View itemView) {
            super(itemView);
            nodeNum = itemView.findViewById(R.id.num);
            nodeName = itemView.findViewById(R.id.nodeName);
            iv_line = itemView.findViewById(R.id.iv_line);
        }
    }
}
