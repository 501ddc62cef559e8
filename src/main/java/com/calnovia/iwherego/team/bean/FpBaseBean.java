package com.calnovia.iwherego.team.bean;

/**
 * The status envelope shared by the parsed footprint-server answers; the status is kept as the
 * string the server sends.
 */
public class FpBaseBean {

    /**
     * A string here, unlike the int status in TeamInfoBean, so compare it as text, e.g. "200".
     */
    private String server_status;

    public String getServer_status() {
        return server_status;
    }

    public void setServer_status(String server_status) {
        this.server_status = server_status;
    }
}
