/*
 * Checks the member search screen against the test backend. An empty keyword must leave the result
 * list empty, and a phone number must bring back exactly the user with that number.
 */
package com.calnovia.iwherego.team.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calnovia.iwherego.team.activity.TeamSteps.LEADER;
import static com.calnovia.iwherego.team.activity.TeamSteps.MEMBER;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static com.calnovia.iwherego.TestSupport.row;
import static com.calnovia.iwherego.team.activity.TeamSteps.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchMenberActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /**
     * An empty keyword is not sent (the server would refuse it and the screen would read a list
     * that is not there); a phone number finds its user.
     */
    @Test
    public void anEmptyKeywordSendsNothingAndAPhoneFindsItsUser() {
        // MEMBER signs in first so that user exists to be found; the leader, signed in last, does
        // the search.
        signIn(MEMBER);
        signIn(LEADER);
        SearchMenberActivity search = Robolectric.buildActivity(SearchMenberActivity.class,
                new Intent().putExtra("teamNum", "")).setup().get();
        EditText field = search.findViewById(R.id.ed_search);
        RecyclerView results = search.findViewById(R.id.ry_menber_Recyclerview);

        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No request goes out, so there is nothing to wait for; pending work is run to completion
        // before the count is checked.
        TestSupport.idle();
        assertEquals(0, results.getAdapter().getItemCount());

        field.setText(MEMBER);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        // The single row shows the phone number that was searched for.
        assertEquals(MEMBER, ((TextView) row(results, 0).findViewById(R.id.tv_phone)).getText().toString());
    }
}
