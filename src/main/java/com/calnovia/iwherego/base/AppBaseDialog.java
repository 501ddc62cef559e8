/*
 * Base for the app's dialogs. The constructor inflates the subclass layout, by default in the app
 * dialog style, and the first onCreate applies window settings and then lets the subclass bind its
 * views. Subclasses call the size and gravity helpers to stretch the window to the screen or dock
 * it at the bottom.
 */
package com.calnovia.iwherego.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calnovia.baseres.utils.ScreenUtil;
import com.calnovia.iwherego.R;

public abstract class AppBaseDialog extends Dialog implements View.OnClickListener {

    public AppBaseDialog(@NonNull Context context) {
        this(context, R.style.AppDialogStyle);
    }

    public AppBaseDialog(@NonNull Context context, @StyleRes int styleRes) {
        super(context, styleRes);
        // This runs inside the constructor, before subclass field initializers, so getLayoutResId
        // must not read subclass instance fields.
        setContentView(getLayoutResId());
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once, when the dialog is first created; initSetting comes before initView.
        initSetting();
        initView();
    }

    protected void initSetting() {
        setCanceledOnTouchOutside(true);
    }

    protected abstract void initView();

    /**
     * An empty default, so subclasses can register this as a click listener and override it only
     * where needed.
     */
    @Override
    public void onClick(View v) {
        //do nothing
    }

    /**
     * @param fullWidth   宽度全屏
     * @param fullHeight  高度全屏
     */
    protected final void setFullScreenSize(boolean fullWidth, boolean fullHeight) {
        setFullScreenSize(fullWidth, fullHeight, true);
    }

    /**
     * @param fullWidth         宽度全屏
     * @param fullHeight        高度全屏
     * @param withoutStatusBar  如果高度全屏, 是否需要减去状态栏
     */
    protected final void setFullScreenSize(boolean fullWidth, boolean fullHeight, boolean withoutStatusBar) {
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (fullWidth) {
                lp.width = ScreenUtil.getScreenWidth(getContext());
            }
            if (fullHeight) {
                lp.height = ScreenUtil.getScreenHeight(getContext());
                if (withoutStatusBar) {
                    // Example: a 1920 px screen with a 72 px status bar gives a height of 1848.
                    lp.height -= ScreenUtil.getStatusBarHeight(getContext());
                }
            }
            // Attributes are written back only when a window exists; without one the call does
            // nothing.
            window.setAttributes(lp);
        }
    }

    /**
     * 对话框显示在底部
     */
    protected final void setAtBottom() {
        Window window = getWindow();
        if (null != window) window.setGravity(Gravity.BOTTOM);
    }
}
