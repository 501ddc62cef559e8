/*
 * Plain carrier for one scanned code string, reachable directly through the public field or
 * through the getter and setter.
 */
package com.jalsazo.smartglasses.zxing;

public class ScanIwcodeEvent {
    public String iwcode;

    public ScanIwcodeEvent() {
        super();
    }

    public ScanIwcodeEvent(String iwcode) {
        super();
        this.iwcode = iwcode;
    }

    public String getIwcode() {
        return iwcode;
    }

    public void setIwcode(String iwcode) {
        this.iwcode = iwcode;
    }
}
