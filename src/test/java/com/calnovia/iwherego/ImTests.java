package com.calnovia.iwherego;

import android.os.Looper;

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.net.NetSender;
import com.calnovia.ryim.utils.ImUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Store;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the IM tests share: waiting for the backend, signing in and connecting to IM as the login screens do. */
public final class ImTests {

    private ImTests() {
    }

    /** Idles the main looper until done holds, while the network threads answer. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }

    /** Signs the phone in as the SMS login does (code by SMS, then the phone grant); returns the user id. */
    public static String signIn(final String phone) throws Exception {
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

    /** What ImUtils.getImToken answered for the user: the token, or the failure code. */
    public static Object imToken(String userId) throws Exception {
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
        return answer.get(0);
    }

    /** Connects with the token through ImUtils.connect; answers "connected <user id>", "token incorrect" or "error <code>". */
    public static String connect(String token) throws Exception {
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

    /** Signs the phone in and connects to IM with a token fetched for the user; returns the user id. */
    public static String signInAndConnect(String phone) throws Exception {
        String userId = signIn(phone);
        String outcome = connect((String) imToken(userId));
        assertTrue(outcome, outcome.equals("connected " + userId));
        return userId;
    }
}
