/*
 * Runs the digital-album purchase page on AlbumBuyActivity and binds its views with ButterKnife.
 * The unit price is always the TYPE_DIGITAL entry of the price map. Each redraw shows the address,
 * the count and the unit price, and passes count × unit price to activity.updateTotalPrice. The
 * plus and minus buttons change the count, which cannot go below 1. The change-address row opens
 * AddAddressActivity, prefilled when an address exists, and its result rebuilds mAddress. The
 * radio-group listener does nothing, so a type choice has no effect on this page.
 * createTradeNoRequestParams turns the count, address and album into the order request.
 */
package com.calnovia.iwherego.footprint.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.utils.GlideUtil;

import java.util.HashMap;
import java.util.Locale;

public class AlbumBuyDigitalHandler extends AlbumBuyBaseHandler
        implements RadioGroup.OnCheckedChangeListener {

    /**
     * Hides the base constant with the same value 0, so the request started here and the result
     * checked below both use 0.
     */
    private static final int REQUEST_ADD_ADDRESS = 0;

    @BindView(R.id.tv_name)
    TextView tvName;//姓名
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_priceDiscounts)
    TextView tvPriceDiscounts;
    @BindView(R.id.tv_albumCount)
    TextView tvAlbumCount;
    @BindView(R.id.rg_albumTypeCheck)
    RadioGroup rgAlbumTypeCheck;
    @BindView(R.id.tv_unitPrice)
    TextView tvUnitPrice;


    /**
     * Starts at 1. The minus button clamps it back to 1, so a count of 0 is never shown or sent.
     */
    private int mAlbumCount = 1;


    /**
     * Sent as "footmarkId" in the trade request.
     */
    private String id;

    AlbumBuyDigitalHandler(AlbumBuyActivity activity, String id) {
        this.activity = activity;
        this.id = id;
        // Binding must come before the next lines, because until then every view field is null.
        ButterKnife.bind(this, activity);

        // setFlags replaces the paint's flags, so this text is drawn with a line through it.
        tvPriceDiscounts.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        rgAlbumTypeCheck.setOnCheckedChangeListener(this);
    }

    @Override
    protected void updateTitleAndCover(String title, String coverUrl) {
        tvTitle.setText(title);
        GlideUtil.load(ivCover, coverUrl, new ColorDrawable(Color.GRAY));
    }

    @Override
    protected void updateUI() {
        // The address lines are filled only once an address exists. The count and prices are
        // always redrawn.
        if (mAddress != null) {
            tvName.setText(mAddress.consignee);
            tvPhone.setText(mAddress.phone);
            tvAddress.setText(mAddress.getTotalAddress());
        }
        tvAlbumCount.setText(String.valueOf(mAlbumCount));

        tvUnitPrice.setText(String.format(Locale.CHINA, "￥ %.2f", mUnitPrice));
        // Example: a count of 3 and a unit price of 12.5 give 37.5, which is shown as "￥ 37.50".
        float totalPrice = mAlbumCount * mUnitPrice;
        String totalPriceStr = String.format(Locale.CHINA, "￥ %.2f", totalPrice);
        activity.updateTotalPrice(totalPriceStr);
    }

    @Override
    protected void onUnitPriceUpdate(float typeUnitPrice) {
        // The argument is ignored, because updateUI reads mUnitPrice, which setTypeUnitPrice has
        // already stored.
        updateUI();
    }

    @Override
    protected float parseTypeUnitPrice(HashMap<Integer, Float> typeUnitPrice) {
        // Unboxing throws NullPointerException if the map has no entry for key 0.
        return typeUnitPrice.get(TYPE_DIGITAL);
    }

    @OnClick({R.id.tv_plusAlbum,
            R.id.tv_minusAlbum,
            R.id.rl_changeAddress})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_plusAlbum:
                mAlbumCount++;
                updateUI();
                break;
            case R.id.tv_minusAlbum:
                mAlbumCount--;
                // From 1, a minus click gives 0, and the clamp sets it back to 1.
                mAlbumCount = Math.max(1, mAlbumCount);
                updateUI();
                break;
            case R.id.rl_changeAddress:
                Intent intent = new Intent(activity, AddAddressActivity.class);
                // Prefills the address page only when mAddress exists.
                if (mAddress != null) {
                    intent.putExtra("name", mAddress.consignee);
                    intent.putExtra("phone", mAddress.phone);
                    intent.putExtra("province", mAddress.province);
                    intent.putExtra("city", mAddress.city);
                    intent.putExtra("county", mAddress.county);
                    intent.putExtra("address", mAddress.address);
                }
                // Uses this class's own request code 0, which the override below checks.
                activity.startActivityForResult(intent, REQUEST_ADD_ADDRESS);
                break;
        }
    }

    @Override
    public void onActivityResultForAddress(int requestCode, int resultCode, Intent data) {
        // Unlike the base version, this override creates the address when it is missing and evens
        // out province and city before the redraw.
        if (requestCode == REQUEST_ADD_ADDRESS) {
            if (resultCode == Activity.RESULT_OK) {
                // The address page may have been opened before the last address arrived.
                if (mAddress == null) {
                    mAddress = new Address();
                }
                mAddress.consignee = data.getStringExtra("name");
                mAddress.phone = data.getStringExtra("phone");
                mAddress.province = data.getStringExtra("province");
                mAddress.city = data.getStringExtra("city");
                mAddress.county = data.getStringExtra("county");
                mAddress.address = data.getStringExtra("address");
                mAddress.checkProvinceAndCity();
                updateUI();
            }
        }
    }

    /**
     * Left empty, so switching the radio button changes neither the price nor the request.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public boolean isParamValid() {
        // Toasts for a missing address. Otherwise the Address check decides and shows its own
        // toast.
        boolean ret = false;
        if (mAddress != null) {
            ret = mAddress.isParamValid();
        } else {
            ToastUtil.showToastShort("请选择收货地址");
        }

        return ret;
    }

    @Override
    public float getTotalPrice() {
        // The same product that updateUI shows, unrounded: 3 × 12.5 gives 37.5.
        return mUnitPrice * mAlbumCount;
    }

    @Override
    public HashMap<String, String> createTradeNoRequestParams() {
        // mAddress must be non-null here. Callers should first get true from isParamValid.
        ParamBuilder builder = ParamBuilder.create();

        builder.put("userId", IApplication.getInstance().getUserId_2());
        builder.put("number", String.valueOf(mAlbumCount));
        builder.put("consignee", mAddress.consignee);
        builder.put("phone", mAddress.phone);
        builder.put("country", "中国");
        builder.put("province", mAddress.province);
        builder.put("city", mAddress.city);
        // The county is sent under "district", the same key parseLastAddressJson reads.
        builder.put("district", mAddress.county);
        builder.put("address", mAddress.address);
        builder.put("footmarkId", id);
        builder.put("footmarkTitle", titleStr);
        builder.put("postalType", "1");
        // "0" marks this digital order. The template handler sends "1".
        builder.put("bookType", "0");
        builder.put("teamNum", IApplication.getInstance().getTeamNum());

        return builder.build();
    }
}
