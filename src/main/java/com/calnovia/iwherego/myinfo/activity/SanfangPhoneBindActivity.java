/*
 * Lets a user attach a phone number to an account, using the token, uid and auth type passed in
 * the starting intent. Picking a country returns its dialling code through onActivityResult into
 * the zone label. Requesting a code checks the number, sends an SMS and starts a 60-second
 * countdown that locks the send button. Submitting checks the number and the code, calls the
 * server, then returns the phone to the caller with RESULT_OK and closes.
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
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.StringUtils;

public class SanfangPhoneBindActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the reply from the country picker.
     */
    private static final int GO_TO_COUNTRY_CHOOSE = 101;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ed_third_phone)
    EditText edThirdPhone;
    @BindView(R.id.phone_zone)
    TextView phoneZone;
    @BindView(R.id.ed_third_verCode)
    EditText edThirdVerCode;
    @BindView(R.id.tv_third_getCode)
    TextView tvThirdGetCode;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.ll_third)
    LinearLayout llThird;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.ll_choose_country)
    LinearLayout llChooseCountry;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    private Intent intent;
    /**
     * Token, uid and auth_type come from the launching intent in initVariables and are passed
     * unchanged with the bind request.
     */
    private String access_token;
    private String uid;
    private String auth_type;
    private CountDownTimer timer;
    private Unbinder bind;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_sanfang_phone_bind);
        bind = ButterKnife.bind(this);

        tvTitle.setText("手机号绑定");

        // The timer is built once and reused, and each start runs a fresh 60-second count with one
        // tick per second.
        if (timer == null) {
            timer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division shows whole seconds, so 42750 ms left displays as 42s.
                    tvThirdGetCode.setText("还有" + millisUntilFinished / 1000 + "s...");
                }

                @Override
                public void onFinish() {
                    // Restores the send button that getPhoneYanZhengCode disabled and greyed when
                    // the countdown began.
                    tvThirdGetCode.setEnabled(true);
                    tvThirdGetCode.setText("发送验证码");
                    tvThirdGetCode.setTextColor(getResources().getColor(R.color.color_10c196));
                }
            };
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        intent = getIntent();
        access_token = intent.getStringExtra("access_token");
        uid = intent.getStringExtra("uid");
        Log.i("Info","=============uid22222"+uid );
        auth_type = intent.getStringExtra("auth_type");


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the views after the activity is gone.
        timer.cancel();
        bind.unbind();
    }

    @OnClick({R.id.llBack, R.id.tv_third_getCode, R.id.tv_third, R.id.ll_choose_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.ll_choose_country:
                //跳转到选择国家页面
                Intent chooseCountry = new Intent(this, SearchCountryActivity.class);
                startActivityForResult(chooseCountry, GO_TO_COUNTRY_CHOOSE);
                break;
            case R.id.tv_third_getCode:
                //获取验证码

                getPhoneYanZhengCode();

                break;
            case R.id.tv_third:
                bindPhone();
                break;
        }
    }
    //绑定手机
    private void bindPhone() {
        final String phone = edThirdPhone.getText().toString().trim();
        // Takes the text after the '+', so a zone of '+86' splits into "" and "86" and yields
        // "86". The label must contain a '+', or indexing [1] throws.
        String countryCode = phoneZone.getText().toString().split("[+]")[1];

        // Both checks run even when the first one fails, so the user can see both error toasts at
        // once.
        boolean check = true;
        if (!StringUtils.checkPhoneNumber(phone)) {
            Toast.makeText(mContext, "手机号错误", Toast.LENGTH_SHORT).show();
            check = false;
        }

        // The code must be exactly six characters, and its content is not otherwise checked here.
        if (TextUtils.isEmpty(edThirdVerCode.getText()) || edThirdVerCode.getText().length() != 6) {
            Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
            check = false;
        }

        if (check) {
            // The callback only logs the server's reply. Any call to back returns the phone to the
            // caller and finishes the activity.
            Net.getInstance().setBundlePhone(access_token, uid, countryCode, phone, edThirdVerCode.getText().toString(), auth_type, new Net.CallBackString() {
                @Override
                public void back(String result) {
                    Log.i("Info","=============bindPhone="+result );
                    Intent intent = new Intent();
                    intent.putExtra("phone",phone);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }
    }

    private void getPhoneYanZhengCode() {
        String phone = edThirdPhone.getText().toString().trim();
        String countryCode = phoneZone.getText().toString().split("[+]")[1];

        boolean check = true;
        if (StringUtils.checkPhoneNumber(phone)) {
        } else {
            Toast.makeText(mContext, "手机号错误", Toast.LENGTH_SHORT).show();
            check = false;
        }
        final boolean finalCheck = check;
        if (finalCheck) {
            // The button is disabled until the timer's onFinish enables it again. The countdown
            // starts before the SMS request, whatever the outcome of that request.
            tvThirdGetCode.setEnabled(false);
            tvThirdGetCode.setTextColor(getResources().getColor(R.color.gray));
            timer.start();

            // Neither callback changes the screen, so only the countdown decides when a new code
            // can be requested.
            AuthroizeTool.getInstance().sendSMS(countryCode, phone, new AuthroizeTool.SendMSGCallBack() {
                @Override
                public void onSendMsgSuccess() {
                }

                @Override
                public void onSendMsgError(String errorCode) {
                    if (errorCode.equals("5001007")) {
                    }
                }
            });
        }
    }


    //跳转到选择区号页面的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies with other request codes, or a cancelled picker, leave the current country
        // unchanged.
        if (requestCode == GO_TO_COUNTRY_CHOOSE && resultCode == RESULT_OK) {
            String countryNumber = data.getStringExtra("countryNumber");
            String countryName = data.getStringExtra("countryName");
            // The returned number becomes the zone label that bindPhone and getPhoneYanZhengCode
            // later split on '+'.
            phoneZone.setText(countryNumber);
            tvCountryName.setText(countryName);
        }
    }
}
