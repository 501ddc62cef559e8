/*
 * A selectable tile showing a price and a subscription length: each constructor inflates the
 * tile's layout and adds it as the single child. Callers then use setContent to fill in the price
 * and the month label, and setChooseState to switch between the selected and unselected look. The
 * isChoosed flag starts true, but neither the colors nor the backgrounds change until
 * setChooseState is first called.
 */
package com.calnovia.iwherego.beidou.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovia.iwherego.R;

import java.util.Locale;

public class ChooseMonthLayout extends LinearLayout{
  private TextView tv_money_num;
  private View inflate;
  private TextView tv_mun_month_choose;
  private TextView tv_money_ch;
  /**
   * Read back through isChoosed(); only setChooseState changes it.
   */
  private boolean isChoosed = true;
  private int type = 1;
  public boolean isChoosed(){
    return isChoosed;
  }

  public ChooseMonthLayout(Context context) {
    super(context);
    initLayout(context);
  }

  public ChooseMonthLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initLayout(context);
  }

  public ChooseMonthLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(context);
  }

  private void initLayout(Context context) {
    // Inflated with a null parent, so no layout params come from the XML root and they must be set
    // explicitly below.
    inflate = LayoutInflater.from(context).inflate(R.layout.view_fbfw_choose_month, null);
    tv_money_num = (TextView) inflate.findViewById(R.id.tv_money_num);
    tv_money_ch = (TextView) inflate.findViewById(R.id.tv_money_ch);
    tv_mun_month_choose = (TextView) inflate.findViewById(R.id.tv_mun_month_choose);
    // Fixes the tile at the w160dp by w150dp dimension resources, converted from dimensions to
    // pixels by truncation.
    LayoutParams layoutParams = new LayoutParams((int) getResources().getDimension(R.dimen.w160dp), (int) getResources().getDimension(R.dimen.w150dp));
    inflate.setLayoutParams(layoutParams);
    addView(inflate);
  }

  /**
   * Stores the flag and restyles the tile's background, both price texts and the month label. The
   * month label's colors invert between the two states, white text when unselected and the 28c69f
   * color when selected.
   */
  public void setChooseState(boolean state) {
    isChoosed = state;
    if (isChoosed) {
      inflate.setBackgroundResource(R.drawable.fb_month_bg_choose);
      tv_money_ch.setTextColor(getResources().getColor(R.color.white));
      tv_money_num.setTextColor(getResources().getColor(R.color.white));
      tv_mun_month_choose.setTextColor(getResources().getColor(R.color.color_28c69f));
      tv_mun_month_choose.setBackgroundResource(R.drawable.fb_month_bg_choose2);
    } else {
      inflate.setBackgroundResource(R.drawable.fb_month_bg_nochoose);
      tv_money_ch.setTextColor(getResources().getColor(R.color.color_666666));
      tv_money_num.setTextColor(getResources().getColor(R.color.color_666666));
      tv_mun_month_choose.setTextColor(getResources().getColor(R.color.white));
      tv_mun_month_choose.setBackgroundResource(R.drawable.fb_month_bg_nochoose2);
    }
  }

  /**
   * Only the month label differs between cases: 1 gives one month, 2 gives six months and 3 gives
   * twelve months. Any other type leaves both texts unchanged.
   */
  public void setContent(int type, double priceInt) {
    switch (type) {
      case 1:
        // Always two decimals, so a price of 19.9 shows as 19.90 and 20 shows as 20.00.
        tv_money_num.setText(String.format(Locale.CHINA, "%.2f", priceInt));
        tv_mun_month_choose.setText("1个月");
        break;
      case 2:
        tv_money_num.setText(String.format(Locale.CHINA, "%.2f", priceInt));
        tv_mun_month_choose.setText("6个月");
        break;
      case 3:
        tv_money_num.setText(String.format(Locale.CHINA, "%.2f", priceInt));
        tv_mun_month_choose.setText("12个月");
        break;
    }
  }
}
