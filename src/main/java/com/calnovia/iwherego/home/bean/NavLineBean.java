/*
 * Holds one point for a navigation line, a LatLng plus the isLined and isMenber flags, built from
 * given values or from the application's current location.
 */
package com.calnovia.iwherego.home.bean;

import com.amap.api.maps.model.LatLng;
import com.calnovia.iwherego.application.IApplication;

public class NavLineBean {
    public boolean isLined;
    public LatLng latLng;
    public boolean isMenber;

    public NavLineBean(boolean isLined, LatLng latLng, boolean isMenber) {
        this.isLined = isLined;
        this.latLng = latLng;
        this.isMenber = isMenber;
    }

    @Override
    public String toString() {
        return "NavLineBean{" +
                "isLined=" + isLined +
                ", latLng=" + latLng +
                ", isMenber=" + isMenber +
                '}';
    }

    public NavLineBean() {
        // Reads getLocation() twice, so a null location throws NullPointerException here; isLined
        // and isMenber stay false.
        this.latLng = new LatLng(IApplication.getInstance().getLocation().getLatitude(), IApplication.getInstance().getLocation().getLongitude());
    }

    public NavLineBean(boolean isMenber) {
        // Takes the current location through this() and then sets only isMenber; isLined stays
        // false.
        this();
        this.isMenber = isMenber;
    }
}
