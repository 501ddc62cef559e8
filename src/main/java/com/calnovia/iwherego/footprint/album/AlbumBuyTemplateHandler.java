/*
 * Runs the printed-album purchase page, where the buyer picks a hard or soft cover. It follows the
 * digital handler's flow for the count, address and redraw, but it keeps the whole price map.
 * parseTypeUnitPrice stores that map and returns the price for the current cover. onCheckedChanged
 * updates the cover and, once the map is known, recomputes mUnitPrice before redrawing. The trade
 * request adds the cover as "paperBookType" and sends "bookType" as "1".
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

public class AlbumBuyTemplateHandler extends AlbumBuyBaseHandler
        implements RadioGroup.OnCheckedChangeListener {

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
     * These equal TYPE_TEMPLATE_HARD and TYPE_TEMPLATE_SOFT and are sent as "paperBookType".
     */
    private static final int PAPER_BOOK_TYPE_HARD = 1;
    private static final int PAPER_BOOK_TYPE_SOFT = 2;

    private int mAlbumCount = 1;
    /**
     * Hard cover until the radio group reports the soft button.
     */
    private int mPaperBookType = PAPER_BOOK_TYPE_HARD;

    /**
     * Null until setTypeUnitPrice runs, so a cover change before then only records the choice.
     */
    private HashMap<Integer, Float> mTypeUnitPrice;

    private String id;

    AlbumBuyTemplateHandler(AlbumBuyActivity activity, String id) {
        this.activity = activity;
        this.id = id;
        // Must run before the next lines, which use bound views. No own request code is declared
        // here, so the base's 0 is used.
        ButterKnife.bind(this, activity);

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
        if (mAddress != null) {
            tvName.setText(mAddress.consignee);
            tvPhone.setText(mAddress.phone);
            tvAddress.setText(mAddress.getTotalAddress());
        }
        tvAlbumCount.setText(String.valueOf(mAlbumCount));


        tvUnitPrice.setText(String.format(Locale.CHINA, "￥ %.2f", mUnitPrice));
        // Example: a count of 2 and a unit price of 99 give "￥ 198.00".
        float totalPrice = mAlbumCount * mUnitPrice;
        String totalPriceStr = String.format(Locale.CHINA, "￥ %.2f", totalPrice);
        activity.updateTotalPrice(totalPriceStr);
    }

    @Override
    protected void onUnitPriceUpdate(float typeUnitPrice) {
        updateUI();
    }

    @Override
    protected float parseTypeUnitPrice(HashMap<Integer, Float> typeUnitPrice) {
        // Read when setTypeUnitPrice is called and when the cover changes; unboxing throws if the
        // chosen key is absent.
        mTypeUnitPrice = typeUnitPrice;
        // Any cover value other than hard reads the soft key. Example: with the map {1=99, 2=69},
        // a soft cover returns 69.
        return mPaperBookType == PAPER_BOOK_TYPE_HARD ?
                typeUnitPrice.get(TYPE_TEMPLATE_HARD) : typeUnitPrice.get(TYPE_TEMPLATE_SOFT);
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
                // Minus never takes the count below 1.
                mAlbumCount = Math.max(1, mAlbumCount);
                updateUI();
                break;
            case R.id.rl_changeAddress:
                Intent intent = new Intent(activity, AddAddressActivity.class);
                // Prefills the form when an address already exists.
                if (mAddress != null) {
                    intent.putExtra("name", mAddress.consignee);
                    intent.putExtra("phone", mAddress.phone);
                    intent.putExtra("province", mAddress.province);
                    intent.putExtra("city", mAddress.city);
                    intent.putExtra("county", mAddress.county);
                    intent.putExtra("address", mAddress.address);
                }
                // This is the base REQUEST_ADD_ADDRESS, 0, which the override below also checks.
                activity.startActivityForResult(intent, REQUEST_ADD_ADDRESS);
                break;
        }
    }


    @Override
    public void onActivityResultForAddress(int requestCode, int resultCode, Intent data) {
        // Like the digital handler, this creates the address when it is missing and evens out
        // province and city.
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

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The cover type changes here, and mUnitPrice follows the new cover once prices are known.
        if (checkedId == R.id.rb_typeHard) {
            mPaperBookType = PAPER_BOOK_TYPE_HARD;
        } else if (checkedId == R.id.rb_typeSoft) {
            mPaperBookType = PAPER_BOOK_TYPE_SOFT;
        }
        if (mTypeUnitPrice != null) {
            mUnitPrice = parseTypeUnitPrice(mTypeUnitPrice);
        }
        // Before prices arrive, mUnitPrice is still 0, so this shows "￥ 0.00".
        updateUI();
    }

    @Override
    public boolean isParamValid() {
        // A missing address gets its own toast. Otherwise Address.isParamValid decides.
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
        // Uses the stored unit price of the chosen cover.
        return mUnitPrice * mAlbumCount;
    }

    @Override
    public HashMap<String, String> createTradeNoRequestParams() {
        // mAddress must be non-null here, so isParamValid should return true before this is
        // called.
        ParamBuilder builder = ParamBuilder.create();

        builder.put("userId", IApplication.getInstance().getUserId_2());
        builder.put("number", String.valueOf(mAlbumCount));
        builder.put("consignee", mAddress.consignee);
        builder.put("phone", mAddress.phone);
        builder.put("country", "中国");
        builder.put("province", mAddress.province);
        builder.put("city", mAddress.city);
        builder.put("district", mAddress.county);
        builder.put("address", mAddress.address);
        builder.put("footmarkId", id);
        builder.put("footmarkTitle", titleStr);
        builder.put("postalType", "1");
        // "1" marks a printed order. The digital handler sends "0".
        builder.put("bookType", "1");
        builder.put("teamNum", IApplication.getInstance().getTeamNum());

        // Sends 1 for a hard cover and 2 for a soft one, the same values used as price-map keys.
        builder.put("paperBookType", String.valueOf(mPaperBookType));

        return builder.build();
    }
}
