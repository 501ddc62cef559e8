/*
 * Creates a team through the screens the home screen opens. The add-team chooser, started with
 * type "0", leads to the creation screen, which fills in a six-character team number. Submitting
 * with a team name and a nickname stores that number in the application and closes the screen. The
 * team list the server returns for the leader then holds exactly that team, named as typed, with a
 * user count of "1".
 */
package com.calnovia.iwherego.team.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calnovia.iwherego.TestSupport.waitFor;
import static com.calnovia.iwherego.team.activity.TeamSteps.LEADER;
import static com.calnovia.iwherego.TestSupport.answer;
import static com.calnovia.iwherego.team.activity.TeamSteps.signIn;
import static com.calnovia.iwherego.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreateTeamActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /** Chosen on the add-team screen for a tour team (type "0"), as the home screen opens it. */
    @Test
    public void aNewTeamIsInTheTeamListWithItsNumber() {
        String leaderId = signIn(LEADER);
        AddTeamSelectActivity select = Robolectric.buildActivity(AddTeamSelectActivity.class,
                new Intent().putExtra("type", "0")).setup().get();
        select.findViewById(R.id.createTeam).performClick();
        CreateTeamActivity create = started(select, CreateTeamActivity.class);

        TextView number = create.findViewById(R.id.teanNum);
        // The number arrives asynchronously; the wait ends once it has six characters.
        waitFor(() -> number.getText().length() == 6);
        ((EditText) create.findViewById(R.id.teanName)).setText("Summer tour");
        ((EditText) create.findViewById(R.id.userName)).setText("Li Lei");
        create.findViewById(R.id.commit).performClick();
        // An empty team number in the application means the submission has not completed yet.
        waitFor(() -> !IApplication.getInstance().getTeamNum().isEmpty());

        String num = number.getText().toString();
        assertEquals(num, IApplication.getInstance().getTeamNum());
        assertTrue(create.isFinishing());
        // The team list is read straight through the app's Net and parsed with fastjson, apart
        // from any screen.
        TeamListBean list = JSON.parseObject(answer(cb -> Net.getInstance().getUserJoinTeamList(leaderId, cb)), TeamListBean.class);
        assertEquals(1, list.getList().size());
        assertEquals(num, list.getList().get(0).getTeamNum());
        assertEquals("Summer tour", list.getList().get(0).getTeamName());
        assertEquals("1", list.getList().get(0).getTeamUserCount());
    }
}
