/*
 * Sends a request through the shared NetSender using the application context, so callers pass only
 * the parameter map, action code and callback. The class cannot be instantiated.
 */
package com.calnovia.iwherego.footprint.common;

import android.content.Context;

import com.calnovia.iwherego.application.IApplication;
import com.calnovia.net.NetSender;

import java.util.HashMap;

public class N {
    //禁止实例化
    private N() {
        throw new UnsupportedOperationException();
    }

    public static void post(HashMap<String, String> params, String actionCode, NetSender.OnRequestBack callBack) {
        Context appContext = IApplication.getInstance();
        NetSender.getInstance(appContext).send(1, actionCode, params, callBack);
    }
}
