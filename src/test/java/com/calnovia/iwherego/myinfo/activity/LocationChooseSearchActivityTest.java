/*
 * Exercises the place search screen against the places registered in StubPlaces. Typed text
 * filters the list, a chosen row plus the confirm button finish the screen with the place as
 * result extras, and text that matches nothing empties the list and shows the no-result view.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.StubPlaces;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calnovia.iwherego.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationChooseSearchActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // Clearing first keeps places registered by other tests out of the counts checked below.
        StubPlaces.clear();
        StubPlaces.add("天坛公园", "东城区天坛路甲1号", "北京", 39.8822, 116.4066);
        StubPlaces.add("颐和园", "海淀区新建宫门路19号", "北京", 39.9999, 116.2755);
        StubPlaces.add("天安门广场", "东城区东长安街", "北京", 39.9055, 116.3976);
    }

    @Test
    public void typedTextListsTheMatchingPlacesAndTheChosenOneIsReturned() throws Exception {
        final LocationChooseSearchActivity activity = Robolectric.buildActivity(LocationChooseSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.country_et_search)).setText("天");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_address);
        // "天" matches 天坛公园 and 天安门广场 but not 颐和园, so exactly two rows are expected.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView makes no child views until it is measured and laid out, so without these
        // two calls getChildAt(1) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        TextView second = (TextView) list.getChildAt(1).findViewById(R.id.tv_address);
        assertEquals("天安门广场", second.getText().toString());
        // Selecting the row alone returns nothing; the confirm button below sends the result.
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.tv_sure).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("天安门广场", result.getStringExtra("name"));
        assertEquals("东城区东长安街", result.getStringExtra("address"));
        assertEquals(39.9055, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(116.3976, result.getDoubleExtra("lng", 0), 1e-9);
        // Only the prefix is checked; it agrees with the northern latitude 39.9055 of the chosen
        // place.
        assertTrue(result.getStringExtra("beidouCode").startsWith("N39"));

        ((EditText) activity.findViewById(R.id.country_et_search)).setText("故宫");
        waitFor(() -> list.getAdapter().getItemCount() == 0
                && activity.findViewById(R.id.tv_no_msg).getVisibility() == android.view.View.VISIBLE);
    }
}
