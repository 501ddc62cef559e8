/*
 * Mutable network settings, given in milliseconds plus a retry count, that NetSender reads when it
 * builds retry policies.
 */
package com.calnovia.net;

/**
 * 网络请求配置
 *
 */
public class Config {

    // 连接超时
    public int connectTimeOut = 30 * 1000;

    // 读取超时
    public int readTimeOut = 45 * 1000;

    // 写入超时
    public int writeTimeOut = 45 * 1000;

    // 重试次数
    public int retryTime = 1;

    public Config() {
    }
}
