// Stand-in for the Weibo SDK's utility class: a plain stand-in giving a fresh random GUID.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
