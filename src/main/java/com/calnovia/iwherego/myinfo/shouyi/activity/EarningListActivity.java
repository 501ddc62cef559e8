/*
 * Shows the user's earnings: the current balance, yesterday's income and a paged list of income
 * entries inside a pull-to-refresh layout. loadData and every onResume start a refresh. A refresh
 * resets curPage to 0 and a load-more raises it by one; both set the isRefresh and isLoadMore
 * flags and then call getIncomeListData. Its network callback reads those flags to decide whether
 * the reply replaces the list or is passed on as a further page. The withdraw button opens
 * WithDrawActivity only when the shown balance is above zero.
 */
package com.calnovia.iwherego.myinfo.shouyi.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.myinfo.shouyi.adapter.IncomeDetailAdapter;
import com.calnovia.iwherego.myinfo.shouyi.been.IncomeListBeen;
import com.calnovia.iwherego.net.Net;
import com.calnovia.libumengbase.UmengTJUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONObject;

public class EarningListActivity extends AppBaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.llBack)
    LinearLayout llBack;


    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;

    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;


    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @BindView(R.id.tv_cur_money)
    TextView tvCurMoney;
    @BindView(R.id.tv_zuori_shouru)
    TextView tvZuoriShouru;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;
    @BindView(R.id.rlv_content)
    RecyclerView rlvContent;
    @BindView(R.id.srl_refresh_loadmore)
    SmartRefreshLayout srlRefreshLoadmore;
    @BindView(R.id.rl_no_earning)
    RelativeLayout rlNoEarning;

    private Unbinder unbinder;
    private IncomeDetailAdapter detailAdapter;
    /**
     * Zero-based page index sent as a string; only onRefresh and onLoadmore change it.
     */
    private int curPage = 0;
    /**
     * Entries per page, sent as the string "15".
     */
    private String pagesize = "15";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_earning_list);
        unbinder = ButterKnife.bind(this);
        tvTitle.setText("我的收益");
        initAdapter();
    }

    @OnClick({R.id.llBack, R.id.tv_tixian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                UmengTJUtils.mobclickAgentOnEvent(this, "WDSY_click_FH");

                finish();
                break;
            case R.id.tv_tixian:
                   // Parses the balance text that getIncomeListData writes into tvCurMoney, so a
                   // balance of 0 or 0.0 shows the toast instead of opening the withdraw screen.
                   if(Double.valueOf(tvCurMoney.getText().toString()) > 0){
                       UmengTJUtils.mobclickAgentOnEvent(this, "WDSY_click_TX");

                       Intent intent = new Intent(EarningListActivity.this, WithDrawActivity.class);
                       startActivity(intent);
                   } else {
                       Toast.makeText(mContext, "零钱不够", Toast.LENGTH_SHORT).show();
                   }
                break;
        }
    }

    /**
     * Set together with isRefresh just before each request, and read in the callback to pick the
     * load-more branch.
     */
    private boolean isLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings kept from initViews, clearing every bound view field.
        unbinder.unbind();
    }


    /**
     * Sets up a vertical list with a custom divider and makes this activity both the refresh and
     * the load-more listener. Auto load-more starts the next page when the list is scrolled to its
     * end.
     */
    private void initAdapter(){

        rlvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable shapeDrawable = ContextCompat.getDrawable(this, R.drawable.custom_divider);
        itemDecoration.setDrawable(shapeDrawable);
        rlvContent.addItemDecoration(itemDecoration);
        detailAdapter = new IncomeDetailAdapter(this);
        rlvContent.setAdapter(detailAdapter);

        srlRefreshLoadmore.setOnRefreshListener(this);
        srlRefreshLoadmore.setOnLoadmoreListener(this);
        srlRefreshLoadmore.setEnableAutoLoadmore(true);
        srlRefreshLoadmore.setEnableScrollContentWhenLoaded(true);
        srlRefreshLoadmore.setEnableOverScrollDrag(true);

    }


    @Override
    protected void loadData() {
        super.loadData();
        getIncomeListData();
    }

    /**
     * Starts true, so a reply that arrives before any onRefresh or onLoadmore call is handled as a
     * replacing first page.
     */
    private boolean isRefresh = true;
    /**
     * Makes the blocking loading dialog appear only for the first request; later refreshes and
     * pages rely on the layout's own indicators.
     */
    private boolean isFirstGetData = true;


    private void getIncomeListData(){
        if(isFirstGetData){
            showLoadingDialog();
        }
        isFirstGetData = false;

        // Sends the user id, the page number and the page size; the reply arrives as a string,
        // with null when the request failed.
        Net.getInstance().getIncomeList(IApplication.getInstance().getUserId_2(), String.valueOf(curPage), pagesize, new Net.CallBackString() {
            @Override
            public void back(String result) {
                hideLoadingDialog();


                // A null result means the request failed; the refresh or load-more indicator is
                // still finished on this path.
                if (result == null) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                    srlRefreshLoadmore.finishRefresh();
                    srlRefreshLoadmore.finishLoadmore();
                } else {
                    final JSONObject root = JsonTools.getJSONObject(result);
                    int server_status = JsonTools.getInt(root, "server_status");
                    // A server_status of 200 marks success; any other value falls to the
                    // server_error toast below.
                    if (server_status == 200) {
                        IncomeListBeen incomeListBeen = JSON.parseObject(result, IncomeListBeen.class);
                        // Balance and yesterday's income are rewritten on every successful reply,
                        // on both refresh and load-more pages.
                        tvCurMoney.setText(incomeListBeen.getBalance() + "");
                        tvZuoriShouru.setText("昨日收入 "+incomeListBeen.getYesterdayIncomeAmount());
                        if(isRefresh){
                            // An empty first page hides the list and shows the no-earnings view;
                            // the refresh indicator is still finished on this path.
                            if(incomeListBeen.getList() == null || incomeListBeen.getList().size() == 0){
                                srlRefreshLoadmore.setVisibility(View.GONE);
                                rlNoEarning.setVisibility(View.VISIBLE);
                                srlRefreshLoadmore.finishRefresh();
                            } else {
                                srlRefreshLoadmore.setVisibility(View.VISIBLE);
                                rlNoEarning.setVisibility(View.GONE);
                                // Clearing before setting makes a refresh replace the old rows
                                // rather than stack on them.
                                detailAdapter.clearMdatas();
                                detailAdapter.setMdatas(incomeListBeen.getList());
                                srlRefreshLoadmore.finishRefresh();
                            }
                        } else {
                            if(isLoadMore){
                                if(incomeListBeen.getList() == null || incomeListBeen.getList().size() == 0){
                                    // An empty later page puts the layout into its no-more-data
                                    // state. For example, if page 2 comes back empty after pages 0
                                    // and 1 held entries, the end state is shown and page 1's rows
                                    // stay.
                                    srlRefreshLoadmore.finishLoadmoreWithNoMoreData();
                                } else {
                                    // Unlike the refresh path, this calls setMdatas without
                                    // clearMdatas first.
                                    detailAdapter.setMdatas(incomeListBeen.getList());
                                    srlRefreshLoadmore.finishLoadmore();
                                }
                            }
                        }
                    } else {
                            // Shows the server's own error text, then stops whichever indicator is
                            // running, because this one callback serves both refresh and
                            // load-more.
                            Toast.makeText(mContext, JsonTools.getString(root, "server_error"), Toast.LENGTH_SHORT).show();
                            srlRefreshLoadmore.finishRefresh();
                            srlRefreshLoadmore.finishLoadmore();
                    }
                }
            }
        });

    }


    /**
     * Returns to page 0. For example, after two load-mores curPage is 2, and this resets it to 0
     * before the request.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        isLoadMore = false;
        isRefresh = true;
        curPage = 0;
        getIncomeListData();
    }

    /**
     * Raises the page before the request, so the first load-more asks for page 1.
     */
    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
        isRefresh = false;
        isLoadMore = true;

        curPage++;

        getIncomeListData();
    }

    /**
     * Refreshes each time the screen returns to the front, for example after WithDrawActivity
     * closes, so the balance and list are fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh(srlRefreshLoadmore);
    }
}
