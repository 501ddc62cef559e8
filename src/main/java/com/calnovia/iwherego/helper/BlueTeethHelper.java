/*
 * Turns text key codes received through BluetoothUtils into button events and sends them to every
 * observer in BlueTeethObserver's list. The constructor hands mHandler to BluetoothUtils; only
 * message 6 (data received) leads to action, while the other codes are just logged. KEY1 and KEY3
 * also lower or raise the volume. The center key is timed: its down code arms an 800 ms message on
 * a second handler, and its up code ends either a long press or a short click.
 */
package com.calnovia.iwherego.helper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.utils.AudioVolumeUtils;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.blueteeth.BluetoothUtils;

import java.util.List;

public class BlueTeethHelper {
    public enum BlueTeethResponsCode{
        UP,DOWN,LEFT,RIGHT,CENTER
    }
    /**
     * With no Looper given, the handler binds to the creating thread's looper, so the helper must
     * be built on a thread that has one.
     */
    private Handler mHandler = new Handler(new MyHandlerCallback());
    private BluetoothUtils bluetoothUtils;
    public BlueTeethHelper(BluetoothUtils bluetoothUtils){
        this.bluetoothUtils = bluetoothUtils;
        this.bluetoothUtils.addHandler(mHandler);
    }

    private void e(String str){
        LogUtils.e("BlueTeethHelper:"+str);
    }

    private void displayData() {
        String receivedatas =bluetoothUtils.getData();
        e("mDataRecvText===>"+receivedatas);
        // Null and empty strings are skipped, and any code not listed below is ignored.
        if (!TextUtils.isEmpty(receivedatas)) {
            if (receivedatas.equals("KEY1")) {
                responseLShortClick(BlueTeethResponsCode.DOWN);
                subVolume();
            } else if(receivedatas.equals("KEY3")) {
                responseLShortClick(BlueTeethResponsCode.UP);
                addVolume();
            } else if(receivedatas.equals("KEY5")) {
                responseLShortClick(BlueTeethResponsCode.LEFT);
            } else if(receivedatas.equals("KEY4")) {
                responseLShortClick(BlueTeethResponsCode.RIGHT);
            } else if(receivedatas.equals("KEY7")) {
                responseDoubleClick(BlueTeethResponsCode.LEFT);
            } else if(receivedatas.equals("KEY6")) {
                responseDoubleClick(BlueTeethResponsCode.RIGHT);
            } else if(receivedatas.equals("K2DW")) {
                // Resets the press state so a previous long press cannot leak into this one.
                isLongClick = false;
                isUped = false;
                // still pressed after 800 ms counts as a long click
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1,800);
            } else if(receivedatas.equals("K2UP")){
                // Example: down at 0 ms and up at 500 ms sets isUped before the 800 ms message
                // fires, so that message does nothing and a short CENTER click is sent. If the up
                // comes at 1000 ms, the long press has already started and LongEnd is sent.
                isUped = true;
                if(isLongClick){
                    responseLongClickEnd(BlueTeethResponsCode.CENTER);
                }else{
                    responseLShortClick(BlueTeethResponsCode.CENTER);
                }
            }
        }
    }
    int keyDownCount = 0;
    boolean isLongClick = false;
    boolean isUped = false;
    /**
     * Only message 1, the center-key timer, is ever sent here. It runs on the looper of the thread
     * that created the helper.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starts a long press only if no up code arrived during the 800 ms.
            if(!isUped) {
                isLongClick = true;
                responseLongClickStart(BlueTeethResponsCode.CENTER);
            }
            removeMessages(1);
        }
    };

    private void responseLongClickEnd(BlueTeethResponsCode center){
        // Walks the live registry list and calls each observer in registration order.
        for(BlueTeethObserver.BlueTeethObserverImp obs: BlueTeethObserver.getInstance().getList()){
            obs.blueteethReceiveDataLongEnd(center);
        }
    }
    private void responseLongClickStart(BlueTeethResponsCode center){
        for(BlueTeethObserver.BlueTeethObserverImp obs: BlueTeethObserver.getInstance().getList()){
            obs.blueteethReceiveDataLongStart(center);
        }
    }
    private void responseLShortClick(BlueTeethResponsCode value) {
        for(BlueTeethObserver.BlueTeethObserverImp obs: BlueTeethObserver.getInstance().getList()){
            obs.blueteethReceiveDataShort(value);
        }
    }
    private void responseDoubleClick(BlueTeethResponsCode value){
        for(BlueTeethObserver.BlueTeethObserverImp obs: BlueTeethObserver.getInstance().getList()){
            obs.blueteethReceiveDataDouble(value);
        }
    }

    private void addVolume(){
        AudioVolumeUtils.getInstance(IApplication.getInstance()).addAllVolume();
    }
    private void subVolume(){
        AudioVolumeUtils.getInstance(IApplication.getInstance()).subAllVolume();
    }
    /**
     * Returns true for every code, so each message is treated as handled. Only code 6 does more
     * than log.
     */
    public class MyHandlerCallback implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    e("发现蓝牙未开启发送的开启蓝牙消息");
                    break;
                case 1:
                    e("扫描设备开始时发送的消息==>");
                    break;
                case 2:
                    e("扫描终止时发送的消息==>");
                    break;
                case 3:
                    e("设备扫描完成了==>" + bluetoothUtils.isFindDevice());
                    break;
                case 4:
                    e("设备连接上了==>" + bluetoothUtils.getDeviceName() + "|" + bluetoothUtils.getDeviceAdress());
                    break;
                case 5:
                    e("发送数据");
                    break;
                case 6:
                    e("接受数据");
                    displayData();
                    break;
                case 7:
                    e("Disconnect");

                    break;
                case 10:
                    e("扫描到新设备时发送的消息==>");
                    break;
            }
            return true;
        }
    }

}
