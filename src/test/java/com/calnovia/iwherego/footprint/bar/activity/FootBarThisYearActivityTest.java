/*
 * Robolectric tests for the current-year footprint screen. The setup starts the backend, seeds the
 * place stub and signs in one user. Each test then adds dated track points with
 * FootprintTests.addTrack, builds the activity and polls the map's on-screen markers with
 * TestSupport.waitFor, because markers appear only after the screen has loaded its data. The first
 * test reads the CityNode on each marker to check that points are grouped into one marker per
 * city. The second zooms the camera past 10 and waits for the markers to carry TravelPoi objects
 * in place of cities.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.StubPlaces;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.footprint.FootprintTests;
import com.calnovia.iwherego.footprint.common.bean.CityNode;
import com.calnovia.iwherego.footprint.common.bean.TravelPoi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FootBarThisYearActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        StubPlaces.clear();
        // The track points added by the tests reuse these coordinates exactly. Two seeded places
        // share the city 杭州市, so two points can fall under one city marker.
        StubPlaces.add("西湖", "龙井路1号", "杭州市", 30.2431, 120.1500);
        StubPlaces.add("灵隐寺", "法云弄1号", "杭州市", 30.2420, 120.1010);
        StubPlaces.add("外滩", "中山东一路", "上海市", 31.2400, 121.4900);
        // Sign-in runs after the stub is filled and before any test adds tracks, so every added
        // point is made while this user is signed in.
        TestSupport.signIn("13800000001");
    }

    /**
     * The list is read again on every call, so the polling lambdas below see the markers as they
     * are at that moment and not a stale copy.
     */
    private static List<Marker> markers(FootBarThisYearActivity activity) {
        return ((TextureMapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers();
    }

    @Test
    public void theYearsPointsAreGroupedByCity() {
        // The year comes from the device clock, so the first three points always fall in the
        // running year. In year Y they are dated Y-01-02 and Y-01-05, and the last one is dated
        // Y-1 at the Shanghai coordinates.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        FootprintTests.addTrack(year + "-01-02 10:00:00", 30.2431, 120.1500);
        FootprintTests.addTrack(year + "-01-02 14:00:00", 30.2420, 120.1010);
        FootprintTests.addTrack(year + "-01-05 09:00:00", 31.2400, 121.4900);
        FootprintTests.addTrack((year - 1) + "-06-01 09:00:00", 31.2400, 121.4900);

        final FootBarThisYearActivity activity = Robolectric.buildActivity(FootBarThisYearActivity.class).setup().get();
        // Two markers are expected: one for 杭州市, holding the West Lake and Lingyin points, and one
        // for 上海市.
        TestSupport.waitFor(() -> markers(activity).size() == 2);

        List<String> cities = new ArrayList<>();
        for (Marker m : markers(activity)) {
            cities.add(((CityNode) m.getObject()).getCityName());
        }
        // Sorting with a null comparator uses natural String order, so the check does not depend
        // on marker order. 上 (U+4E0A) comes before 杭 (U+676D), which gives "[上海市, 杭州市]".
        cities.sort(null);
        assertEquals("[上海市, 杭州市]", cities.toString());
    }

    @Test
    public void theYearsPointsStayWhenTheMapIsZoomedInPast10() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // A single point gives exactly one city marker before the zoom, so the count after the
        // zoom can be compared with it.
        FootprintTests.addTrack(year + "-01-02 10:00:00", 30.2431, 120.1500);
        final FootBarThisYearActivity activity = Robolectric.buildActivity(FootBarThisYearActivity.class).setup().get();
        TestSupport.waitFor(() -> markers(activity).size() == 1);
        ((TextureMapView) activity.findViewById(R.id.map)).getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.2431, 120.1500), 12));
        // Past zoom 10 the screen's map manager draws the area's points (TravelPoi) in place of the cities.
        TestSupport.waitFor(() -> !markers(activity).isEmpty() && markers(activity).get(0).getObject() instanceof TravelPoi);
        // Once the markers have switched to TravelPoi, the one point is shown as exactly one
        // marker.
        assertEquals(1, markers(activity).size());
    }
}
