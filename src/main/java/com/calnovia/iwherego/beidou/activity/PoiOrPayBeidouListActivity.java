/*
 * Lists nearby items a page at a time. loadData fetches the first page, and the scroll listener
 * asks for more whenever the last row shows. page, hasMore and loading are shared between that
 * listener and the request callback: loading keeps at most one request in flight, and hasMore
 * stops further requests once the end is reached. datas is the same list the adapter holds, so the
 * callback only appends to it and calls notifyDataSetChanged. The position comes from
 * SelfIwhereFragment, and without one no request is made.
 */
package com.calnovia.iwherego.beidou.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.adapter.PoiOrBeidouInformationAdapter;
import com.calnovia.iwherego.home.bean.PayMarkerAndPoisListBean;
import com.calnovia.iwherego.home.fragment.SelfIwhereFragment;
import com.calnovia.iwherego.net.Net;

import java.util.ArrayList;
import java.util.List;

/**
 * The published guide cards and POIs around the user, nearest first, a page at a time: a tap opens
 * a card (BeidouInfoShowActivity3) or a POI (PoiDetailActivity).
 */
public class PoiOrPayBeidouListActivity extends AppBaseActivity {

    /**
     * Both the page size asked of the server and the threshold below which a page counts as the
     * last one.
     */
    private static final int PAGE_SIZE = 15;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private Unbinder bind;
    private PoiOrBeidouInformationAdapter adapter;
    private final List<PayMarkerAndPoisListBean.PayMarkerAndPoi> datas = new ArrayList<>();
    /**
     * Zero-based index of the next page to request; it advances only after a successful answer.
     */
    private int page = 0;
    private boolean hasMore = true;
    private boolean loading;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_poi_or_pay_beidou_list);
        bind = ButterKnife.bind(this);
        tvTitle.setText("周边信息");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        adapter = new PoiOrBeidouInformationAdapter(this);
        adapter.setDatas(datas);
        rvList.setAdapter(adapter);
        // The next page loads when the last row comes into view.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With 15 rows the condition holds once position 14 is visible. It also fires on
                // every further scroll at the bottom, and the loading and hasMore flags absorb
                // those calls.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadPage();
    }

    private void loadPage() {
        final LatLng latLng = SelfIwhereFragment.getUserToMapBoundsLatLng();
        // A missing position returns quietly, and a later scroll to the bottom is the only retry.
        if (!hasMore || loading || latLng == null) {
            return;
        }
        loading = true;
        showLoadingDialog();
        Net.getInstance().getPayMarkerAndPoisList(IApplication.getInstance().getUserId_2(),
                latLng.latitude, latLng.longitude, page, PAGE_SIZE, new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        hideLoadingDialog();
                        // The flag is cleared before parsing, so a failed page can be requested
                        // again by scrolling; hasMore and page keep their values.
                        loading = false;
                        PayMarkerAndPoisListBean bean = JSON.parseObject(result, PayMarkerAndPoisListBean.class);
                        if (bean == null || !"200".equals(bean.getServer_status()) || bean.getData() == null) {
                            showToast("获取信息失败，请重试");
                            return;
                        }
                        List<PayMarkerAndPoisListBean.PayMarkerAndPoi> pageDatas = bean.getData().getDatas();
                        if (pageDatas != null) {
                            datas.addAll(pageDatas);
                        }
                        page++;
                        // A short page or the last page ends the list.
                        if (pageDatas == null || pageDatas.size() < PAGE_SIZE || page >= bean.getData().getPageCount()) {
                            hasMore = false;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick(R.id.llBack)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
}
