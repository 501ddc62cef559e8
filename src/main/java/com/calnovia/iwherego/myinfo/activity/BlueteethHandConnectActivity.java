/*
 * Lists nearby Bluetooth devices found by a 15-second BLE scan and lets the user connect to one
 * through the shared BluetoothUtils taken from IApplication. Tapping a device whose name passes
 * isIWhereDev opens a confirm panel, and confirming calls connectDevice and shows the connecting
 * panel; any other name shows the failure panel. Connection results arrive as messages on
 * blueTeethHandler, which is registered in initViews and removed in onDestroy, and they switch to
 * the success or failure panel. Every panel change first goes through hideAllCover, so at most one
 * panel is visible over the list at a time.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.myinfo.views.SettingView;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.blueteeth.BluetoothUtils;
import com.calnovia.libumengbase.UmengTJUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlueteethHandConnectActivity extends BaseActivity{
    @BindView(R.id.hand_conn)
    LinearLayout handConn;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.doConn)
    LinearLayout doConnView;
    @BindView(R.id.connSuccess)
    LinearLayout successView;
    @BindView(R.id.connFail)
    LinearLayout failView;
    @BindView(R.id.showSelect)
    LinearLayout selectView;
    @BindView(R.id.showCover)
    FrameLayout coverView;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceConnNow;
    /**
     * Reads the devices list directly, so it must be notified after each change to that list.
     */
    private RecyclerView.Adapter adapter;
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
    @BindView(R.id.llBack)
    LinearLayout backView;
    @BindView(R.id.flBluttooth)
    LinearLayout flBluttooth;
    @BindView(R.id.commit)
    TextView commitView;
    @BindView(R.id.cancle)
    TextView cancleView;
    private BluetoothUtils bluetoothUtils;
    /**
     * Filled only by the scan callback, with no duplicates, and used as the adapter's data.
     */
    private List<BluetoothDevice> devices = new ArrayList<>();
    private boolean isScanded = false;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, or the required views cannot be found
        // and binding throws.
        setContentView(R.layout.activity_bluetooth_hand_conn);
        ButterKnife.bind(this);
        tvTitle.setText("蓝牙耳机连接");
        bluetoothUtils = IApplication.getInstance().getBluetoothUtils();
        // Connection results are delivered to this handler until onDestroy removes it.
        bluetoothUtils.addHandler(blueTeethHandler);//连接成功处理
        // Runs after bluetoothUtils is assigned, because init starts a scan with it.
        init();
    }



    @Override
    protected void loadData() {

    }

    private void init() {

        adapter = new RecyclerView.Adapter(){
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = View.inflate(mContext, R.layout.blue_device_item,null);
                return new BlueDeviceViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final BluetoothDevice device = devices.get(position);
                BlueDeviceViewHolder viewHolder = (BlueDeviceViewHolder) holder;
                // The row text joins name and address with a bar, so a device named iWhere shows
                // as "iWhere|" followed by its address; a device with no name shows "null|…".
                viewHolder.item.setLeftText(device.getName()+"|"+device.getAddress());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only names accepted by isIWhereDev lead to the confirm panel; any other
                        // device shows the failure panel, which closes itself after 2 seconds.
                        if (isIWhereDev(device.getName()))
                        showConn(device);
                        else connFail();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return devices.size();
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        isScanded  = false;

        // The scan runs for 15*1000 = 15000 ms. The same device can be reported more than once, so
        // the contains check keeps the list free of duplicates and avoids needless refreshes.
        bluetoothUtils.scanBleDevice(15*1000,new BluetoothUtils.BluetoothScanCallBack() {
            @Override
            public void onScanResult(BluetoothDevice resultDevice, int rssi, byte[] scanRecord) {
                if (!devices.contains(resultDevice)) {
                    devices.add(resultDevice);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Cancel closes every panel and also hides the cover.
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllCover(true);
            }
        });

        // Tapping the dim cover behaves like cancel.
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideAllCover(true);
            }
        });

        // Back returns to BlueTeethActivity and finishes this screen, so it does not stay on the
        // back stack.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(BlueTeethActivity.class);
               finish();
            }
        });

        findViewById(R.id.hand_conn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //蓝牙手动连接
                UmengTJUtils.mobclickAgentOnEvent(BlueteethHandConnectActivity.this, "LYLJ_click_SMTJ");
                // Logs the analytics event first, then leaves in the same way as the back button.
                startActivity(BlueTeethActivity.class);
                finish();
            }
        });
    }

    /**
     * Accepts a name only if it is non-empty and either equals iWhere or Lanqian.com ignoring
     * case, or is iWhere followed by exactly six pairs of uppercase hex digits. For example,
     * "iWhere0A1B2C3D4E5F" matches; "iWhere0a1b2c3d4e5f" fails because the regex is
     * case-sensitive; "iWhere0A1B" fails because it has only two pairs.
     */
    private boolean isIWhereDev(String name){
        if (TextUtils.isEmpty(name))
            return false;
        if (name.equalsIgnoreCase("iWhere") ||name.equalsIgnoreCase("Lanqian.com") )
            return true;

        String regEx = "^((iWhere)([0-9A-F]{2}){6})$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
            return m.matches();
    }

    /**
     * The confirm listener is replaced on every call, so confirming always connects to the device
     * chosen last.
     */
    private void showConn(final BluetoothDevice device){
        showSelect();
        tvDeviceConnNow.setText("即将与设备 "+device.getName()+" 连接");
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bluetoothUtils.connectDevice(device);
                // Passing false keeps the cover visible, so the connecting panel stays on top of
                // the list.
                hideAllCover(false);
                doConnView.setVisibility(View.VISIBLE);
            }
        });
    }

    public static class BlueDeviceViewHolder extends RecyclerView.ViewHolder {
        public SettingView item;
        public BlueDeviceViewHolder(View itemView) {
            super(itemView);
            item = (SettingView) itemView.findViewById(R.id.item);
        }
    }

    private void connSuccess(){
        hideAllCover(false);
        successView.setVisibility(View.VISIBLE);
        // Finishes the screen 2000 ms after showing success; failView is used here only to post
        // the delayed task.
        failView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },2*1000);
    }

    private void connFail(){
        hideAllCover(false);
        failView.setVisibility(View.VISIBLE);
        // After 2000 ms all panels and the cover are hidden again, which returns the user to the
        // device list.
        failView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideAllCover(true);
            }
        },2*1000);

    }

    private void showSelect(){
        hideAllCover(false);
        selectView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all four panels; the flag decides only whether the cover itself is hidden (true) or
     * left visible (false).
     */
    private void hideAllCover(boolean isHideCover){
        if (isHideCover)
        coverView.setVisibility(View.GONE);
        else
            coverView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        doConnView.setVisibility(View.GONE);
        selectView.setVisibility(View.GONE);
    }

    @SuppressLint("HandlerLeak")
    private Handler blueTeethHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogUtils.e("BlueteethHandConnectActivity，msg.what:"+msg.what);
            switch (msg.what){
                case 11://连接失败
                    // A failure message is ignored while a scan is still in progress, so the
                    // failure panel appears only after scanning stops.
                    if (!bluetoothUtils.isScanning())
                        connFail();
                    break;
                case 4://连接
                    // Shows the success panel, which finishes the activity after 2 seconds, and
                    // then asks BluetoothUtils to check its scanning.
                    connSuccess();
                    bluetoothUtils.checkDeviceScanning();
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler so later connection messages are not sent to a destroyed
        // activity.
        bluetoothUtils.removerHanler(blueTeethHandler);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is checked. While the cover is shown, Back closes the panels
        // and consumes the event instead of leaving the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            if (coverView.isShown()){
                hideAllCover(true);
                return true;
            }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
