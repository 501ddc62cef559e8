/*
 * Shows the details of one paid journey item, either as an order detail (isNotTuiSong true) or as
 * an item offered to the user with cancel and submit actions. initVariables reads the intent
 * extras, parses the "data" JSON, checks that a journey id is present and requests the item. Its
 * callback fills DetailTemplateView with an image header and text sections. initViews reads
 * isNotTuiSong and chiefAndGuide, which only initVariables sets, to choose the title, the buttons
 * and which of two layouts to show. Submitting forwards the journey id, team number and raw data
 * to MoneyProjectOrderActivity, and the error view's refresh reruns initVariables.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.been.PayItemBean;
import com.calnovia.iwherego.myinfo.views.CommonErrorView;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.view.DetailTemplateView;

import java.util.Arrays;

import org.json.JSONObject;

public class NewPayJourney extends BaseActivity {


    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.cancle)
    TextView cancle;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Pipe-separated user ids read from data. setView shows ll2 instead of ll1 when the current
     * user is among them.
     */
    private String chiefAndGuide;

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
    @BindView(R.id.detailTemplateView)
    DetailTemplateView detailTemplateView;
    /**
     * Parsed from the "data" extra. Submit sends it back out as a JSON string.
     */
    JSONObject data;
    /**
     * Taken from the intent, and replaced by the application's team number when empty.
     */
    String teamNum = "";
    @BindView(R.id.cev_error)
    CommonErrorView commonErrorView;
    /**
     * false when the extra is absent, which selects the offered-item layout and title.
     */
    private boolean isNotTuiSong;

    @Override
    protected void initVariables() {
        String dataJson = getIntent().getStringExtra("data");
        teamNum = getIntent().getStringExtra("teamNum");
        String journeyStatus = getIntent().getStringExtra("journeyStatus");
        String menName = getIntent().getStringExtra("menName");
        isNotTuiSong = getIntent().getBooleanExtra("isNotTuiSong",false);
        // A null parse result closes the screen and returns before any field below is read or a
        // request is made.
        data = JsonTools.getJSONObject(dataJson);
        if (data == null) {
            showToast("数据错误");
            finish();
            return;
        }
        LogUtils.e("dataJson："+ dataJson + " journeyStatus:" + journeyStatus);
        chiefAndGuide = JsonTools.getString(data, "chiefAndGuide");
        String adultUnitPrice = JsonTools.getString(data, "adultUnitPrice");
        String adultCount = JsonTools.getString(data, "adultCount");
        String childCount = JsonTools.getString(data, "childCount");
        String childUnitPrice = JsonTools.getString(data, "childUnitPrice");
        String totalAmount = JsonTools.getString(data, "totalAmount");
        String journeryId = JsonTools.getString(data, "journeyId");
        if (TextUtils.isEmpty(teamNum)) teamNum = IApplication.getInstance().getTeamNum();
        // Without a journey id there is nothing to request, so the screen closes.
        if (TextUtils.isEmpty(journeryId)) {
            showToast("数据错误");
            finish();
            return;
        }
        Net.getInstance().getSinglePayItem(teamNum, journeryId, new Net.CallBackString() {
            @Override
            public void back(String result) {
                if (TextUtils.isEmpty(result)) {
                    // An empty reply puts the error view in its error state. Its refresh action
                    // calls initVariables again.
                    commonErrorView.setError(true);
                } else {
                    commonErrorView.setError(false);
                    PayItemBean payItem = JSON.parseObject(result, PayItemBean.class);
                    PayItemBean.Data bean = payItem.getData();
                    if (bean != null) {
                        DetailTemplateView.TemplateData data1 = new DetailTemplateView.TemplateData();
                        data1.title = bean.getPayItemName();
                        data1.picUrl = bean.getPayItemPic();
                        data1.type = DetailTemplateView.TemplateData.Type.image;
                        // In order mode the header text is built from the order's own fields.
                        // journeyStatus "0" reads as not yet travelled, and any other value as
                        // travelled. For example, adult price 100, adult count 2, child count 1,
                        // child price 50 and total 250 give "价格：100*2 1*50 共计 250元".
                        if (isNotTuiSong){
                            if ("0".equals(journeyStatus)){ //未出行
                                data1.content = "出行人："+menName + "\n" +"状态:未出行\n价格："+adultUnitPrice+"*"+adultCount+" "+childCount+"*"+childUnitPrice+" 共计 "+totalAmount+"元";
                            }else {
                                data1.content = "出行人："+menName+"\n"+"状态:已出行\n价格："+adultUnitPrice+"*"+adultCount+" "+childCount+"*"+childUnitPrice+" 共计 "+totalAmount+"元";
                            }
                        }else {
                            // For an offered item the header shows the item's adult and child
                            // prices and its time limit from the reply.
                            data1.content = "成人价：" + bean.getPrice() + "\n儿童价：" + bean.getChildPrice() + "\n不少于" +bean.getLimitTime() + "小时";
                        }
                        // Sections are added in display order: the image header, then description,
                        // included and excluded content, then play time in order mode only.
                        detailTemplateView.addData(data1);

                        DetailTemplateView.TemplateData data2 = new DetailTemplateView.TemplateData();
                        data2.title = "项目描述";
                        data2.type = DetailTemplateView.TemplateData.Type.text;
                        data2.content = bean.getPayDetails();
                        detailTemplateView.addData(data2);


                        DetailTemplateView.TemplateData data3 = new DetailTemplateView.TemplateData();
                        data3.title = "所含内容";
                        data3.type = DetailTemplateView.TemplateData.Type.text;
                        data3.content = bean.getPayItemIntroduction();
                        detailTemplateView.addData(data3);


                        DetailTemplateView.TemplateData data4 = new DetailTemplateView.TemplateData();
                        data4.title = "不含内容";
                        data4.type = DetailTemplateView.TemplateData.Type.text;
                        data4.content = bean.getRemark();
                        detailTemplateView.addData(data4);

                        // Play time gets its own section only in order mode, since the other
                        // header text already states the time limit.
                        if (isNotTuiSong){
                            DetailTemplateView.TemplateData data5 = new DetailTemplateView.TemplateData();
                            data5.title = "游玩时间";
                            data5.type = DetailTemplateView.TemplateData.Type.text;
                            data5.content = "不少于"+bean.getLimitTime()+"小时";
                            detailTemplateView.addData(data5);

                        }

                        // Notified once, after all sections are added, so the view redraws with
                        // the full set.
                        detailTemplateView.notifyDataSetChange();
                    } else {
                        showToast("数据错误");
                        finish();
                    }
                }
            }
        });


    }


    private void setView() {
        if (isFromGuiderOrleader(chiefAndGuide)) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
        } else {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
        }
    }

    private boolean isFromGuiderOrleader(String chiefAndGuide) {
        // split takes a regex, so the pipe is escaped. For example, "u1|u2" with current user "u2"
        // gives true. An empty or null list gives false.
        return !TextUtils.isEmpty(chiefAndGuide) && Arrays.asList(chiefAndGuide.split("\\|")).contains(IApplication.getInstance().getUserId_2());
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_new_journey);
        ButterKnife.bind(this);
        // In order mode the cancel and submit buttons are hidden, so only the back button leaves
        // the screen.
        if (isNotTuiSong){
            tvTitle.setText("订单详情");
            cancle.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
        }else {
            tvTitle.setText("付费项目行程安排");
        }
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setView();
        commonErrorView.setOnRefreshListener(new CommonErrorView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rerunning initVariables reads the extras again and repeats the request.
                initVariables();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.cancle, R.id.ll_2, R.id.submit})
    public void onViewClicked(View view) {
        // ll_2 and cancel just close the screen. Submit opens the order screen and then closes
        // this one.
        switch (view.getId()) {
            case R.id.ll_2:
            case R.id.cancle:
                finish();
                break;
            case R.id.submit:
                Intent intent = new Intent();
                intent.setClass(this, MoneyProjectOrderActivity.class);
                String journeryId = JsonTools.getString(data, "journeyId");
                intent.putExtra("journeyId", journeryId);
                intent.putExtra("teamNum", teamNum);
                // Sends the whole journey JSON on as a string so the next screen can parse it
                // again.
                intent.putExtra("data", data.toString());
                startActivity(intent);
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
