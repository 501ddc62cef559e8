/*
 * Runs a three-step screen for changing the account's phone number, where llFirst, llSecond and
 * llThird are shown one at a time by showView. Step 1 checks the typed old number against the
 * number passed in the launching intent and validates the new one, then sendMsg requests an SMS
 * code and moves to step 2. checkPhoneCode checks that code with AuthroizeTool and, on success,
 * editUserInfo binds the new number, posts an EventUserInfoBean.UserInfoBean on the EventBus and
 * shows step 3. A 60-second CountDownTimer shared by sendMsg and onDestroy keeps the resend button
 * disabled while a code is pending. Country-code labels are filled from SearchCountryActivity
 * results.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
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

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.login.country.SearchCountryActivity;
import com.calnovia.iwherego.myinfo.been.event.EventUserInfoBean;
import com.calnovia.iwherego.utils.StringUtils;
import com.calnovia.libumengbase.UmengTJUtils;

import org.greenrobot.eventbus.EventBus;

public class UserEditPhoneActivity2 extends BaseActivity {

    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tv_bianhao_dangqian)
    TextView tvBianhaoDangqian;
    @BindView(R.id.tv_bianhao_dangqian2)
    TextView tvBianhaoDangqian2;
    @BindView(R.id.et_phone_dangqian2)
    EditText etPhoneDangqian2;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_fasong_yanzhengma)
    TextView tvFasongYanzhengma;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.ll_third)
    LinearLayout llThird;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.et_phone_yz_code)
    EditText etPhoneYzCode;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.et_phone_dangqian)
    EditText etPhoneDangqian;

    /**
     * Request codes that onActivityResult uses to tell which country-code label to fill: CODE_NOW
     * for the old number, CODE_NOW2 for the new one.
     */
    private static final int CODE_NOW = 1;
    private static final int CODE_NOW2 = 2;
    private Unbinder bind;
    /**
     * Holds the raw "outExtra" string after initVariables, then only the part after the first
     * space once initViews runs; sendMsg compares the typed old number with that trimmed value.
     */
    private String phone;
    /**
     * Created once in initView and then started by sendMsg, cancelled by a failed send and
     * cancelled again in onDestroy, so initView must run before either of those.
     */
    CountDownTimer timer;

    @Override
    protected void initViews() {

        // The layout must be inflated before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        setContentView(R.layout.activity_change_phone);
        bind = ButterKnife.bind(this);
        tvTitle.setText("更换手机号");

        // Needs phone already set by initVariables and needs at least one space in it, or
        // split()[1] throws; for example "86 12345678" becomes "12345678".
        phone = phone.split(" ")[1];

        showView(1);
        initView();
    }

    @Override
    protected void initVariables() {
        super.initVariables();

        // Read here rather than in initViews, because initViews dereferences phone as soon as the
        // layout is bound.
        phone = getIntent().getStringExtra("outExtra");
        Log.i("Info", "============phone==" + phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The next button and the resend button both go through sendMsg, so every send re-validates
     * the old and new numbers.
     */
    @OnClick({R.id.llBack, R.id.tv_bianhao_dangqian, R.id.tv_bianhao_dangqian2, R.id.tv_next, R.id.tv_fasong_yanzhengma, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                back();
                break;
            case R.id.tv_bianhao_dangqian:
                Intent intent = new Intent(this, SearchCountryActivity.class);
                startActivityForResult(intent, CODE_NOW);
                break;
            case R.id.tv_bianhao_dangqian2:
                Intent intent2 = new Intent(this, SearchCountryActivity.class);
                startActivityForResult(intent2, CODE_NOW2);
                break;
            case R.id.tv_next:
                UmengTJUtils.mobclickAgentOnEvent(this, "sryzm_click_next");
                sendMsg();
                break;
            case R.id.tv_fasong_yanzhengma:
                UmengTJUtils.mobclickAgentOnEvent(this, "sryzm_click_cxfs");
                sendMsg();
                break;
            case R.id.tv_sure:
                UmengTJUtils.mobclickAgentOnEvent(this, "sryzm_click_qrgh");
                checkPhoneCode();
                break;
        }
    }

    /**
     * On step 2, back returns to step 1 so the numbers can be edited. On step 1 or step 3 it
     * closes the screen.
     */
    private void back() {
        if (llFirst.getVisibility() == View.VISIBLE) {
            finish();
        } else if (llSecond.getVisibility() == View.VISIBLE) {
            showView(1);

        } else if (llThird.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    private void initView() {
        if (timer == null) {
            // Runs for 60000 ms and ticks every 1000 ms. A tick with 59000 ms left shows "59s"
            // through integer division, and onFinish restores the label and re-enables the button.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvFasongYanzhengma.setText("重新发送（" + millisUntilFinished / 1000 + "s）");
                }

                @Override
                public void onFinish() {
                    tvFasongYanzhengma.setText("获取验证码");
                    tvFasongYanzhengma.setEnabled(true);
                }
            };
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 验证手机号跟验证码
     */
    private void checkPhoneCode() {
        // The new number is checked before the code, and only when both pass is a network request
        // made.
        if (!StringUtils.checkPhoneNumber(etPhoneDangqian2.getText().toString())) {
            showToast("手机号码不正确");
        } else if (TextUtils.isEmpty(etPhoneYzCode.getText().toString())) {
            showToast("验证码不能为空");
        } else {
            // On a successful check this dialog stays open through editUserInfo, whose callbacks
            // hide it. Only a failed check hides it here.
            showLoadingDialog();
            // substring(1) drops the first character of the country-code label, so a label such as
            // "+86" is sent as "86".
            AuthroizeTool.getInstance().checkPhoneCode(tvBianhaoDangqian2.getText().toString().substring(1), etPhoneDangqian2.getText().toString(), etPhoneYzCode.getText().toString(), new AuthroizeTool.BindCallBack() {
                @Override
                public void onBindBack(boolean isSuccess) {
                    if (!isSuccess) {
                        hideLoadingDialog();
                        showToast("验证码不正确！");
                    } else {
                        editUserInfo();
                    }
                }

                @Override
                public void onNetError() {
                    // The loading dialog is hidden on a network error.
                    hideLoadingDialog();
                    showToast(R.string.no_net_connect);
                }
            });
        }
    }

    /**
     * 绑定新手机号并通知用户信息更新
     */
    private void editUserInfo() {
        //绑定手机号接口
        AuthroizeTool.getInstance().bindPhone(etPhoneDangqian2.getText().toString(), tvBianhaoDangqian2.getText().toString().substring(1), etPhoneYzCode.getText().toString(), new AuthroizeTool.BindCallBack() {
            // Both outcomes hide the loading dialog that checkPhoneCode opened.
            @Override
            public void onBindBack(boolean isSuccess) {
                hideLoadingDialog();
                if (isSuccess) {
                    showToast("绑定成功");
                    // The posted number uses the same "code number" form, separated by a space,
                    // that initViews splits apart. The remaining eight fields are passed as null.
                    EventBus.getDefault().post(new EventUserInfoBean.UserInfoBean(tvBianhaoDangqian2.getText().toString().substring(1) + " " + etPhoneDangqian2.getText().toString(), null, null, null, null, null, null, null, null));
                    // Step 3 is terminal: back() finishes the activity from here.
                    showView(3);

                } else {
                    // The screen stays on step 2 so the user can retry with the same code or
                    // resend.
                    showToast("绑定失败");
                }


            }

            @Override
            public void onNetError() {
                hideLoadingDialog();
                showToast(R.string.no_net_connect);
            }
        });


    }

    /**
     * 发送短信
     */
    private void sendMsg() {


        //验证原手机号是否正确，如与原手机号相符则发验证码
        if (!etPhoneDangqian.getText().toString().equals(phone)) {
            Toast.makeText(mContext, "输入的旧手机号不正确", Toast.LENGTH_SHORT).show();

        } else {//验证新手机号是否符合验证号码规则
            // sendMsg goes no further unless the old number matches phone and the new number
            // passes StringUtils.checkPhoneNumber.
            boolean check = true;
            if (!StringUtils.checkPhoneNumber(etPhoneDangqian2.getText().toString())) {
                showToast("手机号不正确");
                check = false;

            }

            if (check) {
                // The button is disabled and the countdown starts before the request is sent, so
                // it cannot be pressed again mid-request. Only the error callback undoes this,
                // which means a successful send keeps resend locked until the timer finishes.
                tvFasongYanzhengma.setEnabled(false);
                timer.start();
                showLoadingDialog();
                AuthroizeTool.getInstance().sendSMS(tvBianhaoDangqian2.getText().toString().substring(1), etPhoneDangqian2.getText().toString(), new AuthroizeTool.SendMSGCallBack() {
                    @Override
                    public void onSendMsgSuccess() {
                        hideLoadingDialog();
                        showToast("短信发送成功");
                        // tvPhone on step 2 echoes the number the code was sent to.
                        showView(2);
                        tvPhone.setText(etPhoneDangqian2.getText().toString());
                    }

                    @Override
                    public void onSendMsgError(String message) {
                        hideLoadingDialog();
                        showToast(message);

                        timer.cancel();
                        tvFasongYanzhengma.setText("获取验证码");
                        tvFasongYanzhengma.setEnabled(true);
                    }
                });
            }
        }


    }

    /**
     * 控制视图显示
     */
    private void showView(int show) {
        // Any value other than 1, 2 or 3 leaves visibility unchanged.
        switch (show) {
            case 1:
                llFirst.setVisibility(View.VISIBLE);
                llSecond.setVisibility(View.GONE);
                llThird.setVisibility(View.GONE);
                break;
            case 2:
                llFirst.setVisibility(View.GONE);
                llSecond.setVisibility(View.VISIBLE);
                llThird.setVisibility(View.GONE);
                break;
            case 3:
                llFirst.setVisibility(View.GONE);
                llSecond.setVisibility(View.GONE);
                llThird.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        // Cancelling stops later onTick and onFinish calls, which would otherwise write to
        // tvFasongYanzhengma after unbind has cleared that field.
        timer.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is read only when the result is RESULT_OK, so a cancelled country picker leaves the
        // label as it was.
        switch (requestCode) {
            case CODE_NOW:
                if (resultCode == RESULT_OK) {
                    tvBianhaoDangqian.setText(data.getStringExtra("countryNumber"));
                }
                break;
            case CODE_NOW2:
                if (resultCode == RESULT_OK) {
                    tvBianhaoDangqian2.setText(data.getStringExtra("countryNumber"));
                }
                break;
        }

    }


}
