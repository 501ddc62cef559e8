/*
 * Checks joining a team by its number. The leader creates a team, a second user types the number
 * into the join screen, sees the team's name and submits. The leader's member list then shows both
 * users: the leader first, and the newcomer second with role "99".
 */
package com.calnovia.iwherego.team.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calnovia.iwherego.TestSupport.waitFor;
import static com.calnovia.iwherego.team.activity.TeamSteps.LEADER;
import static com.calnovia.iwherego.team.activity.TeamSteps.MEMBER;
import static com.calnovia.iwherego.TestSupport.createTeam;
import static com.calnovia.iwherego.team.activity.TeamSteps.members;
import static com.calnovia.iwherego.team.activity.TeamSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddTeamActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /** The six digits typed find the team; confirming joins it as an ordinary member. */
    @Test
    public void aSecondUserJoinsByTheTeamNumber() throws Exception {
        String leaderId = signIn(LEADER);
        // The number returned is the one the second user types in.
        String num = createTeam("Summer tour");
        String memberId = signIn(MEMBER);

        AddTeamActivity join = Robolectric.buildActivity(AddTeamActivity.class).setup().get();
        ((EditText) join.findViewById(R.id.etAddTeam)).setText(num);
        TextView teamName = join.findViewById(R.id.teamName);
        // Only the number is typed; the name appears asynchronously, so the test polls for it.
        waitFor(() -> "Summer tour".contentEquals(teamName.getText()));
        assertEquals(View.VISIBLE, join.findViewById(R.id.infoLayout).getVisibility());
        join.findViewById(R.id.addSubmit).performClick();
        // Joining is done once the application stores the team number; only then is the finishing
        // check meaningful.
        waitFor(() -> num.equals(IApplication.getInstance().getTeamNum()));
        assertTrue(join.isFinishing());

        // The leader signs in again to read the member list.
        signIn(LEADER);
        TeamMemberListBean all = members(num);
        assertEquals(2, all.getList().size());
        assertEquals(leaderId, all.getList().get(0).getUserId());
        assertEquals(memberId, all.getList().get(1).getUserId());
        assertEquals("99", all.getList().get(1).getRole());
    }
}
