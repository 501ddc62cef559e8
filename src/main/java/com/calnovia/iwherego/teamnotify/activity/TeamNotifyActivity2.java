package com.calnovia.iwherego.teamnotify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.helper.BeidouShareHelper;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.teamnotify.been.GuiderBasicInfo;
import com.calnovia.iwherego.teamnotify.been.NewTravelNotificationBean;

import org.json.JSONObject;

/**
 * 出团告知书
 */
public class TeamNotifyActivity2 extends AppBaseActivity {
    @BindView(R.id.backImg)
    ImageView backImg;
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
    @BindView(R.id.ll_goto_guiderinfo)
    LinearLayout llGotoGuiderinfo;
    @BindView(R.id.ll_guider_info1)
    LinearLayout llGuiderInfo1;
    @BindView(R.id.iv_guider_head)
    ImageView ivGuiderHead;
    @BindView(R.id.tv_guider_name)
    TextView tvGuiderName;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_weixin_num)
    TextView tvWeixinNum;
    @BindView(R.id.ll_guider_info2)
    LinearLayout llGuiderInfo2;
    @BindView(R.id.ll_goto_chutuaninfo)
    LinearLayout llGotoChutuaninfo;
    @BindView(R.id.ll_chutuan_info1)
    LinearLayout llChutuanInfo1;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.tv_jihe_time)
    TextView tvJiheTime;
    @BindView(R.id.ll_chutuan_info2)
    LinearLayout llChutuanInfo2;
    @BindView(R.id.tv_share)
    TextView tvShare;
    private Unbinder unbinder;
    private NewTravelNotificationBean travelNotificationBean;

    /**
     * Request codes for startActivityForResult; onActivityResult tells the two editor screens
     * apart by these, so they must stay distinct.
     */
    private static final int GO_EDIT_GUIDERINFO = 10;
    private static final int GO_EDIT_OUTGROUPINFO = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtivity_team_notify2);
        unbinder = ButterKnife.bind(this);
        tvTitle.setText("出团告知书");
        // The helper is created here because onActivityResult forwards every result to it;
        // clicking share before this line runs is not possible since the views bind first.
        shareHelper = new BeidouShareHelper(this, 8);
    }


    /**
     * One handler serves all four clickable views; the generated binding routes each of them here
     * through a debouncing listener.
     */
    @OnClick({R.id.llBack, R.id.ll_goto_chutuaninfo, R.id.ll_goto_guiderinfo, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.ll_goto_chutuaninfo://去编辑出团信息
                // The editor is opened only after the notification request has answered, because
                // the bean is null until then.
                if (travelNotificationBean != null) {
                    Intent intent = new Intent(this, OutGroupInfoActivity.class);
                    // The bean goes out under "beenInfo" and onActivityResult reads the edited
                    // copy back from the same key.
                    intent.putExtra("beenInfo", travelNotificationBean);
                    startActivityForResult(intent, GO_EDIT_OUTGROUPINFO);
                }
                break;
            case R.id.ll_goto_guiderinfo://去编辑领队信息
                if (guiderBasicInfo != null) {
                    Intent intent = new Intent(this, GuiderBasicInfoActivity.class);
                    intent.putExtra("beenInfo", guiderBasicInfo);
                    startActivityForResult(intent, GO_EDIT_GUIDERINFO);
                }
                break;
            case R.id.tv_share: //分享
                // Sharing needs both beans loaded, a destination and a leader real name; otherwise
                // the user is asked to fill in the missing information instead.
                if (travelNotificationBean == null || guiderBasicInfo == null
                        || TextUtils.isEmpty(travelNotificationBean.getDestination()) || TextUtils.isEmpty(guiderBasicInfo.getRealName())) {
                    showNotifyDialog();
                } else {
                    shareHelper.setChutuanChanshu(String.valueOf(travelNotificationBean.getUserId()), travelNotificationBean.getTeamNum());
                }
                break;
        }
    }

    private ShowOnBottomDialog noshareInfoDialog;

    /**
     * 提示补充信息
     */
    private void showNotifyDialog() {
        // Each call builds a new dialog and overwrites the field, so the cancel button dismisses
        // only the most recent one.
        noshareInfoDialog = creatDialog(R.layout.dialog_outg_share_noinfo, new int[]{R.id.iv_cancel}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_cancel:
                        noshareInfoDialog.dismiss();
                        break;
                }
            }
        }, Gravity.CENTER, false);
    }

    private GuiderBasicInfo guiderBasicInfo;
    /**
     * Counts answered requests; loadData starts two requests, so the loading dialog is meant to
     * close when this reaches 2.
     */
    private int dataLoadNum;

    @Override
    protected void loadData() {
        super.loadData();
        // Both requests start together and may answer in either order; each callback increments
        // dataLoadNum.
        getTeamTravelNotification();
        getGuiderInfoForTravelNotification();
    }

    /**
     * 获取领队的基本信息
     */
    private void getGuiderInfoForTravelNotification() {
        showLoadingDialog();
        Net.getInstance().getGuideInfoForTravelNotification(IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String string) {
                if (destroyed) {
                    return;
                }
                // The guider callback hides the loading dialog a second time unconditionally, so
                // it closes as soon as this request answers, whatever the count.
                dataLoadNum++;
                if (dataLoadNum == 2) {
                    hideLoadingDialog();
                }
                hideLoadingDialog();
                JSONObject jsonObject = JsonTools.getJSONObject(string);
                // The JSON object is parsed before this null check, so the check only chooses
                // between the status branch and the error toast.
                if (string != null) {
                    if (JsonTools.getInt(jsonObject, "server_status") == 200) {
                        // An empty real name means the leader has not filled in the profile yet,
                        // so the placeholder layout llGuiderInfo1 is shown instead of the details.
                        guiderBasicInfo = JSON.parseObject(string, GuiderBasicInfo.class);
                        if (TextUtils.isEmpty(guiderBasicInfo.getRealName())) {
                            llGuiderInfo1.setVisibility(View.VISIBLE);
                            llGuiderInfo2.setVisibility(View.GONE);
                        } else {
                            llGuiderInfo1.setVisibility(View.GONE);
                            llGuiderInfo2.setVisibility(View.VISIBLE);
                            setGuiderInfoView();
                        }
                    } else {
                        // On a non-200 status an empty bean is stored, so the editor can still
                        // open and the share check fails on the empty name.
                        guiderBasicInfo = new GuiderBasicInfo();
                    }
                } else {
                    Toast.makeText(mContext, "网络服务错误", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 设置领队信息
     */
    private void setGuiderInfoView() {
        // The head image uses the first entry of getImgs() when the list has one.
        if (guiderBasicInfo.getImgs() != null && !guiderBasicInfo.getImgs().isEmpty()) {
            Glide.with(this).load(guiderBasicInfo.getImgs().get(0)).into(ivGuiderHead);
        }
        tvGuiderName.setText(guiderBasicInfo.getRealName());
        tvPhoneNum.setText(guiderBasicInfo.getPhone());
        tvWeixinNum.setText(guiderBasicInfo.getWx());
    }

    /**
     * 获取出团通知书信息
     */
    private void getTeamTravelNotification() {
        showLoadingDialog();
        Net.getInstance().getTeamTravelNotification(IApplication.getInstance().getTeamNum(), IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String string) {
                if (destroyed) {
                    return;
                }
                dataLoadNum++;
                if (dataLoadNum == 2) {
                    hideLoadingDialog();
                }
                JSONObject jsonObject = JsonTools.getJSONObject(string);
                if (string != null) {
                    if (JsonTools.getInt(jsonObject, "server_status") == 200) {
                        travelNotificationBean = JSON.parseObject(string, NewTravelNotificationBean.class);
                        // An empty travel date marks an unfilled notification, and the placeholder
                        // llChutuanInfo1 is shown; note that sharing checks the destination
                        // instead.
                        if (TextUtils.isEmpty(travelNotificationBean.getTravelDate())) {
                            llChutuanInfo1.setVisibility(View.VISIBLE);
                            llChutuanInfo2.setVisibility(View.GONE);
                        } else {
                            llChutuanInfo1.setVisibility(View.GONE);
                            llChutuanInfo2.setVisibility(View.VISIBLE);
                            setOutTeamViewContent();
                        }
                    } else {
                        // An empty bean lets the outgoing-info editor open with blank fields after
                        // a non-200 status.
                        travelNotificationBean = new NewTravelNotificationBean();
                    }
                } else {
                    Toast.makeText(mContext, "网络服务错误", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 设置出团通知的内容
     */
    private void setOutTeamViewContent() {
        tvDestination.setText(travelNotificationBean.getDestination());
        // Assembly time and address are shown on two lines, e.g. "08:00" and "East Gate" become
        // "08:00\nEast Gate".
        tvJiheTime.setText(travelNotificationBean.getAssemblingTime() + "\n" + travelNotificationBean.getAssemblingAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GO_EDIT_GUIDERINFO && resultCode == RESULT_OK) {
            // A RESULT_OK from an editor is taken to mean the data is complete, so the detail
            // layout is shown without checking the name again.
            guiderBasicInfo = (GuiderBasicInfo) data.getSerializableExtra("beenInfo");
            llGuiderInfo1.setVisibility(View.GONE);
            llGuiderInfo2.setVisibility(View.VISIBLE);
            setGuiderInfoView();
        } else if (requestCode == GO_EDIT_OUTGROUPINFO && resultCode == RESULT_OK) {
            travelNotificationBean = (NewTravelNotificationBean) data.getSerializableExtra("beenInfo");
            llChutuanInfo1.setVisibility(View.GONE);
            llChutuanInfo2.setVisibility(View.VISIBLE);
            setOutTeamViewContent();
        }
        // Every result is also passed to the share helper, whichever request code it has.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls all bound view fields; a network callback that arrives after this point
        // returns early.
        destroyed = true;
        unbinder.unbind();
    }

    private boolean destroyed;

    private BeidouShareHelper shareHelper;

    @Override
    protected void initViews() {

    }
}
