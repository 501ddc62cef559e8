/*
 * Holds the parsed answer as plain fields with getters and setters and no logic. The trip's
 * details and its stops sit in the nested Trip and TripNode types. GuideLineListBean reuses Trip
 * for its entries.
 */
package com.calnovia.iwherego.home.bean;

import java.util.List;

/**
 * The team's current trip (guide line) as getTeamTrip answers it, with the asking user's role in
 * the team and the number of trips the team has.
 */
public class GuideLineInfoBean {

    /**
     * Status code of the answer, kept as an int.
     */
    private int server_status;
    /**
     * Starts at -1 rather than 0, so an instance whose role was never set reads -1.
     */
    private int role = -1;
    /**
     * How many trips the team has, given alongside the single current trip.
     */
    private int teamTripCount;
    /**
     * Null until set, for example when the answer carries no trip.
     */
    private Trip trip;

    public int getServer_status() {
        return server_status;
    }

    public void setServer_status(int server_status) {
        this.server_status = server_status;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getTeamTripCount() {
        return teamTripCount;
    }

    public void setTeamTripCount(int teamTripCount) {
        this.teamTripCount = teamTripCount;
    }

    public Trip getTrip() {
        return trip;
    }

    public void setTrip(Trip trip) {
        this.trip = trip;
    }

    /**
     * Also the element type of GuideLineListBean's list, so a listed trip and the current trip
     * share these fields.
     */
    public static class Trip {
        private String tripId;
        private String tripTitle;
        private String tripIntro;
        /**
         * Start and end times are kept as the strings the answer gives; nothing here parses them.
         */
        private String tripStartTime;
        private String tripEndTime;
        private String nickName;
        private String avatar;
        /**
         * Null when never set; callers that walk the stops must allow for it.
         */
        private List<TripNode> tripNodes;

        public String getTripId() {
            return tripId;
        }

        public void setTripId(String tripId) {
            this.tripId = tripId;
        }

        public String getTripTitle() {
            return tripTitle;
        }

        public void setTripTitle(String tripTitle) {
            this.tripTitle = tripTitle;
        }

        public String getTripIntro() {
            return tripIntro;
        }

        public void setTripIntro(String tripIntro) {
            this.tripIntro = tripIntro;
        }

        public String getTripStartTime() {
            return tripStartTime;
        }

        public void setTripStartTime(String tripStartTime) {
            this.tripStartTime = tripStartTime;
        }

        public String getTripEndTime() {
            return tripEndTime;
        }

        public void setTripEndTime(String tripEndTime) {
            this.tripEndTime = tripEndTime;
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

        public List<TripNode> getTripNodes() {
            return tripNodes;
        }

        public void setTripNodes(List<TripNode> tripNodes) {
            this.tripNodes = tripNodes;
        }
    }

    /**
     * One stop of a trip: its name and a list of image strings.
     */
    public static class TripNode {
        private String nodeName;
        /**
         * A list of strings, one per image, unlike the single pics string of PayMarkerAndPoi.
         */
        private List<String> imgs;

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
