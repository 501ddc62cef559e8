/*
 * Shows a contact picker for inviting people to the current team by SMS, once contacts permission
 * is granted. Tapping Done first fetches the team's member list and keeps the selected contacts
 * whose phone already matches a member. sendMsgToUsers then drops those contacts from the
 * selection, keeps numbers that pass a phone check and sends them an invitation, closing the
 * screen on success. selcetData carries the matched contacts from the first network callback to
 * the second step.
 */
package com.calnovia.iwherego.team.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.ConstBean;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;
import com.calnovia.iwherego.team.ui.ContactsView;
import com.calnovia.iwherego.utils.PermissionUtil;
import com.calnovia.iwherego.utils.StringUtils;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通讯录
 */
public class AddContactActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.list)
    ContactsView list;
    /**
     * Selected contacts whose phone already belongs to a team member; cleared on each Done tap
     * before being refilled.
     */
    private List<ConstBean> selcetData = new ArrayList<>();

    @Override
    protected void initVariables() {
        // The layout is built only after permission is granted, and loadData does nothing, so
        // without permission no view is bound and the screen just closes.
        PermissionUtil.requestPermission(this, 123, new PermissionUtil.ReqPermisReslutCallBack() {
            @Override
            public void success(int requestCode, @NonNull List<String> grantPermissions) {
                initViews();
            }

            @Override
            public void fail(int requestCode, @NonNull List<String> deniedPermissions) {
                finish();
            }
        }, Permission.CONTACTS);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_select_contact);
        // Binding has to follow setContentView, since the annotated views are looked up in that
        // layout.
        ButterKnife.bind(this);
        // The default back control is hidden; the left title text acts as cancel through
        // onViewClicked.
        findViewById(R.id.llBack).setVisibility(View.GONE);
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("通讯录");
        tvTitleRight.setText("完成");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setTextColor(getResources().getColor(R.color.color_text_green));
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));
        tvTitleLeft.setTextColor(getResources().getColor(R.color.color_text_green));
    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.tv_TitleLeft, R.id.tv_TitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_TitleLeft:
                finish();
                break;
            case R.id.tv_TitleRight:  //完成
                hasDataBeanInCurrentTeam();
                break;
        }
    }

    private void hasDataBeanInCurrentTeam() {
        // An empty selection only shows a toast; no request is made.
        if (list.getSelcetData().size() == 0) {
            showToast("没有选择任何人");
        } else {
            selcetData.clear();
            Net.getInstance().getTeamUserList(IApplication.getInstance().getTeamNum(), "0", new Net.CallBackString() {
                @Override
                public void back(String result) {
                    // An empty response stops here with no invitation and no message.
                    if (!TextUtils.isEmpty(result)) {
                        TeamMemberListBean listBean = JSON.parseObject(result, TeamMemberListBean.class);
                        if (null != listBean) {
                            if (null != listBean.getList()) {
                                for (TeamMemberListBean.DataBean dataBean : listBean.getList()) {
                                    for (ConstBean constBean : list.getSelcetData()) {
                                        // Calls equals on the selected contact's phone, so that
                                        // phone must not be null. A contact matching several
                                        // members is added more than once, which removeAll later
                                        // handles the same way.
                                        if (constBean.getPhone().equals(dataBean.getPhone())) {
                                            selcetData.add(constBean);
                                        }
                                    }
                                }
                            }
                        }
                        // Runs even when parsing yields no list, in which case nothing is excluded
                        // and every selected contact is invited.
                        sendMsgToUsers("2");//发送短信
                    }
                }
            });
        }
    }

    private void sendMsgToUsers(String type) {
        List<String> phonesStr = new ArrayList<>();
        // Removes the already-member contacts from the picker's selection using ConstBean
        // equality. Example: with 3 selected and 1 already in the team, 2 remain.
        list.getSelcetData().removeAll(selcetData);
        for (int i = 0; i < list.getSelcetData().size(); i++) {
            String phone = list.getSelcetData().get(i).getPhone();
            // Numbers failing checkPhoneNumber are skipped rather than reported.
            if (StringUtils.checkPhoneNumber(phone)) {
                phonesStr.add(phone);
            }
        }
        // No number left, for example when every selected contact is already a member, shows the
        // already-in-team message and closes the screen.
        if (phonesStr.size() == 0) {
            showToast("该用户已在团中");
            finish();
        } else {
            Net.getInstance().sendTeamInvite(IApplication.getInstance().getTeamNum(), IApplication.getInstance().getUserId_2(), phonesStr, type, new Net.CallBackString() {
                @Override
                public void back(String result) {
                    if (TextUtils.isEmpty(result)) {
                        showToast(R.string.no_net_connect);
                    } else {
                        JSONObject json = JsonTools.getJSONObject(result);
                        String serverMsg = JsonTools.getString(json, "server_error");
                        // A state of 1 means the invitations were sent and closes the screen; any
                        // other value shows server_error and leaves the screen open for another
                        // try.
                        int retCode = JsonTools.getInt(json, "state");
                        if (1 == retCode) {
                            showToast("发送短信邀请成功");
                            finish();
                        } else {
                            showToast(serverMsg);
                        }
                    }
                }
            });
        }

    }


}
