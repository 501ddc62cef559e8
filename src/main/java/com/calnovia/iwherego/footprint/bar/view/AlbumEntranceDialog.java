/*
 * Shows a bottom-anchored dialog holding one edit icon, and tapping the icon closes the dialog and
 * opens AlbumPreviewActivity for the footprint set handed to show. Callers must use
 * show(FootprintNodeSet, Class) and not plain show, so that both fields are filled before the
 * click handler reads them.
 */
package com.calnovia.iwherego.footprint.bar.view;

import android.content.Context;
import android.view.View;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseDialog;
import com.calnovia.iwherego.footprint.album.edit.AlbumPreviewActivity;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

/**
 * Description: <相册编辑入口弹窗，点击后打开相册预览><br>
 */

public class AlbumEntranceDialog extends AppBaseDialog {

    /**
     * Stored by show and read only when the icon is tapped; both fields stay null if the dialog is
     * shown any other way.
     */
    private FootprintNodeSet footprintNodeSet;
    private Class<? extends FootprintNodeSet> cls;

    public AlbumEntranceDialog(Context context) {
        super(context, R.style.AppDimDisableDialog);
        setFullScreenSize(true, false);
        setAtBottom();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.include_album_entrance_edit;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_entranceEdit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_entranceEdit:
                // The dialog is closed before the preview screen is started, so it is not left on
                // top when the user comes back.
                dismiss();
                AlbumPreviewActivity.start(footprintNodeSet, getContext(), cls, 3);
                break;
            default:
                break;
        }
    }

    public void show(FootprintNodeSet footprintNodeSet, Class<? extends FootprintNodeSet> cls) {
        this.footprintNodeSet = footprintNodeSet;
        this.cls = cls;
        show();
    }
}
