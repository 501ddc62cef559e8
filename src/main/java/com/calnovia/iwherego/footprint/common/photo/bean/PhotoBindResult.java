/*
 * Holds a single process-flag string behind a plain getter and setter.
 */
package com.calnovia.iwherego.footprint.common.photo.bean;

public class PhotoBindResult {
    private String processFlg;

    public String getProcessFlg() {
        return processFlg;
    }

    public void setProcessFlg(String processFlg) {
        this.processFlg = processFlg;
    }
}
