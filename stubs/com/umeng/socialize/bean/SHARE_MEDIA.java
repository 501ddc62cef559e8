// Stand-in for Umeng share's platform list: a plain stand-in; the project names no platform.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
