/*
 * Lets a team member choose how precisely their location is shared with the team by tapping one of
 * four rows, and saves the choice to the server when they leave the screen. initViews reads the
 * team number, role and current precision from the intent. init then wires the four rows to one
 * shared click listener and checks the row that matches the stored value. Each tap moves the
 * single visible check icon (tracked in mCheckedView) and records the choice in mCheckedPrecision.
 * onBackPressed compares that choice with the starting mPrecision and calls the server only when
 * they differ, closing the screen once the server reports success.
 */
package com.calnovia.iwherego.team.activity;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamUserInfoBean;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.libumengbase.UmengTJUtils;

/**
 * @desc 位置精度
 */
public class LocationProtectActivity extends AppBaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.checklayout0)
    LinearLayout llCheck0;
    @BindView(R.id.checklayout1)
    LinearLayout llCheck1;
    @BindView(R.id.checklayout2)
    LinearLayout llCheck2;
    @BindView(R.id.checklayout3)
    LinearLayout llCheck3;

    @BindView(R.id.check0)
    ImageView ivCheck0;
    @BindView(R.id.check1)
    ImageView ivCheck1;
    @BindView(R.id.check2)
    ImageView ivCheck2;
    @BindView(R.id.check3)
    ImageView ivCheck3;
    @BindView(R.id.tips)
    TextView tvProtectTips;
    /**
     * Team identifier from the intent, sent with every server request this screen makes.
     */
    private String teamNum;
    /**
     * Role from the intent: 0 and 1 make setTip show a role-specific tip, and any other value,
     * including the default 99, hides it.
     */
    private int userRole;
    /**当前选中的View*/
    private View mCheckedView;
    /**当前选中的precision*/
    private int mCheckedPrecision;
    /**原来设置的precision*/
    private int mPrecision;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_location_protect);
        ButterKnife.bind(this);

        tvTitle.setText("位置精度");
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w36dp));
        tvTitle.getPaint().setFakeBoldText(true);//加粗

        teamNum = getIntent().getStringExtra("teamNum");
        userRole = getIntent().getIntExtra("userRole", 99);
        // With no precision extra the default 999 preselects the hidden option.
        mPrecision = getIntent().getIntExtra("precision", 999);

        // init must run after setContentView and ButterKnife.bind because it attaches listeners to
        // the bound rows.
        init();
    }

    @OnClick({R.id.llBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                onBackPressed();
                break;
            default:
                break;

        }
    }

    /**
     * Back (both the system key and the llBack row) doubles as save. It never calls super: the
     * screen closes either directly or, after a change, only when setPositionProtect gets a
     * success reply, so on failure the user stays here and sees the toast.
     */
    @Override
    public void onBackPressed() {
        // 原来设置的跟现在选中的是一样的，仅退出即可
        if (mPrecision == mCheckedPrecision){
            finish();
        }
        else {
            // 设置新的精度, 并且退出
            setPositionProtect(mCheckedPrecision);
        }

    }

    private void init() {
        // One listener serves all four rows and tells them apart by view ID.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the previous check first so exactly one icon stays visible. mCheckedView
                // is already set here because init assigns it before any tap can arrive.
                mCheckedView.setVisibility(View.INVISIBLE);

                switch (v.getId()) {
                    case R.id.checklayout0:
                        ivCheck0.setVisibility(View.VISIBLE);
                        mCheckedView = ivCheck0;
                        mCheckedPrecision = 0;

                        UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "wdwzjd_click_5-50");
                        break;
                    case R.id.checklayout1:

                        ivCheck1.setVisibility(View.VISIBLE);
                        mCheckedView = ivCheck1;
                        mCheckedPrecision = 1;

                        UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "wdwzjd_click_10km");

                        break;
                    case R.id.checklayout2:

                        ivCheck2.setVisibility(View.VISIBLE);
                        mCheckedView = ivCheck2;
                        mCheckedPrecision = 2;

                        UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "wdwzjd_click_100km");

                        break;
                    case R.id.checklayout3:

                        // 由于服务端定义了999表示为隐藏
                        ivCheck3.setVisibility(View.VISIBLE);
                        mCheckedView = ivCheck3;
                        // Hidden is stored as 999, the same value the intent and the request use,
                        // not as 3.
                        mCheckedPrecision = 999;


                        // 埋点: 友盟
                        UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "wdwzjd_click_No_position");



                        break;
                }

                setTip(mCheckedPrecision);
            }
        };

        llCheck0.setOnClickListener(click);
        llCheck1.setOnClickListener(click);
        llCheck2.setOnClickListener(click);
        llCheck3.setOnClickListener(click);

        // 进入页面时: 默认显示上次预设的值
        if (mPrecision == 0){
            mCheckedView = ivCheck0;
            mCheckedPrecision = mPrecision;

            ivCheck0.setVisibility(View.VISIBLE);
        }
        else if (mPrecision == 1){
            mCheckedView = ivCheck1;
            mCheckedPrecision = mPrecision;

            ivCheck1.setVisibility(View.VISIBLE);
        }
        else if (mPrecision == 2){
            mCheckedView = ivCheck2;
            mCheckedPrecision = mPrecision;

            ivCheck2.setVisibility(View.VISIBLE);
        }
        else if (mPrecision == 999){
            mCheckedView = ivCheck3;
            mCheckedPrecision = mPrecision;

            ivCheck3.setVisibility(View.VISIBLE);
        }
        else {
            mCheckedView = ivCheck0;
            mCheckedPrecision = mPrecision;

            ivCheck0.setVisibility(View.VISIBLE);
        }


        setTip(mCheckedPrecision);


    }

    /**
     * Shows a tip naming the team leader for userRole 0 and the tour guide for 1, and hides it
     * otherwise. The text depends only on userRole, so the precision argument does not change it.
     */
    private void setTip(int precision) {
        if (userRole == 0){
            tvProtectTips.setText(getResources().getString(R.string.position_protect_tip, "团长"));
            tvProtectTips.setVisibility(View.VISIBLE);
        }
        else if (userRole == 1){
            tvProtectTips.setText(getResources().getString(R.string.position_protect_tip, "导游"));
            tvProtectTips.setVisibility(View.VISIBLE);
        }
        else {
            tvProtectTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取群成员的保密配置信息
     */
    private void getUserProtectInfo() {
        // Requests the current user's member record, with their own user ID filling both ID
        // arguments. On server_status 200 it sets the tip from the role string and redraws the
        // checks from locProtect using the same value-to-row mapping as init. Only the icons
        // change here; mCheckedView and mCheckedPrecision keep their earlier values.
        Net.getInstance().getTeamUserInfo(teamNum, IApplication.getInstance().getUserId_2(), IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                hideLoadingDialog();
                if (!TextUtils.isEmpty(result)) {
                    TeamUserInfoBean teamUserInfoBean = JSON.parseObject(result, TeamUserInfoBean.class);
                    if (teamUserInfoBean != null && teamUserInfoBean.getServer_status() == 200) {
                        if ("0".equals(teamUserInfoBean.getRole())) {
                            tvProtectTips.setText(getResources().getString(R.string.position_protect_tip, "团长"));
                            tvProtectTips.setVisibility(View.VISIBLE);
                        } else if ("1".equals(teamUserInfoBean.getRole())) {
                            tvProtectTips.setText(getResources().getString(R.string.position_protect_tip, "导游"));
                            tvProtectTips.setVisibility(View.VISIBLE);
                        } else {
                            tvProtectTips.setVisibility(View.INVISIBLE);
                        }

                        // Clears all four checks so that only the one chosen below is visible.
                        ivCheck0.setVisibility(View.INVISIBLE);
                        ivCheck1.setVisibility(View.INVISIBLE);
                        ivCheck2.setVisibility(View.INVISIBLE);
                        ivCheck3.setVisibility(View.INVISIBLE);


                        if (teamUserInfoBean.getLocProtect() == 0) {
                            ivCheck0.setVisibility(View.VISIBLE);
                        } else if (teamUserInfoBean.getLocProtect() == 1) {
                            ivCheck1.setVisibility(View.VISIBLE);
                        } else if (teamUserInfoBean.getLocProtect() == 2) {
                            ivCheck2.setVisibility(View.VISIBLE);
                        } else if (teamUserInfoBean.getLocProtect() == 999) {
                            ivCheck3.setVisibility(View.VISIBLE);
                        } else {
                            ivCheck0.setVisibility(View.VISIBLE);
                        }


                    }
                }
            }
        });
    }

    /**
     * 设置我的保密配置
     */
    private void setPositionProtect(int precision) {
        // The loading dialog stays up until the reply callback hides it.
        showLoadingDialog();
        Net.getInstance().setLocProtect(teamNum, IApplication.getInstance().getUserId_2(), precision, new Net.CallBackString() {
            @Override
            public void back(String result) {
                hideLoadingDialog();
                // Success means a state field equal to 1. Any other value shows a toast and leaves
                // the screen open with the selection unchanged.
                if (1 == JsonTools.getInt(JsonTools.getJSONObject(result), "state")) {
                    LogUtils.i("修改位置精度成功: precsion=" + precision);
                    finish();
                } else {
                    showToast("修改位置精度失败");
                }
            }
        });
    }
}
