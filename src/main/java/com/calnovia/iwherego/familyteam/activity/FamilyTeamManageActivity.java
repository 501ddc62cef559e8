/*
 * Shows one family team: its number, name, a grid of member tiles, the current user's location
 * precision, and a button that either quits or disbands the team. On start the "teamNum" extra is
 * sent to the server for team info. A 200 reply fills the header and chains a member-list request,
 * and that reply rebuilds the grid in refreshUI. Both beans are set only from these callbacks, so
 * most click handlers do nothing until team info has arrived. Comparing the team owner id with the
 * current user id decides disband versus quit, name editing and the edit tile.
 */
package com.calnovia.iwherego.familyteam.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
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
import com.calnovia.iwherego.team.activity.EditTeamNameActivity;
import com.calnovia.iwherego.team.activity.LocationProtectActivity;
import com.calnovia.iwherego.team.activity.TeamQrcodeActivity;
import com.calnovia.iwherego.team.bean.TeamInfoBean;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;
import com.calnovia.iwherego.utils.RyMessageHandler;
import com.calnovia.libumengbase.UmengTJUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

/**
 * 家庭团管理界面
 */
public class FamilyTeamManageActivity extends AppBaseActivity {
    /**
     * Type codes that showBeizhuInfo uses to choose between child and family labels.
     */
    private static final int TYPE_CHILD = 1;
    private static final int TYPE_FAMILY = 2;

    /**
     * Stays null until a getTeamInfo reply with status 200 arrives; many handlers test it before
     * acting.
     */
    TeamInfoBean teamInfoBean;
    /**
     * Holds the last member list that came back with status 200; refreshUI reads it to rebuild the
     * grid.
     */
    TeamMemberListBean teamMemberListBean;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.teamNum)
    TextView teamNum;
    @BindView(R.id.teamName)
    TextView teamName;
    @BindView(R.id.quitTeam)
    TextView quitTeam;

    @BindView(R.id.memberGrid)
    GridLayout memberGrid; // 成员显示界面

    /**
     * Both tiles are inflated once in init and re-added at the end of the grid on every refresh,
     * so member tiles always sit in front of them.
     */
    View memberAdd; // 添加成员
    View memberEdit; // 管理成员

    @BindView(R.id.locationPrecision)
    TextView locationPrecision;
    @BindView(R.id.teamNameArrow)
    View teamNameArrow;
    /**
     * Read once in initViews and compared with member user ids and the team owner id.
     */
    private String mUserID;
    /**
     * Reset and recomputed on each refresh from the current user's entry in the member list, then
     * passed to the location protection screen.
     */
    private int mUserRole; // 99 用户未知， 0 团长 ，20 宝贝
    /**
     * Request codes for the two add screens; a successful result from either reloads the member
     * list.
     */
    final int REQUEST_ADD_BABY = 50;
    final int REQUEST_ADD_FAMILY = 51;

    /**
     * Binding must come before init, because init styles tvTitle and adds tiles to memberGrid;
     * init must come before the request so the trailing tiles exist when members are inserted.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_family_team_manage);
        ButterKnife.bind(this);
        mUserID = IApplication.getInstance().getUserId_2();
        // 99 is the unknown role, used until a member list containing the current user is parsed.
        mUserRole = 99;
        init();
        String temNum = this.getIntent().getStringExtra("teamNum");
        if (TextUtils.isEmpty(temNum)){
            showToast("团信息出错");
            finish();
        }
        // Kept hidden until team info confirms the user's relation to the team; getTeamInfo shows
        // the button and, for the owner, the name arrow.
        quitTeam.setVisibility(View.GONE);
        teamNameArrow.setVisibility(View.INVISIBLE);
        getTeamInfo(temNum);

    }

    /**
     * Styles the title bar and creates the add and edit tiles that close the member grid.
     */
    private void init() {
        tvTitle.setText("团管理");
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w36dp));
        tvTitle.getPaint().setFakeBoldText(true);

        // Inflated with attachToRoot false so the grid's layout params apply without adding the
        // view yet; both tiles are then added explicitly, which addMember relies on when it
        // inserts before the last two children.
        memberAdd = LayoutInflater.from(this).inflate(R.layout.item_familyteam_manage_member_add, memberGrid, false);
        memberAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddChildOrFamilyDialog();
                UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "TG_click_TJ");
            }
        });
        memberEdit = LayoutInflater.from(this).inflate(R.layout.item_familyteam_manage_member_edit, memberGrid, false);
        memberEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before team info loads there is no team number to pass, so the tap is ignored.
                if (teamInfoBean != null) {
                    Intent intent = new Intent(mContext, FamilyTeamMemberManageActivity.class);
                    intent.putExtra("teamNum", teamInfoBean.getTeamNum());
                    startActivity(intent);
                    UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "TG_click_BJ");
                }
            }
        });
        memberGrid.addView(memberAdd);
        memberGrid.addView(memberEdit);
    }


    /**
     * Reuses a bottom-sheet layout whose first two buttons are relabelled "add baby" and "add
     * family member". The cancel id is wired to the listener, but only the two add ids start an
     * activity. Both add screens are started for a result that onActivityResult handles.
     */
    private void showAddChildOrFamilyDialog() {
        ShowOnBottomDialog addDialog = creatDialog(
                R.layout.item_take_photo_v2,
                new int[]{R.id.sure_camera, R.id.sure_album, R.id.cancel},
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without team info there is no team number to give the add screen.
                        if (teamInfoBean == null) {
                            return;
                        }
                        if (view.getId() == R.id.sure_camera) {
                            Intent intent = new Intent(mContext, AddBabyActivity.class);
                            intent.putExtra("teamNum", teamInfoBean.getTeamNum());
                            startActivityForResult(intent, REQUEST_ADD_BABY);
                        } else if (view.getId() == R.id.sure_album) {
                            Intent intent = new Intent(mContext, AddFamilyMemberActivity.class);
                            intent.putExtra("teamNum", teamInfoBean.getTeamNum());
                            startActivityForResult(intent, REQUEST_ADD_FAMILY);
                        }
                    }
                },
                Gravity.BOTTOM, true, false);

        // The labels are overwritten after the dialog is built, because the layout's own texts
        // belong to a different use.
        View showView = addDialog.getShowView();
        TextView addChild = (TextView) showView.findViewById(R.id.sure_camera);
        TextView addFamily = (TextView) showView.findViewById(R.id.sure_album);
        TextView tvCancel = (TextView) showView.findViewById(R.id.cancel);

        addChild.setText("添加宝贝");
        addFamily.setText("添加亲人");
        tvCancel.setTextColor(getResources().getColor(R.color.color_12c196));
        addDialog.show();
    }

    /**
     * Builds a centred dialog and sets its title and field labels from typeChild: TYPE_CHILD gives
     * the baby wording, TYPE_FAMILY the family wording.
     */
    private void showBeizhuInfo(final int typeChild) {
        ShowOnBottomDialog beizhuDialog = creatDialog(
                R.layout.dialog_beizhu_child_family_info,
                new int[]{R.id.tv_sure_add, R.id.iv_cancel},
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.tv_cancel) {
                            return;
                        } else if (view.getId() == R.id.tv_sure_add) {
                            if (typeChild == TYPE_CHILD) {

                            } else if (typeChild == TYPE_FAMILY) {

                            }
                        }
                    }
                },
                Gravity.CENTER, true);

        View showView = beizhuDialog.getShowView();

        TextView tv_title = (TextView) showView.findViewById(R.id.tv_title);
        TextView tv_name = (TextView) showView.findViewById(R.id.tv_name);
        TextView tv_phone = (TextView) showView.findViewById(R.id.tv_phone);

        if (typeChild == TYPE_CHILD) {
            tv_title.setText("请备注宝贝信息");
            tv_name.setText("宝贝姓名");
            tv_phone.setText("宝贝号码");
        } else if (typeChild == TYPE_FAMILY) {
            tv_title.setText("请备注亲人信息");
            tv_name.setText("亲人姓名");
            tv_phone.setText("亲人电话");
        }
    }


    /**
     * Inflates one member tile and fills in its precision tint, display name, round avatar and
     * role badge, then inserts it before the two trailing tiles. A null bean adds nothing.
     */
    private void addMember(TeamMemberListBean.DataBean bean) {
        if (bean == null) {
            return;
        }

        View memberView = LayoutInflater.from(this).inflate(R.layout.item_familyteam_manage_member_v2, memberGrid, false);
        MemberGridHolder holder = new MemberGridHolder(memberView, bean);

        String locationPrecisionStr = "";
        // Maps the precision code to a label and tint, e.g. code 1 gives "10公里精度" and the
        // color_e98421 tint; any code not listed leaves the label empty and the tint unchanged.
        switch (bean.getLocProtect()) {
            case 0:
                locationPrecisionStr = "5~50米精度";
                holder.locationProtect.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_green)));
                break;
            case 1:
                locationPrecisionStr = "10公里精度";
                holder.locationProtect.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_e98421)));
                break;
            case 2:
                locationPrecisionStr = "100公里精度";
                holder.locationProtect.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_ff6bad)));
                break;
            case 999:
                locationPrecisionStr = "位置不显示";
                holder.locationProtect.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_999999)));
                break;

        }
        // Only the current user's own tile updates the header; the raw code is stored as the tag
        // and unboxed later when the precision screen is opened.
        if (bean.getUserId().equals(mUserID)) {
            locationPrecision.setText(locationPrecisionStr);
            locationPrecision.setTag(bean.getLocProtect());
        }

        // Display name falls back in order: name within the team, then real name, then nickname.
        if (!TextUtils.isEmpty(bean.getNameInTeam())) {
            holder.name.setText((bean.getNameInTeam()));
        } else if (!TextUtils.isEmpty(bean.getRealName())) {
            holder.name.setText((bean.getRealName()));
        } else {
            holder.name.setText((bean.getNickName()));
        }

        Glide.with(mContext).load(bean.getAvatar())
                .centerCrop()
                .placeholder(R.mipmap.ic_addmember_default_avatar)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(holder.head);

        // A null or non-numeric role leaves 99, which hides the badge; 0 shows the leader label
        // and 20 the baby label.
        int role = 99;
        try {
            role = Integer.parseInt(bean.getRole());
        } catch (Exception e) {
        }

        if (role == 0) {
            holder.role.setImageResource(R.mipmap.label_lead);
            holder.role.setVisibility(View.VISIBLE);
        } else if (role == 20) {
            holder.role.setImageResource(R.mipmap.label_baby);
            holder.role.setVisibility(View.VISIBLE);
        } else {
            holder.role.setVisibility(View.GONE);
        }

        // Tapping a member tile only records an analytics event.
        memberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "TG_click_TX");
            }
        });

        // Inserts before the add and edit tiles, e.g. with children [A, add, edit] the count is 3,
        // so the new tile goes to index 1, giving [A, B, add, edit]; both trailing tiles must
        // already be in the grid.
        memberGrid.addView(memberView, memberGrid.getChildCount() - 2);
    }

    /**
     * Looks up a tile's child views once and tags the tile root with its member bean.
     */
    class MemberGridHolder {
        View view;
        ImageView head;
        ImageView locationProtect;
        TextView name;
        ImageView role;

        /**
         * The bean is stored as the view tag so the tile carries its member data.
         */
        public MemberGridHolder(View v, TeamMemberListBean.DataBean bean) {
            view = v;
            head = (ImageView) view.findViewById(R.id.avatar);
            locationProtect = (ImageView) view.findViewById(R.id.locationProtect);
            name = (TextView) view.findViewById(R.id.name);
            role = (ImageView) view.findViewById(R.id.role);
            view.setTag(bean);
        }
    }

    /**
     * Asks for the signed-in user's profile with a loading dialog shown. A null result gives a
     * network toast, and a status other than 200 shows server_error. On 200 it opens the personal
     * page with profile fields. The phone is sent as zone, a space, then number, e.g. "86" and
     * "123" give "86 123".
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
                    JSONObject xlReturnJson = JsonTools.getJSONObject(result);
                    int server_status = JsonTools.getInt(xlReturnJson, "server_status");
                    if (server_status == 200) {
                        UserInfoBean userInfoBean = JSON.parseObject(result, UserInfoBean.class);
                        Intent intent = new Intent(FamilyTeamManageActivity.this, PersonnalMainPage.class);
                        intent.putExtra("userName", userInfoBean.getNick_name());
                        intent.putExtra("userBirth", userInfoBean.getBirthday());
                        intent.putExtra("userImgUrl", userInfoBean.getAvatar_large());
                        intent.putExtra("userPhone", userInfoBean.getPhone_zone() + " " + userInfoBean.getPhone());
                        intent.putExtra("realName",userInfoBean.getReal_name());
                        // Empty third-party ids are passed as an empty string rather than left
                        // out.
                        if (TextUtils.isEmpty(userInfoBean.getQq_uid()))
                            intent.putExtra("QQ_UID", "");
                        else
                            intent.putExtra("QQ_UID", userInfoBean.getQq_uid());

                        if (TextUtils.isEmpty(userInfoBean.getWx_uid()))
                            intent.putExtra("WX_UID", "");
                        else
                            intent.putExtra("WX_UID", userInfoBean.getWx_uid());

                        if (TextUtils.isEmpty(userInfoBean.getXl_uid()))
                            intent.putExtra("XL_UID", "");
                        else
                            intent.putExtra("XL_UID", userInfoBean.getXl_uid());

                        startActivity(intent);
                    } else {// 获取用户信息失败
                        Toast.makeText(mContext, JsonTools.getString(xlReturnJson, "server_error"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Called from initViews and again from each onResume once team info exists. It replaces
     * teamInfoBean and refreshes the header. The owner gets the disband label and the
     * editable-name arrow; anyone else gets the quit label.
     */
    private void getTeamInfo(String teamNum) {
        Net.getInstance().getTeamInfo(teamNum,
                new Net.CallBackString(){
            @Override
            public void back(String str) {
                // An empty or failed response parses to null and is ignored here, not shown as a
                // toast.
                TeamInfoBean bean = JSON.parseObject(str, TeamInfoBean.class);
                if (bean != null && bean.getServer_status() == 200){
                    teamInfoBean = bean;
                    FamilyTeamManageActivity.this.teamNum.setText(teamInfoBean.getTeamNum());
                    teamName.setText(teamInfoBean.getTeamName());
                    // Chained here because getTeamMembers reads the team number from teamInfoBean,
                    // which has just been set.
                    getTeamMembers();

                    quitTeam.setVisibility(View.VISIBLE);
                    if (teamInfoBean.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                        quitTeam.setText("解散团");
                        teamNameArrow.setVisibility(View.VISIBLE);
                    } else {
                        quitTeam.setText("退出本团");
                    }
                }
                 }
        });
    }

    /**
     * Requires teamInfoBean to be set; it sends the team number and the current user id, and a 200
     * reply replaces the list and rebuilds the grid.
     */
    private void getTeamMembers() {
        Net.getInstance().getFamilyMemberList(teamInfoBean.getTeamNum(), IApplication.getInstance().getUserId_2(),
        new Net.CallBackString() {
            @Override
            public void back(String str) {
                TeamMemberListBean bean = JSON.parseObject(str, TeamMemberListBean.class);
                if (bean != null && bean.getServer_status() == 200) {
                    teamMemberListBean = bean;
                    refreshUI();
                }
            }
        });
    }

    /**
     * Rebuilds the grid from scratch: it clears every tile, re-adds the two trailing tiles, and
     * then inserts members. The add tile is visible to everyone and the edit tile only to the team
     * owner.
     */
    private void refreshUI() {
        memberGrid.removeAllViews();
        memberGrid.addView(memberAdd);
        memberGrid.addView(memberEdit);

        memberAdd.setVisibility(View.VISIBLE);
        memberEdit.setVisibility(View.GONE);

        if (teamInfoBean != null) {
            if (teamInfoBean.getUserId().equals(mUserID)) {
                memberAdd.setVisibility(View.VISIBLE);
                memberEdit.setVisibility(View.VISIBLE);
            }
        }
        // Reset first so that a user missing from the new list falls back to unknown rather than
        // keeping an old role.
        mUserRole = 99;
        if (teamMemberListBean != null && teamMemberListBean.getList() != null) {
            for (int i=0; i<teamMemberListBean.getList().size(); i++){
                TeamMemberListBean.DataBean em = teamMemberListBean.getList().get(i);
                // If the user appears more than once, the last matching entry decides the role.
                if(em.getUserId().equals(mUserID)) {
                    try {
                        mUserRole = Integer.parseInt(em.getRole());
                    } catch (Exception e) {
                        System.out.print(e.getMessage());
                    }
                }
            }
        }
        // Members are added in list order, and each lands just before the trailing tiles, so the
        // grid keeps the server's order.
        if (teamMemberListBean!=null && teamMemberListBean.getList()!=null){
            for (int i=0; i<teamMemberListBean.getList().size(); i++){
                addMember(teamMemberListBean.getList().get(i));
            }
        }

    }
    /**
     * A non-owner quits the team and the owner disbands it. Either path succeeds only on
     * server_status 200 with state 1. Success toasts, returns to HomeActivity, deletes the team's
     * stored messages and finishes. An empty reply on the quit path only hides the loading dialog,
     * while on the disband path it shows the no-connection toast.
     */
    private void quitTeam(){
        if (teamInfoBean != null){
            if (!teamInfoBean.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                showLoadingDialog();
                Net.getInstance().quitTeam(teamInfoBean.getTeamNum(), IApplication.getInstance().getUserId_2(),
                        new Net.CallBackString() {
                            @Override
                            public void back(String str) {
                                hideLoadingDialog();
                                if (!TextUtils.isEmpty(str)) {
                                    JSONObject xlReturnJson = JsonTools.getJSONObject(str);
                                    int server_status = JsonTools.getInt(xlReturnJson, "server_status");
                                    if (server_status == 200) {
                                        int state = JsonTools.getInt(xlReturnJson, "state");
                                        if (state == 1) {
                                            showToast("退团成功");
                                            ActivityManager.getInstance().toMainActivity(HomeActivity.class.getName());
                                            RyMessageHandler.deleteTeamMessage(teamInfoBean.getTeamNum());
                                            finish();
                                        } else {
                                            showToast("退团失败");
                                        }
                                    } else {
                                        showToast(JsonTools.getString(xlReturnJson, "server_error"));
                                    }
                                }
                            }
                        });
            } else {
                Net.getInstance().disbandTeam(teamInfoBean.getTeamNum(), IApplication.getInstance().getUserId_2(),
                        new Net.CallBackString() {
                            @Override
                            public void back(String str) {
                                if (!TextUtils.isEmpty(str)) {
                                    JSONObject xlReturnJson = JsonTools.getJSONObject(str);
                                    int server_status = JsonTools.getInt(xlReturnJson, "server_status");
                                    if (server_status == 200) {
                                        int state = JsonTools.getInt(xlReturnJson, "state");
                                        if (state == 1) {
                                            showToast("团解散成功");
                                            ActivityManager.getInstance().toMainActivity(HomeActivity.class.getName());
                                            RyMessageHandler.deleteTeamMessage(teamInfoBean.getTeamNum());
                                            finish();
                                        } else {
                                            showToast("团解散失败");
                                        }
                                    } else {
                                        showToast(JsonTools.getString(xlReturnJson, "server_error"));
                                    }
                                } else {
                                    showToast(R.string.no_net_connect);
                                }
                            }
                        });

            }

        }
    }
    /**
     * Holds the confirmation dialog last built by showQuitDialog.
     */
    Dialog dialogQuit;
    /**
     * Builds the confirmation dialog with the title "确认解散团" for the owner or "确认退出本团" for anyone
     * else. Only the button with id sure goes on to quitTeam. Owners also log a disband-click
     * event.
     */
    private void showQuitDialog(){
        if (teamInfoBean != null) {

            if (teamInfoBean.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "TG_click_JST");
            }
            String title = "确认" + (teamInfoBean.getUserId().equals(IApplication.getInstance().getUserId_2()) ?
                    "解散团" : "退出本团");
            dialogQuit = RyMessageHandler.showDialog(this,
                    "取消", "确认", "", title,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (R.id.sure == v.getId()) {
                                quitTeam();
                            }
                        }
                    });
        }
    }

    /**
     * Routes the bound clicks for QR code, team name, location precision, quit and back.
     */
    @OnClick({R.id.quitTeam, R.id.llBack, R.id.teamQrcodeLayout, R.id.teamNameLayout, R.id.locationPrecisionLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the team QR code screen with the team number and name, once team info has
            // loaded.
            case R.id.teamQrcodeLayout:
                if (teamInfoBean != null) {
                    Intent intent = new Intent(this, TeamQrcodeActivity.class);
                    intent.putExtra("teamNum",teamInfoBean.getTeamNum());
                    intent.putExtra("teamName",teamInfoBean.getTeamName());
                    startActivity(intent);
                    UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "tgl_click_TEWM");
                }
                break;
            case R.id.teamNameLayout:
                // Only the owner can rename; request code 10 is handled in onActivityResult, which
                // updates the name locally.
                if (teamInfoBean != null && teamInfoBean.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                    Intent intent = new Intent(this, EditTeamNameActivity.class);
                    intent.putExtra("teamNum",teamInfoBean.getTeamNum());
                    intent.putExtra("teamName",teamInfoBean.getTeamName());
                    startActivityForResult(intent, 10);
                    UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "TG_click_TM");
                }
                break;
            case R.id.locationPrecisionLayout: // 位置保护
                // Passes the user's role and current precision code to the location protection
                // screen.
                if (teamInfoBean != null && locationPrecision.getTag() != null){
                    Intent intent = new Intent(mContext, LocationProtectActivity.class);
                    intent.putExtra("teamNum", teamInfoBean.getTeamNum());
                    intent.putExtra("teamName", teamInfoBean.getTeamName());
                    intent.putExtra("userRole", mUserRole);
                    // The tag is set only when the member list contained the current user; until
                    // then the tag is null and this screen is not opened.
                    intent.putExtra("precision", (int) locationPrecision.getTag());
                    startActivity(intent);
                    UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "tgl_click_wdwzjd");
                }
                break;
            case R.id.quitTeam: //退出本团
                // The quit button only asks for confirmation; the network call waits for the
                // dialog's confirm button.
                showQuitDialog();
                break;
            case R.id.llBack:
                UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "TG_click_FH");
                // Logs the back event before closing.
                finish();
                break;
        }
    }

    /**
     * Refetches team info and members when returning from screens that may have changed them. On
     * the first resume teamInfoBean is normally still null, so only the initViews request runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (teamInfoBean != null) {
            getTeamInfo(teamInfoBean.getTeamNum());
        }
    }

    /**
     * Only RESULT_OK results are acted on. A rename updates the bean and title locally without a
     * refetch, while either add screen triggers a fresh member list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                // The edit screen returns the new name under the key "newName".
                String newName = data.getStringExtra("newName");
                teamInfoBean.setTeamName(newName);
                teamName.setText(newName);
            }
            // Each add screen returns its member under its own key, and the grid is then reloaded
            // from the server.
            if (requestCode == REQUEST_ADD_BABY) {
                CreateFamilyTeamActivity.Member babyMember = (CreateFamilyTeamActivity.Member) data.getSerializableExtra("baby_member");
                getTeamMembers();
            } else if (requestCode == REQUEST_ADD_FAMILY) {
                CreateFamilyTeamActivity.Member familyMember = (CreateFamilyTeamActivity.Member) data.getSerializableExtra("family_member");
                getTeamMembers();
            }
        }
    }

}
