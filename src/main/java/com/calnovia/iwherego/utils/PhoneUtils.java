/*
 * Places a phone call after the CALL_PHONE permission is granted and the user confirms in a
 * centred dialog that shows the number with its zone.
 */
package com.calnovia.iwherego.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;

import java.util.List;

public class PhoneUtils{
    public static void call(final BaseActivity activity, final String phoneNum, final String phoneZone){
       // Only the success callback acts; the fail callback is empty, so a denied permission ends
       // the attempt without any message.
       PermissionUtil.requestPermission(activity, 166, new PermissionUtil.ReqPermisReslutCallBack() {
           @SuppressLint("MissingPermission")
           @Override
           public void success(int requestCode, @NonNull List<String> grantPermissions) {
               // Both the sure and cancle buttons are wired to this listener, but only sure has a
               // case, so a cancel click starts nothing here.
               ShowOnBottomDialog showOnBottomDialog = activity.creatDialog(R.layout.item_quit, new int[]{R.id.sure, R.id.cancle}, new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       switch (view.getId()) {
                           // The zone gets a "+" prefix unless it is empty or the number starts
                           // with 0; for example, zone "44" with number "2071234" dials
                           // tel:+442071234, while an empty zone dials tel:2071234.
                           case R.id.sure:
                               // 打电话
                               Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (TextUtils.isEmpty(phoneZone)
                                       || (phoneNum != null && phoneNum.startsWith("0")) ? "" : "+" + phoneZone) + phoneNum));
                               activity.startActivity(intent);
                               break;
                       }
                   }
               }, Gravity.CENTER,true);
               View showView = showOnBottomDialog.getShowView();
               TextView textView = (TextView) showView.findViewById(R.id.dialogTitle);
               TextView sure = (TextView) showView.findViewById(R.id.sure);
               TextView cancle = (TextView) showView.findViewById(R.id.cancle);
               // The button labels are set from string resources here, replacing whatever text the
               // layout holds.
               sure.setText(activity.getString(R.string.sure));
               cancle.setText(activity.getString(R.string.cancel));
               // The title shows "+zone number", and the tel: URI dials the same zone and number; a
               // number in national form (leading 0, such as a landline) is dialled as it is.
               textView.setText("+" + phoneZone + " " + phoneNum);
               showOnBottomDialog.show();
           }

           @Override
           public void fail(int requestCode, @NonNull List<String> deniedPermissions) {
           }
       }, Manifest.permission.CALL_PHONE);
   }
}
