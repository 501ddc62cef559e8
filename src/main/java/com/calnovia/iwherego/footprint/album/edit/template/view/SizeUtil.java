/*
 * Scales measurements laid out on a 750 by 1049 reference page to the current page's pixel width,
 * and back again. initPageWidth sets the shared static ratio that every conversion multiplies or
 * divides by, so it must run before any of them. save and revert let a caller stack the current
 * width and restore it later.
 */
package com.calnovia.iwherego.footprint.album.edit.template.view;

import com.calnovia.baseres.utils.L;

import java.util.Stack;

public class SizeUtil {
    private SizeUtil() { throw new UnsupportedOperationException(); }

    private static final int ORIGIN_WIDTH = 750;
    private static final int ORIGIN_HEIGHT = 1049;

    private static float sRatio;

    static int sPageWidth = 0;

    private static Stack<Integer> sWidthStack = new Stack<>();

    public static void save() {
        sWidthStack.push(sPageWidth);
    }
    public static void revert() {
        if (!sWidthStack.isEmpty()) {
            Integer width = sWidthStack.pop();
            if (width != null) {
                initPageWidth(width);
            }
        }
    }

    static void initPageWidth(int pageWidth) {
        sPageWidth = pageWidth;
        sRatio = sPageWidth / (float)ORIGIN_WIDTH;
    }

    /**
     * Returns -1 until a page width is set. Otherwise it returns the reference height scaled by
     * the ratio: a width of 1080 gives a ratio of 1.44 and a height of 1510.
     */
    static int getFixedPageHeight() {
        int pageHeight = -1;
        if (sPageWidth != 0) {
            pageHeight = (int) getFixedValue(ORIGIN_HEIGHT);
        }
        L.d("View宽度:" + sPageWidth +
                ",按View宽度修复后的页高:" + pageHeight
                + ",缩放比例:" + sRatio);
        return pageHeight;
    }

    static float getOriginValue(float fixedValue) {
        return fixedValue/sRatio;
    }

    static float getFixedValue(float originValue) {
        return originValue * sRatio;
    }
}
