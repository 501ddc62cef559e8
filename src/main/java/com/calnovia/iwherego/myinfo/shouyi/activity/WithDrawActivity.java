/*
 * Collects a name, an account, an amount and a payout method, then submits a withdrawal request. A
 * submit click runs judgeChuanchan, which checks the name, account and amount in that order and
 * shows only the first empty one. When all are filled, it sets payType from the checked radio
 * button and calls submitWithDraw. A reply with state 1 opens WithDrawSuccessAcitivity with the
 * amount, the payType and the account, then closes this screen.
 */
package com.calnovia.iwherego.myinfo.shouyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.libumengbase.UmengTJUtils;

import org.json.JSONObject;

public class WithDrawActivity extends AppBaseActivity {

    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @BindView(R.id.alipay)
    RadioButton alipay;
    @BindView(R.id.wechat)
    RadioButton wechat;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_submmit)
    TextView tvSubmmit;
    private Unbinder unbinder;
    private String payType = "1"; //1表示 支付宝  2 表示微信

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_with_draw_new);
        unbinder = ButterKnife.bind(this);
        tvTitle.setText("提现");
    }

    @OnClick({R.id.llBack, R.id.tv_submmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_submmit:
                UmengTJUtils.mobclickAgentOnEvent(this, "tx_click_tj");
                judgeChuanchan();
                break;
        }
    }

    private void judgeChuanchan(){
        // Only an exactly empty string is rejected, so whitespace passes; the amount is not
        // checked here for being numeric or positive.
        if(etName.getText().toString().equals("")){
            Toast.makeText(mContext, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if(etAccount.getText().toString().equals("")){
            Toast.makeText(mContext, "账号不能为空", Toast.LENGTH_SHORT).show();
        } else if(etMoney.getText().toString().equals("")){
            Toast.makeText(mContext, "提现金额不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // If neither button is checked, payType keeps its last value, which starts as "1".
            if (alipay.isChecked()) {
                UmengTJUtils.mobclickAgentOnEvent(this, "tx_click_zfb");

                payType = "1";
            } else if (wechat.isChecked()) {
                UmengTJUtils.mobclickAgentOnEvent(this, "tx_click_wx");

                payType = "2";
            }
            submitWithDraw();
        }

    }

    private void submitWithDraw() {
        // Each path of the callback hides this dialog again, including the network-error path.
        showLoadingDialog();
        // Field values are read when the request is sent; the success branch reuses those values when
        // the reply arrives.
        final String account = etAccount.getText().toString();
        final String money = etMoney.getText().toString();
        // The name is read once, when the request is built, and is not passed on to the success
        // screen.
        Net.getInstance().withDrawApply(IApplication.getInstance().getUserId_2(), payType, etName.getText().toString(), account, money, new Net.CallBackString() {
            @Override
            public void back(String result) {
                hideLoadingDialog();
                if (result == null) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject root = JsonTools.getJSONObject(result);
                    int server_status = JsonTools.getInt(root, "server_status");
                    if (server_status == 200) {
                        // Within a status-200 reply, only state 1 counts as success. For example,
                        // a reply with server_status 200 and state 0 shows the failure toast and
                        // leaves the form open.
                        int state = JsonTools.getInt(root, "state");
                        if (state == 1) {
                            Toast.makeText(mContext, "提现申请成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(WithDrawActivity.this, WithDrawSuccessAcitivity.class);
                            intent.putExtra("money", money);
                            intent.putExtra("payType", payType);
                            intent.putExtra("account", account);
                            startActivity(intent);
                            // Closing this screen means going back from the success screen skips
                            // the filled-in form.
                            finish();
                        } else {
                            Toast.makeText(mContext, "提现申请失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, JsonTools.getString(root, "server_error"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings created in initViews.
        unbinder.unbind();
    }
}
