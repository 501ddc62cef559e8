/*
 * Changes the inherited picker's commit: a chosen default entry just closes the screen, while any
 * other chosen entry is committed only after a confirmation dialog.
 */
package com.calnovia.iwherego.beidou.activity;

import android.view.View;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.myinfo.activity.LocationChooseActivity;
import com.calnovia.iwherego.myinfo.been.PoiAddressBean;
import com.calnovia.iwherego.utils.RyMessageHandler;

public class BeidouLocationChooseActivity extends LocationChooseActivity {
    @Override
    protected void commit(){
        // Only the first chosen item counts; with none chosen, nothing happens.
        for (PoiAddressBean positionBean : adapter.getmDatas()) {
            if (positionBean.isChoose()) {
                if (positionBean.isDefault()){
                    finish();
                }else {
                    showCommitChoose();
                }
                break;
            }
        }
    }
    protected void showCommitChoose(){
        RyMessageHandler.showDialog(this, "是", "否", "是否将您选择的地址替代您输入的地址？", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click on the view with id cancle commits; any other id is ignored.
                switch (v.getId()) {
                    case R.id.cancle:
                        commitResult();
                        break;
                }
            }
        });
    }
    private void commitResult(){
        // Calls the superclass commit directly, since commit() from inside the listener would
        // reach this override and reopen the dialog.
        super.commit();
    }
}
