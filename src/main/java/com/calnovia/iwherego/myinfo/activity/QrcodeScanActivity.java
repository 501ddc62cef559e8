/*
 * Opens a QR scanner, asking for camera permission on Android 6.0 (API 23) and later, then routes
 * what was scanned. The scanner is started with request code 2; camera permission is requested
 * with code 321. Each code is matched in its own callback. A scan whose last path segment is six
 * digits goes to the team handler, and one of twelve uppercase letters or digits goes to the
 * Bluetooth screen. A login link for the app's own host gets a userId and signature and opens in
 * WebActivity; other http links open in an external app. Anything left is shown as plain text.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.BuildConfig;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.utils.LogUtils;
import com.jalsazo.smartglasses.zxing.CaptureActivity;
import com.sina.weibo.sdk.utils.MD5;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 二维码扫码页面
 */

public class QrcodeScanActivity extends BaseActivity {
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    /**
     * Shows the raw scanned text when no handler takes it and the activity stays open.
     */
    @BindView(R.id.result)
    TextView result;

    /**
     * Holds exactly one entry, so index 0 is used in every permission check and result.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA};
    @Override
    protected void initViews() {
        setContentView(R.layout.qr_code_activity);
        ButterKnife.bind(this);

        // Below API 23, permissions are granted at install time, so the scanner starts without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = ContextCompat.checkSelfPermission(this, permissions[0]);
            LogUtils.e("yk i:" + i);
            if (i != PackageManager.PERMISSION_GRANTED) {
                showDialogTipUserRequestPermission();
            } else {
                startScan();
            }
        } else {
            startScan();
        }

    }
    private void startScan() {
        // The scanner gets one extra, type 1. Request code 2 is the value onActivityResult checks
        // before it reads the result.
        Intent intent = new Intent(mContext, CaptureActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 2);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initVariables() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A wrong request code, a cancelled scan or a failed scan all fall to the else branch and
        // close this screen.
        if (requestCode == 2 && resultCode == RESULT_OK) { //扫描二维码
            // The scanner returns its decoded text in the "name" extra.
            String originalResult = data.getStringExtra("name");

            LogUtils.e("扫描二维码成功:"+ originalResult);

            if(!TextUtils.isEmpty(originalResult)){
                //判断是否是组队码
                int index = originalResult.lastIndexOf("/");
                String res = originalResult.substring(index+1,originalResult.length());
                // The six-digit team test runs first. A twelve-digit code fails it and is tested
                // again as a Bluetooth address.
                String regexAddTeam = "^([0-9]{6})$";
                Pattern patternAddTeam = Pattern.compile(regexAddTeam);

                Matcher matcherAddTeam = patternAddTeam.matcher(res);
                boolean boolResultAddTeam = matcherAddTeam.matches();
               if(boolResultAddTeam){
                   toAddTeam(res);
                   return;
               }else {
                   //如果匹配 蓝牙地址
                   LogUtils.e("扫描二维码成功:"+ res);
                   // Matches, for example, "A1B2C3D4E5F6". Lowercase hex such as "a1b2c3d4e5f6"
                   // fails here and is handled as a link or as text.
                   String regexBlueTool = "^([0-9A-Z]{12})$";
                   Pattern patternBlueTool = Pattern.compile(regexBlueTool);
                   Matcher matcherBlueTool = patternBlueTool.matcher(res);
                   boolean boolResultBlueTool = matcherBlueTool.matches();
                   if(boolResultBlueTool){
                       toConBlue(res);
                       return;
                   }
                      else{
                          //如果是登陆二维码 附加 userId 和签名后在网页中打开
                          if(originalResult.startsWith("http")){
                              Uri uri=Uri.parse(originalResult);
                              String qrcode=uri.getQueryParameter("qrLoginCode");
                                // 只把 userId 和签名发给本应用的主机，其它主机的登录码按普通链接打开
                                if(!TextUtils.isEmpty(qrcode) && TextUtils.equals(uri.getHost(), Uri.parse(BuildConfig.HOST).getHost())){
                                    Intent intent = new Intent(mContext,WebActivity.class);
                                    String userId = IApplication.getInstance().getUserId_2();
                                    // The signature is the MD5 hex of "iw-" + code + "-" + userId.
                                    // For code "abc" and userId "42" it hashes "iw-abc-42". The
                                    // "&" join works because qrLoginCode is already in the query
                                    // string.
                                    originalResult+="&userId="+userId+"&sign="+ MD5.hexdigest("iw-"+qrcode+"-"+userId);
                                    intent.putExtra("WEB_URL", originalResult);
                                    intent.putExtra("WEB_TITLE", "");
                                    mContext.startActivity(intent);
                                    finish();
                                }else {
                                    // Only activities that accept the default category are
                                    // counted, so the list shows whether ACTION_VIEW has a
                                    // handler.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(originalResult));
                                    final PackageManager packageManager = getPackageManager();
                                    final List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                                            PackageManager.MATCH_DEFAULT_ONLY);
                                    // If the list is null, startActivity is skipped and control
                                    // reaches the text display below.
                                    if (list != null) {
                                        startActivity(intent);
                                        finish();
                                        return;
                                    }
                                }

                          }

                      }


               }

            }

            // This is reached for empty scans, for non-http text that matched no pattern, and when
            // no external viewer was found.
            result.setText(originalResult);
        }
        else{
            finish();
        }
    }




     private void toAddTeam(String result){

    }
    /**
     * Sends a scanned twelve-character address to the Bluetooth pairing screen, packed into the
     * intent's data URI. It does this only when no device is connected yet.
     */
    private void toConBlue(String result){

        boolean isConnect = IApplication.getInstance().getBluetoothUtils().checkBluetoothConnected();
        if(!isConnect){
            Intent intent = new Intent();
            intent.setData(Uri.parse("http://www.device-link.example//iMic/"+result));
            intent.setClass(this, BlueTeethActivity.class);
            startActivity(intent);
        }else {
            // If a device is already connected, this toast asks the user to disconnect it first,
            // and no new link is attempted.
            showToast("请断开已连接的蓝牙设备");
        }

        // The screen closes in both cases.
        finish();

    }




    @OnClick(R.id.llBack)
    public void onViewClicked() {
        finish();
    }
    /**
     * Shows why the camera is needed. Confirming starts the system permission request; cancelling
     * or closing ends this screen.
     */
    private void showDialogTipUserRequestPermission() {
        ShowOnBottomDialog infoDialog = showDialog(QrcodeScanActivity.this,
                "取消", "确定", "无法启动相机", "请为北斗指路开启相机权限", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button and the cancel button both reach this else branch.
                        if (v.getId() == R.id.sure) {
                            startRequestPermission();
                        }else {
                            finish();
                        }
                    }
                });
        // The dialog cannot be dismissed with the back key or an outside tap. The user must pick a
        // button, so the screen never sits without a scanner.
        infoDialog.setCancelable(false);
        infoDialog.setCanceledOnTouchOutside(false);//touch other area cancel
        infoDialog.setOutSideCancleAble(false);
    }
    /**
     * Builds and shows a centred dialog. btntitle1 labels cancel and btntitle2 labels confirm. An
     * empty title or content hides that text view.
     */
    private ShowOnBottomDialog showDialog(BaseActivity activity, String btntitle1, String btntitle2,
                                                 String title, String cnt,View.OnClickListener click) {
        ShowOnBottomDialog infoDialog;
        // With no second button label, the one-button layout is used. There, btntitle1 labels the
        // only button, and title and cnt move into that method's cnt and confirmTitleCnt slots.
        if (TextUtils.isEmpty(btntitle2)){
            infoDialog = showSingleBtnDialog(activity, btntitle1, title, cnt,click);
        }else {
            infoDialog = activity.creatDialog(R.layout.item_dialog_sure_cancle, new int[]{R.id.sure, R.id.cancle, R.id.close}, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click.onClick(view);
                        }
                    }, Gravity.CENTER,
                    true);
            View showView = infoDialog.getShowView();
            TextView tv_titile= (TextView) showView.findViewById(R.id.tv_title);
            TextView tv_content= (TextView) showView.findViewById(R.id.tv_content);
            tv_content.setVisibility(View.VISIBLE);
            tv_titile.setVisibility(View.VISIBLE);
            TextView confirm= (TextView) showView.findViewById(R.id.sure);
            TextView cancle= (TextView) showView.findViewById(R.id.cancle);
            tv_titile.setText(title);
            tv_content.setText(cnt);
            confirm.setText(btntitle2);
            cancle.setText(btntitle1);
            if (TextUtils.isEmpty(cnt)){
                tv_content.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(title)){
                tv_titile.setVisibility(View.GONE);
            }
            infoDialog.show();
        }
        return infoDialog;

    }

    /**
     * cnt fills the title view and confirmTitleCnt fills the content view. A null listener is
     * allowed, and button taps then do nothing here.
     */
    private ShowOnBottomDialog showSingleBtnDialog(BaseActivity activity, String btnTitle, String cnt, String confirmTitleCnt, View.OnClickListener click) {
        ShowOnBottomDialog infoDialog = activity.creatDialog(R.layout.item_dialog_sure, new int[]{R.id.sure, R.id.close}, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (click != null) {
                            click.onClick(view);
                        }
                    }
                }, Gravity.CENTER,
                true);
        View showView = infoDialog.getShowView();
        TextView tv_titile= (TextView) showView.findViewById(R.id.tv_title);
        TextView tv_content= (TextView) showView.findViewById(R.id.tv_content);
        tv_content.setVisibility(View.VISIBLE);
        tv_titile.setVisibility(View.VISIBLE);
        TextView confirm= (TextView) showView.findViewById(R.id.sure);
        tv_titile.setText(cnt);
        tv_content.setText(confirmTitleCnt);
        confirm.setText(btnTitle);
        if (TextUtils.isEmpty(confirmTitleCnt)){
            tv_content.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(cnt)){
            tv_titile.setVisibility(View.GONE);
        }
        infoDialog.show();
        return infoDialog;
    }
    private void startRequestPermission() {
        // The result comes back in onRequestPermissionsResult under code 321.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The result is read from slot 0 because only the camera permission was requested.
                // A denial ends the screen with a toast; a grant starts the scan.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //进行禁止权限操作
                    shouldShowRequestPermissionRationale(permissions[0]);
                    showToast("获取权限失败");
                    finish();
                }else {
                    startScan();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
