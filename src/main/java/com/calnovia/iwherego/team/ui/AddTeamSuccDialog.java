/*
 * Shows the add_team_succ_dialog layout in a full-screen dialog with a light dim. Neither an
 * outside touch nor a cancel can close it, so only code can dismiss it.
 */
package com.calnovia.iwherego.team.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calnovia.iwherego.R;

/**
 * 加入亲子队成功动画
 */
public class AddTeamSuccDialog extends Dialog {
    private ViewGroup vgContent;

    public AddTeamSuccDialog(@NonNull Context context) {
        super(context, R.style.AppDialogStyle);
        vgContent = (ViewGroup) getLayoutInflater().inflate(R.layout.add_team_succ_dialog, null);
        setContentView(vgContent);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().dimAmount  = 0.3f;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false without calling super drops every key event, Back included, before it
        // reaches the dialog.
        return false;
    }
}
