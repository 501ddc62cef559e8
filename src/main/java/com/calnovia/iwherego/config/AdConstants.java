/*
 * Identifiers for the ad SDK: the app id and the placement ids for the native express, loading
 * page and guide line list and detail slots.
 */
package com.calnovia.iwherego.config;

public class AdConstants {
  public static final String APPID = "YOUR_AD_APP_ID";
  public static final String NativeExpressPosID = "YOUR_NATIVE_EXPRESS_POS_ID";
  public static final String NativeExpressSupportVideoPosID = "";
  public static final String LoadingPagePosID = "YOUR_LOADING_PAGE_POS_ID";
  public static final String GuideLineListPosID = "YOUR_GUIDE_LINE_LIST_POS_ID";
  public static final String GuideLineDetailPosID = "YOUR_GUIDE_LINE_DETAIL_POS_ID";
}
