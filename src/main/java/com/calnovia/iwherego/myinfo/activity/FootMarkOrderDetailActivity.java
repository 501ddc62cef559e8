/*
 * Shows the details of one footmark order, identified by the trade number passed in the intent.
 * loadData fetches the order; a server status of 200 fills every view from the JSON, while any
 * other status switches the error view on, and onRefresh runs the fetch again. The order status
 * decides which action appears: a pay button (0) opening the payment screen, a confirm-receipt
 * button (4) that calls the server and updates the status text, or a close-reason link (8) that
 * opens a dialog. The payment type and delivery type decide which info rows are visible.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.config.Const;
import com.calnovia.iwherego.myinfo.views.CommonErrorView;
import com.calnovia.iwherego.net.Net;

import org.json.JSONObject;

/**
 * 足迹订单详情
 */
public class FootMarkOrderDetailActivity extends BaseActivity implements CommonErrorView.OnRefreshListener {

    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.iv_album)
    ImageView ivAlbum;
    @BindView(R.id.tv_album_name)
    TextView tvAlbumName;
    @BindView(R.id.tv_total1)
    TextView tvTotal1;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.tv_album_price)
    TextView tvAlbumPrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.pay_type)
    TextView payType;
    @BindView(R.id.ll_pay_way)
    LinearLayout llPayWay;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.tv_ziqu)
    TextView tvZiqu;
    @BindView(R.id.ll_ziqu)
    LinearLayout llZiqu;
    @BindView(R.id.tv_pscompany)
    TextView tvPscompany;
    @BindView(R.id.ll_pscompany)
    LinearLayout llPscompany;
    @BindView(R.id.tv_peisong_type)
    TextView tvPeisongType;
    @BindView(R.id.ll_kuaidi)
    LinearLayout llKuaidi;
    @BindView(R.id.tv_wl_num)
    TextView tvWlNum;
    @BindView(R.id.ll_wl_num)
    LinearLayout llWlNum;
    @BindView(R.id.tv_sj_name1)
    TextView tvSjName1;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sj_name)
    TextView tvSjName;
    @BindView(R.id.iv_icon_address)
    ImageView ivIconAddress;
    @BindView(R.id.tv_sj_address)
    TextView tvSjAddress;
    @BindView(R.id.ensure)
    TextView ensure;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_close_cause)
    TextView tvCloseCause;
    @BindView(R.id.cev_error)
    CommonErrorView cevError;
    @BindView(R.id.tv_sj_address1)
    TextView tvSjAddress1;
    //用于查询订单
    String tradeNo;

    @Override
    protected void initVariables() {
        tradeNo = getIntent().getStringExtra("tradeNo");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_order_footmark2);
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");

    }

    @Override
    protected void loadData() {
        // Without a trade number nothing is requested; a toast is shown and the screen closes.
        if (!TextUtils.isEmpty(tradeNo)) {
            Net.getInstance().getFootmarkTradeDetail(tradeNo, new Net.CallBackString() {
                @Override
                public void back(String result) {
                    // The final reference lets the click listeners created in initViewData read
                    // the same order JSON later.
                    final JSONObject json = JsonTools.getJSONObject(result);
                    if (200 == JsonTools.getInt(json, "server_status")) {
                        initViewData(json);
                    } else {
                        cevError.setError(true);
                    }
                }
            });
        } else {
            showToast("订单信息错误");
            finish();
        }
    }

    /**
     * Fills the views from the order JSON; the status, payment type and delivery type then set
     * which buttons and rows are visible.
     */
    private void initViewData(final JSONObject json) {
        tvAlbumName.setText(getResources().getString(R.string.order_album_name2, JsonTools.getString(json, "footmarkTitle")));
        // Unit price is the total divided by the quantity, rounded to two decimals; for example,
        // 59.9 / 3 = 19.9667, times 100 is 1996.67, rounded to 1997, divided by 100 gives 19.97.
        tvTotal1.setText("¥" + Math.round(JsonTools.getFloat(json, "totalAmount") / JsonTools.getInt(json, "number") * 100) / 100f + "元");
        tvCount.setText("数量：" + JsonTools.getInt(json, "number"));
        tvOrderNum.setText(JsonTools.getString(json, "tradeNo"));
        tvOrderTime.setText(JsonTools.getString(json, "createTime"));
        // The order total is rounded to two decimals the same way, without dividing.
        orderMoney.setText("¥" + Math.round(JsonTools.getFloat(json, "totalAmount") * 100) / 100f + "元");
        tvPscompany.setText(JsonTools.getString(json, "deliveryCompany"));
        tvWlNum.setText(JsonTools.getString(json, "trackingNo"));
        tvSjName1.setText(JsonTools.getString(json, "consignee"));
        tvPhone.setText(JsonTools.getString(json, "phone"));
        tvSjAddress1.setText(JsonTools.getString(json, "address"));
        Glide.with(this).load(JsonTools.getString(json, "footmarkCover"))
                .placeholder(R.mipmap.page_track)
                .into(ivAlbum);

        int statusNum = JsonTools.getInt(json, "status");
        // The status code is used directly as an index into the status text array.
        status.setText(Const.FOOT_MARK_ORDER_STATUS[statusNum]);
        switch (statusNum) {
            case 0:
                tvPay.setVisibility(View.VISIBLE);
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FootMarkOrderDetailActivity.this, ConfirmPaymentActivity.class);
                        intent.putExtra("albumName", JsonTools.getString(json, "footmarkTitle"));
                        // The price is passed as a whole number with the decimals dropped; for
                        // example, 59.9 becomes "59".
                        intent.putExtra("price", "" + (int) JsonTools.getFloat(json, "totalAmount"));
                        // Postal type "0" is always sent to the payment screen, whatever this
                        // order's delivery type is.
                        intent.putExtra("postalType", "0");
                        intent.putExtra("tradeNo", JsonTools.getString(json, "tradeNo"));
                        startActivity(intent);
                    }
                });
                break;
            case 4:
                ensure.setVisibility(View.VISIBLE);
                ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Net.getInstance().footmarkTradeReceived(IApplication.getInstance().getUserId_2(), JsonTools.getString(json, "tradeNo"), new Net.CallBackString() {
                            @Override
                            public void back(String result) {
                                JSONObject obj = JsonTools.getJSONObject(result);
                                // A state of 1 means receipt was confirmed: the button is hidden
                                // and the text switches to status 5 locally, without fetching the
                                // order again.
                                if (1 == JsonTools.getInt(obj, "state")) {
                                    ensure.setVisibility(View.GONE);
                                    status.setText(Const.FOOT_MARK_ORDER_STATUS[5]);
                                } else {
                                    // A server status of 0 is shown as a missing network
                                    // connection; anything else is a generic failure.
                                    if (JsonTools.getInt(obj, "server_status") == 0) {
                                        showToast("无网络连接，请检查后重试");
                                    } else {
                                        showToast("操作失败，请重试");
                                    }
                                }
                            }
                        });
                    }
                });
                break;
            case 8:
                tvCloseCause.setVisibility(View.VISIBLE);
                tvCloseCause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's close view gets an empty listener; the close remark is
                        // shown in the dialog's title view.
                        ShowOnBottomDialog dialog = creatDialog(R.layout.close_reason_dialog, new int[]{R.id.iv_close}, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, Gravity.CENTER, true);
                        TextView title = (TextView) dialog.getShowView().findViewById(R.id.tv_title);
                        title.setText(JsonTools.getString(json, "closeRemark"));
                    }
                });
                break;
            default:
                break;
        }
        int payTypeNum = JsonTools.getInt(json, "payType");
        // Payment type 0 hides the payment row; 1, 2 and 3 get their labels, and any other value
        // shows the row with its text unchanged.
        if (payTypeNum != 0)
            llPayWay.setVisibility(View.VISIBLE);
        else
            llPayWay.setVisibility(View.GONE);
        switch (payTypeNum) {
            case 1:
                payType.setText("支付宝");
                break;
            case 2:
                payType.setText("微信");
                break;
            case 3:
                payType.setText("现金");
                break;
            default:
                break;
        }

        int postalType = JsonTools.getInt(json, "postalType");
        // Type 0 shows self-pickup and hides the courier rows, type 1 does the reverse, and any
        // other value leaves both as the layout sets them.
        if (postalType == 0) {
            llKuaidi.setVisibility(View.GONE);
            llZiqu.setVisibility(View.VISIBLE);
            tvZiqu.setText("自取");
        } else if (postalType == 1) {
            llKuaidi.setVisibility(View.VISIBLE);
            llZiqu.setVisibility(View.GONE);
        }
        // The company and tracking rows are hidden when the value is empty or is the literal text
        // "null".
        if (!TextUtils.isEmpty(JsonTools.getString(json, "deliveryCompany")) && !JsonTools.getString(json, "deliveryCompany").equals("null"))
            llPscompany.setVisibility(View.VISIBLE);
        else
            llPscompany.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(JsonTools.getString(json, "trackingNo")) && !JsonTools.getString(json, "trackingNo").equals("null"))
            llWlNum.setVisibility(View.VISIBLE);
        else
            llWlNum.setVisibility(View.GONE);
    }

    @OnClick({R.id.llBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }

    /**
     * The result of this bind is discarded; the views are bound again in initViews after the
     * layout is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Called by the error view to retry loading the order.
     */
    @Override
    public void onRefresh() {
        loadData();
    }
}
