/*
 * Joins a tour team in two steps. A team number reaches lookUp from the hidden edit field, the
 * launch Uri or a scan result. lookUp fetches the team and, on server status 200, swaps the input
 * panel for the team's name and number. The submit button then passes the number shown in teamNum
 * to join. A success or already-member answer saves that number on the application and closes
 * every screen except home.
 */
package com.calnovia.iwherego.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.ActivityManager;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.ObjectCallback;
import com.calnovia.iwherego.team.bean.TeamInfoBean;
import com.jalsazo.smartglasses.zxing.CaptureActivity;

import org.json.JSONObject;

/**
 * Joins a tour team by its six-digit number: typed in, taken from the launching Uri (its last six
 * characters) or read from a scanned code. The team is looked up first and shown; the user then
 * confirms. The family team's twin is AddFamilyTeamActivity.
 */
public class AddTeamActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult.
     */
    private static final int REQUEST_SCAN = 2;
    /** The server's status for a user who is already in the team. */
    private static final int ALREADY_IN_TEAM = 500100005;

    private View tvAddTeamErr;
    private View mainAdd;
    private View infoLayout;
    private EditText etAddTeam;
    /**
     * The six boxes that display etAddTeam's text one character each, index 0 first.
     */
    private TextView[] etAddTeams;
    private TextView teamName;
    private TextView teamNum;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_team);
        TextView title = (TextView) findViewById(R.id.tvTitle);
        title.setText("加入团");
        findViewById(R.id.llBack).setOnClickListener(this);
        findViewById(R.id.llAddTeamInputToScanIcon).setOnClickListener(this);
        findViewById(R.id.addSubmit).setOnClickListener(this);
        tvAddTeamErr = findViewById(R.id.tvAddTeamErr);
        mainAdd = findViewById(R.id.mainAdd);
        infoLayout = findViewById(R.id.infoLayout);
        teamName = (TextView) findViewById(R.id.teamName);
        teamNum = (TextView) findViewById(R.id.teamNum);
        etAddTeam = (EditText) findViewById(R.id.etAddTeam);
        etAddTeams = new TextView[]{(TextView) findViewById(R.id.etAddTeam1), (TextView) findViewById(R.id.etAddTeam2),
                (TextView) findViewById(R.id.etAddTeam3), (TextView) findViewById(R.id.etAddTeam4),
                (TextView) findViewById(R.id.etAddTeam5), (TextView) findViewById(R.id.etAddTeam6)};
        etAddTeam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // For "123", boxes 0 to 2 show 1, 2 and 3 and boxes 3 to 5 are cleared; characters
                // past the sixth are not shown.
                for (int i = 0; i < 6; i++) {
                    etAddTeams[i].setText(i < str.length() ? String.valueOf(str.charAt(i)) : "");
                }
                // A lookup fires each time the text reaches exactly six characters, so deleting
                // one and retyping it repeats the request.
                if (str.length() == 6) {
                    lookUp(str);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            // A Uri ending in 123456 gives 123456; any other Uri leaves the screen untouched.
            String num = lastSix(uri.toString());
            if (num != null) {
                // The boxes are filled directly rather than through etAddTeam, so the text watcher
                // does not fire a second lookUp.
                for (int i = 0; i < 6; i++) {
                    etAddTeams[i].setText(String.valueOf(num.charAt(i)));
                }
                lookUp(num);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddTeamInputToScanIcon:
                Intent intent = new Intent(mContext, CaptureActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_SCAN);
                break;
            case R.id.addSubmit:
                // Joins with the number the lookup displayed, not with the typed text; if teamNum
                // is empty, join returns at once.
                join(teamNum.getText().toString());
                break;
            case R.id.llBack:
                finish();
                break;
            default:
                break;
        }
    }

    /** The last six characters when they are digits, else null. */
    private static String lastSix(String s) {
        if (s == null || s.length() < 6) return null;
        String num = s.substring(s.length() - 6);
        // The whole six-character tail must be digits: "x123456" gives 123456, while "abc12345"
        // has the tail c12345 and gives null.
        return num.matches("\\d{6}") ? num : null;
    }

    /** Shows the team of the number, or asks for a right number. */
    private void lookUp(String num) {
        // Hides the error from an earlier failed join before the new request.
        tvAddTeamErr.setVisibility(View.GONE);
        showLoadingDialog();
        Net.getInstance().getTeamInfo(num, new ObjectCallback<TeamInfoBean>(TeamInfoBean.class) {
            @Override
            protected void onError(String code, String msg) {
                hideLoadingDialog();
                // A transport error leaves the input panel in place.
                showToast(R.string.no_net_connect);
            }

            @Override
            protected void onSuccess(@NonNull TeamInfoBean bean) {
                hideLoadingDialog();
                // Only status 200 switches panels; any other status keeps the input panel and
                // shows a toast.
                if (bean.getServer_status() == 200) {
                    mainAdd.setVisibility(View.GONE);
                    infoLayout.setVisibility(View.VISIBLE);
                    teamName.setText(bean.getTeamName());
                    // This text is what the submit button later sends to join.
                    teamNum.setText(bean.getTeamNum());
                } else {
                    showToast("请输入正确的团号或扫描正确的二维码");
                }
            }
        });
    }

    private void join(final String num) {
        if (TextUtils.isEmpty(num)) return;
        showLoadingDialog();
        Net.getInstance().joinTeam(num, IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String json) {
                hideLoadingDialog();
                // An empty answer is treated as a network failure.
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_net_connect);
                    return;
                }
                JSONObject jobj = JsonTools.getJSONObject(json);
                int serverStatus = JsonTools.getInt(jobj, "server_status");
                // Success is status 200 with state 1, or the already-in-team status; in both cases
                // the number is saved as the user's team.
                if ((200 == serverStatus && JsonTools.getInt(jobj, "state") == 1) || ALREADY_IN_TEAM == serverStatus) {
                    IApplication.getInstance().setTeamNum(num);
                    showToast("加团成功");
                    backHome();
                } else {
                    tvAddTeamErr.setVisibility(View.VISIBLE);
                    String error = JsonTools.getString(jobj, "server_error");
                    // server_error is appended to the failure toast only when the server sent one.
                    showToast(TextUtils.isEmpty(error) ? "加团失败" : "加团失败," + error);
                }
            }
        });
    }

    /** Closes every screen above the home screen. */
    private void backHome() {
        for (Activity activity : ActivityManager.getInstance().getActivityList()) {
            // Activities are matched by class name, so every HomeActivity instance stays open;
            // this screen is finished afterwards in any case.
            if (!activity.getClass().getName().equals(HomeActivity.class.getName())) {
                activity.finish();
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed scan is handled; a cancelled scan changes nothing.
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK) {
            // The scanned text arrives in the "name" extra. Unlike the Uri path, the digit boxes
            // are not filled here.
            String num = lastSix(data.getStringExtra("name"));
            if (num != null) {
                lookUp(num);
            } else {
                showToast("二维码不正确");
            }
        }
    }
}
