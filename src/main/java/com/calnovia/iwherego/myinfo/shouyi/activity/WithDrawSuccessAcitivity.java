/*
 * Shows the result of a withdrawal: the amount, a fee derived from it, the chosen channel and the
 * account, all taken from intent extras. initVariables copies the "money", "payType" and "account"
 * extras into fields. initViews then sets the layout, binds the views and fills the labels from
 * those fields, so the extras must be read before initViews runs. Both the back area and the done
 * text close the screen.
 */
package com.calnovia.iwherego.myinfo.shouyi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;

public class WithDrawSuccessAcitivity extends AppBaseActivity {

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
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.v_first)
    View vFirst;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.v_second)
    View vSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_shouxu_fei)
    TextView tvShouxuFei;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_done)
    TextView tvDone;
    private String money;
    private String payType;
    private String account;
    /**
     * Kept from the bind in initViews so onDestroy can release the views.
     */
    private Unbinder unbinder;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_with_draw_success);
        unbinder = ButterKnife.bind(this);

        tvMoney.setText("¥"+money);
        // The fee is money times 0.02; for the extra "100" this shows "¥2.0". Double.valueOf needs
        // a numeric string here.
        tvShouxuFei.setText("¥"+(Double.valueOf(money)*0.02));
        // Only the exact value "1" picks the first label; any other value, including an empty one,
        // gets the second.
        if (payType.equals("1")){
            tvAccountName.setText("支付宝");
        }else {
            tvAccountName.setText("微信");
        }
        tvAccount.setText(account);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);



    }

    @OnClick({R.id.llBack, R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same finish call.
            case R.id.llBack:
            case R.id.tv_done:
                finish();
                break;
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        money = getIntent().getStringExtra("money");
        payType = getIntent().getStringExtra("payType");
        account = getIntent().getStringExtra("account");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in initViews; unbind throws if it is called a second time.
        unbinder.unbind();
    }
}
