/*
 * Shows a confirmation screen for paying for a journey and then starts the payment. loadData reads
 * the price, the journey JSON, the head counts and the members from the launching Intent. It fills
 * in the description and the amount, then asks the server for a trade number. goCharge passes that
 * number to PayUtils for either Alipay or WeChat Pay, chosen by two check boxes that act as one
 * choice. A listener registered on the application's WeChat helper reports the outcome and closes
 * the screen.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.PayUtils;

import org.json.JSONObject;

public class MoneyProjectPayActivity extends BaseActivity {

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
    @BindView(R.id.tv_pay_content)
    TextView tvPayContent;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.we_wxpay)
    CheckBox weWxpay;
    @BindView(R.id.ll_wxpay)
    LinearLayout llWxpay;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.tv_goCharge)
    TextView tvGoCharge;

    /**
     * Intent extra keys a caller uses to pass the amount and the journey JSON; the head counts and
     * members travel under literal keys read in loadData.
     */
    public static final String PAY_PRICE = "pay_price";
    public static final String PAY_DATA = "data";
    /**
     * Set only by a successful createJourneyTrade callback. Until that returns status 200 it stays
     * null, and goCharge does not start a payment.
     */
    private String tradeNo;
    /**
     * Journey JSON text from the Intent, parsed in loadData for the title and parsed again in
     * creatOrderTradeNo for the order fields.
     */
    String data;
    /**
     * Copied from the Intent and forwarded to createJourneyTrade as they are; nothing here parses
     * or checks them.
     */
    String adultCount, childCount, members;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_paysure);
        //绑定ButterKnife
        ButterKnife.bind(this);

        tvTitle.setText(getString(R.string.sure_pay));

        // Checking one channel unchecks the other, so at most one box is checked. Unchecking does
        // nothing, so both boxes can end up unchecked, and goCharge then takes the WeChat branch.
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,final boolean isChecked) {
                if (isChecked) {
                    weWxpay.setChecked(false);
                }
            }
        });

        // Same rule in the other direction as the Alipay listener.
        weWxpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,final boolean isChecked) {
                if (isChecked) {
                    cbAlipay.setChecked(false);
                }
            }
        });

        // The listener is set on the application-wide WeChat helper and receives the outcome it
        // reports. Success returns RESULT_OK to the caller before finishing. Failure shows the
        // message and finishes without setting a result, which Android delivers as
        // RESULT_CANCELED.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(new AuthlizeListener() {
            @Override
            public void onSuccess(Constants.PLANT_TYPES plant_type, Constants.SHARE_TYPES share_type, String msg) {
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                LogUtils.e("getWxUtils:" + plant_type + " msg:" + msg + " type:" + share_type);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(Constants.PLANT_TYPES plant_type, Constants.SHARE_TYPES share_type, int status, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                LogUtils.e("getWxUtils:" + plant_type + " msg:" + msg);
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        String payPrice = intent.getStringExtra(PAY_PRICE);
        data = intent.getStringExtra(PAY_DATA);
        adultCount = intent.getStringExtra("adultCount");
        childCount = intent.getStringExtra("childCount");
        members = intent.getStringExtra("members");
        JSONObject json = JsonTools.getJSONObject(data);
        // The journey title fills the placeholder of the pay_content template.
        String payC = String.format(getString(R.string.pay_content), JsonTools.getString(json, "journeyTitle"));
        tvPayContent.setText(payC);
        // PAY_PRICE must be numeric text such as "128.5"; Float.parseFloat throws on null or on
        // any other text.
        float price = Float.parseFloat(payPrice);
        String payP = String.format(getString(R.string.pay_moeny), price);
        tvPayMoney.setText(payP);
        // Runs last because creatOrderTradeNo reads data and the counts from the fields set above.
        // The request is asynchronous, so tradeNo stays null for a while after the screen opens.
        creatOrderTradeNo();
    }

    /**
     * The row taps set both boxes explicitly. For example, tapping the WeChat row while Alipay is
     * checked leaves only WeChat checked; the check-box listeners fire but change nothing more.
     */
    @OnClick({R.id.llBack, R.id.ll_wxpay, R.id.ll_alipay, R.id.tv_goCharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.ll_wxpay:
                cbAlipay.setChecked(false);
                weWxpay.setChecked(true);
                break;
            case R.id.ll_alipay:
                cbAlipay.setChecked(true);
                weWxpay.setChecked(false);
                break;
            case R.id.tv_goCharge:
                goCharge();
                break;
        }
    }

    /**
     * 去充值
     */
    private void goCharge() {
        // Blocks payment until the trade-number request has succeeded. A non-200 or empty response
        // leaves tradeNo null, so every later tap stops here.
        if (TextUtils.isEmpty(tradeNo)) {
            showToast("订单号获取中，请稍后再试");
            return;
        }
        PayUtils payUtils = new PayUtils(this);
        // Alipay is used only when its box is checked; otherwise WeChat is used, including when
        // neither box is checked.
        if (cbAlipay.isChecked()) {//支付宝充值
            showToast("支付宝充值");
            payUtils.createAlipayOrder(tradeNo);
        } else {//微信充值
            showToast("微信充值");
            payUtils.createWxOrder(tradeNo);
        }
    }

    /**
     * 生成足迹订单，获取订单号
     */
    private void creatOrderTradeNo() {
        // Re-parses the journey JSON. Every order field except the user id, the counts and the
        // members comes from it, including nonceStr and sign, which are forwarded as received.
        JSONObject dataJson = JsonTools.getJSONObject(data);
        String userId = IApplication.getInstance().getUserId_2();
        String teamNum = JsonTools.getString(dataJson, "teamNum");//团队代码
        String journeyCreatorId = JsonTools.getString(dataJson, "journeyCreatorId");//计划者id
        String journeyId = JsonTools.getString(dataJson, "journeyId");//足迹ID
        String journeyTitle = JsonTools.getString(dataJson, "journeyTitle");
        String journeyImage = JsonTools.getString(dataJson, "journeyImage");
        String journeyRegion = JsonTools.getString(dataJson, "journeyRegion");
        String journeyIntro = JsonTools.getString(dataJson, "journeyIntro");
        String adultUnitPrice = JsonTools.getString(dataJson, "adultUnitPrice");
        String childUnitPrice = JsonTools.getString(dataJson, "childUnitPrice");
        String nonceStr = JsonTools.getString(dataJson, "nonceStr");
        String sign = JsonTools.getString(dataJson, "sign");
        Net.getInstance().createJourneyTrade(userId, teamNum, journeyCreatorId, journeyId, journeyTitle, journeyImage, journeyRegion, journeyIntro, adultUnitPrice, adultCount,
                childUnitPrice, childCount, nonceStr, sign, members, new Net.CallBackString() {
                    @Override
                    public void back(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = JsonTools.getJSONObject(data);
                            int serverStatus = JsonTools.getInt(jsonObject, "server_status");
                            if (serverStatus == 200) {
                                tradeNo = JsonTools.getString(jsonObject, "tradeNo");
                            } else {
                                showToast(JsonTools.getString(jsonObject, "server_error"));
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
}
