/*
 * Backs the purchase page for an album, holding the page's activity, title, cover URL, unit price
 * and one shipping address, while subclasses do the view work and pick the price. init() shows the
 * activity's loading dialog and asks Net for the user's last address. The callback hides the
 * dialog, parses the JSON into mAddress and calls updateUI. setTypeUnitPrice passes the price map
 * through the subclass's parseTypeUnitPrice and then onUnitPriceUpdate, and setData stores the
 * title and cover before calling updateTitleAndCover. onActivityResultForAddress copies the
 * address page's extras into mAddress.
 */
package com.calnovia.iwherego.footprint.album;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class AlbumBuyBaseHandler {

    /**
     * Keys into the price map handed to setTypeUnitPrice: digital uses 0, hard-cover print uses 1
     * and soft-cover print uses 2.
     */
    public static final int TYPE_DIGITAL =       0;
    public static final int TYPE_TEMPLATE_HARD = 1;
    public static final int TYPE_TEMPLATE_SOFT = 2;

    /**
     * Request code for opening AddAddressActivity, matched again when the result comes back.
     */
    protected static final int REQUEST_ADD_ADDRESS = 0;
    /**
     * Subclass constructors assign this, and it must be set before init() runs, because
     * loadLastAddress calls its dialog methods.
     */
    AlbumBuyActivity activity;
    String coverUrl;
    String titleStr;

    /**
     * Stays 0 until setTypeUnitPrice runs, so any earlier redraw shows a price of 0.00.
     */
    float mUnitPrice;

    /**
     * Null until a last-address response is parsed or an address result creates it, so every
     * reader checks for null first.
     */
    Address mAddress;

    class Address {
        String consignee; //姓名
        String phone;
        String province;//省份
        String city;//城市
        String county;//地区
        String address;

        /**
         * Checks the detail address first, then the consignee, then the phone, and toasts only for
         * the first empty one. Province, city and county are not checked.
         */
        public boolean isParamValid() {
            boolean ret = false;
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

        /**
         * province must be non-null here. When province equals city, the province is left out:
         * province "A", city "A", county "B", address "C" gives "ABC" rather than "AABC".
         */
        String getTotalAddress() {
            return province.equals(city) ? (city + county + address) : (province + city + county + address);
        }

        /**
         * Fills an empty side from the other, so getTotalAddress finds them equal and prints the
         * name once. If both are empty, both stay empty.
         */
        void checkProvinceAndCity() {
            if (TextUtils.isEmpty(province)) {
                province = city;
            }
            if (TextUtils.isEmpty(city)) {
                city = province;
            }
        }
    }

    public abstract boolean isParamValid();

    public abstract float getTotalPrice();

    public abstract HashMap<String, String> createTradeNoRequestParams();
    /**
     * 根据当前选择的 类型 获得相应的单价
     * @param typeUnitPrice
     */
    protected abstract float parseTypeUnitPrice(HashMap<Integer, Float> typeUnitPrice);

    /**
     * 当 传入 typeUnitPrice 调用，表示单价更新
     * @param typeUnitPrice
     */
    protected abstract void onUnitPriceUpdate(float typeUnitPrice);

    /**
     * 页面更新操作
     */
    protected abstract void updateUI();

    /**
     * 传入数据 标题和图片(的url)
     * @param title
     * @param coverUrl
     */
    protected abstract void updateTitleAndCover(String title, String coverUrl);

    /**
     * 处理 AddAddressActivity 返回的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResultForAddress(int requestCode, int resultCode, Intent data) {
        // Only the address request is handled. A cancelled result leaves mAddress unchanged and
        // skips the redraw.
        if (requestCode == REQUEST_ADD_ADDRESS) {
            if (resultCode == Activity.RESULT_OK) {
                // data must be non-null and mAddress must already exist at this point, because the
                // fields are written without checks.
                mAddress.consignee = data.getStringExtra("name");
                mAddress.phone = data.getStringExtra("phone");
                mAddress.province = data.getStringExtra("province");
                mAddress.city = data.getStringExtra("city");
                mAddress.county = data.getStringExtra("county");
                mAddress.address = data.getStringExtra("address");
                updateUI();
            }
        }
    }

    /**
     * mUnitPrice is stored before the hook runs, so a hook that calls updateUI shows the new
     * price.
     */
    public final void setTypeUnitPrice(HashMap<Integer, Float> typeUnitPrice) {
        mUnitPrice = parseTypeUnitPrice(typeUnitPrice);
        onUnitPriceUpdate(mUnitPrice);
    }

    /**
     * Both values are stored before the hook runs, so titleStr is available later for the trade
     * request.
     */
    public final void setData(String title, String coverUrl) {
        titleStr = title;
        this.coverUrl = coverUrl;
        updateTitleAndCover(title, coverUrl);
    }

    final void init() {
        loadLastAddress();
    }

    /**
     * 从服务器端请求上一次填写的地址
     */
    private void loadLastAddress() {

        activity.showLoadingDialog();

        // The response arrives through the callback. The dialog is hidden there before parsing, on
        // success and on failure alike.
        Net.getInstance().getLastAddress(IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                activity.hideLoadingDialog();
                parseLastAddressJson(result);
            }
        });
    }

    /**
     * 解析    发送获取上一次填写地址请求 后从服务器端返回的数据
     * @param result json
     */
    private void parseLastAddressJson(String result) {
        // The address is created before the success check, so once any response has been parsed
        // mAddress is non-null. Its fields stay null if the request failed.
        if (mAddress == null) {
            mAddress = new Address();
        }

        if (ErrorHandler.isRequestSuccess(result)) {

            JSONObject json = JsonTools.getJSONObject(result);
            mAddress.consignee = StringUtils.fixNull(JsonTools.getString(json, "consignee"));
            mAddress.phone = StringUtils.fixNull(JsonTools.getString(json, "phone"));
            mAddress.province = StringUtils.fixNull(JsonTools.getString(json, "province"));
            mAddress.city = StringUtils.fixNull(JsonTools.getString(json, "city"));
            // The server's "district" key fills the county field, which is the same key the
            // handlers send back.
            mAddress.county = StringUtils.fixNull(JsonTools.getString(json, "district"));
            mAddress.address = StringUtils.fixNull(JsonTools.getString(json, "address"));
            // Runs after every field is filled, so an empty province or city takes the other's
            // value before the redraw.
            mAddress.checkProvinceAndCity();
            updateUI();
        } else {
            // On failure the error is handed off and the UI is not redrawn.
            ErrorHandler.handlerError(result);
        }
    }

}
