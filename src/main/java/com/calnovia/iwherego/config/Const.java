/*
 * Shared constants, such as preference keys, external storage paths, map overlay z-index values,
 * withdrawal codes, location accuracy levels and team role codes. The storage paths are computed
 * once when the class loads, from the external storage directory at that time.
 */
package com.calnovia.iwherego.config;

import android.os.Environment;

import java.io.File;

public final class Const {
  /**
   * A compile-time constant, so any code guarded by it is left out of the build while it stays
   * false.
   */
  public static final boolean ENABLE_LOG = false;

  public static final String SERVER_ERROR = "server_error";
  public static final String USER_ID_KEY = "userId";
  public static final String USER_PHONE_KEY = "userPhone";
  public static final String USER_TOKEN = "userToken";
  public static final String USER_REAL_NAME = "userRealname";
  public static final String USER_NAME = "userNickname";
  public static final String TEAM_NUM = "teamNum";
  public static final String MSG_TEAM_TIME = "msg_team_time";
  public static final String SERVER_STATUS = "server_status";
  public static final String SP_BIRTH_SHOW_TIME = "BIRHT_TIME";
  public static final String SP_VERSION_SHOW = "SP_VERSION_SHOW";
  public static final String SP_SYNC_ALBUM = "SP_SYNC_ALBUM";
  public static final String IMEI="imei";
  public static final String FileRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
  public static final String CacheFile = FileRoot + "/iwherego/data/cache";
  public static final String PhotoFile = FileRoot + "/iwherego/data/photo";
  /**
   * Every cache path below is built on CacheFile, so moving CacheFile moves all of them.
   */
  public static final String CacheLrc = CacheFile + File.separator+"lrc";
  public static final String PATH_IMG_NONE = CacheFile + File.separator + "default_noneX.jpg";
  public static final String PATH_IMG_NONE_SMALL = CacheFile + File.separator + "default_noneS.jpg";
  public static final String PATH_IMG_FAILED = CacheFile + File.separator + "default_failedX.jpg";
  public static final String PATH_IMG_FAILED_SMALL = CacheFile + File.separator + "default_failedS.jpg";

  public static final String CUSTOM_UM_PUSH_ACTION = "com.calnovia.umpush_msg";
  public static final String STATIC_MAP_HOST = "http://restapi.amap.com/v3/staticmap";
  public static final String STATIC_MAP_APIKEY = "YOUR_STATIC_MAP_API_KEY";

  public static final String UMENG_MIPUSH_APPID = "YOUR_MIPUSH_APP_ID";
  public static final String UMENG_MIPUSH_APPKEY = "YOUR_MIPUSH_APP_KEY";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
  /**
   * Nine order status labels that are looked up by their position in the array.
   */
  public static final String[] FOOT_MARK_ORDER_STATUS = {"待支付", "待审核", "已通过", "制作中", "已发货", "已完成", "未通过", "已暂停", "已关闭",};
  public static final int MAP_Z_INDEX_MAX = 99;
  public static final int MAP_Z_INDEX_TILE = 8;
  public static final int MAP_Z_INDEX_LINE = 9;
  public static final int MAP_Z_INDEX_GRID = 10;
  public static final int MAP_Z_INDEX_CIRCLE = 11;
  public static final int MAP_Z_INDEX_MARKER = 12;
  public static final int MAP_Z_INDEX_MARKER_BABY = 13;
  public static final int MAP_Z_INDEX_MARKER_GUIDE = 14;
  public static final int MAP_Z_INDEX_MARKER_LEADER = 15;
  public static final int MAP_Z_INDEX_MARKER_JIHE = 16;
  public static final int MAP_Z_INDEX_MARKER_SELF= 17;
  public static final int MAP_Z_INDEX_MARKER_PAY_SHARE_BEIDOU = 20;

  public static final class Withdraw {
    public static final int PAYTYPE_WECHAT = 2;
    public static final int PAYTYPE_ALIPAY = 1;
    /**
     * PAIED_JOURNEY and PAYTYPE_ALIPAY share the value 1, so callers must know which field a code
     * belongs to.
     */
    public static final int PAIED_JOURNEY = 1;
    public static final int GIFT = 0;
  }

  public static final int DEFAULT_MAP_LEVEL = 16;

  /**
   * 个护精度常量
   */
  public static final class LocProtect {
    /**
     * ACC_NONE uses 999, which lies outside the 0 to 3 accuracy range, to mark that no level
     * applies.
     */
    public static final int ACC_NONE = 999;
    public static final int ACC_0 = 0;
    public static final int ACC_1 = 1;
    public static final int ACC_2 = 2;
    public static final int ACC_3 = 3;
  }

  /**
   * 轨迹角色
   */
  public static final class Role {
    /**
     * These string codes hold the same values as ROLE_TEAM_MANAGER, ROLE_TEAM_GUIDER,
     * ROLE_TEAM_DRIVER and ROLE_TEAM_MEMBER below: 0, 1, 2 and 99.
     */
    public static final String Owner = "0";
    public static final String Guide = "1";
    public static final String Driver = "2";
    public static final String Normal = "99";
  }

  public static final int ROLE_TEAM_MANAGER = 0;
  public static final int ROLE_TEAM_GUIDER = 1;
  public static final int ROLE_TEAM_DRIVER = 2;
  public static final int ROLE_TEAM_CAR = 3;
  /**
   * Codes 20 and 21 sit apart from the 0 to 3 staff roles and from the 99 member code.
   */
  public static final int ROLE_TEAM_CHILD = 20;
  public static final int ROLE_TEAM_OLDER = 21;
  public static final int ROLE_TEAM_MEMBER = 99;
}
