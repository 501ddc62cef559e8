// Stand-in for AMap's GeocodeSearch: reverse geocodes to the nearest StubPlaces entry's address and city.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StubPlaces;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int CODE_SUCCESS = 1000;

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper; with an empty table the address and city are empty. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = new RegeocodeResult(query, getFromLocation(query));
                // Always reports 1000; AMap also sends failure codes.
                if (listener != null) listener.onRegeocodeSearched(result, CODE_SUCCESS);
            }
        });
    }

    /**
     * Takes the closest table entry, ignoring the radius that AMap's service limits its search to.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        StubPlaces.Place nearest = null;
        double best = Double.MAX_VALUE;
        for (StubPlaces.Place p : StubPlaces.all()) {
            double d = p.distanceTo(query.getPoint());
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        return nearest == null ? new RegeocodeAddress("", "") : new RegeocodeAddress(nearest.address, nearest.city);
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
