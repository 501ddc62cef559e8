/*
 * Cloud storage top-up screen. The pay button posts the chosen period to the server to create an
 * order, then passes the returned trade number to the alipay or weixin payment flow picked in the
 * second radio group. On success the screen sets RESULT_OK and closes, so the caller that launched
 * it for a result can react. Failures are shown through ErrorHandler or as a toast. The loading
 * dialog covers only the order request, not the payment itself.
 */
package com.calnovia.iwherego.footprint.album.edit;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.utils.PayUtils;
import com.calnovia.net.NetSender;

import java.util.HashMap;

/**
 *          云存储充值页面
 */

public class CloudStoragePayActivity extends AppBaseActivity implements View.OnClickListener {
    private RadioGroup rgPayMoney;
    private RadioGroup rgPayType;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_cloud_storage_pay);
        setAppTitle("云存储充值");
        setAppTitleBack();
        findViewById(R.id.pay).setOnClickListener(this);
        rgPayMoney = (RadioGroup) findViewById(R.id.payMoney);
        rgPayType = (RadioGroup) findViewById(R.id.payType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay:
                startPay();
                break;
        }
    }

    private void startPay() {
        // payType is 0 when the month button is checked and 1 for any other state, including when
        // nothing is checked.
        int periods = rgPayMoney.getCheckedRadioButtonId() == R.id.month ? 0 : 1;
        final HashMap<String, String> param = ParamBuilder.create("userId", IApplication.getInstance().getUserId_2())
                .put("payType", periods)
                .build();
        showLoadingDialog();
        N.post(param, "http://www.app.example/wt/pay/createCloudStorage", new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String response) {
                // The dialog is hidden first on both the success and failure paths, so it never
                // stays up after the request returns.
                hideLoadingDialog();
                if (ErrorHandler.isRequestSuccess(response)){
                    String tradeNo = JsonToBean.getString(response, "tradeNo");
                    // The trade number from the response identifies the order that the chosen
                    // payment flow pays.
                    payByTradeNo(tradeNo);
                }else {
                    ErrorHandler.handlerError(response);
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                hideLoadingDialog();
                ErrorHandler.handlerError(errorCode, errorInfo);
            }
        });
    }

    private void payByTradeNo(String tradeNo) {
        PayUtils payUtils = new PayUtils(this);
        // If neither payment button is checked, the order is still created but no payment starts.
        switch (rgPayType.getCheckedRadioButtonId()){
            case R.id.alipay:
                payUtils.createAlipayOrder(tradeNo, new PayUtils.PayAliResult() {
                    @Override
                    public void onSuccess() {
                        paySuccess();
                    }

                    @Override
                    public void onFail(String info) {
                        payFail(info);
                    }
                });
                break;
            case R.id.weixin:
                // Uses the same result interface as the alipay branch, so both flows end in
                // paySuccess or payFail.
                payUtils.createWxOrder(tradeNo, new PayUtils.PayAliResult() {
                    @Override
                    public void onSuccess() {
                        paySuccess();
                    }

                    @Override
                    public void onFail(String info) {
                        payFail(info);
                    }
                });
                break;
        }
    }

    private void paySuccess(){
        // -1 is the value of Activity.RESULT_OK.
        setResult(-1);
        finish();
    }

    private void payFail(String info){
        ToastUtil.showToastShort(info);
    }

    /**
     * Both start overloads launch for a result, so the result set in paySuccess reaches the
     * fragment or activity passed here.
     */
    public static void start(Fragment fragment, int requestCode) {
        Intent starter = new Intent(fragment.getContext(), CloudStoragePayActivity.class);
        fragment.startActivityForResult(starter, requestCode);
    }

    public static void start(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, CloudStoragePayActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }
}
