package com.calnovia.iwherego.team.bean;

/**
 * The current user's own settings in a team; holdScreen 1 keeps the screen on.
 */
public class TeamUserInfoInTeamBean {

    private int server_status;
    /**
     * Only the value 1 has a meaning here (keep the screen on), so compare with 1.
     */
    private int holdScreen;

    public int getServer_status() {
        return server_status;
    }

    public void setServer_status(int server_status) {
        this.server_status = server_status;
    }

    public int getHoldScreen() {
        return holdScreen;
    }

    public void setHoldScreen(int holdScreen) {
        this.holdScreen = holdScreen;
    }
}
