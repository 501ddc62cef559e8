/*
 * A two-button confirmation dialog that reports which button was tapped to an ICallback, together
 * with an object given to show. The private constructor sets the layout and binds the views, so
 * the public constructors and the setters can change text, colours and background right after
 * construction. Either button calls back first and then dismisses the dialog.
 */
package com.calnovia.iwherego.footprint.bar.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.iwherego.R;

/**
 * Description: <简单的二选一对话框> <br>
 */
public class YesOrNoDialog extends Dialog {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.content) View root;
    @BindView(R.id.btn_yes) TextView yesButton;
    @BindView(R.id.btn_no) TextView noButton;

    private ICallback callback;
    /**
     * Passed back unchanged to the callback; plain show() keeps whatever the last show(Object)
     * stored.
     */
    private Object data;

    private YesOrNoDialog(@NonNull Context context) {
        super(context, R.style.AppDialogStyle);
        setContentView(R.layout.dialog_simple);
        ButterKnife.bind(this);
    }

    public YesOrNoDialog(@NonNull Context context, ICallback callback) {
        this(context);
        this.callback = callback;
    }

    public YesOrNoDialog(@NonNull Context context, String contentMsg, ICallback callback) {
        this(context);
        this.callback = callback;
        // Works only because the chained constructor has already bound tvContent.
        tvContent.setText(contentMsg);
    }

    public void setBackground(@DrawableRes int drawableRes) {
        root.setBackgroundResource(drawableRes);
    }

    public void setNoButtonText(String text) {
        noButton.setText(text);
    }

    public void setYesButtonText(String text) {
        yesButton.setText(text);
    }

    public void setNoButtonTextColor(@ColorInt int color) {
        noButton.setTextColor(color);
    }

    public void setYesButtonTextColor(@ColorInt int color) {
        yesButton.setTextColor(color);
    }

    @OnClick({R.id.btn_no, R.id.btn_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_no:
                // With a null callback, both buttons still close the dialog.
                if (callback != null) callback.clickNo(data);
                dismiss();
                break;
            case R.id.btn_yes:
                if (callback != null) callback.clickYes(data);
                dismiss();
                break;
        }
    }

    public void show(Object data) {
        this.data = data;
        show();
    }

    public interface ICallback {
        void clickYes(Object data);
        void clickNo(Object data);
    }

    /**
     * Empty implementations, so a caller can override only the button it cares about.
     */
    public static class SimpleICallback implements ICallback {

        @Override
        public void clickYes(Object data) {

        }

        @Override
        public void clickNo(Object data) {

        }
    }
}
