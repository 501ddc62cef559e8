package com.calnovia.baseres.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard checks for an activity's window.
 */
public final class InputMethodUtil {

    /**
     * Throws even when reached through reflection, so the class can only be used through its
     * static methods.
     */
    private InputMethodUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * The keyboard counts as shown when the visible frame leaves more than a quarter of the root
     * view's height uncovered at the bottom.
     */
    public static boolean isSoftInputVisible(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        int height = root.getHeight();
        // A zero height means the decor view has not been laid out yet, and that counts as hidden.
        // For example, height 2000 with frame bottom 1200 leaves 800, which is more than 500, so
        // the keyboard counts as shown.
        return height > 0 && height - frame.bottom > height / 4;
    }

    public static void closeSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's token is used, which still belongs to this
        // window.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
