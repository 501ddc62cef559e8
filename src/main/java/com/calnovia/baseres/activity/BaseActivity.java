package com.calnovia.baseres.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.baseres.views.HLoadingDialog;
import com.calnovia.baseres.views.ShowOnBottomDialog;

/**
 * Base of every screen: onCreate runs initVariables, initViews and loadData in that order, and
 * the activity is kept in ActivityManager from create to destroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;
    private HLoadingDialog mLoadingDialog;
    private Toast mToast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Done on every create, before any subclass hook can show a toast.
        ToastUtil.init(getApplicationContext());
        // Registered before the hooks run, so ActivityManager already lists this screen during
        // initVariables and initViews.
        ActivityManager.getInstance().addActivity(this);
        initVariables();
        initViews();
        // Runs after initViews, so an override can use the views the subclass has set up.
        changeLightMode();
        loadData();
    }

    /**
     * Dark status-bar icons over the light screens; a screen with a dark top overrides it.
     */
    protected void changeLightMode() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; older versions keep the default
        // icons. The call replaces any other system UI flags on the decor view.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Reads intent extras and sets up fields; runs first.
     */
    protected void initVariables() {
    }

    /**
     * Sets the content view and finds views; runs second.
     */
    protected void initViews() {
    }

    /**
     * Starts the screen's first requests; runs last.
     */
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destroy so the dialog's window does not outlive the activity.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String text) {
        // Null or empty text shows nothing, and no toast is made once the activity is finishing.
        if (text == null || text.isEmpty() || isFinishing()) {
            return;
        }
        // Cancels the previous toast so quick repeated calls show only the newest text.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void showToast(@StringRes int res) {
        showToast(getString(res));
    }

    public void showToastOnCenter(String text) {
        ToastUtil.showToastOnCenter(this, text);
    }

    public void showLoadingDialog() {
        // A dialog cannot be shown on a destroyed activity, so the call is dropped.
        if (ParamChecker.isActivityDestroyed(this)) {
            return;
        }
        // One loading dialog per activity, created on first use and then reused.
        if (mLoadingDialog == null) {
            mLoadingDialog = new HLoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show("");
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * A dialog showing the layout, placed by gravity; a click on a view with one of the ids goes
     * to the listener. It is shown at once (the callers show no dialog they create) and stays open
     * after a click.
     */
    public ShowOnBottomDialog creatDialog(@LayoutRes int layout, int[] ids, View.OnClickListener listener, int gravity) {
        // A tap outside closes the dialog by default.
        return creatDialog(layout, ids, listener, gravity, false, true);
    }

    public ShowOnBottomDialog creatDialog(@LayoutRes int layout, int[] ids, View.OnClickListener listener, int gravity,
                                          boolean dismissOnClick) {
        return creatDialog(layout, ids, listener, gravity, dismissOnClick, true);
    }

    /**
     * @param dismissOnClick  whether a click on one of the ids also closes the dialog
     * @param outsideCancelable whether a tap outside the layout closes the dialog
     */
    public ShowOnBottomDialog creatDialog(@LayoutRes int layout, int[] ids, final View.OnClickListener listener,
                                          int gravity, final boolean dismissOnClick, boolean outsideCancelable) {
        final ShowOnBottomDialog dialog = new ShowOnBottomDialog(this);
        dialog.setShowView(layout);
        dialog.setGravity(gravity);
        dialog.setOutSideCancleAble(outsideCancelable);
        // Both the dialog's own flag and the platform's touch-outside setting follow
        // outsideCancelable.
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        View content = dialog.getShowView();
        if (ids != null) {
            for (int id : ids) {
                View view = content.findViewById(id);
                // Ids not present in the layout are skipped without error.
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs, so the listener
                        // already sees it closed.
                        if (dismissOnClick) {
                            dialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
            }
        }
        dialog.show();
        return dialog;
    }
}
