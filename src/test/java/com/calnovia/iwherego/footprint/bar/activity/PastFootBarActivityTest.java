package com.calnovia.iwherego.footprint.bar.activity;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.StubPlaces;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.footprint.FootprintTests;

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
        FootprintTests.addTrack("2024-05-01 10:00:00", 30.2431, 120.1500);
        FootprintTests.addTrack("2024-05-02 11:00:00", 30.2500, 120.1600);
    }

    private static RecyclerView list(PastFootBarActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_old_footprint);
    }

    @Test
    public void twoPastDaysMergedIntoOneJourneyAppearInMyJourneysUnderItsName() {
        final PastFootBarActivity past = Robolectric.buildActivity(PastFootBarActivity.class).setup().get();
        TestSupport.waitFor(() -> list(past).getAdapter().getItemCount() == 2);

        past.findViewById(R.id.ib_merge).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        final RecyclerView merge = (RecyclerView) choose.findViewById(R.id.rv_merge);
        TestSupport.waitFor(() -> merge.getChildCount() == 2);
        merge.getChildAt(0).performClick();
        TestSupport.waitFor(() -> !merge.hasPendingAdapterUpdates() && !merge.isLayoutRequested());
        merge.getChildAt(1).performClick();
        TestSupport.waitFor(() -> !merge.hasPendingAdapterUpdates() && !merge.isLayoutRequested());
        choose.findViewById(R.id.btn_confirm_merge).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog info = ShadowDialog.getLatestDialog();
        ((EditText) info.findViewById(R.id.et_merge_name)).setText("江南两日");
        info.findViewById(R.id.ib_confirm).performClick();
        // (The reload after the merge is not awaited: under Robolectric the success toast has no
        // view and showFpCreatedToast stops there.)

        final MyJourneyActivity mine = Robolectric.buildActivity(MyJourneyActivity.class).setup().get();
        TestSupport.waitFor(() -> mine.rvHisJourney.getChildCount() == 1);
        View row = mine.rvHisJourney.getChildAt(0);
        assertEquals("江南两日", ((TextView) row.findViewById(R.id.tv_journey_name)).getText().toString());
        assertEquals("2024.05.01-05.02", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());

        // Opened from there, the journey shows its name.
        row.findViewById(R.id.ll_item).performClick();
        final FootBarMultiDayActivity journey = TestSupport.started(mine, FootBarMultiDayActivity.class);
        TestSupport.waitFor(() -> journey.mFootBarTitleLine1.length() > 0);
        assertEquals("江南两日 足迹", journey.mFootBarTitleLine1.getText().toString());
    }

    @Test
    public void deletingAJourneyRemovesItForGood() {
        final PastFootBarActivity past = Robolectric.buildActivity(PastFootBarActivity.class).setup().get();
        TestSupport.waitFor(() -> list(past).getChildCount() == 2);
        String deleted = ((TextView) list(past).getChildAt(0).findViewById(R.id.tv_name)).getText().toString();

        list(past).getChildAt(0).findViewById(R.id.ib_remove).performClick();
        TestSupport.waitFor(() -> list(past).getAdapter().getItemCount() == 1);

        final PastFootBarActivity again = Robolectric.buildActivity(PastFootBarActivity.class).setup().get();
        TestSupport.waitFor(() -> list(again).getChildCount() == 1);
        String left = ((TextView) list(again).getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        assertNotEquals(deleted, left);
    }
}
