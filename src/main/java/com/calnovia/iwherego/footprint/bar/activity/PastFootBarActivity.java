/*
 * Lists a user's past journeys and lets them open a journey, swipe-delete one, or merge several
 * into one. initVariables reads the user id and initViews binds the views and builds the adapter
 * and touch listener. Both must have run before loadData, because getFootprintList uses userId and
 * adapter. The fetched list is kept in oldFpList, which row taps index and the merge dialog
 * receives. A merge flows from MergeFootprintDialog to mergeFpList, then from MergeInfoDialog to
 * confirmMerge and mergeFootprint, whose success refetches the whole list.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.bar.bean.Journey;
import com.calnovia.iwherego.footprint.bar.bean.JourneyList;
import com.calnovia.iwherego.footprint.bar.bean.MergeFootprintBean;
import com.calnovia.iwherego.footprint.bar.view.MergeFootprintDialog;
import com.calnovia.iwherego.footprint.bar.view.MergeInfoDialog;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.view.CommonErrorView;
import com.nikhilpanju.recyclerviewenhanced.OnActivityTouchListener;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;

import java.util.List;

import org.json.JSONObject;

public class PastFootBarActivity extends AppBaseActivity
        implements RecyclerTouchListener.RecyclerTouchListenerHelper,
        MergeFootprintDialog.IMergeListCallback, MergeInfoDialog.IMergeInfoCallback {
    @BindView(R.id.rv_old_footprint)
    RecyclerView rvOldFootprint;
    @BindView(R.id.cev_error)
    CommonErrorView commonErrorView;
    private PastFootprintAdapter adapter;
    private RecyclerTouchListener onTouchListener;
    /**
     * Set by RecyclerTouchListener through setOnActivityTouchListener and stays null until then,
     * which dispatchTouchEvent checks.
     */
    private OnActivityTouchListener touchListener;
    /**
     * The last list the server returned. It is null until the first successful load and is also
     * handed to the merge dialog.
     */
    private List<Journey> oldFpList;
    private MergeFootprintDialog mergeListDialog;
    private MergeInfoDialog mergeInfoDialog;
    /**
     * Name from the last confirmMerge, read again when the merge reply arrives so the success
     * toast can use it.
     */
    private String mergedName;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initVariables() {
        userId = IApplication.getInstance().getUserId_2();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_old_footprint);
        setAppTitle(R.string.old_footprint);
        setAppTitleBack();

        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        commonErrorView.setOnRefreshListener(new CommonErrorView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        adapter = new PastFootprintAdapter(this);

        rvOldFootprint.setAdapter(adapter);
        rvOldFootprint.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Built once here, but attached only while the activity is resumed.
        onTouchListener = new RecyclerTouchListener(this, rvOldFootprint);
        // Taps on ll_item go to onIndependentViewClicked, and swiping ll_item reveals ib_remove.
        // Plain row clicks and swipe-option clicks do nothing here, because deletion runs from
        // ib_remove's own listener set in bindView.
        onTouchListener
                .setIndependentViews(R.id.ll_item)
                .setClickable(new RecyclerTouchListener.OnRowClickListener() {
                    @Override
                    public void onRowClicked(int position) {

                    }

                    @Override
                    public void onIndependentViewClicked(int independentViewID, int position) {
                        // The position indexes oldFpList, so this relies on the adapter showing
                        // that list in the same order. Type "02" opens FootBarTodayActivity and
                        // every other type opens FootBarMultiDayActivity with 1.
                        Journey journeyBean = oldFpList.get(position);
                        if ("02".equals(journeyBean.getJourneyType())) {
                            FootBarTodayActivity.start(PastFootBarActivity.this, journeyBean);
                        } else {
                            FootBarMultiDayActivity.start(PastFootBarActivity.this, journeyBean, 1);
                        }
                    }
                })
                .setSwipeOptionViews(R.id.ib_remove)
                .setSwipeable(R.id.ll_item, R.id.ib_remove, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                    @Override
                    public void onSwipeOptionClicked(int viewID, int position) {

                    }
                });
    }

    @Override
    protected void loadData() {
        getFootprintList(null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adding the listener here and removing it in onPause keeps it out of the list while
        // paused and stops it being added twice across resume cycles.
        rvOldFootprint.addOnItemTouchListener(onTouchListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        rvOldFootprint.removeOnItemTouchListener(onTouchListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ib_merge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_merge:
                //打开合并足迹列表页面
                if (mergeListDialog == null) {
                    mergeListDialog = new MergeFootprintDialog(this, this);
                }
                mergeListDialog.show();
                mergeListDialog.setData(oldFpList);
                break;
        }
    }

    /**
     * Passes touch coordinates to the swipe listener before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches arriving before the listener is registered are dispatched normally.
        if (touchListener != null)
            touchListener.getTouchCoordinates(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOnActivityTouchListener(OnActivityTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public void mergeFpList(List<Journey> mergeList) {
        // A null list is ignored. A single selection only shows a toast asking for at least two.
        // Two or more open the reused MergeInfoDialog with that selection.
        if (mergeList != null) {
            if (mergeList.size() > 1) {
                if (mergeInfoDialog == null) {
                    mergeInfoDialog = new MergeInfoDialog(this, this);
                }
                mergeInfoDialog.show();
                mergeInfoDialog.setMergeList(mergeList);
            } else {
                showToast("请至少选择两个足迹点哦~");
            }
        }
    }

    @Override
    public void confirmMerge(String projectName, String projectIds) {
        // Stored because the reply callback receives only the response string and still needs the
        // name for its toast.
        mergedName = projectName;
        mergeFootprint(projectName, projectIds);
    }


    public class PastFootprintAdapter extends AbstractRecyclerViewAdapter<Journey, PastFootprintAdapter.ViewHolder> {

        PastFootprintAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.item_old_footprint, parent, false));
        }

        @Override
        protected void bindView(final int position, int viewType, final @NonNull ViewHolder holder, final @NonNull Journey item, boolean isLast) {
            holder.tvName.setText(item.getJourneyName());
            try {
                // Keeps at most the first 10 characters: a 19-character start time shows its first
                // 10, and a 7-character one is shown whole. A null start time throws inside the
                // try, and the catch hides the text but keeps its space.
                holder.tvTime.setText(item.getJourneyStartTime().length() > 10 ? item.getJourneyStartTime().substring(0, 10) : item.getJourneyStartTime());
                holder.tvTime.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                holder.tvTime.setVisibility(View.INVISIBLE);
            }
            // Captures this bind's position and item. It asks the server to delete the journey and
            // removes the row locally without waiting for the reply.
            holder.ibRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PastFootBarActivity.this.deleteJourney(item.getJourneyId());
                    PastFootprintAdapter.this.removeData(position);
                    PastFootprintAdapter.this.notifyDataSetChanged();
                }
            });
            // Only type "04" shows the path icon, and INVISIBLE keeps the row layout the same
            // either way.
            boolean isHasTracks = item.getJourneyType().equals("04");
            if (isHasTracks){
                holder.ivPathIcon.setVisibility(View.VISIBLE);
            }else{
                holder.ivPathIcon.setVisibility(View.INVISIBLE);
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.ib_remove)
            View ibRemove;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.iv_path_icon)
            ImageView ivPathIcon;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows a loading dialog, which the callback hides before anything else. An empty reply shows
     * the error view. A server_status other than "200" shows the reply's info text and leaves the
     * list as it was. Otherwise oldFpList and the adapter both take the new data.
     */
    private void getFootprintList(final String beginDate, final String endDate) {
        showLoadingDialog();
        Net.getInstance().getJourneies(userId, beginDate, endDate, "02-04", new Net.CallBackString() {
            @Override
            public void back(String dataString) {
                hideLoadingDialog();
                if (TextUtils.isEmpty(dataString)) {
                    commonErrorView.setError(true);
                } else {
                    commonErrorView.setError(false);
                    JourneyList journeyListBean = JSON.parseObject(dataString, JourneyList.class);
                    if (!journeyListBean.getServer_status().equals("200")) {
                        Toast.makeText(PastFootBarActivity.this, journeyListBean.getInfo(), Toast.LENGTH_SHORT).show();
                    } else {
                        oldFpList = journeyListBean.getData().getDatas();
                        adapter.resetData(oldFpList);
                    }
                }
            }
        });
    }


    /**
     * A reply that parses to null is dropped once the loader is hidden. On success it shows
     * mergedName in a toast and reloads the list with no date bounds.
     */
    private void mergeFootprint(final String projectName, final String projectIds) {
        showLoadingDialog();
        Net.getInstance().mergeDailyFootprint(projectName, projectIds, new Net.CallBackString() {
            @Override
            public void back(String dataString) {
                hideLoadingDialog();
                MergeFootprintBean mergeFootprintBean = JSON.parseObject(dataString, MergeFootprintBean.class);
                if (mergeFootprintBean == null) {
                    return;
                }
                if (!mergeFootprintBean.getServer_status().equals("200")) {
                    showToast(mergeFootprintBean.getInfo());
                } else {
                    showFpCreatedToast(mergedName);
                    getFootprintList(null, null);
                }
            }
        });
    }

    /**
     * Fills R.string.footprint_created with the name, gives the toast's own view a custom
     * background and centres it on screen.
     */
    private void showFpCreatedToast(String projectName) {
        Toast toast = Toast.makeText(this, getString(R.string.footprint_created, projectName), Toast.LENGTH_SHORT);
        LinearLayout toastView = (LinearLayout) toast.getView();
        toastView.setBackgroundResource(R.drawable.coming_soon_bg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Parses the reply by hand. server_status 200 with data.processFlg "00" counts as deleted, 200
     * with any other flag counts as failed, and any other status shows the server's info text. An
     * empty reply shows nothing.
     */
    private void deleteJourney(String journeyId) {
        Net.getInstance().deleteJourney(journeyId, new Net.CallBackString() {
            @Override
            public void back(String dataString) {
                if (!TextUtils.isEmpty(dataString)) {
                    JSONObject obj = JsonTools.getJSONObject(dataString);
                    JSONObject data = JsonTools.getJSONObject(obj, "data");
                    int server_status = JsonTools.getInt(obj, "server_status");
                    if (server_status == 200) {
                        String processFlg = JsonTools.getString(data, "processFlg");
                        if ("00".equals(processFlg)) {
                            showToast("删除成功");
                        } else {
                            showToast("删除失败");
                        }
                    } else {
                        String info = JsonTools.getString(obj, "info");
                        showToast(info);
                    }
                }
            }
        });
    }
}
