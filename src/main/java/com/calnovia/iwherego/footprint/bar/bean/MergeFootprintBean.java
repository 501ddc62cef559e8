package com.calnovia.iwherego.footprint.bar.bean;

/**
 * The answer to merging daily footprints into one journey: its status and message.
 */
public class MergeFootprintBean {
    /**
     * The status and message keep the answer's key names, underscore included.
     */
    private String server_status;
    private String info;

    public String getServer_status() {
        return server_status;
    }

    public void setServer_status(String server_status) {
        this.server_status = server_status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
