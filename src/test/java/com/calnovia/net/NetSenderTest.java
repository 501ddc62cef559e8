/*
 * Checks that NetSender.getRequest removes parameters whose value is empty or the text "NULL" from
 * the caller's own map, leaving only userId of the three. For GET the remaining pairs go into the
 * url after a question mark, as key=value with a trailing ampersand. For POST the url is untouched
 * and the same text becomes the UTF-8 body.
 */
package com.calnovia.net;

import com.android.volley.Request;
import com.calnovia.iwherego.application.IApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetSenderTest {

    /**
     * A fresh map is built for each request, since getRequest shrinks the map it is given.
     */
    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "10001");
        params.put("teamNum", "");
        params.put("remark", "NULL");
        return params;
    }

    @Test
    public void emptyAndNullTextParametersAreDroppedAndGetCarriesTheRestInTheUrl() throws Exception {
        NetSender sender = NetSender.getInstance(IApplication.getInstance());
        Map<String, String> get = params();
        Request<?> request = sender.getRequest(Request.Method.GET, "http://www.host.example/wt/x", get, null);
        assertEquals("http://www.host.example/wt/x?userId=10001&", request.getUrl());
        assertEquals(1, get.size());

        Map<String, String> post = params();
        request = sender.getRequest(Request.Method.POST, "http://www.host.example/wt/x", post, null);
        assertEquals("http://www.host.example/wt/x", request.getUrl());
        assertEquals("userId=10001&", new String(request.getBody(), "UTF-8"));
        assertEquals("10001", post.get("userId"));
        assertEquals(1, post.size());
    }
}
