/*
 * Lists the members of a team whose number arrives as the "teamNum" intent extra, and lets the
 * user remove members and edit each member's in-team note. loadData fetches the user's permissions
 * first, then requests team info and the member list at the same time; both callbacks write to
 * shared fields (data, onTouchListener) that the adapter and the swipe setup read. The member list
 * drops the current user, and leader rows (role "0") can neither be swiped nor removed. A note
 * edit is sent when its EditText loses focus, or after a confirm dialog when the user leaves while
 * still editing. Avatar picks from other screens are uploaded and then shown in the matching row.
 */
package com.calnovia.iwherego.familyteam.activity;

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
import com.calnovia.iwherego.net.UploadUtil;
import com.calnovia.iwherego.team.bean.TeamInfoBean;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.RyMessageHandler;
import com.calnovia.iwherego.view.CommonErrorView;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @PackAge com.calnovia.iwherego.familyteam.activity
 * 介绍：家庭团成员管理类(V2)
 */
public class FamilyTeamMemberManageActivity extends AppBaseActivity {
    /**
     * Team number read from the intent; every network call here is keyed on it, so an empty value
     * ends the screen in initVariables.
     */
    String teamNum;
    /**
     * Parsed member list shared by the adapter, the remove and edit callbacks and
     * onActivityResult; it stays null until getTeamMembers gets a response, so the adapter reports
     * zero rows until then.
     */
    TeamMemberListBean data;

    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.memberList)
    RecyclerView memberList;
    @BindView(R.id.errorPage)
    CommonErrorView errorPage;
    RecyclerView.Adapter adapter;
    /**
     * Swipe handler, created only in getTeamInfo and only when the current user owns the team; it
     * stays null for everyone else, so nobody else can swipe rows.
     */
    RecyclerTouchListener onTouchListener;

    TeamInfoBean teamInfoBean;
    ShowOnBottomDialog removeDialog;
    /**
     * Permission codes appended from the server in loadData; each call to loadData adds to this
     * list without clearing it first.
     */
    List<Integer> permissions = new ArrayList<>();
    String myName = "";
    /**
     * Current user's role and display name, filled by getTeamMembers when the user's own entry is
     * found.
     */
    String role = "";

    /**
     * Index of the row whose avatar is being replaced; -1 means no row, and onActivityResult
     * uploads only when it holds a valid index, then sets it back to -1.
     */
    private int mPosition = -1;

    @Override
    protected void initVariables() {
        // finish() does not return early, but nothing else runs in this method after it.
        teamNum = getIntent().getStringExtra("teamNum");
        if (TextUtils.isEmpty(teamNum)) {
            showToast("未知团信息");
            finish();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_member_list);
        ButterKnife.bind(this);
        tvTitle.setText("编辑团员信息");
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w36dp));
        tvTitle.getPaint().setFakeBoldText(true);
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        memberList.setLayoutManager(llm);
        // Row binding reads data.getList() directly, so any change to that list must be followed
        // by a notify call on this adapter.
        adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating with a null parent means the item layout's root layout params are not
                // applied by the parent.
                return new MyViewHolder(View.inflate(mContext, R.layout.item_member_list_v2, null));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final MyViewHolder viewHolder = (MyViewHolder) holder;
                final TeamMemberListBean.DataBean member = data.getList().get(position);
                // The holder keeps the member it currently shows, so its focus listener always
                // edits the member bound most recently, even after the row is reused.
                viewHolder.mMember = member;
                // Glide needs a live activity, so the avatar is not loaded once the activity is
                // destroyed.
                if (!isDestroyed()) {
                    // load avatar
                    Glide.with(((Activity) mContext)).load(member.getAvatar())
                            .centerCrop()
                            .placeholder(R.mipmap.ic_addmember_default_avatar)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .into(viewHolder.iv_head);
                }
                // load name
                if (!TextUtils.isEmpty(member.getNameInTeam())) {
                    viewHolder.mTVName.setText(member.getNameInTeam());
                } else {
                    // The EditText is cleared only when the member has no note; otherwise it keeps
                    // whatever text it already had.
                    viewHolder.mETName.setText("");
                    // Fallback order for the displayed name is note, then real name, then
                    // nickname.
                    if (!TextUtils.isEmpty(member.getRealName())) {
                        viewHolder.mTVName.setText(member.getRealName());
                    } else {
                        viewHolder.mTVName.setText(member.getNickName());
                    }
                }
                // load edit text length
                int role = 99;
                try {
                    role = Integer.parseInt(member.getRole());
                } catch (Exception e){
                    //转换异常，默认队员
                }
                // Role 20 allows notes of up to 8 characters and every other role up to 2; for
                // example "20" gives 8, while "0" or an unparsable "x" gives 2.
                if (role == 20) {
                    viewHolder.setEtCustomLength(8);
                }else {
                    viewHolder.setEtCustomLength(2);
                }
                // load role label
                viewHolder.mRole = role;
                // For example role 0 shows the leader label with the phone hidden, role 20 shows
                // the baby label plus the phone number, and 99 hides both.
                switch (role) {
                    case 0:
                        // leader
                        viewHolder.mIVRole.setImageResource(R.mipmap.label_lead);
                        viewHolder.mIVRole.setVisibility(View.VISIBLE);
                        viewHolder.mTVPhone.setVisibility(View.GONE);
                        break;
                    case 20:
                        // baby
                        viewHolder.mIVRole.setImageResource(R.mipmap.label_baby);
                        viewHolder.mIVRole.setVisibility(View.VISIBLE);
                        viewHolder.mTVPhone.setText(member.getPhone());
                        viewHolder.mTVPhone.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // other
                        viewHolder.mIVRole.setVisibility(View.GONE);
                        viewHolder.mTVPhone.setVisibility(View.GONE);
                        break;
                }

                viewHolder.ivOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter position is read at click time, not bind time, so it stays
                        // correct after earlier rows are removed; leaders are refused with a
                        // toast.
                        if (!member.getRole().equals("0")) {
                            remove(member, viewHolder.getAdapterPosition());
                        } else {
                            showToastOnCenter("不能移除团长");
                        }
                    }
                });
                // The empty listeners on the row and its content consume taps so they do nothing.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                viewHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // The location-protect icon is tinted by value: 0, 1, 2 and 999 each map to their
                // own colour, and any other value keeps white.
                int color = R.color.color_ffffff;
                switch (member.getLocProtect()) {
                    case 0:
                        color = R.color.color_green;
                        break;
                    case 1:
                        color = R.color.color_e98421;
                        break;
                    case 2:
                        color = R.color.color_ff6bad;
                        break;
                    case 999:
                        color = R.color.color_999999;
                        break;
                    default:
                        break;
                }
                viewHolder.locationProtect.setImageTintList(ColorStateList.valueOf(getResources().getColor(color)));
            }

            @Override
            public int getItemCount() {
                return data != null && data.getList() != null ? data.getList().size() : 0;
            }
        };
        memberList.setAdapter(adapter);

        // The error page starts hidden; its refresh action reruns the whole permission, team info
        // and member load.
        errorPage.setError(false);
        errorPage.setOnRefreshListener(new CommonErrorView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });


    }

    /**
     * Holds the views of one member row plus the member and parsed role from its last bind; the
     * constructor stores the holder as the item view's tag so editTeamUserNameOnBack can find it
     * from a focused EditText.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View ivOut, content;
        ImageView iv_head, locationProtect;
        TextView rolename;
        ImageView mIVRole;
        TextView mTVName, mTVPhone;
        EditText mETName;
        TeamMemberListBean.DataBean mMember;
        int mRole;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            ivOut = itemView.findViewById(R.id.iv_out);
            content = itemView.findViewById(R.id.content);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            rolename = (TextView) itemView.findViewById(R.id.rolename);
            locationProtect = (ImageView) itemView.findViewById(R.id.locationProtect);

            mIVRole = (ImageView) itemView.findViewById(R.id.iv_role);
            mTVPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            mTVName = (TextView) itemView.findViewById(R.id.tv_name);
            mETName = (EditText) itemView.findViewById(R.id.etUserNewName);
            // The clear icon is shown by the TextWatcher below and hidden again when focus leaves.
            final ImageView ivClearName = ((ImageView) itemView.findViewById(R.id.ivClearName));
            ivClearName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(mETName.getText())) {
                        mETName.getText().clear();
                    }
                }
            });
            mETName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Gaining focus only clears the hint; losing focus resets the field to empty
                    // with its hint and hides the clear icon. It then submits the typed text, for
                    // example last "A", typed "B" sends "B", while typed "" or "A" sends nothing.
                    if (hasFocus) {
                        // 编辑
                        mETName.setHint("");
                    } else {
                        // 取消编辑
                        String lastName = mMember.getNameInTeam();
                        String currName = mETName.getText().toString();
                        LogUtils.i("current_name_in_team=" + currName + ", last_name_in_team=" + lastName);
                        mETName.setText("");
                        mETName.setHint("点击备注");
                        ivClearName.setVisibility(View.GONE);
                        // 不为空& 不相等的情况下、上传服务器修改
                        if (!TextUtils.isEmpty(currName) && !TextUtils.equals(lastName, currName)) {
                            editTeamUserName(mMember, currName, getAdapterPosition());
                        }
                    }
                }
            });
            mETName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // The clear icon is visible only while the field has focus and holds text, so
                    // programmatic setText on an unfocused field never shows it.
                    if (mETName.isFocused()) {
                        if (mETName.getText().length() > 0) {
                            ivClearName.setVisibility(View.VISIBLE);
                        } else {
                            ivClearName.setVisibility(View.GONE);
                        }
                    } else {
                        ivClearName.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Same view as iv_head; the empty listener only makes the avatar consume taps.
            ImageView ivAvatar = (ImageView) itemView.findViewById(R.id.iv_head);
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        /**
         * Replaces all input filters with a single length cap; a length of zero or less leaves the
         * current filters in place.
         */
        public void setEtCustomLength(int length) {
            if (length > 0) {
                InputFilter[] filters = {new InputFilter.LengthFilter(length)};
                mETName.setFilters(filters);
            }
        }
    }

    /**
     * Builds the dialog once and reuses it; the click listener captures the member and position
     * from that first call only.
     */
    private void showRemoveDialog(final TeamMemberListBean.DataBean member, final int postion) {
        if (removeDialog == null) {
            removeDialog = ((BaseActivity) mContext).creatDialog(R.layout.item_dialog_sure_cancle, new int[]{R.id.sure, R.id.cancle}, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.sure) {
                        remove(member, postion);
                    }
                    removeDialog.dismiss();
                }
            }, Gravity.CENTER);

            TextView title = (TextView) removeDialog.getShowView().findViewById(R.id.tv_title);
            title.setText("确定移出团员？");
        }
        removeDialog.show();
    }


    /**
     * Asks for confirmation first; only the "sure" button sends the request. On a response whose
     * state is 1, it removes that member object from data and animates removal at the position
     * captured when the dialog opened, and on any other state it shows a failure toast.
     */
    private void remove(final TeamMemberListBean.DataBean member, final int position) {
        String title = "确定移除";
        String content = String.format("团员【%s】将被移出当前团,确定移除?", member.getNameInTeam());
        RyMessageHandler.showDialog(this, "取消", "确定", title, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.sure) {
                    showLoadingDialog();
                    // Both the current user's id and the target member's id are sent, so the
                    // server receives who is removing whom.
                    Net.getInstance().removeTeamUser(teamNum, IApplication.getInstance().getUserId_2(), member.getUserId(), new Net.CallBackString() {
                        @Override
                        public void back(String result) {
                            hideLoadingDialog();
                            JSONObject json = JsonTools.getJSONObject(result);
                            if (1 == JsonTools.getInt(json, "state")) {
                                data.getList().remove(member);
                                adapter.notifyItemRemoved(position);

                            } else {
                                showToast("操作失败");
                            }
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void loadData() {
        showLoadingDialog();
        // Team info and the member list are fetched only after permissions load with server_status
        // 200; any other status hides the loading dialog and shows the error page.
        Net.getInstance().getUserPermission(teamNum, IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                JSONObject json = JsonTools.getJSONObject(result);
                if (200 == JsonTools.getInt(json, "server_status")) {
                    JSONArray permiArray = JsonTools.getJSONArray(json, "permissions");
                    // A non-integer entry is logged and skipped; the rest are still added.
                    for (int i = 0; i < permiArray.length(); i++) {
                        try {
                            permissions.add(permiArray.getInt(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The two requests run concurrently and their callbacks may finish in either
                    // order, which is why both of them compute the unswipeable leader rows.
                    getTeamInfo();
                    getTeamMembers();
                } else {
                    hideLoadingDialog();
                    errorPage.setError(true);
                }
            }
        });


    }

    /**
     * Hides the loading dialog shown in loadData when team info returns. A delFlag of 1 clears the
     * app's current team number and closes the screen. When the team's userId equals the current
     * user it installs swipe-to-reveal on the rows; otherwise it only hides the error page.
     */
    private void getTeamInfo() {
        Net.getInstance().getTeamInfo(teamNum, new Net.CallBackString() {
            @Override
            public void back(String result) {
                hideLoadingDialog();
                // Parsed before the status check; the owner comparison below is reached only when
                // server_status is 200.
                teamInfoBean = JSON.parseObject(result, TeamInfoBean.class);
                JSONObject json = JsonTools.getJSONObject(result);
                if (200 == JsonTools.getInt(json, "server_status")) {
                    int disd = JsonTools.getInt(json, "delFlag");
                    if (1 == disd) {
                        //这个行程已经被解散
                        showToast("团队行程已结束");
                        IApplication.getInstance().setTeamNum("");
                        finish();
                    } else {
                        //只有管理员才能修改或删除成员

                        if (teamInfoBean.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                            //处理侧滑删除
                            onTouchListener = new RecyclerTouchListener(mContext, memberList);
                            // Swiping the content view reveals iv_out; the empty row and option
                            // callbacks leave tap handling to the listeners set in
                            // onBindViewHolder.
                            onTouchListener
                                    .setClickable(new RecyclerTouchListener.OnRowClickListener() {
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
                            // When the member list has already arrived, the leader rows are locked
                            // here; if not, getTeamMembers locks them once onTouchListener exists.
                            if (data != null && data.getList() != null) {
                                List<Integer> rows = new ArrayList<>();
                                for (int i = 0; i < data.getList().size(); i++) {
                                    if ("0".equals(data.getList().get(i).getRole())) {
                                        rows.add(i);
                                    }
                                }
                                // toArray fills this presized array, for example leader at index 2
                                // gives {2}.
                                Integer[] rowsArray = new Integer[rows.size()];
                                if (onTouchListener != null) {
                                    onTouchListener.setUnSwipeableRows(rows.toArray(rowsArray));
                                }
                            }
                            memberList.addOnItemTouchListener(onTouchListener);
                        }
                        errorPage.setError(false);
                    }

                } else {
                    showToast("获取团信息失败");
                    errorPage.setError(true);
                }

            }
        });


    }


    /**
     * Parses the member list into data, drops the current user's entries, and records which rows
     * hold leaders so the swipe handler can skip them. If parsing gives null while the activity is
     * alive, it retries every 3000 ms until a list arrives. The adapter is refreshed after every
     * response, whatever the outcome.
     */
    private void getTeamMembers() {
        Net.getInstance().getFamilyMemberList(teamNum, IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                LogUtils.i("getTeamMembers:back----->>>>>" + "result=" + result);
                data = JSON.parseObject(result, TeamMemberListBean.class);
                //去除自始至终不展示自己
                if (data != null && data.getList() != null) {
                    for (int j = 0; j < data.getList().size(); j++) {
                        TeamMemberListBean.DataBean mem = data.getList().get(j);
                        if (mem.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                            data.getList().remove(mem);
                        }
                    }
                    // Row indices are taken after the removal above so they match adapter
                    // positions; for example, a leader at index 1 gives rows {1}.
                    List<Integer> rows = new ArrayList<>();
                    for (int i = 0; i < data.getList().size(); i++) {
                        TeamMemberListBean.DataBean mem = data.getList().get(i);
                        if ("0".equals(mem.getRole())) {
                            rows.add(i);
                        }
                        // Compared against the current user id again to fill role and myName,
                        // falling back to the nickname when the note is empty.
                        if (mem.getUserId().equals(IApplication.getInstance().getUserId_2())) {
                            role = mem.getRole();
                            myName = mem.getNameInTeam();
                            if (TextUtils.isEmpty(myName)) {
                                myName = mem.getNickName();
                            }
                        }
                    }
                    Integer[] rowsArray = new Integer[rows.size()];
                    if (onTouchListener != null) {
                        onTouchListener.setUnSwipeableRows(rows.toArray(rowsArray));
                    }
                } else if (data == null && !isDestroyed()) {
                    errorPage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getTeamMembers();
                        }
                    }, 3000);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @OnClick({R.id.llBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                // A focused EditText inside the list means a note edit may be pending, so leaving
                // goes through editTeamUserNameOnBack instead of closing at once.
                View focus = memberList.findFocus();
                LogUtils.i("focus=" + focus);
                if (focus instanceof EditText) {
                    editTeamUserNameOnBack((EditText) focus);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button in the title bar: a pending note edit is confirmed before
        // the screen closes.
        View focus = memberList.findFocus();
        LogUtils.i("onBackPressed:focus=" + focus);
        if (focus instanceof EditText) {
            editTeamUserNameOnBack((EditText) focus);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        LogUtils.i("onActivityResult=====*****requestCode=" + requestCode + ", resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 17 only reloads the member list; codes 20 and 21 each yield a chosen
            // avatar path, read in different ways.
            if (17 == requestCode) {
                getTeamMembers();
            } else {
                String avatarPath = null;
                // 添加图片
                if (20 == requestCode) {
                    List<String> photoSelectResult = getPhotoSelectResult(requestCode, 20, resultCode, data);
                    if (photoSelectResult.size() > 0) {
                        avatarPath = photoSelectResult.get(0);
                    }
                } else if (21 == requestCode) {
                    // For code 21 the path is the first entry of the "photos" serializable list in
                    // the result extras.
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    avatarPath = paths.get(0);
                }
                // The upload runs only with a path and a valid mPosition; this.data is the member
                // list field, while data here is the result Intent parameter.
                if (!TextUtils.isEmpty(avatarPath) && mPosition > -1) {
                    final TeamMemberListBean.DataBean member = this.data.getList().get(mPosition);
                    final String imagePath = avatarPath;
                    showLoadingDialog();
                    uploadPhoto(avatarPath, new OnPhotoUploadCompleted() {
                        @Override
                        public void OnSuccess(String imageUrl) {
                            hideLoadingDialog();
                            // The row stores the selected path passed in, not the url given to
                            // OnSuccess, and Glide then loads that path on rebind.
                            member.setAvatar(imagePath);
                            adapter.notifyItemChanged(mPosition);
                            mPosition = -1;
                        }

                        @Override
                        public void OnFailed(String errMsg) {
                            hideLoadingDialog();
                            showToastOnCenter(errMsg);
                            mPosition = -1;
                        }
                    });
                }
            }
        }

    }

    /**
     * 上传照片
     * @param avatarPath path of selected avatar
     */
    private void uploadPhoto(final String avatarPath, final OnPhotoUploadCompleted listener) {
        assert !TextUtils.isEmpty(avatarPath);
        if (!avatarPath.startsWith("http")) {
            UploadUtil.UploadCallBack cb = new UploadUtil.UploadCallBack() {
                @Override
                public void onSuccess(String key) {
                    LogUtils.i("文件上传七牛云存储成功======>>>>>>>URL=" + key);
                    if (listener != null) {
                        listener.OnSuccess(key);
                    }
                }

                @Override
                public void onUpload(double progress) {
                }

                @Override
                public void onFail() {
                    LogUtils.e("文件上传七牛云存储失败======>>>>>>>PATH=" + avatarPath);
                    if (listener != null) {
                        String errMsg = String.format("宝贝头像文件【%s】上传七牛云存储失败", avatarPath);
                        listener.OnFailed(errMsg);
                    }
                }
            };

            UploadUtil.getInstance(getApplicationContext()).uploadImg(new File(avatarPath), cb);
        } else {
            LogUtils.i("uploadPhoto:无需上传网络图片="+avatarPath);
            listener.OnSuccess(avatarPath);
        }
    }

    /**
     * Callback for uploadPhoto: exactly one of its two methods is called per upload.
     */
    interface OnPhotoUploadCompleted {
        void OnSuccess(String fileUrl);
        void OnFailed(String errMsg);
    }

    /**
     * 修改用户在圈子的名字
     *
     * @param member   圈子用户
     * @param nameInTeam 圈子用户备注
     * @param position 列表位置
     */
    private void editTeamUserName(final TeamMemberListBean.DataBean member, final String nameInTeam, final int position) {
        // Normal edit path from focus loss: the screen stays open after the response.
        editTeamUserName(member, nameInTeam, position, false);
    }
    /**
     * Sends the new note to the server. On state 1 it updates the member locally and redraws its
     * row, and on any other state it shows a toast. With finished set, the activity closes after
     * the response whether or not the edit succeeded. The asserts state its preconditions: a
     * member, a non-empty note and a note different from the current one.
     */
    private void editTeamUserName(final TeamMemberListBean.DataBean member, final String nameInTeam, final int position, final boolean finished) {
        assert member != null;
        assert !TextUtils.isEmpty(nameInTeam);
        assert !TextUtils.equals(member.getNameInTeam(), nameInTeam);
        showLoadingDialog();
        Net.getInstance().editTeamUserName(teamNum, IApplication.getInstance().getUserId_2(),
                member.getUserId(), nameInTeam, new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        LogUtils.i("EditTeamUserName:result=" + result);
                        hideLoadingDialog();
                        JSONObject json = JsonTools.getJSONObject(result);
                        if (1 == JsonTools.getInt(json, "state")) {
                            String message = String.format("团员【%s】: 备注修改为【%s】成功",
                                    member.getNameInTeam(), nameInTeam);
                            LogUtils.i("EditTeamUser----->>>>>"+message);
                            // command to update item
                            member.setNameInTeam(nameInTeam);
                            // getAdapterPosition returns -1 for a holder no longer bound, so the
                            // redraw is skipped in that case.
                            if (position >= 0) {
                                adapter.notifyItemChanged(position);
                            }
                        } else {
                            String errMsg = String.format("团员【%s】: 备注修改为【%s】失败",
                                    member.getNameInTeam(), nameInTeam);
                            showToastOnCenter(errMsg);
                        }
                        if (finished) {
                            finish();
                        }
                    }
                });
    }

    /**
     * 编辑返回
     * @param etName 成员名称控件
     */
    private void editTeamUserNameOnBack(final EditText etName) {
        assert etName != null;
        // Assumes the EditText sits three levels below the item root whose tag holds the
        // MyViewHolder set in its constructor.
        final View parent = ((View)etName.getParent().getParent().getParent());
        assert parent != null;
        final MyViewHolder viewHolder = (MyViewHolder)parent.getTag();
        assert viewHolder != null;
        final TeamMemberListBean.DataBean member = viewHolder.mMember;
        // Position and member are read now, before the dialog, so the edit targets the row that
        // was focused when the user asked to leave.
        final int position = viewHolder.getAdapterPosition();
        final String currName = etName.getText().toString();
        String lastName = member.getNameInTeam();
        // nothing to change
        if (TextUtils.isEmpty(currName) || TextUtils.equals(lastName, currName)) {
            finish();
            return;
        }
        LogUtils.i("curr_name="+currName+", last_name" + lastName);
        String title = "确认修改";
        String content = String.format("团员【%s】的备注已经修改为【%s】,还未提交。", lastName, currName);
        RyMessageHandler.showDialog(this, "取消", "修改", title, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.sure) {
                    editTeamUserName(member, currName, position, true);
                } else {
                    finish();
                }
            }
        });
    }
}
