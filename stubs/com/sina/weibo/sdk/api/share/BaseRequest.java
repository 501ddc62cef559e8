// Stand-in for the Weibo SDK's share request base: a plain stand-in holding the transaction id.
package com.sina.weibo.sdk.api.share;

public class BaseRequest {

    public String transaction;
}
