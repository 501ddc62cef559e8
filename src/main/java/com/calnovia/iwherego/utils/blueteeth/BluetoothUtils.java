/*
 * Holds one LE scan and one GATT connection per instance. scanBleDevice starts an adapter scan and
 * schedules the stopScan runnable to end it after the given time. connectDevice first closes any
 * old link; on connect the callback discovers services, queues the config descriptor of each
 * notifying characteristic, and writes these descriptors one at a time, each onDescriptorWrite
 * starting the next. Notified bytes become the trimmed UTF-8 text returned by getData. Every
 * status goes through send, which posts to the main looper and fans out to the registered
 * handlers.
 */
package com.calnovia.iwherego.utils.blueteeth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's one Bluetooth LE link (to the remote-control headset): scans for devices, connects
 * to one, subscribes to its notifying characteristics and keeps the last text it sent. Each state
 * change goes to every registered Handler as a message: 0 Bluetooth off, 1 scan started, 2 scan
 * stopped, 3 scan finished, 4 connected, 6 data received (read it with getData), 7 disconnected,
 * 10 new device found, 11 connection failed.
 */
public class BluetoothUtils {

    /** A device seen while scanning, with its signal strength and advertisement. */
    public interface BluetoothScanCallBack {
        /**
         * rssi is the received signal strength in dBm, and scanRecord holds the raw advertisement
         * bytes.
         */
        void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);
    }

    /**
     * This is the standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it makes the remote device actually send notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    /**
     * Scan results, the scan timeout and each send are run through this main-looper handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Handler> handlers = new ArrayList<>();
    /**
     * The same instance must be passed to stopLeScan, so it is kept here after the scan starts.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback;
    /**
     * This is true only between a successful start and stopScan, so message 2 is sent at most once
     * per scan.
     */
    private boolean scanning;
    /**
     * It is reset when a scan starts and set by the first result of that scan.
     */
    private boolean findDevice;
    private BluetoothGatt gatt;
    private BluetoothDevice device;
    /**
     * It is set and cleared by the GATT callback and cleared by closeGattConnected; a disconnect
     * is reported as 7 if it was set, otherwise as 11.
     */
    private boolean connected;
    /**
     * It is written in onCharacteristicChanged and read by getData; volatile makes the newest text
     * visible to the reading thread.
     */
    private volatile String data;
    /**
     * These are descriptors still to be written, oldest first; the head stays here until its
     * onDescriptorWrite arrives, since a GATT client handles one descriptor write at a time.
     */
    private final List<BluetoothGattDescriptor> pendingDescriptors = new ArrayList<>();

    /**
     * This is the scan timeout: it stops the scan (sending 2 if one was running) and then sends 3.
     */
    private final Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            stopScan();
            send(3);
        }
    };

    public BluetoothUtils(Context context) {
        // The application context is kept so that the instance does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removerHanler(Handler handler) {
        handlers.remove(handler);
    }

    private void send(final int what) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A copy is iterated, so a handler added or removed meanwhile does not disturb the
                // loop; for example, send(6) queues an empty message with what = 6 on each
                // handler.
                for (Handler h : new ArrayList<>(handlers)) {
                    h.sendEmptyMessage(what);
                }
            }
        });
    }

    /**
     * Scans for LE devices for the given time; every result goes to the callback. With Bluetooth
     * off nothing is scanned and message 0 is sent.
     */
    public void scanBleDevice(long millis, final BluetoothScanCallBack callBack) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            send(0);
            return;
        }
        // Any earlier scan and its pending timeout are ended, so only one scan and one timeout
        // exist at a time.
        stopScan();
        findDevice = false;
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice found, final int rssi, final byte[] scanRecord) {
                // Each result is posted to the main looper, where findDevice is set and 10 is sent
                // before the callback runs.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        findDevice = true;
                        send(10);
                        callBack.onScanResult(found, rssi, scanRecord);
                    }
                });
            }
        };
        // If startLeScan fails, no 1 is sent, no timeout is scheduled and scanning stays false.
        scanning = adapter.startLeScan(leScanCallback);
        if (scanning) {
            send(1);
            // For example, with millis 10000 the timeout runs 10 s later and sends 2 then 3,
            // unless stopScan has already removed it.
            mainHandler.postDelayed(stopScan, millis);
        }
    }

    private void stopScan() {
        // The pending timeout is removed, so a manual stop is not followed by a late 3.
        mainHandler.removeCallbacks(stopScan);
        if (scanning && leScanCallback != null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.stopLeScan(leScanCallback);
            }
            send(2);
        }
        scanning = false;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Stops a scan still running (a connected device needs no more scanning). */
    public void checkDeviceScanning() {
        if (scanning) {
            stopScan();
        }
    }

    public boolean isFindDevice() {
        return findDevice;
    }

    /** Connects to the device, dropping any earlier connection; the outcome comes as 4 or 11. */
    public void connectDevice(BluetoothDevice target) {
        // If a device was connected, 7 is sent here before the new attempt starts.
        closeGattConnected();
        device = target;
        // autoConnect false makes one direct attempt whose outcome reaches gattCallback; a null
        // result means it never started, so 11 is sent.
        gatt = target.connectGatt(context, false, gattCallback);
        if (gatt == null) {
            send(11);
        }
    }

    public boolean checkBluetoothConnected() {
        return connected && gatt != null;
    }

    /** Drops the connection, if any. */
    public void closeGattConnected() {
        // After disconnect and close the client is dropped, and nulling it makes a repeated call
        // do nothing.
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        if (connected) {
            connected = false;
            send(7);
        }
    }

    public String getDeviceName() {
        return device == null ? "" : device.getName();
    }

    public String getDeviceAdress() {
        return device == null ? "" : device.getAddress();
    }

    /** The last text the device sent, e.g. "KEY1". */
    public String getData() {
        return data;
    }

    /**
     * When writeDescriptor returns true, a write is in flight and its onDescriptorWrite continues
     * the chain; a false result drops that descriptor and tries the next one until the queue is
     * empty.
     */
    private synchronized void writeNextDescriptor(BluetoothGatt g) {
        while (!pendingDescriptors.isEmpty()) {
            if (g.writeDescriptor(pendingDescriptors.get(0))) {
                return;
            }
            pendingDescriptors.remove(0);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Only a successful connect counts, and service discovery starts right after 4 is
            // sent.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                connected = true;
                send(4);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // For example, a link that drops after connecting sends 7, while an attempt that
                // never connected sends 11.
                boolean was = connected;
                connected = false;
                send(was ? 7 : 11);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            synchronized (BluetoothUtils.this) {
                // Clearing first keeps a repeated discovery from queueing the same descriptors
                // twice.
                pendingDescriptors.clear();
            }
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
                        continue;
                    }
                    g.setCharacteristicNotification(c, true);
                    BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
                    // A notifying characteristic without the config descriptor is enabled locally
                    // but never written.
                    if (d != null) {
                        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        synchronized (BluetoothUtils.this) {
                            pendingDescriptors.add(d);
                        }
                    }
                }
            }
            writeNextDescriptor(g);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            synchronized (BluetoothUtils.this) {
                // The head is removed whatever the status, so one failed write does not stall the
                // remaining subscriptions.
                if (!pendingDescriptors.isEmpty()) {
                    pendingDescriptors.remove(0);
                }
            }
            writeNextDescriptor(g);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            if (value == null) {
                return;
            }
            // For example, the bytes of "KEY1\r\n" become "KEY1"; the text is stored before 6 is
            // sent, and each new notification replaces it.
            data = new String(value, StandardCharsets.UTF_8).trim();
            send(6);
        }
    };
}
