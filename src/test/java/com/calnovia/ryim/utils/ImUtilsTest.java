package com.calnovia.ryim.utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import io.rong.imlib.StubServer;

import static com.calnovia.iwherego.ImTests.connect;
import static com.calnovia.iwherego.ImTests.imToken;
import static com.calnovia.iwherego.ImTests.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImUtilsTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void aTokenTheImServerDoesNotKnowTakesTheTokenIncorrectPath() throws Exception {
        String userId = signIn("13800000001");
        String token = (String) imToken(userId);
        assertEquals("connected " + userId, connect(token));

        // The IM server has forgotten its tokens (as when the token was issued for another IM app).
        StubServer.reset();
        assertEquals("token incorrect", connect(token));
    }

    @Test
    public void theTokenRouteFailingForAnUnknownUserGivesTheImTokenFailureCode() throws Exception {
        assertEquals(ImUtils.GET_USER_INFO_ERROR, imToken("99999"));
    }
}
