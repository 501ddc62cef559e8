/*
 * Shared length limits for footprint and node names; the toast texts are built from these limits,
 * so the messages follow any change to them.
 */
package com.calnovia.iwherego.footprint.common;

/**
 * 存放一些足迹节点与足迹名的一些共用配置
 */

public class FootBarConfig {
    /**
     * 足迹节点名称长度限制
     * 20个字符
     */
    public static final int NODE_NAME_LIMIT = 20;
    /**
     * 足迹名称长度限制
     * 10个字符
     */
    public static final int FOOTPRINT_NAME_LIMIT = 10;
    public static final String TOAST_FOOTPRINT_LIMIT = "\u8bf7\u8f93\u51651~" + FOOTPRINT_NAME_LIMIT + "\u5b57\u8db3\u8ff9\u540d\u79f0";
    public static final String TOAST_NODE_LIMIT = "\u8bf7\u8f93\u51651~" + NODE_NAME_LIMIT + "\u5b57\u8db3\u8ff9\u70b9\u540d\u79f0";

}
