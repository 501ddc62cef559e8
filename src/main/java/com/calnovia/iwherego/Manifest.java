/*
 * Holds the app's custom permission name for receiving push messages as a constant.
 */
package com.calnovia.iwherego;

public final class Manifest {
  public static final class permission {
    /**
     * 接收小米推送的权限
     */
    public static final String MIPUSH_RECEIVE = "com.calnovia.iwherego.permission.MIPUSH_RECEIVE";
  }
}
