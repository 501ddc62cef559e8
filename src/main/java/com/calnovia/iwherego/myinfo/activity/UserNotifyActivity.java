/*
 * Shows the signed-in user's notification history in a vertical list. A load asks the network
 * layer for the user's message list and shows the error view on a null result. Otherwise the
 * "list" array is saved through PushMessageSaveUtils on a new thread and then filtered. When the
 * filter reports true, the history is read back from DataKeeper and posted as message 1 to a
 * handler that fills a fresh adapter. A refresh from the error view repeats the whole request.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.db.DataKeeper;
import com.calnovia.iwherego.db.NotifyBean;
import com.calnovia.iwherego.myinfo.adapter.MyNotifyAdapter;
import com.calnovia.iwherego.myinfo.views.CommonErrorView;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.PushMessageSaveUtils;

import com.calnovia.authorize.JsonTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;


public class UserNotifyActivity extends BaseActivity implements
    View.OnClickListener, CommonErrorView.OnRefreshListener {

    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;

    @BindView(R.id.tvNoticeTitle)
    TextView tvNoticeTitle;
    @BindView(R.id.tvNoticeContent)
    TextView tvNoticeContent;
    @BindView(R.id.tv_succ)
    TextView tvSucc;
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
    @BindView(R.id.notice_time)
    TextView noticeTime;
    @BindView(R.id.cev_error)
    CommonErrorView cevError;
    @BindView(R.id.lvNoticeList)
    RecyclerView lvNoticeList;
    private MyNotifyAdapter myNotifyAdapter;
    private DataKeeper dataKeeper;
    private ArrayList<NotifyBean> allNotifyHistory;
    /**
     * Created during field initialisation, so it is tied to the main thread's looper that builds
     * the activity; handleMessage runs there even when the data was read on a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A new adapter per message replaces the old one, so a repeated load shows the
                // latest stored history instead of appending it to the previous list.
                myNotifyAdapter = new MyNotifyAdapter(UserNotifyActivity.this, dataKeeper);
                lvNoticeList.setAdapter(myNotifyAdapter);
                LogUtils.e("dataKeeper:" + allNotifyHistory.size());
                for (NotifyBean notifyBean : allNotifyHistory) {
                    LogUtils.e("dataKeeper:" + notifyBean.getMsgTitle());
                }
                myNotifyAdapter.addData(allNotifyHistory);
            }
        }
    };

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it.
        setContentView(R.layout.activity_notify);
        ButterKnife.bind(this);
        TextView tvtit = (TextView) findViewById(R.id.tvTitle);
        tvtit.setText(getString(R.string.app_name));
        // A tap on the back area reaches onClick, which finishes the activity.
        findViewById(R.id.llBack).setOnClickListener(this);
        lvNoticeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cevError.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        getPersonMessageList();
    }

    private void showDataByDataKeeper() {
        dataKeeper = new DataKeeper(this);
        // Reads stored history for the same user id used in the request. This may run off the main
        // thread, so the list reaches the views only through handlerData's message 1.
        allNotifyHistory = dataKeeper.getAllNotifyHistory(IApplication.getInstance().getUserId_2());
        handlerData.sendEmptyMessage(1);
    }

    private void getPersonMessageList() {
        Net.getInstance().getPersonMessageList(IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                Log.i("Info", "==============result=" + result);
                // A null result counts as a failure and shows the error view; a response without a
                // "list" array still clears the error and goes on to the filter step.
                if (result == null) {
                    cevError.setError(true);
                } else {
                    cevError.setError(false);
                    JSONObject itemObject = JsonTools.getJSONObject(result);
                    JSONArray lists = JsonTools.getJSONArray(itemObject, "list");
                    // Saving and filtering run on a new thread, off the thread that delivered the
                    // response.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            seveDataToDataKeeper(lists);
                        }
                    }).start();

                }
            }
        });
    }

    private void seveDataToDataKeeper(JSONArray lists) {
        // Saving is skipped for a null or empty array, but filtering still runs, so previously
        // stored history can still be shown when the server returns nothing new.
        if (null != lists && lists.length() != 0) {
            PushMessageSaveUtils.savePushDataToKeeper(lists);
        }
        PushMessageSaveUtils.filtNotifyData(new PushMessageSaveUtils.FiltNotifyCallBack() {
            @Override
            public void filtCallBack(boolean isFilt) {
                // The list is reloaded only when the filter callback reports true; otherwise the
                // screen keeps its current contents.
                if (isFilt) {
                    showDataByDataKeeper();//展示数据
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reruns the full network request, not just the local read.
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
