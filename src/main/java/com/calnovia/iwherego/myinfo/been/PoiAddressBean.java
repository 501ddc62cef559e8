package com.calnovia.iwherego.myinfo.been;

/**
 * A place offered by the location choice lists: its name, address, city, position and grid code,
 * whether it is the one chosen and whether it is the default (current position) row.
 */
public class PoiAddressBean {

    private String title;
    private String address;
    private String cityName;
    /**
     * Primitive coordinates default to 0 when unset. Since 0,0 is a real point, it cannot mark a
     * missing position.
     */
    private double lat;
    private double lng;
    private String bdgridCode;
    /**
     * Marks the chosen row. Nothing here clears the other rows, so whoever owns the list must keep
     * at most one row true.
     */
    private boolean choose;
    /**
     * Separate from choose: a row can be the default row without being the chosen one.
     */
    private boolean isDefault;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getBdgridCode() {
        return bdgridCode;
    }

    public void setBdgridCode(String bdgridCode) {
        this.bdgridCode = bdgridCode;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
