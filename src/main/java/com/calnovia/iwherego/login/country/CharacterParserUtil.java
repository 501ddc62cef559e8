package com.calnovia.iwherego.login.country;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese characters into their pinyin spelling, for sorting and searching names.
 */
public class CharacterParserUtil {

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public CharacterParserUtil() {
        // Lowercase without tone numbers keeps the output to plain letters, so names mix with
        // Latin ones when sorted.
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /** The pinyin of each Chinese character (its first reading), other characters as they are. */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        // A null argument throws NullPointerException.
        for (char c : chs.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j gives null for characters that are not Chinese, which are then copied
                // as they are. For characters with several readings, only the first one is used.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
