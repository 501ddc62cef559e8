/*
 * Shows an order passed in through start(), lets the user choose a payment type, and either pays
 * the order directly or shares a link asking a friend to pay it. Direct payment goes through
 * PayUtils, and its result callbacks lead to paySuccess or payFail. Friend payment first asks the
 * server for a trade key, then shares a link through the application's WxUtils. The listener
 * registered in initVariables receives both WxUtils payment results and share results. loadData
 * writes into the views bound in initViews, so those views must be bound before it runs. On
 * success the screen opens the success page, returns RESULT_OK and closes.
 */
package com.calnovia.iwherego.footprint.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.ift.InfoTextView;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.PayUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class AlbumPayActivity extends AppBaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Payment type codes. onCheckedChanged sets payType to one of them, and pay() branches on it.
     */
    private static final int TYPE_WEIXIN = 1;
    private static final int TYPE_ALIPAY = 2;
    /**
     * Intent extra keys. start() writes these extras and loadData reads them back, so both sides
     * must use these constants.
     */
    private static final String KEY_ORDER_NO = "orderNo";
    private static final String KEY_DETAIL = "detail";
    private static final String KEY_PRICE = "price";
    @BindView(R.id.ift_orderNo)
    InfoTextView iftOrderNo;
    @BindView(R.id.ift_detail)
    InfoTextView iftDetail;
    @BindView(R.id.ift_price)
    InfoTextView iftPrice;
    @BindView(R.id.rg_payType)
    RadioGroup rgPayType;
    /**
     * Set in loadData from the intent. It is null if the extra was absent, and pay() and
     * friendPay() both send it as the trade number.
     */
    private String orderNo;
    /**
     * Defaults to TYPE_WEIXIN, so tapping pay before touching the radio group takes the first
     * branch of pay().
     */
    private int payType = TYPE_WEIXIN;

    @Override
    protected void initVariables() {
        // The listener is set on the application-wide WxUtils. Results of type PAY are payment
        // outcomes and go to paySuccess or payFail. Any other type is the outcome of the
        // friend-pay share started in friendPay().
        IApplication.getInstance().getWxUtils().setAuthlizeListener(new AuthlizeListener() {
            @Override
            public void onSuccess(Constants.PLANT_TYPES plant_types, Constants.SHARE_TYPES share_types, String share_media) {
                if (Constants.SHARE_TYPES.PAY == share_types) {
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    LogUtils.e("getWxUtils:" + plant_types + " msg:" + share_media + " type:" + share_types);
                    paySuccess();
                } else {
                    Toast.makeText(mContext, "代支付发送成功", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFail(Constants.PLANT_TYPES plant_types, Constants.SHARE_TYPES share_types, int code, String errmsg) {
                if (Constants.SHARE_TYPES.PAY == share_types) {
                    Toast.makeText(mContext, errmsg, Toast.LENGTH_SHORT).show();
                    LogUtils.e("getWxUtils:" + plant_types + " msg:" + errmsg);
                    // Passes an empty string so payFail shows its generic message. The detailed
                    // errmsg has already been shown by the toast above.
                    payFail("");
                } else {
                    Toast.makeText(mContext, "代支付发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_album_pay);
        ButterKnife.bind(this);
        setAppTitleBack();
        setAppTitle("支付");
        rgPayType.setOnCheckedChangeListener(this);
    }

    @Override
    protected void loadData() {
        orderNo = getIntent().getStringExtra(KEY_ORDER_NO);
        String detail = getIntent().getStringExtra(KEY_DETAIL);
        // A missing price extra falls back to 0f and is displayed as 0.00.
        float price = getIntent().getFloatExtra(KEY_PRICE, 0f);

        iftOrderNo.setInfoText(orderNo);
        iftDetail.setInfoText(detail);
        // For example, a price of 12.5f is shown as "￥ 12.50元". Locale.CHINA fixes the decimal
        // separator to a dot.
        iftPrice.setInfoText(String.format(Locale.CHINA, "￥ %.2f元", price));

    }

    /**
     * Both buttons share this handler and are told apart by view id. Any other id falls through
     * and does nothing.
     */
    @OnClick({R.id.tv_pay, R.id.friendPay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friendPay:
                friendPay();
                break;
            case R.id.tv_pay:
                pay();
                break;

        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves payType unchanged.
        if (checkedId == R.id.rb_weixin) {
            payType = TYPE_WEIXIN;
        } else if (checkedId == R.id.rb_alipay) {
            payType = TYPE_ALIPAY;
        }
    }

    /**
     * Shows the loading dialog, then asks the server to create a friend-pay trade for orderNo. The
     * callback builds the link to share, so nothing is shared until the server answers.
     */
    private void friendPay() {
        showLoadingDialog();
        Net.CallBackString callBackString = new Net.CallBackString() {
            @Override
            public void back(String result) {
                // The dialog is hidden before the branch, so it is dismissed on both success and
                // failure.
                hideLoadingDialog();
                if (ErrorHandler.isRequestSuccess(result)) {
                    // The server's "key" value becomes the state parameter of the shared link.
                    String key = JsonTools.getString(JsonTools.getJSONObject(result), "key");
                    ShareContent shareContent = new ShareContent();
                    String encodedUrl;
                    // The pay-by-friend address is embedded as the redirect_uri query value, so it
                    // must be percent-encoded. The one-argument fallback uses the platform default
                    // charset and runs only if "utf-8" is rejected.
                    try {
                        encodedUrl = URLEncoder.encode("http://www.app-host.example//share/trade/payByFriend?tradeNo=" + orderNo, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        encodedUrl = URLEncoder.encode("http://www.app-host.example//share/trade/payByFriend?tradeNo=" + orderNo);
                    }
                    Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_user);
                    // The three %s placeholders take, in order, the app id, the encoded redirect
                    // address and the server key as state.
                    String url = String.format("https://open.weixin.qq.com/connect/oauth2/authorize?appid=%s&redirect_uri=%s&response_type=code&scope=snsapi_base&state=%s&connect_redirect=1#wechat_redirect",
                            "YOUR_WX_APP_ID", encodedUrl, key);
                    shareContent.setActionurl(url);
                    LogUtils.e("快来帮我支付:" + url);
                    shareContent.setBitmap(bmp);
                    shareContent.setTitle("快来帮我支付");
                    shareContent.setContent("亲，江湖救急，快来帮我支付，滴水之恩，定当涌泉相报！");
                    // The share result comes back through the listener set in initVariables, in
                    // its non-PAY branch.
                    IApplication.getInstance().getWxUtils().share(AlbumPayActivity.this, shareContent, false);
                } else {
                    // Every non-success response, including server-side errors, shows the same
                    // network message.
                    showToast("无网络访问，请检查网络");
                }
            }
        };

        Net.getInstance().createTradeByFriend(IApplication.getInstance().getUserId_2(), orderNo, callBackString);
    }

    /**
     * A new PayUtils is created on each tap. Both payment routes use identical callbacks, and a
     * payType outside the two codes does nothing.
     */
    private void pay() {
        PayUtils payUtils = new PayUtils(this);
        if (payType == TYPE_WEIXIN) {//微信
            payUtils.createWxOrder(orderNo, new PayUtils.PayAliResult() {
                @Override
                public void onSuccess() {
                    paySuccess();
                }

                @Override
                public void onFail(String info) {
                    payFail(info);
                }
            });
        } else if (payType == TYPE_ALIPAY) {//支付宝
            payUtils.createAlipayOrder(orderNo, new PayUtils.PayAliResult() {
                @Override
                public void onSuccess() {
                    paySuccess();
                }

                @Override
                public void onFail(String info) {
                    payFail(info);
                }
            });
        }
    }

    /**
     * Opens the success screen and then sets RESULT_OK for the caller of start(). finish() then
     * removes this screen, so Back from the success page does not return here.
     */
    private void paySuccess() {
        AlbumPaySuccessActivity.start(this);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A null or empty info gives the generic failure text. Otherwise the reason is appended after
     * a colon.
     */
    private void payFail(String info) {
        if (TextUtils.isEmpty(info)) {
            showToast("支付失败");
        } else {
            showToast("支付失败:" + info);
        }
    }

    /**
     * Launches the screen for a result. The caller's onActivityResult receives requestCode with
     * RESULT_OK only after paySuccess. dateDesc is displayed as the order detail.
     */
    public static void start(Activity activity, int requestCode, String orderNo, String dateDesc, float allPrice) {
        Intent starter = new Intent(activity, AlbumPayActivity.class);
        starter.putExtra(KEY_ORDER_NO, orderNo);
        starter.putExtra(KEY_DETAIL, dateDesc);
        starter.putExtra(KEY_PRICE, allPrice);
        activity.startActivityForResult(starter, requestCode);
    }
}
