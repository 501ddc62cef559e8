/*
 * Order screen for buying a printed footprint album. initViews reads the book type and title from
 * the intent, shows a cover and loads the price list, while initVariables fetches the user's last
 * shipping address. Price results, address results and the plus/minus clicks all end in updateUI,
 * which shows the address, count, unit price and total. Confirming checks the price and address,
 * posts the order to the server for a trade number, then opens AlbumPayActivity with REQUEST_PAY.
 * A successful pay result, or a BusEvent of type 1, closes the screen.
 */
package com.calnovia.iwherego.footprint.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.album.bean.Price;
import com.calnovia.iwherego.footprint.album.bean.local.BusEvent;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.iwherego.utils.StringUtils;
import com.calnovia.net.NetSender;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class AlbumBuyActivity extends AppBaseActivity {
    /**
     * Intent extra keys, written by start and read in initViews and createTradeNoRequestParams.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "bookType";

    /**
     * Request codes that let onActivityResult tell an address edit apart from a payment.
     */
    private static final int REQUEST_ADD_ADDRESS = 0;
    private static final int REQUEST_PAY = 1305;

    /**
     * Read from the intent, defaulting to 0. It picks the cover template, the price ids and the
     * bookType/paperBookType order parameters.
     */
    @Price.Type
    private
    int bookType;

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_originPrice)
    TextView tvOriginPrice;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_albumCount)
    TextView tvAlbumCount;

    @BindView(R.id.tv_unitPrice)
    TextView tvUnitPrice;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;

    /**
     * Null until the last-address response arrives or the change-address click creates an empty
     * one.
     */
    private AddAddressActivity.Address mAddress;
    private String title;
    /**
     * Never below 1. The minus button clamps it, but the plus button has no upper limit.
     */
    private int mAlbumCount = 1;
    /**
     * -1 means no unit price yet. While it stays -1, updateUI leaves the price views as they are
     * and isParamValid refuses the order.
     */
    private float mUnitPrice = -1;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_album_buy);
        ButterKnife.bind(this);
        setAppTitleBack();
        setAppTitle("填写订单");

        bookType = getIntent().getIntExtra(KEY_TYPE, 0);
        // Type 0 uses template "002" and every other type uses "001".
        String coverUrl = Helper.getTemplateCover(this, bookType == 0 ? "002" : "001");
        GlideUtil.load(ivCover, coverUrl, new ColorDrawable(Color.GRAY));
        title = getIntent().getStringExtra(KEY_TITLE);
        tvTitle.setText(title);

        showLoadingDialog();
        // On failure mUnitPrice stays -1, so confirming shows the price error instead of ordering.
        Helper.loadPrice(new DataCallback<List<Price>>() {
            @Override
            public void onDataSuccess(List<Price> list) {
                hideLoadingDialog();
                handlePrice(list);
            }

            @Override
            public void onDataFailed(int errorCode, String errorMsg) {
                hideLoadingDialog();
                ToastUtil.showToastShort("网络异常,无法获取价格信息");
            }
        });
        // Registration lets onEvent receive BusEvent posts until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initVariables() {
        showLoadingDialog();
        Net.getInstance().getLastAddress(IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                hideLoadingDialog();
                parseLastAddress(result);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either screen are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_ADDRESS) {
                // mAddress was created in onClick before this request started, and each field is
                // overwritten with the edited value.
                mAddress.consignee = data.getStringExtra("name");
                mAddress.phone = data.getStringExtra("phone");
                mAddress.province = data.getStringExtra("province");
                mAddress.city = data.getStringExtra("city");
                mAddress.county = data.getStringExtra("county");
                mAddress.address = data.getStringExtra("address");
                updateUI();
            } else if (requestCode == REQUEST_PAY) {
                // Passes success back to whoever called start, then closes this screen.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @OnClick({R.id.rl_changeAddress, R.id.tv_minusAlbum, R.id.tv_plusAlbum, R.id.tv_confirmBuy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_changeAddress: {
                Intent intent = new Intent(this, AddAddressActivity.class);
                // Creates an empty address if the last address has not loaded, so the editor opens
                // with blank fields.
                if (mAddress == null) {
                    mAddress = new AddAddressActivity.Address();
                }
                intent.putExtra("name", mAddress.consignee);
                intent.putExtra("phone", mAddress.phone);
                intent.putExtra("province", mAddress.province);
                intent.putExtra("city", mAddress.city);
                intent.putExtra("county", mAddress.county);
                intent.putExtra("address", mAddress.address);
                startActivityForResult(intent, REQUEST_ADD_ADDRESS);
            }
            break;

            case R.id.tv_minusAlbum:
                // Example: at 1, decrementing gives 0, and max brings it back to 1.
                mAlbumCount--;
                mAlbumCount = Math.max(1, mAlbumCount);
                updateUI();
                break;

            case R.id.tv_plusAlbum:
                mAlbumCount++;
                updateUI();
                break;
            case R.id.tv_confirmBuy:
                confirmBuy();
                break;
        }

    }

    @Subscribe
    public void onEvent(BusEvent busEvent) {
        // Only type 1 closes the screen. Other event types are ignored.
        if (busEvent.type == 1) {
            finish();
        }
    }

    private void handlePrice(List<Price> list) {
        mUnitPrice = Price.getPrice(bookType, list);

        // each book type has its original (crossed-out) price under another type id
        float price = -1;
        switch (bookType) {
            case 0:
                price = Price.getPrice(3, list);
                break;
            case 1:
                price = Price.getPrice(4, list);
                break;
            case 2:
                price = Price.getPrice(5, list);
                break;
        }
        // The original price text is set only when that id was found, but the strike-through below
        // is applied either way.
        if (price != -1) {
            tvOriginPrice.setText(getPriceStr(price));
        }
        // Paint.setFlags replaces the paint's flags, leaving strike-through as the only flag set.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        updateUI();
    }

    private void parseLastAddress(String response) {
        // Runs even when the request failed, so mAddress is non-null afterwards and confirming
        // relies on mAddress.isParamValid to catch empty fields.
        if (mAddress == null) {
            mAddress = new AddAddressActivity.Address();
        }
        if (ErrorHandler.isRequestSuccess(response)) {
            JSONObject jo = JsonTools.getJSONObject(response);
            mAddress.consignee = StringUtils.fixNull(JsonTools.getString(jo, "consignee"));
            mAddress.phone = StringUtils.fixNull(JsonTools.getString(jo, "phone"));
            mAddress.province = StringUtils.fixNull(JsonTools.getString(jo, "province"));
            mAddress.city = StringUtils.fixNull(JsonTools.getString(jo, "city"));
            // The server's "district" field is stored as county and sent back as "district" when
            // ordering.
            mAddress.county = StringUtils.fixNull(JsonTools.getString(jo, "district"));
            mAddress.address = StringUtils.fixNull(JsonTools.getString(jo, "address"));
            mAddress.checkProvinceAndCity();
            updateUI();
        } else {
            // On failure the address keeps whatever it held, which is empty on first load.
            ErrorHandler.handlerError(response);
        }
    }

    private boolean isParamValid() {
        // Checks run in order: price loaded, then address present, then the address's own
        // validation.
        if (mUnitPrice == -1) {
            ToastUtil.showToastShort("价格信息异常");
            return false;
        }
        if (mAddress == null) {
            ToastUtil.showToastShort("请选择收货地址");
            return false;
        }
        return mAddress.isParamValid();
    }

    /**
     * Called only after isParamValid passes, so mAddress is non-null here.
     */
    private HashMap<String, String> createTradeNoRequestParams() {
        ParamBuilder builder = ParamBuilder.create();
        {
            builder.put("userId", IApplication.getInstance().getUserId_2());
            builder.put("number", String.valueOf(mAlbumCount));

            builder.put("consignee", mAddress.consignee);
            builder.put("phone", mAddress.phone);
            builder.put("country", "中国");
            builder.put("province", mAddress.province);
            builder.put("city", mAddress.city);
            builder.put("district", mAddress.county);
            builder.put("address", mAddress.address);
            // The footprint id is read from the launching intent on each call.
            builder.put("footmarkId", getIntent().getStringExtra(KEY_ID));
            builder.put("footmarkTitle", title);
            builder.put("postalType", "1");
            // Types 1 and 2 both send "1" and are told apart by paperBookType. For example, type 2
            // sends bookType "1" and paperBookType "2", while type 0 sends "0" and no
            // paperBookType.
            builder.put("bookType", this.bookType == 0 ? "0" : "1");
            builder.put("teamNum", IApplication.getInstance().getTeamNum());
            int paperBookType = -1;
            if (this.bookType == 2) {
                paperBookType = 2;
            } else if (this.bookType == 1) {
                paperBookType = 1;
            }
            if (paperBookType != -1) {
                builder.put("paperBookType", String.valueOf(paperBookType));
            }
        }
        return builder.build();
    }

    /**
     * The address shows once it has loaded. Prices stay unchanged until mUnitPrice is set, for
     * example 12.5 × 3 shows "￥ 37.50 元".
     */
    private void updateUI() {
        if (mAddress != null) {
            tvName.setText(mAddress.consignee);
            tvPhone.setText(mAddress.phone);
            tvAddress.setText(mAddress.getTotalAddress());
        }
        tvAlbumCount.setText(String.valueOf(mAlbumCount));
        if (mUnitPrice != -1) {
            tvUnitPrice.setText(getPriceStr(mUnitPrice));
            // The total is computed as a float each time. For example, 12.5 × 3 gives 37.5.
            tvTotalPrice.setText(getPriceStr(mUnitPrice * mAlbumCount));
        }
    }

    private void confirmBuy() {
        // isParamValid has already shown a toast for the failing check.
        if (!isParamValid()) {
            return;
        }
        showLoadingDialog();
        N.post(createTradeNoRequestParams(), "http://www.travelgo.example/wt//pay/createFootmarkTradeNew", new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String reponse) {
                hideLoadingDialog();
                // A transport success with a non-success body shows the network toast rather than
                // going through ErrorHandler.
                if (ErrorHandler.isRequestSuccess(reponse)) {
                    String tradeNo = JsonTools.getString(JsonTools.getJSONObject(reponse), "tradeNo");
                    // The amount handed to the pay screen is recomputed here as unit price times
                    // count, the same value updateUI shows as the total.
                    AlbumPayActivity.start(AlbumBuyActivity.this, REQUEST_PAY, tradeNo, (title + "定制旅行足迹册"), mUnitPrice * mAlbumCount);
                } else {
                    showToast("无网络访问，请检查网络连接");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                hideLoadingDialog();
                ErrorHandler.handlerError(errorCode, errorMsg);
            }
        });
    }

    /**
     * The caller receives RESULT_OK through its onActivityResult with requestCode once payment
     * succeeds.
     */
    public static void start(Activity activity, int requestCode, @Price.Type int type, String title, String id) {
        Intent starter = new Intent(activity, AlbumBuyActivity.class);
        starter.putExtra(KEY_TITLE, title);
        starter.putExtra(KEY_ID, id);
        starter.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(starter, requestCode);
    }

    static String getPriceStr(float totalPrice) {
        // The CHINA locale keeps a dot as the decimal separator, and the value is rounded to two
        // places, so 37.5 becomes "￥ 37.50 元".
        return String.format(Locale.CHINA, "￥ %.2f 元", totalPrice);
    }
}
