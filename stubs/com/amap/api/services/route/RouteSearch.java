// Stand-in for AMap's RouteSearch: a walking route is the straight segment between the two points.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    public static final int WalkDefault = 0;
    private static final int CODE_SUCCESS = 1000;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper with one path of one straight step and its great-circle length. */
    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LatLonPoint from = query.getFromAndTo().getFrom();
                LatLonPoint to = query.getFromAndTo().getTo();
                // Whatever the mode, the route is one straight step from start to end measured as
                // great-circle metres, not a street path as AMap's service returns.
                float metres = (float) StubPlaces.distance(from.getLatitude(), from.getLongitude(),
                        to.getLatitude(), to.getLongitude());
                List<WalkStep> steps = new ArrayList<>();
                steps.add(new WalkStep(Arrays.asList(from, to), metres));
                List<WalkPath> paths = new ArrayList<>();
                paths.add(new WalkPath(steps, metres));
                // The code is always 1000; AMap reports failures with other codes.
                if (listener != null) listener.onWalkRouteSearched(new WalkRouteResult(paths), CODE_SUCCESS);
            }
        });
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }
}
