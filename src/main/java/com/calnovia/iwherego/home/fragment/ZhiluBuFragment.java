/*
 * Shows a paged, pull-to-refresh list of shared guide entries for the user id held by the
 * application, and lets the user open, edit, renew, distribute, delete or add entries. The inner
 * Adapter fetches pages of 20 from the server and appends a placeholder EMPTY item, so the last
 * row is never a real entry and the click handlers skip it. A long press opens a popup, and the
 * chosen action comes back through onFunctionRequest. A delete, whether confirmed in the dialog or
 * returned from the detail screen, calls the server and then refreshDown, which reloads the list.
 */
package com.calnovia.iwherego.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.baseres.adapter.BaseRVPtrAdapter;
import com.calnovia.baseres.adapter.IPtr;
import com.calnovia.baseres.adapter.SimpleOnDataLoadListener;
import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseFragment;
import com.calnovia.iwherego.beidou.activity.BeidouInfoActivity3;
import com.calnovia.iwherego.beidou.activity.BeidouInfoShowActivity3;
import com.calnovia.iwherego.beidou.activity.BeidouPayActivity;
import com.calnovia.iwherego.beidou.been.BeidouShareBean2;
import com.calnovia.iwherego.footprint.bar.view.YesOrNoDialog;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.home.bean.BDSGuideInfo;
import com.calnovia.iwherego.home.ui.ZhiLuBuHolder;
import com.calnovia.iwherego.home.ui.ZhiLuBuLongPressPopupWindow;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.view.SmartPullToRefresh;
import com.calnovia.net.NetSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class ZhiluBuFragment extends AppBaseFragment implements View.OnClickListener, ZhiLuBuLongPressPopupWindow.Callback {
    /**
     * Refreshed from the application on every page load inside the adapter's DataLoader, so it
     * holds the id used by the latest request.
     */
    private String userId;
    private Adapter mAdpt;
    /**
     * Request code for the detail screen; a RESULT_OK reply carrying a "shareId" extra asks this
     * fragment to delete that entry.
     */
    public static final int REQUEST_SHARE_DETAIL = 101;
    private YesOrNoDialog confirmDeleteDialog;
    /**
     * Reused holder for the share id returned by the detail screen. It is created lazily and only
     * its shareId is set before delete is called.
     */
    private BDSGuideInfo popShareData;
    /**
     * Created on the first long press and reused afterwards; onDestroy dismisses it so it does not
     * outlive the fragment.
     */
    private ZhiLuBuLongPressPopupWindow popupWindow;
    /**
     * Request code for the distribution screen. Any result for it, including a cancel, refreshes
     * the list.
     */
    private static final int REQUEST_OUT_GIVING = 0x111;

    @Override
    protected void onUserIdChanged(String newId) {
        // Reloads unconditionally, like onResume and onHiddenChanged, so a change of user
        // immediately replaces the list contents.
        reloadDataIfNeeded();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_zhilubo, container, false);
        RecyclerView listView = (RecyclerView) inflate.findViewById(R.id.rv_guideBook);
        View noDataLayer = inflate.findViewById(R.id.noDataLayer);
        SmartPullToRefresh ptr = (SmartPullToRefresh) inflate.findViewById(R.id.ptr);
        View addBtn = inflate.findViewById(R.id.addButtonInActivity);
        addBtn.setOnClickListener(this);
        mAdpt = new Adapter(getContext());
        // Both modes allow pulling down to refresh and loading more at the end.
        mAdpt.bindPtrLayout(ptr, IPtr.PtrMode.Both);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        listView.setLayoutManager(layoutManager);
        listView.setAdapter(mAdpt);
        mAdpt.setOnDataLoadListener(new SimpleOnDataLoadListener() {

            @Override public void onLoadSuccess(IPtr.LoadType type, int size) {
                hideLoadingDialog();
                // The adapter always holds the placeholder, so "empty" means exactly one item that
                // equals EMPTY. For example, if the server returns an empty list, the data becomes
                // [EMPTY] and the no-data layer is shown instead of the list.
                if (mAdpt.isEmpty()) {
                    ptr.setVisibility(View.GONE);
                    noDataLayer.setVisibility(View.VISIBLE);
                }
                else {
                    ptr.setVisibility(View.VISIBLE);
                    noDataLayer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadFailed(IPtr.LoadType type, int ec, @Nullable String eMsg) {
                // Leaves list and no-data visibility as they were, so a failed refresh keeps the
                // previously shown rows.
                hideLoadingDialog();
            }

            @Override public void onLoadStart(IPtr.LoadType loadType) {
                // Only the first load shows the blocking dialog; pull-to-refresh and load-more
                // rely on the refresh layout's own indicator.
                if (loadType == IPtr.LoadType.FirstLoad) {
                    showLoadingDialog();
                }
            }
        });
        mAdpt.setDefaultPageSize(20);
        mAdpt.firstLoad();

        mAdpt.setOnItemClickListener(new AbstractRecyclerViewAdapter.OnItemClickListener() {
            @Override public void onItemClick(int position) {
                // The last position is the placeholder EMPTY appended by dataAssignment, not a
                // real entry. With 3 entries, getItemCount is 4, and position 3 is ignored.
                if (position == mAdpt.getItemCount() - 1)
                    return;
                if (mAdpt.getData() == null) {
                    return;
                }
                BDSGuideInfo data = mAdpt.getData().get(position);
                String shareId = data.getShareId();
                // Entries without a share id have nothing to show, so the tap does nothing.
                if (!TextUtils.isEmpty(shareId)) {
                    Intent intent = new Intent(getContext(), BeidouInfoShowActivity3.class);
                    intent.putExtra("shareId", shareId);
                    startActivityForResult(intent, REQUEST_SHARE_DETAIL);
                }
            }
        });

        mAdpt.setOnItemLongClickListener(new AbstractRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                if (position == mAdpt.getItemCount() - 1)
                    return;
                BDSGuideInfo item = mAdpt.getItem(position);
                if (item != null) {
                    // The anchor can be null if the row is off-screen; show receives it as is.
                    View anchor = layoutManager.findViewByPosition(position);

                    if (popupWindow == null) {
                        popupWindow = new ZhiLuBuLongPressPopupWindow(getContext());
                        popupWindow.setCallback(ZhiluBuFragment.this);
                    }
                    popupWindow.show(item, anchor);
                }
            }
        });


        return inflate;
    }

    @Override
    public void onFunctionRequest(ZhiLuBuLongPressPopupWindow.Function function, BDSGuideInfo data) {
        switch (function) {
            case Renewals:
                // Renewal does not wait for a result, so the list is not refreshed when that
                // screen closes.
                BeidouPayActivity.start(getActivity(), data.getShareId());
                break;
            case Distribution:
                // Opened for a result so that onActivityResult can refresh the list once
                // distribution finishes.
                Intent intent = new Intent(getContext(), BeidouPayActivity.class);
                intent.putExtra(BeidouPayActivity.KEY_SHARE_ID, data.getShareId());
                startActivityForResult(intent, REQUEST_OUT_GIVING);
                break;
            case Delete:
                // Deletion needs a confirmation; the item travels through the dialog and comes
                // back in clickYes.
                showDeleteDialog(data);
                break;
            case Edit:
                editBeidou(data.getShareId());
                break;
        }
    }

    private void editBeidou(final String shareId) {
        // Fetches the full share record first, because the edit screen needs a BeidouShareBean2
        // rather than the list item.
        Net.getInstance().getShareBeidouInfor(shareId, new Net.CallBackString() {
            @Override
            public void back(String result) {
                hideLoadingDialog();
                JSONObject jsonObject = JsonTools.getJSONObject(result);
                // server_status 200 marks success; any other value shows the server_error text as
                // a toast and opens nothing.
                if (JsonTools.getInt(jsonObject, "server_status") == 200) {
                    BeidouShareBean2 bean = JSON.parseObject(result,
                            BeidouShareBean2.class);
                    // The share id is set on the parsed record before it is passed to the edit
                    // screen, so that screen has it for this share.
                    bean.getData().setShareId(shareId);
                    Intent beidouInfoIntent = new Intent(getActivity(),
                            BeidouInfoActivity3.class);
                    beidouInfoIntent.putExtra("shareBeen", bean);
                    startActivity(beidouInfoIntent);
                } else {
                    showToast(JsonTools.getString(jsonObject, "server_error"));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadDataIfNeeded();
        L.d("onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            reloadDataIfNeeded();
        L.d("onHiddenChanged:" + hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addButtonInActivity:
                addItemRequest();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHARE_DETAIL && resultCode == Activity.RESULT_OK) {
            String shareId = data.getStringExtra("shareId");
            // The detail screen delete path skips the confirm dialog, because the user already
            // chose delete on that screen.
            if (popShareData == null) {
                popShareData = new BDSGuideInfo();
            }
            popShareData.setShareId(shareId);
            delete(popShareData.getShareId());
        } else if (requestCode == REQUEST_OUT_GIVING){
            if (mAdpt != null){
                // Guarded because a result can arrive before the view, and so the adapter, has
                // been created.
                mAdpt.refreshDown();
            }
        }
    }

    private void showDeleteDialog(BDSGuideInfo item) {
        // Built once and reused; each show call passes the item that clickYes will receive.
        if (confirmDeleteDialog == null) {
            confirmDeleteDialog = new YesOrNoDialog(getContext(), "确认删除?", mDeleteConfirmCallback);
            confirmDeleteDialog.setNoButtonText("取消");
            confirmDeleteDialog.setYesButtonText("删除");
            confirmDeleteDialog.setNoButtonTextColor(Color.parseColor("#999999"));
            confirmDeleteDialog.setYesButtonTextColor(Color.parseColor("#f84545"));
            confirmDeleteDialog.setBackground(R.drawable.bg_radius24_solid_white);
        }
        confirmDeleteDialog.show(item);
    }

    private YesOrNoDialog.ICallback mDeleteConfirmCallback = new YesOrNoDialog.ICallback() {
        @Override
        public void clickYes(Object t) {
            // Only a BDSGuideInfo payload triggers a delete; the instanceof check also rejects
            // null.
            if (t != null && t instanceof BDSGuideInfo) {
                delete(((BDSGuideInfo) t).getShareId());
            }
        }

        @Override
        public void clickNo(Object t) {

        }
    };

    private void reloadDataIfNeeded() {
        // Reloads every time; the adapter's loader re-reads the user id, so a changed user gets
        // their own list.
        mAdpt.reload();
    }

    private void addItemRequest() {
        Intent intent = new Intent(getContext(), BeidouInfoActivity3.class);
        // Started without a result code, so the list picks up the new entry through the reload in
        // onResume.
        getContext().startActivity(intent);
    }

    private void delete (String shareId) {
        showLoadingDialog();
        Net.getInstance().deleteShareBeidouInfor(
                shareId, new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        hideLoadingDialog();
                        JSONObject jsonObject = JsonTools
                                .getJSONObject(result);
                        if (200 == JsonTools.getInt(jsonObject,
                                "server_status")) {
                            // The list refreshes only on status 200. Otherwise the loading dialog
                            // closes and nothing else changes, with no message shown.
                            mAdpt.refreshDown();
                        }
                    }
                });
    }

    public class Adapter extends BaseRVPtrAdapter<BDSGuideInfo, ZhiLuBuHolder>
            implements ZhiLuBuHolder.Callback {

        public Adapter(Context context) {
            super(context);
        }


        // Keeps exactly one EMPTY placeholder item at the end of the list.
        @Nullable @Override protected List<BDSGuideInfo> dataAssignment(@Nullable List<BDSGuideInfo> data) {
            if (data == null){
                data = new ArrayList<>();
            }
            // Removes one EMPTY before appending, so a list that already ends with the
            // placeholder, as after a reload of current data, does not gain a second one. The list
            // passed in is changed in place.
            if (data.contains(BDSGuideInfo.EMPTY)) {
                data.remove(BDSGuideInfo.EMPTY);
            }
            data.add(BDSGuideInfo.EMPTY);
            return super.dataAssignment(data);
        }

        @Override
        protected ZhiLuBuHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            ZhiLuBuHolder holder = new ZhiLuBuHolder(inflater, parent);
            holder.setCallback(this);
            return holder;
        }

        @Override
        protected void bindView(int position, int viewType, @NonNull ZhiLuBuHolder holder, @NonNull BDSGuideInfo itemData, boolean isLast) {
            // isLast lets the holder draw the final row, the placeholder, differently from real
            // entries.
            holder.show(itemData, isLast);
        }

        @Override public IPtr.DataLoader<BDSGuideInfo> getDataLoader() {
            return new IPtr.DataLoader<BDSGuideInfo>() {
                @Override public void loadData(int pageNum, int pageSize, final IPtr.DataSetter<BDSGuideInfo> setter, IPtr.LoadType loadType) {

                    userId = IApplication.getInstance().getUserId_2();

                    // The page number and size come from the adapter. With setDefaultPageSize(20),
                    // the third page asks for pageNum 3 and pageSize 20, if numbering starts at 1.
                    HashMap<String, String> params = ParamBuilder.create("userId", userId).build();
                    params.put("pageNum", String.valueOf(pageNum));
                    params.put("pageSize", String.valueOf(pageSize));
                    N.post(params, "http://www.app.example//bearbao-footmark/zj/getShareBeidouInforList01", new NetSender.OnRequestBack() {
                        @Override
                        public void onSuccess(String result) {
                            if (ErrorHandler.isRequestSuccess(result)) {
                                // The entries are read from the response with JsonToBean using the
                                // keys "list" and "data"; whatever it returns goes to the setter,
                                // and dataAssignment turns null into an empty list.
                                List<BDSGuideInfo> infoList = JsonToBean.getArray(result, "list", BDSGuideInfo.class, "data");
                                setter.setLoadedData(infoList);
                            } else {
                                // A reply that arrives but reports failure is sent to the setter
                                // with the server's error code and message, just like a network
                                // failure.
                                setter.setFailed(ErrorHandler.getErrorCode(result), ErrorHandler.getInfo(result));
                            }

                        }

                        @Override
                        public void onFail(int errcode, String errmsg) {
                            setter.setFailed(errcode, errmsg);
                        }
                    });
                }
            };
        }

        @Override
        public void addItemRequest() {
            // Called by a holder, so rows can start the same add flow as the button in the layout.
            ZhiluBuFragment.this.addItemRequest();
        }

        boolean isEmpty(){
            // Objects.equals goes through BDSGuideInfo's equals, which the contains and remove
            // calls in dataAssignment also use.
            return getItemCount() == 1 && Objects.equals(getItem(0), BDSGuideInfo.EMPTY);
        }
    }

}
