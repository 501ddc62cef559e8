package com.calnovia.baseres.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filters for EditText.
 */
public final class InputFilterUtil {

    /**
     * Matches one character from the basic CJK Unified Ideographs block; extension blocks and
     * Chinese punctuation are not matched.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    private InputFilterUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * Drops whitespace (when filterSpace) and Chinese characters (when filterChinese) from what
     * is typed or pasted.
     */
    public static InputFilter spaceAndChineseFilter(final boolean filterSpace, final boolean filterChinese) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    // Checked one char at a time; a character outside the BMP is two chars, and
                    // neither of them matches CHINESE.
                    char c = source.charAt(i);
                    if ((filterSpace && Character.isWhitespace(c))
                            || (filterChinese && CHINESE.matcher(String.valueOf(c)).matches())) {
                        changed = true;
                    } else {
                        sb.append(c);
                    }
                }
                // Returning null keeps the input as typed, spans included; a replacement is built
                // only when something was dropped.
                return changed ? sb.toString() : null;
            }
        };
    }

    /**
     * Accepts only a decimal number with at most intDigits digits before the point and
     * decimalDigits after it; an edit that would break this is refused.
     */
    public static InputFilter floatNumberFilter(final int intDigits, final int decimalDigits) {
        // Example: intDigits 3 and decimalDigits 2 accept "123.45", "12." and ".5" but refuse
        // "1234" and "1.234".
        final Pattern valid = Pattern.compile("\\d{0," + intDigits + "}(\\.\\d{0," + decimalDigits + "})?");
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would be after the edit, so pastes and inserts in the
                // middle are checked as a whole.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // The pattern alone would still allow a bare trailing point when decimalDigits is
                // 0, so a point is refused here.
                if (decimalDigits <= 0 && result.contains(".")) {
                    return "";
                }
                // An empty string drops the typed or pasted text; a deletion still goes through
                // because its source is already empty.
                return valid.matcher(result).matches() ? null : "";
            }
        };
    }
}
