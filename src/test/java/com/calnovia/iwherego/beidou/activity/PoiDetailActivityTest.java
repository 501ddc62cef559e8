/*
 * Runs PoiDetailActivity under Robolectric against the test backend, with one stub place in the
 * map search table. It checks two paths: an id built from that place's coordinates fills the name,
 * address, city and distance views, and an id matching no place ends in an error toast. setUp and
 * tearDown both clear the stub table, so no place carries over between tests.
 */
package com.calnovia.iwherego.beidou.activity;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.services.core.StubPlaces;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static com.calnovia.iwherego.beidou.activity.BeidouCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A POI opens with its data by the id the home lists give it: the grid code of a place.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiDetailActivityTest {

    /**
     * Coordinates of the single stub place; id() builds the POI id from them, so changing either
     * value changes the id the activity looks up.
     */
    private static final double LAT = 39.9163;
    private static final double LNG = 116.3972;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        StubPlaces.clear();
        StubPlaces.add("故宫博物院", "北京市东城区景山前街4号", "北京市", LAT, LNG);
    }

    @After
    public void tearDown() {
        StubPlaces.clear();
    }

    private static String id() {
        // Scales each coordinate by 10000, rounds it and zero-pads it to 7 and 8 digits: 39.9163
        // and 116.3972 give N0399163E01163972.
        return String.format(Locale.US, "N%07dE%08d", Math.round(LAT * 10000), Math.round(LNG * 10000));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPoiOpensWithItsPlaceAndDistance() {
        // The activity starts only once the application holds a location; the distance view is
        // then checked for being non-empty, not for a value.
        waitFor(() -> IApplication.getInstance().getLocationLatLng() != null);
        final PoiDetailActivity poi = Robolectric.buildActivity(PoiDetailActivity.class,
                new Intent(IApplication.getInstance(), PoiDetailActivity.class).putExtra("iwhereId", id()))
                .setup().get();
        // The place loads asynchronously, so the name is awaited before the other views are read.
        waitFor(() -> "故宫博物院".equals(text(poi, R.id.name)));
        assertEquals("北京市东城区景山前街4号", text(poi, R.id.location));
        assertEquals("北京市", text(poi, R.id.tv_detail));
        assertTrue(text(poi, R.id.distance).length() > 0);
    }

    @Test
    public void anUnknownPoiTellsTheUser() {
        // This id differs from id(), so the activity finds no stub place for it.
        Robolectric.buildActivity(PoiDetailActivity.class,
                new Intent(IApplication.getInstance(), PoiDetailActivity.class).putExtra("iwhereId", "N0000000E00000000"))
                .setup();
        waitFor(() -> "信息出错,请退出重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
