package cn.pridetra.libumengshare;

/**
 * Platforms and actions that authorize and share results are reported for.
 */
public class Constants {

    /**
     * Platforms: QQ, QQ zone, WeChat (WXF friends, WXC collection) and Sina Weibo.
     */
    public enum PLANT_TYPES {
        /**
         * Renaming a constant changes its name() and breaks any code that compares or stores it by
         * that name.
         */
        QQ, QZ, WX, WXF, WXC, SINA
    }

    /**
     * What was attempted on the platform.
     */
    public enum SHARE_TYPES {
        AUTHLIZE, SHARE, PAY
    }
}
