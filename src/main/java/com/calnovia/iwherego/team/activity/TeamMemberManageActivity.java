/*
 * Shows a team's member list so a leader or a guide can manage it, driven by the role and team
 * number passed in the launching Intent. loadData starts a chain of requests: a guide first
 * fetches its own permissions, then getTeamInfo runs, then getTeamMembers fills the shared `data`
 * field that the adapter reads. Removing a member, toggling guide status and editing a remark each
 * send a request. On success, each one changes the matching entry of `data.getList()` in place and
 * refreshes only that row by position. Member actions come from the swipe-out button, a bottom
 * menu opened from the avatar, and a remark field that is submitted when it loses focus.
 */
package com.calnovia.iwherego.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamInfoBean;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.PhoneUtils;
import com.calnovia.iwherego.utils.RyMessageHandler;
import com.calnovia.iwherego.utils.TeamUtils;
import com.calnovia.iwherego.view.CommonErrorView;
import com.calnovia.iwherego.view.SetGuideUtils;
import com.calnovia.iwherego.view.avatarclick.RemarkEditActivity;
import com.calnovia.libumengbase.UmengTJUtils;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamMemberManageActivity extends AppBaseActivity{


    /**
     * Filled in loadData only when the user's role is 1. Each server value is appended and the
     * list is never cleared. Only the value 4 is checked for.
     */
    List<Integer> permissions = new ArrayList<>();


    /**
     * Required Intent extra. initVariables shows a toast and finishes when it is empty, and every
     * request sends it as the team id.
     */
    String teamNum;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.memberList)
    RecyclerView memberList;
    @BindView(R.id.errorPage)
    CommonErrorView errorPage;


    /**
     * Created once in setOnTouchListener. getTeamMembers attaches it to or detaches it from
     * memberList, depending on mPermitToDelete.
     */
    RecyclerTouchListener onTouchListener;

    /**
     * Reads the `data` field directly, so any change to `data.getList()` must be followed by a
     * notify call on this adapter.
     */
    RecyclerView.Adapter adapter;

    /**
     * Set in getTeamMembers from the list entry whose user id equals mUserID, and stays empty if
     * no such entry is found. It is passed as the sender name in showSetGuideDialog.
     */
    String myName = "";

    /**
     * Stays null until the first member-list response arrives, and is replaced by each later
     * response. The adapter reports 0 rows while it or its list is null.
     */
    TeamMemberListBean data;
    /**
     * Starts true. For role 1, loadData sets it to whether permission 4 was granted, and
     * getTeamMembers reads it to decide whether swiping is enabled.
     */
    private boolean mPermitToDelete;
    private String mUserID;
    /**
     * Comes from the "userRole" extra and defaults to 99. The code treats 0 as team leader and 1
     * as guide, and any other value gets no edit rights.
     */
    private int mUserRole;
    String role = "";
    /**
     * Counts member-list requests in the current retry cycle. It goes back to 0 after a usable
     * list arrives or after the cap of three is reached.
     */
    private int try_count = 0;




    /**
     * Built lazily on the first call to showRemoveDialog and reused on later calls.
     */
    ShowOnBottomDialog removeDialog;

    @Override
    protected void initVariables() {
        // Both ids come from the application and the Intent before any view exists. The adapter
        // click handlers and the permission checks compare against them.
        mUserID = IApplication.getInstance().getUserId_2();
        mUserRole = getIntent().getIntExtra("userRole",99);
        mPermitToDelete = true;
        teamNum = getIntent().getStringExtra("teamNum");
        if (TextUtils.isEmpty(teamNum)) {
            showToast("未知团信息");
            finish();
        }
    }

    @Override
    protected void initViews() {
        // ButterKnife.bind must run after setContentView, because it looks up the @BindView ids in
        // the inflated layout.
        setContentView(R.layout.activity_member_list);
        ButterKnife.bind(this);

        tvTitle.setText("编辑团员信息");
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));
        // getDimension returns pixels, so the size unit is set to COMPLEX_UNIT_PX to avoid scaling
        // the value a second time.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w36dp));
        tvTitle.getPaint().setFakeBoldText(true);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        memberList.setLayoutManager(llm);
        adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Inflated without a parent, so the item layout's root layout params are not
                // applied by the RecyclerView.
                return new MyViewHolder(View.inflate(mContext, R.layout.item_member_list_v2, null));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
                final MyViewHolder viewHolder = (MyViewHolder) holder;
                final TeamMemberListBean.DataBean member = data.getList().get(position);
                // The member is stored on the holder so that the remark field's focus listener can
                // compare against the remark of the row currently bound.
                viewHolder.mMember = member;
                // Glide rejects loads tied to a destroyed Activity, so a late bind after
                // destruction skips the avatar.
                if (!isDestroyed()) {
                    Glide.with((Activity)mContext)
                            .load(member.getAvatar())
                            .centerCrop()
                            .placeholder(R.mipmap.ic_addmember_default_avatar)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .into(viewHolder.iv_head);
                }

                //  设置当前成员的备注
                viewHolder.mTVName.setText(TeamUtils.getTeamName(member));
                // 99 is the fallback used when the role string does not parse. For example, a null
                // or "abc" role reaches the final else branch, which hides both the role label and
                // the phone number.
                viewHolder.mRole = 99;
                try {
                    viewHolder.mRole = Integer.parseInt(member.getRole());
                } catch (Exception e) {
                    //  ignored
                }
                // Only role 20 shows the phone number. Roles 0 and 1 show a label with no number,
                // and all other roles show neither.
                if (viewHolder.mRole == 0) {
                    viewHolder.mIVRole.setImageResource(R.mipmap.label_lead);
                    viewHolder.mIVRole.setVisibility(View.VISIBLE);
                    viewHolder.mTVPhone.setVisibility(View.GONE);
                }
                else if (viewHolder.mRole == 1) {
                    viewHolder.mIVRole.setImageResource(R.mipmap.label_guide);
                    viewHolder.mIVRole.setVisibility(View.VISIBLE);
                    viewHolder.mTVPhone.setVisibility(View.GONE);
                }
                else if (viewHolder.mRole == 20) {
                    viewHolder.mIVRole.setImageResource(R.mipmap.label_baby);
                    viewHolder.mIVRole.setVisibility(View.VISIBLE);
                    viewHolder.mTVPhone.setText(member.getPhone());
                    viewHolder.mTVPhone.setVisibility(View.VISIBLE);
                }
                else{
                    viewHolder.mIVRole.setVisibility(View.GONE);
                    viewHolder.mTVPhone.setVisibility(View.GONE);
                }

                // The adapter position is read at click time rather than the bound position,
                // because earlier removals shift rows without rebinding them.
                viewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMemberControl_v2(viewHolder.getAdapterPosition());
                    }
                });

                // Removal rules by the viewer's role: a leader (0) may remove anyone except a
                // leader, and a guide (1) may remove anyone except a leader or a guide. Every
                // other viewer only gets a toast saying other members have no edit rights.
                viewHolder.ivOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mUserRole == 0) {
                            if (viewHolder.mRole != 0) {
                                remove(member, viewHolder.getAdapterPosition());
                            } else {
                                showToastOnCenter("不能移除团长");
                            }
                        } else if (mUserRole == 1){
                            if (viewHolder.mRole == 0) {
                                showToastOnCenter("不能移除团长");
                            } else if (viewHolder.mRole == 1) {
                                showToastOnCenter("不能移除导游");
                            } else {
                                remove(member, viewHolder.getAdapterPosition());
                            }
                        } else {
                            LogUtils.i("其他团员没有编辑权限");
                            showToast("其他团员没有编辑权限");
                        }
                    }
                });

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Location-protect codes map to tint colors, and unknown codes stay white. For
                // example, a code of 1 picks color_e98421 and 999 picks color_999999.
                int color = R.color.color_ffffff;
                switch (member.getLocProtect()) {
                    case 0:color = R.color.color_green;
                        break;
                    case 1:color = R.color.color_e98421;
                        break;
                    case 2:color = R.color.color_ff6bad;
                        break;
                    case 999:color = R.color.color_999999;
                        break;
                }
                viewHolder.locationProtect.setImageTintList(ColorStateList.valueOf(getResources().getColor(color)));
            }

            @Override
            public int getItemCount() {
                // Returns 0 until a list is loaded, which keeps onBindViewHolder from reading a
                // null `data`.
                return data != null && data.getList() != null ? data.getList().size() : 0;
            }

        };
        memberList.setAdapter(adapter);

        setOnTouchListener();
        // The error page starts hidden. A refresh restarts the chain at getTeamInfo and skips the
        // guide permission request that loadData performs first.
        errorPage.setError(false);
        errorPage.setOnRefreshListener(new CommonErrorView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoadingDialog();
                getTeamInfo();
            }
        });
    }

    /**
     * Replaced on every getTeamInfo response and may be null before the first one. It supplies the
     * team name for guide invitations and the owner id in showMemberControl.
     */
    TeamInfoBean teamInfoBean;

    /**
     * Builds the centered confirm dialog once. Pressing "sure" calls remove, which opens its own
     * confirmation before sending any request, and both buttons dismiss this dialog.
     */
    private void showRemoveDialog(final TeamMemberListBean.DataBean member, final int position) {
        if (removeDialog == null) {
            removeDialog = ((BaseActivity)mContext).creatDialog(R.layout.item_dialog_sure_cancle, new int[]{
                    R.id.sure,
                    R.id.cancle
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.sure) {
                        remove(member, position);
                    }
                    removeDialog.dismiss();
                }
            }, Gravity.CENTER);
            TextView content = (TextView) removeDialog.getShowView().findViewById(R.id.tv_title);
            content.setText("确定移出团员？");
        }
        removeDialog.show();
    }

    /**
     * 移除成员
     * @param member
     * @param position
     */
    private void remove(final TeamMemberListBean.DataBean member, final int position) {
        // The analytics event is recorded when the removal flow starts, before the user confirms.
        UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "BJSCTY_slide_delete");
        //showDialog
        String title = "确定移除";
        String content = String.format("团员【%s】将被移出当前团,确定移除?", member.getNameInTeam());
        // The listener acts only on R.id.sure, so cancelling simply leaves the list as it is.
        RyMessageHandler.showDialog(TeamMemberManageActivity.this, "取消", "确定", title, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.sure) {
                    showLoadingDialog();
                    // Sends the team, the acting user's id and the target member's id.
                    Net.getInstance().removeTeamUser(teamNum, IApplication.getInstance().getUserId_2(), member.getUserId(), new Net.CallBackString() {
                        @Override
                        public void back(String result) {
                            hideLoadingDialog();
                            JSONObject json = JsonTools.getJSONObject(result);
                            // A state of 1 means success. The member object is removed from the
                            // shared list, and the position captured when the out button was
                            // tapped is notified so that only that row animates away.
                            if (1 == JsonTools.getInt(json, "state")) {
                                data.getList().remove(member);
                                adapter.notifyItemRemoved(position);
                            } else {
                                // Shows the server's error text with a prefix when there is one.
                                // Otherwise it shows a generic failure message that names the
                                // member.
                                String errMsg = JsonTools.getString(json, "server_error");
                                if (TextUtils.isEmpty(errMsg)) {
                                    errMsg = String.format("团员【%s】删除失败", TeamUtils.getTeamName(member));
                                } else {
                                    errMsg = "删除团员失败：" + errMsg;
                                }
                                showToast(errMsg);
                            }
                        }
                    });
                }
            }
        });
    }


    //  region 导游设置，取消导游设置

    public void showUnsetGuiderDialog(final String userId) {
        if (unsetGuiderDialog == null) {
            // Built once with a three-button layout. The first button only serves as caption text,
            // "sure" calls SetGuideUtils.unSetGuide, and both "sure" and "cancle" close the
            // dialog.
            unsetGuiderDialog = creatDialog(R.layout.item_take_photo, new int[]{
                    R.id.sure_camera,
                    R.id.sure,
                    R.id.cancle
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.sure_camera) {
                        //  提示文字，点击无操作
                    } else if (v.getId() == R.id.sure) {
                        SetGuideUtils.unSetGuide(mContext, userId);
                        unsetGuiderDialog.cancel();
                    } else if (v.getId() == R.id.cancle) {
                        unsetGuiderDialog.cancel();
                    }
                }
            }, Gravity.BOTTOM);
            View showView = unsetGuiderDialog.getShowView();
            TextView addBaby = (TextView) showView.findViewById(R.id.sure_camera);
            TextView addOther = (TextView) showView.findViewById(R.id.sure);
            // Relabels the photo-picker layout's buttons so it reads as a confirmation asking
            // whether to revoke the guide's rights.
            addBaby.setText("确定取消其导游权限？");
            addOther.setText("确定");
        }
        unsetGuiderDialog.show();
    }

    /**
     * 取消导游身份（接口调用）
     * @param position 团员列表刷新位置
     */
    public void showUnsetGuiderDialog_v2(final int position) {
        // This v2 dialog shares the cached field with showUnsetGuiderDialog; it is rebuilt on
        // every call so the layout and the captured member match this call.
        final TeamMemberListBean.DataBean member = data.getList().get(position);
        unsetGuiderDialog = null;
        if (unsetGuiderDialog == null) {
            unsetGuiderDialog = creatDialog(R.layout.item_dialog_sure_cancle, new int[]{
                    R.id.sure,
                    R.id.cancle
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is cancelled before the request starts, so the result is reported
                    // only through the callback below.
                    switch (v.getId()) {
                        case R.id.cancle:
                            unsetGuiderDialog.cancel();
                            break;
                        case R.id.sure:
                            unsetGuiderDialog.cancel();
                            SetGuideUtils.unSetGuide(TeamMemberManageActivity.this, member.getUserId(), new SetGuideUtils.OnUnsetGuideCompleted() {
                                @Override
                                public void onSuccess() {
                                    // On success the local role becomes "99" and the row is
                                    // rebound, so the guide label disappears. The position is the
                                    // one captured when the dialog opened.
                                    member.setRole(String.valueOf(99));
                                    adapter.notifyItemChanged(position);
                                }

                                @Override
                                public void onFailed(String errMsg) {
                                    showToast(errMsg);
                                }
                            });
                            break;
                    }
                }
            }, Gravity.CENTER);
        }
        // The title is set on every call so that it names the member for this position.
        TextView tvTitle = (TextView) unsetGuiderDialog.getShowView().findViewById(R.id.tv_title);
        String title = String.format("取消【%s】的导游权限？", TeamUtils.getTeamName(member));
        tvTitle.setText(title);
        unsetGuiderDialog.show();
    }

    //  endregion


    private void showMemberControl(final TeamMemberListBean.DataBean member) {
        // Skips the current user's own entry. For anyone else, it fetches that member's
        // permissions before building the bottom menu, so the menu only appears after the response
        // arrives.
        if (!member.getUserId().equals(IApplication.getInstance().getUserId_2())) {
            Net.getInstance().getUserPermission(teamNum, member.getUserId(), new Net.CallBackString() {
                @Override
                public void back(String result) {
                    final JSONObject json = JsonTools.getJSONObject(result);
                    // A new dialog is created for each response. Which optional buttons become
                    // visible is decided below from the shared list and the response.
                    ShowOnBottomDialog dialog = creatDialog(R.layout.member_operation,
                            new int[]{
                                    R.id.locationNotify,
                                    R.id.call,
                                    R.id.setGuide,
                                    R.id.unSetGuide,
                                    R.id.cancle,
                                    R.id.mark
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.call:
                                            PhoneUtils.call(TeamMemberManageActivity.this, member.getPhone(), member.getPhoneZone());
                                            break;
                                        case R.id.locationNotify:
                                            SetGuideUtils.notifyLocation(TeamMemberManageActivity.this, member.getUserId());
                                            break;
                                        case R.id.mark:
                                            RemarkEditActivity.start(TeamMemberManageActivity.this, member.getUserId(), member.getRemark());
                                            break;
                                        case R.id.setGuide://  设置导游
                                            showSetGuideDialog(member.getUserId());
                                            break;
                                        case R.id.unSetGuide:// 取消导游
                                            showUnsetGuiderDialog(member.getUserId());
                                            break;
                                    }
                                }
                            }, Gravity.BOTTOM,true);
                    View showView = dialog.getShowView();
                    // Shows the location-notify button only when the current user's entry in the
                    // list has a role other than "99" and the target member's location flag is 0.
                    for (TeamMemberListBean.DataBean data : data.getList()) {
                        if (data.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                            if (!"99".equals(data.getRole()) && member.getLocFlag() == 0) {
                                showView.findViewById(R.id.locationNotify).setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                    // The guide toggles require the current user to be the team owner according to
                    // teamInfoBean, and the permission response to have server_status 200. A
                    // target with role "1" gets "unset", and any other role gets "set".
                    if (teamInfoBean.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                        if (!member.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                            if (200 == JsonTools.getInt(json, "server_status")) {
                                if ("1".equals(member.getRole())) {
                                    showView.findViewById(R.id.unSetGuide).setVisibility(View.VISIBLE);
                                } else {
                                    showView.findViewById(R.id.setGuide).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                }
            });
        }

    }

    /**
     * Shared by showUnsetGuiderDialog and showUnsetGuiderDialog_v2.
     */
    ShowOnBottomDialog unsetGuiderDialog;

    /**
     * 团员管理入口
     * @param position 团员列表刷新位置
     */
    private void showMemberControl_v2(final int position) {
        //  可进入团员管理页面的条件 - 团长、导游
        assert mUserRole == 0 || mUserRole == 1;
        // The position comes from getAdapterPosition at the moment the avatar is tapped. The
        // dialog handlers use it to refresh this row.
        final TeamMemberListBean.DataBean member = data.getList().get(position);
        // No menu is shown for the logged-in user's own entry.
        if (!member.getUserId().equals(mUserID)) {

            // A new bottom dialog is built on every call, so each one captures the member and
            // position of that call.
            ShowOnBottomDialog dialog = creatDialog(
                R.layout.member_operation_v2,
                new int[] {
                    R.id.call,
                    R.id.setGuide,
                    R.id.unSetGuide,
                    R.id.cancel
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.call:
                                PhoneUtils.call(TeamMemberManageActivity.this, member.getPhone(), member.getPhoneZone());
                                break;
                            case R.id.unSetGuide:// 取消导游
                                showUnsetGuiderDialog_v2(position);
                                break;
                            case R.id.setGuide://  设置导游
                                // isGuide is set locally after a successful setGuide_v2. A second
                                // tap therefore shows a message saying the member was already
                                // notified and need not be set again, instead of sending another
                                // request.
                                if (member.isGuide()) {
                                    String errMsg = String.format("已经发送通知给团员【%s】，无需重复设置。", TeamUtils.getTeamName(member));
                                    LogUtils.i("showMemberControl_v2:" + errMsg);
                                    // Shows an information dialog with only a confirm button and
                                    // no click handling.
                                    RyMessageHandler.showDialog(TeamMemberManageActivity.this, "确认", "", "", errMsg, null);
                                } else {
                                    showSetGuideDialog_v2(position);
                                }
                                break;
                        }
                    }
                },
                Gravity.BOTTOM, true);
            View showView = dialog.getShowView();
            //  当前登录用户
            if (mUserRole == 0) {
                //  当前登录用户为团长
                if ("1".equals(member.getRole())) {
                    //  当前被管理成员是导游
                    showView.findViewById(R.id.unSetGuide).setVisibility(View.VISIBLE);
                } else if ("99".equals(member.getRole())) {
                    //  当前被管理成员不是导游，也不是团长
                    showView.findViewById(R.id.setGuide).setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private void showSetGuideDialog(String userId) {
        // The add/edit status is set to 1 before setGuide is called, and the same order is kept in
        // showSetGuideDialog_v2.
        SetGuideUtils.setAddorEditstatus(1);
        // Falls back to "团" as the team name while teamInfoBean has not loaded yet.
        SetGuideUtils.setGuide(mContext, userId, teamNum, myName, teamInfoBean == null ? "团" : teamInfoBean.getTeamName());
    }

    /**
     * 设置导游
     * @param position  团员列表刷新位置
     */
    private void showSetGuideDialog_v2(final int position) {
        final TeamMemberListBean.DataBean member = data.getList().get(position);
        String userId = member.getUserId();
        SetGuideUtils.setAddorEditstatus(1);
        // Unlike setGuide, this variant reports the result through a callback, so the row can be
        // refreshed here.
        SetGuideUtils.setGuide_v2(TeamMemberManageActivity.this, userId, teamNum, (teamInfoBean == null ? "团" : teamInfoBean.getTeamName()), new SetGuideUtils.OnSetGuideCompleted() {
            @Override
            public void onSuccess() {
                //  设置成功，修改本地数据，刷新指定ITEM
                member.setGuide(true);
                // Only the isGuide flag changes while the role string stays the same, so the row
                // keeps its current label. The flag only affects the repeat check in
                // showMemberControl_v2.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFailed(String errMsg) {
                showToast(errMsg);
            }
        });
    }

    @Override
    protected void loadData() {
        // A leader goes straight to team info, while a guide first needs its own permissions. Any
        // other role loads nothing, so the list stays empty.
        if (mUserRole == 0) {
            showLoadingDialog();
            getTeamInfo();
        } else if (mUserRole == 1) {
            showLoadingDialog();
            Net.getInstance().getUserPermission(teamNum, IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
                @Override
                public void back(String result) {
                    JSONObject json = JsonTools.getJSONObject(result);
                    if (200 == JsonTools.getInt(json, "server_status")) {
                        // Entries that cannot be read as int are printed and skipped, and the
                        // remaining values are still added.
                        JSONArray permiArray = JsonTools.getJSONArray(json, "permissions");
                        for (int i = 0; i < permiArray.length(); i++) {
                            try {
                                permissions.add(permiArray.getInt(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Only permission 4 grants swipe-to-delete for a guide.
                        if (permissions.contains(4)) {
                            mPermitToDelete = true;
                        } else {
                            mPermitToDelete = false;
                        }
                        // Continues the chain: permissions, then team info, then members.
                        getTeamInfo();
                    } else {
                        // A non-200 permission response only hides the loading dialog and does not
                        // show the error page.
                        hideLoadingDialog();
                    }
                }
            });
        }

    }

    private void getTeamInfo() {
        Net.getInstance().getTeamInfo(teamNum, new Net.CallBackString() {
            @Override
            public void back(String result) {
                // The whole response is parsed into teamInfoBean before the status is checked, so
                // a failed response also replaces it.
                teamInfoBean = JSON.parseObject(result, TeamInfoBean.class);
                JSONObject json = JsonTools.getJSONObject(result);
                if (200 == JsonTools.getInt(json, "server_status")){
                    // A delFlag of 1 means the team's trip has ended. The application's current
                    // team number is cleared and the screen closes.
                    if (1 == JsonTools.getInt(json, "delFlag")) {
                        hideLoadingDialog();
                        showToast("团队行程已结束");
                        IApplication.getInstance().setTeamNum("");
                        finish();
                    } else {
                        getTeamMembers();
                    }
                } else {
                    // Any non-200 status hides the loading dialog and shows the error page, whose
                    // refresh listener calls getTeamInfo again.
                    hideLoadingDialog();
                    showToast("获取团信息失败");
                    errorPage.setError(true);
                }
            }
        });
    }


    private void getTeamMembers() {
        // Sends at most three requests per cycle. For example, after three responses that parse to
        // null, the fourth call finds try_count at 3, hides the loading dialog and resets the
        // counter.
        if (try_count >= 3) {
            LogUtils.i("重试次数大于3次，退出");
            hideLoadingDialog();
            try_count = 0;
        } else {
            try_count ++;
            //  判断该用户是否可以删除团员
            Net.getInstance().getTeamUserList(teamNum, "1", new Net.CallBackString() {
                @Override
                public void back(String result) {
                    LogUtils.i("getTeamMembers:back----->>>>>result=" + result);
                    // Each response replaces the shared list that the adapter reads.
                    data = JSON.parseObject(result, TeamMemberListBean.class);
                    if (data != null && data.getList() != null) {
                        //  移除当前登录用户
                        for (int j =0; j < data.getList().size(); j++) {
                            TeamMemberListBean.DataBean member = data.getList().get(j);
                            if (member.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                                data.getList().remove(member);
                            }
                        }
                        //  不可滑动删除的行数
                        ArrayList<Integer> rows = new ArrayList<>();
                        for (int i = 0; i < data.getList().size(); i++) {
                            TeamMemberListBean.DataBean member = data.getList().get(i);
                            if ("0".equals(member.getRole()) || "1".equals(member.getRole())) {
                                rows.add(i);
                            }
                            if (member.getUserId().equals(mUserID)) {
                                role = member.getRole();
                                myName = TeamUtils.getTeamName(member);
                            }
                        }
                        // With delete rights, the leader and guide rows are marked non-swipeable
                        // and the listener is attached. Without them, the listener is detached so
                        // that no row swipes.
                        if (mPermitToDelete) {
                            Integer[] rowsArray = new Integer[rows.size()];
                            if (onTouchListener != null) {
                                onTouchListener.setUnSwipeableRows(rows.toArray(rowsArray));
                                memberList.addOnItemTouchListener(onTouchListener);
                            }
                        } else {
                            memberList.removeOnItemTouchListener(onTouchListener);
                        }
                        // A full refresh is used because the whole list was replaced.
                        adapter.notifyDataSetChanged();
                        hideLoadingDialog();
                        try_count = 0;
                    } else if (data == null) {
                        // The retry is not scheduled once the activity is destroyed, so no request
                        // fires after the screen is gone.
                        if (!isDestroyed()) {
                            errorPage.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getTeamMembers();
                                }
                            },3000);
                        }
                    }
                }
            });
        }
    }

    private void setOnTouchListener() {
        // Creates and attaches the swipe listener only once. Row clicks and swipe-option clicks do
        // nothing here, because removal is handled by the ivOut click listener set in
        // onBindViewHolder.
        if (onTouchListener == null) {
            onTouchListener = new RecyclerTouchListener(mContext, memberList);
            onTouchListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
                @Override
                public void onRowClicked(int position) {
                }

                @Override
                public void onIndependentViewClicked(int independentViewID, int position) {
                }
            })
                    .setSwipeOptionViews(R.id.iv_out)
                    .setSwipeable(R.id.content, R.id.iv_out, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                        @Override
                        public void onSwipeOptionClicked(int viewID, int position) {

                        }
                    });
            memberList.addOnItemTouchListener(onTouchListener);
        }
    }

    @OnClick({R.id.llBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 17 reloads the member list.
        if (resultCode == Activity.RESULT_OK && 17 == requestCode) {
            //  重新加载团员列表
            getTeamMembers();
        }
    }


    /**
     * 修改团员备注
     * @param member    被修改备注的团员
     * @param remark    新的备注
     * @param position  刷新位置
     */
    private void editUserRemark(final TeamMemberListBean.DataBean member, final String remark, final int position) {
        // Same as the four-argument overload with finished set to false, so the screen stays open.
        editUserRemark(member, remark, position, false);
    }


    /**
     * 修改团员备注
     * @param member    被修改备注的团员
     * @param remark    新的备注
     * @param position  刷新位置
     * @param finished  修改成功后当前Activity是否结束
     */
    private void editUserRemark(final TeamMemberListBean.DataBean member, final String remark, final int position, final boolean finished) {
        // Java assert statements only run when assertions are enabled, so these lines document the
        // preconditions rather than enforce them.
        assert member != null;
        assert !TextUtils.isEmpty(remark);
        assert !TextUtils.equals(member.getRemark(), remark);

        // The analytics event and the loading dialog both start before the request is sent.
        UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "BJSCTY_click_bjsc");
        showLoadingDialog();
        // Sends the acting user's id, the target member's id and the new remark.
        Net.getInstance().setRemarkRole(IApplication.getInstance().getUserId_2(), member.getUserId(), remark, new Net.CallBackString() {
            @Override
            public void back(String result) {
                LogUtils.i("EditTeamUserName:result=" + result);
                hideLoadingDialog();
                JSONObject json = JsonTools.getJSONObject(result);
                // A state of 1 means success. The local remark is updated, and the row is rebound
                // only when position is not negative, because getAdapterPosition returns -1 for a
                // row that is no longer bound.
                if (1 == JsonTools.getInt(json, "state")) {
                    String message = String.format("团员【%s】: 备注修改为【%s】成功", member.getNameInTeam(), remark);
                    LogUtils.i("EditUserRemark----->>>>>" + message);
                    member.setRemark(remark);
                    if (position >= 0) {
                        adapter.notifyItemChanged(position);
                    }
                } else {
                    // Uses the same error-message scheme as remove: the server text with a prefix,
                    // or a generic message that names the member and the remark.
                    String errMsg = JsonTools.getString(json, "server_error");
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = String.format("团员【%s】: 备注修改为【%s】失败", TeamUtils.getTeamName(member), remark);
                    } else {
                        errMsg = "修改备注失败：" + errMsg;
                    }
                    showToast(errMsg);
                }
                // When finished is true, the screen closes whether the change succeeded or failed.
                if (finished) {
                    finish();
                }
            }
        });
    }


    // region Adapter.viewHolder
    class MyViewHolder extends RecyclerView.ViewHolder{

        /**
         * Set on every bind. The focus listener reads it to find which member the typed remark
         * belongs to.
         */
        TeamMemberListBean.DataBean mMember;
        //删除按钮
        View ivOut;
        //头像
        ImageView iv_head;
        //标识
        ImageView mIVRole;
        ImageView locationProtect;
        EditText mETName;
        TextView mTVPhone;
        TextView mTVName;
        /**
         * Set in onBindViewHolder from the member's role, with 99 as the fallback. The ivOut click
         * rules read it.
         */
        int mRole;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The holder is stored as the item view's tag, so code holding only the view can get
            // back to its holder.
            itemView.setTag(this);
            ivOut = itemView.findViewById(R.id.iv_out);
            iv_head = itemView.findViewById(R.id.iv_head);
            locationProtect = itemView.findViewById(R.id.locationProtect);
            mIVRole = itemView.findViewById(R.id.iv_role);
            mTVPhone = itemView.findViewById(R.id.tv_phone);
            mTVName = itemView.findViewById(R.id.tv_name);

            mETName = itemView.findViewById(R.id.etUserNewName);
            final ImageView ivClearName = itemView.findViewById(R.id.ivClearName);
            // Clears the remark field only when it has text. The TextWatcher then hides this
            // button.
            ivClearName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(mETName.getText())) {
                        mETName.getText().clear();
                    }
                }
            });

            // On gaining focus, the hint is cleared. On losing focus, the field is emptied and the
            // hint is restored. The typed text is submitted only if it is not empty and differs
            // from the stored remark: for example, with remark "A", typing "B" submits while
            // typing "A" or nothing does not.
            mETName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        mETName.setHint("");
                    } else {
                        //  失去焦点后，执行
                        String lastRemark = mMember.getRemark();
                        String currRemark = mETName.getText().toString();
                        LogUtils.i("current_remark=" + currRemark + ", last_remark=" + lastRemark);
                        // The text is read before the field is cleared, so clearing it does not
                        // lose the value that is about to be submitted.
                        mETName.setText("");
                        mETName.setHint("点击备注");
                        ivClearName.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(currRemark) && !TextUtils.equals(lastRemark, currRemark)) {
                            editUserRemark(mMember, currRemark, getAdapterPosition());
                        }
                    }
                }
            });
            mETName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The clear button shows only while the field has focus and holds text, which
                    // also hides it when setText("") runs on focus loss.
                    if (mETName.isFocused() && mETName.getText().length() > 0) {
                        ivClearName.setVisibility(View.VISIBLE);
                    } else {
                        ivClearName.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        /**
         * 功能描述:用来设置昵称的字数限制
         * @param length    昵称的限制字数
         */
        public void setEtCustomLength(int length){
            // A length of zero or less is ignored and leaves the existing filters unchanged.
            // Otherwise, any earlier filters are replaced by a single length limit.
            if (length > 0) {
                mETName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            }
        }

    }
    // endregion
}
