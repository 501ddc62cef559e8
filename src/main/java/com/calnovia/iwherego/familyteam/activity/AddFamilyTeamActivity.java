/*
 * Lets a user join a team by its six-digit number, taken from typed input, from the last six
 * characters of a launch URI, or from a scanned QR code. A full code triggers addTeam, which looks
 * the team up and swaps the entry panel for a panel of team details. The submit button then passes
 * the looked-up number and the relation text to addTeam2 to join. On success the number is stored;
 * normally a success dialog appears and, 1.5 s later, mHandler closes every page except the home
 * page. When launched with from "HF2", the scanner opens at once, success gives a toast plus a
 * join event, and backHome closes the page after a cancelled scan or a failed join.
 */
package com.calnovia.iwherego.familyteam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.ActivityManager;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.bean.event.EventBean;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.ObjectCallback;
import com.calnovia.iwherego.team.bean.TeamInfoBean;
import com.calnovia.iwherego.team.ui.AddTeamSuccDialog;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.libumengbase.UmengTJUtils;
import com.jalsazo.smartglasses.zxing.CaptureActivity;
import com.jalsazo.smartglasses.zxing.ScanIwcodeEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AddFamilyTeamActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Error line for a failed join; each new lookup in addTeam hides it again.
     */
    View tvAddTeamErr;
    /**
     * mainAdd is the code entry panel and infoLayout shows the found team; a successful lookup
     * hides the first and shows the second.
     */
    View mainAdd;
    View infoLayout;
    View otherLayout;
    private EditText etAddTeam;
    private EditText relation;
    private TextView etAddTeam1, etAddTeam2, etAddTeam3, etAddTeam4, etAddTeam5, etAddTeam6;
    private TextView teamName;
    private TextView teamNum;
    private TextView addSubmit;
    /**
     * The six digit boxes in order, so the text watcher can put character i into box i.
     */
    private TextView[] etAddTeams;
    AddTeamSuccDialog mAddTeamSuccDialog;

    /**
     * Any message, whatever its what value, finishes every activity in the ActivityManager list
     * except HomeActivity, then this one; showAddTeamSuccDialog posts it with a 1.5 s delay.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

           //回到主界面
            ActivityManager activityManager=ActivityManager.getInstance();
            for(Activity activity:activityManager.getActivityList()) {
                // Compares class names, so every HomeActivity instance in the list is kept.
                if(!activity.getClass().getName().equals(HomeActivity.class.getName())) {//不是主页
                    activity.finish();
                }
            }
            finish();

        }
    };
    /**
     * Launch source from the "from" extra; "HF2" changes the flow in initVariables, addTeam2 and
     * backHome.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initVariables() {
        mAddTeamSuccDialog = new AddTeamSuccDialog(mContext);
        from = getIntent().getStringExtra("from");
        // For "HF2" the scanner opens before the user sees the entry form; its result comes back
        // to onActivityResult with request code 2.
        if("HF2".equals(from)) {
            //启动二维码扫描
            Intent intent = new Intent(mContext, CaptureActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 2);
        }

    }

    /**
     * Callers pass the source string that later selects the "HF2" flow, or any other value for the
     * normal flow.
     */
    public static void start(Context context,String from){
        Intent intent = new Intent(context,AddFamilyTeamActivity.class);
        intent.putExtra("from",from);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_add_team_family);
        initView();

    }

    @Override
    protected void loadData() {


        // Expects the digit boxes to be bound already; for a URI ending in "/123456" the code
        // becomes "123456".
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (null != uri) {
            String str = uri.toString();
            final String mTuanHao = str.substring(str.length() - 6, str.length());
            // Non-digit endings are ignored quietly and the form stays empty.
            if (isTeamNum(mTuanHao)) {
                addTeam(mTuanHao);
                // These boxes are filled directly rather than through etAddTeam, so the text
                // watcher does not fire and no second lookup starts.
                etAddTeam1.setText("" + mTuanHao.charAt(0));
                etAddTeam2.setText("" + mTuanHao.charAt(1));
                etAddTeam3.setText("" + mTuanHao.charAt(2));
                etAddTeam4.setText("" + mTuanHao.charAt(3));
                etAddTeam5.setText("" + mTuanHao.charAt(4));
                etAddTeam6.setText("" + mTuanHao.charAt(5));
            }
        }

    }

    private void initView() {
        TextView mTitle = (TextView) findViewById(R.id.tvTitle);
        mTitle.setText("加入团");
        mTitle.setTextColor(getResources().getColor(R.color.color_333));
        findViewById(R.id.llBack).setOnClickListener(this);
        initAddTeamInput();
    }

    private void initAddTeamInput() {
        findViewById(R.id.llAddTeamInputToScanIcon).setOnClickListener(this);
        tvAddTeamErr = findViewById(R.id.tvAddTeamErr);

        mainAdd = findViewById(R.id.mainAdd);
        infoLayout = findViewById(R.id.infoLayout);
        otherLayout = findViewById(R.id.otherLayout);

        this.etAddTeam = (EditText) findViewById(R.id.etAddTeam);
        this.relation = (EditText) findViewById(R.id.relation);

        etAddTeam1 = (TextView) findViewById(R.id.etAddTeam1);
        etAddTeam2 = (TextView) findViewById(R.id.etAddTeam2);
        etAddTeam3 = (TextView) findViewById(R.id.etAddTeam3);
        etAddTeam4 = (TextView) findViewById(R.id.etAddTeam4);
        etAddTeam5 = (TextView) findViewById(R.id.etAddTeam5);
        etAddTeam6 = (TextView) findViewById(R.id.etAddTeam6);

        teamName = (TextView) findViewById(R.id.teamName);
        teamNum = (TextView) findViewById(R.id.teamNum);
        addSubmit = (TextView) findViewById(R.id.addSubmit);

        // Joins with the number shown in teamNum, which addTeam filled from the server's reply,
        // not with the raw typed text.
        addSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = teamNum.getText().toString();
                addTeam2(num);
            }
        });
        // Built before the watcher is attached because afterTextChanged indexes this array.
        etAddTeams = new TextView[]{etAddTeam1, etAddTeam2, etAddTeam3, etAddTeam4, etAddTeam5, etAddTeam6};
        etAddTeam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For "123" the boxes read 1, 2, 3 and the last three are cleared; characters past
                // the sixth are not shown.
                String str = s.toString();
                int i = 0;
                for (; i < 6; i++) {
                    if (i < str.length()) {
                        etAddTeams[i].setText(String.valueOf(str.charAt(i)));
                    } else {
                        etAddTeams[i].setText("");
                    }
                }
                // Only exactly six characters start a lookup, with no all-digit check as the URI
                // and scan paths make; at seven characters nothing fires.
                if (str.length() == 6) {//6位时进行查询
                    UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "JXT_input_TH");
                    addTeam(str);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.llAddTeamInputToScanIcon: {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 2);
                UmengTJUtils.mobclickAgentOnEvent(IApplication.getInstance(), "JXT_click_SM");
            }
            break;
            case R.id.llBack: {
                finish();
            }
            break;
        }
    }

    //扫描成功接收到的解析结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanIwcodeEvent event) {
        // Only logs; the scanned code that drives the lookup arrives through onActivityResult.
        LogUtils.e("收到了扫描二维码成功的事件!" + event.getIwcode());

    }

    /**
     * Each call clears the old error and shows the loading dialog; both callbacks hide it again.
     */
    private synchronized void addTeam(final String mTuanHao) {//查询团信息
        tvAddTeamErr.setVisibility(View.GONE);
        showLoadingDialog();

        Net.getInstance().getTeamInfo(mTuanHao, new ObjectCallback<TeamInfoBean>(TeamInfoBean.class) {
            @Override
            protected void onError(String code, String msg) {
                hideLoadingDialog();
                showToast(R.string.no_net_connect);
            }

            @Override
            protected void onSuccess(@NonNull TeamInfoBean bean) {
                hideLoadingDialog();
                // A 200 status swaps the entry panel for the team name and number, which makes the
                // submit button usable.
                if (bean.getServer_status() == 200) {
                    mainAdd.setVisibility(View.GONE);
                    infoLayout.setVisibility(View.VISIBLE);
                    teamName.setText(bean.getTeamName());
                    teamNum.setText(bean.getTeamNum());

                } else {
                    // An empty server_error gives the generic failure toast; any text there gives
                    // the "check the team number" toast.
                    if (TextUtils.isEmpty(bean.getServer_error()))
                        showToast("获取团信息失败");
                    else
                        showToast("请输入正确的团号或扫描正确的二维码");
                }

            }
        });


    }

    /**
     * Needs a non-empty relation; otherwise it stops before any request, with a toast.
     */
    private void addTeam2(final String mTuanHao) {//加入团
        String relationStr = relation.getText().toString();
        if (TextUtils.isEmpty(relationStr)) {
            showToast("请填写您与孩子的关系");
            return;
        }
        showLoadingDialog();
        Net.getInstance().joinFamilyTeam(mTuanHao, IApplication.getInstance().getUserId_2(), relationStr, new Net.CallBackString() {
            @Override
            public void back(String json) {
                hideLoadingDialog();
                // An empty reply is treated as no network.
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_net_connect);
                } else {
                    JSONObject jobj = JsonTools.getJSONObject(json);
                    int serverStatus = JsonTools.getInt(jobj, "server_status");



                    if (200 == serverStatus) {
                        // Status 200 alone is not enough; state must also be 1, or the error line
                        // is shown.
                        if (JsonTools.getInt(jobj, "state") == 1) {

                            //保存team号到本地
                            IApplication.getInstance().setTeamNum(mTuanHao);

                            // Outside "HF2" the dialog closes the pages after 1.5 s; with "HF2"
                            // the page stays open and listeners of JionTeamBean react instead.
                            if(!"HF2".equals(from)) {
                                showAddTeamSuccDialog();
                            } else {
                                showToast("加团成功");
                                EventBus.getDefault().post(new EventBean.JionTeamBean());
                            }
                        } else {
                            tvAddTeamErr.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // This status is handled like a success: the dialog shows and the number
                        // is stored.
                        if (500100005 == serverStatus) {
                            showAddTeamSuccDialog();
                            IApplication.getInstance().setTeamNum(mTuanHao);
                        } else {
                            tvAddTeamErr.setVisibility(View.VISIBLE);
                            // A status of 0 is reported as no network; any other status shows the
                            // server's error text.
                            if (0 != serverStatus)
                                showToast("加团失败," + JsonTools.getString(jobj, "server_error"));
                            else
                                showToast(R.string.no_net_connect);
                        }

                        // Runs for every non-200 status, including 500100005; with "HF2" the page
                        // finishes at once, and finish() then dismisses the success dialog that
                        // was just shown.
                        backHome();
                    }
                }
            }
        });
    }

    private void showAddTeamSuccDialog() {

        // Recreated only if the instance from initVariables has been cleared.
        if (null == mAddTeamSuccDialog) {
            mAddTeamSuccDialog = new AddTeamSuccDialog(mContext);
        }
        // The delayed message posted next keeps the dialog up for 1.5 s before mHandler closes the
        // pages.
        mAddTeamSuccDialog.show();
        //1.5秒后关闭页面
        mHandler.sendEmptyMessageDelayed(0,1500);
    }

    private void hideAddTeamSuccDialog() {
        // Drops the pending close message, so leaving early does not later finish other
        // activities.
        mHandler.removeMessages(0);
        if (null != mAddTeamSuccDialog && mAddTeamSuccDialog.isShowing())
            mAddTeamSuccDialog.dismiss();
    }

    @Override
    public void finish() {
        // Every exit path goes through here, so the dialog and the timer never outlive the page.
        super.finish();
        hideAddTeamSuccDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("TEAMDEBUG", "AddTeamActivity被销毁");
        // Pairs with the registration in onCreate; without it EventBus would keep a reference to
        // this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 matches both scanner launches; the scanned text is read from the "name"
        // extra.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String str = data.getStringExtra("name");
            LogUtils.e("收到了扫描二维码成功的事件!" + str);
            String result = str;
            // For "code/654321" the last six characters "654321" pass and the lookup starts; the
            // early return skips backHome.
            if (!TextUtils.isEmpty(result) && result.length()>=6) {
                String mTuanHao = result.substring(result.length() - 6, result.length());
                if (isTeamNum(mTuanHao)) {
                    addTeam(mTuanHao);
                    return;
                }
            }
            showToast("二维码不正确");
        }
        // A valid team code returned above, so for "HF2" the page closes only when the scan was
        // cancelled or unreadable.
        backHome();//关闭加团页
    }

    /**
     * True only for a non-empty, all-digit string: "012345" passes, while "12a456" and "" fail.
     * Length is not checked here; callers pass six characters.
     */
    private boolean isTeamNum(String teamNum) {
        //正则表达式 只能是数字不能是字母
        Pattern pattern = Pattern.compile("^(\\d+)$");
        Matcher matcher = pattern.matcher(teamNum);
        return matcher.matches();
    }

    /**
     * 关闭加团页
     */
    private void backHome() {
        // Only the "HF2" flow closes; in other flows the page stays open for another try.
        if("HF2".equals(from)) {
            finish();
        }
    }

}
