package com.calnovia.iwherego.bean;

/**
 * The authorization server's user-info answer; only the status and the real name are read.
 */
public class UserInfoAuth2Bean {

    /**
     * An int here, unlike BaseObj's String server_status. It reads 0 when absent.
     */
    private int server_status;
    private String real_name;

    public int getServer_status() {
        return server_status;
    }

    public void setServer_status(int server_status) {
        this.server_status = server_status;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
