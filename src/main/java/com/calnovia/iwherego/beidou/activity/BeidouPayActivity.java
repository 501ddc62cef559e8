/*
 * Lets the user buy or renew the service for one share id. It loads unit prices, lets the user
 * pick a period and a payment channel, creates a trade on the server and hands the trade number to
 * Alipay or WeChat payment. Control runs from the commit button through showMonthChooseDialog,
 * setBuyType, startPay and pay, and ends in paySuccess or payFail. getPrice fills the price fields
 * that the period views and the dialog read; startPay reads buyType and pay reads payType, and
 * orderNo carries the trade number from startPay to pay. A non-empty "type" extra switches the
 * screen into renewal mode.
 */
package com.calnovia.iwherego.beidou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.view.ChooseMonthLayout;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.PayUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**北斗支付界面
 */
public class BeidouPayActivity extends AppBaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Intent extra key for the share id; initViews closes the activity at once when this extra is
     * missing or empty.
     */
    public static String KEY_SHARE_ID = "share_id";
    String shareId;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.normal_price)
    TextView normalPrice;
    @BindView(R.id.price)
    TextView priceTv;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.rg_payType)
    RadioGroup rgPayType;
    @BindView(R.id.totleText)
    TextView totleText;
    @BindView(R.id.ct_five)
    CheckedTextView ctFive;
    @BindView(R.id.ct_three)
    CheckedTextView ctThree;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_first_title)
    TextView tvFirstTitle;
    @BindView(R.id.tv_sur_price)
    TextView tvSurPrice;
    @BindView(R.id.tv_congration_tips)
    TextView tvCongrationTips;

    double price = 0.0;// 当前需要付款的正价
    double disCountPrice = 0.0;//实际付款
    private static final int TYPE_WEIXIN = 1;
    private static final int TYPE_ALIPAY = 2;
    /**
     * Stays Alipay until the radio group reports a WeChat selection through onCheckedChanged.
     */
    private int payType = TYPE_ALIPAY;
    /**
     * Sent to the server as the order type. The codes match the "type" values in the price list
     * that getPrice reads, so "0" pairs with priceOfMonth, "1" with priceOfYear and "2" with
     * priceOfHalfYear.
     */
    private String buyType = "0";//0 包月 2 包半年 1 包年
    /**
     * Stay 0.0 until getPrice's response arrives, so anything that formats them earlier shows
     * 0.00.
     */
    private double priceOfYear, priceOfHalfYear, priceOfMonth;//一年，半年，一月的价格
    /**
     * Built on the first showMonthChooseDialog call and reused after that.
     */
    private ShowOnBottomDialog chooseMonthDialog;
    /**
     * Trade number that the server returns in startPay; pay passes it to PayUtils.
     */
    private String orderNo;
    private String typeGo;
    /**
     * Assigned only when the dialog is first built, so setBuyType and the dialog handlers depend
     * on showMonthChooseDialog having run first.
     */
    private ChooseMonthLayout cml_1, cml_2, cml_3;//包月，半年，包年
    /**
     * 以续费方式打开，type固定为go_pay
     */
    public static void start(Activity activity, String shareId) {
        // Renewal entry point. The fixed "go_pay" type makes typeGo non-empty, and initViews and
        // BeidouPaySuccessActivity use that to choose the renewal texts.
        Intent intent = new Intent(activity, BeidouPayActivity.class);
        intent.putExtra(KEY_SHARE_ID, shareId);
        intent.putExtra("type", "go_pay");
        activity.startActivity(intent);
    }
    @Override
    protected void initVariables() {
        super.initVariables();
        shareId = getIntent().getStringExtra(KEY_SHARE_ID);
        typeGo = getIntent().getStringExtra("type");

        // Registers a listener on the application-wide WeChat helper. Only results tagged
        // SHARE_TYPES.PAY are treated as payment outcomes and routed to paySuccess or payFail;
        // other types only produce a toast.
        IApplication.getInstance().getWxUtils().setAuthlizeListener(new AuthlizeListener() {
            @Override
            public void onSuccess(Constants.PLANT_TYPES plant_types, Constants.SHARE_TYPES share_types, String s) {
                if (Constants.SHARE_TYPES.PAY == share_types) {
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    LogUtils.e("getWxUtils:" + plant_types + " msg:" + s + " type:" + share_types);
                    paySuccess();
                } else {
                    Toast.makeText(mContext, "代支付发送成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Constants.PLANT_TYPES plant_types, Constants.SHARE_TYPES share_types, int i, String s) {
                if (Constants.SHARE_TYPES.PAY == share_types) {
                    LogUtils.e("getWxUtils:" + plant_types + " msg:" + s);
                    payFail(s);
                } else {
                    Toast.makeText(mContext, "代支付发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Reads typeGo and shareId, so initVariables must already have run.
        setContentView(R.layout.activity_beidou_pay);
        ButterKnife.bind(this);
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));
        // An empty type means a first-time publish. Any non-empty value switches to the renewal
        // texts and hides the two promotional tips.
        if (TextUtils.isEmpty(typeGo)) {
            tvTitle.setText("商圈发布服务");
        } else {
            tvTitle.setText("服务续费");
            tvTips.setVisibility(View.GONE);
            tvCongrationTips.setVisibility(View.GONE);
            tvFirstTitle.setText("续费");
            tvSurPrice.setBackgroundResource(R.mipmap.fb_sur_price_bg2);
            tvSurPrice.setText("1元/月");
        }

        // Without a share id there is nothing to pay for, so the screen closes before any request
        // is made.
        if (TextUtils.isEmpty(shareId))
            finish();
        else {
            // Draws the normal price struck through.
            normalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            rgPayType.setOnCheckedChangeListener(this);
            getPrice();
        }
    }

    /**
     * 获取价格信息
     */
    private void getPrice() {
        // The loading dialog stays up until the price response comes back, which hides it on both
        // branches.
        showLoadingDialog();
        Net.getInstance().getShareBeidouUnitPrice(new Net.CallBackString() {
            @Override
            public void back(String result) {
                hideLoadingDialog();
                JSONObject jsonObject = JsonTools.getJSONObject(result);
                int serverStatus = JsonTools.getInt(jsonObject, "server_status");
                // Only status 200 fills the prices. Status 0 is shown as no network and any other
                // status as a generic failure; both close the screen, since no price can be
                // offered.
                if (200 == serverStatus) {
                    JSONArray list = JsonTools.getJSONArray(jsonObject, "list");
                    // Entries with an unknown type are ignored. A JSONException on one entry is
                    // printed and the loop moves on, leaving that price at its previous value.
                    for (int i = 0; i < list.length(); i++) {
                        try {
                            JSONObject object = list.getJSONObject(i);
                            int type = JsonTools.getInt(object, "type");
                            if (type == 0) {//包月
                                priceOfMonth = JsonTools.getDouble(object, "price");
                                // In renewal mode the plain price replaces the placeholder set in
                                // initViews; otherwise it gets a promotional prefix. For example,
                                // 1.5 is shown as "1.50元/月".
                                if (!TextUtils.isEmpty(typeGo))
                                    tvSurPrice.setText(String.format(Locale.CHINA,"%.2f",priceOfMonth) + "元/月");
                                else
                                    tvSurPrice.setText("惊爆价" + String.format(Locale.CHINA,"%.2f",priceOfMonth) + "元/月");
                            } else if (type == 1) {//包年
                                priceOfYear = JsonTools.getDouble(object, "price");
                            } else if (type == 2) {//包半年
                                priceOfHalfYear = JsonTools.getDouble(object, "price");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    if (JsonTools.getInt(jsonObject, "server_status") == 0)
                        showToast("无网络连接，请检查后重试");
                    else
                        showToast("获取信息失败，请重试");
                    finish();
                }
            }
        });
    }

    /**
     * 开始支付
     */
    private void startPay() {
        showLoadingDialog();
        // Sends the current user id, the share id and buyType; the tradeNo in the reply is what
        // the payment SDKs are later started with.
        Net.getInstance().createShareBeidouTrade(IApplication.getInstance().getUserId_2(), shareId, buyType, new Net.CallBackString() {
            @Override
            public void back(String result) {
                JSONObject jsonObject = JsonTools.getJSONObject(result);
                hideLoadingDialog();
                int serverStatus = JsonTools.getInt(jsonObject, "server_status");
                // Only status 200 leads to pay. On failure a toast is shown and the user can press
                // commit again.
                if (200 == serverStatus) {
                    orderNo = JsonTools.getString(jsonObject, "tradeNo");
                    pay();
                } else {
                    if (JsonTools.getInt(jsonObject, "server_status") == 0)
                        showToast("无网络连接，请检查后重试");
                    else
                        showToast("下单失败");
                }

            }
        });
    }

    /**
     * Chooses the SDK by payType; both channels report back through the same paySuccess and
     * payFail.
     */
    private void pay() {
        PayUtils payUtils = new PayUtils(this);
        if (payType == TYPE_WEIXIN) {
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
        } else if (payType == TYPE_ALIPAY) {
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
     * Opens the success screen with the same type and share id, sets RESULT_OK for a caller that
     * started this screen for a result, then closes.
     */
    private void paySuccess() {
        BeidouPaySuccessActivity.start(BeidouPayActivity.this, typeGo, shareId);
        setResult(RESULT_OK);
        finish();
    }

    private void payFail(String info) {
        // A null or empty message from the payment layer is shown as a network problem; otherwise
        // the message is appended to the failure text.
        if (TextUtils.isEmpty(info)) {
            showToast("无网络访问，请检查网络");
        } else
            showToast("支付失败:" + info);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons leave payType unchanged.
        if (checkedId == R.id.rb_weixin) {//微信
            payType = TYPE_WEIXIN;
        } else if (checkedId == R.id.rb_alipay) {//支付宝
            payType = TYPE_ALIPAY;
        }
    }

    @OnClick({R.id.llBack, R.id.ct_five, R.id.ct_three, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.commit:
                showMonthChooseDialog();
                break;
            // Makes the two period views act as a pair, updates the total and sets buyType. The
            // dialog's commit calls setBuyType before startPay, so the dialog's selection decides
            // the type that is ordered. For example, priceOfYear 0.8 shows "支付：0.80元 / 月x12".
            case R.id.ct_five:
                ctFive.setChecked(true);
                ctThree.setChecked(false);
                totleText.setText("支付：" + String.format(Locale.CHINA,"%.2f",priceOfMonth) + "元 / 月");
                buyType = "0";
                Log.i("Info", "=======buyType=" + buyType);
                break;
            case R.id.ct_three:
                ctFive.setChecked(false);
                ctThree.setChecked(true);
                totleText.setText("支付：" + String.format(Locale.CHINA,"%.2f",priceOfYear) + "元 / 月x12");
                buyType = "1";
                Log.i("Info", "=======buyType=" + buyType);
                break;

        }
    }

    private void showMonthChooseDialog() {
        // The first call builds the dialog, looks up the three options, selects the first one and
        // fills them with the prices known at that moment. Later calls only show the dialog again,
        // so prices that arrive after the first call are not written into it.
        if (chooseMonthDialog == null) {
            chooseMonthDialog = creatDialog(R.layout.dialog_sqfb_choose_month, new int[]{R.id.commit, R.id.cml_1, R.id.cml_2, R.id.cml_3}, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        // Order matters: setBuyType must read the selection before startPay sends
                        // buyType to the server.
                        case R.id.commit:
                            setBuyType();
                            startPay();
                            chooseMonthDialog.dismiss();
                            break;
                        // Each option click selects that option and clears the other two, so
                        // exactly one option stays chosen.
                        case R.id.cml_1:
                            cml_1.setChooseState(true);
                            cml_2.setChooseState(false);
                            cml_3.setChooseState(false);
                            break;
                        case R.id.cml_2:
                            cml_1.setChooseState(false);
                            cml_2.setChooseState(true);
                            cml_3.setChooseState(false);
                            break;
                        case R.id.cml_3:
                            cml_1.setChooseState(false);
                            cml_2.setChooseState(false);
                            cml_3.setChooseState(true);
                            break;
                    }

                }
            }, Gravity.CENTER, false);
            View showView = chooseMonthDialog.getShowView();
            cml_1 = (ChooseMonthLayout) showView.findViewById(R.id.cml_1);
            cml_2 = (ChooseMonthLayout) showView.findViewById(R.id.cml_2);
            cml_3 = (ChooseMonthLayout) showView.findViewById(R.id.cml_3);

            cml_1.setChooseState(true);
            cml_2.setChooseState(false);
            cml_3.setChooseState(false);

            cml_1.setContent(1, priceOfMonth);
            cml_2.setContent(2, priceOfHalfYear);
            cml_3.setContent(3, priceOfYear);

        } else
            chooseMonthDialog.show();


    }

    /**
     * Maps the chosen option to the server code: the first option gives "0", the second "2" and
     * the third "1". If no option reports chosen, buyType keeps its previous value.
     */
    private void setBuyType() {
        if (cml_1.isChoosed()) {
            buyType = "0";
        } else if (cml_2.isChoosed()) {
            buyType = "2";
        } else if (cml_3.isChoosed()) {
            buyType = "1";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
