package com.calnovia.iwherego.myinfo;

import android.os.Looper;

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.iwherego.application.IApplication;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Signing in as the login screen does, and waiting for the backend's answers, for the My tab's tests. */
public final class MyTabTesting {

    private MyTabTesting() {
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Asks for an SMS code, signs in with it (the account is made on first sign-in) and returns the user id. */
    public static String signIn(final String phone) throws Exception {
        final boolean[] sent = new boolean[1];
        AuthroizeTool.getInstance().sendSMS("86", phone, new AuthroizeTool.SendMSGCallBack() {
            @Override
            public void onSendMsgSuccess() {
                sent[0] = true;
            }

            @Override
            public void onSendMsgError(String error_message) {
                fail(error_message);
            }
        });
        waitFor("the SMS code", () -> sent[0]);
        final String[] uid = new String[1];
        AuthroizeTool.getInstance().authroizePhone(phone, backend.Store.lastCode(phone), "86",
                (status, msg, accessToken, id) -> {
                    assertEquals(msg, "200", status);
                    uid[0] = id;
                });
        waitFor("the sign-in", () -> uid[0] != null);
        IApplication.getInstance().setUserId(uid[0]);
        return uid[0];
    }
}
