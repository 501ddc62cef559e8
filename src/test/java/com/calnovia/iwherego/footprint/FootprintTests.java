package com.calnovia.iwherego.footprint;

import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;

import java.util.concurrent.atomic.AtomicReference;

/**
 * What the footprint tests share: adding a track point as the journey editor does.
 */
public final class FootprintTests {

    /**
     * Not meant to be instantiated; it only holds the shared helper below.
     */
    private FootprintTests() {
    }

    /** Adds a track point of the signed-in user by hand, as the journey editor does; returns the answer. */
    public static String addTrack(String time, double lat, double lng) {
        final AtomicReference<String> answer = new AtomicReference<>();
        // The call takes longitude before latitude, the reverse of this method's parameters.
        Net.getInstance().addFootprintByHand(IApplication.getInstance().getUserId_2(), "", "01", lng, lat, time,
                new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        // A null result is stored as "" so the wait below still ends; a null
                        // reference means no answer has come yet.
                        answer.set(result == null ? "" : result);
                    }
                });
        TestSupport.waitFor(() -> answer.get() != null);
        return answer.get();
    }
}
