package com.calnovia.iwherego.footprint;

import android.os.Looper;

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;

import backend.Store;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the footprint tests share: a signed-in user id, and waiting for Volley's answers.
 */
public final class FootprintTests {

    private FootprintTests() {
    }

    /**
     * Signs the phone's user in as the login screen does (SMS code, then authorization) and
     * returns the user id.
     */
    public static String signIn(String phone) throws Exception {
        final AtomicReference<String> sent = new AtomicReference<>();
        AuthroizeTool.getInstance().sendSMS("86", phone, new AuthroizeTool.SendMSGCallBack() {
            @Override
            public void onSendMsgSuccess() {
                sent.set("ok");
            }

            @Override
            public void onSendMsgError(String error_message) {
                sent.set("error: " + error_message);
            }
        });
        waitFor(() -> sent.get() != null);
        assertEquals("ok", sent.get());
        final AtomicReference<String> uid = new AtomicReference<>();
        AuthroizeTool.getInstance().authroizePhone(phone, Store.lastCode(phone), "86", new AuthroizeTool.AuthroizeCallBack() {
            @Override
            public void onAuthroizeBack(String status, String msg, String accessToken, String id) {
                uid.set(id == null ? "" : id);
            }
        });
        waitFor(() -> uid.get() != null);
        IApplication.getInstance().setUserId(uid.get());
        return uid.get();
    }

    /** Runs the main looper (its clock too, for the frames) until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.call());
    }

    /** Adds a track point by hand, as the journey editor does, and returns the answer. */
    public static String addTrack(String time, double lat, double lng) throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        Net.getInstance().addFootprintByHand(IApplication.getInstance().getUserId_2(), "", "01", lng, lat, time,
                new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        answer.set(result == null ? "" : result);
                    }
                });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }
}
