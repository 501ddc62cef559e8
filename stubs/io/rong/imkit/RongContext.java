// Stand-in for RongCloud IM kit's context: the application context that RongIM.init was given.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (instance == null) instance = new RongContext(context.getApplicationContext());
    }

    /** Null before RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }
}
