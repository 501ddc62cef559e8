/*
 * Dialog that collects or displays a star rating of five stars with a confirm button. The base
 * dialog supplies the layout id and calls initView, which binds the views, hooks a one-time layout
 * pass that spaces the stars evenly, and applies the stored rating and mode. show(float, boolean)
 * stores the values before showing, and updateUI skips views that are still null, so values set
 * before the views exist are applied once initView runs. In indicator mode the rating is read-only
 * and confirm only closes the dialog.
 */
package com.calnovia.iwherego.view;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.borjabravo.simpleratingbar.SimpleRatingBar;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseDialog;

public class GuideRatingDialog extends AppBaseDialog {
    /**
     * Sentinel meaning no preset rating: updateUI then leaves the bar's current rating unchanged.
     */
    public static final int UNSET = -1;
    private SimpleRatingBar mRatingBar;
    private TextView confirm;
    private TextView title;
    private OnRatingConfirmListener mOnRatingConfirmListener;
    private float defaultRating = UNSET;
    private boolean isIndicator = false;

    public GuideRatingDialog(Context context) {
        super(context);
        setFullScreenSize(true,false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_guide_rating;
    }

    @Override
    protected void initView() {
        mRatingBar = (SimpleRatingBar)findViewById(R.id.mRatingBar);
        confirm = (TextView)findViewById(R.id.confirm);
        title = (TextView) findViewById(R.id.title);
        confirm.setOnClickListener(this);
        mRatingBar.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalListener);
        updateUI(defaultRating,isIndicator);
    }

    public void show(float defaultRating, boolean isIndicator){
        this.defaultRating = defaultRating;
        this.isIndicator = isIndicator;
        updateUI(defaultRating,isIndicator);
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm:
                // A read-only rating is not reported; otherwise the listener, if any, gets the
                // bar's current value before the dialog closes.
                if(!isIndicator){
                    float rating = mRatingBar.getRating();
                    if(mOnRatingConfirmListener!=null){
                        mOnRatingConfirmListener.onRatingConfirm(rating);
                    }
                }
                dismiss();
                break;
        }
    }

    public void setOnRatingConfirmListener(OnRatingConfirmListener value){
        mOnRatingConfirmListener = value;
    }

    private void updateUI(float defaultRating, boolean isIndicator){
        if(mRatingBar!=null){
            if(defaultRating!=UNSET)
                mRatingBar.setRating(defaultRating);
            mRatingBar.setIndicator(isIndicator);
        }
        if (confirm!=null){
            // The title text depends on the mode: a fixed already-rated label for indicator mode,
            // otherwise the evaluate-guide string resource.
            confirm.setText("确定");
            title.setText(isIndicator?"已评价": getContext().getResources().getString(R.string.evaluateGuide));
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int width = mRatingBar.getWidth();
            int ratingSize = mRatingBar.getRatingSize();
            // Spreads the unused width over the four gaps between five stars, e.g. width 500 and
            // star size 60 give (500 - 300) / 4 = 50 px per gap.
            float ratingMargin = (width - ratingSize * 5) / 4f;
            mRatingBar.setRatingMargin((int) ratingMargin);
            // Removed after the first layout so the margin is computed once; later layout passes,
            // including those caused by setRatingMargin, do not re-run it.
            mRatingBar.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalListener);
        }
    };


    public interface OnRatingConfirmListener{
        void onRatingConfirm(float rating);
    }
}
