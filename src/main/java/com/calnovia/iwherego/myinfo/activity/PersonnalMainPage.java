/*
 * Shows the signed-in user's profile header above a paged list of their posts, with
 * pull-to-refresh and load-more. initVariables fills the profile fields from the launching Intent,
 * initViews styles the window and applies them through setViewContent, and loadData requests the
 * first page. Paging works by a time cursor: a refresh or the first load sends an empty queryTime,
 * and each non-empty page sets queryTime to its last item's createTime for the next load-more. The
 * isRefresh, isLoadMore and isFirstGetData flags are shared between the pull callbacks and the
 * network callback, and they decide how a response is applied. EventBus profile events and results
 * from child screens update the header, trigger a refresh or remove a deleted post.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.adapter.MyMainPageCircleAdapter;
import com.calnovia.iwherego.myinfo.been.HomePageListBean;
import com.calnovia.iwherego.myinfo.been.event.EventUserInfoBean;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.view.CircleTransform;
import com.calnovia.libumengbase.UmengTJUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PersonnalMainPage extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {


    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_num_guanzhu)
    TextView tvNumGuanzhu;
    @BindView(R.id.tv_weituan_num)
    TextView tvWeituanNum;
    @BindView(R.id.tv_shengri)
    TextView tvShengri;
    @BindView(R.id.tv_my_dt)
    TextView tvMyDt;
    @BindView(R.id.tv_my_down)
    TextView tvMyDown;
    @BindView(R.id.iv_fabu)
    ImageView ivFabu;
    @BindView(R.id.rlv_content)
    RecyclerView rlvContent;
    @BindView(R.id.srl_refresh_loadmore)
    SmartRefreshLayout srlRefreshLoadmore;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;


    private MyMainPageCircleAdapter adapter;
    /**
     * These defaults are empty, but initVariables may replace them with null when an extra is
     * absent; setViewContent treats null and empty the same and then keeps the previous value.
     */
    private String userName = "";
    private String userImgUrl = "";
    private String userPhone = "";
    private String userBirth = "";
    private String realNane = "";
    /**
     * Unlike the fields above, the three uid fields start as null and are overwritten by any
     * non-null value, including an empty string.
     */
    private String xlUid;
    private String wxUid;
    private String qqUid;

    /*****
     * 发布动态的请求码
     ****/
    private final static int GO_FABUDONGTAI = 102;
    /**
     * 每次查询能分页数量
     */
    private static final String FENYE_SIZE = "15";
    /**
     * 查询时间
     */
    private String queryTime;
    /**
     * 是否是刷新数据
     */
    private boolean isRefresh = true;
    /**
     * 是否是第一次查询数据
     */
    private boolean isFirstGetData = true;
    /**
     * isRefresh and isLoadMore are set as a pair by onRefresh and onLoadmore. The matching flag is
     * cleared again when a non-empty page is applied.
     */
    private boolean isLoadMore;

    /**
     * Holds the most recently parsed response and is replaced on every successful request.
     */
    private HomePageListBean homePageListBean;
    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so the
     * delayed autoRefresh runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            srlRefreshLoadmore.autoRefresh();
        }
    };

    @Override
    protected void initViews() {
        // Lets the layout draw behind the status and navigation bars.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the transparent bar colours set below
        // to take effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色为透明色
        window.setStatusBarColor(Color.TRANSPARENT);
        // 设置导航栏颜色为透明色
        window.setNavigationBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_personnal_main_page);
        ButterKnife.bind(this);
        // 设置个人主页信息
        setViewContent(userName, userImgUrl, userPhone, userBirth, realNane, qqUid, wxUid, xlUid);
        initAdapter();
    }

    private void initAdapter() {
        rlvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        rlvContent.addItemDecoration(divider);

        // The adapter receives the name and image URL held at this moment; later changes from
        // setViewContent are not passed to it here.
        adapter = new MyMainPageCircleAdapter(this, userName, userImgUrl);
        rlvContent.setAdapter(adapter);


        srlRefreshLoadmore.setOnRefreshListener(this);
        srlRefreshLoadmore.setOnLoadmoreListener(this);
        srlRefreshLoadmore.setEnableAutoLoadmore(true);//是否允许滑动到底部时自动加载更多
        srlRefreshLoadmore.setEnableScrollContentWhenLoaded(true);
        srlRefreshLoadmore.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key. These keys match the extras that
        // onViewClicked passes to UserInfoActivity.
        userName = intent.getStringExtra("userName");
        userImgUrl = intent.getStringExtra("userImgUrl");
        userPhone = intent.getStringExtra("userPhone");
        userBirth = intent.getStringExtra("userBirth");
        realNane = intent.getStringExtra("realName");
        xlUid = intent.getStringExtra("XL_UID");
        wxUid = intent.getStringExtra("WX_UID");
        qqUid = intent.getStringExtra("QQ_UID");

        Date curDate = new Date(System.currentTimeMillis());
        // This current-time value is replaced by an empty string on the first fetch, because
        // isFirstGetData is still true then.
        queryTime = (String) TimeUtil.formatTime("yyyy-MM-dd HH:mm:ss", curDate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration pairs with the unregister in onDestroy, so GetMainEvent only receives
        // events between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // 查询个人主页动态
        getPersonalMainPage();
    }


    /**
     * 获取个人主页动态列表
     */
    private void getPersonalMainPage() {
        // An empty cursor asks for the newest page. Only load-more keeps the createTime cursor
        // saved from the previous page.
        if (isFirstGetData || isRefresh) {
            queryTime = "";
        }


        // The same user id is passed as both the first and the fourth argument. The callback below
        // applies the response according to the current flags.
        Net.getInstance().getHomePageList(IApplication.getInstance().getUserId_2(), queryTime, FENYE_SIZE, IApplication.getInstance().getUserId_2(), new Net.CallBackString() {

            @Override
            public void back(String result) {
                // A null result counts as a network failure. finishRequest closes whichever
                // indicator is running and leaves the list unchanged.
                if (result == null) {
                    Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
                    finishRequest();
                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(result);
                    int server_status = JsonTools.getInt(jsonObject, "server_status");

                    // Any status other than 200 shows the server's "info" text and ends the
                    // refresh or load-more. The list stays as it was.
                    if (server_status == 200) {

                        if (isFirstGetData) {
                            isFirstGetData = false;
                        }

                        homePageListBean = JSON.parseObject(result, HomePageListBean.class);
                        // An empty page on refresh swaps the list for the no-content text. On
                        // load-more it marks the end of data, so further pulls at the bottom stop
                        // until resetNoMoreData in onRefresh.
                        if (homePageListBean.getList() == null || homePageListBean.getList().size() == 0) {
                            if (isRefresh) {
                                srlRefreshLoadmore.setVisibility(View.GONE);
                                tvNoContent.setVisibility(View.VISIBLE);
                            } else if (isLoadMore) {
                                srlRefreshLoadmore.finishLoadmoreWithNoMoreData();
                            }
                        } else {
                            // This is the paging cursor. After a page of 15 posts, it holds the
                            // 15th post's createTime, which the next load-more sends as queryTime.
                            queryTime = homePageListBean.getList().get(homePageListBean.getList().size() - 1).getCreateTime();
                            if (isLoadMore) {
                                isLoadMore = false;
                                // On load-more the page goes to setMdatas without clearing the
                                // adapter first. On refresh, clearMdatas runs before it.
                                adapter.setMdatas(homePageListBean.getList());
                                srlRefreshLoadmore.finishLoadmore();
                            } else if (isRefresh) {
                                isRefresh = false;
                                srlRefreshLoadmore.setVisibility(View.VISIBLE);
                                tvNoContent.setVisibility(View.GONE);
                                adapter.clearMdatas();
                                adapter.setMdatas(homePageListBean.getList());
                                srlRefreshLoadmore.finishRefresh();
                            }
                        }


                    } else {
                        Toast.makeText(mContext, JsonTools.getString(jsonObject, "info"), Toast.LENGTH_SHORT).show();
                        finishRequest();
                    }
                }
            }
        });
    }


    /**
     * Ends the pull indicator that matches the current mode, so a failed request does not leave a
     * spinner running.
     */
    private void finishRequest() {
        if (isLoadMore) {
            isLoadMore = false;
            srlRefreshLoadmore.finishLoadmore();
        } else {
            srlRefreshLoadmore.finishRefresh();
        }
    }

    @OnClick({R.id.tv_TitleRightImg, R.id.iv_fabu, R.id.llBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_TitleRightImg:   // 个人信息主页编辑按钮
                UmengTJUtils.mobclickAgentOnEvent(this, "wdgrzy_click_bjgrzl");
                // Passes the current profile fields under the same extra keys that initVariables
                // reads, so the edit screen opens with what this page shows.
                Intent intent = new Intent(this, UserInfoActivity.class);
                intent.putExtra("userName", userName);
                intent.putExtra("userBirth", userBirth);
                intent.putExtra("userImgUrl", userImgUrl);
                intent.putExtra("userPhone", userPhone);
                intent.putExtra("QQ_UID", qqUid);
                intent.putExtra("WX_UID", wxUid);
                intent.putExtra("XL_UID", xlUid);
                intent.putExtra("realName", realNane);
                startActivity(intent);
                break;
            case R.id.iv_fabu:
                UmengTJUtils.mobclickAgentOnEvent(this, "wdgrzy_click_tjdt");
                // 发布动态
                Intent intent1 = new Intent(this, FaBuDongtaiActivity.class);
                // Started for a result so that onActivityResult can refresh the list after a post
                // is published.
                startActivityForResult(intent1, GO_FABUDONGTAI);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取EventBus发送过来的数据
     *
     * @param eventUserInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetMainEvent(EventUserInfoBean.UserInfoBean eventUserInfo) {
        // Updates the header with each event. setViewContent only overwrites fields whose new
        // value is non-empty, or non-null for the uids.
        LogUtils.e("dev-->UserCenterActivity:" + eventUserInfo.toString());
        setViewContent(eventUserInfo.name, eventUserInfo.imgLargeUrl, eventUserInfo.phone, eventUserInfo.birth,
                eventUserInfo.realName, eventUserInfo.qq_uid, eventUserInfo.wx_uid, eventUserInfo.xl_uid);
    }

    private void setViewContent(String name, String imgLargeUrl, String phone, String birth, String realNane
            , String qq_uid, String wx_uid, String xl_uid) {
        // Each non-empty value updates both its field and its view. A null or empty value keeps
        // the earlier one, so partial events do not blank the header.
        if (!TextUtils.isEmpty(name)) {
            userName = name;
            tvName.setText(name);
        }
        if (!TextUtils.isEmpty(imgLargeUrl)) {
            userImgUrl = imgLargeUrl;
            Glide.with(IApplication.getInstance()).load(imgLargeUrl)
                    .asBitmap()
                    .transform(new CircleTransform(this))
                    .placeholder(R.mipmap.user_head_default)
                    .into(ivHead);
        }
        if (!TextUtils.isEmpty(phone)) {
            userPhone = phone;
            // The ID line is filled only when a phone is present, and it shows the application's
            // user id rather than the phone.
            tvWeituanNum.setText("ID号：" + IApplication.getInstance().getUserId_2());
        }
        if (!TextUtils.isEmpty(birth)) {
            userBirth = birth;
            // Drops the first five characters, so a birth value of the form 1990-05-12 shows as
            // 05-12. A value shorter than five characters makes substring throw.
            tvShengri.setText("生日：" + birth.substring(5));
        }
        if (!TextUtils.isEmpty(realNane)) {
            this.realNane = realNane;
        }
        if (xl_uid != null) {
            this.xlUid = xl_uid;
        }
        if (wx_uid != null) {
            this.wxUid = wx_uid;
        }
        if (qq_uid != null) {
            this.qqUid = qq_uid;
        }
    }

    /**
     * 发布完动态或在详情界面删除动态后 返回到该界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GO_FABUDONGTAI && resultCode == RESULT_OK) { // 发布动态返回数据
            // 刷新
            handler.sendEmptyMessageDelayed(0, 1000);
        }
        // Request code 101 is compared as a literal. The deleted post's id arrives as a string
        // extra.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Log.i("Info", "==============MyMainPageCircleAdapter.GO_DETAIL=");
            // 删掉该条数据
            // detail界面返回的数据删掉的动态id
            String personalNewsId = data.getStringExtra("personalNewsId");
            for (int i = 0; i < adapter.getMdatas().size(); i++) {
                HomePageListBean.HomePageBean homePageBean = adapter.getMdatas().get(i);
                // Only posts with articleType 0 are compared by id. A non-numeric personalNewsId
                // makes Integer.valueOf throw.
                if (homePageBean.getArticleType() == 0) {
                    if (homePageBean.getPersonalNewsId() == Integer.valueOf(personalNewsId)) {
                        adapter.getMdatas().remove(i);
                        adapter.notifyItemRemoved(i);
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.i("Info", "=====================onRefresh==");
        Date curDate = new Date(System.currentTimeMillis());
        // This timestamp is replaced by an empty string inside getPersonalMainPage, because
        // isRefresh is set true just below.
        queryTime = (String) TimeUtil.formatTime("yyyy-MM-dd HH:mm:ss", curDate);
        isLoadMore = false;
        isRefresh = true;
        // Clears the no-more-data state set by an earlier empty load-more, so paging can continue
        // after the refresh.
        srlRefreshLoadmore.resetNoMoreData();
        getPersonalMainPage();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // queryTime is left as set by the last non-empty page, so the request continues after the
        // oldest post shown.
        isRefresh = false;
        isLoadMore = true;
        getPersonalMainPage();
    }
}
