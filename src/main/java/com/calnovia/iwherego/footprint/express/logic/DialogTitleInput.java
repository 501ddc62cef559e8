/*
 * Lets the user edit a share title in a dialog. show(String, Callback) stores the default title
 * and callback, pre-fills the field and opens the dialog. The confirm button passes the edited
 * text to the callback and dismisses. showUI is called from both initView and show, and does
 * nothing until the EditText is bound, so the title gets filled whichever of the two runs once the
 * view exists.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseDialog;

/**
 * Description:
 *      编辑分享标题
 */
public class DialogTitleInput extends AppBaseDialog {

    private EditText shareTitle;

    private Callback callback;
    private String defaultTitle;

    public DialogTitleInput(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_express_share_title;
    }

    @Override
    protected void initView() {
        shareTitle = (EditText) findViewById(R.id.shareTitle);

        showUI(defaultTitle);

        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Needs show(String, Callback) to have set the callback first; the text is passed as typed
        // and may be empty.
        callback.onConfirm(shareTitle.getText().toString());
        this.dismiss();
    }


    public void show(String defaultTitle, Callback callback) {

        this.defaultTitle = defaultTitle;
        this.callback = callback;

        showUI(this.defaultTitle);
        show();
    }

    private void showUI(String defaultTitle) {
        if (shareTitle != null) {
            shareTitle.setText(defaultTitle);
            // Moves the cursor to the end of the pre-filled title; a null or empty title is only
            // set, with no cursor move.
            if (!TextUtils.isEmpty(defaultTitle))
                shareTitle.setSelection(defaultTitle.length());
        }
    }

    public interface Callback {
        void onConfirm(String title);
    }
}
