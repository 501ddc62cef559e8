/*
 * Watches the wired headset plug state for an activity. When a headset is present and Bluetooth is
 * not connected, it shows a dialog asking the user to connect Bluetooth. The constructor registers
 * a receiver for ACTION_HEADSET_PLUG and checks at once whether a headset is already plugged in.
 * After that, the receiver reports each plug or unplug to an optional listener.
 * unRegisterBroadCast should be called before the activity is destroyed, or Android reports a
 * leaked receiver; it also drops the listener.
 */
package com.calnovia.iwherego.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.activity.BlueTeethActivity;
import com.calnovia.iwherego.utils.blueteeth.BluetoothUtils;

/**
 * 封装耳机判断 广播
 */

public class HeadSetBroadcasthelper {
    /**
     * This activity both registers the receiver and hosts the warning dialog.
     */
    private BaseActivity context;
    /**
     * Built on the first warning and reused after that.
     */
    private ShowOnBottomDialog showOnBottomDialog;

    public HeadSetBroadcasthelper(BaseActivity baseActivity) {
        this.context = baseActivity;
        // ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver can get the current state
        // right after registration. The isShowing guard in showBlueTeethWarnDialog keeps that and
        // checkByInsered from opening two dialogs. The listener is still null here, so neither
        // path can notify it.
        registBroadCast();
        checkByInsered();
    }

    /**
     * Set after construction; while it is null, plug events only trigger the warning.
     */
    HeadsetStateChangeListener mHeadsetStateChangeListener;

    public HeadsetStateChangeListener getmHeadsetStateChangeListener() {
        return mHeadsetStateChangeListener;
    }

    public void setmHeadsetStateChangeListener(HeadsetStateChangeListener headsetStateChangeListener) {
        this.mHeadsetStateChangeListener = headsetStateChangeListener;
    }

    private void checkByInsered() {
        if (isWiredHeadsetOn()) {
            toWarn();
        }
    }

    public boolean isWiredHeadsetOn() {
        return isHeadsetOn();
    }

    /**
     * The dialog is shown only when BluetoothUtils reports no connection.
     */
    private void toWarn() {
        BluetoothUtils bluetoothUtils = IApplication.getInstance().getBluetoothUtils();
        boolean isConnected = bluetoothUtils.checkBluetoothConnected();//判断蓝牙是否已经连接
        if (!isConnected) {//蓝牙未连接,提醒去连接
            showBlueTeethWarnDialog();
        }
    }


    private void registBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(mReceiver, intentFilter);
    }

    public void unRegisterBroadCast() {
        context.unregisterReceiver(mReceiver);
        mHeadsetStateChangeListener = null;
    }

    /**
     * 蓝牙未连接提醒的dialog
     */
    private void showBlueTeethWarnDialog() {
        // The dialog is built only once and is shown again only when it is not already visible, so
        // repeated plug events do not stack dialogs.
        if (showOnBottomDialog == null || !showOnBottomDialog.isShowing()) {
            if (showOnBottomDialog == null) {
                showOnBottomDialog = context.creatDialog(R.layout.item_dialog_sure_cancle, new int[]{R.id.cancle, R.id.sure}, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the sure button starts BlueTeethActivity.
                        if (view.getId() == R.id.sure) {
                            context.startActivity(BlueTeethActivity.class);
                        }
                    }
                }, Gravity.CENTER, true);
                View contentView = showOnBottomDialog.getShowView();
                ((TextView) contentView.findViewById(R.id.tv_title)).setText("连接蓝牙设备");
                TextView tvContent = ((TextView) contentView.findViewById(R.id.tv_content));
                tvContent.setText("为了确保耳机蓝牙线控功能的正常使用，请进行蓝牙连接。");
                tvContent.setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.cancle)).setText("知道了");
                ((TextView) contentView.findViewById(R.id.sure)).setText("去连接");

            }
            showOnBottomDialog.show();
        }


    }

    /**
     * Below API 23 this uses AudioManager.isWiredHeadsetOn. From API 23 on, it scans the output
     * devices for a wired headset or wired headphones. Returns false if the audio service is
     * unavailable.
     */
    private boolean isHeadsetOn() {
        boolean isPlugged = false;
        AudioManager mAudioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Log.e("yk", "AudioManager " + mAudioMgr);
        if (null != mAudioMgr) {
            Log.e("yk", "Build.VERSION  " + Build.VERSION.SDK_INT);

            if (Build.VERSION.SDK_INT < 23) {
                isPlugged = mAudioMgr.isWiredHeadsetOn();
            } else {
                final AudioDeviceInfo[] devices = mAudioMgr.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                // The loop does not stop at the first match, so every output device is logged.
                for (AudioDeviceInfo device : devices) {
                    Log.e("yk", "AudioDeviceInfo  " + device.getType());
                    if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                        isPlugged = true;
                    }
                }

            }
            Log.e("yk", "耳机是否插入" + isPlugged);
        }
        return isPlugged;
    }


    /**
     * 耳机状态改变的回调
     */
    public interface HeadsetStateChangeListener {
        void onHeadsetStateChange(boolean isConnect);
    }

    /**
     * A plug broadcast carries "state": 0 means unplugged and 1 means plugged. Intents without the
     * extra and any other value are ignored. On a plug event, the Bluetooth check, and possibly
     * the dialog, runs before the listener is told.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    if (mHeadsetStateChangeListener != null) {
                        Log.e("yk", "耳机状态改变false");
                        mHeadsetStateChangeListener.onHeadsetStateChange(false);
                    }
                } else if (intent.getIntExtra("state", 0) == 1) {
                    toWarn();
                    if (mHeadsetStateChangeListener != null) {
                        Log.e("yk", "耳机状态改变true");
                        mHeadsetStateChangeListener.onHeadsetStateChange(true);
                    }
                }
            }
        }
    };
}
