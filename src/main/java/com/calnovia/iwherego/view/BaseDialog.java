package com.calnovia.iwherego.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calnovia.iwherego.R;

import butterknife.ButterKnife;

/**
 * Base of the app's content dialogs. The layout is set at construction; views are bound with
 * ButterKnife on the first show, after which initVariable, initViews and loadData run in order.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(@NonNull Context context) {
        // AppDialogStyle sets the window look of every subclass.
        super(context, R.style.AppDialogStyle);
        this.context = context;
        // getLayoutResId runs inside this constructor, before the subclass's field initializers.
        // It must not depend on subclass fields.
        setContentView(getLayoutResId());
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog runs onCreate on the first show, so bound views are null until then. initVariable
        // runs before initViews, and loadData runs last.
        ButterKnife.bind(this);
        initVariable();
        initViews();
        loadData();
    }

    protected void initVariable() {
    }

    protected void initViews() {
    }

    protected void loadData() {
    }

    /**
     * Stretches the dialog across the screen width.
     */
    protected void setFullScreenWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Places the dialog at the bottom of the screen.
     */
    protected void setAtBottom() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
