/*
 * Drives the settings screen's quit button through both answers of its confirmation dialog,
 * against the test backend started before each test. Cancelling must leave the activity running
 * and the stored user id in place. Confirming must finish the screen with RESULT_OK, empty the
 * application's user id and make the authorization tool report no login.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.app.Activity;
import android.app.Dialog;

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.calnovia.iwherego.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void confirmingTheQuitDialogSignsOutAndReturnsOk() throws Exception {
        signIn("13800138000");
        assertTrue(AuthroizeTool.getInstance().checkUserLogin());
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();

        settings.findViewById(R.id.tv_quit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel is tried first, so the later confirm shows the dialog can be reopened and that
        // cancelling changed nothing.
        dialog.findViewById(R.id.cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());
        assertFalse(IApplication.getInstance().getUserId_2().isEmpty());

        settings.findViewById(R.id.tv_quit).performClick();
        // A fresh dialog is fetched because the cancelled one is no longer showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("", IApplication.getInstance().getUserId_2());
        assertFalse(AuthroizeTool.getInstance().checkUserLogin());
    }
}
