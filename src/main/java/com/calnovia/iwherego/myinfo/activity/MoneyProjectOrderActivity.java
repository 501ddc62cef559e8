/*
 * Parses the item JSON in initVariables; initViews closes the screen at once if that failed. count
 * and price read the form and the JSON leniently, and total combines them for both the live label
 * and the submitted price. submit checks the counts and the names, then passes the total, the
 * unchanged item JSON, both counts and the travellers as a JSON array to the pay screen, and
 * closes.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.myinfo.been.ChargeXinchengBean;
import com.calnovia.iwherego.utils.SimpleTextWatcher;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Order form of a paid journey item (extras "journeyId", "teamNum" and the item's JSON "data" with
 * its unit prices): the user enters how many adults and children go and who they are (names
 * separated by 、 or commas); the total follows the counts, and submitting opens
 * MoneyProjectPayActivity with the order.
 */
public class MoneyProjectOrderActivity extends BaseActivity {

    /**
     * Null when the data extra is missing or unparsable. initViews then finishes before any of the
     * fields below are set up.
     */
    private JSONObject data;
    private EditText etAdult;
    private EditText etChild;
    private EditText etMembers;
    private TextView tvTotal;

    @Override
    protected void initVariables() {
        data = JsonTools.getJSONObject(getIntent().getStringExtra("data"));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_money_project_order);
        ((TextView) findViewById(R.id.tvTitle)).setText("填写订单");
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (data == null) {
            showToast("数据错误");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_journey_title)).setText(JsonTools.getString(data, "journeyTitle"));
        etAdult = (EditText) findViewById(R.id.et_adult_count);
        etChild = (EditText) findViewById(R.id.et_child_count);
        etMembers = (EditText) findViewById(R.id.et_members);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        // Defaults are one adult and no children. They are set before the watchers are added, so
        // they trigger no recalculation, and the total is set once explicitly below.
        etAdult.setText("1");
        etChild.setText("0");
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from both fields whenever either field changes, and shown with two
                // decimals.
                tvTotal.setText(String.format("%.2f", total()));
            }
        };
        etAdult.addTextChangedListener(watcher);
        etChild.addTextChangedListener(watcher);
        tvTotal.setText(String.format("%.2f", total()));
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Empty, non-numeric or out-of-int-range text counts as 0.
     */
    private static int count(EditText et) {
        try {
            return Integer.parseInt(et.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A null or non-numeric value, caught as NullPointerException or NumberFormatException, gives
     * a price of 0.
     */
    private static double price(JSONObject json, String key) {
        try {
            return Double.parseDouble(JsonTools.getString(json, key));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private double total() {
        // Example: 2 adults at 120 and 1 child at 60 give 2*120 + 1*60 = 300.0, shown as "300.00".
        return count(etAdult) * price(data, "adultUnitPrice") + count(etChild) * price(data, "childUnitPrice");
    }

    /** The travellers typed, one per name, as the journey order's members list holds them. */
    private static List<ChargeXinchengBean.DataBean.MenberData> travellers(String names) {
        List<ChargeXinchengBean.DataBean.MenberData> list = new ArrayList<>();
        // Splits on runs of 、, full-width or ASCII commas and whitespace. A leading separator
        // yields an empty first element, which is skipped, so "A、 B" gives the two members A and
        // B.
        for (String name : names.split("[、，,\\s]+")) {
            if (name.isEmpty()) continue;
            ChargeXinchengBean.DataBean.MenberData member = new ChargeXinchengBean.DataBean.MenberData();
            member.setUserName(name);
            list.add(member);
        }
        return list;
    }

    private void submit() {
        // Only the sum is checked, so zero adults with one child still passes.
        if (count(etAdult) + count(etChild) <= 0) {
            showToast("请填写出行人数");
            return;
        }
        String members = etMembers.getText().toString().trim();
        if (TextUtils.isEmpty(members)) {
            showToast("请填写出行人");
            return;
        }
        Intent intent = new Intent(this, MoneyProjectPayActivity.class);
        // The total is recomputed from the current fields, so it matches what the label shows.
        intent.putExtra(MoneyProjectPayActivity.PAY_PRICE, String.valueOf(total()));
        intent.putExtra(MoneyProjectPayActivity.PAY_DATA, data.toString());
        intent.putExtra("adultCount", String.valueOf(count(etAdult)));
        intent.putExtra("childCount", String.valueOf(count(etChild)));
        intent.putExtra("members", JSON.toJSONString(travellers(members)));
        startActivity(intent);
        finish();
    }
}
