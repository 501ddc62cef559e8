/*
 * Checks ImUtils against the test backend and the stubbed IM server. A signed-in user's token
 * connects, and a token the IM server no longer knows ends in the token-incorrect callback. Asking
 * for a token for an unknown user ends in the failure callback with GET_USER_INFO_ERROR. Both
 * helpers turn callbacks into a return value by storing the outcome in an AtomicReference and
 * polling until it is set.
 */
package com.calnovia.ryim.utils;

import com.calnovia.iwherego.application.IApplication;
import com.calnovia.net.NetSender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.StubServer;

import static com.calnovia.iwherego.TestSupport.signIn;
import static com.calnovia.iwherego.TestSupport.startBackend;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImUtilsTest {

    @Before
    public void setUp() {
        startBackend();
    }

    /** What getImToken answered for the user: the token, or the failure code. */
    private static Object imToken(String userId) {
        // Holds a String token on success or a boxed error code on failure, so callers cast the
        // result or compare it with equals.
        final AtomicReference<Object> answer = new AtomicReference<>();
        ImUtils.getImToken(IApplication.getInstance(), Collections.singletonMap("userId", userId),
                new NetSender.OnRequestBack() {
                    @Override
                    public void onSuccess(String token) {
                        answer.set(token);
                    }

                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                        answer.set(errorCode);
                    }
                });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    private static String connect(String token) {
        // Each callback records a distinct text, so one comparison tells the three outcomes apart.
        final AtomicReference<String> outcome = new AtomicReference<>();
        ImUtils.connect(token, IApplication.getInstance(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                outcome.set("token incorrect");
            }

            @Override
            public void onSuccess(String userId) {
                outcome.set("connected " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                outcome.set("error " + errorCode);
            }
        });
        waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void aTokenTheImServerDoesNotKnowTakesTheTokenIncorrectPath() {
        String userId = signIn("13800000001");
        // The cast fails if the route answered with a failure code instead of a token.
        String token = (String) imToken(userId);
        assertEquals("connected " + userId, connect(token));

        // The IM server has forgotten its tokens (as when the token was issued for another IM app).
        StubServer.reset();
        assertEquals("token incorrect", connect(token));
    }

    @Test
    public void theTokenRouteFailingForAnUnknownUserGivesTheImTokenFailureCode() {
        // No user is signed in by this test, so the backend does not know user 99999.
        assertEquals(ImUtils.GET_USER_INFO_ERROR, imToken("99999"));
    }
}
