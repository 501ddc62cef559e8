/*
 * Shows a user profile screen filled from intent extras. From it the user can open editors for
 * avatar, nickname, real name and phone, pick a birthday, and bind or unbind QQ, WeChat and Sina
 * accounts. Every display update goes through setViewValue, which is fed both by the initial
 * intent data and by EventBus UserInfoBean events; the activity posts such events itself after a
 * birthday edit, a bind or an unbind, and receives them back in GetMainEvent. Binding runs onClick
 * → platform helper authorize → onSuccess → a step1 parser → authiroizeued, while unbinding runs
 * onClick → token refresh → unBindAccount. EventBus registration happens in initViews and is
 * undone in onDestroy.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;

import com.bumptech.glide.Glide;
import com.calnovia.authorize.AuthroizeConfig;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.been.event.EventUserInfoBean;
import com.calnovia.iwherego.myinfo.views.BirthPicker;
import com.calnovia.iwherego.myinfo.views.SettingView;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.view.CircleTransform;
import com.calnovia.libumengbase.UmengTJUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements AuthlizeListener so the QQ, WeChat and Sina helpers report authorization results back
 * through onSuccess and onFail.
 */
public class UserInfoActivity extends BaseActivity
        implements View.OnClickListener, AuthlizeListener {
    public static final int REQUST_CODE = 123;
    /**
     * Intent extra keys read in initData; whoever starts this screen puts the profile values under
     * these names. OUT_EXTRA is the key under which onClick hands the current value to each
     * editor.
     */
    public static final String USER_NAME = "userName";
    public static final String USER_IMG_URL = "userImgUrl";
    public static final String USER_PHONE = "userPhone";
    public static final String USER_BIRTH = "userBirth";
    public static final String REAL_NANE = "realName";
    public static final String OUT_EXTRA = "outExtra";
    public static final String XL_UID = "XL_UID";
    public static final String WX_UID = "WX_UID";
    public static final String QQ_UID = "QQ_UID";

    /**
     * Account type tags passed to authiroizeued and unBindAccount, and compared there to decide
     * which uid slot of a posted event receives the new value.
     */
    private static final String TYPE_QQ = "qq";
    private static final String TYPE_SINA = "xl";
    private static final String TYPE_WX = "wx";

    private SettingView mUserImg;
    private SettingView mUserName;
    private SettingView mUserPhone;
    private SettingView mUserBirth;
    private SettingView user_real_name;
    private SettingView user_personal_card;
    private TextView tv_change_phone;
    private AuthroizeConfig authroizeConfig;
    private SettingView userWTNum;

    /**
     * Last known profile values; onClick passes them to the editors it launches, and userBirth
     * also preselects the birthday picker.
     */
    private String userName;
    private String userImgUrl;
    private String userPhone;
    private String userRealName;
    private String userBirth;

    private ImageView ivUserImageView;
    private TextView tv_phone_num;
    private TextView tv_bind_sina, tv_bind_wx, tv_bind_qq;
    private ImageView iv_take_photo1;
    /**
     * Third-party uids: null means unknown and leaves the label untouched, an empty string means
     * unbound, and anything else means bound. Bind and unbind events re-send the two uids not
     * being changed alongside the new one.
     */
    private String xlUid, wxUid, qqUid;
    /**
     * Replaced each time the birthday dialog opens; the dialog's confirm button submits through
     * this reference.
     */
    private BirthPicker birthPicker;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        // The layout must be set before initView looks views up, and the EventBus registration
        // here is matched by the unregister in onDestroy, so events stop reaching this activity
        // once it is destroyed.
        setContentView(R.layout.activity_userinfo);
        EventBus.getDefault().register(this);
        // Points the app-wide WeChat, QQ and Sina helpers at this activity so their authorization
        // results arrive in onSuccess or onFail, and caches the shared AuthroizeTool config used
        // for app ids.
        initSanfangCallBack();
        initView();
    }

    @Override
    protected void loadData() {
        initData();
    }

    private void initView() {
        mUserImg = (SettingView) findViewById(R.id.user_img);
        mUserName = (SettingView) findViewById(R.id.user_name);
        mUserPhone = (SettingView) findViewById(R.id.user_phone);
        mUserBirth = (SettingView) findViewById(R.id.user_birth);
        userWTNum = ((SettingView) findViewById(R.id.user_wtnum));
        user_real_name = (SettingView) findViewById(R.id.user_real_name);
        user_personal_card = (SettingView) findViewById(R.id.user_personal_card);
        ivUserImageView = (ImageView) findViewById(R.id.iv_userImg);
        tv_phone_num = ((TextView) findViewById(R.id.tv_phone_num));
        tv_change_phone = (TextView) findViewById(R.id.tv_change_phone);
        tv_bind_sina = (TextView) findViewById(R.id.tv_bind_sina);
        tv_bind_wx = (TextView) findViewById(R.id.tv_bind_wx);
        tv_bind_qq = (TextView) findViewById(R.id.tv_bind_qq);
        iv_take_photo1 = (ImageView) findViewById(R.id.iv_take_photo);

        mUserImg.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        mUserPhone.setOnClickListener(this);
        mUserBirth.setOnClickListener(this);
        user_personal_card.setOnClickListener(this);
        ivUserImageView.setOnClickListener(this);
        tv_change_phone.setOnClickListener(this);
        tv_bind_qq.setOnClickListener(this);
        tv_bind_wx.setOnClickListener(this);
        tv_bind_sina.setOnClickListener(this);
        user_real_name.setOnClickListener(this);
        // The back area and every listed row share this activity as their listener; onClick
        // dispatches on the view id.
        findViewById(R.id.llBack).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.user_info));

    }

    private void initSanfangCallBack() {
        IApplication.getInstance().getWxUtils().setAuthlizeListener(this);
        IApplication.getInstance().getQQUtils().setAuthlizeListener(this);
        IApplication.getInstance().getSinaUtils().setAuthlizeListener(this);
        authroizeConfig = AuthroizeTool.config;
    }

    /**
     * Reads every profile value from the launching intent and pushes them through setViewValue,
     * the same path later events take.
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing extra yields null, which setViewValue treats as leaving that row as it is.
        userName = intent.getStringExtra(USER_NAME);
        userImgUrl = intent.getStringExtra(USER_IMG_URL);
        userPhone = intent.getStringExtra(USER_PHONE);
        userBirth = intent.getStringExtra(USER_BIRTH);
        userRealName = intent.getStringExtra(REAL_NANE);
        xlUid = intent.getStringExtra(XL_UID);
        wxUid = intent.getStringExtra(WX_UID);
        qqUid = intent.getStringExtra(QQ_UID);

        setViewValue(userImgUrl, userName, userPhone, userBirth, userRealName,
                xlUid, wxUid, qqUid);
    }

    /**
     * Applies only the values that are present, so a partial event with most fields null refreshes
     * just its own rows. Name, avatar, phone, real name and the uids are stored here; userBirth is
     * kept in sync by initData and editUserInfo instead.
     */
    private void setViewValue(String userImgUrl, String userName,
                              String userPhone, String userBirth, String userRname, String xlUid,
                              String wxUid, String qqUid) {
        if (!TextUtils.isEmpty(userName)) {
            this.userName = userName;
            mUserName.setRightText(userName);
        }

        if (!TextUtils.isEmpty(userImgUrl)) {
            this.userImgUrl = userImgUrl;
            // Loaded with the application context, cropped to a circle, with the default head
            // image shown until the bitmap arrives.
            Glide.with(IApplication.getInstance())
                    .load(userImgUrl)
                    .asBitmap()
                    .transform(new CircleTransform(this))
                    .placeholder(R.mipmap.user_head_default)
                    .into(ivUserImageView);
        }
        // Refreshed on every call regardless of the arguments, straight from the application's
        // stored id.
        userWTNum.setRightText(IApplication.getInstance().getUserId_2());

        if (!TextUtils.isEmpty(userPhone)) {
            this.userPhone = userPhone;
            // The phone string needs a space and at least 14 characters: the row shows the part
            // after the first space, and the header shows characters 0–5, four asterisks, then
            // characters 10–13. A string without a space or shorter than 14 characters throws at
            // split[1] or substring.
            String[] split = userPhone.split(" ");
            mUserPhone.setRightText(split[1]);
            tv_phone_num.setText(userPhone.substring(0, 6) + "****"
                    + userPhone.substring(10, 14));
        }

        if (!TextUtils.isEmpty(userBirth)) {
            String temp;
            // Drops the first five characters; for a ten-character YYYY-MM-DD value this leaves
            // MM-DD. A longer value keeps the six characters from index 5 onward, so anything
            // after MM-DD beyond one character is cut.
            if (userBirth.length() > 11) {
                temp = userBirth.substring(5, 11);
            } else {
                temp = userBirth.substring(5, userBirth.length());
            }
            mUserBirth.setRightText(temp);
        }
        if (!TextUtils.isEmpty(userRname)) {
            this.userRealName = userRname;
            user_real_name.setRightText(userRealName);
        }

        // A null uid skips the row; an empty uid shows the 绑定 (bind) label and any other value
        // shows the 解绑 (unbind) label, which onClick later reads back to choose between binding
        // and unbinding.
        if (xlUid != null) {
            if (xlUid.equals("")) {
                tv_bind_sina.setText("绑定");
            } else {
                tv_bind_sina.setText("解绑");
            }
            this.xlUid = xlUid;
        }
        if (wxUid != null) {
            if (wxUid.equals("")) {
                tv_bind_wx.setText("绑定");
            } else {
                tv_bind_wx.setText("解绑");
            }
            this.wxUid = wxUid;
        }
        if (qqUid != null) {
            if (qqUid.equals("")) {
                tv_bind_qq.setText("绑定");
            } else {
                tv_bind_qq.setText("解绑");
            }
            this.qqUid = qqUid;
        }
    }

    @Override
    public void onClick(View v) {
        // Cases that break share the tail below, where the chosen editor receives extra under
        // OUT_EXTRA; cases that return have already done all their work.
        String extra = "";
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_userImg:
            case R.id.user_img:
                intent.setClass(this, UserEditHeadImgActivity.class);
                extra = userImgUrl;
                break;
            case R.id.user_name:
                // Each row click first records an analytics event through UmengTJUtils before
                // acting.
                UmengTJUtils.mobclickAgentOnEvent(this, "bjgrzl_click_xgnc");

                intent.setClass(this, UserEditNameActivity.class);
                extra = userName;
                // The same editor serves both nickname and real name; the type extra tells it
                // which one to edit.
                intent.putExtra("type", "nickname");
                break;
            case R.id.user_phone:
            case R.id.tv_change_phone:
                UmengTJUtils.mobclickAgentOnEvent(this, "bjgrzl_click_xgbdsjhm");
                intent.setClass(this, UserEditPhoneActivity2.class);
                extra = userPhone;
                break;
            case R.id.user_birth:
                UmengTJUtils.mobclickAgentOnEvent(this, "bjgrzl_click_szsr");
                showBirthPicker();
                return;

            case R.id.user_personal_card:
                UmengTJUtils.mobclickAgentOnEvent(this, "bjgrzl_click_ckgrmp");
                intent.setClass(this, PersonnalCardActivity.class);
                startActivity(intent);
                return;
            case R.id.user_real_name:
                UmengTJUtils.mobclickAgentOnEvent(this, "bjgrzl_click_xgxm");
                intent.setClass(this, UserEditNameActivity.class);
                extra = userRealName;
                intent.putExtra("type", "realname");
                break;
            case R.id.tv_bind_sina:
                UmengTJUtils.mobclickAgentOnEvent(this, "bjgrzl_click_bdwb");
                // Only a later callback hides this dialog: onFail, a bind or unbind result, or a
                // failed token refresh.
                showLoadingDialog();
                // The label text set by setViewValue is the only bind state consulted here. 绑定
                // starts authorization, whose result comes back through onSuccess; any other text
                // first refreshes the token and then unbinds with it.
                if (tv_bind_sina.getText().equals("绑定")) {
                    IApplication.getInstance().getSinaUtils()
                            .authlize(UserInfoActivity.this);
                } else {
                    // Unbinding needs a fresh token: on server status 200 the refreshed token and
                    // uid go to unBindAccount, otherwise the server error is shown and the dialog
                    // closed.
                    AuthroizeTool.getInstance().refreshToken(
                            new AuthroizeTool.AuthroizeCallBack() {

                                @Override
                                public void onAuthroizeBack(String server_status,
                                                            String server_error, String refresh_token, final String uid) {
                                    if (server_status.equals("200")) {
                                        unBindAccount(uid, refresh_token, TYPE_SINA);
                                    } else {
                                        Toast.makeText(mContext, server_error,
                                                Toast.LENGTH_SHORT).show();
                                        hideLoadingDialog();
                                    }
                                }
                            });
                }
                return;

            case R.id.tv_bind_qq:
                UmengTJUtils.mobclickAgentOnEvent(this, "bjgrzl_click_bdqq");
                showLoadingDialog();
                // Same bind or unbind flow as the Sina case, using the QQ helper and TYPE_QQ.
                if (tv_bind_qq.getText().equals("绑定")) {
                    IApplication.getInstance().getQQUtils()
                            .authlize(UserInfoActivity.this);
                } else {
                    AuthroizeTool.getInstance().refreshToken(
                            new AuthroizeTool.AuthroizeCallBack() {

                                @Override
                                public void onAuthroizeBack(String server_status,
                                                            String server_error, String refresh_token, final String uid) {
                                    Log.i("Info", "==============msg refreshtoken" + server_error);
                                    if (server_status.equals("200")) {
                                        unBindAccount(uid, refresh_token, TYPE_QQ);
                                    } else {
                                        Toast.makeText(mContext, server_error,
                                                Toast.LENGTH_SHORT).show();
                                        hideLoadingDialog();
                                    }
                                }
                            });
                }

                return;
            case R.id.tv_bind_wx:
                UmengTJUtils.mobclickAgentOnEvent(this, "bjgrzl_click_bdweixin");
                showLoadingDialog();
                // Same bind or unbind flow as the Sina case, using the WeChat helper and TYPE_WX.
                if (tv_bind_wx.getText().equals("绑定")) {//请求微信接口
                    IApplication.getInstance().getWxUtils()
                            .authlize(UserInfoActivity.this);
                } else {
                    AuthroizeTool.getInstance().refreshToken(
                            new AuthroizeTool.AuthroizeCallBack() {

                                @Override
                                public void onAuthroizeBack(String server_status,
                                                            String server_error, String refresh_token, final String uid) {
                                    if (server_status.equals("200")) {
                                        unBindAccount(uid, refresh_token, TYPE_WX);
                                    } else {
                                        Toast.makeText(mContext, server_error,
                                                Toast.LENGTH_SHORT).show();
                                        hideLoadingDialog();
                                    }
                                }
                            });
                }
                return;
            case R.id.llBack:
                finish();
                return;
            default:
                break;
        }
        intent.putExtra(OUT_EXTRA, extra);
        startActivity(intent);
    }

    /**
     * 修改用户信息
     */
    private void editUserInfo(final String edit_name) {
        // Sends a profile edit whose only non-null field is the new birthday, passed in last
        // position.
        AuthroizeTool.getInstance().editUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String json) {
                // An empty reply is reported as no connection. Success needs server_status 200 and
                // status 1; the birthday is then stored, shown, and broadcast as an event whose
                // only non-null field is the birth, so subscribers refresh just that value.
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_net_connect);
                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(json);
                    int serverStatus = JsonTools.getInt(jsonObject, "server_status");
                    if (serverStatus == 200) {
                        int status = JsonTools.getInt(jsonObject, "status");
                        if (status == 1) {
                            showToast("修改生日成功！");
                            userBirth=edit_name;
                            LogUtils.e("userBirth1:"+userBirth);
                            mUserBirth.setRightText(userBirth);
                            EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(null, null, null, null, edit_name, null, null, null,null));

                        } else {
                            showToast("修改生日失败！");
                        }
                    } else {
                        JsonTools.getString(jsonObject, "server_error");
                        showToast("修改生日失败！");
                    }
                }
            }
        }, null, null, null, null, null, null, null, edit_name);
    }

    /**
     * Delivered on the main thread, so it can update views directly. Every UserInfoBean posted
     * anywhere lands here, including this activity's own posts after edits, binds and unbinds, and
     * is passed field by field to setViewValue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetMainEvent(EventUserInfoBean.UserInfoBean eventUserInfo) {
        LogUtils.e("zjb-->UserInfoActivity:" + eventUserInfo.toString());
        setViewValue(eventUserInfo.imgLargeUrl, eventUserInfo.name,
                eventUserInfo.phone, eventUserInfo.birth,
                eventUserInfo.realName, eventUserInfo.xl_uid,
                eventUserInfo.wx_uid, eventUserInfo.qq_uid);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void showBirthPicker() {
        // Builds a bottom dialog from the picker layout. Of the two buttons wired up, only
        // tv_right is acted on here, by calling the picker's onSubmit.
        ShowOnBottomDialog showOnBottomDialog = creatDialog(R.layout.item_birth_picker,
                new int[]{R.id.tv_left, R.id.tv_right}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.tv_right) {
                            if (birthPicker != null) {
                                birthPicker.onSubmit();
                            }
                        }
                    }
                }, Gravity.BOTTOM, true);
        View showView = showOnBottomDialog.getShowView();

        birthPicker = (BirthPicker) showView.findViewById(R.id.birth_picker);
        // The picked month and day arrive with 月 and 日 suffixes. They are joined behind a
        // hard-coded year and the suffixes stripped, so MM月 and DD日 become YYYY-MM-DD, which
        // editUserInfo then sends.
        birthPicker.setOnMonthDayPickListener(new BirthPicker.OnBirthPickListener() {
            @Override
            public void onDateTimePicked(String month, String day) {
                String editValue="2017-"+month+"-"+day;
                editValue=editValue.replace("月","");
                editValue=editValue.replace("日","");
                LogUtils.e("showBirthPicker:"+month+" day,"+day+" replace："+editValue);
                editUserInfo(editValue);
            }
        });
        LogUtils.e("userBirth:"+userBirth);
        // Preselects the current birthday from characters 5–6 as the month and the last two
        // characters as the day; for a YYYY-MM-DD value these are MM and DD. The suffixes are
        // added back to match the picker's labels.
        if (!TextUtils.isEmpty(userBirth)){
            String month = userBirth.substring(5, 7);
            String day = userBirth.substring(userBirth.length()-2, userBirth.length());
            birthPicker.setSelected(month + "月", day + "日");
        }
    }

    @Override
    public void onSuccess(Constants.PLANT_TYPES type, Constants.SHARE_TYPES shareTypes, String msg) {
        // Any other platform type is ignored. Each step1 method pulls the token and user id out of
        // the platform's JSON and passes them to authiroizeued.
        if (type == Constants.PLANT_TYPES.QQ) {//绑定第三方账号
            bindQQstep1(msg);
        } else if (type == Constants.PLANT_TYPES.WX) {
            bindWXstep1(msg);
        } else if (type == Constants.PLANT_TYPES.SINA) {
            bindSinastep1(msg);
        }
    }

    private void bindSinastep1(String msg) {
        // Sina reports its user id under uid, while the WeChat and QQ parsers read openid.
        JSONObject jsonObject = JsonTools.getJSONObject(msg);
        final String access_token = JsonTools.getString(jsonObject, "access_token");
        final String uid = JsonTools.getString(jsonObject, "uid");
        authiroizeued(TYPE_SINA, uid, access_token, authroizeConfig.mSinaAppId);

    }

    /**
     * Shows the loading dialog again, since onClick already showed one, and asks the server to
     * bind. On success it posts an event with the new uid in that platform's slot and the other
     * two uids unchanged, so GetMainEvent switches that row to the unbind label. In every post
     * here the last three arguments are placed as the QQ, WeChat and Sina uids.
     */
    private void authiroizeued(final String type, final String uid, final String access_token, String appid) {
        showLoadingDialog();
        AuthroizeTool.getInstance().bind3rdAccountRequest( type,  uid,  access_token, new AuthroizeTool.BindCallBack() {
            @Override
            public void onBindBack(boolean isSuccess) {
                hideLoadingDialog();
                if (isSuccess) {
                    if (type.equals(TYPE_QQ)) {
                        EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(null, null, null, null, null, null, uid, wxUid, xlUid));
                    } else if (type.equals(TYPE_SINA)) {
                        EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(null, null, null, null, null, null, qqUid, wxUid, uid));
                    } else {
                        EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(null, null, null, null, null, null, qqUid, uid, xlUid));
                    }
                } else {
                    // Every failed bind is reported as "already bound". onNetError reports a
                    // network error instead.
                    Toast.makeText(mContext, "此账号已被绑定，请先解绑", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetError() {
                hideLoadingDialog();
                Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void unBindAccount(String uids, String accessToken, final String type) {
        // Maps the type tag to the server's account type code: QQ is 1, Sina is 2, WeChat is 3,
        // and an unknown tag is sent as an empty code.
        String account_type = "";
        if (type.equals(TYPE_QQ)) {
            account_type = "1";
        } else if (type.equals(TYPE_SINA)) {
            account_type = "2";
        } else if (type.equals(TYPE_WX)) {
            account_type = "3";

        }
        // The refreshed token from onClick is passed as the access token. A null reply is reported
        // as a network error. On status 1, an event with an empty uid in the unbound platform's
        // slot switches that row back to the bind label.
        Net.getInstance().unBundleAccount(accessToken, uids, account_type, new Net.CallBackString() {
            @Override
            public void back(String s) {
                hideLoadingDialog();
                if (s == null) {
                    Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(s);
                    int status = JsonTools.getInt(jsonObject, "status");
                    if (status == 1) {
                        if (type.equals(TYPE_QQ)) {
                            Toast.makeText(mContext, "解绑qq成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(null, null, null, null, null, null, "", wxUid, xlUid));
                        } else if (type.equals(TYPE_SINA)) {
                            Toast.makeText(mContext, "解绑sina成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(null, null, null, null, null, null, qqUid, wxUid, ""));
                        } else if (type.equals(TYPE_WX)) {
                            Toast.makeText(mContext, "解绑微信成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(null, null, null, null, null, null, qqUid, "", xlUid));
                        }
                    } else {
                        Toast.makeText(mContext, "解绑失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Sends both token and id pairs to the WeChat bind endpoint. A null reply is a network error
     * and any status other than 1 a failure; on status 1, uids is posted in the WeChat slot with
     * the QQ and Sina uids unchanged.
     */
    private void bindWXstep2(final String uid, String access_token, final String uids, String accessToken) {
        Net.getInstance().bunDleWX(accessToken, uids, uid, access_token, new Net.CallBackString() {
            @Override
            public void back(String s) {
                hideLoadingDialog();
                if (s == null) {
                    Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(s);
                    int status = JsonTools.getInt(jsonObject, "status");
                    if (status == 1) {
                        Toast.makeText(mContext, "绑定微信成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(null, null, null, null, null, null, qqUid, uids, xlUid));
                    } else {
                        Toast.makeText(mContext, "绑定微信失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Same pattern as bindWXstep2 against the Sina endpoint, posting uids in the Sina slot on
     * status 1.
     */
    private void bindSINAstep2(final String uid, String access_token, final String uids, String accessToken) {
        Net.getInstance().bunDlSINA(accessToken, uids, uid, access_token, new Net.CallBackString() {
            @Override
            public void back(String s) {
                hideLoadingDialog();
                if (s == null) {
                    Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(s);
                    int status = JsonTools.getInt(jsonObject, "status");
                    if (status == 1) {
                        Toast.makeText(mContext, "绑定sina成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(null, null, null, null, null, null, qqUid, wxUid, uids));
                    } else {
                        Toast.makeText(mContext, "绑定sina失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Same pattern as bindWXstep2 against the QQ endpoint, which also receives an app id; on
     * status 1, uids is posted in the QQ slot.
     */
    private void bindQQstep2(final String uid, String access_token, final String uids, String accessToken, String appid) {
        Net.getInstance().bunDleQQ(accessToken, uids, uid, access_token, appid, new Net.CallBackString() {
            @Override
            public void back(String s) {
                hideLoadingDialog();
                if (s == null) {
                    Toast.makeText(mContext, "网络出错", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject = JsonTools.getJSONObject(s);
                    int status = JsonTools.getInt(jsonObject, "status");
                    if (status == 1) {
                        Toast.makeText(mContext, "绑定qq成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(null, null, null, null, null, null, uids, wxUid, xlUid));
                    } else {
                        Toast.makeText(mContext, "绑定qq失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void bindWXstep1(String msg) {
        JSONObject jsonObject = JsonTools.getJSONObject(msg);
        final String access_token = JsonTools.getString(jsonObject, "access_token");
        final String uid = JsonTools.getString(jsonObject, "openid");
        authiroizeued(TYPE_WX, uid, access_token, authroizeConfig.mSinaAppId);
    }

    private void bindQQstep1(String msg) {
        JSONObject jsonObject = JsonTools.getJSONObject(msg);
        final String access_token = JsonTools.getString(jsonObject, "access_token");
        final String uid = JsonTools.getString(jsonObject, "openid");
        authiroizeued(TYPE_QQ, uid, access_token, authroizeConfig.mQQAppId);
    }

    @Override
    public void onFail(Constants.PLANT_TYPES type, Constants.SHARE_TYPES shareTypes, int errcode, String errmsg) {
        // Closes the dialog opened in onClick and shows the platform's error message; no uid
        // changes, so the labels stay as they were.
        hideLoadingDialog();
        Toast.makeText(mContext, errmsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result to the QQ and Sina helpers so they can finish authorization
        // started from onClick; the WeChat helper is not given results here.
        super.onActivityResult(requestCode,resultCode,data);
        IApplication.getInstance().getQQUtils().onActivityResult(requestCode, resultCode, data);
        IApplication.getInstance().getSinaUtils().onActivityResult(requestCode,resultCode,data);
    }
}
