package com.calnovia.iwherego.home;

import android.content.Intent;
import android.os.Looper;

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The like screen: a free like reaches the liked user, a like for an unknown user fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ZanActivityTest {

    @Before
    public void setUp() {
        backend.BackendServer.start();
        backend.BackendServer.reset();
    }

    private static String await(String[] holder) throws InterruptedException {
        for (int i = 0; i < 200 && holder[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", holder[0]);
        return holder[0];
    }

    /** Signs in by SMS code as the login screen does and makes the user the app's user. */
    private static String signIn(String phone) throws InterruptedException {
        final String[] sent = new String[1];
        AuthroizeTool.getInstance().sendSMS("86", phone, new AuthroizeTool.SendMSGCallBack() {
            @Override
            public void onSendMsgSuccess() {
                sent[0] = "ok";
            }

            @Override
            public void onSendMsgError(String error_message) {
                sent[0] = "error " + error_message;
            }
        });
        assertEquals("ok", await(sent));
        final String[] uid = new String[1];
        AuthroizeTool.getInstance().authroizePhone(phone, backend.Store.lastCode(phone), "86", new AuthroizeTool.AuthroizeCallBack() {
            @Override
            public void onAuthroizeBack(String status, String msg, String accessToken, String id) {
                uid[0] = "200".equals(status) ? id : "failed " + status;
            }
        });
        String userId = await(uid);
        IApplication.getInstance().setUserId(userId);
        return userId;
    }

    private static ZanActivity like(String userId) throws InterruptedException {
        ZanActivity activity = Robolectric.buildActivity(ZanActivity.class,
                new Intent(IApplication.getInstance(), ZanActivity.class).putExtra("userId", userId)).setup().get();
        activity.findViewById(R.id.zan0).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void freeLikeOfATeamMateSucceedsAndClosesTheScreen() throws Exception {
        String guide = signIn("13900000001");
        signIn("13900000002");
        ZanActivity activity = like(guide);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likeOfAnUnknownUserFailsAndTheScreenStays() throws Exception {
        signIn("13900000003");
        ZanActivity activity = like("no-such-user");
        assertEquals("点赞失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
