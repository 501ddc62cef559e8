/*
 * Lets the user edit either a nickname or a real name, picked by the "type" extra, and saves it
 * through AuthroizeTool.editUserInfo. initViews binds the views, reads the "outExtra" and "type"
 * extras and sets the title. The confirm button in the title bar calls goChangeName, which rejects
 * blank input and passes the name to editUserInfo or editUserInfo2. Each of those reads the JSON
 * reply and on success posts an EventUserInfoBean.UserInfoBean with the new value in its own
 * argument position, then finishes. The nickname path also fetches the profile again and updates
 * the nickname kept by IApplication and the RongIM current user.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.been.event.EventUserInfoBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserEditNameActivity extends BaseActivity {


    /**
     * Value of the "type" extra for nickname editing; goChangeName also saves as a nickname any
     * type other than TYPE2.
     */
    public static final String TYPE1 = "nickname";
    /**
     * Value of the "type" extra that sends the save through editUserInfo2 as a real name.
     */
    public static final String TYPE2 = "realname";

    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.etUserNewName)
    EditText mEditName;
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
    @BindView(R.id.ivClearName)
    ImageView ivClearName;
    /**
     * Edit mode read in initData; initViews and goChangeName compare it against TYPE1 and TYPE2.
     */
    private String type;
    /**
     * Raw "outExtra" value; the edit box gets a trimmed copy, but this field keeps the untrimmed
     * text.
     */
    private String userName;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind looks up views in it, and initData writes
        // into mEditName, so it has to run after binding.
        setContentView(R.layout.activity_editname);
        ButterKnife.bind(this);
        initData();

        // TYPE1 shows the nickname title and TYPE2 the user-name title; any other value leaves the
        // layout's title unchanged.
        if (type.equals(TYPE1)) {
            tvTitle.setText(getString(R.string.nick_name));
        } else if (type.equals(TYPE2)) {
            tvTitle.setText(getString(R.string.user_name));
        }
        // Shows the title-bar confirm button; its clicks reach goChangeName through onClick.
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.sure);
    }

    @Override
    protected void loadData() {

    }


    private void initData() {
        Intent intent = getIntent();
        userName = intent.getStringExtra("outExtra");
        type = intent.getStringExtra("type");
        // Prefills only a non-empty name, trimmed, so "  Tom " appears as "Tom"; an absent or
        // empty extra leaves the box blank.
        setViewValue(userName);
    }

    private void setViewValue(String name) {
        if (!TextUtils.isEmpty(name)) {
            mEditName.setText(name.trim());
        }
    }

    private void goChangeName() {
        // Only the emptiness check uses the trimmed text; "   " is rejected, while " Tom " is sent
        // with its spaces.
        String name = mEditName.getText().toString();
        if (TextUtils.isEmpty(name.trim())) {
            showToast(getString(R.string.no_empty));
            return;
        }

        if (type.equals(TYPE2)) {
            editUserInfo2(name);
        } else {
            editUserInfo(name);
        }
    }

    /**
     * Sends the nickname as the second value argument after the callback. An empty reply shows the
     * no-network toast, server_status 200 with status 1 counts as success, and any other status or
     * server_status shows a failure toast and keeps the screen open.
     */
    private void editUserInfo(final String name) {
        final AuthroizeTool authroizeTool = AuthroizeTool.getInstance();
        authroizeTool.editUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String json) {
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_net_connect);
                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(json);
                    int server_status = JsonTools.getInt(jsonObject, "server_status");
                    if (server_status == 200) {
                        int resultInt = JsonTools.getInt(jsonObject, "status");
                        if (resultInt == 1) {
                            showToast("修改昵称成功！");
                            mEditName.setText(name);
                            // After success, requests the profile again and copies the nickname
                            // and avatar into the app-wide nickname and the RongIM current user.
                            AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
                                @Override
                                public void onUserInfoBack(String json) {
                                    JSONObject jsonO = JsonTools.getJSONObject(json);
                                    String name = JsonTools.getString(jsonO, "nick_name");
                                    String avatar_small = JsonTools.getString(jsonO, "avatar_small");
                                    String phone = JsonTools.getString(jsonO, "phone");
                                    String userId = JsonTools.getString(jsonO, "user_id");

                                    // Falls back to the phone number when the profile has no
                                    // nick_name, so the stored nickname is not empty whenever a
                                    // phone is present.
                                    if (TextUtils.isEmpty(name)) {
                                        name = phone;
                                    }
                                    IApplication.getInstance().setUserNickName(name);
                                    // A RongIM UserInfo is built only when the profile has a
                                    // user_id.
                                    if (!TextUtils.isEmpty(userId)) {
                                        UserInfo userInfo = new UserInfo(userId, name, Uri.parse(avatar_small));
                                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                                    }
                                }
                            });
                            // The event carries the new nickname in the second of nine constructor
                            // arguments; the other eight are null.
                            EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(null, name, null, null, null,null,null,null,null));
                            finish();
                        } else {
                            showToast("修改昵称失败！");
                        }
                    } else {
                        String server_error = JsonTools.getString(jsonObject, "server_error");
                        showToast("修改昵称失败");
                    }
                }
            }
        }, null, name, null, null, null, null, null, null);

    }

    /**
     * Same reply handling as editUserInfo, but the real name goes in the last request argument and
     * the sixth event argument.
     */
    private void editUserInfo2(final String name) {
        final AuthroizeTool authroizeTool = AuthroizeTool.getInstance();
        authroizeTool.editUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String json) {
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_net_connect);
                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(json);
                    int server_status = JsonTools.getInt(jsonObject, "server_status");
                    if (server_status == 200) {
                        int resultInt = JsonTools.getInt(jsonObject, "status");
                        if (resultInt == 1) {
                            showToast("修改姓名成功！");
                            mEditName.setText(name);
                            // Real name in the sixth argument, everything else null.
                            EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(null,null, null, null, null,name,null,null,null));
                            finish();
                        } else {
                            showToast("修改姓名失败！");
                        }
                    } else {
                        String server_error = JsonTools.getString(jsonObject, "server_error");
                        showToast("修改姓名失败");
                    }
                }
            }
        }, null, null, null, null, null, null, null, null, name);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds again after super.onCreate; initViews also binds the same views.
        ButterKnife.bind(this);
    }

    /**
     * Back closes without saving, confirm runs goChangeName, and the clear icon empties the edit
     * box.
     */
    @OnClick({R.id.llBack, R.id.tv_TitleRight, R.id.ivClearName})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_TitleRight:
                goChangeName();
                break;
            case R.id.ivClearName:
                // Clears only when there is text, so tapping an empty box does nothing.
                if(!TextUtils .isEmpty(mEditName .getText())){
                    mEditName .getText() .clear();
                }
                break;
        }
    }
}
