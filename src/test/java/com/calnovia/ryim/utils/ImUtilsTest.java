package com.calnovia.ryim.utils;

import android.os.Looper;

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.net.NetSender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Store;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImUtilsTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }

    /** Signs the phone in as the SMS login does: code by SMS, then the phone grant; returns the user id. */
    static String signIn(final String phone) throws Exception {
        final List<String> uid = new ArrayList<>();
        AuthroizeTool.getInstance().sendSMS("86", phone, new AuthroizeTool.SendMSGCallBack() {
            @Override
            public void onSendMsgSuccess() {
                AuthroizeTool.getInstance().authroizePhone(phone, Store.lastCode(phone), "86",
                        new AuthroizeTool.AuthroizeCallBack() {
                            @Override
                            public void onAuthroizeBack(String status, String msg, String accessToken, String id) {
                                uid.add(id);
                            }
                        });
            }

            @Override
            public void onSendMsgError(String error) {
                uid.add(null);
            }
        });
        await(() -> !uid.isEmpty());
        IApplication.getInstance().setUserId(uid.get(0));
        return uid.get(0);
    }

    /** What getImToken answered: the token, or the failure code. */
    private static List<Object> imToken(String userId) throws Exception {
        final List<Object> answer = new ArrayList<>();
        ImUtils.getImToken(IApplication.getInstance(), Collections.singletonMap("userId", userId),
                new NetSender.OnRequestBack() {
                    @Override
                    public void onSuccess(String token) {
                        answer.add(token);
                    }

                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                        answer.add(errorCode);
                    }
                });
        await(() -> !answer.isEmpty());
        return answer;
    }

    private static String connect(String token) throws Exception {
        final List<String> outcome = new ArrayList<>();
        ImUtils.connect(token, IApplication.getInstance(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                outcome.add("token incorrect");
            }

            @Override
            public void onSuccess(String userId) {
                outcome.add("connected " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                outcome.add("error " + errorCode);
            }
        });
        await(() -> !outcome.isEmpty());
        return outcome.get(0);
    }

    @Test
    public void aTokenTheImServerDoesNotKnowTakesTheTokenIncorrectPath() throws Exception {
        String userId = signIn("13800000001");
        String token = (String) imToken(userId).get(0);
        assertEquals("connected " + userId, connect(token));

        // The IM server forgets its tokens (as when the token was issued for another IM app).
        StubServer.reset();
        assertEquals("token incorrect", connect(token));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void theTokenRouteFailingForAnUnknownUserGivesTheImTokenFailureCode() throws Exception {
        assertEquals(Collections.<Object>singletonList(ImUtils.GET_USER_INFO_ERROR), imToken("99999"));
    }
}
