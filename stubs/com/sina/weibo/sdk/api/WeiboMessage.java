// Stand-in for the Weibo SDK's single-part share message: a plain stand-in with no content of its own.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
}
