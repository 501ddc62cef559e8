package com.calnovia.iwherego.utils;

import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * Text helpers: null-safe strings, dates, distances, phone numbers, cache sizes and click
 * throttling.
 */
public final class StringUtils {

    /**
     * The whole text must match: "1", then 3 to 9, then nine digits, 11 in all. An example is
     * "13912345678".
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Weak keys let views of closed screens drop out. Access is synchronized because WeakHashMap
     * is not thread-safe.
     */
    private static final Map<View, Long> LAST_CLICKS = new WeakHashMap<>();

    private StringUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * "" for null, the text otherwise.
     */
    public static String fixNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * "" for null or the literal text "null", the text otherwise.
     */
    public static String fix(String text) {
        // The case is ignored, so "NULL" and "Null" also give "".
        return text == null || "null".equalsIgnoreCase(text) ? "" : text;
    }

    /**
     * Same as fix, for text shown to the user.
     */
    public static String formatNullStr(String text) {
        return fix(text);
    }

    /**
     * The first argument that is not empty, or "" when all are.
     */
    public static String getFirstNotEmptyString(String... texts) {
        if (texts != null) {
            for (String text : texts) {
                // Only null and "" count as empty; " " is returned as it is.
                if (!TextUtils.isEmpty(text)) {
                    return text;
                }
            }
        }
        return "";
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean checkPhoneNumber(String phone) {
        // Spaces around the number are trimmed before matching, so " 13912345678 " passes.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in the device's time zone.
     */
    public static String getTime(long timeInMillis) {
        return getCustomDate("yyyy-MM-dd HH:mm:ss", timeInMillis);
    }

    /**
     * "yyyy-MM-dd hh:mm:ss" with a 12-hour clock.
     */
    public static String getTime12(long timeInMillis) {
        // hh has no AM/PM marker, so 01:00 and 13:00 both print as "01:00:00".
        return getCustomDate("yyyy-MM-dd hh:mm:ss", timeInMillis);
    }

    public static String getCustomDate(String pattern, long timeInMillis) {
        // A new SimpleDateFormat is made each time because one instance is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInMillis));
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" text.
     */
    public static long dateToStamp(String date) throws ParseException {
        if (date == null) {
            throw new ParseException("null date", 0);
        }
        // The format is lenient by default, so an out-of-range field such as month 13 rolls over
        // into the next year instead of failing.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
    }

    public static String getNowYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Metres below 1000 as "850m", farther as kilometres with one decimal, e.g. "1.2km".
     */
    public static String distanceToString(double meters) {
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        // DecimalFormat rounds half-even, so 1234 gives "1.2km" and 1250 gives "1.2km".
        return new DecimalFormat("0.0").format(meters / 1000d) + "km";
    }

    /**
     * Cuts text into pieces of at most maxLength characters, in order; null gives an empty list.
     */
    public static List<String> split(String text, int maxLength) {
        List<String> parts = new ArrayList<>();
        if (text == null || maxLength <= 0) {
            return parts;
        }
        // For example, "abcdefg" with 3 gives "abc", "def", "g". "" gives an empty list.
        for (int start = 0; start < text.length(); start += maxLength) {
            parts.add(text.substring(start, Math.min(text.length(), start + maxLength)));
        }
        return parts;
    }

    /**
     * True when the same view was let through less than intervalMs ago; otherwise the click is
     * recorded and false returned.
     */
    public static boolean isFastClick(View view, long intervalMs) {
        long now = System.currentTimeMillis();
        synchronized (LAST_CLICKS) {
            Long last = LAST_CLICKS.get(view);
            // A blocked click does not update the time. The interval counts from the last click
            // that was let through, not from the last tap.
            if (last != null && now - last < intervalMs) {
                return true;
            }
            LAST_CLICKS.put(view, now);
        }
        return false;
    }

    /**
     * Total size of the files under the path, as "0B", "12.5KB", "3.2MB" or "1.1GB".
     */
    public static String getAllFileSize(String path) {
        // A path that does not exist gives "0B".
        return formatSize(sizeOf(new File(path)));
    }

    /**
     * Deletes the files and folders under the path, keeping the path itself.
     */
    public static void deleteAllFile(String path) {
        // A missing path or a plain file gives null from listFiles, so nothing is deleted.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    /**
     * Children are deleted first, because a directory is only deleted once it is empty. Failures
     * are ignored.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // An unreadable directory gives null here and counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    private static String formatSize(long bytes) {
        DecimalFormat df = new DecimalFormat("0.0");
        // For example, 1023 gives "1023B", 1536 gives "1.5KB" and 5242880 gives "5.0MB".
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return df.format(bytes / 1024d) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return df.format(bytes / (1024d * 1024)) + "MB";
        }
        return df.format(bytes / (1024d * 1024 * 1024)) + "GB";
    }
}
