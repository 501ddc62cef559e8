/*
 * Shows a centered dialog that asks the user to log in, with a message chosen by an integer type
 * code. Tapping the confirm button opens the login screen, passing the caller's intent and that
 * message.
 */
package com.calnovia.iwherego.utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.login.LoginActivity2;

/**
 * 请求登录时界面所需的相同弹框, 跳转到登陆页面
 *
 */
public class TipsDialogSureGoLogin {
    /**
     * Shared by every call. setTitle writes it before the dialog is built, and the click handler
     * reads it later, so the login screen gets whatever value it holds at tap time.
     */
    private static String title = "";

    /**
     * 弹出提示框, 确认后跳转到登录界面
     */
    public static void showGoLoginDialog(final Context context, int toastType, final Intent intent) {

        setTitle(toastType);
        ShowOnBottomDialog dialog;
        // The context must be a BaseActivity, or the cast throws ClassCastException. Only the sure
        // button starts login; close has no handling here.
        dialog = ((BaseActivity) context).creatDialog(R.layout.item_dialog_sure, new int[]{R.id.sure, R.id.close}, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //开启登录验证界面
                if (view.getId() == R.id.sure) {
                    LoginActivity2.start(context, intent,title,"");
                }
            }
        }, Gravity.CENTER,true);

        View showView = dialog.getShowView();
        TextView tvTile = (TextView) showView.findViewById(R.id.tv_title);//标题
        TextView tvContent = (TextView) showView.findViewById(R.id.tv_content);//内容
        {
            // The content view is made visible and filled with the same text, but is then hidden,
            // so only the title shows.
            tvContent.setVisibility(View.VISIBLE);
            tvTile.setVisibility(View.VISIBLE);
        }
        TextView sure = (TextView) showView.findViewById(R.id.sure);

        {//配置标题、内容和按钮文字
            tvTile.setText(title);
            tvContent.setText(title);
            sure.setText("去登录");
        }
        {
            {
                //只显示标题, 隐藏内容
                tvContent.setVisibility(View.GONE);
            }
        }

        dialog.show();
    }


    /**
     * Codes not listed, such as 2, leave the title from the previous call unchanged. Several codes
     * share the same message.
     */
    private static void setTitle(int toastType) {
        switch (toastType) {
            case 1: //创建团队
                title = "欢迎你使用建团功能，为了保障您的 账户安全，请您登陆后使用";
                break;
            case 3:
                title = "欢迎你使用建团功能，为了保障您的 账户安全，请您登陆后使用";
                break;
            case 4: //我的足迹
                title = "您曾经的足迹已生成，快来看看吧。为保障您的信息安全，请先登录";
                break;
            case 5: //我的足迹
                title = "您曾经的足迹已生成，快来看看吧。为保障您的信息安全，请先登录";
                break;
            case 6: //我的足迹
                title = "您曾经的足迹已生成，快来看看吧。为保障您的信息安全，请先登录";
                break;
            case 7: //查看或者发送消息
                title = "你当前尚未登录，登陆后可查看或发送消息";
                break;
            case 8: //保存指路信息
                title = "无法保存您制作的指路信息，请登录后再进行保存";
                break;
            case 9: //分享指路信息
                title = "无法分享您制作的指路信息，请登录后再进行分享";
                break;
            case 10: //快报
                title = "您当前尚未登录，登陆后可使用快报功能";
                break;
            case 11: //指路薄
                title = "您当前尚未登录，请先登录后再使用指路薄功能";
                break;
            case 21: //个人主页
                title = "登陆后可查看个人主页";
                break;
            case 22: //个人收益
                title = "为了您的账户安全，请登录后查看个人收益";
                break;
            case 23: //个人订单
                title = "登陆后可查看个人订单";
                break;
            case 24: //蓝牙设备连接
                title = "蓝牙设备连接功能请登陆后使用";
                break;
            case 25: //设置界面
                title = "请先登陆再使用设置功能";
                break;
        }
    }
}
