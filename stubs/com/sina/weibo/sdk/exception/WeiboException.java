// Stand-in for the Weibo SDK's error: a plain stand-in, an unchecked exception with a message.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
