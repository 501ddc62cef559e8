package com.calnovia.iwherego.team.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * The members of a team, or the users a search or the nearby lookup found, in the fields the
 * member screens read.
 */
public class TeamMemberListBean {

    private int server_status;
    /**
     * Null when the answer carries no list, so callers must check before iterating.
     */
    private List<DataBean> list;

    public int getServer_status() {
        return server_status;
    }

    public void setServer_status(int server_status) {
        this.server_status = server_status;
    }

    public List<DataBean> getList() {
        return list;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    /** One user. */
    public static class DataBean {

        private String userId;
        private String nickName;
        private String realName;
        private String nameInTeam;
        private String remark;
        private String avatar;
        private String phone;
        private String phoneZone;
        /**
         * The role codes arrive as strings, so compare with "0", not with 0.
         */
        private String role;
        private int locProtect;
        private int locFlag;
        /**
         * Read this together with locFlag and locProtect; it stays 0 when the answer leaves it
         * out.
         */
        private double locLat;
        private double locLng;
        /** Set on this side once the member has been made a guide. */
        private boolean guide;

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

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        /** The name the member goes by in this team. */
        public String getNameInTeam() {
            return nameInTeam;
        }

        public void setNameInTeam(String nameInTeam) {
            this.nameInTeam = nameInTeam;
        }

        /** The current user's remark for this member. */
        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        /** 0 leader, 1 guide, 20 a child's device, 99 an ordinary member. */
        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        /** Location precision: 0 is 5 to 50 m, 1 is 10 km, 2 is 100 km, 999 hidden. */
        public int getLocProtect() {
            return locProtect;
        }

        public void setLocProtect(int locProtect) {
            this.locProtect = locProtect;
        }

        /** 0 while the member's location is shared. */
        public int getLocFlag() {
            return locFlag;
        }

        public void setLocFlag(int locFlag) {
            this.locFlag = locFlag;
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

        public boolean isGuide() {
            return guide;
        }

        public void setGuide(boolean guide) {
            this.guide = guide;
        }

        /** The member's last reported position. */
        @JSONField(serialize = false)
        public LatLng getLatLng() {
            // A new LatLng is built on each call; an unset position gives (0, 0).
            return new LatLng(locLat, locLng);
        }
    }
}
