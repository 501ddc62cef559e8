/*
 * A location search screen that sends the typed text to Net.getPoiRoundInfoBytext and shows each
 * reply as a single-choice list of PoiAddressBean rows. It returns the chosen row's lat, lng,
 * address, name and beidouCode to the caller with RESULT_OK. Every edit of the search box restarts
 * at page 1. onLoadmore raises curPage and sets isLoadMore, and the reply callback reads that flag
 * to decide between appending and replacing, then clears it. A second path, doSearchQuery, queries
 * the AMap PoiSearch service, and its replies arrive in onPoiSearched, which handles isLoadMore,
 * the list and the empty-result message in the same way.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.myinfo.adapter.LocationAddressChooseAdapter;
import com.calnovia.iwherego.myinfo.been.PoiAddressBean;
import com.calnovia.iwherego.myinfo.been.PoiSearchBeen;
import com.calnovia.iwherego.net.Net;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own listener for load-more, row clicks, text edits and AMap search results, so all
 * of these callbacks share the paging fields below.
 */
public class LocationChooseSearchActivity extends BaseActivity implements OnLoadmoreListener, LocationAddressChooseAdapter.OnItemClickListener, TextWatcher, PoiSearch.OnPoiSearchListener {
  private Unbinder bind;
  private LocationAddressChooseAdapter adapter;
  @BindView(R.id.tv_cancel)
  TextView tvCancel;
  @BindView(R.id.country_et_search)
  EditText countryEtSearch;
  @BindView(R.id.country_iv_cleartext)
  ImageView countryIvCleartext;
  @BindView(R.id.layoutContainer)
  FrameLayout layoutContainer;
  @BindView(R.id.tv_sure)
  TextView tvSure;
  /**
   * Page number, starting at 1; edits and the clear button reset it to 1, and each load-more adds
   * one. doSearchQuery sends it as the AMap query page.
   */
  private int curPage = 1;
  @BindView(R.id.rlv_address)
  RecyclerView rlvAddress;
  @BindView(R.id.ptr)
  SmartRefreshLayout ptr;
  /**
   * True only between a load-more request and the reply that consumes it; the reply handlers
   * decide from it whether to add rows or replace them.
   */
  private boolean isLoadMore;
  @BindView(R.id.tv_no_msg)
  TextView tvNoMsg;

  @Override
  protected void initViews() {
    // The layout must be set and bound before initRV and the text listener run, because both use
    // the bound views.
    setContentView(R.layout.activity_location_cs);
    bind = ButterKnife.bind(this);
    initRV();
    initlistenser();
  }
  private void initlistenser() {
    countryEtSearch.addTextChangedListener(this);
  }
  private void initRV() {
    rlvAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    ptr.setOnLoadmoreListener(this);
    // Both pull gestures start switched off; the load-more listener stays registered in case
    // load-more is enabled later.
    ptr.setEnableRefresh(false);//关闭头
    ptr.setEnableLoadmore(false);
    adapter = new LocationAddressChooseAdapter(this);
    adapter.setItemClikListener(this);
    rlvAddress.setAdapter(adapter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // After unbind the bound view fields are null, which is what the late-reply check in
    // doSearchQuery2 looks for.
    bind.unbind();
  }

  @OnClick({R.id.country_iv_cleartext, R.id.tv_cancel, R.id.tv_sure})
  public void onViewClicked(View view) {
    // Dispatches on the clicked view's id, because every bound click handler calls this one
    // method.
    switch (view.getId()) {
      case R.id.country_iv_cleartext:
        countryIvCleartext.setVisibility(View.GONE);
        // Setting empty text also runs afterTextChanged, which hides the clear icon and empties
        // the list as well.
        countryEtSearch.setText("");
        curPage = 1;
        adapter.clearDatas();
        adapter.notifyDataSetChanged();
        break;
      case R.id.tv_cancel:
        finish();
        break;
      case R.id.tv_sure:
        // Returns the row marked as chosen; onItemClikListener keeps at most one such row. If no
        // row is chosen, nothing is returned and the screen stays open.
        List<PoiAddressBean> mDatas = adapter.getmDatas();
        for (PoiAddressBean poiAddressBean : mDatas) {
          if (poiAddressBean.isChoose()) {
            Intent intent = new Intent();
            intent.putExtra("lat", poiAddressBean.getLat());
            intent.putExtra("lng", poiAddressBean.getLng());
            // A null or empty address is sent as an empty string, so the caller reads a string
            // value either way.
            if (TextUtils.isEmpty(poiAddressBean.getAddress())) {
              intent.putExtra("address", "");
            } else {
              intent.putExtra("address", poiAddressBean.getAddress());
            }
            intent.putExtra("name", poiAddressBean.getTitle());
            intent.putExtra("beidouCode", poiAddressBean.getBdgridCode());
            setResult(RESULT_OK, intent);
            finish();
          }
        }
        break;
    }
  }

  @Override
  public void onLoadmore(RefreshLayout refreshlayout) {
    // Moves to the next page and marks the request as a load-more, so the reply is added to the
    // rows already shown.
    curPage++;
    isLoadMore = true;
    doSearchQuery2();
  }

  @Override
  public void onItemClikListener(int position) {
    // Makes the selection single-choice and ignores a click on the row that is already chosen. For
    // example, with three rows and row 0 chosen, clicking row 2 leaves rows 0 and 1 unchosen and
    // row 2 chosen.
    if (!adapter.getmDatas().get(position).isChoose()) {
      for (int i = 0; i < adapter.getmDatas().size(); i++) {
        if (i == position) {
          adapter.getmDatas().get(position).setChoose(true);
        } else {
          adapter.getmDatas().get(i).setChoose(false);
        }
      }
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Shows the list area on the first edit in case it is hidden.
    if (ptr.getVisibility() == View.GONE) ptr.setVisibility(View.VISIBLE);
    if (editable.toString().equals("")) {
      countryIvCleartext.setVisibility(View.GONE);
    } else {
      countryIvCleartext.setVisibility(View.VISIBLE);
    }
    // Any edit starts a new search from page 1 and clears an earlier "no more data" state, so
    // load-more can run again.
    curPage = 1;
    ptr.resetNoMoreData();//允许上拉加载
    // Each non-empty edit sends a request right away; clearing the text empties the list and sends
    // nothing.
    if (!editable.toString().equals("")) {
      doSearchQuery2();
    } else {
      adapter.clearDatas();
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * 开始进行poi搜索
   */
  private void doSearchQuery() {
    // With empty text this only shows tvNoMsg with blank text; otherwise it ends a running
    // load-more and asks AMap for page curPage, at 20 items per page, asynchronously, and the
    // answer reaches onPoiSearched.
    if (TextUtils.isEmpty(countryEtSearch.getText().toString())) {
      tvNoMsg.setText("");
      tvNoMsg.setVisibility(View.VISIBLE);
    } else {
      if (ptr.isLoading()) {
        ptr.finishLoadmore();
      }
      PoiSearch.Query query = new PoiSearch.Query(countryEtSearch.getText().toString(), "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
      query.setPageSize(20);// 设置每页最多返回多少条poiitem
      query.setPageNum(curPage);// 设置查询页码
      PoiSearch poiSearch = new PoiSearch(this, query);
      poiSearch.setOnPoiSearchListener(this);
      poiSearch.searchPOIAsyn();
    }
  }

  private void doSearchQuery2() {
    // Sends the typed text and a page size of "20"; the callback receives the reply body, or null
    // when the request fails.
    Net.getInstance().getPoiRoundInfoBytext(countryEtSearch.getText().toString(),
            "20", new Net.CallBackString() {
              @Override
              public void back(String result) {
                // Views are unbound once the screen is destroyed, so a late reply is dropped.
                if (tvNoMsg == null) {
                  return;
                }
                if (result == null) {
                  Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                } else {
                  JSONObject jsonObject = JsonTools.getJSONObject(result);
                  // The reply body carries its own status; only 200 is parsed into rows, and any
                  // other value shows the server_error text instead.
                  int serverStatus = JsonTools.getInt(jsonObject, "server_status");//服务器返回码，
                  if (serverStatus == 200) {//200为请求成功
                    PoiSearchBeen poiSearchBeen = JSON.parseObject(result, PoiSearchBeen.class);
                    List<PoiAddressBean> pois = new ArrayList<>();
                    tvNoMsg.setVisibility(View.GONE);
                    if (poiSearchBeen.getData().getDatas().size() != 0) {
                      for (PoiSearchBeen.DataBeen.DatasBeen datasBeen : poiSearchBeen.getData().getDatas()) {
                        PoiAddressBean poiAddressBean = new PoiAddressBean();
                        poiAddressBean.setAddress(datasBeen.getAddress());
                        // The item's name is stored both as the city name and as the title.
                        poiAddressBean.setCityName(datasBeen.getName());
                        poiAddressBean.setLat(datasBeen.getLat());
                        poiAddressBean.setLng(datasBeen.getLng());
                        poiAddressBean.setTitle(datasBeen.getName());
                        poiAddressBean.setBdgridCode(datasBeen.getBdgridCode());
                        pois.add(poiAddressBean);
                      }
                    }
                    // A load-more reply with no items marks the footer as "no more data"; a reply
                    // with items is passed to setDatas without clearing the current rows first.
                    if (isLoadMore) {
                      isLoadMore = false;
                      if (poiSearchBeen.getData().getDatas().size() == 0) {
                        ptr.finishLoadmoreWithNoMoreData();
                      } else {
                        ptr.finishLoadmore();
                        adapter.setDatas(pois);
                      }
                    } else {
                      // A fresh search with no items empties the list and shows tvNoMsg; with
                      // items it allows load-more again, replaces the rows and scrolls to the top.
                      if (poiSearchBeen.getData().getDatas().size() == 0) {
                        adapter.clearDatas();
                        adapter.notifyDataSetChanged();
                        tvNoMsg.setVisibility(View.VISIBLE);
                      } else {
                        ptr.resetNoMoreData();
                        adapter.clearDatas();
                        adapter.setDatas(pois);
                        rlvAddress.scrollToPosition(0);
                      }
                    }
                  } else {
                    Toast.makeText(mContext, JsonTools.getString(jsonObject, "server_error"), Toast.LENGTH_SHORT).show();
                  }
                }
              }
            });
  }

  @Override
  public void onPoiSearched(PoiResult poiResult, int i) {
    // The message text is set first, so any branch below that shows tvNoMsg shows this message.
    tvNoMsg.setText("暂时未搜索到相关位置");
    // An empty page after a load-more stops further loading and tells the user there is no more
    // data.
    if (poiResult.getPois().size() == 0 && isLoadMore) {
      isLoadMore = false;
      ptr.finishLoadmoreWithNoMoreData();
      Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
    } else {
      // The empty state needs zero pages, zero items and no load-more at once; any other reply
      // goes through the row-building path below.
      if (poiResult.getPageCount() == 0 && poiResult.getPois().size() == 0 && !isLoadMore) {//搜索空数据
        adapter.clearDatas();
        adapter.notifyDataSetChanged();
        tvNoMsg.setVisibility(View.VISIBLE);
      } else {
        tvNoMsg.setVisibility(View.GONE);
        List<PoiAddressBean> pois = new ArrayList<>();
        for (PoiItem poiItem : poiResult.getPois()) {
          PoiAddressBean poiAddressBean = new PoiAddressBean();
          poiAddressBean.setAddress(poiItem.getSnippet());
          poiAddressBean.setCityName(poiItem.getCityName());
          poiAddressBean.setLat(poiItem.getLatLonPoint().getLatitude());
          poiAddressBean.setLng(poiItem.getLatLonPoint().getLongitude());
          poiAddressBean.setTitle(poiItem.getTitle());
          // Rows with an empty snippet are dropped, so a page of 20 results can show fewer rows.
          if (!poiItem.getSnippet().equals("")) {
            pois.add(poiAddressBean);
          }
        }
        // A load-more adds its rows and allows the next load-more; a fresh search replaces the
        // rows and scrolls back to the first one.
        if (isLoadMore) {
          adapter.setDatas(pois);
          isLoadMore = false;
          ptr.resetNoMoreData();//允许上拉加载
        } else {
          adapter.clearDatas();
          adapter.setDatas(pois);
          rlvAddress.scrollToPosition(0);
        }
      }
    }
  }

  @Override
  public void onPoiItemSearched(PoiItem poiItem, int i) {

  }
}
