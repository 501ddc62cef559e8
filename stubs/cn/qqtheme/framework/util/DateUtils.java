// Stand-in for AndroidPicker's DateUtils: the zero-padding and days-in-month helpers the pickers use.
package cn.qqtheme.framework.util;

import java.util.Calendar;

public class DateUtils {

    /** 0 to 9 gain a leading zero: 8 gives "08", 12 gives "12". */
    public static String fillZero(int number) {
        return number < 10 && number >= 0 ? "0" + number : String.valueOf(number);
    }

    /** Reads the leading digits of text such as "08" or "08月" as a number (8); no digits give 0. */
    public static int trimZero(String text) {
        int value = 0;
        if (text != null) {
            for (int i = 0; i < text.length() && Character.isDigit(text.charAt(i)); i++) {
                value = value * 10 + (text.charAt(i) - '0');
            }
        }
        return value;
    }

    /** Days in the one-based {@code month} of {@code year}. */
    public static int calculateDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
