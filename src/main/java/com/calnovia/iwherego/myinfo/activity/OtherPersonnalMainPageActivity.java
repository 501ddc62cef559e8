/*
 * Shows another user's home page: a header with the user's name, avatar, ID and birthday, and
 * below it a paged list of their posts with pull-to-refresh and load-more. The user id comes from
 * the "userId" intent extra, and loadData requests the first page. The first successful answer
 * fills the header and creates the adapter; onRefresh, onLoadmore and onActivityResult request
 * later pages. The flags isRefresh, isLoadMore and isFirstGetData, together with the queryTime
 * cursor, tell the one response handler whether to replace or append items. An EventBus user-info
 * event, registered in onCreate and unregistered in onDestroy, can also update the header.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.myinfo.adapter.MyMainPageCircleAdapter;
import com.calnovia.iwherego.myinfo.been.HomePageListBean;
import com.calnovia.iwherego.myinfo.been.UserInfoBean;
import com.calnovia.iwherego.myinfo.been.event.EventUserInfoBean;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.view.CircleTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 个人首页
 */
public class OtherPersonnalMainPageActivity extends AppBaseActivity implements OnRefreshListener, OnLoadmoreListener {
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

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.rlv_content)
    RecyclerView rlvContent;
    @BindView(R.id.srl_refresh_loadmore)
    SmartRefreshLayout srlRefreshLoadmore;

    /**
     * Page size, passed as a string to getHomePageList.
     */
    private static final String FENYE_SIZE = "15";
    /**
     * Request code for the post-publishing screen, checked again in onActivityResult.
     */
    private static final int GO_FABUDONGTAI = 102;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv_fabu)
    ImageView ivFabu;
    @BindView(R.id.llBack)
    LinearLayout llBack;

    //设置详情传递的数据
    private String userName = "";
    /**
     * These start empty, so the call in initViews changes no view. Because setViewContent stores
     * only non-empty values, a later empty value never wipes an earlier one.
     */
    private String userImgUrl = "";
    private String userPhone = "";
    private String userBirth = "";
    private String realNane = "";

    private String homeuserId;//用户的主页id
    /**
     * Paging cursor: empty asks for the newest page; otherwise it holds the create time of the
     * last post received, so load-more continues after it.
     */
    private String queryTime;
    private HomePageListBean homePageListBean;
    private MyMainPageCircleAdapter adapter;
    /**
     * Starts true so the first successful answer takes the replace branch and shows the list.
     */
    private boolean isRefresh = true;//是否下拉刷新
    private boolean isLoadMore = false; //是否加载更多
    /**
     * While true, every request sends an empty queryTime; it is cleared by the first answer with
     * status 200.
     */
    private boolean isFirstGetData = true;


    @Override
    protected void initViews() {
        //设置透明状态栏
        Window window = getWindow();
        // Clearing the translucent flags and drawing the bar backgrounds lets the transparent bar
        // colors below apply, and the layout flags let the content draw behind both system bars.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_personnal_main_page);
        // Binding must come before setViewContent, which writes to the bound views. With the empty
        // defaults no branch runs, so the still-null homePageListBean is not read.
        ButterKnife.bind(this);
        setViewContent(userName, userImgUrl, userPhone, userBirth, realNane);
        tvTitleRightImg.setVisibility(View.GONE);//更多设置按钮隐藏

        ivFabu.setVisibility(View.GONE); //右上角按钮发布动态隐藏
    }

    /**
     * Runs once, from the first successful answer, after setViewContentForData has filled the user
     * name and avatar that the adapter receives.
     */
    private void initAdapter() {
        rlvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        rlvContent.addItemDecoration(divider);
        adapter = new MyMainPageCircleAdapter(this, 1, homeuserId,userName,userImgUrl);
        rlvContent.setAdapter(adapter);

        srlRefreshLoadmore.setOnRefreshListener(this);//刷新的监听器
        srlRefreshLoadmore.setOnLoadmoreListener(this);//加载更多的监听器
        srlRefreshLoadmore.setEnableAutoLoadmore(true);
        srlRefreshLoadmore.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容  隐藏刷新控件
        srlRefreshLoadmore.setEnableOverScrollDrag(true);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        Intent intent = getIntent();
        homeuserId = intent.getStringExtra("userId");
        // This timestamp is replaced by an empty string in getPersonalMainPage while
        // isFirstGetData is true.
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        queryTime = (String) TimeUtil.formatTime("yyyy-MM-dd HH:mm:ss", curDate);
        Log.i("Info", "=========userId" + homeuserId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for GetMainEvent to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);//eventbus初始化
    }

    @Override
    protected void loadData() {
        super.loadData();
        getPersonalMainPage();//个人用户的朋友圈
    }

    /**
     * Asks AuthroizeTool for user info. On status 200 it copies nick name, large avatar, phone,
     * birthday and real name into the fields and views; a null answer or any other status shows a
     * toast.
     */
    private void getUserInfo() {
        AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String info) {
                if (info == null) {
                    Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject object = JsonTools.getJSONObject(info);
                    int server_status = JsonTools.getInt(object, "server_status");
                    if (server_status == 200) {
                        UserInfoBean userInfoBean = JSON.parseObject(info, UserInfoBean.class);
                        userName = userInfoBean.getNick_name();
                        userImgUrl = userInfoBean.getAvatar_large();
                        userPhone = userInfoBean.getPhone();
                        userBirth = userInfoBean.getBirthday();
                        realNane = userInfoBean.getReal_name();//获取实名
                        setViewContent(userName, userImgUrl, userPhone, userBirth, realNane);//给详细信息view赋值
                    } else {
                        Toast.makeText(mContext, JsonTools.getString(object, "server_error"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Fetches one page and handles it by the flags. Trace: on entry isFirstGetData is true, so the
     * time sent is empty; 15 posts come back, the last created at time T, so queryTime becomes T
     * and the refresh branch replaces the list. A load-more then sends T and appends the answer;
     * an empty answer marks no more data.
     */
    private void getPersonalMainPage() {
        // Refreshes also send an empty time, so the timestamps set in onRefresh and
        // onActivityResult are overwritten here before the request goes out.
        if (isFirstGetData || isRefresh) { //第一次进来：查询时间就传空串
            queryTime = "";
        }
        Net.getInstance().getHomePageList(homeuserId, queryTime, FENYE_SIZE, IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String info) {
                if (info == null) {
                    Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
                    finishFailedRequest();
                } else {
                    JSONObject object = JsonTools.getJSONObject(info);
                    int server_status = JsonTools.getInt(object, "server_status");
                    if (server_status == 200) {
                        if (isFirstGetData) {
                            isFirstGetData = false;
                        }
                        homePageListBean = JSON.parseObject(info, HomePageListBean.class);
                        setViewContentForData();//设置返回数据给顶部的view赋值
                        // The adapter is created lazily, only after the header data from the first
                        // answer is in place.
                        if (adapter == null) {
                            initAdapter(); //初始化适配器，并把要显示的数据放入
                        }
                            //保存上次查询时间
                            if (homePageListBean.getList() != null && homePageListBean.getList().size() != 0) {//有数据
                                // The last item's create time becomes the cursor for the next
                                // load-more request.
                                queryTime = homePageListBean.getList().get(homePageListBean.getList().size() - 1).getCreateTime();
                                //上拉加载
                                if (isLoadMore) { //加载更多
                                    isLoadMore = false;
                                    adapter.setMdatas(homePageListBean.getList());//加载更多数据，在原来的基础上增加
                                    srlRefreshLoadmore.finishLoadmore();//完成加载更多的状态
                                } else if (isRefresh) { //下拉刷新
                                    isRefresh = false;
                                    srlRefreshLoadmore.setVisibility(View.VISIBLE);
                                    tvNoContent.setVisibility(View.GONE);
                                    // Clearing first makes a refresh replace the old items instead
                                    // of adding to them.
                                    adapter.clearMdatas();//清空数据
                                    adapter.setMdatas(homePageListBean.getList());
                                    srlRefreshLoadmore.finishRefresh();//完成刷新的状态
                                }
                            } else { //没有数据 无更多数据
                                // An empty refresh hides the list and shows the no-content text.
                                // An empty load-more switches the footer to its no-more-data
                                // state, so it stops loading.
                                if (isRefresh) {
                                    srlRefreshLoadmore.setVisibility(View.GONE);
                                    tvNoContent.setVisibility(View.VISIBLE);
                                } else if (isLoadMore) {
                                    srlRefreshLoadmore.finishLoadmoreWithNoMoreData();//上拉加载的View更改状态，没有更多数据的状态
                                }
                            }
                        } else {
                            // A non-200 status shows the answer's "info" text and ends any running
                            // refresh or load-more animation.
                            Toast.makeText(mContext, JsonTools.getString(object, "info"), Toast.LENGTH_SHORT).show();
                            finishFailedRequest();
                        }
                    }
            }
        });
    }

    /** Ends the load-more or refresh that a failed answer leaves running. */
    private void finishFailedRequest() {
        // Load-more is checked first. isRefresh is left set, so the next request still sends an
        // empty time.
        if (isLoadMore) {
            isLoadMore = false;
            srlRefreshLoadmore.finishLoadmore();
        } else if (isRefresh) {
            srlRefreshLoadmore.finishRefresh();
        }
    }

    /**
     * Fills the header from the page answer. realNane keeps its current value, because this answer
     * is not read for it.
     */
    private void setViewContentForData() {
        userName = homePageListBean.getNickName();
        userImgUrl = homePageListBean.getAvatar();
        userPhone = homePageListBean.getPhone();
        userBirth = homePageListBean.getBirthday();
        setViewContent(userName, userImgUrl, userPhone, userBirth, realNane);
    }

    /**
     * initViews hides both tv_TitleRightImg and iv_fabu, so those branches run only if the views
     * are shown again.
     */
    @OnClick({R.id.llBack, R.id.tv_TitleRightImg,R.id.iv_fabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.iv_fabu: //右上角按钮，发布动态
            {
                Intent intent = new Intent(OtherPersonnalMainPageActivity.this, FaBuDongtaiActivity.class);
                // A RESULT_OK from this screen triggers a refresh in onActivityResult.
                startActivityForResult(intent, GO_FABUDONGTAI);
            }
            break;
            case R.id.tv_TitleRightImg: //打开用户信息详情
                // Passes the current header values, including any later updates from events or
                // page answers.
                Intent intentInfo = new Intent(OtherPersonnalMainPageActivity.this, UserInfoActivity.class);
                intentInfo.putExtra("userName", userName);
                intentInfo.putExtra("userBirth", userBirth);
                intentInfo.putExtra("userImgUrl", userImgUrl);
                intentInfo.putExtra("userPhone", userPhone);
                intentInfo.putExtra("realName",realNane);
                startActivity(intentInfo);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除绑定
    }

    //eventbus接收事件的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetMainEvent(EventUserInfoBean.UserInfoBean eventUserInfo) {
        LogUtils.e("dev-->UserCenterActivity:" + eventUserInfo.toString());
        setViewContent(eventUserInfo.name, eventUserInfo.imgLargeUrl, eventUserInfo.phone, eventUserInfo.birth, eventUserInfo.realName);
    }

    /**
     * Each non-empty argument is stored and shown; null or empty ones are skipped.
     */
    private void setViewContent(String name, String imgLargeUrl, String phone, String birth, String realName) {
        if (!TextUtils.isEmpty(name)) {
            this.userName = name;
            tvName.setText(name);
        }
        if (!TextUtils.isEmpty(imgLargeUrl)) {
            this.userImgUrl = imgLargeUrl;
            Glide.with(IApplication.getInstance()).load(imgLargeUrl).asBitmap().transform(new CircleTransform(this)).placeholder(R.mipmap.user_head_default).into(ivHead);
        }
        if (!TextUtils.isEmpty(phone)) {
            this.userPhone = phone;
            // The ID line shows the home user id from the page answer, not the phone. A non-empty
            // phone only decides whether the line is written, and this needs homePageListBean to
            // be set.
            tvWeituanNum.setText("ID号：" + homePageListBean.getHomeUserId());
        }
        if (!TextUtils.isEmpty(birth)) {
            this.userBirth = birth;
            // Drops the first five characters, so a "yyyy-MM-dd" birthday is shown as "MM-dd".
            tvShengri.setText("生日：" + birth.substring(5));
        }
        if(!TextUtils.isEmpty(realName)){
            this.realNane = realName;
        }
    }

    //返回刷新页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the publishing screen reloads the first page.
        if (requestCode == GO_FABUDONGTAI) {
            if (resultCode == RESULT_OK) {
                Log.i("Info", "===========刷新朋友圈==");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                queryTime = (String) TimeUtil.formatTime("yyyy-MM-dd HH:mm:ss", curDate);
                isRefresh = true;
                getPersonalMainPage();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Date curDate = new Date(System.currentTimeMillis());
        queryTime = (String) TimeUtil.formatTime("yyyy-MM-dd HH:mm:ss", curDate);
        isLoadMore = false;
        isRefresh = true;
        // Clears the no-more-data state left by an earlier empty load-more, so loading more works
        // again after a refresh.
        srlRefreshLoadmore.resetNoMoreData();//恢复没有更多数据的状态
        getPersonalMainPage();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // queryTime keeps the last post's create time, so the request continues after the items
        // already shown.
        isRefresh = false;
        isLoadMore = true;
        getPersonalMainPage();
    }
}
