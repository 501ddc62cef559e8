// Stand-in for the Weibo SDK's share response: a plain stand-in holding the result code (0 ok, 1 cancel, 2 fail).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
}
