/*
 * Shows the team's trips as a pull-to-refresh list with native ads placed into some rows. Each row
 * shows the trip's author, dates and a horizontal strip of numbered trip nodes. initViews sets the
 * layout, binds views, builds the outer adapter and starts the first refresh. refresh asks Net for
 * the trips and swaps mGuideLineListBean in only when the status is 200. Tapping a row or any of
 * its nodes opens TripInfoActivity2 with the trip's tripId.
 */
package com.calnovia.iwherego.home;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.home.bean.GuideLineInfoBean;
import com.calnovia.iwherego.home.bean.GuideLineListBean;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.AdHandleUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Implements the ad util's callback so that a closed ad triggers a redraw of the whole list.
 */
public class TripListActivity extends AppBaseActivity implements AdHandleUtil.RemoveClosednativeExpressADView {
    // 第一条广告的位置
    public static int FIRST_AD_POSITION = 0;
    // 每n条条目显示一条广告
    public static int ITEMS_PER_AD = 2;
    // 广告条数
    public static int AD_COUNT = 10;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Created before the adapter exists, with AD_COUNT and this activity as the listener, so
     * ad-removal callbacks reach removeClosednativeExpressADView.
     */
    private AdHandleUtil adHandleUtil;
    RecyclerView.Adapter adapter;
    /**
     * Null until the first response with status 200 arrives; getItemCount treats a null bean or a
     * null list as zero rows.
     */
    GuideLineListBean mGuideLineListBean;


    @Override
    protected void initViews() {

        setContentView(R.layout.activity_general_list);
        // Binding must follow setContentView because views are looked up in the decor view; every
        // @BindView field is null before this line.
        ButterKnife.bind(this);
        tvTitle.setText("线路");
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration mDividerItemDecoration=new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        recyclerview.addItemDecoration(mDividerItemDecoration);
        recyclerview.setFocusableInTouchMode(false);
        recyclerview.requestFocus();
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Ad rows are positions FIRST_AD_POSITION + ITEMS_PER_AD * i for i below AD_COUNT. With 0,
        // 2 and 10 that gives 0, 2, 4 up to 18, so positions 5 and 20 get no ad.
        adHandleUtil=AdHandleUtil.newInstance(AD_COUNT,this);
        adHandleUtil.initNativeExpressADLine();
        adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemHolder(LayoutInflater.from(TripListActivity.this).inflate(R.layout.item_triplist, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final ItemHolder itemHolder = (ItemHolder) holder;
                // The list can be indexed here because getItemCount returns more than zero only
                // when both the bean and its list are non-null.
                itemHolder.setData(mGuideLineListBean.getList().get(position));
                boolean adRow=false;
                for(int i=0;i < AD_COUNT; i++){
                    if(position==FIRST_AD_POSITION+ITEMS_PER_AD*i) {
                        adRow=true;
                        adHandleUtil.insetNativeExpressAD(itemHolder.contantAd,position);
                    }
                }
                // Ad rows keep their ad; only the others drop one left by a recycled row.
                if(!adRow)itemHolder.contantAd.removeAllViews();
            }

            @Override
            public int getItemCount() {

                int count = 0;
                if(null!=mGuideLineListBean&&mGuideLineListBean.getList()!=null)count = mGuideLineListBean.getList().size();
                Log.e("yk","getItemCount "+count);
                Log.e("yk","mGuideLineListBean "+mGuideLineListBean+(mGuideLineListBean==null?"===":mGuideLineListBean.getList()));
                return count;
            }

        };

        recyclerview.setAdapter(adapter);
        // The first load starts after setAdapter, so the callback's notifyDataSetChanged reaches
        // an attached adapter.
        refresh();
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void refresh() {
        // Redraws with the current data before the request, so the old rows stay visible while the
        // new ones load.
        adapter.notifyDataSetChanged();
        Net.getInstance().getTeamTripList(IApplication.getInstance().getTeamNum(),
                IApplication.getInstance().getUserId_2(),0,100,new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        GuideLineListBean guideLineInfoBean= JSON.parseObject(result, GuideLineListBean.class);
                        // Any other status keeps the previous list. The adapter is still notified
                        // and the spinner stopped either way, so the indicator does not keep
                        // spinning.
                        if(200==guideLineInfoBean.getServer_status()) {
                        mGuideLineListBean=guideLineInfoBean;
                        }
                        adapter.notifyDataSetChanged();
                        swipeRefreshWidget.setRefreshing(false);
                    }
                });
    }


    @Override
    public void removeClosednativeExpressADView(int reMovePosition) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Holder for one node in a row's horizontal strip: its number, name and distance label.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView nodeNum;
        TextView nodeName;
        TextView nodeDistance;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nodeNum=itemView.findViewById(R.id.num);
            nodeName=itemView.findViewById(R.id.nodeName);
            nodeDistance=itemView.findViewById(R.id.nodeDistance);
        }
    }

    /**
     * One trip row. Each holder owns its own node adapter that reads mTripItem, so rebinding to
     * another trip needs only the field swap and a notify.
     */
    class ItemHolder extends RecyclerView.ViewHolder{
        ImageView userHead;
        TextView name;
        TextView info;

        TextView lineName;
        TextView lineDate;
        RecyclerView lineInfo;
        LinearLayout contantAd;
        GuideLineInfoBean.Trip mTripItem;
        RecyclerView.Adapter adapter;
        public ItemHolder(View itemView) {
            super(itemView);
            userHead=itemView.findViewById(R.id.img);
            name=itemView.findViewById(R.id.name);
            info=itemView.findViewById(R.id.info);

            lineName=itemView.findViewById(R.id.lineName);
            lineDate=itemView.findViewById(R.id.lineDate);
            lineInfo=itemView.findViewById(R.id.lineInfo);
            contantAd=itemView.findViewById(R.id.express_ad_container);

            adapter=new RecyclerView.Adapter() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ItemViewHolder(LayoutInflater.from(userHead.getContext()).inflate(R.layout.item_home_guide_line_node, parent, false));
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

                    GuideLineInfoBean.TripNode tripNode=mTripItem.getTripNodes().get(position);
                    ItemViewHolder itemViewHolder=(ItemViewHolder)holder;
                    // Numbers start at 1, so position 0 shows "1".
                    itemViewHolder.nodeNum.setText(""+(position+1));
                    itemViewHolder.nodeName.setText(tripNode.getNodeName());
                    // The last node hides its distance label. With three nodes, positions 0 and 1
                    // show it and position 2 hides it.
                    if(position==getItemCount()-1){
                        itemViewHolder.nodeDistance.setVisibility(View.GONE);//最后一个节点
                    } else {
                        itemViewHolder.nodeDistance.setVisibility(View.VISIBLE);
                    }
                    // A node tap opens the whole trip, passing the same tripId as a tap on the
                    // row.
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent  intent=new Intent(v.getContext(), TripInfoActivity2.class);
                            intent.putExtra("tripId",mTripItem.getTripId());
                            v.getContext().startActivity(intent);
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    int count = 0;
                    if(null!=mTripItem&&mTripItem.getTripNodes()!=null)count = mTripItem.getTripNodes().size();
                    return count;
                }

            };

            // A one-span horizontal grid lays the nodes out as a single scrolling row.
            lineInfo.setLayoutManager(new GridLayoutManager(userHead.getContext(), 1,LinearLayoutManager.HORIZONTAL,false));
            lineInfo.setAdapter(adapter);
        }

        /**
         * Returns true only for a non-null trip. With null, mTripItem becomes null and the node
         * strip drops to zero items, but the text, image and click listener from the holder's
         * earlier binding stay as they were.
         */
        public boolean setData(GuideLineInfoBean.Trip mTripItem) {
            boolean havaData=false;
            this.mTripItem=mTripItem;
            if(mTripItem!=null) {
                info.setText(mTripItem.getTripIntro());
                havaData=true;
                name.setText(mTripItem.getNickName());
                // Loads the avatar, crops it to the view's centre, then to a circle.
                Glide.with(name.getContext()).load(mTripItem.getAvatar()).centerCrop().bitmapTransform(new CropCircleTransformation(name.getContext())).into(userHead);
                lineName.setText(mTripItem.getTripTitle());
                lineDate.setText(mTripItem.getTripStartTime()+"--"+ mTripItem.getTripEndTime());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent itent=new Intent(itemView.getContext() ,TripInfoActivity2.class);
                        itent.putExtra("tripId",mTripItem.getTripId());
                        itemView.getContext().startActivity(itent);
                    }
                });
            }

            // Runs for null as well, so the node strip always matches the current mTripItem.
            adapter.notifyDataSetChanged();
        return havaData;
        }
    }
}
