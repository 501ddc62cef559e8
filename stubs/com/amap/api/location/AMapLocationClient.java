// Stand-in for AMap's AMapLocationClient: a device that reports the position set in amap.stub.* system properties.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Each fix reads amap.stub.lat, amap.stub.lng, amap.stub.city and amap.stub.address (Tiananmen, Beijing
 * by default) and is delivered on the main looper: once, or every interval until stopped.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastKnown;
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation location = currentFix();
            lastKnown = location;
            for (AMapLocationListener l : new ArrayList<>(listeners)) l.onLocationChanged(location);
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    /**
     * The context is ignored here, while AMap's client uses it to reach the device's location
     * services; this stub never touches them.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        started = true;
        handler.post(fix);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    /**
     * Each fix is the same point with accuracy 10, whatever mode or sensor switch the option
     * holds, whereas AMap's client takes its fixes from GPS or the network as the mode selects.
     */
    private AMapLocation currentFix() {
        AMapLocation l = new AMapLocation("lbs");
        l.setLatitude(Double.parseDouble(System.getProperty("amap.stub.lat", "39.9087")));
        l.setLongitude(Double.parseDouble(System.getProperty("amap.stub.lng", "116.3975")));
        l.setAccuracy(10f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (option.isNeedAddress()) {
            l.setCity(System.getProperty("amap.stub.city", "北京市"));
            l.setAddress(System.getProperty("amap.stub.address", "北京市东城区东长安街"));
        }
        return l;
    }
}
