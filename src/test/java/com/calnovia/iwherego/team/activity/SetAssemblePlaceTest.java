/*
 * Robolectric tests of the meeting-place screen that act through its UI and then read the team's
 * assembling place back from the backend over Net. Each test signs in as the leader, creates a
 * team and stores its number in the application singleton before any activity is built, so the
 * screen works on that team. The first test confirms a place from the intent's coordinates and
 * then cancels it on a second screen opened with the "assemblingPlace" flag. The second test sets
 * the place by a direct request and checks the time picker that returns after cancelling.
 */
package com.calnovia.iwherego.team.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.calnovia.iwherego.team.activity.TeamSteps.LEADER;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static com.calnovia.iwherego.TestSupport.createTeam;
import static com.calnovia.iwherego.TestSupport.answer;
import static com.calnovia.iwherego.team.activity.TeamSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetAssemblePlaceTest {

    @Before
    public void setUp() {
        // Runs before every test so that each test's Net requests have a backend to answer them.
        TestSupport.startBackend();
    }

    private static TeamInfoBean teamInfo(String num) {
        // answer runs the callback-style request and yields its response text, which fastjson maps
        // onto TeamInfoBean; the tests use this to check server state rather than what the screen
        // shows.
        return JSON.parseObject(answer(cb -> Net.getInstance().getTeamInfo(num, cb)), TeamInfoBean.class);
    }

    /** The meeting point is the map's centre when the time is confirmed; cancelling clears it. */
    @Test
    public void theLeaderSetsAndCancelsTheMeetingPlace() throws Exception {
        signIn(LEADER);
        String num = createTeam("Summer tour");
        IApplication.getInstance().setTeamNum(num);

        // These coordinates are what the test expects back as the saved place, compared to within
        // 1e-6.
        Intent intent = new Intent().putExtra("lat", 39.9087).putExtra("lng", 116.3975);
        SetAssemblePlace set = Robolectric.buildActivity(SetAssemblePlace.class, intent).setup().get();
        set.findViewById(R.id.tvTimePickConform).performClick();
        // A dialog holding a commit view is treated as the sign that the save has answered, so the
        // server is read only after it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.commit) != null);

        TeamInfoBean.TeamAssemblingPlace place = teamInfo(num).getTeamAssemblingPlace();
        assertNotNull(place);
        assertEquals(39.9087, place.getLat(), 1e-6);
        assertEquals(116.3975, place.getLng(), 1e-6);
        // Month, day and hour may have one or two digits and the seconds are always 00, so
        // "2030-5-1 9:00:00" would match; the time is the assertion message on failure.
        assertTrue(place.getAssembleTime(), place.getAssembleTime().matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}:00"));
        Dialog saved = ShadowDialog.getLatestDialog();
        saved.findViewById(R.id.commit).performClick();
        // Pressing commit on that dialog must finish the screen.
        assertTrue(set.isFinishing());

        // The copied intent keeps the lat and lng extras and adds the flag for an existing place,
        // which the next lines expect to hide the picker.
        SetAssemblePlace cancel = Robolectric.buildActivity(SetAssemblePlace.class,
                new Intent(intent).putExtra("assemblingPlace", true)).setup().get();
        View picker = cancel.findViewById(R.id.llViewTimePicker);
        assertEquals(View.GONE, picker.getVisibility());
        cancel.findViewById(R.id.tvCancelSet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The picker showing again marks the end of the cancel, so the server read below comes
        // after it.
        waitFor(() -> picker.getVisibility() == View.VISIBLE);

        assertNull(teamInfo(num).getTeamAssemblingPlace());
    }

    /** After the meeting point is cancelled, the time picker shows again with just its three wheels. */
    @Test
    public void theTimePickerShownAgainHasThreeWheels() throws Exception {
        // signIn returns the leader's user id, which the direct request below needs as the setter.
        String leader = signIn(LEADER);
        String num = createTeam("Summer tour");
        IApplication.getInstance().setTeamNum(num);
        // The place is set by a request instead of the UI, so the screen opens with a place
        // already stored.
        answer(cb -> Net.getInstance().setTeamAssemblingPlace(num, leader, "39.9087", "116.3975", "2030-5-1 9:00:00", cb));
        Intent intent = new Intent().putExtra("lat", 39.9087).putExtra("lng", 116.3975).putExtra("assemblingPlace", true);
        SetAssemblePlace set = Robolectric.buildActivity(SetAssemblePlace.class, intent).setup().get();
        View picker = set.findViewById(R.id.mMyTimerPickerView);
        assertEquals(View.GONE, picker.getVisibility());

        set.findViewById(R.id.tvCancelSet).performClick();
        // Lets the click's posted work run so the confirm dialog exists before it is looked up.
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> picker.getVisibility() == View.VISIBLE);

        // The picker should hold exactly three child views, its wheels.
        assertEquals(3, ((ViewGroup) picker).getChildCount());
    }
}
