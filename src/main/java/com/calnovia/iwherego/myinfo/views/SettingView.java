/*
 * Settings row in the style of an iOS list item. It inflates a fixed row layout into itself and
 * sets up a left icon, left text, two right icons, right text and a bottom divider from XML
 * attributes. Attributes are read once, in the constructor. After that, only the left and right
 * text can be changed through setters, and the second right icon is handed out for callers to
 * adjust. By default the left icon, right text and second right icon are hidden and the first
 * right icon is shown.
 */
package com.calnovia.iwherego.myinfo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovia.iwherego.R;

/**
 * 封装成类似IOS的setlistItem
 */

public class SettingView extends RelativeLayout {

    ImageView ivImgLeft;
    ImageView ivImgRight;
    ImageView ivImgRight1;
    TextView tvLeft;
    TextView tvRight;
    View bottomLine;

    private View contentView;
    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the returned contentView is this view and the row's
        // children become its own children.
        contentView = LayoutInflater.from(context).inflate(R.layout.item_setview, this, true);
        init(context, attrs);
    }

    /**
     * 初始化数据
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingView);
        // A -1 default marks an unset image, so no image resource is set in code for that icon.
        int left_src = typedArray.getResourceId(R.styleable.SettingView_left_src, -1);
        // Visibility attributes are read as raw ints and passed straight to setVisibility, so the
        // XML values must be the View codes 0, 4 or 8 (VISIBLE, INVISIBLE, GONE).
        int left_src_visible = typedArray.getInt(R.styleable.SettingView_left_src_visible, GONE);
        String left_text = typedArray.getString(R.styleable.SettingView_left_text);
        int right_src = typedArray.getResourceId(R.styleable.SettingView_right_src, -1);
        int right_src_visible = typedArray.getInt(R.styleable.SettingView_right_src_visible, VISIBLE);
        String right_text = typedArray.getString(R.styleable.SettingView_right_text);
        int right_text_visible = typedArray.getInt(R.styleable.SettingView_right_text_visible, GONE);
        int right1_src = typedArray.getResourceId(R.styleable.SettingView_right1_src, -1);
        int right1_src_visible = typedArray.getInt(R.styleable.SettingView_right1_src_visible, GONE);


        // Left text defaults to a near-black colour, and both left margins default to the w30dp
        // dimension.
        int left_text_color = typedArray.getColor(R.styleable.SettingView_left_text_color, Color.rgb(0x10, 0x10, 0x14));
        float left_text_margin_left = typedArray.getDimension(R.styleable.SettingView_left_text_margin_left,context.getResources().getDimension(R.dimen.w30dp));
        float bottom_line_margin_left = typedArray.getDimension(R.styleable.SettingView_bottom_line_margin_left,context.getResources().getDimension(R.dimen.w30dp));



        // Recycled after the last read; typedArray must not be used past this point.
        typedArray.recycle();

        ivImgLeft = (ImageView) contentView.findViewById(R.id.iv_img_left);
        ivImgRight = (ImageView) contentView.findViewById(R.id.iv_img_right);
        ivImgRight1 = (ImageView) contentView.findViewById(R.id.iv_img_right1);
        tvLeft = (TextView) contentView.findViewById(R.id.tv_text_left);
        tvRight = (TextView) contentView.findViewById(R.id.tv_text_right);
        bottomLine = contentView.findViewById(R.id.bottom_line);

        tvLeft.setTextColor(left_text_color);

        // The cast needs the row layout to give tvLeft and the divider margin-capable layout
        // params; setting the params back applies the new margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvLeft.getLayoutParams();
        // The pixel dimension is truncated to a whole number, e.g. 30.6 becomes 30.
        layoutParams.leftMargin = (int) left_text_margin_left;
        tvLeft.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams bottomLineLayoutParams = (ViewGroup.MarginLayoutParams) bottomLine.getLayoutParams();
        bottomLineLayoutParams.leftMargin = (int) bottom_line_margin_left;
        bottomLine.setLayoutParams(bottomLineLayoutParams);

        if (left_src != -1) {
            ivImgLeft.setImageResource(left_src);
        }
        if (right_src != -1) {
            ivImgRight.setImageResource(right_src);
        }
        if (right1_src != -1) {
            ivImgRight1.setImageResource(right1_src);
        }
        // A missing text attribute yields null, which the TextView shows as empty text.
        tvLeft.setText(left_text);
        tvRight.setText(right_text);

        setViewVisbility(ivImgLeft, left_src_visible);
        setViewVisbility(ivImgRight, right_src_visible);
        setViewVisbility(ivImgRight1, right1_src_visible);
        setViewVisbility(tvRight, right_text_visible);
    }


    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    public void setRightText(String text) {
        // Null or empty text hides the right text but keeps its space (INVISIBLE). The old text
        // stays in place, so getRightText still returns it.
        if (!TextUtils.isEmpty(text)) {
            tvRight.setText(text);
            tvRight.setVisibility(VISIBLE);
        } else {
            tvRight.setVisibility(View.INVISIBLE);
        }
    }
    public String getRightText(){
        // Returns whatever text the view holds, even while it is hidden.
        return tvRight.getText().toString();
    }

    private void setViewVisbility(View viewVisbilit, int visible) {
        viewVisbilit.setVisibility(visible);
    }

    public ImageView getIvImgRight1() {
        return ivImgRight1;
    }
}
