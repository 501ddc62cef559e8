/*
 * Screen for editing the remark shown for one member. A caller opens it through one of the start
 * helpers, which put the current remark and the member's user id into the intent and use request
 * code 17. initViews reads those extras back, fills the edit box and keeps the user id. The
 * title-bar right button calls submit, which sends IApplication.getUserId_2(), the member id and
 * the new remark to Net.setRemarkRole. If the reply's state is 1, the remark goes back to the
 * caller under KEY_NEW_REMARK with RESULT_OK and the screen closes; otherwise a toast shows and
 * the screen stays open.
 */
package com.calnovia.iwherego.view.avatarclick;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.bean.BaseObj;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.ObjectCallback;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;

public class RemarkEditActivity extends BaseActivity {

    @BindView(R.id.llBack)
    View llback;
    @BindView(R.id.tvTitle)
    TextView title;
    @BindView(R.id.tv_TitleRight)
    TextView titleRight;
    @BindView(R.id.remarkEdit)
    EditText editRemark;

    /**
     * Id of the member whose remark is being edited, taken from the launching intent; it is the
     * second argument to setRemarkRole.
     */
    private String userId;

    private static final String KEY_ORIGIN_REMARK = "remark";
    private static final String KEY_USER_ID = "userId";
    public static final String KEY_NEW_REMARK = "newRemark";

    /**
     * Starting through the fragment sends the result to that fragment rather than its activity.
     * All three helpers use request code 17, so callers match on that value.
     */
    static void start(Fragment fragment, TeamMemberListBean.DataBean dataBean) {
        Intent intent = new Intent(fragment.getContext(), RemarkEditActivity.class);
        intent.putExtra(KEY_ORIGIN_REMARK, dataBean.getRemark());
        intent.putExtra(KEY_USER_ID, dataBean.getUserId());
        fragment.startActivityForResult(intent, 17);
    }

    static void start(Activity activity, TeamMemberListBean.DataBean dataBean) {
        Intent intent = new Intent(activity, RemarkEditActivity.class);
        intent.putExtra(KEY_ORIGIN_REMARK, dataBean.getRemark());
        intent.putExtra(KEY_USER_ID, dataBean.getUserId());
        activity.startActivityForResult(intent, 17);
    }
    
    public static void start(Activity activity, String userId, String remark) {
        Intent intent = new Intent(activity, RemarkEditActivity.class);
        intent.putExtra(KEY_ORIGIN_REMARK, remark);
        intent.putExtra(KEY_USER_ID, userId);
        activity.startActivityForResult(intent, 17);
    }
    
    @Override
    protected void initVariables() {
        setContentView(R.layout.activity_remarkedit);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        title.setText("设置备注");
        titleRight.setText("确定");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setTextColor(getResources().getColor(R.color.color_333));
        // The back arrow is hidden, so the screen is left through tvCancel, which calls
        // onBackPressed, or by a successful submit.
        llback.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        // A missing extra gives null here, and setText(null) leaves the box empty.
        String originRemark = intent.getStringExtra(KEY_ORIGIN_REMARK);
        editRemark.setText(originRemark);
        userId = intent.getStringExtra(KEY_USER_ID);
    }

    @Override
    protected void loadData() {
        
    }

    @OnClick({R.id.clearInput, R.id.tvCancel, R.id.tv_TitleRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearInput:
                editRemark.setText("");
                break;
            case R.id.tvCancel:
                onBackPressed();
                break;
            case R.id.tv_TitleRight:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The value is final so the callback can return exactly the text that was submitted, even
        // if the box changes while the request runs.
        final String remark = editRemark.getText().toString();
        // An empty remark is rejected before any request is sent, so this screen cannot clear a
        // remark to empty.
        if (TextUtils.isEmpty(remark)) {
            showToast("请输入备注");
            return;
        }
        Net.getInstance().setRemarkRole(IApplication.getInstance().getUserId_2(),
                userId,
                remark,
                new ObjectCallback<RemarkStates>(RemarkStates.class) {
            @Override
            protected void onError(String status, String info) {
                // On error the screen stays open and shows the server's info text, so the user can
                // retry.
                showToast(info);
            }

            @Override
            protected void onSuccess(@NonNull RemarkStates remarkStates) {
                if (submitSuccess(remarkStates)) {
                    Intent data = new Intent();
                    data.putExtra(KEY_NEW_REMARK, remark);
                    // The result must be set before finish() for the caller's onActivityResult to
                    // receive it.
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    showToast("修改备注失败");
                }
            }
        });
    }

    private boolean submitSuccess(@NonNull RemarkStates remarkStates) {
        // Only state 1 counts as success; for example, a reply with state 0 leads to the "修改备注失败"
        // toast.
        return remarkStates.state == 1;
    }

    /**
     * Response type that ObjectCallback builds from the class passed to it; submitSuccess reads
     * only its state field.
     */
    public static class RemarkStates extends BaseObj<Integer> {
        public int state;
    }
}
