package com.calnovia.iwherego.teamnotify.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tour notice of the older editor: the guide's personal style (name, birthday, gender, intro
 * and photos), the trip intro and photos, the route's trips and the departure date. The editor
 * compares the texts with "" and fills the lists, so they start empty; a null teamNum after
 * parsing means the server holds no notice.
 */
public class TravelNotificationBean implements Serializable {

    /**
     * The only text field without an initial value; after parsing, null here is what signals that
     * no notice is held.
     */
    private String teamNum;
    private String userId;
    /**
     * Setters store what they are given, null included. The "" and empty-list defaults hold only
     * until a setter replaces them.
     */
    private String realName = "";
    private String birthday = "";
    private String gender = "";
    private String personalIntro = "";
    /**
     * The getters hand out the live list rather than a copy, so the editor's changes land in the
     * bean directly.
     */
    private List<String> personalIntroImgs = new ArrayList<>();
    private String intro = "";
    private List<String> travelImgs = new ArrayList<>();
    private List<Trip> trips = new ArrayList<>();
    private String travelDate = "";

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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPersonalIntro() {
        return personalIntro;
    }

    public void setPersonalIntro(String personalIntro) {
        this.personalIntro = personalIntro;
    }

    public List<String> getPersonalIntroImgs() {
        return personalIntroImgs;
    }

    public void setPersonalIntroImgs(List<String> personalIntroImgs) {
        this.personalIntroImgs = personalIntroImgs;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<String> getTravelImgs() {
        return travelImgs;
    }

    public void setTravelImgs(List<String> travelImgs) {
        this.travelImgs = travelImgs;
    }

    public List<Trip> getTrips() {
        return trips;
    }

    public void setTrips(List<Trip> trips) {
        this.trips = trips;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    /** One stop of the route: a city, its dates (yyyy-MM-dd) and picture; isAdd marks the add button. */
    public static class Trip implements Serializable {

        /**
         * Trip must stay Serializable, since it travels inside trips whenever the whole bean is
         * put in an Intent as a Serializable extra.
         */
        private String tripName;
        /**
         * Zero-padded yyyy-MM-dd text sorts in date order, so startDate and endDate can be
         * compared as strings.
         */
        private String startDate;
        private String endDate;
        private String tripImg;
        /**
         * Defaults to false, so a parsed stop counts as a real one unless this is set.
         */
        private boolean isAdd;

        public String getTripName() {
            return tripName;
        }

        public void setTripName(String tripName) {
            this.tripName = tripName;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getTripImg() {
            return tripImg;
        }

        public void setTripImg(String tripImg) {
            this.tripImg = tripImg;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }
    }
}
