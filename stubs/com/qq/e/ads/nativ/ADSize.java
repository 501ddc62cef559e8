// Stand-in for GDT ads' ad size: a plain stand-in with the size constants the project uses.
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    /**
     * The size is dropped here; GDT keeps it.
     */
    public ADSize(int width, int height) {
    }
}
