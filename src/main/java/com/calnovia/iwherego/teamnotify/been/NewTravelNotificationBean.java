package com.calnovia.iwherego.teamnotify.been;

import java.io.Serializable;

/**
 * The team's departure information of the tour notice: date, destination, assembly time and
 * place, and the warning text. Parsed from the team travel notification answer and passed to the
 * departure-info editor and back as the "beenInfo" extra.
 */
public class NewTravelNotificationBean implements Serializable {

    /**
     * Carried along but not sent by the editor's save, which takes the team number and user id
     * from the application.
     */
    private String teamNum;
    private String userId;
    /**
     * The editor writes yyyy-MM-dd here, while assemblingTime gets the picker's default
     * date-and-time text.
     */
    private String travelDate;
    private String destination;
    private String assemblingTime;
    private String assemblingAddress;
    /**
     * The warning text, replaced from WarningActivity's "warningcontent" result.
     */
    private String notice;

    public String getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(String teamNum) {
        this.teamNum = teamNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getAssemblingTime() {
        return assemblingTime;
    }

    public void setAssemblingTime(String assemblingTime) {
        this.assemblingTime = assemblingTime;
    }

    public String getAssemblingAddress() {
        return assemblingAddress;
    }

    public void setAssemblingAddress(String assemblingAddress) {
        this.assemblingAddress = assemblingAddress;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
