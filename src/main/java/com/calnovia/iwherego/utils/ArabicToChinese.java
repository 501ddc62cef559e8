/*
 * Cuts the number into four-digit sections from the lowest, spells each with digit and unit words
 * plus its section word, and joins them highest first, putting 零 into gaps.
 */
package com.calnovia.iwherego.utils;

/**
 * Writes whole numbers in Chinese numerals, e.g. 12 as 十二, 105 as 一百零五, 20000 as 二万.
 */
public final class ArabicToChinese {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    private ArabicToChinese() {
        throw new UnsupportedOperationException();
    }

    public static String toChinese(long number) {
        if (number == 0) {
            return DIGITS[0];
        }
        if (number < 0) {
            return "负" + toChinese(-number);
        }
        StringBuilder result = new StringBuilder();
        int sectionIndex = 0;
        boolean needZero = false;
        while (number > 0) {
            // The lowest four digits: 10500 gives 500, then 1.
            int section = (int) (number % 10000);
            // The zero for a short lower section goes in once the next section is reached: 10500
            // gives 五百, 零五百, then 一万零五百.
            if (needZero) {
                result.insert(0, DIGITS[0]);
            }
            if (section != 0) {
                result.insert(0, sectionToChinese(section) + SECTIONS[sectionIndex]);
            }
            // a section below 1000 in front of a written one needs a zero between them
            needZero = section < 1000 && section > 0;
            number /= 10000;
            sectionIndex++;
        }
        String text = result.toString();
        // 一十二 is written 十二
        if (text.startsWith("一十")) {
            // Only a leading 一 is dropped: 100000 gives 一十万, returned as 十万.
            text = text.substring(1);
        }
        return text;
    }

    private static String sectionToChinese(int section) {
        StringBuilder sb = new StringBuilder();
        // Starting true makes trailing zeros add nothing and an inner run add one 零: 1005 gives 五,
        // 零五, 一千零五.
        boolean zero = true;
        for (int unit = 0; section > 0; unit++) {
            int digit = section % 10;
            if (digit == 0) {
                if (!zero) {
                    zero = true;
                    sb.insert(0, DIGITS[0]);
                }
            } else {
                zero = false;
                sb.insert(0, DIGITS[digit] + UNITS[unit]);
            }
            section /= 10;
        }
        return sb.toString();
    }
}
