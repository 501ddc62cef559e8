/*
 * Shows the people who liked an article, page by page, in a SmartRefreshLayout. initVariables
 * reads the article id and type from the intent. Each loadData call requests page curPage, 15
 * entries at a time, for the current user through Net. onRefresh and onLoadmore set curPage and
 * the isRefresh and isLoadMore flags before calling loadData. The callback reads those flags to
 * decide whether to replace or append the adapter's data and which animation to finish. Views are
 * unbound in onDestroy, and the callback checks for that before touching them.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.calnovia.iwherego.myinfo.adapter.ZanShangPeopleAdapter;
import com.calnovia.iwherego.myinfo.been.LikesListBean;
import com.calnovia.iwherego.net.Net;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONObject;

public class LikedPeopleActivity extends AppBaseActivity implements OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.backImg)
    ImageView backImg;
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
    @BindView(R.id.rlv_liked)
    RecyclerView rlvLiked;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.srl_refresh_loadmore)
    SmartRefreshLayout srlRefreshLoadmore;

    /**
     * The binding from initViews, kept so onDestroy can release it.
     */
    private Unbinder bind;
    private String articleId;
    private String articleType;
    /**
     * Starts true, so a load made before any gesture counts as a refresh: it clears the adapter
     * and finishes the refresh animation.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore;
    /**
     * The page index sent to the server, starting at 0. For example, a refresh followed by two
     * load-mores requests pages 0, 1 and 2.
     */
    private int curPage = 0;
    private ZanShangPeopleAdapter adapter;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_liked_people);
        bind = ButterKnife.bind(this);


        tvTitle.setText("赞赏的人");

        rlvLiked.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZanShangPeopleAdapter(this);
        rlvLiked.setAdapter(adapter);

        srlRefreshLoadmore.setOnRefreshListener(this);
        srlRefreshLoadmore.setOnLoadmoreListener(this);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        Intent intent = getIntent();
        // Both extras are passed unchanged to every request, so a missing extra sends null for
        // every page.
        articleId = intent.getStringExtra("articleId");
        articleType = intent.getStringExtra("articleType");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llBack, R.id.backImg})
    public void onViewClicked(View view) {
        // Only llBack closes the screen; the backImg case does nothing.
        switch (view.getId()) {
            case R.id.backImg:
                break;
            case R.id.llBack:
                finish();
                break;

        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Page number and page size go as strings. With curPage 2 the request asks for page "2"
        // with "15" entries.
        Net.getInstance().getLikesList(articleId, String.valueOf(curPage), articleType, IApplication.getInstance().getUserId_2(), "15", new Net.CallBackString() {
            @Override
            public void back(String result) {
                // Views are unbound once the screen is destroyed; nothing to update then.
                if (srlRefreshLoadmore == null) {
                    return;
                }
                // A null result means the request itself failed; the refresh or load-more
                // animation is finished in that case.
                if (result == null) {
                    Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
                    finishLoading();
                } else {
                    JSONObject json = JsonTools.getJSONObject(result);
                    int server_status = JsonTools.getInt(json, "server_status");
                    // Only status 200 is parsed into LikesListBean. Any other status shows
                    // server_error.
                    if (server_status == 200) {
                        LikesListBean likesListBean = JSON.parseObject(result, LikesListBean.class);
                        // A refresh replaces the list with page 0 and clears the flag, so later
                        // responses are not treated as refreshes.
                        if (isRefresh) {
                            isRefresh = false;
                            adapter.clearData();
                            adapter.setLikesData(likesListBean.getLikes());
                            srlRefreshLoadmore.finishRefresh();
                        }
                        if (isLoadMore) {
                            isLoadMore = false;
                            Log.i("Info", "==========isLoadMore=" + isLoadMore + "===likesListBean.getLikes()=" + (likesListBean.getLikes() == null ? true : false));
                            // An empty or missing page ends load-more in the no-more-data state
                            // and leaves the adapter unchanged.
                            if (likesListBean.getLikes() == null || likesListBean.getLikes().size() == 0) {
                                srlRefreshLoadmore.finishLoadmoreWithNoMoreData();
                            } else {
                                // A non-empty page is appended after the rows already shown.
                                adapter.setLikesData(likesListBean.getLikes());
                                srlRefreshLoadmore.finishLoadmore();
                            }

                        }
                    } else {
                        // Non-200 responses show the server's message and finish the pending
                        // animation.
                        Toast.makeText(mContext, JsonTools.getString(json, "server_error"), Toast.LENGTH_SHORT).show();
                        finishLoading();
                    }

                }

            }
        });
    }

    /**
     * Finishes whichever animation is pending and clears its flag. On failure curPage is not
     * rolled back: if loading page 3 fails, the next load-more requests page 4.
     */
    private void finishLoading() {
        if (isRefresh) {
            isRefresh = false;
            srlRefreshLoadmore.finishRefresh();
        }
        if (isLoadMore) {
            isLoadMore = false;
            srlRefreshLoadmore.finishLoadmore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound fields, which is what the callback's null check on
        // srlRefreshLoadmore detects after the screen is gone.
        bind.unbind();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts from page 0 and cancels load-more mode before requesting.
        this.curPage = 0;
        isRefresh = true;
        isLoadMore = false;
        loadData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Moves to the next page before the request, so the first load-more after a refresh asks
        // for page 1.
        curPage++;
        isRefresh = false;
        isLoadMore = true;
        loadData();

    }
}
