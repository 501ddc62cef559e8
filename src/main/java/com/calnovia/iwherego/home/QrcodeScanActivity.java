/*
 * Opens a QR code scanner once the camera permission allows it, then routes the scanned text to
 * one of several screens. initViews either starts the scan directly or first shows a dialog whose
 * confirm button requests the permission, and onRequestPermissionsResult starts the scan once it
 * is granted. onActivityResult tries the scanned text, in order, as a six-digit team number, a
 * twelve-character Bluetooth code, a login link on the app's own host and any other web link. It
 * shows the raw text only when none of these returns first. Request codes 2 and 321 tie each
 * request to its callback.
 */
package com.calnovia.iwherego.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.BuildConfig;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.familyteam.activity.AddFamilyTeamActivity;
import com.calnovia.iwherego.myinfo.activity.BlueTeethActivity;
import com.calnovia.iwherego.myinfo.activity.WebActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.ObjectCallback;
import com.calnovia.iwherego.team.activity.AddTeamActivity;
import com.calnovia.iwherego.team.bean.TeamInfoBean;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.RyMessageHandler;
import com.jalsazo.smartglasses.zxing.CaptureActivity;
import com.sina.weibo.sdk.utils.MD5;

import java.util.List;
import java.util.regex.Pattern;

public class QrcodeScanActivity extends BaseActivity {
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    Unbinder bind;
    @BindView(R.id.result)
    TextView result;

    /**
     * Only the first entry is checked and read back in the callbacks, so the camera permission
     * must stay at index 0.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA};

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {

        setContentView(R.layout.qr_code_activity);
        bind = ButterKnife.bind(this);

        // Runtime permissions exist only from Android 6.0 (API 23); on older versions the
        // install-time grant is enough and the scan starts at once.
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
        Intent i = new Intent(mContext, CaptureActivity.class);
        // Request code 2 is what onActivityResult matches to recognise the scanner's reply; the
        // extra type 1 is passed to the scanner as is.
        i.putExtra("type", 1);
        startActivityForResult(i, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is only assigned in initViews, which must therefore have run before the activity is
        // destroyed.
        bind.unbind();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or any other request code reaching here, closes the screen without
        // showing anything.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The scanner returns the decoded text under the name extra.
            String result = data.getStringExtra("name");
            LogUtils.e("扫描二维码成功:" + result);
            if (!TextUtils.isEmpty(result)) {

                int index = result.lastIndexOf("/");
                String lastCode = result.substring(index + 1, result.length());
                // Exactly six digits is read as a team number, which goes to toAddTeam, and the
                // method returns before any text is shown.
                Pattern p = Pattern.compile("^([0-9]{6})$");
                boolean matches = p.matcher(lastCode).matches();
                if (matches) {
                    toAddTeam(lastCode);
                    return;
                } else {
                    LogUtils.e("扫描二维码成功:" + lastCode);
                    // Otherwise exactly twelve digits or upper-case letters, such as
                    // 'A1B2C3D4E5F6', go to toConBlue; lower-case letters or other lengths fall
                    // through to the link checks.
                    p = Pattern.compile("^([0-9A-Z]{12})$");
                    matches = p.matcher(lastCode).matches();
                    if (matches) {
                        toConBlue(lastCode);
                        return;
                    }
                }

                // Anything starting with http, which also covers https, is parsed as a URI so its
                // query can be read.
                if (result.startsWith("http")) {
                    Uri uri = Uri.parse(result);
                    String qrLoginCode = uri.getQueryParameter("qrLoginCode");
                    // The user id and sign go only to the app's own host; a login code from
                    // any other host is opened like a plain link.
                    if (!TextUtils.isEmpty(qrLoginCode) && TextUtils.equals(uri.getHost(), Uri.parse(BuildConfig.HOST).getHost())) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        String userId = IApplication.getInstance().getUserId_2();
                        // The user id and sign are appended with '&' because qrLoginCode was found
                        // in the query; sign is the MD5 hex digest of 'iw-' + code + '-' + user
                        // id, so code 'abc' with user '42' signs 'iw-abc-42'.
                        result = result + "&userId=" + userId + "&sign=" + MD5.hexdigest("iw-" + qrLoginCode + "-" + userId);
                        intent.putExtra("WEB_URL", result);
                        intent.putExtra("WEB_TITLE", "");
                        mContext.startActivity(intent);
                        finish();
                    } else {

                        // Any other web link is handed to whatever activity handles ACTION_VIEW
                        // for it, and the screen closes once that activity has been started.
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        PackageManager pm = getPackageManager();
                        List<ResolveInfo> list = pm.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
                        if (list != null) {
                            startActivity(it);
                            finish();
                            return;
                        }
                    }
                }
            }
            // Text that no branch returned on is shown in the result view so the user can see what
            // was scanned.
            this.result.setText(result);
        } else {
            finish();
        }

    }

    /**
     * Looks the six-digit number up on the server under a loading dialog, then opens the join
     * screen matching the team type; each outcome ends by finishing this activity.
     */
    private void toAddTeam(String teamNum) {
        showLoadingDialog();
        Net.getInstance().getTeamInfo(teamNum, new ObjectCallback<TeamInfoBean>(TeamInfoBean.class) {
            @Override
            protected void onError(String status, String info) {
                hideLoadingDialog();
                showToast("获取团信息失败");
                finish();
            }

            @Override
            protected void onSuccess(@NonNull TeamInfoBean teamInfoBean) {
                hideLoadingDialog();
                // A successful callback is not enough: the server status must also be 200,
                // otherwise it is handled like an error.
                if (teamInfoBean.getServer_status() == 200) {
                    // Type 0 opens the ordinary team join screen and any other value the family
                    // team screen; both receive the team number as the last path segment of a
                    // share link that also carries the user id.
                    if (teamInfoBean.getTeamType() == 0) {
                        Intent intent = new Intent(mContext, AddTeamActivity.class);
                        intent.setData(Uri.parse("http://www.geoapp.example//share/gr/downcode/" + IApplication.getInstance().getUserId_2() + "/" + teamNum));
                        // checkLogin decides whether the join screen starts now; this activity
                        // finishes either way.
                        if (HomeActivity.checkLogin(mContext, intent))
                            startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(mContext, AddFamilyTeamActivity.class);
                        intent.setData(Uri.parse("http://www.geoapp.example//share/gr/downcode/" + IApplication.getInstance().getUserId_2() + "/" + teamNum));
                        if (HomeActivity.checkLogin(mContext, intent))
                            startActivity(intent);
                        finish();
                    }

                } else {
                    showToast("获取团信息失败");
                    finish();
                }
            }
        });
    }

    /**
     * Opens the Bluetooth screen with the scanned code as the last path segment of its data URI,
     * but only while no Bluetooth device is connected; otherwise it asks the user to disconnect
     * first. The scanner screen closes in both cases.
     */
    private void toConBlue(String mac) {
        boolean connected = IApplication.getInstance().getBluetoothUtils().checkBluetoothConnected();
        if (!connected) {
            Intent it = new Intent();
            it.setData(Uri.parse("http://www.geoapp.example//iMic/" + mac));
            it.setClass(this, BlueTeethActivity.class);
            startActivity(it);
        } else {
            showToast("请断开已连接的蓝牙设备");
        }
        finish();
    }

    @OnClick(R.id.llBack)
    public void onViewClicked() {
        finish();
    }


    /**
     * 显示提示对话框，提示用户去开启权限，开启成功会在回调里响应
     */
    private void showDialogTipUserRequestPermission() {

        // The listener is the dialog's way out: confirm requests the permission and any other
        // button closes the activity, while the three calls below stop back presses and outside
        // touches from dismissing it without a choice.
        ShowOnBottomDialog showOnBottomDialog = RyMessageHandler.showDialog(this, "取消", "确定",
                "无法启动相机", "请为北斗指路开启相机权限", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.sure) {
                            startRequestPermission();
                        } else {
                            finish();
                        }
                    }
                });
        showOnBottomDialog.setCancelable(false);
        showOnBottomDialog.setCanceledOnTouchOutside(false);
        showOnBottomDialog.setOutSideCancleAble(false);
    }

    /**
     * 开始提交请求权限
     */
    private void startRequestPermission() {
        // 321 is the request code onRequestPermissionsResult checks before acting.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    /**
     * 用户权限处理,
     * 如果获取成功, 则开始扫描.
     * 如果权限缺失, 则提示并关闭页面.
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The SDK check mirrors initViews; other request codes are left to the base class.
        if (requestCode == 321 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // an interrupted request delivers empty results, treated as denied
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                // Guards the index read, since an interrupted request can also deliver an empty
                // permissions array.
                if (permissions.length > 0) {
                    shouldShowRequestPermissionRationale(permissions[0]);
                }
                showToast("获取权限失败");
                finish();
            } else {
                startScan();
            }
        }
    }
}
