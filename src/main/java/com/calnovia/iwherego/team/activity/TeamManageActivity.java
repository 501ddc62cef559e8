/*
 * Team management screen: it loads one team by the "teamNum" extra and shows the team's name,
 * number, member grid, location-precision row and hold-screen toggle. Data flows from initViews to
 * getTeamInfo, whose team callback stores teamInfoBean and chains getTeamMembers, whose callback
 * stores teamMemberListBean and calls refreshUI, which derives mUserRole and builds one grid cell
 * per member through addMember. Click handlers then read these fields, which the network callbacks
 * fill in and which stay null until their replies arrive, so most handlers do nothing before
 * loading completes. Leaving and disbanding, adding a member and toggling hold-screen each send
 * their own request and update the UI from its reply.
 */
package com.calnovia.iwherego.team.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.ActivityManager;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.myinfo.activity.PersonnalMainPage;
import com.calnovia.iwherego.myinfo.been.UserInfoBean;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamInfoBean;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;
import com.calnovia.iwherego.team.bean.TeamUserInfoInTeamBean;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.RyMessageHandler;
import com.calnovia.iwherego.utils.TeamUtils;
import com.calnovia.libumengbase.UmengTJUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

/**
 * 团队管理界面
 */

public class TeamManageActivity extends AppBaseActivity {
    /**
     * Views injected by ButterKnife.bind in initViews; they are null until that call, so nothing
     * below may touch them earlier.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.teamNameArrow)
    View teamNameArrow;
    @BindView(R.id.teamName)
    TextView teamName;
    @BindView(R.id.teamNum)
    TextView teamNum;
    @BindView(R.id.memberGrid)
    GridLayout memberGrid;
    @BindView(R.id.quitTeam)
    TextView quitTeam;
    @BindView(R.id.location_protection_tip)
    LinearLayout llLocationTip;
    @BindView(R.id.locationPrecision)
    TextView locationPrecision;

    @BindView(R.id.holdScreen)
    ImageView holdScreen;
    /**
     * Request code passed to startActivityForResult for the rename screen and matched in
     * onActivityResult to apply the returned "newName".
     */
    public static final int REQUEST_TEAMNAME = 10;
    public static final int REQUEST_LOCATION_PROTECT = 11;

    /**
     * Tiles inflated once in init and re-added to the grid's end on every refreshUI; they start
     * GONE and are shown only for role 0 or 1.
     */
    View memberAdd, memberEdit;
    /**
     * Confirmation dialog returned by RyMessageHandler.showDialog for leaving or disbanding; it is
     * replaced on each showQuitDialog call.
     */
    Dialog dialogQuit;

    /**
     * Built lazily by showAddMemberDialog2 on first use and reused afterwards; the widget fields
     * below are looked up from its view at that time.
     */
    ShowOnBottomDialog memberDialog;
    TextView memberDialogTitle, memberDialogName, memberDialogPhone;
    RadioGroup memberDialogType;

    /**
     * Set only from a reply to getTeamInfo with server_status 200; its getUserId is compared with
     * the current user to tell the owner, who disbands, from a member, who quits.
     */
    TeamInfoBean teamInfoBean;
    /**
     * Reply to getTeamUserInfoTeam; its holdScreen flag (1 = on) decides the toggle icon and which
     * state holdScreen() requests next.
     */
    TeamUserInfoInTeamBean teamUserInfoBean;
    private String mUserID;
    /**
     * 99 is the "no managing role" value used before the member list arrives and when the current
     * user is not found in it or the role text is not an integer.
     */
    private int mUserRole; //0领队、1向导，UserRole<=1有权限
    /**
     * Last member list with server_status 200; refreshUI renders it and addMember(String, String,
     * String) checks new phones against it.
     */
    TeamMemberListBean teamMemberListBean;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_team_manage);
        ButterKnife.bind(this);

        // Captured once here; later code compares member ids and the team owner's id against this
        // value.
        mUserID = IApplication.getInstance().getUserId_2();
        mUserRole = 99;
        init();

        // The team number must come from the launching Intent; an empty value shows an error toast
        // and finishes the screen.
        String teamNum = getIntent().getStringExtra("teamNum");
        if (TextUtils.isEmpty(teamNum)) {
            showToast("团信息出错");
            finish();
        }
        // Both controls stay hidden until getTeamInfo confirms the team and the user's rights, so
        // a failed load leaves no quit button and no rename arrow.
        quitTeam.setVisibility(View.GONE);
        teamNameArrow.setVisibility(View.INVISIBLE);
        getTeamInfo(teamNum);
    }

    /**
     * Sets the title style and prepares the add and edit tiles; the tiles are inflated with
     * memberGrid as parent for layout params but not attached, since refreshUI adds them.
     */
    private void init() {
        tvTitle.setText("团管理");
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.w36dp));
        tvTitle.getPaint().setFakeBoldText(true);
        memberAdd = LayoutInflater.from(this).inflate(R.layout.item_familyteam_manage_member_add, memberGrid, false);
        //默认不显示添加成员
        memberAdd.setVisibility(View.GONE);
        // The add tile opens the add-member screen and records the "tgl_click_add_member" event
        // through UmengTJUtils.
        memberAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddMemberDialog();
                UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(),"tgl_click_add_member");
            }
        });

        memberEdit = LayoutInflater.from(this).inflate(R.layout.item_familyteam_manage_member_edit, memberGrid, false);
        memberEdit.setVisibility(View.GONE);
        // The edit tile opens TeamMemberManageActivity with the team number and the current
        // mUserRole; it does nothing until teamInfoBean is loaded.
        memberEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teamInfoBean != null) {
                    Intent intent = new Intent(mContext, TeamMemberManageActivity.class);
                    intent.putExtra("teamNum", teamInfoBean.getTeamNum());
                    intent.putExtra("userRole",mUserRole);
                    startActivity(intent);
                }
                UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(),"tgl_click_edit");
            }
        });


    }

    /**
     * Sends two independent requests, one for team info and one for the current user's settings in
     * this team; their replies may arrive in either order.
     */
    private void getTeamInfo(String teamNum) {
        Net.getInstance().getTeamInfo(teamNum, new Net.CallBackString() {
            @Override
            public void back(String result) {
                TeamInfoBean teamInfo = JSON.parseObject(result, TeamInfoBean.class);
                // A null parse or any status other than 200 leaves the screen as it was, with the
                // quit button still hidden.
                if (teamInfo != null && teamInfo.getServer_status() == 200) {
                    teamInfoBean = teamInfo;
                    quitTeam.setVisibility(View.VISIBLE);
                    LogUtils.i("team_lead_uid="+teamInfoBean.getUserId()+", curr_user_uid="+mUserID);
                    // The team owner sees the disband text and the rename arrow; everyone else
                    // sees the leave text, though refreshUI may still show the arrow for roles 0
                    // and 1.
                    if (teamInfoBean.getUserId().equals(mUserID)) {
                        quitTeam.setText("解散团");
                        teamNameArrow.setVisibility(View.VISIBLE);
                    } else {
                        quitTeam.setText("退出本团");
                    }
                    TeamManageActivity.this.teamNum.setText(teamInfoBean.getTeamNum());
                    teamName.setText(teamInfoBean.getTeamName());
                    // Members are fetched only after teamInfoBean is set, because getTeamMembers
                    // reads the team number from it.
                    getTeamMembers();
                }
            }
        });

        // Fetches the current user's per-team settings; only the hold-screen flag is used here,
        // setting the toggle to on when it equals 1 and to off for any other value.
        Net.getInstance().getTeamUserInfoTeam(teamNum , IApplication.getInstance().getUserId_2() , new Net.CallBackString() {
            @Override
            public void back(String result) {
                teamUserInfoBean = JSON.parseObject(result, TeamUserInfoInTeamBean.class);
                if(teamUserInfoBean!=null && teamUserInfoBean.getServer_status()== 200){
                    if(teamUserInfoBean.getHoldScreen() == 1){
                        holdScreen.setBackgroundResource(R.mipmap.icon_toggle_on);
                    }else{
                        holdScreen.setBackgroundResource(R.mipmap.icon_toggle_off);
                    }
                }
            }
        });
    }


    /**
     * Requests the member list for the loaded team with "0" as the second argument, and on a 200
     * reply replaces teamMemberListBean and rebuilds the grid.
     */
    private void getTeamMembers() {
        Net.getInstance().getTeamUserList(teamInfoBean.getTeamNum(), "0", new Net.CallBackString() {
            @Override
            public void back(String result) {
                TeamMemberListBean teamMemberList = JSON.parseObject(result, TeamMemberListBean.class);
                if (teamMemberList != null && teamMemberList.getServer_status() == 200) {
                    teamMemberListBean = teamMemberList;
                    refreshUI();
                }
            }
        });
    }

    /**
     * Rebuilds the grid from scratch: the first pass finds the current user's role, the second
     * adds one cell per member, and the management tiles are appended last.
     */
    private void refreshUI() {
        if (teamMemberListBean == null || teamMemberListBean.getList() == null) return;
        // Clearing the grid also detaches memberAdd and memberEdit, which must happen before they
        // are added again, since a view with a parent cannot be added to another one.
        memberGrid.removeAllViews();
        memberAdd.setVisibility(View.GONE);
        memberEdit.setVisibility(View.GONE);
        // Reset before the scan so a user who has left the list or lost a role falls back to 99
        // instead of keeping an old role.
        mUserRole = 99;
        for (int i = 0; i < teamMemberListBean.getList().size(); i++) {
            TeamMemberListBean.DataBean member = teamMemberListBean.getList().get(i);
            if (member.getUserId().equals(mUserID)) {
                try {
                    // The role arrives as text; for example "1" gives mUserRole 1, while
                    // non-numeric text is caught, printed, and leaves 99.
                    mUserRole = Integer.parseInt(member.getRole());
                } catch (Exception e) {
                    System.out.print(e.getMessage());
                }
            }
        }
        // The role must be known before this loop, because addMember uses it to show or hide every
        // cell's location-protection icon.
        for (int i = 0; i < teamMemberListBean.getList().size(); i++) {
            TeamMemberListBean.DataBean member = teamMemberListBean.getList().get(i);
            addMember(member, mUserRole);
        }

        // Only roles 0 and 1 get the rename arrow, location tip and add tile; for example a leader
        // in a 3-member team gets 3 cells plus add and edit, while a leader alone gets only the
        // add tile, since editing needs more than one member.
        if (mUserRole == 0 || mUserRole == 1) {
            teamNameArrow.setVisibility(View.VISIBLE);
            llLocationTip.setVisibility(View.VISIBLE);
            memberAdd.setVisibility(View.VISIBLE);
            memberGrid.addView(memberAdd);
            if (teamMemberListBean.getList().size() > 1) {
                memberEdit.setVisibility(View.VISIBLE);
                memberGrid.addView(memberEdit);
            }
        }
    }

    /**
     * Inflates one member cell, fills it with the name, round avatar, role badge and precision
     * icon, and appends it to the grid; a null member adds nothing.
     */
    private void addMember(TeamMemberListBean.DataBean member, int userRole) {
        if (member != null) {
            View memberView = LayoutInflater.from(this).inflate(R.layout.item_familyteam_manage_member_v2, memberGrid, false);
            MemberGridHolder holder = new MemberGridHolder(memberView, member);
            // Viewers with role above 1, including the default 99, do not see other members'
            // protection icons.
            if(userRole > 1){
                holder.locationProtect.setVisibility(View.GONE);
            }else{
                holder.locationProtect.setVisibility(View.VISIBLE);
            }
            String text = "";
            // Maps the member's protection level to a label and an icon tint: 0 gives 5~50 m, 1
            // gives 10 km, 2 gives 100 km, and 999 gives the hidden-location label; any other
            // value leaves the text empty and the tint unchanged.
            switch (member.getLocProtect()) {
                case 0:
                    text = "5~50米精度";
                    holder.locationProtect.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_green)));
                    break;
                case 1:
                    text = "10公里精度";
                    holder.locationProtect.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_e98421)));
                    break;
                case 2:
                    text = "100公里精度";
                    holder.locationProtect.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_ff6bad)));
                    break;
                case 999:
                    text = "位置不显示";
                    holder.locationProtect.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_999999)));
                    break;
            }
            // The current user's own cell also fills the screen's precision row; the raw level is
            // stored as the tag so the click handler can pass it to LocationProtectActivity.
            if (member.getUserId().equals(mUserID)) {
                locationPrecision.setText(text);
                locationPrecision.setTag(member.getLocProtect());
            }
            holder.name.setText(TeamUtils.getTeamName(member));
            // Glide loads the avatar cropped to a circle, showing the default avatar image while
            // loading.
            Glide.with(mContext).load(member.getAvatar()).centerCrop()
                    .placeholder(R.mipmap.ic_addmember_default_avatar)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(holder.head);

            // Each member's role text is parsed again; unparsable text leaves 99, which hides the
            // badge.
            int role = 99;
            try {
                role = Integer.parseInt(member.getRole());
            } catch (Exception e) {
            }
            // Role 0 shows label_lead, 1 label_guide, 20 label_baby; any other role shows no
            // badge.
            if (role == 0) {
                holder.role.setImageResource(R.mipmap.label_lead);
                holder.role.setVisibility(View.VISIBLE);
            } else if (role == 1) {
                holder.role.setImageResource(R.mipmap.label_guide);
                holder.role.setVisibility(View.VISIBLE);
            } else if (role == 20) {
                holder.role.setImageResource(R.mipmap.label_baby);
                holder.role.setVisibility(View.VISIBLE);
            } else {
                holder.role.setVisibility(View.GONE);
            }
            memberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            memberGrid.addView(memberView);
        }
    }

    /**
     * Holds the child views of one member cell and tags the cell's root view with its member bean.
     */
    class MemberGridHolder {
        View view;
        ImageView head, locationProtect;
        TextView name;
        ImageView role;

        public MemberGridHolder(View v, TeamMemberListBean.DataBean member) {
            view = v;
            head = (ImageView) view.findViewById(R.id.avatar);
            locationProtect = (ImageView) view.findViewById(R.id.locationProtect);
            name = (TextView) view.findViewById(R.id.name);
            role = (ImageView) view.findViewById(R.id.role);
            view.setTag(member);
        }
    }

    /**
     * Fetches the signed-in user's profile with a loading dialog, then opens PersonnalMainPage
     * with the profile fields as extras; a null result shows a network error toast and a non-200
     * status shows server_error.
     */
    private void getUserInfo() {
        showLoadingDialog();
        AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String result) {
                hideLoadingDialog();
                if (result == null) {
                    Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject root = JsonTools.getJSONObject(result);
                    if (JsonTools.getInt(root, "server_status") == 200) {
                        UserInfoBean userInfoBean = JSON.parseObject(result, UserInfoBean.class);
                        Intent intent = new Intent(TeamManageActivity.this, PersonnalMainPage.class);
                        intent.putExtra("userName", userInfoBean.getNick_name());
                        intent.putExtra("userBirth", userInfoBean.getBirthday());
                        intent.putExtra("userImgUrl", userInfoBean.getAvatar_large());
                        // The phone extra joins the zone and the number with one space.
                        intent.putExtra("userPhone", userInfoBean.getPhone_zone() + " " + userInfoBean.getPhone());
                        intent.putExtra("realName", userInfoBean.getReal_name());
                        // Empty or missing third-party ids are passed as "" so PersonnalMainPage
                        // always receives a non-null value for each of these three keys.
                        if (TextUtils.isEmpty(userInfoBean.getQq_uid())) {
                            intent.putExtra("QQ_UID", "");
                        } else {
                            intent.putExtra("QQ_UID", userInfoBean.getQq_uid());
                        }
                        if (TextUtils.isEmpty(userInfoBean.getWx_uid())) {
                            intent.putExtra("WX_UID", "");
                        } else {
                            intent.putExtra("WX_UID", userInfoBean.getWx_uid());
                        }
                        if (TextUtils.isEmpty(userInfoBean.getXl_uid())) {
                            intent.putExtra("XL_UID", "");
                        } else {
                            intent.putExtra("XL_UID", userInfoBean.getXl_uid());
                        }
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, JsonTools.getString(root, "server_error"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * 显示添加成员界面
     */
    private void showAddMemberDialog() {
        // Reads teamInfoBean, so it relies on the add tile being shown only after refreshUI, which
        // runs after team info has loaded.
        Intent intent = new Intent(mContext, AddMember2Activity.class);
        intent.putExtra("teamNum", teamInfoBean.getTeamNum());
        startActivity(intent);
    }


    /**
     * Dialog-based way to add a member: on first call it builds the dialog and wires its fields,
     * and on every call it resets the inputs before showing it.
     */
    private void showAddMemberDialog2() {
        if (memberDialog == null) {
            // The listener serves three ids: confirm submits the form, and both the cancel text
            // and the close icon dismiss it.
            memberDialog = creatDialog(R.layout.dialog_add_member, new int[]{R.id.tv_sure_add, R.id.tv_sure_cancel, R.id.iv_cancel},
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_sure_add:
                                    // Radio choices map to type codes: type0 gives "20", type1
                                    // "21", type2 "3", and "0" is kept if none of these is
                                    // checked.
                                    String type = "0";
                                    switch (memberDialogType.getCheckedRadioButtonId()) {
                                        case R.id.type0:
                                            type = "20";
                                            break;
                                        case R.id.type1:
                                            type = "21";
                                            break;
                                        case R.id.type2:
                                            type = "3";
                                            break;
                                    }
                                    addMember(memberDialogName.getText().toString(), memberDialogPhone.getText().toString(), type);
                                    break;
                                case R.id.tv_sure_cancel:
                                case R.id.iv_cancel:
                                    memberDialog.dismiss();
                                    break;
                            }
                        }
                    }, Gravity.CENTER, false, false);
            // Field lookups run once, together with dialog creation, so later calls reuse the same
            // widgets.
            View showView = memberDialog.getShowView();
            memberDialogTitle = (TextView) showView.findViewById(R.id.tv_title);
            memberDialogName = (TextView) showView.findViewById(R.id.et_name);
            memberDialogPhone = (TextView) showView.findViewById(R.id.et_phone);
            memberDialogType = (RadioGroup) showView.findViewById(R.id.type);
            ImageView ivClearName = (ImageView) showView.findViewById(R.id.iv_clear_name);
            ImageView ivClearPhone = (ImageView) showView.findViewById(R.id.iv_clear_phone);

            // On focus the name clear icon appears only when the field already has text; losing
            // focus always hides it.
            memberDialogName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        if (TextUtils.isEmpty(memberDialogName.getText().toString())) {
                            ivClearName.setVisibility(View.GONE);
                        } else {
                            ivClearName.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ivClearName.setVisibility(View.GONE);
                    }
                }
            });
            memberDialogName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Keeps the clear icon in step with typing: visible only while the name field
                    // has focus and at least one character.
                    if ((memberDialogName.isFocused()) && (0 < memberDialogName.getText().length())) {
                        ivClearName.setVisibility(View.VISIBLE);
                    } else {
                        ivClearName.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Same focus rule as the name field, applied to the phone field's clear icon.
            memberDialogPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        if (TextUtils.isEmpty(memberDialogPhone.getText().toString())) {
                            ivClearPhone.setVisibility(View.GONE);
                        } else {
                            ivClearPhone.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ivClearPhone.setVisibility(View.GONE);
                    }
                }
            });
            memberDialogPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Same typing rule as the name field, applied to the phone field's clear icon.
                    if ((memberDialogPhone.isFocused()) && (0 < memberDialogPhone.getText().length())) {
                        ivClearPhone.setVisibility(View.VISIBLE);
                    } else {
                        ivClearPhone.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        // Each show starts empty with the first radio option checked, and focus is cleared so the
        // focus listeners start with the clear icons hidden.
        memberDialogName.setText("");
        memberDialogPhone.setText("");
        ((RadioButton) memberDialogType.getChildAt(0)).setChecked(true);
        View focusView = memberDialog.getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        memberDialog.show();
    }

    /**
     * Validates the entered name and phone locally, then sends the add request; every failed check
     * shows a message and returns without any network call.
     */
    private void addMember(String name, String phone, String type) {
        if (TextUtils.isEmpty(name)) {
            showToastOnCenter("听宝贝名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToastOnCenter("听宝贝号码不能为空");
            return;
        }
        // The phone must be 11 characters starting with "1"; for example "12345678901" passes,
        // while "2345678901" (10 characters) is rejected.
        if (!phone.startsWith("1") || phone.length() != 11) {
            String errMsg = String.format("听宝贝号码【%s】错误", phone);
            showToastOnCenter(errMsg);
            return;
        }
        // Rejects a phone that already belongs to a loaded member, showing a dialog instead of a
        // toast.
        for (int i = 0; i < teamMemberListBean.getList().size(); i++) {
            TeamMemberListBean.DataBean member = teamMemberListBean.getList().get(i);
            if (TextUtils.equals(phone, member.getPhone())) {
                String errMsg = "该听宝贝设备已被添加，请确认号码！";
                RyMessageHandler.showDialog(this, "确认", "", "", errMsg, null);
                return;
            }
        }
        showLoadingDialog();
        // Sends the team number held by IApplication, not the one in teamInfoBean, together with
        // the current user id and the form values.
        Net.getInstance().addTbb(IApplication.getInstance().getTeamNum(),
                IApplication.getInstance().getUserId_2(), name, phone, type,
                new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        hideLoadingDialog();
                        LogUtils.i("Net_addTbb:result=" + result);
                        JSONObject json = JsonTools.getJSONObject(result);
                        // Success needs both server_status 200 and state 1; then the dialog closes
                        // and the member list is refetched, which rebuilds the grid.
                        if (200 == JsonTools.getInt(json, "server_status")) {
                            if (1 == JsonTools.getInt(json, "state")) {
                                memberDialog.dismiss();
                                getTeamMembers();
                            } else {
                                String errMsg = String.format("添加听宝贝【%s】失败,可重新添加", phone);
                                showToastOnCenter(errMsg);
                            }
                        } else {
                            String error = JsonTools.getString(json, "server_error");
                            // A non-200 reply with no server_error text falls back to a generic
                            // failure message.
                            if (TextUtils.isEmpty(error)) {
                                error = "添加失败";
                            }
                            showToastOnCenter(error);
                        }
                    }
                });
    }

    /**
     * Members leave the team and the owner disbands it; both paths, on state 1, clear the app's
     * stored team number, return to HomeActivity, delete the team's messages and finish this
     * screen.
     */
    private void quitTeam() {
        if (teamInfoBean != null) {
            // The owner is found by comparing the team's owner id with the current user id, the
            // same test showQuitDialog uses for its title.
            if (!teamInfoBean.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                showLoadingDialog();
                Net.getInstance().quitTeam(teamInfoBean.getTeamNum(), IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        hideLoadingDialog();
                        // An empty reply on the leave path only hides the loading dialog and shows
                        // nothing else.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = JsonTools.getJSONObject(result);
                            if (JsonTools.getInt(jsonObject, "server_status") == 200) {
                                if (JsonTools.getInt(jsonObject, "state") == 1) {
                                    showToast("退团成功");
                                    IApplication.getInstance().setTeamNum("");
                                    ActivityManager.getInstance().toMainActivity(HomeActivity.class.getName());
                                    RyMessageHandler.deleteTeamMessage(teamInfoBean.getTeamNum());
                                    finish();
                                } else {
                                    showToast("退团失败");
                                }
                            } else {
                                showToast(JsonTools.getString(jsonObject, "server_error"));
                            }
                        }
                    }
                });
            } else {
                Net.getInstance().disbandTeam(teamInfoBean.getTeamNum(), IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        // An empty disband reply is treated as no network connection.
                        if (TextUtils.isEmpty(result)) {
                            showToast(R.string.no_net_connect);
                        } else {
                            JSONObject jsonObject = JsonTools.getJSONObject(result);
                            if (JsonTools.getInt(jsonObject, "server_status") == 200) {
                                if (JsonTools.getInt(jsonObject, "state") == 1) {
                                    showToast("团解散成功");
                                    IApplication.getInstance().setTeamNum("");
                                    ActivityManager.getInstance().toMainActivity(HomeActivity.class.getName());
                                    RyMessageHandler.deleteTeamMessage(teamInfoBean.getTeamNum());
                                    finish();
                                } else {
                                    showToast("团解散失败");
                                }
                            } else {
                                showToast(JsonTools.getString(jsonObject, "server_error"));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows a confirmation whose title depends on ownership; only a click on the view with id sure
     * calls quitTeam, and the matching disband or exit click event is recorded.
     */
    private void showQuitDialog() {
        if (teamInfoBean != null) {
            String title = "确认" + (teamInfoBean.getUserId().equals(IApplication.getInstance().getUserId_2()) ? "解散团" : "退出本团");
            dialogQuit = RyMessageHandler.showDialog(this, "取消", "确认", "", title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (R.id.sure == v.getId()) {
                        quitTeam();
                    }
                }
            });

            if(teamInfoBean.getUserId().equals(IApplication.getInstance().getUserId_2())){
                UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(),"tgl_click_dissolution");
            }else{
                UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(),"tgl_click_exit");
            }
        }
    }


    /**
     * Flips the hold-screen setting on the server, then updates the toggle, the app-wide wake lock
     * and the local flag only if the reply has status 200 and state 1.
     */
    private void holdScreen(){
        if (teamInfoBean == null) return;
        // The requested state is the opposite of the known one: a stored flag of 1 requests 0,
        // while a flag of 0 or no loaded info requests 1.
        int toSetState = (teamUserInfoBean!=null && teamUserInfoBean.getHoldScreen() == 1)?0 :1;
        Net.getInstance().setHoldScreen(teamInfoBean.getTeamNum(), IApplication.getInstance().getUserId_2(),toSetState,new Net.CallBackString() {
            @Override
            public void back(String result) {
                JSONObject jsonObject = JsonTools.getJSONObject(result);
                if(200==JsonTools.getInt(jsonObject, "server_status")){
                    if(1==JsonTools.getInt(jsonObject,"state")){
                        if(toSetState == 1) {
                            holdScreen.setBackgroundResource(R.mipmap.icon_toggle_on);
                            //保持屏幕常亮
                            IApplication.getInstance().acquireWakeLock();
                            // Keeping the local flag in step lets the next tap request the
                            // opposite state without refetching.
                            if (teamUserInfoBean != null) teamUserInfoBean.setHoldScreen(1);
                        }else{
                            holdScreen.setBackgroundResource(R.mipmap.icon_toggle_off);
                            //取消屏幕常亮
                            IApplication.getInstance().releaseWakeLock();
                            if (teamUserInfoBean != null) teamUserInfoBean.setHoldScreen(0);
                        }
                    }
                }
            }
        });
    }
    /**
     * Handles ButterKnife-bound clicks; actions that need team data do nothing until teamInfoBean
     * is loaded.
     */
    @OnClick({R.id.llBack, R.id.quitTeam, R.id.teamQrcodeLayout, R.id.teamNameLayout,R.id.locationPrecisionLayout, R.id.holdScreen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.quitTeam:
                showQuitDialog();
                break;
            case R.id.teamQrcodeLayout:
                if (teamInfoBean != null) {
                    Intent intentTeamQrcode = new Intent(mContext, TeamQrcodeActivity.class);
                    intentTeamQrcode.putExtra("teamNum", teamInfoBean.getTeamNum());
                    intentTeamQrcode.putExtra("teamName", teamInfoBean.getTeamName());
                    startActivity(intentTeamQrcode);

                    UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(),"tgl_click_TEWM");
                }
                break;
            case R.id.teamNameLayout:
                // Renaming is allowed for the team owner or roles 0 and 1; the result comes back
                // through onActivityResult with REQUEST_TEAMNAME.
                if ((teamInfoBean != null && teamInfoBean.getUserId().equals(mUserID)) || mUserRole == 0 || mUserRole == 1) {
                    Intent intentTeamName = new Intent(mContext, EditTeamNameActivity.class);
                    intentTeamName.putExtra("teamNum", teamInfoBean.getTeamNum());
                    intentTeamName.putExtra("teamName", teamInfoBean.getTeamName());
                    startActivityForResult(intentTeamName, REQUEST_TEAMNAME);

                    UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(),"tgl_click_tm");
                }
                break;
            case R.id.locationPrecisionLayout:
                if (teamInfoBean != null) {
                    Intent intentTeamProtect = new Intent(mContext, LocationProtectActivity.class);
                    intentTeamProtect.putExtra("teamNum", teamInfoBean.getTeamNum());
                    intentTeamProtect.putExtra("teamName", teamInfoBean.getTeamName());
                    intentTeamProtect.putExtra("userRole", mUserRole);
                    // The precision level is passed only when a tag exists, which happens once the
                    // current user's own cell has been built.
                    if (locationPrecision.getTag() != null) {
                        intentTeamProtect.putExtra("precision", ((Integer)locationPrecision.getTag()).intValue());
                    }
                    startActivity(intentTeamProtect);

                    UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(),"tgl_click_wdwzjd");
                }
                break;
            case R.id.holdScreen:
                holdScreen();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK rename result is applied, updating the cached bean and the visible name
        // without a new request.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_TEAMNAME == requestCode) {
                String newName = data.getStringExtra("newName");
                teamInfoBean.setTeamName(newName);
                teamName.setText(newName);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume teamInfoBean is usually still null because loading is asynchronous;
        // after that, coming back to this screen refetches team info, which also refetches members
        // and rebuilds the grid.
        if (teamInfoBean != null) {
            getTeamInfo(teamInfoBean.getTeamNum());
        }
    }
}
