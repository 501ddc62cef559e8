/*
 * Robolectric tests for renaming one footprint point in NodeEditActivity. The setup seeds one
 * Shanghai place and adds a single point dated today. Each test builds today's screen, takes the
 * TravelPoi from its only marker and passes it to NodeEditActivity.start. The Intent that start
 * records is then used to build the editor, so the editor receives the point. The first test
 * commits a new name and reads it back on a freshly built screen. The second commits a
 * 21-character name and checks that the editor stays open.
 */
package com.calnovia.iwherego.footprint.bar.activity.edit;

import android.content.Intent;
import android.widget.EditText;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.StubPlaces;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.footprint.FootprintTests;
import com.calnovia.iwherego.footprint.bar.activity.FootBarTodayActivity;
import com.calnovia.iwherego.footprint.common.bean.TravelPoi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NodeEditActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        StubPlaces.clear();
        StubPlaces.add("外滩", "中山东一路", "上海市", 31.2400, 121.4900);
        TestSupport.signIn("13800000001");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        FootprintTests.addTrack(today + " 08:00:00", 31.2400, 121.4900);
    }

    private static List<Marker> markers(FootBarTodayActivity activity) {
        return ((TextureMapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers();
    }

    @Test
    public void aPointsNewNameIsReadBack() {
        final FootBarTodayActivity today = Robolectric.buildActivity(FootBarTodayActivity.class).setup().get();
        TestSupport.waitFor(() -> markers(today).size() == 1);
        TravelPoi poi = (TravelPoi) markers(today).get(0).getObject();
        assertEquals("外滩", poi.getTrackName());

        // start is called with today's screen, so Robolectric records the Intent on that activity.
        // It is then used to build the editor.
        NodeEditActivity.start(today, poi);
        Intent started = shadowOf(today).getNextStartedActivity();
        final NodeEditActivity edit = Robolectric.buildActivity(NodeEditActivity.class, started).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.et_footprint_name);
        // The editor's field starts with the point's current name.
        assertEquals("外滩", name.getText().toString());
        name.setText("外滩观景台");
        edit.findViewById(R.id.ib_commit).performClick();
        // The editor finishing is the sign that the commit completed.
        TestSupport.waitFor(edit::isFinishing);

        // A second screen loads the points from the backend again, so the new name has to come
        // from the saved data.
        final FootBarTodayActivity again = Robolectric.buildActivity(FootBarTodayActivity.class).setup().get();
        TestSupport.waitFor(() -> markers(again).size() == 1);
        assertEquals("外滩观景台", ((TravelPoi) markers(again).get(0).getObject()).getTrackName());
    }

    @Test
    public void aNameOfMoreThanTwentyCharactersIsNotSent() {
        final FootBarTodayActivity today = Robolectric.buildActivity(FootBarTodayActivity.class).setup().get();
        TestSupport.waitFor(() -> markers(today).size() == 1);
        NodeEditActivity.start(today, (TravelPoi) markers(today).get(0).getObject());
        final NodeEditActivity edit = Robolectric.buildActivity(NodeEditActivity.class,
                shadowOf(today).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_footprint_name)).setText("一二三四五六七八九十一二三四五六七八九十一");
        edit.findViewById(R.id.ib_commit).performClick();
        // Idling the main looper runs any work queued by the commit before the editor is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!edit.isFinishing());
    }
}
