/*
 * Checks that the location precision chosen on the location-protect screen reaches the server when
 * the screen is left. The leader's stored precision starts at 0. Tapping the second option moves
 * the visible tick from check0 to check1. After back is pressed and the screen finishes, the
 * server reports precision 1 for the leader.
 */
package com.calnovia.iwherego.team.activity;

import android.content.Intent;
import android.view.View;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calnovia.iwherego.team.activity.TeamSteps.LEADER;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static com.calnovia.iwherego.TestSupport.createTeam;
import static com.calnovia.iwherego.team.activity.TeamSteps.member;
import static com.calnovia.iwherego.team.activity.TeamSteps.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocationProtectActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /** Opened as the team screen opens it; the new precision is saved on the way back. */
    @Test
    public void aNewPrecisionIsSavedWhenLeaving() throws Exception {
        String leaderId = signIn(LEADER);
        String num = createTeam("Summer tour");
        assertEquals(0, member(num, leaderId).getLocProtect());

        // The extras carry the team, the leader role 0 and the current precision 0.
        Intent intent = new Intent().putExtra("teamNum", num).putExtra("teamName", "Summer tour")
                .putExtra("userRole", 0).putExtra("precision", 0);
        LocationProtectActivity screen = Robolectric.buildActivity(LocationProtectActivity.class, intent).setup().get();
        screen.findViewById(R.id.checklayout1).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.check1).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.check0).getVisibility());
        screen.onBackPressed();
        // Saving is asynchronous, so the test waits for the screen to finish before reading the
        // server.
        waitFor(screen::isFinishing);

        assertEquals(1, member(num, leaderId).getLocProtect());
    }
}
