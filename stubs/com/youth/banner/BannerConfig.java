// Stand-in for youth Banner's BannerConfig: the indicator style constants the callers pass.
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
}
