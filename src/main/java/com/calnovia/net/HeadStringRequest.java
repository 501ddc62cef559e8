/*
 * A Volley GET string request whose getHeaders returns a map fixed at construction, which is empty
 * when none is given.
 */
package com.calnovia.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持Header的StringRequest
 *
 */
public class HeadStringRequest extends StringRequest {

    Map<String, String> mHeaders;

    public HeadStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        mHeaders = new HashMap<>();
    }

    public HeadStringRequest(String url, Map<String, String> headers,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        mHeaders = new HashMap<>();
        // A null headers map falls back to the empty map. Otherwise the caller's own map is kept,
        // so any later change to it shows up in the headers that are sent.
        if (headers != null) {
            mHeaders = headers;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders;
    }
}
