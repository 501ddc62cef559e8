package com.calnovia.iwherego.team.bean;

/**
 * A team as the team info request answers it: number, name, owner, type (0 tour team, 1 family
 * team), member count and the meeting place, which is null while none is set.
 */
public class TeamInfoBean {

    /**
     * 200 on success; AddTeamActivity treats any other value as an unknown team number.
     */
    private int server_status;
    private String server_error;
    private String teamNum;
    private String teamName;
    private String userId;
    private int teamType;
    /**
     * Kept as the string the server sends, not parsed as a number.
     */
    private String teamUserCount;
    private TeamAssemblingPlace teamAssemblingPlace;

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

    public String getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(String teamNum) {
        this.teamNum = teamNum;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /** The id of the user who created the team. */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTeamType() {
        return teamType;
    }

    public void setTeamType(int teamType) {
        this.teamType = teamType;
    }

    public String getTeamUserCount() {
        return teamUserCount;
    }

    public void setTeamUserCount(String teamUserCount) {
        this.teamUserCount = teamUserCount;
    }

    public TeamAssemblingPlace getTeamAssemblingPlace() {
        return teamAssemblingPlace;
    }

    public void setTeamAssemblingPlace(TeamAssemblingPlace teamAssemblingPlace) {
        this.teamAssemblingPlace = teamAssemblingPlace;
    }

    /** The team's meeting point and the time to gather there. */
    public static class TeamAssemblingPlace {

        /**
         * These stay 0 when the answer leaves them out.
         */
        private double lat;
        private double lng;
        /**
         * Stored as the server's text; no time format is parsed here.
         */
        private String assembleTime;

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

        public String getAssembleTime() {
            return assembleTime;
        }

        public void setAssembleTime(String assembleTime) {
            this.assembleTime = assembleTime;
        }
    }
}
