/*
 * Drives the guide-role workflow for a team member. A dialog of four role checkboxes is inflated,
 * and the checked boxes become a list of the integers 1 to 4. That list is either sent to the
 * target user as an invitation message, pushed as a permission edit, or dropped in favour of
 * removing the role. The older setGuide reads the shared static mode flag to choose between adding
 * and editing, and reports results by toast; setGuide_v2 and the listener-based overloads ignore
 * that flag and report through callbacks while a loading dialog is shown. All server calls go
 * through the Net singleton with the sender id from IApplication, and every result handler here
 * treats a state field of 1 as success.
 */
package com.calnovia.iwherego.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Toast;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers; its one piece of state is the mode flag below, shared by every caller
 * in the process.
 */
public class SetGuideUtils {
    // 用来表示添加或者编辑导游
    // 为1表示添加导游
    // 为2表示编辑导游
    public static int ADD_OR_EDIT_GUIDE = 1;

    /**
     * Call this before setGuide to pick the mode. The value persists until it is set again, so a
     * caller that relies on add mode should set 1 explicitly rather than assume the initial value.
     */
    public static void setAddorEditstatus(int status) {
        ADD_OR_EDIT_GUIDE = status;
    }

    /**
     * 设置导游的方法
     *
     * @param activity    上下文
     * @param userId      用户ID
     * @param teamNum     组队号
     * @param senderName  发送信息人的名字
     * @param teamName    组队的名字
     */
    public static void setGuide(final Activity activity, final String userId, final String teamNum, final String senderName, final String teamName) {
        // A fresh view and dialog are built on each call, and the anonymous listeners below
        // capture these final locals, so each dialog keeps its own checkbox state.
        final View showView = View.inflate(activity, R.layout.view_setguide, null);
        final ShowOnBottomDialog roleManageDialog = new ShowOnBottomDialog(activity);
        roleManageDialog.setShowView(showView);
        roleManageDialog.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        final CheckedTextView role0 = (CheckedTextView) showView.findViewById(R.id.avatar_role0);
        final CheckedTextView role1 = (CheckedTextView) showView.findViewById(R.id.avatar_role1);
        final CheckedTextView role2 = (CheckedTextView) showView.findViewById(R.id.avatar_role2);
        final CheckedTextView role3 = (CheckedTextView) showView.findViewById(R.id.avatar_role3);

        // 默认四个都是为选中状态
        role0.setChecked(true);
        role1.setChecked(true);
        role2.setChecked(true);
        role3.setChecked(true);
        // 取消导游选项
        final CheckedTextView role4 = (CheckedTextView) showView.findViewById(R.id.avatar_role4);
        // The unset option is hidden in both modes, so the user cannot toggle it and its checked
        // state is whatever the layout gives it.
        if (ADD_OR_EDIT_GUIDE == 1) {
            role4.setVisibility(View.GONE);
        } else {
            // 编辑导游时也隐藏取消导游选项
            role4.setVisibility(View.GONE);
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button dismisses the dialog first, so the cancel case needs no code of its
                // own.
                roleManageDialog.dismiss();
                switch (v.getId()) {
                    case R.id.commit:
                        // Roles are collected in the fixed order of the boxes, so checking role0
                        // and role2 gives [1, 3]; with none checked an empty list is still sent.
                        List<Integer> roles = new ArrayList<>();
                        if (role0.isChecked()) {
                            roles.add(1);
                        }
                        if (role1.isChecked()) {
                            roles.add(2);
                        }
                        if (role2.isChecked()) {
                            roles.add(3);
                        }
                        if (role3.isChecked()) {
                            roles.add(4);
                        }
                        // The shared flag is re-read at commit time rather than taken from the
                        // value seen when the dialog opened.
                        if (ADD_OR_EDIT_GUIDE == 1) {
                            setUserTeamRole(activity, userId, roles, teamNum, senderName, teamName);
                        } else {
                            // Reached only outside add mode. An unchecked role4 keeps the guide
                            // and rewrites the role list; a checked one removes the guide role and
                            // ignores the four role boxes.
                            if (!role4.isChecked()) {
                                editUserTeamRole(activity, userId, roles, teamNum);
                            } else {
                                // 清除导游数据
                                unSetGuide(activity, userId);
                                roleManageDialog.dismiss();
                            }
                        }
                        break;
                    case R.id.cancle:

                        break;
                }
            }
        };
        showView.findViewById(R.id.cancle).setOnClickListener(click);
        showView.findViewById(R.id.commit).setOnClickListener(click);
        // Clicks toggle the checked state by hand, and each box flips only itself, so any
        // combination of the four can be chosen.
        View.OnClickListener roleClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.avatar_role0:
                        role0.setChecked(role0.isChecked() ? false : true);
                        break;
                    case R.id.avatar_role1:
                        role1.setChecked(role1.isChecked() ? false : true);
                        break;
                    case R.id.avatar_role2:
                        role2.setChecked(role2.isChecked() ? false : true);
                        break;
                    case R.id.avatar_role3:
                        role3.setChecked(role3.isChecked() ? false : true);
                        break;
                    case R.id.avatar_role4:
                        role4.setChecked(role4.isChecked() ? false : true);
                        break;
                }
            }
        };
        role0.setOnClickListener(roleClick);
        role1.setOnClickListener(roleClick);
        role2.setOnClickListener(roleClick);
        role3.setOnClickListener(roleClick);
        role4.setOnClickListener(roleClick);
        // Edit mode starts from a blank set and shows the dialog only after the permission lookup
        // answers, so the boxes reflect the server's list instead of the all-checked default.
        if (ADD_OR_EDIT_GUIDE == 2) {
            // 编辑导游获取导游的角色
            role0.setChecked(false);
            role1.setChecked(false);
            role2.setChecked(false);
            role3.setChecked(false);

            // 获取用户的权限
            Net.getInstance().getUserPermission(IApplication.getInstance().getTeamNum(), userId, new Net.CallBackString() {
                @Override
                public void back(String result) {
                    JSONObject json = JsonTools.getJSONObject(result);
                    // The lookup uses the team number from IApplication, not the teamNum argument.
                    // Boxes are checked only when server_status is 200; otherwise all four stay
                    // unchecked, and the dialog is still shown below.
                    if (200 == JsonTools.getInt(json, "server_status")) {
                        // 成功
                        JSONArray permiArray = JsonTools.getJSONArray(json, "permissions");
                        // Each entry from 1 to 4 checks its matching box, in any order and with
                        // duplicates harmless. Other values, 5 included, change nothing, and an
                        // entry that cannot be read as an int is logged and skipped.
                        for (int i = 0; i < permiArray.length(); i++) {
                            try {
                                if (permiArray.getInt(i) == 1) {
                                    role0.setChecked(true);
                                } else if (permiArray.getInt(i) == 2) {
                                    role1.setChecked(true);
                                } else if (permiArray.getInt(i) == 3) {
                                    role2.setChecked(true);
                                } else if (permiArray.getInt(i) == 4) {
                                    role3.setChecked(true);
                                } else if (permiArray.getInt(i) == 5) {
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    roleManageDialog.show();
                }
            });
        } else {
            // Add mode shows the dialog at once, with all four boxes checked.
            roleManageDialog.show();
        }
    }

    /**
     * 设置导游权限
     * 网络请求
     * 成功则显示设置成功
     * 失败则显示设置失败
     *
     * @param activity
     * @param toUserId  要设置的用户ID
     * @param roles
     * @param teamNum
     * @param senderName
     * @param teamName
     */
    public static void setUserTeamRole(final Activity activity, final String toUserId, List<Integer> roles, String teamNum,
                                       String senderName, String teamName) {

        // The role is not assigned here. An invitation message goes to the single target user,
        // carrying the team number, the sender nickname, the role label, the permission list and
        // the sender id as a JSON payload.
        List<String> toUserIds = new ArrayList<>();
        toUserIds.add(toUserId);
        final JSONObject msg = new JSONObject();
        // A JSONException is only logged, and the message is still sent with whatever fields were
        // put before the failure.
        try {
            msg.put("teamNum", teamNum);
            msg.put("nickName", senderName);
            msg.put("role", "导游");
            // The list becomes a JSON array, so roles [1, 3] travel as [1,3] inside the payload
            // string.
            msg.put("permissions", new JSONArray(roles));
            msg.put("userId", IApplication.getInstance().getUserId_2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Net.getInstance().sendMsgToUsers(
                IApplication.getInstance().getUserId_2(),
                toUserIds,
                senderName + "向您邀请一起成为导游",
                senderName + "向您发送了一条添加为导游申请，点击同意与他一起成为导游。",
                "0",
                "50001",
                msg.toString(),
                new Net.CallBackString() {

                    @Override
                    public void back(String result) {

                        JSONObject json = JsonTools.getJSONObject(result);
                        // Success means the server accepted the message (state 1). The toast
                        // appears only when the activity is a BaseActivity, so other activities
                        // get no feedback either way.
                        if (1 == JsonTools.getInt(json, "state")) {
                            if(activity instanceof BaseActivity) {
                                ((BaseActivity) activity).showToast("操作成功");
                            }
                        } else {
                            if(activity instanceof BaseActivity) {
                                ((BaseActivity) activity).showToast("操作失败");
                            }
                        }

                    }
                });
    }

    /**
     * 编辑导游权限的方法
     * 网路请求
     * 成功则显示编辑成功
     * 失败则显示编辑失败
     *
     * @param toUserId
     * @param roles
     * @param activity
     * @param teamNum
     */
    public static void editUserTeamRole(final Activity activity, String toUserId, List<Integer> roles, String teamNum) {
        // The permissions are sent as JSON array text; for example, roles [2, 4] become the string
        // "[2,4]".
        JSONArray jsonArray = new JSONArray(roles);
        String perms = jsonArray.toString();
        Net.getInstance().editGuiderPermission(teamNum, IApplication.getInstance().getUserId_2(), toUserId, perms, new Net.CallBackString() {
            @Override
            public void back(String result) {
                // A null result is reported as a network failure and returned before parsing. This
                // method uses a plain Toast, so it gives feedback for any Activity, not only a
                // BaseActivity.
                if (result == null) {
                    Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject object = JsonTools.getJSONObject(result);
                if (JsonTools.getInt(object, "state") == 1) {
                    Toast.makeText(activity, "编辑导游权限成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "编辑导游权限失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 开启定位
     * 用来通知普通成员开启他们的定位（为了能够在地图上有小人的头像）
     *
     * @param activity 上下文
     * @param userId   要设置的用户ID
     */
    public static void notifyLocation(final Activity activity, final String userId) {
        // Uses the same message channel as the guide invitation but a different type code and an
        // empty JSON object, so the payload is the text {}.
        List<String> toUserIds = new ArrayList<>();
        toUserIds.add(userId);
        //  接下来是告诉普通成员去打开定位
        JSONObject msg = new JSONObject();
        Net.getInstance().sendMsgToUsers(
                IApplication.getInstance().getUserId_2(),
                toUserIds,
                "打开定位开关",
                "您的定位未开启，请在系统设置中打开定位开关",
                "0",
                "50002",
                msg.toString(),
                new Net.CallBackString() {

                    @Override
                    public void back(String result) {

                        JSONObject json = JsonTools.getJSONObject(result);
                        if (1 == JsonTools.getInt(json, "state")) {
                            if(activity instanceof BaseActivity) {
                                ((BaseActivity) activity).showToast("操作成功");
                            }
                        } else {
                            if(activity instanceof BaseActivity) {
                                ((BaseActivity) activity).showToast("操作失败");
                            }
                        }

                    }
                });
    }

    /**
     * 清楚该用户的权限
     *
     * @param activity
     * @param toUserId
     */
    public static void unSetGuide(final Activity activity, String toUserId) {
        // The role is removed on the team taken from IApplication, not on one passed by the
        // caller.
        Net.getInstance().removeTeamUserRole(toUserId, IApplication.getInstance().getTeamNum(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                JSONObject json = JsonTools.getJSONObject(result);
                // Feedback follows the same rule as the other toast helpers: state 1 is success,
                // and only a BaseActivity shows a toast.
                if (1 == JsonTools.getInt(json, "state")) {
                    if(activity instanceof BaseActivity) {
                        ((BaseActivity) activity).showToast("取消导游权限成功");
                    }
                } else {
                    if(activity instanceof BaseActivity) {
                        ((BaseActivity) activity).showToast("取消导游权限失败");
                    }
                }
            }
        });
    }

    /**
     *  监听 设置导游 方法事件
     */
    public interface OnSetGuideCompleted {
        /**
         * Called after the server reports state 1.
         */
        void onSuccess();
        /**
         * errMsg is the fixed failure text, followed by a colon and the server_error field when
         * that field is not empty.
         */
        void onFailed(String errMsg);
    }

    /**
     *  监听取消导游方法事件
     */
    public interface OnUnsetGuideCompleted {
        /**
         * Same contract as OnSetGuideCompleted, applied to role removal.
         */
        void onSuccess();
        void onFailed(String errMsg);
    }

    /**
     * A flag-free form of the add path. Commit always sends an invitation, ADD_OR_EDIT_GUIDE is
     * never read, and the listener is forwarded so the caller learns the outcome.
     */
    public static void setGuide_v2(final BaseActivity activity, final String userId, final String teamNum, final String senderName, OnSetGuideCompleted listener) {
        final View showView = View.inflate(activity, R.layout.view_setguide, null);
        final ShowOnBottomDialog roleManageDialog = new ShowOnBottomDialog(activity);
        roleManageDialog.setShowView(showView);
        roleManageDialog.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        final CheckedTextView role0 = (CheckedTextView) showView.findViewById(R.id.avatar_role0);
        final CheckedTextView role1 = (CheckedTextView) showView.findViewById(R.id.avatar_role1);
        final CheckedTextView role2 = (CheckedTextView) showView.findViewById(R.id.avatar_role2);
        final CheckedTextView role3 = (CheckedTextView) showView.findViewById(R.id.avatar_role3);

        // 默认四个都是为选中状态
        role0.setChecked(true);
        role1.setChecked(true);
        role2.setChecked(true);
        role3.setChecked(true);
        // 取消导游选项，此处隐藏
        final CheckedTextView role4 = (CheckedTextView) showView.findViewById(R.id.avatar_role4);
        // The unset option is hidden unconditionally here, since this dialog has no edit mode.
        role4.setVisibility(View.GONE);

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch handles only commit, so cancel just closes the dialog through this
                // dismiss.
                roleManageDialog.dismiss();
                switch (v.getId()) {
                    case R.id.commit:
                        List<Integer> roles = new ArrayList<>();
                        if (role0.isChecked()) {
                            roles.add(1);
                        }
                        if (role1.isChecked()) {
                            roles.add(2);
                        }
                        if (role2.isChecked()) {
                            roles.add(3);
                        }
                        if (role3.isChecked()) {
                            roles.add(4);
                        }
                        // The listener is passed on unchanged; it may be null, which
                        // setUserTeamRole_v2 checks before calling it.
                        setUserTeamRole_v2(activity, userId, roles, teamNum, senderName, listener);
                        break;
                }
            }
        };
        showView.findViewById(R.id.cancle).setOnClickListener(click);
        showView.findViewById(R.id.commit).setOnClickListener(click);
        View.OnClickListener roleClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.avatar_role0:
                        role0.setChecked(role0.isChecked() ? false : true);
                        break;
                    case R.id.avatar_role1:
                        role1.setChecked(role1.isChecked() ? false : true);
                        break;
                    case R.id.avatar_role2:
                        role2.setChecked(role2.isChecked() ? false : true);
                        break;
                    case R.id.avatar_role3:
                        role3.setChecked(role3.isChecked() ? false : true);
                        break;
                    case R.id.avatar_role4:
                        role4.setChecked(role4.isChecked() ? false : true);
                        break;
                }
            }
        };
        role0.setOnClickListener(roleClick);
        role1.setOnClickListener(roleClick);
        role2.setOnClickListener(roleClick);
        role3.setOnClickListener(roleClick);
        role4.setOnClickListener(roleClick);

        // Shown immediately; this version makes no permission lookup.
        roleManageDialog.show();

    }

    /**
     * 设置组队云的某用户的权限角色
     * @param activity
     * @param toUserId
     * @param roles
     * @param teamNum
     * @param senderName
     * @param listener
     */
    public static void setUserTeamRole_v2(final BaseActivity activity, final String toUserId, List<Integer> roles, String teamNum, String senderName, OnSetGuideCompleted listener) {

        // The loading dialog is shown before the request and hidden first thing in the callback,
        // so it closes on success and failure alike.
        activity.showLoadingDialog();

        List<String> toUserIds = new ArrayList<>();
        toUserIds.add(toUserId);
        final JSONObject msg = new JSONObject();
        try {
            msg.put("teamNum", teamNum);
            msg.put("nickName", senderName);
            msg.put("role", "导游");
            msg.put("permissions", new JSONArray(roles));
            msg.put("userId", IApplication.getInstance().getUserId_2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Net.getInstance().sendMsgToUsers(
                IApplication.getInstance().getUserId_2(),
                toUserIds,
                senderName + "向您邀请一起成为导游",
                senderName + "向您发送了一条添加为导游申请，点击同意与他一起成为导游。",
                "0",
                "50001",
                msg.toString(),
                new Net.CallBackString() {

                    @Override
                    public void back(String result) {

                        activity.hideLoadingDialog();

                        JSONObject json = JsonTools.getJSONObject(result);
                        if (1 == JsonTools.getInt(json, "state")) {
                            LogUtils.i("setUserTeamRole:设置导游权限成功");
                            if(listener != null) {
                                listener.onSuccess();
                            }

                        } else {

                            // Example: a server_error of "full" yields 设置导游权限失败:full. An empty
                            // field, or null, since TextUtils.isEmpty covers both, leaves the
                            // fixed text alone.
                            String errMsg = "设置导游权限失败";
                            String server_error = JsonTools.getString(json, "server_error");
                            if(!TextUtils.isEmpty(server_error)) {
                                errMsg += ":" + server_error;
                            }

                            LogUtils.i("unSetGuide: error=" + errMsg);

                            if(listener != null) {
                                listener.onFailed(errMsg);
                            }
                        }

                    }
                });
    }


    /**
     * 取消导游身份
     * @param activity
     * @param toUserId
     * @param listener
     */
    public static void unSetGuide(final BaseActivity activity, String toUserId,  OnUnsetGuideCompleted listener) {

        // Brackets the request with the same loading dialog as setUserTeamRole_v2. This overload
        // differs from the toast-based unSetGuide by taking a BaseActivity and a listener.
        activity.showLoadingDialog();

        Net.getInstance().removeTeamUserRole(toUserId, IApplication.getInstance().getTeamNum(), new Net.CallBackString() {
            @Override
            public void back(String result) {

                activity.hideLoadingDialog();

                // The raw response is logged before parsing, so a failed removal can be inspected
                // from the log.
                LogUtils.i("unSetGuide: result=" + result);

                JSONObject json = JsonTools.getJSONObject(result);
                if (1 == JsonTools.getInt(json, "state")) {

                    LogUtils.i("unSetGuide:取消导游权限成功");

                    if(listener != null) {
                        listener.onSuccess();
                    }

                } else {

                    // String.format with no arguments returns the text unchanged; the server_error
                    // suffix is appended the same way as in setUserTeamRole_v2.
                    String errMsg = String.format("取消导游权限失败");
                    String server_error = JsonTools.getString(json, "server_error");
                    if(!TextUtils.isEmpty(server_error)) {
                        errMsg += ":" + server_error;
                    }

                    LogUtils.i("unSetGuide: error=" + errMsg);

                    if(listener != null) {
                        listener.onFailed(errMsg);
                    }
                }
            }
        });
    }
}
