/*
 * Add-photo row: it keeps the ButtonInfo from the last valid updateUI, and a click asks the
 * presenter to add a photo to that info's targetNode; clicks before any binding do nothing.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.view.View;

/**
 * 添加照片按钮, 点击后为目标节点添加照片
 */
public class UIButton extends UI implements View.OnClickListener {

    private Info.ButtonInfo buttonInfo;

    UIButton(View itemView, Presenter model) {
        super(itemView, model);
        itemView.setOnClickListener(this);
    }

    @Override
    public void updateUI(Info info) {
        if (info != null && info instanceof Info.ButtonInfo) {
            buttonInfo = (Info.ButtonInfo) info;
        }
    }


    @Override
    public void onClick(View v) {
        if (this.buttonInfo != null) {
            model.addNodePhoto(buttonInfo.targetNode);
        }
    }
}
