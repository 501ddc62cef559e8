/*
 * Holds a user's profile next to a status code and error text: display and real names, two avatar
 * strings, a phone number and its zone, a birthday, and three separate uid fields. It is a plain
 * holder of private fields with one getter and setter each; no method validates, converts or
 * combines them.
 */
package com.calnovia.iwherego.myinfo.been;

public class UserInfoBean {

    /**
     * Primitive int, so it reads 0 until set, while every String field reads null.
     */
    private int server_status;
    private String nick_name;
    private String server_error;
    private String avatar_large;
    private String avatar_small;
    private String phone;
    /**
     * Kept as a String; nothing here parses or checks it as a date.
     */
    private String birthday;
    private String real_name;
    /**
     * Stored apart from phone and never joined to it here.
     */
    private String phone_zone;
    /**
     * qq_uid, xl_uid and wx_uid are independent fields; any mix of them may be null or set, and
     * nothing here requires one.
     */
    private String qq_uid;
    private String xl_uid;
    private String wx_uid;

    public String getQq_uid() {
        return qq_uid;
    }

    public void setQq_uid(String qq_uid) {
        this.qq_uid = qq_uid;
    }

    public String getXl_uid() {
        return xl_uid;
    }

    public void setXl_uid(String xl_uid) {
        this.xl_uid = xl_uid;
    }

    public String getWx_uid() {
        return wx_uid;
    }

    public void setWx_uid(String wx_uid) {
        this.wx_uid = wx_uid;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPhone_zone() {
        return phone_zone;
    }

    public void setPhone_zone(String phone_zone) {
        this.phone_zone = phone_zone;
    }

    public int getServer_status() {
        return server_status;
    }

    public void setServer_status(int server_status) {
        this.server_status = server_status;
    }

    public String getServer_error() {
        return server_error;
    }

    public void setServer_error(String server_error) {
        this.server_error = server_error;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public String getAvatar_small() {
        return avatar_small;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


}
