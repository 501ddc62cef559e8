/*
 * Full-screen dialog with share, buy and close actions that holds the page numbers chosen for
 * sharing. The share action lazily creates one TemplateShareDialog and hands it the current
 * selection. Later selections from setPageSelectResult are forwarded to it, and dismissing this
 * dialog also dismisses it.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseDialog;

import java.util.ArrayList;
import java.util.List;

public class TemplateDialog extends AppBaseDialog {

    private TemplateShareDialog templateShareDialog;
    private Callback mCallback;
    /**
     * 1-based page numbers, pages 1 and 2 until setPageSelectResult replaces the list.
     */
    private List<Integer> selectIndex = new ArrayList<>();

    public TemplateDialog(Context context) {
        super(context);
        setFullScreenSize(true, true);
        selectIndex.add(1);
        selectIndex.add(2);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_template;
    }

    @Override
    protected void initView() {
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.tv_buyIt).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        View viewById = findViewById(R.id.dialogRoot);
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        // Keeps the root's height in a fixed proportion to its layout width, truncated toward
        // zero, so a width of 100 px gives a height of 123.
        layoutParams.height = (int) (layoutParams.width * 1.2307693f);
        viewById.setLayoutParams(layoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (templateShareDialog != null) {
            templateShareDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.share:
                // The callback is passed only when the share dialog is first built, so setCallback
                // must come before the first share tap to reach it.
                if (templateShareDialog == null) {
                    templateShareDialog = new TemplateShareDialog(getContext());
                    if (mCallback != null) {
                        templateShareDialog.setCallback(mCallback);
                    }
                }
                // Shows the latest selection each time, including one stored before the share
                // dialog existed.
                templateShareDialog.show(selectIndex);
                break;
            case R.id.tv_buyIt:
                if (mCallback != null) {
                    mCallback.buyIt();
                }
                break;
        }
    }

    public void setPageSelectResult(List<Integer> pageIndex) {
        // Keeps the caller's list itself rather than a copy.
        this.selectIndex = pageIndex;
        if (templateShareDialog != null) {
            templateShareDialog.setSelectIndex(this.selectIndex);
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setCloudStoragePaySuccess() {
        if (templateShareDialog != null) {
            templateShareDialog.setCloudStoragePaySuccess();
        }
    }

    /**
     * Extends the share dialog's callback so that one object serves both dialogs.
     */
    public interface Callback extends TemplateShareDialog.Callback {
        void buyIt();
    }
}
