/*
 * A dialog with share, buy and close actions whose clicks all arrive in onClick. Share creates one
 * DigitalShareDialog on first use and shows that same instance every time after. Buy is forwarded
 * to the callback. Dismissing this dialog also dismisses the share dialog, and
 * setCloudStoragePaySuccess lets the share dialog reload the payment state.
 */
package com.calnovia.iwherego.footprint.album.edit.digital.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calnovia.baseres.utils.ScreenUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseDialog;

public class DigitalDialog extends AppBaseDialog {

    private Callback mCallback;
    private DigitalShareDialog digitalShareDialog;

    public DigitalDialog(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is set from the screen height and height from the screen width.
            attributes.width = ScreenUtil.getScreenHeight(getContext());
            attributes.height = ScreenUtil.getScreenWidth(getContext());
            window.setAttributes(attributes);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_digital;
    }

    @Override
    protected void initView() {
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.tv_buyIt).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        View dialogRoot = findViewById(R.id.dialogRoot);
        ViewGroup.LayoutParams rootLayoutParams = dialogRoot.getLayoutParams();
        // Width comes from the root's layout height times a fixed ratio, e.g. a height of 300 px
        // gives 460 px after truncation; the height must be an exact pixel size for this to make
        // sense.
        rootLayoutParams.width = (int) (rootLayoutParams.height * 1.5355731F);
        dialogRoot.setLayoutParams(rootLayoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (digitalShareDialog != null) {
            digitalShareDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                if (digitalShareDialog == null) {
                    digitalShareDialog = new DigitalShareDialog(getContext());
                    // The callback is handed over only when the share dialog is created, so a
                    // later setCallback does not reach an existing share dialog.
                    if (mCallback != null) {
                        digitalShareDialog.setCallback(mCallback);
                    }
                }
                digitalShareDialog.show();
                break;
            case R.id.tv_buyIt:
                if (mCallback != null) {
                    mCallback.buyIt();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Does nothing until the share dialog has been opened once.
     */
    public void setCloudStoragePaySuccess() {
        if (digitalShareDialog != null) {
            digitalShareDialog.setCloudStoragePaySuccess();
        }
    }

    /**
     * Extends the share dialog's callback so that one object can serve both dialogs.
     */
    public interface Callback extends DigitalShareDialog.Callback {
        void buyIt();
    }
}
