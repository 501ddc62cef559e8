/*
 * Tests LoginActivity2 as HomeActivity.checkLogin opens it for a signed-out user. setUp signs out,
 * grants the SMS permissions and builds a home screen that openLogin uses as the launching
 * context. openLogin checks that checkLogin refuses, then builds the login screen from the Intent
 * it started. One test signs in with a phone number and the SMS code the backend recorded, then
 * checks that the replay Intent is launched. The other test checks that bad input is stopped
 * before any code is sent and leaves the user signed out.
 */
package com.calnovia.iwherego.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivity2Test {

    /**
     * Rebuilt in setUp for each test, after the sign-out.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // Signs out so that checkLogin sees no user.
        IApplication.getInstance().logoutID();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The login screen that HomeActivity.checkLogin opens for a signed-out user, with the Intent to replay. */
    private LoginActivity2 openLogin(Intent replay) {
        // A false answer means checkLogin has started the login screen, which carries the Intent
        // to replay.
        assertFalse(HomeActivity.checkLogin(home, replay));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity2.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity2.class, login).setup().get();
    }

    @Test
    public void phoneAndSmsCodeSignInAndReplayTheIntent() {
        // LoadingPageActivity serves as the replay target so that its launch can be recognised
        // after login.
        Intent replay = new Intent(home, LoadingPageActivity.class);
        LoginActivity2 login = openLogin(replay);

        ((EditText) login.findViewById(R.id.etLoginPhone)).setText("13800138000");
        login.findViewById(R.id.tvGetCheckCode).performClick();
        // The code is sent asynchronously; the backend store keeps the last code for each phone,
        // and the test types that code in.
        TestSupport.waitFor(() -> backend.Store.lastCode("13800138000") != null);
        ((EditText) login.findViewById(R.id.etLoginChackCode)).setText(backend.Store.lastCode("13800138000"));
        login.findViewById(R.id.ivDoLogin).performClick();
        TestSupport.waitFor(login::isFinishing);

        assertEquals("13800138000", IApplication.getInstance().getUserPhone());
        assertFalse(IApplication.getInstance().getUserId_2().isEmpty());
        // With the sign-in stored, checkLogin now accepts even with no Intent to replay.
        assertTrue(HomeActivity.checkLogin(home, null));
        // After login the screen starts the Intent handed to checkLogin.
        assertEquals(LoadingPageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrMalformedPhoneIsRejectedBeforeAnyRequest() {
        LoginActivity2 login = openLogin(null);
        TextView phoneTip = (TextView) login.findViewById(R.id.errorTipPhone);

        // An empty number already shows the phone tip.
        login.findViewById(R.id.tvGetCheckCode).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.errorTipLayoutPhone).getVisibility());
        assertEquals("手机号错误", phoneTip.getText().toString());

        ((EditText) login.findViewById(R.id.etLoginPhone)).setText("1380013");
        ((EditText) login.findViewById(R.id.etLoginChackCode)).setText("123456");
        // A seven-digit number with a six-digit code.
        login.findViewById(R.id.ivDoLogin).performClick();
        // Twenty looper runs give any request that was wrongly started time to land.
        for (int i = 0; i < 20; i++) TestSupport.idle();

        assertEquals(View.VISIBLE, login.findViewById(R.id.errorTipLayoutPhone).getVisibility());
        // No code was ever recorded for the short number, and the user stays signed out.
        assertNull(backend.Store.lastCode("1380013"));
        assertFalse(login.isFinishing());
        assertTrue(IApplication.getInstance().getUserId_2().isEmpty());
    }
}
