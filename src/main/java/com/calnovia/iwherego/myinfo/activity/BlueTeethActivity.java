/*
 * Registers its handler with the application's Bluetooth utilities in initViews and removes it in
 * onDestroy. The handler only acts after loadData has created stateFragment. That happens only
 * when the intent data holds a valid MAC and the adapter is enabled. A connection attempt shows
 * the connecting state, then waits for message 4, which switches the fragment to success and
 * clears the tip, or message 11, which shows a retry tip. Every button leaves the screen.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.fragment.BluetoothSuccFragment;

/**
 * The device screen. Opened with a device link (data ".../iMic/MAC", from a scanned QR code) it
 * connects to that device and shows the state in BluetoothSuccFragment; opened without one it
 * offers scanning the device's QR code or picking it from a list (BlueteethHandConnectActivity).
 */
public class BlueTeethActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null when no device was given, which makes the handler ignore every message.
     */
    private BluetoothSuccFragment stateFragment;
    private TextView tvTip;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_blue_teeth);
        ((TextView) findViewById(R.id.tvTitle)).setText("蓝牙耳机连接");
        tvTip = (TextView) findViewById(R.id.tv_tip);
        findViewById(R.id.llBack).setOnClickListener(this);
        findViewById(R.id.tv_scan_code).setOnClickListener(this);
        findViewById(R.id.tv_hand_conn).setOnClickListener(this);
        IApplication.getInstance().getBluetoothUtils().addHandler(handler);
    }

    @Override
    protected void loadData() {
        // Without a valid address the screen only offers its two ways of choosing a device.
        String mac = macOf(getIntent().getData());
        if (mac == null) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the phone has no Bluetooth. Both cases stop before any fragment or
        // connection is created.
        if (adapter == null || !adapter.isEnabled()) {
            tvTip.setText("请先打开手机蓝牙");
            return;
        }
        stateFragment = new BluetoothSuccFragment();
        // commitNow adds the fragment synchronously, so it is attached before toBluetoothConn is
        // called on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_state, stateFragment).commitNow();
        stateFragment.toBluetoothConn();
        IApplication.getInstance().getBluetoothUtils().connectDevice(adapter.getRemoteDevice(mac));
    }

    /** The MAC address that is the last path part of the link, or null. */
    static String macOf(Uri data) {
        if (data == null || data.getLastPathSegment() == null) {
            return null;
        }
        // checkBluetoothAddress accepts only upper-case hex digits, so a lower-case address in the
        // link would be rejected without toUpperCase.
        String mac = data.getLastPathSegment().trim().toUpperCase();
        return BluetoothAdapter.checkBluetoothAddress(mac) ? mac : null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_scan_code:
                startActivity(QrcodeScanActivity.class);
                finish();
                break;
            case R.id.tv_hand_conn:
                startActivity(BlueteethHandConnectActivity.class);
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Created by a field initializer, so it already exists when initViews registers it.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (stateFragment == null) {
                return;
            }
            if (msg.what == 4) {
                stateFragment.toBluetoothSucc();
                tvTip.setText("");
            } else if (msg.what == 11) {
                tvTip.setText("连接失败，请重试");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IApplication.getInstance().getBluetoothUtils().removerHanler(handler);
    }
}
