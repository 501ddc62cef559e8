/*
 * Binds one row of the guide-card list. A row is either the trailing add row, whose button click
 * is passed to a Callback, or a card. A card shows a title with a name fallback, the creation
 * time, and a company badge with expiry state chosen by the item's type. View fields are filled by
 * ButterKnife when the holder is built, so show can be called for each bind.
 */
package com.calnovia.iwherego.home.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.home.bean.BDSGuideInfo;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.Locale;

public class ZhiLuBuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.itemTitle)
    TextView itemTitle;
    @BindView(R.id.saveTime)
    TextView saveTime;
    @BindView(R.id.addButtonLayer)
    LinearLayout addButtonLayer;
    @BindView(R.id.addButton)
    TextView addButton;
    @BindView(R.id.content1)
    View content1;
    @BindView(R.id.content2)
    View content2;
    @BindView(R.id.BDSMarkCompanyIcon)
    View BDSMarkCompanyIcon;
    @BindView(R.id.expiredRoot)
    View expiredRoot;
    @BindView(R.id.expiredInfo)
    TextView expiredInfo;
    @BindView(R.id.expiredState)
    ImageView expiredState;

    /**
     * Receiver for add-button clicks; may be null, in which case clicks do nothing.
     */
    private Callback mCallback;

    public ZhiLuBuHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.item_zhilubu2, parent, false));
        // Fills the @BindView fields from the inflated row; show depends on them being set.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled; the holder is registered as its listener only on the add
        // row.
        switch (v.getId()) {
            case R.id.addButton:
                if (mCallback != null) {
                    mCallback.addItemRequest();
                }
                break;
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * For the add row the item is not read. Otherwise every visibility is set explicitly, so a
     * recycled holder does not keep the other mode's views.
     */
    public void show(BDSGuideInfo item, boolean isLast) {
        if (isLast) {
            addButtonLayer.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(this);

            itemTitle.setVisibility(View.GONE);
            content1.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
        } else {
            addButtonLayer.setVisibility(View.GONE);
            // Removing the listener keeps a recycled card from triggering addItemRequest.
            addButton.setOnClickListener(null);

            itemTitle.setVisibility(View.VISIBLE);
            content1.setVisibility(View.VISIBLE);
            content2.setVisibility(View.VISIBLE);

            // The item is stored on the title view's tag for code that later reads it back from
            // the view.
            itemTitle.setTag(item);

            if (item.getCreateTime() != null) {
                CharSequence saveTimeStr = TimeUtil.formatTime("yyyy-MM-dd HH:mm:ss", item.getCreateTime());
                saveTime.setText(saveTimeStr);
            } else {
                // Clears text a recycled holder may still show when the item has no creation time.
                saveTime.setText("");
            }

            // Name fallback order: short name, then the user's real name, nickname and phone, each
            // used only when the ones before are empty.
            String unitName = StringUtils.fixNull(item.getShortName());
            if (TextUtils.isEmpty(unitName)) unitName = IApplication.getInstance().getUserRealName();
            if (TextUtils.isEmpty(unitName)) unitName = IApplication.getInstance().getUserNickName();
            if (TextUtils.isEmpty(unitName)) unitName = IApplication.getInstance().getUserPhone();

            itemTitle.setText(String.format("【指路名片】 %s", unitName));

            switch (item.getType()) {
                // 个人
                case 1:
                    BDSMarkCompanyIcon.setVisibility(View.GONE);
                    expiredRoot.setVisibility(View.GONE);
                    break;
                // 企业，未过期
                case 2: {
                    BDSMarkCompanyIcon.setVisibility(View.VISIBLE);
                    expiredRoot.setVisibility(View.VISIBLE);
                    expiredState.setBackgroundResource(R.mipmap.bg_zhilubu_unexpired);
                    // Shows the item's remaining day count in the expiry label.
                    expiredInfo.setText(String.format(Locale.CHINA, "%d天后到期", item.getDays()));
                    expiredInfo.setTextColor(Color.parseColor("#ffba7c"));
                    break;
                }
                // 企业，已过期
                case 3: {
                    BDSMarkCompanyIcon.setVisibility(View.VISIBLE);
                    expiredRoot.setVisibility(View.VISIBLE);
                    expiredState.setBackgroundResource(R.mipmap.bg_zhilubu_expired);
                    expiredInfo.setText("服务已过期");
                    expiredInfo.setTextColor(Color.parseColor("#cccccc"));
                    break;
                }
            }
        }

    }

    /**
     * Implemented by the owner of the list to add a new card when the add button is tapped.
     */
    public interface Callback {
        void addItemRequest();
    }
}
