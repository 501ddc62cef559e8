/*
 * Opens ZanActivity for a given userId against the TestSupport backend, which is restarted before
 * each test. The helper like taps the free-like button and then waits for a toast. The tests check
 * the toast text and whether the screen closes, or, for a tip, look for the payment result line in
 * the "iwherego" log.
 */
package com.calnovia.iwherego.home;

import android.content.Intent;
import android.os.Looper;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The like screen: a free like reaches the liked user, a like for an unknown user fails, a tip reaches Alipay.
 */
@RunWith(RobolectricTestRunner.class)
public class ZanActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /**
     * The liked user's id reaches the screen only through the "userId" extra.
     */
    private static ZanActivity open(String userId) {
        return Robolectric.buildActivity(ZanActivity.class,
                new Intent(IApplication.getInstance(), ZanActivity.class).putExtra("userId", userId)).setup().get();
    }

    private static ZanActivity like(String userId) throws InterruptedException {
        ZanActivity activity = open(userId);
        activity.findViewById(R.id.zan0).performClick();
        // Polls up to 200 times with a 20 ms pause, about four seconds, running main-looper tasks
        // so the request's callback can post its toast; it stops at the first toast.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void freeLikeOfATeamMateSucceedsAndClosesTheScreen() throws Exception {
        String guide = TestSupport.signIn("13900000001");
        // The account signed in last is the one that likes, so the like comes from a second
        // account.
        TestSupport.signIn("13900000002");
        ZanActivity activity = like(guide);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likeOfAnUnknownUserFailsAndTheScreenStays() throws Exception {
        TestSupport.signIn("13900000003");
        // The backend knows no such id and rejects the like.
        ZanActivity activity = like("no-such-user");
        assertEquals("点赞失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTipPaidByAlipayReachesAlipayWhichAnswersUnpaid() {
        String guide = TestSupport.signIn("13900000004");
        TestSupport.signIn("13900000005");
        ZanActivity activity = open(guide);
        // zan1 leads to the paid choices, where payAli sends the tip.
        activity.findViewById(R.id.zan1).performClick();
        TestSupport.idle(); // ButterKnife takes the next tap once the looper has run
        activity.findViewById(R.id.payAli).performClick();
        // PayUtils logs Alipay's answer; the stand-in answers 6001 (the user cancelled).
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("iwherego").stream()
                .anyMatch(log -> log.msg.contains("doAliPay") && log.msg.endsWith("resultStatus:6001")));
        // The unpaid answer leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
