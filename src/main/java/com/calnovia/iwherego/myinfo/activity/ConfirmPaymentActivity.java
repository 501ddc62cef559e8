/*
 * Shows an order's confirmation screen from Intent extras, then sends either the chosen payment or
 * a request for a friend to pay, both for the order's trade number. loadData fills the views and
 * stores tradeNo, which pay() and friendPay() then pass to PayUtils or Net. The row clicks in
 * onViewClicked keep exactly one of the three pay checkboxes ticked, and pay() reads them to pick
 * a channel. Each payment success path ends in paySuccess, which opens CommitSuccessActivity and
 * closes this screen, while failures only show a toast and leave the user here to retry. A
 * listener on the application-wide WeChat helper reports WeChat payment and share results and is
 * removed again in onDestroy.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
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
import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.PayUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ConfirmPaymentActivity extends BaseActivity {


    /**
     * The views below are injected by ButterKnife.bind in initViews, so they are null before it
     * runs and after the bindings are cleared.
     */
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
    @BindView(R.id.tv_purchase_detail)
    TextView tvPurchaseDetail;
    @BindView(R.id.tv_order_sum)
    TextView tvOrderSum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_tradeno)
    TextView tvTradeno;
    @BindView(R.id.cb_wx_pay)
    CheckBox cbWxPay;
    @BindView(R.id.ll_wxpay)
    LinearLayout llWxpay;
    @BindView(R.id.cb_ali_pay)
    CheckBox cbAliPay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.cb_cash_pay)
    CheckBox cbCashPay;
    @BindView(R.id.ll_cash)
    LinearLayout llCash;
    @BindView(R.id.ll_cashPay)
    LinearLayout llCashPay;
    @BindView(R.id.ib_pay)
    ImageButton ibPay;
    @BindView(R.id.friendPay)
    TextView friendPay;
    /**
     * Trade number of the order being paid. It is empty until loadData copies the tradeNo extra,
     * and null from then on if that extra is absent. Every payment and friend-pay request sends
     * this value.
     */
    String tradeNo="";
    @BindView(R.id.llBack)
    LinearLayout llBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

        // Registering here routes the shared helper's WeChat results to this screen until
        // onDestroy sets the listener back to null.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(new AuthlizeListener() {
            @Override
            public void onSuccess(Constants.PLANT_TYPES plants, Constants.SHARE_TYPES shareTypes, String msg) {
                // PAY results are WeChat payments and take the normal success path. Other types
                // come from shares, such as the one friendPay sends, and are only reported with a
                // toast.
                if (Constants.SHARE_TYPES.PAY == shareTypes) {
                    Toast.makeText(ConfirmPaymentActivity.this.mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    LogUtils.e("getWxUtils:"+plants+" msg:"+msg+" type:"+shareTypes);
                    paySuccess();
                } else {
                    Toast.makeText(ConfirmPaymentActivity.this.mContext, "代支付发送成功", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail(Constants.PLANT_TYPES plants, Constants.SHARE_TYPES shareTypes, int code, String msg) {
                // The SDK message is toasted first, then payFail("") adds the generic network
                // toast, since payFail treats an empty reason that way.
                if (Constants.SHARE_TYPES.PAY == shareTypes) {
                    Toast.makeText(ConfirmPaymentActivity.this.mContext, msg, Toast.LENGTH_SHORT).show();
                    LogUtils.e("getWxUtils:"+plants+" msg:"+msg);
                    payFail("");
                } else {
                    Toast.makeText(ConfirmPaymentActivity.this.mContext, "代支付发送失败", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, which looks up every annotated view in
        // it. WeChat Pay is ticked by default so pay() has a channel even if the user never taps a
        // row.
        setContentView(R.layout.activity_confirm_payment);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.confirm_payment);
        cbWxPay.setChecked(true);
    }

    @Override
    protected void loadData() {
        // Needs the views bound by initViews. Reads the albumName, price, tradeNo and postalType
        // extras, plus name, phone and address for postal orders.
        Intent intent = getIntent();
        Log.e("yk",intent.getStringExtra("albumName")+"  albumName");
        Log.e("yk",intent.getStringExtra("price")+"  price");

        tvPurchaseDetail.setText(getResources().getString(R.string.purchase_details,intent.getStringExtra("albumName")));
        // price must be a numeric string, because Float.valueOf throws on null or bad text. It is
        // shown with two decimals, so "12.5" becomes "12.50".
        tvOrderSum.setText(getResources().getString(R.string.order_sum,String.format("%.2f",Float.valueOf(intent.getStringExtra("price")))));
        tvTradeno.setText(getResources().getString(R.string.receiver_tradeno,intent.getStringExtra("tradeNo")));
        // postalType "1" shows the receiver's name, phone and address and hides the cash option.
        // Any other value, including a missing extra, hides the receiver rows and offers cash
        // payment.
        if ("1".equals(intent.getStringExtra("postalType"))){
            tvName.setText(getResources().getString(R.string.receiver_name,intent.getStringExtra("name")));
            tvPhone.setText(getResources().getString(R.string.receiver_phone,intent.getStringExtra("phone")));
            tvAddress.setText(getResources().getString(R.string.receiver_adderss,intent.getStringExtra("address")));
            llCashPay.setVisibility(View.GONE);
        }else {
            tvName.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            llCashPay.setVisibility(View.VISIBLE);
        }
        tradeNo=intent.getStringExtra("tradeNo");
    }


    /**
     * A new PayUtils is made per tap and given this activity. The channel is chosen by checkbox:
     * Alipay first, then WeChat, and cash when neither is ticked, without reading cbCashPay. All
     * three callbacks share the same paySuccess/payFail handling.
     */
    private void pay() {
        PayUtils payUtils=new PayUtils(this);
        if (cbAliPay.isChecked()){
            payUtils.createAlipayOrder(tradeNo, new PayUtils.PayAliResult() {
                @Override
                public void onSuccess() {
                    paySuccess();
                }

                @Override
                public void onFail(String msg) {
                    payFail(msg);
                }
            });
        }else if (cbWxPay.isChecked()){
            payUtils.createWxOrder(tradeNo, new PayUtils.PayAliResult() {
                @Override
                public void onSuccess() {
                    paySuccess();
                }

                @Override
                public void onFail(String msg) {
                    payFail(msg);
                }
            });
        }else {
            payUtils.createCashPayOrder(tradeNo, new PayUtils.PayAliResult() {
                @Override
                public void onSuccess() {
                    paySuccess();
                }

                @Override
                public void onFail(String msg) {
                    payFail(msg);
                }
            });
        }
    }

    /**
     * Passes tradeNo on to CommitSuccessActivity, then finishes so that Back from that screen does
     * not return to an order already paid.
     */
    private void paySuccess() {
        Intent intent=new Intent(this,CommitSuccessActivity.class);
        intent.putExtra("tradeNo",tradeNo);
        startActivity(intent);
        finish();
    }

    /**
     * An empty or null info is shown as a no-network message; any other text is shown after a
     * payment-failed prefix. The user stays on this screen and can pay again.
     */
    private void payFail(String info) {

        if(TextUtils.isEmpty(info)) {
            showToast("无网络访问，请检查网络");
        }
        else {
            showToast("支付失败:"+info);
        }
    }


    /**
     * Asks the server to set up a friend-paid trade for the current user and tradeNo, then shares
     * a WeChat link that a friend can open to pay it.
     */
    private void friendPay() {
        Net.getInstance().createTradeByFriend(IApplication.getInstance().getUserId_2(), tradeNo,new Net.CallBackString() {
            @Override
            public void back(String s) {
                JSONObject jsonObject = JsonTools.getJSONObject(s);
                // Only a server_status of 200 leads to a share. The returned key is sent as the
                // OAuth state value.
                if (JsonTools.getInt(jsonObject, "server_status") == 200) {
                    String key = JsonTools.getString(jsonObject, "key");

                    ShareContent shareContent=new ShareContent();
                    String urlEncode="";
                    try {
                        // The pay-by-friend address is URL-encoded so that its own tradeNo query
                        // stays inside the single redirect_uri parameter instead of splitting the
                        // outer URL. The fallback below uses the one-argument encode, which
                        // applies the platform default charset.
                        urlEncode = URLEncoder.encode("http://www.app-host.example//share/trade/payByFriend?tradeNo="+tradeNo, "utf-8");

                    } catch (UnsupportedEncodingException e) {
                        urlEncode = URLEncoder.encode("http://www.app-host.example//share/trade/payByFriend?tradeNo="+tradeNo);

                    }
                    // The app logo bitmap becomes the share thumbnail.
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_user);
                    // WeChat OAuth link that redirects the friend to the pay-by-friend page
                    String url = String.format("https://open.weixin.qq.com/connect/oauth2/authorize?appid=%s&redirect_uri=%s&response_type=code&scope=snsapi_base&state=%s&connect_redirect=1#wechat_redirect","YOUR_WX_APP_ID", urlEncode, key);
                    shareContent.setActionurl(url);
                    LogUtils.e("快来帮我支付:"+url);
                    shareContent.setBitmap(bitmap);
                    shareContent.setTitle("快来帮我支付");
                    shareContent.setContent("亲，江湖救急，快来帮我支付，滴水之恩，定当涌泉相报！");
                    // The outcome of this share comes back through the AuthlizeListener as a
                    // non-PAY type.
                    IApplication.getInstance().getWxUtils().share(ConfirmPaymentActivity.this, shareContent, false);
                }else{
                    showToast("无网络访问，请检查网络");
                }
            }
        });

    }

    /**
     * Row taps tick one checkbox and clear the other two, which keeps the channel choice
     * exclusive. The pay button and the friend-pay link start requests, and llBack closes the
     * screen without paying.
     */
    @OnClick({ R.id.ib_pay,R.id.ll_wxpay, R.id.ll_alipay, R.id.ll_cash,R.id.friendPay,R.id.llBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:

                finish();
                break;
            case R.id.ll_wxpay:
                cbWxPay.setChecked(true);
                cbAliPay.setChecked(false);
                cbCashPay.setChecked(false);
                break;
            case R.id.ll_alipay:
                cbWxPay.setChecked(false);
                cbAliPay.setChecked(true);
                cbCashPay.setChecked(false);
                break;
            case R.id.ll_cash:
                cbCashPay.setChecked(true);
                cbAliPay.setChecked(false);
                cbWxPay.setChecked(false);
                break;
            case R.id.ib_pay:
                pay();
                break;
            case R.id.friendPay:
                friendPay();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the application-wide helper, so later WeChat results cannot
        // reach a destroyed screen and the helper no longer holds a reference to it.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(null);

    }
}
