package com.calnovia.iwherego.team.bean;

/**
 * One member of a team as the member info request answers it: the member's row of the member
 * list plus the time of the last reported position.
 */
public class TeamUserInfoBean {

    /**
     * Neither this nor locTime is carried into the member-list row built by asTeamMenberListBean.
     */
    private int server_status;
    private String userId;
    private String nickName;
    private String nameInTeam;
    private String remark;
    private String avatar;
    private String phone;
    private String role;
    private int locProtect;
    /**
     * Kept as text, not a parsed time; nothing here checks its format.
     */
    private String locTime;

    public int getServer_status() {
        return server_status;
    }

    public void setServer_status(int server_status) {
        this.server_status = server_status;
    }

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

    public String getNameInTeam() {
        return nameInTeam;
    }

    public void setNameInTeam(String nameInTeam) {
        this.nameInTeam = nameInTeam;
    }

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

    /** "0" leader, "1" guide, "99" an ordinary member. */
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getLocProtect() {
        return locProtect;
    }

    public void setLocProtect(int locProtect) {
        this.locProtect = locProtect;
    }

    /** When the member's position was last reported, "yyyy-MM-dd HH:mm:ss". */
    public String getLocTime() {
        return locTime;
    }

    public void setLocTime(String locTime) {
        this.locTime = locTime;
    }

    /** The same member as a row of the member list. */
    public TeamMemberListBean.DataBean asTeamMenberListBean() {
        // A new row on each call. The strings are shared, which cannot cause trouble because
        // Strings never change. role keeps its text codes "0", "1" and "99".
        TeamMemberListBean.DataBean member = new TeamMemberListBean.DataBean();
        member.setUserId(userId);
        member.setNickName(nickName);
        member.setNameInTeam(nameInTeam);
        member.setRemark(remark);
        member.setAvatar(avatar);
        member.setPhone(phone);
        member.setRole(role);
        member.setLocProtect(locProtect);
        return member;
    }
}
