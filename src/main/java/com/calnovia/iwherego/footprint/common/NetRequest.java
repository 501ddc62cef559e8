/*
 * Static helper that sends the given parameters to a URL through the NetSender instance bound to
 * the application object, passing the callback straight through; the class cannot be instantiated.
 */
package com.calnovia.iwherego.footprint.common;

import android.content.Context;

import com.calnovia.iwherego.application.IApplication;
import com.calnovia.net.NetSender;

import java.util.HashMap;

public class NetRequest {
    private NetRequest() {
        throw new UnsupportedOperationException();
    }

    public static <T> void request(final HashMap<String, String> params, final String url,
                                   final NetSender.OnRequestBack callBack) {
        Context context = IApplication.getInstance();
        NetSender.getInstance(context).send(1, url, params, callBack);
    }

}
