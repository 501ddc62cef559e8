/*
 * Lets the user edit a delivery address and hands it back to the screen that opened it. initViews
 * loads the layout, keeps the six text fields in the same order as KEYS and fills each one from
 * the matching extra. Saving reads the trimmed fields into an Address and stops with a toast if
 * the detailed address, consignee or phone is empty. It then fills a blank province or city from
 * the other, returns all six values with RESULT_OK and finishes.
 */
package com.calnovia.iwherego.footprint.album;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;

/**
 * The address form of the album purchase: opened with the current address in the extras "name",
 * "phone", "province", "city", "county" and "address", it returns the edited ones under the same
 * keys once they are complete.
 */
public class AddAddressActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * The index order must match the fields array and the indices 0 to 5 that save() reads, so
     * each position names the same value in all three places.
     */
    private static final String[] KEYS = {"name", "phone", "province", "city", "county", "address"};

    private EditText[] fields;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_address);
        fields = new EditText[]{
                (EditText) findViewById(R.id.et_name),
                (EditText) findViewById(R.id.et_phone),
                (EditText) findViewById(R.id.et_province),
                (EditText) findViewById(R.id.et_city),
                (EditText) findViewById(R.id.et_county),
                (EditText) findViewById(R.id.et_address)};
        Intent intent = getIntent();
        for (int i = 0; i < KEYS.length; i++) {
            String value = intent.getStringExtra(KEYS[i]);
            // A missing extra gives null, so the field shows empty text instead.
            fields[i].setText(value == null ? "" : value);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            save();
        } else {
            // Any click other than save, here the back icon, leaves without setting a result.
            onBackPressed();
        }
    }

    private void save() {
        Address address = new Address();
        address.consignee = text(0);
        address.phone = text(1);
        address.province = text(2);
        address.city = text(3);
        address.county = text(4);
        address.address = text(5);
        // On invalid input no result is set and the activity stays open with the toast shown.
        if (!address.isParamValid()) {
            return;
        }
        // Runs only after validation. For example, province "" and city "X" give "X" for both in
        // the result; if both are empty, both stay empty.
        address.checkProvinceAndCity();
        Intent data = new Intent();
        data.putExtra("name", address.consignee);
        data.putExtra("phone", address.phone);
        data.putExtra("province", address.province);
        data.putExtra("city", address.city);
        data.putExtra("county", address.county);
        data.putExtra("address", address.address);
        setResult(RESULT_OK, data);
        finish();
    }

    private String text(int index) {
        // Trimmed, so a field holding only spaces counts as empty in isParamValid.
        return fields[index].getText().toString().trim();
    }

    static class Address {
        String consignee; //姓名
        String phone;
        String province;//省份
        String city;//城市
        String county;//地区
        String address;

        public boolean isParamValid() {
            boolean ret = false;
            // Checks run in the order address, consignee, phone, so only the first missing value
            // gets a toast.
            if (TextUtils.isEmpty(address)) {
                ToastUtil.showToastShort("请输入详细地址");
            } else if (TextUtils.isEmpty(consignee)) {
                ToastUtil.showToastShort("请输入收件人");
            } else if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToastShort("请输入电话");
            } else {
                ret = true;
            }
            return ret;
        }

        /** When province and city are equal the province is dropped so it is not printed twice. */
        String getTotalAddress() {
            // For example, province "X", city "X", county "Y" and address "Z" give "XYZ"; with a
            // province "W" instead, it gives "WXYZ".
            return province.equals(city) ? (city + county + address) : (province + city + county + address);
        }

        /** Fills an empty province or city from the other. */
        void checkProvinceAndCity() {
            if (TextUtils.isEmpty(province)) {
                province = city;
            }
            if (TextUtils.isEmpty(city)) {
                city = province;
            }
        }
    }
}
