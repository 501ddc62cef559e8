/*
 * Holds one person shown as a map marker inside a grid: identity, names, phone, role, online and
 * privacy flags, and coordinates. It also keeps transient, display-only marker state (z-order,
 * flashing, alpha). getDropMarkerName picks the label: realName when it is non-empty, else
 * nickName, unless the person is the logged-in user. equals and hashCode use the same subset of
 * fields, so two instances that differ only in names, phone, avatar or marker state count as the
 * same marker.
 */
package com.calnovia.iwherego.home.grid;

import android.text.TextUtils;

import com.calnovia.iwherego.application.IApplication;

/**
 * 该类封装的网格内人员信息，
 * 用于显示在地图图标.
 */

public class GridPosMembers {

    /**
     * Only this value counts as online in isOnline. Every other value of online, including the
     * default 0, means offline.
     */
    private static final int STATE_ONLINE = 1;
    private String userId;//迹寻ＩＤ
    private String nickName;//昵称
    private String realName;//真实名字
    private String phone;//手机号码
    private String phoneZone;//手机地区
    private String locFlag;        //简短描述
    /**
     * Starts at -1, so an instance whose role was never set can be told apart from any role the
     * server sends.
     */
    private int role = -1;//角色
    private int online;//在线/离线
    private int locProtect;//隐私设置
    private double lat;//纬度
    private double lng;//经度
    private String nameInTeam;//组内昵称
    private String remark;
    private String avatar;//头像地址
    /**
     * These four fields are transient, so default Java serialization skips them. They hold only
     * marker drawing state and take no part in equals or hashCode.
     */
    private transient int zIndex;
    private transient boolean isFlashingMarker = false;//是否正在闪烁中
    private transient float iconAlpha = 1.0f;//透明度
    private transient boolean flashDisabled;//闪烁禁止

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

    /**
     * For userId "u1" with realName "" and nickName "Tom", this returns "Tom". If the
     * application's getUserId_2() is also "u1", the fixed prompt string is returned instead.
     * TextUtils.equals lets both ids be null without throwing.
     */
    public final String getDropMarkerName() {
        String showName = TextUtils.isEmpty(realName)?nickName:realName;
        return TextUtils.equals(userId, IApplication.getInstance().getUserId_2()) ? "我在这里,请点击" : showName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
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

    public int getLocProtect() {
        return locProtect;
    }

    public void setLocProtect(int locProtect) {
        this.locProtect = locProtect;
    }

    public int getOnline() {
        return online;
    }

    public final boolean isOnline() {
        return getOnline() == STATE_ONLINE;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    public String getLocFlag() {
        return locFlag;
    }

    public void setLocFlag(String locFlag) {
        this.locFlag = locFlag;
    }

    public String getNameInTeam() {
        return nameInTeam;
    }

    public void setNameInTeam(String nameInTeam) {
        this.nameInTeam = nameInTeam;
    }

    public int getzIndex() {
        return zIndex;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isFlashingMarker() {
        return isFlashingMarker;
    }

    public void setFlashingMarker(boolean flashingMarker) {
        isFlashingMarker = flashingMarker;
    }

    public float getIconAlpha() {
        return iconAlpha;
    }

    public void setIconAlpha(float iconAlpha) {
        this.iconAlpha = iconAlpha;
    }

    public boolean isFlashDisabled() {
        return flashDisabled;
    }

    public void setFlashDisabled(boolean flashDisabled) {
        this.flashDisabled = flashDisabled;
    }

    /**
     * Compares role, online, locProtect, lat, lng, userId, nickName and remark. realName, phone,
     * phoneZone, locFlag, nameInTeam, avatar and the transient fields are ignored. Double.compare
     * treats NaN as equal to NaN but 0.0 as different from -0.0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GridPosMembers that = (GridPosMembers) o;

        if (role != that.role) return false;
        if (online != that.online) return false;
        if (locProtect != that.locProtect) return false;
        if (Double.compare(that.lat, lat) != 0) return false;
        if (Double.compare(that.lng, lng) != 0) return false;
        if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
        if (nickName != null ? !nickName.equals(that.nickName) : that.nickName != null)
            return false;
        return remark != null ? remark.equals(that.remark) : that.remark == null;
    }

    /**
     * Mixes exactly the fields equals compares, so equal objects get equal hashes. Each double is
     * folded by XOR-ing the high and low 32 bits of its raw bits.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + (nickName != null ? nickName.hashCode() : 0);
        result = 31 * result + (remark != null ? remark.hashCode() : 0);
        result = 31 * result + role;
        result = 31 * result + online;
        result = 31 * result + locProtect;
        temp = Double.doubleToLongBits(lat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
