/*
 * Defines what every footprint entry offers to shared code: photos, commentary, title, time,
 * position, id and a level. TravelPoi is the POI-level implementation. Every accessor except
 * addPhoto is excluded from fastjson serialization, so an implementation's JSON holds only its own
 * bean fields. FirstTimeSorter orders nodes by the parsed time of their first photo.
 */
package com.calnovia.iwherego.footprint.common.bean.local;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.footprint.common.photo.Photo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * 轨迹Node
 */

public interface FootprintNode {
    //未确定，，没有接完返回数据
    int UNCERTAIN = 1;
    //城市
    int CITY = 2;
    //POI
    int POI = 3;
    /**
     * 足迹等级
     */
      @IntDef({
              // Lint uses this IntDef to restrict values annotated @Level, such as the result of
              // getLevel, to these three constants. RetentionPolicy.SOURCE means the check happens
              // only at compile time.
              UNCERTAIN,
              CITY,
              POI
      })
       @Retention(RetentionPolicy.SOURCE)
       @interface Level{

      }

    /**
     * 获取和Node相关的照片
     * @return 不为null的相片列表
     */
     @JSONField(serialize = false)
     @NonNull
     List<Photo> getDataPhotos();

    /**
     * 获取和Node相关的点评
     * @return 点评
     */
     @JSONField(serialize = false)
     @Nullable
     String getDataCommentary();


     @JSONField(serialize = false)
     void setDataCommentary(String commentary);

    /**
     * 获取和Node相关的NodeTitle
     * @return NodeTitle
     */
     @JSONField(serialize = false)
     String getDataNodeTitle();

    /**
     * 获取和Node相关的时间
     * @return 时间
     */
     @JSONField(serialize = false)
     String getDataNodeTime();

    /**
     * 获取经纬度信息
     * @return 经纬度
     */
     @JSONField(serialize = false)
     LatLng getDataNodeLatLng();


    /**
     * 获取Node的第一个照片时间
     * @return 第一个照片时间
     */
     @JSONField(serialize = false)
     String getDataNodeFirstTime();

    /**
     * 获取ID
     * 目的地或地点ID
     * @return id
     */
     @JSONField(serialize = false)
     String getDataId();

    /**
     * 设置Title
     */
     @JSONField(serialize = false)
     void setDataTitle(String title);

    /**
     * 获取Level信息
     * @return level
     */
     @JSONField(serialize = false)
     @Level
     int getLevel();

    /**
     * 添加照片
     * @param photo 新照片
     */
     void addPhoto(Photo photo);

      /**
       * Sorts nodes newest first. A node whose first time is empty or cannot be parsed maps to -1,
       * so it lands after every node with a valid post-epoch time.
       */
      class FirstTimeSorter implements Comparator<FootprintNode>{
          /**
           * HH is the 24-hour field, so times in the noon hour and afternoon, such as 13:05,
           * parse as written.
           */
          private final static String FORMAT_OF_FIRST_TIME = "yyyy-MM-dd HH:mm:ss";

          @Override
          public int compare(FootprintNode o1, FootprintNode o2) {
               // For example, a node first seen at 13:05 and one first seen at 10:00 on the same
               // day give v1 greater than v2. compare then returns -1, so the 13:05 node comes
               // first.
               long v1 = getFirstTime(o1);
               long v2 = getFirstTime(o2);
              // Comparing explicitly, instead of returning v2 - v1, avoids narrowing a long
              // difference to an int.
              if (v1 > v2) {
                  return -1;
              } else {
                  return v1 == v2 ? 0 : 1;
              }

          }

          /**
           * The result is the parsed instant in epoch milliseconds, or -1 when the string is null,
           * empty or fails to parse. Two such nodes compare as equal.
           */
          private static long getFirstTime(FootprintNode footprintNode) {
              String time = footprintNode.getDataNodeFirstTime();

              if(!TextUtils.isEmpty(time)){
                  Calendar calendar = null;
                  try {
                      calendar = TimeUtil.parseDateString(time,FORMAT_OF_FIRST_TIME);
                      return calendar.getTimeInMillis();
                  } catch (ParseException e) {
                      e.printStackTrace();
                  }
              }
              return -1;
          }
      }


}
