// Stand-in for the Weibo SDK's text part of a share: a plain stand-in holding the text.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
