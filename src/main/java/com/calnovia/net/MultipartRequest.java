/*
 * Wraps a MultipartRequestParams in a Volley request. The content type and the body both come from
 * the same params, so the boundary in the header matches the one in the body. The answer is
 * decoded with the charset from the response headers and handed to the listener.
 */
package com.calnovia.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Volley request that posts MultipartRequestParams as multipart/form-data and delivers the
 * answer as text.
 */
public class MultipartRequest extends Request<String> {

    private final MultipartRequestParams mParams;
    private final Response.Listener<String> mListener;

    public MultipartRequest(int method, MultipartRequestParams params, String url,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // With no params, an empty set is used, so the body is only the closing boundary line.
        mParams = params == null ? new MultipartRequestParams() : params;
        mListener = listener;
        // Turns off Volley's cache for this request, so the answer is neither stored in the cache
        // nor served from it.
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return mParams.getContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return mParams.getBody();
        } catch (IOException e) {
            VolleyLog.e("multipart body failed: %s", e.getMessage());
            // getBody may only throw AuthFailureError, so a file that cannot be read reaches
            // Volley as that error.
            throw new AuthFailureError("multipart body could not be built", e);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // If the header names a charset the runtime lacks, the bytes are decoded with the
            // platform's default charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
