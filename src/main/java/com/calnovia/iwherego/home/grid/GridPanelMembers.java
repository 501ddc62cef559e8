/*
 * Holds one team member as the grid answer lists it for the member panel, filled through its
 * getters and setters. IwhereFragment shows nickName and avatar in the panel slots and the
 * more-members dialog, and uses online to pick a coloured or greyscale avatar.
 */
package com.calnovia.iwherego.home.grid;


/**
 * A team member shown in the member panel of the team map, with the last reported position.
 */
public class GridPanelMembers {

    private String userId;
    private String nickName;
    private String avatar;
    private String phone;
    private String phoneZone;
    /**
     * 1 means the avatar is drawn in colour; any other value, including the default 0, means
     * greyscale.
     */
    private int online;
    private double locLat;
    private double locLng;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneZone() {
        return phoneZone;
    }

    public void setPhoneZone(String phoneZone) {
        this.phoneZone = phoneZone;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public double getLocLat() {
        return locLat;
    }

    public void setLocLat(double locLat) {
        this.locLat = locLat;
    }

    public double getLocLng() {
        return locLng;
    }

    public void setLocLng(double locLng) {
        this.locLng = locLng;
    }

}
