// Not an AMap class: the place table the stand-in search services (POI, geocoder) answer from.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

/** A run or a test fills this table; POI search and reverse geocoding read it. */
public final class StubPlaces {
    private static final List<Place> PLACES = new ArrayList<>();

    private StubPlaces() {
    }

    public static synchronized void add(String name, String address, String city, double lat, double lng) {
        PLACES.add(new Place(name, address, city, lat, lng));
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    public static synchronized List<Place> all() {
        return new ArrayList<>(PLACES);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final double lat;
        public final double lng;

        Place(String name, String address, String city, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.lat = lat;
            this.lng = lng;
        }

        public double distanceTo(LatLonPoint p) {
            return distance(lat, lng, p.getLatitude(), p.getLongitude());
        }
    }
}
