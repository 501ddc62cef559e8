package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;

/**
 * Shown after an order is paid: the trade number of the extra "tradeNo", a button to the orders
 * and one back.
 */
public class CommitSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_commit_success);
        ((TextView) findViewById(R.id.tvTitle)).setText("支付成功");
        // A missing trade number leaves the label alone on screen.
        String tradeNo = getIntent().getStringExtra("tradeNo");
        ((TextView) findViewById(R.id.tv_trade_no)).setText("订单号：" + (tradeNo == null ? "" : tradeNo));
        findViewById(R.id.llBack).setOnClickListener(this);
        findViewById(R.id.tv_see_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close this screen; only the orders button opens MyOrderActivity first.
        if (v.getId() == R.id.tv_see_order) {
            startActivity(new Intent(this, MyOrderActivity.class));
        }
        finish();
    }
}
