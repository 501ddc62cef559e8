/*
 * Lists the user's multi-day journeys in a paged pull-to-refresh list and opens
 * FootBarMultiDayActivity when a row is tapped. initVariables stores the user id, initViews builds
 * the adapter, binds it to the refresh layout and RecyclerView and registers the listeners, and
 * loadData starts the first load. The adapter's data loader posts the user id and paging values,
 * parses the whole response as a JourneyList and hands its list or a failure to the setter. The
 * listener's onLoadFailed marks the error view, and that view's refresh callback reloads the
 * adapter.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.alibaba.fastjson.JSON;
import com.calnovia.baseres.adapter.BaseRVPtrAdapter;
import com.calnovia.baseres.adapter.IPtr;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.bar.bean.Journey;
import com.calnovia.iwherego.footprint.bar.bean.JourneyList;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.utils.StringUtils;
import com.calnovia.iwherego.view.CommonErrorView;
import com.calnovia.iwherego.view.SmartPullToRefresh;
import com.calnovia.net.NetSender;

import java.util.HashMap;

public class MyJourneyActivity extends AppBaseActivity {

    /**
     * Error code given to the setter, with a fixed message, when the response body is empty.
     */
    private static final int LOAD_EMPTY = 345;
    @BindView(R.id.rv_his_journey)
    RecyclerView rvHisJourney;
    /**
     * Read once in initVariables and sent with every page request.
     */
    private String userId;
    private MyJourneyAdapter adapter;

    @BindView(R.id.cev_error)
    CommonErrorView commonErrorView;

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
        setContentView(R.layout.activity_history_journey);
        ButterKnife.bind(this);
        setAppTitle("我的旅程");
        setAppTitleBack();
        adapter = new MyJourneyAdapter(this);
        adapter.bindPtrLayout((SmartPullToRefresh) this.findViewById(R.id.ptr), IPtr.PtrMode.Both);
        rvHisJourney.setLayoutManager(new LinearLayoutManager(this));
        rvHisJourney.setAdapter(adapter);
        adapter.setOnDataLoadListener(new IPtr.OnDataLoadListener() {
            @Override
            public void onLoadStart(IPtr.LoadType loadType) {

            }

            @Override
            public void onLoadSuccess(IPtr.LoadType loadType, int pageNum) {

            }

            @Override
            public void onLoadFailed(IPtr.LoadType loadType, int errorCode, @Nullable String msg) {
                // Runs for any failed load, first page or later, marking the error view and
                // reporting the code and message.
                commonErrorView.setError(true);
                ErrorHandler.handlerError(errorCode, msg);
            }
        });

        commonErrorView.setOnRefreshListener(new CommonErrorView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.reload();
            }
        });
    }

    @Override
    protected void loadData() {
        // Only starts paging; each page is fetched through the loader returned by getDataLoader.
        adapter.firstLoad();
    }

    @OnClick(R.id.ib_action_bar_back)
    public void onViewClicked() {
        finish();
    }

    private static String stringToFormat(String format, String millisStr) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric string; bindView
        // catches that and hides the date.
        return StringUtils.getCustomDate(format, Long.parseLong(millisStr));
    }

    class MyJourneyAdapter extends BaseRVPtrAdapter<Journey, MyJourneyAdapter.ViewHolder> {


        MyJourneyAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_his_journey, parent, false);
            return new ViewHolder(view);
        }

        @Override
        protected void bindView(int position, int viewType, @NonNull ViewHolder holder, @NonNull Journey item, boolean isLast) {

            holder.tvJourneyName.setText(item.getJourneyName());
            try {
                String journeyStartTime = item.getJourneyStartTime();
                String journeyEndTime = item.getJourneyEndTime();
                // The start is formatted with its year plus a trailing dash and the end as month
                // and day only, so the end year is never shown.
                holder.tvDate.setText(String.format("%s%s", stringToFormat("yyyy.MM.dd-", journeyStartTime), stringToFormat("MM.dd", journeyEndTime)));
                holder.tvDate.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Any failure hides only the date; the journey name was already set above.
                holder.tvDate.setVisibility(View.GONE);
            }


        }

        @Override
        public IPtr.DataLoader<Journey> getDataLoader() {
            return new IPtr.DataLoader<Journey>() {
                @Override
                public void loadData(int pageNum, int pageSize, final IPtr.DataSetter<Journey> setter, IPtr.LoadType loadType) {
                    // pageNum and pageSize come from the base adapter for each load.
                    HashMap<String, String> build = ParamBuilder.create("userId", userId).put("pageSize", pageSize).put("pageNum", pageNum).build();
                    N.post(build, "https://www.footmark.example//bearbao-footmark/zj/getMultiDayJourneyList", new NetSender.OnRequestBack() {
                        @Override
                        public void onSuccess(String result) {
                            // An empty body is reported as a failure with LOAD_EMPTY rather than
                            // parsed.
                            if (TextUtils.isEmpty(result)) {
                                setter.setFailed(LOAD_EMPTY, "服务器异常");
                            } else {
                                // Code and info are read before the success check, so the same
                                // values can be reported if parsing later yields null.
                                int errorCode = ErrorHandler.getErrorCode(result);
                                String info = ErrorHandler.getInfo(result);
                                if (!ErrorHandler.isRequestSuccess(result)) {
                                    setter.setFailed(errorCode, info);
                                } else {
                                    // The whole response is parsed as JourneyList, not its "data"
                                    // field as the footbar activities do.
                                    JourneyList journeyListBean = JSON.parseObject(result, JourneyList.class);
                                    if (null == journeyListBean) {
                                        setter.setFailed(errorCode, info);
                                    } else {
                                        // The parsed list is passed to the setter as it is.
                                        setter.setLoadedData(journeyListBean.getList());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorInfo) {
                            setter.setFailed(errorCode, errorInfo);
                        }
                    });
                }
            };
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.tv_journey_name)
            TextView tvJourneyName;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.ll_item)
            LinearLayout llItem;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // The whole row is the click target.
                llItem.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Opens the multi-day footbar for the journey at the row's current adapter
                // position.
                FootBarMultiDayActivity.start(MyJourneyActivity.this, getItem(getAdapterPosition()), 2);
            }
        }

    }

}
