// Stand-in for the Weibo SDK's multi-part share message: a plain stand-in holding its parts.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public WebpageObject mediaObject;
    public ImageObject imageObject;
    public TextObject textObject;
}
