/*
 * Turns instant-messaging message objects and timestamps into the short strings shown in
 * conversation lists. getMessageContent maps text messages, voice messages and the app's push
 * message type to display text, reading JSON fields from the push payload. getDate builds strings
 * for today's midnight, today's noon and the first midnight of the year, parses them back with
 * dateToStamp, and getString compares the timestamp with those bounds, using isYesterday for the
 * day before. dateToStamp and dateToStamp1 parse two date patterns in the default time zone.
 */
package com.calnovia.iwherego.utils;

import com.calnovia.iwherego.ryim.WTPushMessage;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import com.calnovia.authorize.JsonTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * 融云接收消息时判断消息类型 (文本消息、语音消息、推送消息)
 * @例如：会话列表界面、分组中最后一条消息显示(转换后)
 */

public class RyReciveMessageTypeHandler {

    /**
     * 返回消息的显示文字：文本消息为内容，语音消息为"[语音消息]"，推送消息为正文或"[标题]"
     */
    public static String getMessageContent(MessageContent message) {
        // Returned unchanged for any other message type, so unknown kinds show as empty text.
        String msg = "";
        if (message instanceof TextMessage){//文本消息
            msg = ((TextMessage) message).getContent();
        }else if (message instanceof VoiceMessage){//语音消息
            msg = "[语音消息]";
        }else if (message instanceof WTPushMessage ) {
            WTPushMessage     wtPushMessage = (WTPushMessage )message;
            String   conent = wtPushMessage.getMsg();
            JSONObject     jsonObject = JsonTools.getJSONObject(conent);
            // messageType is compared as a string, so only the exact text "1" shows the body text;
            // anything else, including a missing field, shows the title in brackets.
            String messageType = JsonTools.getString(jsonObject,"messageType");
            if ("1".equals(messageType)) {
                String   cnt = JsonTools.getString(jsonObject,"text");
                msg = cnt;
            }else{
                String   title = JsonTools.getString(jsonObject,"title");
                msg = "[" + title + "]";
            }

        }

        return msg;
    }

    /**
     * 根据消息时间戳判断是当天还是昨天，以及不属于当天和昨天的需要显示的时间字符串
     */
    public static String getDate(long time) {
        //当前日期
        String result = "";
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);//注意月份是从0开始的
        int day = calendar.get(Calendar.DAY_OF_MONTH);//天
        // Zero-pads month and day to match dateToStamp's yyyy-MM-dd HH:mm:ss pattern; Calendar
        // month 3 becomes "04", because Calendar counts months from 0.
        String currentDaystart_ = year + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1)) + "-" + (day < 10 ? "0" + day : day) + " "
                + "00" + ":" + "00" + ":" + "00";
        LogUtils.e("currentDaystart_:" + currentDaystart_);

        long currentDayStart = dateToStamp(currentDaystart_);
        long currentDayMid = dateToStamp(year + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1)) + "-" + (day < 10 ? "0" + day : day) + " "
                + "12" + ":" + "00" + ":" + "00");
        long curentYearStart = dateToStamp((year) + "-01-01 00:00:00");

        result = getString(time, result, currentDayStart, currentDayMid, curentYearStart);
        LogUtils.e("getDate1:" + result);
        return result;
    }

    public static String getString(long time, String result, long currentDayStart, long currentDayMid, long curentYearStart) {
        // Earlier times are checked in order: yesterday first, then times before this year
        // (characters 0 to 9 of StringUtils.getTime), then the rest of this year (characters 5 to
        // 9).
        if (time < currentDayStart) {//当天前时间
            if (RyReciveMessageTypeHandler.isYesterday(time)) {//昨天时间
                result = "昨天";
            } else if (time < curentYearStart) {//今年前时间
                result = StringUtils.getTime(time).substring(0, 10);
            } else {//今年时间中的昨天前
                result = StringUtils.getTime(time).substring(5, 10);
            }
        } else if (time > currentDayStart && time < currentDayMid) {//当天上午时间;
            result = "上午" + " " + StringUtils.getTime12(time).substring(11, 16);

        } else if (time > currentDayMid) {//当天下午时间;
            result = "下午" + " " + StringUtils.getTime12(time).substring(11, 16);

        }
        return result;
    }


    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间字符串转为显示用的时间字符串
     */
    public static String getDate(String time1) {
        long date = RyReciveMessageTypeHandler.dateToStamp(time1);
        String day = RyReciveMessageTypeHandler.getDate(date);
        LogUtils.e("getDate2:" + day);
        return day;
    }

    //将字符串转为时间戳
    public static long dateToStamp(String time) {
        Date date = new Date();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            /*注意格式需要与上面一致，不然会出现异常*/
            try {
                // If parsing fails, the Date created above is kept, so a malformed string gives
                // the current time instead of an exception.
                date = simpleDateFormat.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    //将字符串转为时间戳的另一种格式，如 2000.06.24 23:13:30
    public static long dateToStamp1(String time) {
        Date date = new Date();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            /*注意格式需要与上面一致，不然会出现异常*/
            try {
                // As in dateToStamp, a string that does not match the dotted pattern gives the
                // current time.
                date = simpleDateFormat.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 基于时间戳判断是否是昨天
     */
    public static boolean isYesterday(long timestamp) {
        Calendar c = Calendar.getInstance();
        // Truncating now to today's midnight and then stepping back one day gives yesterday's
        // midnight; Calendar.add also handles month and year boundaries.
        clearCalendar(c, c.HOUR_OF_DAY, c.MINUTE, c.SECOND, c.MILLISECOND);
        c.add(c.DAY_OF_MONTH, -1);
        // 昨天的零点
        long firstOfDay = c.getTimeInMillis();
        c.setTimeInMillis(timestamp);
        // Truncating the given timestamp the same way makes any moment of yesterday equal
        // yesterday's midnight.
        clearCalendar(c, c.HOUR_OF_DAY, c.MINUTE, c.SECOND, c.MILLISECOND);
        return firstOfDay == c.getTimeInMillis();
    }

    /**
     * Sets each listed field of the given calendar to 0 in place.
     */
    private static void clearCalendar(Calendar c, int...fields) {
        for(int f : fields) {
            c.set(f, 0);
        }
    }
}
