/*
 * Robolectric tests of the scan screen that feed it a decoded QR text through the scan() helper
 * and check which screen it opens next. The helper builds QrcodeScanActivity, takes the capture
 * intent the screen started for a result, makes CaptureActivity decode the given text, and hands
 * the camera's result back to the scan screen. One test has a leader create a team and a second
 * user scan its code. The other checks how login codes from another host and from the app's own
 * host are opened.
 */
package com.calnovia.iwherego.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.myinfo.activity.WebActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.activity.AddTeamActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalsazo.smartglasses.zxing.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class QrcodeScanActivityTest {

    /** A team's code scanned from the home tab opens the join-team screen on that team. */
    @Test
    public void scannedTeamNumberOpensTheJoinTeamScreen() throws Exception {
        // The backend must run before signIn and the Net calls, which all go through it.
        TestSupport.startBackend();
        String leader = TestSupport.signIn("13800000001");
        AtomicReference<String> answer = new AtomicReference<>();
        Net.getInstance().getTeamNum(leader, answer::set);
        TestSupport.waitFor(() -> answer.get() != null);
        String num = new JSONObject(answer.get()).getString("teamNum");
        Net.getInstance().createTeam(leader, num, "Summer tour", "", answer::set);
        TestSupport.waitFor(() -> answer.get().contains("state"));
        // The scan is made by a second user, so the leader's team is joined rather than owned.
        TestSupport.signIn("13800000002");

        // Granted before the scan screen is built, since scan() asserts that the screen starts the
        // capture screen at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scanned text ends with the leader's id and then the team number as its last two path
        // segments.
        QrcodeScanActivity scan = scan("http://www.geoapp.example/share/gr/downcode/" + leader + "/" + num);
        // The join intent is checked only after the scan screen is finishing.
        TestSupport.waitFor(scan::isFinishing);

        Intent join = shadowOf(scan).getNextStartedActivity();
        assertEquals(AddTeamActivity.class.getName(), join.getComponent().getClassName());
        AddTeamActivity addTeam = Robolectric.buildActivity(AddTeamActivity.class, join).setup().get();
        TextView teamName = addTeam.findViewById(R.id.teamName);
        // The team name comes from the backend after setup, so it is waited for rather than read
        // at once.
        TestSupport.waitFor(() -> "Summer tour".equals(teamName.getText().toString()));
    }

    /** A login code from another host opens as a plain link, without the user's id; the app's own host gets it in WebActivity. */
    @Test
    public void scannedLoginCodeOfAnotherHostOpensWithoutTheUserId() {
        TestSupport.startBackend();
        TestSupport.signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        String other = "http://www.other.example/login?qrLoginCode=abc";
        Intent opened = shadowOf(scan(other)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(other, opened.getDataString());
        // No component means an implicit view intent, which the system routes to any app that
        // handles the link.
        assertNull(opened.getComponent());

        Intent own = shadowOf(scan("http://www.app.example/login?qrLoginCode=abc")).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), own.getComponent().getClassName());
        // The scanned code already has a query, so the user id is expected to be appended with
        // "&".
        assertTrue(own.getStringExtra("WEB_URL").contains("&userId="));
    }

    /** Opens the scan screen and gives it the text as the camera's decoded code. */
    private static QrcodeScanActivity scan(String text) {
        QrcodeScanActivity scan = Robolectric.buildActivity(QrcodeScanActivity.class).setup().get();
        Intent capture = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        // A null bitmap and a scale of 1 stand for a QR frame that decoded to the text; the
        // capture screen's result code and intent are read back on the next line.
        camera.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null, 1f);
        shadowOf(scan).receiveResult(capture, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        TestSupport.idle();
        return scan;
    }
}
