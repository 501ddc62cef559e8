/*
 * A dialog for sharing either the current page or the whole album to one of several targets.
 * Sharing the whole album depends on a cloud-storage paid flag, which is fetched from a server
 * when the dialog is built and again after setCloudStoragePaySuccess. updateUI shows the pay
 * button and one hint while unpaid, and hides the button and shows another hint once paid. The two
 * checkboxes behave as a radio pair through mCheckListener. All clicks reach function through the
 * bindings that ButterKnife.bind installs.
 */
package com.calnovia.iwherego.footprint.album.edit.digital.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.baseres.utils.ScreenUtil;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseDialog;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.net.NetSender;

public class DigitalShareDialog extends AppBaseDialog {

    private Callback mCallback;
    /**
     * Set to true only when a successful response reports state 1; a failed request leaves the
     * previous value in place.
     */
    private boolean isPayed;
    @BindView(R.id.sharePage)
    CheckBox sharePage;
    @BindView(R.id.shareAll)
    CheckBox shareAll;
    @BindView(R.id.pay)
    View payButton;
    @BindView(R.id.hintMsg)
    TextView hintMsg;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_digital_share;
    }

    @Override
    protected void initView() {
        // Runs before the server replies, so the dialog first shows the unpaid layout unless the
        // flag was already set.
        updateUI();
        sharePage.setOnCheckedChangeListener(mCheckListener);
        shareAll.setOnCheckedChangeListener(mCheckListener);
        View dialogRoot = findViewById(R.id.dialogRoot);
        ViewGroup.LayoutParams rootLayoutParams = dialogRoot.getLayoutParams();
        // Same approach as the parent dialog with a wider ratio: a height of 356 px gives a width
        // of 620 px.
        rootLayoutParams.width = (int) (rootLayoutParams.height * 1.7438202F);
        dialogRoot.setLayoutParams(rootLayoutParams);
    }

    @OnClick({R.id.pay, R.id.tv_friend_circle, R.id.tv_weichat, R.id.tv_qq, R.id.tv_weiblog, R.id.tv_BDS, R.id.iv_close})
    public void function(View v) {
        switch (v.getId()) {
            case R.id.pay:
                if (mCallback != null) {
                    mCallback.requestCloudStoragePay();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_friend_circle:
            case R.id.tv_weichat:
            case R.id.tv_qq:
            case R.id.tv_weiblog:
            case R.id.tv_BDS:
                // All five share targets are handled the same way; only the clicked id is passed
                // on.
                onClickShareIcon(v.getId());
                break;
            default:
                break;
        }
    }

    DigitalShareDialog(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtil.getScreenHeight(getContext());
            attributes.height = ScreenUtil.getScreenWidth(getContext());
            window.setAttributes(attributes);
            // Binding happens before the request starts because its callbacks call updateUI, which
            // uses the bound views; without a window, neither the binding nor the request happens.
            ButterKnife.bind(this);
            checkCloudStorageState();
        }
    }

    public void setCallback(Callback value) {
        mCallback = value;
    }

    public void setCloudStoragePaySuccess() {
        checkCloudStorageState();
    }


    private void checkCloudStorageState() {
        // Posts the current user id; the reply is parsed for an integer state.
        N.post(ParamBuilder.create("userId", IApplication.getInstance().getUserId_2()).build(),
                "https://www.cloudapp.example/wt/user/getCloudStorageStatus", new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String data) {
                if (ErrorHandler.isRequestSuccess(data)) {
                    Integer state = JsonToBean.getInteger(data, "state");
                    // A missing state or any value other than 1 counts as unpaid.
                    isPayed = state != null && state == 1;
                }
                // The UI is refreshed on success and on failure, so it always matches the current
                // flag.
                updateUI();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                updateUI();
            }
        });
    }

    private CompoundButton.OnCheckedChangeListener mCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.shareAll:
                    if (isChecked) {
                        sharePage.setOnCheckedChangeListener(null);
                        sharePage.setChecked(false);
                        sharePage.setOnCheckedChangeListener(mCheckListener);
                    } else {
                        shareAll.setChecked(true);
                    }
                    break;
                case R.id.sharePage:
                    if (isChecked) {
                        shareAll.setOnCheckedChangeListener(null);
                        shareAll.setChecked(false);
                        shareAll.setOnCheckedChangeListener(mCheckListener);
                    } else {
                        sharePage.setChecked(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void onClickShareIcon(@IdRes int id) {
        if (mCallback != null) {
            // Page sharing needs no payment; whole-album sharing needs isPayed, otherwise only a
            // short toast appears. With no callback set, nothing happens at all.
            if (sharePage.isChecked()) {
                mCallback.onClickShareIcon(id, false);
            } else if (isPayed) {
                mCallback.onClickShareIcon(id, true);
            } else {
                ToastUtil.showToastShort("请购买云存储服务再分享全册");
            }
        }
    }

    private void updateUI() {
        if (isPayed) {
            payButton.setVisibility(View.GONE);
            hintMsg.setText(R.string.footprint_shareHint3_payed);
        } else {
            payButton.setVisibility(View.VISIBLE);
            hintMsg.setText(R.string.footprint_shareHint3_unPay);
        }
    }

    public interface Callback {
        void requestCloudStoragePay();

        /**
         * all is true for the whole album and false for the current page.
         */
        void onClickShareIcon(@IdRes int shareId, boolean all);
    }
}
