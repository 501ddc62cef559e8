/*
 * Collects a relative's name and phone number, checks them locally, then asks the server whether
 * the number belongs to a registered user with an avatar. The caller picks the mode through
 * extras. With no teamNum the team is still being created, so duplicates are checked against the
 * passed member list and the member is handed back to the caller. With a teamNum the member is
 * first added on the server. A successful add ends the activity with RESULT_OK and the member
 * under "family_member"; unregistered numbers get a notice dialog instead.
 */
package com.calnovia.iwherego.familyteam.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

/*
新建团加亲人时亲人列表会存在。
 */
public class AddFamilyMemberActivity extends AppBaseActivity {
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
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    /**
     * Kept so onDestroy can release the bindings made in initViews.
     */
    private Unbinder bind;
    //创建时团员列表，无网络
    private List<CreateFamilyTeamActivity.Member> mFamilyList;
    //已有团加亲人，有网络
    String teamNum;

    /**
     * Eleven-digit mobile pattern: a prefix group followed by exactly eight digits. For example,
     * "13800000000" passes as "138" plus "00000000", while ten digits, spaces or a "+86" prefix
     * fail.
     */
    private static final String CHECK_RIGHT_PHONE_NO = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$";

    @Override
    protected void initVariables() {
        // Which of the two extras is present decides the branch taken later in getAvatarByPhone;
        // the cast of family_list is unchecked.
        Intent intent = getIntent();
        teamNum = intent.getStringExtra("teamNum");
        mFamilyList = (List<CreateFamilyTeamActivity.Member>) intent.getSerializableExtra("family_list");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_family_member);
        // Binding must follow setContentView because ButterKnife looks up the views in the
        // inflated layout; every @BindView field is null before this.
        bind = ButterKnife.bind(this);
        tvTitle.setText("添加亲人");
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w36dp));
        tvTitle.getPaint().setFakeBoldText(true);

        // The right-hand title text acts as the save button and is routed to onViewClicked.
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("保存");
        tvTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.w30dp));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields and detaches the two click listeners set up by the binding.
        bind.unbind();
    }

    @OnClick({R.id.llBack, R.id.tv_TitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_TitleRight:
                // Save reaches the network only when checkInput passes; otherwise checkInput has
                // already shown its own toast.
                if (checkInput()) {
                    getAvatarByPhone();
                }
                break;
        }
    }

    /**
     * 根据电话查询头像：已注册则加入亲人，未注册则提示。
     */
    private void getAvatarByPhone() {
        // The phone is read here for the request and read again from the field inside the
        // callback, so the member gets whatever the field holds when the reply arrives.
        Net.getInstance().getAvatarByPhone(etNumber.getText().toString(), new Net.CallBackString() {
            @Override
            public void back(String str) {
                LogUtils.i("getAvatarByPhone:back=" + str);
                // A null reply is treated as a network failure.
                if (str == null) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(str);
                    int server_status = JsonTools.getInt(jsonObject, "server_status");
                    if (server_status != 200) {
                        String msg = JsonTools.getString(jsonObject, "server_error");
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        String avatar = JsonTools.getString(jsonObject, "avatar");
                        // A missing avatar, or the literal text "null", counts as an unregistered
                        // number; any other value counts as registered.
                        if (avatar != null && !avatar.equals("null")) {
                            Glide.with(((Activity) mContext)).load(avatar).centerCrop().bitmapTransform(new CropCircleTransformation(mContext)).into(ivHead);
                            //加团。
                            CreateFamilyTeamActivity.Member member = new CreateFamilyTeamActivity.Member();
                            member.phone = etNumber.getText().toString();
                            member.nameInTeam = etName.getText().toString();
                            member.avatar = avatar;
                            // An empty or null teamNum selects create mode.
                            if (TextUtils.isEmpty(teamNum)) {
                                //创建团加亲人
                                addMemberOnCreate(member);
                            } else {
                                //已存在团加亲人
                                addMemberAfterCreated(member);
                            }
                        } else {
                            if (TextUtils.isEmpty(teamNum)) {
                                //创建团加亲人,提示。
                                showUnregisteredDialog();
                            } else {
                                //已存在团加亲人,提示发送邀请
                                createNoticeDialog();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * @param member 新建团加亲人成功后 返回
     */
    private void addMemberOnCreate( CreateFamilyTeamActivity.Member member) {
        // These checks run only when the JVM has assertions enabled; they state the expected
        // create-mode inputs: no teamNum and a non-null list.
        assert TextUtils.isEmpty(teamNum) : "新建团加亲人不传入团名";
        assert mFamilyList != null : "新建团加亲人传入亲人列表";
        boolean canAdd = true;
        String phoneNumber = member.getPhone();
        // Linear scan comparing phones as exact strings, so each entry needs a non-null phone; the
        // first match shows a notice, stops the scan and keeps the activity open.
        for (CreateFamilyTeamActivity.Member f : mFamilyList) {
            if (f.getPhone().equals(phoneNumber)) {
                String msg = "该亲人【" + phoneNumber + "】已经是该团成员，请确认亲人号码。";
                showNoticeDialog(msg);
                canAdd = false;
                break;
            }
        }
        if (canAdd) {
            // No server call in this mode: the caller receives the serialized Member and does the
            // joining itself.
            Intent intent = new Intent();
            intent.putExtra("family_member", member);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void addMemberAfterCreated(final CreateFamilyTeamActivity.Member member) {
        assert !TextUtils.isEmpty(teamNum) : "已存在团加亲人需要传入团名";
        assert mFamilyList == null : "已存在团加亲人无需传入亲人列表";
        Net.CallBackString cb = new Net.CallBackString() {
            @Override
            public void back(String str) {
                LogUtils.i("addMemberAfterCreated::back=" + str);
                if (str == null) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(str);
                    int server_status = JsonTools.getInt(jsonObject, "server_status");
                    // This status is tested before the generic non-200 branch, so it shows the
                    // already-a-member dialog instead of the server_error toast.
                    if (server_status == 500100005) {
                        String msg = "该亲人【" + member.getPhone() + "】已经是该团成员，请确认亲人号码。";
                        showNoticeDialog(msg);
                    } else if (server_status != 200) {
                        String msg = JsonTools.getString(jsonObject, "server_error");
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // Within a 200 reply, state picks the outcome: 0 shows a toast, 1 returns
                        // the member as in create mode, 2 offers an invitation. Any other value
                        // does nothing.
                        int state = JsonTools.getInt(jsonObject, "state");//0、失败 1、成功可添加 2、未安装指路
                        if (state == 0) {
                            Toast.makeText(mContext, "添加亲人失败", Toast.LENGTH_SHORT).show();
                        } else if (state == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("family_member", member);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (state == 2) {
                            //通知
                            createNoticeDialog();
                        }
                    }
                }
            }
        };
        // Sends the team, the current user id, the name and the phone; the outcome arrives through
        // cb.
        Net.getInstance().addMember(teamNum, IApplication.getInstance().getUserId_2(), member.getNameInTeam(),
                member.getPhone(), cb);
    }

    /**
     * 新建团时，亲人未注册指路。
     */
    private void showUnregisteredDialog() {
        String msg = etNumber.getText().toString() + "   该号码还未注册，你可以在宝贝关爱团创建成功后，在团管理中邀请他（她）一起来关爱宝贝。";
        showNoticeDialog(msg);
    }

    /**
     * 亲人非APP用户，是否邀请，通知 宝贝关爱团已建立。
     */
    private void createNoticeDialog() {
        // Both callers reach this only with a non-empty teamNum, which the confirm button forwards
        // to FamilyShareActivity.
        String msg = etNumber.getText().toString() + "   该号码还未下载北斗指路APP，是不是邀请他（她）一起来关爱宝贝。";
        String ok = "发送邀请";
        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:

                        break;
                    case R.id.tv_sure_add:
                        Intent intent = new Intent(mContext, FamilyShareActivity.class);
                        intent.putExtra("teamNum", teamNum);
                        startActivity(intent);
                        break;
                }
            }
        };
        showNoticeDialog(msg, ok, lis);
    }

    /**
     * Single-button variant with a confirm label and no listener.
     */
    private void showNoticeDialog(String msg) {
        showNoticeDialog(msg, "确  认", null);
    }

    private void showNoticeDialog(String msg, String ok, View.OnClickListener lis) {
        // Builds a centered dialog from the notice layout with tv_sure_add and iv_cancel as click
        // targets. The message and button label are set on its view before show.
        ShowOnBottomDialog dialog = creatDialog(R.layout.dialog_notice_unregist,
                new int[]{R.id.tv_sure_add, R.id.iv_cancel}, lis, Gravity.CENTER,
                true, false);
        View showView = dialog.getShowView();
        TextView tv_message = (TextView) showView.findViewById(R.id.tv_message);
        tv_message.setText(msg);
        TextView tv_sure_add = (TextView) showView.findViewById(R.id.tv_sure_add);
        tv_sure_add.setText(ok);
        dialog.show();
    }

    private boolean checkInput() {
        // Checks run in order and stop at the first failure, so only one toast appears; for
        // example, an empty name and an empty phone show only the name prompt.
        boolean can = true;
        String name = etName.getText().toString();
        String phone = etNumber.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(mContext, "请输入亲人称呼", Toast.LENGTH_SHORT).show();
            can = false;
        }
        if (can && TextUtils.isEmpty(phone)) {
            Toast.makeText(mContext, "请输入亲人电话", Toast.LENGTH_SHORT).show();
            can = false;
        }
        if (can && !checkPhoneNumber(phone)) {
            String msg = "手机号【" + phone + "】错误，请确认亲人号码。";
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            can = false;
        }
        return can;
    }

    /**
     * Compiles the pattern on every call; matches() requires the whole input to match, so
     * "138000000001" (twelve digits) fails.
     */
    public static boolean checkPhoneNumber(String number) {
        Pattern pattern = Pattern.compile(CHECK_RIGHT_PHONE_NO);
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }
}
