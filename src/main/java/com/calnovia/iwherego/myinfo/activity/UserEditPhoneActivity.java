/*
 * Walks the user through changing the bound phone number in three panels, shown one at a time by
 * showView. The first panel shows the current number from the "outExtra" extra, and its button
 * sends an SMS code to it and opens panel two. There the code is checked with
 * AuthroizeTool.checkPhoneCode, and a correct code opens panel three. In panel three a new number
 * and code are checked, then bound with bindPhone, after which a zone-prefixed
 * EventBean.UserInfoBean is posted and the activity finishes. One CountDownTimer drives the resend
 * countdown on both get-code buttons, and phoneZone, set from the extra or the country picker,
 * goes with every SMS and check request.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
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
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.bean.event.EventBean;
import com.calnovia.iwherego.login.country.SearchCountryActivity;
import com.calnovia.iwherego.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 更换手机号
 */
public class UserEditPhoneActivity extends BaseActivity {

    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_frist_phone)
    TextView tvFristPhone;
    @BindView(R.id.tv_frist)
    TextView tvFrist;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;

    @BindView(R.id.tv_seccond_count)
    TextView tvSeccondCount;
    @BindView(R.id.ed_scconed_verCode)
    EditText edScconedVerCode;
    @BindView(R.id.tv_scconed)
    TextView tvScconed;
    @BindView(R.id.ll_sccond)
    LinearLayout llSccond;
    @BindView(R.id.tv_scconed_phone)
    TextView tvScconedPhone;

    @BindView(R.id.ed_third_phone)
    EditText edThirdPhone;
    @BindView(R.id.ed_third_verCode)
    EditText edThirdVerCode;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.ll_third)
    LinearLayout llThird;

    @BindView(R.id.ll_choose_country)
    LinearLayout llChooseCountry;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.phone_zone)
    TextView tvPhoneZone;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    @BindView(R.id.tv_third_getCode)
    TextView tvThirdGetCode;
    /**
     * Current number as passed in; getPhone and getPhoneZone split it on a space, as in "86
     * 13800000000".
     */
    private String phone;
    /**
     * Shared by both get-code buttons; created once in initView and cancelled on send errors and
     * after the second panel's code check passes.
     */
    CountDownTimer timer;
    /**
     * Replaced in loadData by the zone parsed from the extra, and later by the country picker.
     */
    private String phoneZone = "86";

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        // The layout is set and the views bound before initView, whose timer callbacks write to
        // bound views.
        setContentView(R.layout.activity_editphone);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void loadData() {
        tvTitle.setText("更换手机号");
        Intent intent = getIntent();
        phone = intent.getStringExtra("outExtra");
        // "86 13800000000" gives "86"; a value with no space is returned whole as the zone.
        phoneZone = getPhoneZone(phone);

        // Fills the yourPhone string resource with the full number, including any zone.
        String format = String.format(getString(R.string.yourPhone), phone);
        tvFristPhone.setText(format);
        tvScconedPhone.setText(phone);

        firstStep();
    }

    private void firstStep() {
        showView(1);
    }

    /**
     * Sends the code first, then switches panels; the switch happens even when sendMsg rejects the
     * number.
     */
    private void secondStep() {
        sendMsg(phone);
        showView(2);
    }

    /**
     * Steps 1 to 3 each make exactly one panel visible; any other value leaves visibility
     * unchanged.
     */
    private void showView(int step) {
        switch (step) {
            case 1:
                llFirst.setVisibility(View.VISIBLE);
                llSccond.setVisibility(View.GONE);
                llThird.setVisibility(View.GONE);
                break;
            case 2:
                llFirst.setVisibility(View.GONE);
                llSccond.setVisibility(View.VISIBLE);
                llThird.setVisibility(View.GONE);
                break;
            case 3:
                llFirst.setVisibility(View.GONE);
                llSccond.setVisibility(View.GONE);
                llThird.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initView() {
        if (timer == null) {
            // 60 000 ms with 1 000 ms ticks. onTick shows whole seconds left, for example 59 500
            // ms as "59s", on both buttons. onFinish restores both labels and enables the buttons.
            timer = new CountDownTimer(1000 * 60, 1000) {

                @Override
                public void onFinish() {
                    tvSeccondCount.setText("获取验证码");
                    tvSeccondCount.setEnabled(true);
                    tvThirdGetCode.setText("获取验证码");
                    tvThirdGetCode.setEnabled(true);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    tvSeccondCount.setText(millisUntilFinished / 1000 + "s");
                    tvThirdGetCode.setText(millisUntilFinished / 1000 + "s");
                }
            };
        }
    }

    /**
     * Only the national part is validated. When it passes, both get-code buttons are disabled and
     * the timer starts before the request goes out, so repeat taps are blocked at once. A send
     * error cancels the timer and restores both buttons.
     */
    private void sendMsg(String phone) {
        boolean isOk = true;
        if (isOk && !StringUtils.checkPhoneNumber(getPhone(phone))) {
            showToast("手机号不正确");
            isOk = false;
        }
        if (isOk) {
            tvThirdGetCode.setEnabled(false);
            tvSeccondCount.setEnabled(false);
            timer.start();
            AuthroizeTool.getInstance().sendSMS(phoneZone, getPhone(phone), new AuthroizeTool.SendMSGCallBack() {
                @Override
                public void onSendMsgSuccess() {
                    showToast("短信发送成功");
                }

                @Override
                public void onSendMsgError(String errorMessage) {
                    showToast(errorMessage);
                    timer.cancel();
                    tvSeccondCount.setText("获取验证码");
                    tvSeccondCount.setEnabled(true);
                    tvThirdGetCode.setText("获取验证码");
                    tvThirdGetCode.setEnabled(true);

                }
            });
        }
    }

    @Nullable
    public static String getPhone(String phone) {
        // Returns the piece after the first space when there is one, so "86 13800000000" gives
        // "13800000000"; a string with no space comes back unchanged.
        String[] split = phone.split(" ");
        if (split.length > 1) {
            phone = split[1];
        }
        return phone;
    }

    @Nullable
    public static String getPhoneZone(String phone) {
        // Returns the piece before the first space, or the whole string when there is no space.
        String[] split = phone.split(" ");
        String phoneZone = phone;
        if (split.length > 1) {
            phoneZone = split[0];
        }
        return phoneZone;
    }

    /**
     * Each id maps to one step: back, start, resend, verify old code, send to new number, bind new
     * number, or pick a country.
     */
    @OnClick({R.id.llBack, R.id.tv_frist, R.id.tv_seccond_count, R.id.tv_scconed, R.id.tv_third, R.id.ll_choose_country, R.id.tv_third_getCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                myBack();
                break;
            case R.id.tv_frist:
                secondStep();
                break;
            case R.id.tv_seccond_count:
                sendMsg(phone);
                break;
            case R.id.tv_scconed:
                goThird();
                break;
            case R.id.tv_third_getCode:
                // Sends to the number typed in panel three, using the current phoneZone.
                sendMsg(edThirdPhone.getText().toString());
                break;
            case R.id.tv_third:
                String thirdPhone = edThirdPhone.getText().toString();
                String code = edThirdVerCode.getText().toString();
                checkPhoneCode(thirdPhone, code);
                break;
            case R.id.ll_choose_country:
                Intent intent1 = new Intent(this, SearchCountryActivity.class);
                // Request code 101 is the one onActivityResult accepts.
                startActivityForResult(intent1, 101);
                break;
        }
    }

    private void myBack() {
        // From panel two or three, back returns to panel one; only from panel one does it close
        // the activity.
        if (!llFirst.isShown()) {
            showView(1);
        } else {
            finish();
        }
    }

    private void goThird() {
        String code = edScconedVerCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else {
            // Resets the panel-three get-code button before checking, so it is enabled when that
            // panel opens.
            tvThirdGetCode.setText("获取验证码");
            tvThirdGetCode.setEnabled(true);
            AuthroizeTool.getInstance().checkPhoneCode(phoneZone, getPhone(phone), code, new AuthroizeTool.BindCallBack() {
                @Override
                public void onBindBack(boolean isSuccess) {
                    if (isSuccess) {
                        edScconedVerCode.getText().clear();
                        tvThirdGetCode.setText("获取验证码");
                        tvThirdGetCode.setEnabled(true);
                        // Stops the running countdown so it no longer rewrites the button labels
                        // after moving to panel three.
                        timer.cancel();
                        showView(3);
                    } else {
                        showToast("验证码错误！");
                    }
                }

                @Override
                public void onNetError() {
                    showToast(R.string.no_net_connect);
                }
            });
        }
    }

    /**
     * Binds the national part with the current zone. The posted event rebuilds a "zone number"
     * string, such as "86" and "13900000000" giving "86 13900000000", the same form getPhone and
     * getPhoneZone parse.
     */
    private void editUserInfo(final String phone, String code) {
        AuthroizeTool.getInstance().bindPhone(getPhone(phone), phoneZone, code, new AuthroizeTool.BindCallBack() {
            @Override
            public void onBindBack(boolean isSuccess) {
                if (isSuccess) {
                    showToast("绑定成功");
                    EventBus.getDefault().post(new EventBean.UserInfoBean(phoneZone + " " + phone, null, null, null, null));
                    finish();
                } else {
                    showToast("绑定失败");
                }

            }

            @Override
            public void onNetError() {
                showToast(R.string.no_net_connect);
            }
        });
    }

    /**
     * Checks the number format, then that the code is not empty, and only then verifies the code
     * remotely. bindPhone runs only after a successful check.
     */
    private void checkPhoneCode(final String phone, final String code) {
        if (!StringUtils.checkPhoneNumber(getPhone(phone))) {
            showToast("手机号码不正确");
        } else if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else {
            AuthroizeTool.getInstance().checkPhoneCode(phoneZone, getPhone(phone), code, new AuthroizeTool.BindCallBack() {
                @Override
                public void onBindBack(boolean isSuccess) {
                    if (!isSuccess) {
                        showToast("验证码不正确！");
                    } else {
                        editUserInfo(phone, code);
                    }
                }

                @Override
                public void onNetError() {
                    showToast(R.string.no_net_connect);
                }

            });
        }
    }


    @Override
    public void onBackPressed() {
        myBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 101 is used. "+852" becomes the zone "852", while the
        // label keeps "+852".
        if (requestCode == 101 && resultCode == RESULT_OK) {
            String countryNumber = data.getStringExtra("countryNumber");
            phoneZone = countryNumber.replace("+", "");
            tvPhoneZone.setText(countryNumber);
            tvCountryName.setText(data.getStringExtra("countryName"));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds again after super.onCreate; initViews also binds the same views.
        ButterKnife.bind(this);
    }
}
