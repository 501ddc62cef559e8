package com.calnovia.iwherego.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.ryim.WTPushMessage;

import org.json.JSONObject;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Message dialogs of the app, centred on the screen. A click on any of their buttons closes the
 * dialog and then reaches the caller's listener with the button's view.
 */
public class RyMessageHandler {

    /**
     * Shows a title, a message and up to two buttons: cancelText on R.id.cancle and sureText on
     * R.id.sure. An empty text hides its title, message or button.
     */
    public static ShowOnBottomDialog showDialog(Activity activity, String cancelText, String sureText,
                                                String title, String content, View.OnClickListener listener) {
        // Listeners are attached before the texts are set. A button hidden by an empty text keeps
        // its listener but cannot be clicked.
        ShowOnBottomDialog dialog = buildDialog(activity, R.layout.dialog_ry_message, listener,
                R.id.cancle, R.id.sure);
        View view = dialog.getShowView();
        setTextOrHide(view, R.id.tv_title, title);
        setTextOrHide(view, R.id.tv_content, content);
        setTextOrHide(view, R.id.cancle, cancelText);
        setTextOrHide(view, R.id.sure, sureText);
        // The dialog is returned even when the activity is already destroyed and nothing was
        // shown.
        showIfAlive(activity, dialog);
        return dialog;
    }

    /**
     * Like showDialog with the buttons R.id.left (leftText) and R.id.right (rightText).
     */
    public static ShowOnBottomDialog showBtnsDialog(Activity activity, String leftText, String rightText,
                                                    String title, String content, View.OnClickListener listener) {
        ShowOnBottomDialog dialog = buildDialog(activity, R.layout.dialog_ry_btns, listener,
                R.id.left, R.id.right);
        View view = dialog.getShowView();
        setTextOrHide(view, R.id.tv_title, title);
        setTextOrHide(view, R.id.tv_content, content);
        setTextOrHide(view, R.id.left, leftText);
        setTextOrHide(view, R.id.right, rightText);
        showIfAlive(activity, dialog);
        return dialog;
    }

    /**
     * The new-version dialog with the update notes and the buttons R.id.tv_go_update and
     * R.id.tv_after_say. It is returned unshown so the caller can make it uncancelable first.
     *
     * @param status the server's update status: "3" a required update, "2" an optional one
     */
    public static ShowOnBottomDialog showAppUpdateDailog(Activity activity, View.OnClickListener listener,
                                                         String updateInfo, String status) {
        // Unlike the other dialogs, this one is not shown here. The caller must call show().
        ShowOnBottomDialog dialog = buildDialog(activity, R.layout.dialog_app_update, listener,
                R.id.tv_go_update, R.id.tv_after_say);
        View view = dialog.getShowView();
        TextView info = (TextView) view.findViewById(R.id.tv_update_info);
        info.setText(updateInfo == null ? "" : updateInfo);
        TextView later = (TextView) view.findViewById(R.id.tv_after_say);
        // Only "3" gives the exit label. "2", null and any other value give the "以后再说" label.
        later.setText("3".equals(status) ? "退出" : "以后再说");
        return dialog;
    }

    /**
     * Shows a push message of the IM layer (JSON with "title" and "text") to the user in the
     * activity as a message dialog with one button.
     */
    public static ShowOnBottomDialog handlerMessage(WTPushMessage message, BaseActivity activity) {
        // The message text is parsed as JSON. Only R.id.cancle shows, labelled "知道了"; the empty
        // sure text hides R.id.sure. With a null listener, a click only closes the dialog.
        JSONObject data = JsonTools.getJSONObject(message.getMsg());
        return showDialog(activity, "知道了", "", JsonTools.getString(data, "title"),
                JsonTools.getString(data, "text"), null);
    }

    /**
     * Every id must exist in the layout, or setOnClickListener throws on the null view.
     */
    private static ShowOnBottomDialog buildDialog(Activity activity, int layout,
                                                  final View.OnClickListener listener, int... buttonIds) {
        final ShowOnBottomDialog dialog = new ShowOnBottomDialog(activity);
        dialog.setShowViewCenter(layout);
        dialog.setGravity(Gravity.CENTER);
        View view = dialog.getShowView();
        for (int id : buttonIds) {
            View button = view.findViewById(id);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener can open
                    // another dialog without stacking it on this one.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * Deletes the chat of the team (its group conversation) after the user left it or it was
     * disbanded.
     */
    public static void deleteTeamMessage(String teamNum) {
        // The messages are cleared first, then the conversation leaves the list. The null
        // callbacks mean neither result is reported.
        RongIMClient.getInstance().clearMessages(Conversation.ConversationType.GROUP, teamNum, null);
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.GROUP, teamNum, null);
    }

    /**
     * Null or "" gives GONE, so the view takes no space. VISIBLE is set again so that the text
     * shows even if the view was hidden before.
     */
    private static void setTextOrHide(View root, int id, String text) {
        TextView view = (TextView) root.findViewById(id);
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private static void showIfAlive(Activity activity, ShowOnBottomDialog dialog) {
        // Showing a dialog on a finished or destroyed activity fails when the window is added, so
        // in that case it is skipped.
        if (!ParamChecker.isActivityDestroyed(activity)) {
            dialog.show();
        }
    }
}
