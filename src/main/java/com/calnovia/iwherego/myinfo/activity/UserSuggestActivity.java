/*
 * Checks that the suggestion text is not empty and shows a loading dialog. It then sends the user
 * id, the text and the trimmed contact through Net.feedback. The callback hides the dialog and
 * uses the reply's server_status to decide between closing the screen and showing the server_error
 * text.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;

import org.json.JSONObject;

/**
 * Feedback form of the settings: the text (and an optional contact) goes to the server; the
 * screen closes once the server took it.
 */
public class UserSuggestActivity extends BaseActivity {

    private EditText etContent;
    private EditText etContact;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_suggest);
        ((TextView) findViewById(R.id.tvTitle)).setText("意见反馈");
        etContent = (EditText) findViewById(R.id.et_suggest);
        etContact = (EditText) findViewById(R.id.et_contact);
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        String content = etContent.getText().toString().trim();
        // Only the content is required; an empty contact is sent as an empty string.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入您的意见");
            return;
        }
        // The dialog is hidden at the start of the callback, so it closes on every reply path,
        // including a null result.
        showLoadingDialog();
        Net.getInstance().feedback(IApplication.getInstance().getUserId_2(), content,
                etContact.getText().toString().trim(), new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        hideLoadingDialog();
                        // A null result is treated as a network failure, and the form stays open
                        // for another try.
                        if (result == null) {
                            showToast("网络错误");
                            return;
                        }
                        JSONObject root = JsonTools.getJSONObject(result);
                        // Only a status of 200 counts as accepted. Any other status keeps the form
                        // open and shows the server's message.
                        if (JsonTools.getInt(root, "server_status") == 200) {
                            showToast("提交成功，感谢您的反馈");
                            finish();
                        } else {
                            showToast(JsonTools.getString(root, "server_error"));
                        }
                    }
                });
    }
}
