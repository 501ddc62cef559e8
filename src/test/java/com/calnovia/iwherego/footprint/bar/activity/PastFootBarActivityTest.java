/*
 * Robolectric tests for the past-days list (PastFootBarActivity) and for the journeys merged from
 * it, as shown by MyJourneyActivity. The setup seeds one place, signs in and adds points on
 * 2024-05-01 and 2024-05-02, so the list starts with two day rows. The merge helper drives the
 * merge dialog and then the naming dialog. The tap helper sends real down and up events through
 * the activity's window. The tests cover opening a day, merging twice on one screen, deleting a
 * day for good and loading a second page of journeys.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.StubPlaces;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.FootprintTests;
import com.calnovia.iwherego.net.Net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PastFootBarActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        StubPlaces.clear();
        StubPlaces.add("西湖", "龙井路1号", "杭州市", 30.2431, 120.1500);
        TestSupport.signIn("13800000001");
        // Each date gets one point, so each becomes its own row in the past-days list.
        FootprintTests.addTrack("2024-05-01 10:00:00", 30.2431, 120.1500);
        FootprintTests.addTrack("2024-05-02 11:00:00", 30.2500, 120.1600);
    }

    private static RecyclerView list(PastFootBarActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_old_footprint);
    }

    @Test
    public void pastDaysAndTheJourneyMergedFromThemOpenWhenTapped() {
        final PastFootBarActivity past = Robolectric.buildActivity(PastFootBarActivity.class).setup().get();
        TestSupport.waitFor(() -> list(past).getChildCount() == 2);
        // The first row's name is tapped with a touch event, and the started screen must be
        // today's footprint screen. Only its class is checked.
        tap(past, list(past).getChildAt(0).findViewById(R.id.tv_name));
        assertEquals(FootBarTodayActivity.class.getName(), shadowOf(past).getNextStartedActivity().getComponent().getClassName());

        merge(past, "江南两日", 0, 1);

        // A fresh MyJourneyActivity loads the journeys from the backend, so the merged journey is
        // read back rather than taken from local state.
        final MyJourneyActivity mine = Robolectric.buildActivity(MyJourneyActivity.class).setup().get();
        TestSupport.waitFor(() -> mine.rvHisJourney.getChildCount() == 1);
        View row = mine.rvHisJourney.getChildAt(0);
        assertEquals("江南两日", ((TextView) row.findViewById(R.id.tv_journey_name)).getText().toString());
        // The range runs from the first merged day to the last: 2024-05-01 and 2024-05-02 become
        // "2024.05.01-05.02", with the year written once.
        assertEquals("2024.05.01-05.02", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        // Tapped there, the journey opens under its name.
        tap(mine, row.findViewById(R.id.tv_journey_name));
        final FootBarMultiDayActivity journey = TestSupport.started(mine, FootBarMultiDayActivity.class);
        TestSupport.waitFor(() -> journey.mFootBarTitleLine1.length() > 0);
        assertEquals("江南两日 足迹", journey.mFootBarTitleLine1.getText().toString());
    }

    /** Merges the two days at these rows of the merge dialog under the name, as the user does on the screen. */
    private static void merge(PastFootBarActivity past, String name, int first, int second) {
        // ib_merge opens the choose dialog. Its rows are filled asynchronously, so the wait for
        // children comes before any row is clicked.
        past.findViewById(R.id.ib_merge).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        final RecyclerView merge = (RecyclerView) choose.findViewById(R.id.rv_merge);
        TestSupport.waitFor(() -> merge.getChildCount() > 0);
        TestSupport.row(merge, first).performClick();
        // Selecting a row updates the list. Waiting until no adapter update or layout is pending
        // keeps the second click off a row that is about to be rebound.
        TestSupport.waitFor(() -> !merge.hasPendingAdapterUpdates() && !merge.isLayoutRequested());
        TestSupport.row(merge, second).performClick();
        TestSupport.waitFor(() -> !merge.hasPendingAdapterUpdates() && !merge.isLayoutRequested());
        choose.findViewById(R.id.btn_confirm_merge).performClick();
        // Idling the main looper runs the confirm's queued work, so the naming dialog is showing
        // when it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog info = ShadowDialog.getLatestDialog();
        ((EditText) info.findViewById(R.id.et_merge_name)).setText(name);
        info.findViewById(R.id.ib_confirm).performClick();
        // (The reload after the merge is not awaited: under Robolectric the success toast has no
        // view and showFpCreatedToast stops there.)
        TestSupport.idle();
    }

    @Test
    public void aSecondMergeOnTheSameScreenJoinsOnlyItsOwnDays() {
        // Two more days make four rows. Rows 0 and 1 become "后两日" with the range 05.03-05.04, so
        // the list shows newer days first.
        FootprintTests.addTrack("2024-05-03 10:00:00", 30.2431, 120.1500);
        FootprintTests.addTrack("2024-05-04 11:00:00", 30.2500, 120.1600);
        final PastFootBarActivity past = Robolectric.buildActivity(PastFootBarActivity.class).setup().get();
        TestSupport.waitFor(() -> list(past).getAdapter().getItemCount() == 4);
        merge(past, "后两日", 0, 1);
        // The second merge on the same screen must join only rows 2 and 3. If the first selection
        // had carried over, its range would not be 05.01-05.02.
        merge(past, "前两日", 2, 3);

        final MyJourneyActivity mine = Robolectric.buildActivity(MyJourneyActivity.class).setup().get();
        TestSupport.waitFor(() -> mine.rvHisJourney.getChildCount() == 2);
        // Journeys are looked up by name, so the check does not depend on the row order of the
        // journey list.
        Map<String, String> dates = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            View row = mine.rvHisJourney.getChildAt(i);
            dates.put(((TextView) row.findViewById(R.id.tv_journey_name)).getText().toString(),
                    ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        }
        assertEquals("2024.05.03-05.04", dates.get("后两日"));
        assertEquals("2024.05.01-05.02", dates.get("前两日"));
    }

    /** A finger's tap on the middle of the view, through the activity's window. */
    private static void tap(Activity activity, View view) {
        // Window coordinates plus half the width and height give the view's center. For example, a
        // view at (0, 100) of size 200x50 is tapped at (100, 125).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event, and both go through the activity so its
        // view tree routes the touch as a finger's would.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idle();
    }

    @Test
    public void deletingAJourneyRemovesItForGood() {
        final PastFootBarActivity past = Robolectric.buildActivity(PastFootBarActivity.class).setup().get();
        TestSupport.waitFor(() -> list(past).getChildCount() == 2);
        // The first row's name is kept so it can be compared after the screen is rebuilt.
        String deleted = ((TextView) list(past).getChildAt(0).findViewById(R.id.tv_name)).getText().toString();

        list(past).getChildAt(0).findViewById(R.id.ib_remove).performClick();
        // The adapter count falls to one once the removal has gone through.
        TestSupport.waitFor(() -> list(past).getAdapter().getItemCount() == 1);

        final PastFootBarActivity again = Robolectric.buildActivity(PastFootBarActivity.class).setup().get();
        TestSupport.waitFor(() -> list(again).getChildCount() == 1);
        String left = ((TextView) list(again).getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        // A new screen loads from the backend. A remaining row with a different name shows the
        // deleted day did not come back.
        assertNotEquals(deleted, left);
    }

    @Test
    public void pullingUpMyJourneysBringsTheNextPage() throws Exception {
        String me = IApplication.getInstance().getUserId_2();
        // The backend's answer holds the days under data.datas. The first two journey ids are
        // joined with ";" to form the id list that mergeDailyFootprint takes.
        JSONArray days = new JSONObject(TestSupport.answer(cb -> Net.getInstance().getJourneies(me, null, null, "02", cb)))
                .getJSONObject("data").getJSONArray("datas");
        String ids = days.getJSONObject(0).getString("journeyId") + ";" + days.getJSONObject(1).getString("journeyId");
        // Eleven merges of the same two days give journeys 旅程1 to 旅程11. Each lambda captures that
        // iteration's name.
        for (int i = 1; i <= 11; i++) {
            String name = "旅程" + i;
            TestSupport.answer(cb -> Net.getInstance().mergeDailyFootprint(name, ids, cb));
        }
        final MyJourneyActivity mine = Robolectric.buildActivity(MyJourneyActivity.class).setup().get();
        // The first page holds ten journeys.
        TestSupport.waitFor(() -> mine.rvHisJourney.getAdapter().getItemCount() == 10);
        // The list is pulled up until it is at its end and pulled once more.
        for (int i = 0; i < 5 && mine.rvHisJourney.getAdapter().getItemCount() == 10; i++) TestSupport.pullUp(mine, mine.rvHisJourney);
        TestSupport.waitFor(() -> mine.rvHisJourney.getAdapter().getItemCount() > 10);
        // The second page brings the one journey left out of eleven.
        assertEquals(11, mine.rvHisJourney.getAdapter().getItemCount());
    }
}
