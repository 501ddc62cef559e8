/*
 * A Robolectric test that two members of one team cannot hold the intercom at the same time.
 * IApplication holds the signed-in user and the team number for the whole process, so each
 * member's sign-in and team number are set before that member's doSpeak. The test reads the
 * talking state from isInChannel and from the visibility of the voiceView view.
 */
package com.calnovia.iwherego.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /**
     * While one member talks in the team's intercom (the talking animation shows), another member's
     * press is refused with the server's reason.
     */
    @Test
    public void intercomChannelIsHeldByOneMemberAtATime() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.signIn("13800000001");
        IApplication.getInstance().setTeamNum("T100");
        // The first member faces no other speaker, so the channel is held at once and the
        // animation shows.
        home.doSpeak();
        assertTrue(home.isInChannel());
        assertEquals(View.VISIBLE, home.homeFragment.getView().findViewById(R.id.voiceView).getVisibility());

        HomeActivity other = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Signing in again switches the process-wide user, so the second activity speaks as member
        // 13800000002 in the same team.
        TestSupport.signIn("13800000002");
        IApplication.getInstance().setTeamNum("T100");
        other.doSpeak();
        // The refusal arrives asynchronously, so the test waits until the second activity has left
        // the channel.
        TestSupport.waitFor(() -> !other.isInChannel());

        assertEquals("其他成员正在对讲", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, other.homeFragment.getView().findViewById(R.id.voiceView).getVisibility());
        // The refusal leaves the first member's hold on the channel unchanged.
        assertTrue(home.isInChannel());
    }
}
