/*
 * Drives the "my" tab of the home screen. It shows the logged-in user's name and avatar, sends
 * each row tap either to a login prompt or to the matching screen, and shows the Bluetooth
 * connection state. When the view is created it binds views, registers with EventBus, then calls
 * initView. initView either shows the login button or paints cached user JSON and then refreshes
 * it from the server. dealUserInfo and setViewContent fill the profile string fields, which are
 * later passed to the profile screen. Login and settings are started for a result, and
 * onActivityResult reloads or resets the header from that result.
 */
package com.calnovia.iwherego.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.fragment.BaseFragment;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.login.LoginActivity2;
import com.calnovia.iwherego.myinfo.activity.BlueTeethActivity;
import com.calnovia.iwherego.myinfo.activity.MyOrderActivity;
import com.calnovia.iwherego.myinfo.activity.UserInfoActivity;
import com.calnovia.iwherego.myinfo.activity.UserNotifyActivity;
import com.calnovia.iwherego.myinfo.activity.UserSettingActivity;
import com.calnovia.iwherego.myinfo.been.UserInfoBean;
import com.calnovia.iwherego.myinfo.been.event.EventUserInfoBean;
import com.calnovia.iwherego.myinfo.shouyi.activity.EarningListActivity;
import com.calnovia.iwherego.myinfo.views.SettingView;
import com.calnovia.iwherego.utils.CacheUtil;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.PermissionUtil;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.iwherego.view.CircleTransform;
import com.calnovia.libumengbase.UmengTJUtils;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyMainFragment extends BaseFragment {
    /**
     * Request code for the login screen, used both by a direct tap and by the login dialog. A
     * RESULT_OK coming back under this code re-runs initView.
     */
    private static final int LOGIN_REQUE = 123;

    /**
     * Request code for the settings screen. A RESULT_OK coming back under it is treated as a
     * logout, and only the header views are reset.
     */
    private static final int SETTING_GO = 1234;
    @BindView(R.id.tv_personnal_page)
    TextView tvPersonnalPage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.iv_head_icon)
    ImageView ivHeadIcon;
    @BindView(R.id.rl_personnal_page)
    RelativeLayout rlPersonnalPage;
    @BindView(R.id.my_jiangjie)
    SettingView myJiangjie;
    @BindView(R.id.set_my_earnings)
    SettingView setMyEarnings;
    @BindView(R.id.set_order)
    SettingView setOrder;
    @BindView(R.id.set_blueteeth)
    SettingView setBlueteeth;
    @BindView(R.id.set_notify)
    SettingView setNotify;
    @BindView(R.id.set_set)
    SettingView setSet;
    @BindView(R.id.set_quit)
    SettingView setQuit;
    @BindView(R.id.bt_login)
    Button btLogin;
    private Unbinder bind;
    /**
     * Profile values start empty. setViewContent overwrites the five text values only with
     * non-empty input, and dealUserInfo blanks them first so each server load starts fresh.
     */
    private String userName = "";
    private String userImgUrl = "";
    private String userPhone = "";
    private String userBirth = "";
    private String realName = "";
    private String qqUid = "";
    private String wxUid = "";
    private String xlUid = "";
    /**
     * Set true when the user-info result string is empty, and reset to false each time initView
     * takes the logged-in branch.
     */
    private boolean isNoNet;
    /**
     * Created lazily on the first disconnect prompt and reused afterwards.
     */
    private ShowOnBottomDialog showDisDialog;
    /**
     * Prompt text chosen by setTitle just before showGoLoginDialog builds its dialog.
     */
    private String title = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_main, null);
        bind = ButterKnife.bind(this, view);
        // Registration here is paired with unregistration in onDestroyView, so a recreated view
        // does not register the same subscriber twice. EventBus rejects a second registration of
        // the same object.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {
        // Logged-out test. Only this check handles a null user id; the click handlers and onResume
        // call isEmpty() directly, so they assume the id is non-null.
        if (IApplication.getInstance().getUserId_2() == null || IApplication.getInstance().getUserId_2().equals("")) {
            btLogin.setVisibility(View.VISIBLE);
        } else {
            isNoNet = false;
            // Cached JSON is painted first so the header fills at once. getUserInfo then replaces
            // it when the server answers.
            dealUserInfo(CacheUtil.getCacheUserInfo());
            getUserInfo();
            btLogin.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rl_personnal_page, R.id.set_my_earnings, R.id.set_order, R.id.my_jiangjie, R.id.set_notify, R.id.set_blueteeth, R.id.set_set, R.id.set_quit, R.id.bt_login})
    public void onViewClicked(View view) {

        // Rows that need an account check for an empty user id. my_jiangjie opens login directly,
        // while the other guarded rows show a confirm dialog whose type code (21 to 25) picks the
        // prompt text. bt_login and set_notify skip the login check.
        switch (view.getId()) {
            case R.id.bt_login:
                Intent intent1 = new Intent(getContext(), LoginActivity2.class);
                startActivityForResult(intent1, LOGIN_REQUE);
                break;
            case R.id.my_jiangjie:
                if (IApplication.getInstance().getUserId_2().isEmpty()) {
                    UmengTJUtils.mobclickAgentOnEvent(getActivity(), "grzx_click_login");
                    intent1 = new Intent(getContext(), LoginActivity2.class);
                    startActivityForResult(intent1, LOGIN_REQUE);
                } else {
                    UmengTJUtils.mobclickAgentOnEvent(getActivity(), "grzx_click_wdjj");
                    Toast.makeText(getContext(), "暂无", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.set_notify:
                Intent intent3 = new Intent(getContext(), UserNotifyActivity.class);
                startActivity(intent3);
                break;
            case R.id.set_order:
                if (IApplication.getInstance().getUserId_2().isEmpty()) {
                    UmengTJUtils.mobclickAgentOnEvent(getActivity(), "grzx_click_login");
                    intent1 = new Intent(getContext(), LoginActivity2.class);
                    showGoLoginDialog(23, intent1);
                } else {
                    UmengTJUtils.mobclickAgentOnEvent(getActivity(), "grzx_click_wddd");
                    Intent intent2 = new Intent(getContext(), MyOrderActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.rl_personnal_page:
                if (IApplication.getInstance().getUserId_2().isEmpty()) {
                    UmengTJUtils.mobclickAgentOnEvent(getActivity(), "grzx_click_login");
                    intent1 = new Intent(getContext(), LoginActivity2.class);
                    showGoLoginDialog(21, intent1);
                } else {

                    // Forwards whatever the last setViewContent or dealUserInfo stored, which may
                    // still be the cached copy if the network reply has not arrived yet.
                    Intent intent5 = new Intent(getContext(), UserInfoActivity.class);
                    intent5.putExtra("userName", userName);
                    intent5.putExtra("userBirth", userBirth);
                    intent5.putExtra("userImgUrl", userImgUrl);
                    intent5.putExtra("userPhone", userPhone);
                    intent5.putExtra("QQ_UID", qqUid);
                    intent5.putExtra("WX_UID", wxUid);
                    intent5.putExtra("XL_UID", xlUid);
                    intent5.putExtra("realName", realName);
                    startActivity(intent5);
                }
                break;
            case R.id.set_my_earnings:
                if (IApplication.getInstance().getUserId_2().isEmpty()) {
                    UmengTJUtils.mobclickAgentOnEvent(getActivity(), "grzx_click_login");
                    intent1 = new Intent(getContext(), LoginActivity2.class);
                    showGoLoginDialog(22, intent1);
                } else {
                    UmengTJUtils.mobclickAgentOnEvent(getActivity(), "grzx_click_wdsy");
                    Intent intent = new Intent(getContext(), EarningListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.set_blueteeth:
                if (IApplication.getInstance().getUserId_2().isEmpty()) {
                    UmengTJUtils.mobclickAgentOnEvent(getActivity(), "grzx_click_login");
                    intent1 = new Intent(getContext(), LoginActivity2.class);
                    showGoLoginDialog(24, intent1);
                } else {
                    UmengTJUtils.mobclickAgentOnEvent(getActivity(), "grzx_click_bluetooth");
                    toBlueTeeth();
                }
                break;
            case R.id.set_set:
                if (IApplication.getInstance().getUserId_2().isEmpty()) {
                    UmengTJUtils.mobclickAgentOnEvent(getActivity(), "grzx_click_login");
                    intent1 = new Intent(getContext(), LoginActivity2.class);
                    showGoLoginDialog(25, intent1);
                } else {
                    UmengTJUtils.mobclickAgentOnEvent(getActivity(), "grzx_click_sz");
                    Intent intent = new Intent(getContext(), UserSettingActivity.class);
                    // Started for a result; a RESULT_OK return is handled in onActivityResult as a
                    // logged-out state.
                    startActivityForResult(intent, SETTING_GO);
                }
                break;
            default:
                break;
        }
    }

    private void toBlueTeeth() {
        // With no device connected, the user goes to the device screen after a permission request;
        // otherwise they are offered a disconnect.
        boolean connected = IApplication.getInstance().getBluetoothUtils().checkBluetoothConnected();
        if (!connected)
            toBlueTeethActivity();
        else
            showDisconnectDialog();
    }

    private void showDisconnectDialog() {
        // The cast assumes this fragment is hosted by HomeActivity. The listener acts only on the
        // confirm button id; the cancel id is passed to creatDialog but the listener does nothing
        // for it.
        if (showDisDialog == null)
            showDisDialog = ((HomeActivity) getActivity()).creatDialog(R.layout.item_choose_photoway, new int[]{R.id.btn_choose_camera, R.id.btn_cancle}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_choose_camera:
                            // Closes the GATT connection, then clears the row text so it matches
                            // what setBlueTeethStatue shows when disconnected.
                            IApplication.getInstance().getBluetoothUtils().closeGattConnected();
                            setBlueteeth.setRightText("");
                            ((HomeActivity) getActivity()).showToast("已断开蓝牙设备");
                            break;
                    }
                }
            }, Gravity.BOTTOM, true);

        // the photo-picker layout is reused: hide the album button and relabel the camera one
        View showView = showDisDialog.getShowView();
        // These view changes run on every call, including when the dialog is reused, so the
        // relabelled layout is always re-applied before show().
        showView.findViewById(R.id.btn_choose_ablum).setVisibility(View.GONE);
        TextView viewById = (TextView) showView.findViewById(R.id.btn_choose_camera);
        viewById.setText(getString(R.string.disconnet));
        showDisDialog.show();
    }


    private void toBlueTeethActivity() {
        // Requests the camera permission under request code 103. The device screen opens only from
        // the success callback; a denial leaves the user where they are.
        PermissionUtil.requestPermission(getActivity(), 103,
                new PermissionUtil.ReqPermisReslutCallBack() {
                    @Override
                    public void success(int requestCode, @NonNull List<String> grantPermissions) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), BlueTeethActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void fail(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                }, Permission.CAMERA);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventUserInfoBean.UserInfoBean eventUserInfo) {
        LogUtils.e("zjb-->UserCenterActivity:" + eventUserInfo.toString());
        setViewContent(eventUserInfo.name, eventUserInfo.imgLargeUrl, eventUserInfo.phone, eventUserInfo.birth, eventUserInfo.realName, eventUserInfo.qq_uid, eventUserInfo.wx_uid, eventUserInfo.xl_uid);
    }

    /**
     * Merge rules: name, url, phone, birth and realName replace stored values only when non-empty.
     * The three uids replace them whenever non-null, so an empty string clears a uid. For example,
     * name "" leaves tvName and userName unchanged, while qq_uid "" sets qqUid to "".
     */
    private void setViewContent(String name, String url, String phone, String birth, String realName, String qq_uid, String wx_uid, String xl_uid) {
        if (!TextUtils.isEmpty(name)) {
            userName = name;
            tvName.setText(name);
        }
        if (!TextUtils.isEmpty(url)) {
            userImgUrl = url;
            // Loads through the application context with a circle crop and a default-head
            // placeholder, and only when a non-empty URL arrived.
            Glide.with(IApplication.getInstance())
                    .load(url).asBitmap()
                    .transform(new BitmapTransformation[]{new CircleTransform(getContext())})
                    .placeholder(R.mipmap.default_head_icon_personnal)
                    .into(ivHeadIcon);
        }
        if (!TextUtils.isEmpty(phone)) {
            userPhone = phone;
        }
        if (!TextUtils.isEmpty(birth)) {
            userBirth = birth;
        }
        if (!TextUtils.isEmpty(realName)) {
            this.realName = realName;
        }
        if (xl_uid != null) {
            this.xlUid = xl_uid;
        }
        if (wx_uid != null) {
            this.wxUid = wx_uid;
        }
        if (qq_uid != null) {
            this.qqUid = qq_uid;
        }
    }


    private void getUserInfo() {
        // Asynchronous call. The callback caches the raw result before anything else, so the cache
        // is refreshed even if the fragment's view is already gone.
        AuthroizeTool.getInstance().getUserInfo(new AuthroizeTool.UserInfoBack() {
            @Override
            public void onUserInfoBack(String result) {
                Log.i("Info", "======================getUserInfo===" + result);
                CacheUtil.saveUserInfo(result);
                // The reply can arrive after the view is destroyed or the fragment is detached,
                // and then no views may be touched.
                if (getView() == null || getContext() == null) {
                    return;
                }
                dealUserInfo(result);
            }
        });
        // Runs right away, without waiting for the user-info reply.
        setBlueTeethStatue();
    }

    private void dealUserInfo(String result) {
        // An empty result only sets the flag; the fields and views keep their current content.
        if (TextUtils.isEmpty(result)) {
            isNoNet = true;
        } else {
            JSONObject jobj = JsonTools.getJSONObject(result);
            String status = JsonTools.getString(jobj, "server_status");
            // server_status is compared as a string, so only the exact text "200" counts as
            // success.
            if ("200".equals(status)) {
                UserInfoBean userInfoBean = JSON.parseObject(result, UserInfoBean.class);
                if (userInfoBean == null) {
                    return;
                }
                // Null uids become "" so the non-null checks in setViewContent always overwrite
                // the stored uid, clearing any uid left from an earlier load.
                if (userInfoBean.getQq_uid() == null) {
                    qqUid = "";
                } else {
                    qqUid = userInfoBean.getQq_uid();
                }
                if (userInfoBean.getWx_uid() == null) {
                    wxUid = "";
                } else {
                    wxUid = userInfoBean.getWx_uid();
                }
                if (userInfoBean.getXl_uid() == null) {
                    xlUid = "";
                } else {
                    xlUid = userInfoBean.getXl_uid();
                }

                // Blanks the text values so a field missing from this reply does not keep a value
                // from an earlier load. The TextView and avatar change only when the new value is
                // non-empty.
                userName = "";
                userImgUrl = "";
                userPhone = "";
                userBirth = "";
                realName = "";
                // Phone is passed as zone, a space, then number; for example, zone "86" and phone
                // "123" give "86 123". Because of the concatenation this argument is never empty,
                // so userPhone is always overwritten.
                setViewContent(userInfoBean.getNick_name(), userInfoBean.getAvatar_large(), (userInfoBean.getPhone_zone() + " " + userInfoBean.getPhone()), userInfoBean.getBirthday(), userInfoBean.getReal_name(), qqUid, wxUid, xlUid);
            } else {
                String error_description = JsonTools.getString(jobj, "error_description");
                if (TextUtils.isEmpty(error_description)) {
                    JsonTools.getString(jobj, "server_error");
                }
            }
            // Read from the top level of the reply whatever the status was. It is stored under the
            // key "user_birth" as birthday, "#", then user id, such as "1990-01-01#42".
            String birth = JsonTools.getString(jobj, "birthday");
            if (!TextUtils.isEmpty(birth)) {
                SPUtils.setString(getContext(), "user_birth", birth + "#" + IApplication.getInstance().getUserId_2());
            }
            LogUtils.e("birth:" + birth);
        }
    }

    private void setBlueTeethStatue() {
        // The row's right-hand text shows "已连接" only while a device is connected; otherwise it is
        // blank.
        boolean connected = IApplication.getInstance().getBluetoothUtils().checkBluetoothConnected();
        if (connected) {
            setBlueteeth.setRightText("已连接");
        } else
            setBlueteeth.setRightText("");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initView();
        setBlueTeethStatue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login sets the user id, so initView now takes the logged-in branch, hides
        // the button and loads user info.
        if (requestCode == LOGIN_REQUE && resultCode == Activity.RESULT_OK) {
            initView();
        }
        // The header is reset to its logged-out look, but the stored profile strings are left as
        // they were.
        if (requestCode == SETTING_GO && resultCode == Activity.RESULT_OK) {
            btLogin.setVisibility(View.VISIBLE);
            ivHeadIcon.setImageResource(R.mipmap.default_head_icon_personnal);
            tvName.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setBlueTeethStatue();
        // Catches a logout that happened elsewhere by resetting the header. This path never hides
        // the login button for a logged-in user.
        if (IApplication.getInstance().getUserId_2().isEmpty()) {
            btLogin.setVisibility(View.VISIBLE);
            ivHeadIcon.setImageResource(R.mipmap.default_head_icon_personnal);
            tvName.setText("");
        }

    }

    /**
     * A new dialog is built on each call. The confirm button starts login for a result, so a
     * successful login flows back through onActivityResult.
     */
    private void showGoLoginDialog(int type, final Intent intent) {
        setTitle(type);
        ShowOnBottomDialog dialog = ((BaseActivity) getActivity()).creatDialog(R.layout.item_dialog_sure, new int[]{R.id.sure, R.id.close}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.sure) {
                    startActivityForResult(intent, LOGIN_REQUE);
                }
            }
        }, Gravity.CENTER, true);
        View showView = dialog.getShowView();
        TextView tvTile = (TextView) showView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) showView.findViewById(R.id.tv_content);
        tvContent.setVisibility(View.VISIBLE);
        tvTile.setVisibility(View.VISIBLE);
        TextView sure = (TextView) showView.findViewById(R.id.sure);
        tvTile.setText(title);
        // The content view gets the same text but is hidden two lines later, so only the title is
        // visible.
        tvContent.setText(title);
        sure.setText("去登录");
        tvContent.setVisibility(View.GONE);

        dialog.show();
    }

    /**
     * Maps each guarded row's code to its prompt, from 21 for the profile page to 25 for settings.
     * Any other code leaves the previous title in place.
     */
    private void setTitle(int type) {
        switch (type) {
            case 21:
                title = "登陆后可查看个人主页";
                break;
            case 22:
                title = "为了您的账户安全，请登录后查看个人收益";
                break;
            case 23:
                title = "登陆后可查看个人订单";
                break;
            case 24:
                title = "蓝牙设备连接功能请登陆后使用";
                break;
            case 25:
                title = "请先登陆再使用设置功能";
                break;
        }
    }
}
