package com.calnovia.iwherego.footprint.bar.activity;

import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.StubPlaces;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.footprint.FootprintTests;
import com.calnovia.iwherego.footprint.common.bean.TravelPoi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;


import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FootBarTodayActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        StubPlaces.clear();
        StubPlaces.add("故宫", "景山前街4号", "北京市", 39.9163, 116.3972);
        StubPlaces.add("颐和园", "新建宫门路19号", "北京市", 39.9999, 116.2755);
        TestSupport.signIn("13800000001");
    }

    @Test
    public void todaysTrackPointsAreMarkedOnTheMap() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        FootprintTests.addTrack(today + " 09:00:00", 39.9163, 116.3972);
        FootprintTests.addTrack(today + " 15:30:00", 39.9999, 116.2755);
        FootprintTests.addTrack("2020-01-01 10:00:00", 39.9999, 116.2755);

        final FootBarTodayActivity activity = Robolectric.buildActivity(FootBarTodayActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.mMaP.getMap().getMapScreenMarkers().size() == 2);

        List<String> names = new ArrayList<>();
        for (Marker m : activity.mMaP.getMap().getMapScreenMarkers()) {
            names.add(((TravelPoi) m.getObject()).getTrackName());
        }
        names.sort(null);
        assertEquals("[故宫, 颐和园]", names.toString());
        assertEquals("北京市 足迹", activity.mFootBarTitleLine1.getText().toString());
    }
}
