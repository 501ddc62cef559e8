/*
 * Drives the footprint album screens under Robolectric against the test backend. Tracks are added
 * by hand at the two stub places, the entrance screen loads them, and its edit button leads to the
 * template preview, whose pages must carry both cities. Other tests cover the extras sent by the
 * year screen's album button, and the time screen, whose chosen start date goes back to the
 * entrance and narrows its title range and map markers. signInWithPlaces, openPreview, pages and
 * texts are public static so the album detail and share dialog tests reuse them; openPreview adds
 * tracks for the signed-in user, so signInWithPlaces must run first.
 */
package com.calnovia.iwherego.footprint.album;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.StubPlaces;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.footprint.FootprintTests;
import com.calnovia.iwherego.footprint.album.edit.AlbumPreviewActivity;
import com.calnovia.iwherego.footprint.bar.activity.FootBarThisYearActivity;
import com.calnovia.iwherego.footprint.bar.activity.TimeChooseActivity;
import com.calnovia.iwherego.footprint.common.FixedWheelView;
import com.calnovia.iwherego.footprint.common.AlbumShareConfig;
import com.calnovia.iwherego.footprint.common.bean.CityNode;
import com.calnovia.iwherego.footprint.common.bean.YearTrackSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumEntranceActivityTest {

    @Before
    public void setUp() {
        signInWithPlaces("13800000031");
    }

    /** Starts the backend with two cities' places in the map's table and signs the phone's user in. */
    public static void signInWithPlaces(String phone) {
        TestSupport.startBackend();
        // The table is cleared first, so only these two places are in it; the tracks the tests add
        // use the same coordinates, and the assertions expect these two city names.
        StubPlaces.clear();
        StubPlaces.add("西湖", "龙井路1号", "杭州市", 30.2431, 120.1500);
        StubPlaces.add("外滩", "中山东一路", "上海市", 31.2400, 121.4900);
        TestSupport.signIn(phone);
    }

    /** Opens the album preview from the home album entrance, as its edit button does. */
    public static ActivityController<AlbumPreviewActivity> openPreview() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Both points are dated early in the current year, one at each stub place, so the album
        // has two cities.
        FootprintTests.addTrack(year + "-01-02 10:00:00", 30.2431, 120.1500);
        FootprintTests.addTrack(year + "-01-05 09:00:00", 31.2400, 121.4900);
        final AlbumEntranceActivity entrance = Robolectric.buildActivity(AlbumEntranceActivity.class).setup().get();
        // The entrance fills its title asynchronously, and edit is tapped only after that.
        TestSupport.waitFor(() -> ((TextView) entrance.findViewById(R.id.tv_footBarTitleLine2)).length() > 0);
        entrance.findViewById(R.id.iv_entranceEdit).performClick();
        // getNextStartedActivity takes the intent off the queue; the preview is then built from
        // that same intent, so it gets the extras the entrance set.
        Intent next = shadowOf(entrance).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AlbumPreviewActivity> controller = Robolectric.buildActivity(AlbumPreviewActivity.class, next).setup();
        final AlbumPreviewActivity preview = controller.get();
        // Returns only once the page adapter exists and holds a page, so callers can count and
        // scroll the pages at once.
        TestSupport.waitFor(() -> pages(preview).getAdapter() != null && pages(preview).getAdapter().getItemCount() > 0);
        return controller;
    }

    public static RecyclerView pages(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_templatePage);
    }

    /** The texts of the page views now laid out. */
    public static List<String> texts(View view) {
        // Walks the tree depth first and collects the text of every TextView, including subclasses
        // such as buttons and check boxes; other leaf views add nothing. A RecyclerView holds only
        // its attached children, so pages out of view are missed unless the caller scrolls to them
        // first.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void theYearsPlacesFillTheTemplatePages() {
        AlbumPreviewActivity preview = openPreview().get();
        RecyclerView rv = pages(preview);
        // cover, catalog, a page group of two pages per city, ending
        assertEquals(7, rv.getAdapter().getItemCount());
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Scrolls to one page at a time and idles, so that page is laid out before its texts
            // are read; seen may hold duplicates, which contains ignores.
            rv.scrollToPosition(i);
            TestSupport.idle();
            seen.addAll(texts(rv));
        }
        assertTrue(seen.toString(), seen.contains("杭州市"));
        assertTrue(seen.toString(), seen.contains("上海市"));
    }

    @Test
    public void theYearScreensAlbumButtonOffersTheYearsAlbum() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // A single point is enough to put one marker on the year screen's map.
        FootprintTests.addTrack(year + "-01-02 10:00:00", 30.2431, 120.1500);
        final FootBarThisYearActivity screen = Robolectric.buildActivity(FootBarThisYearActivity.class).setup().get();
        // The album button is tapped only after the year's tracks show as markers.
        TestSupport.waitFor(() -> !((TextureMapView) screen.findViewById(R.id.map)).getMap().getMapScreenMarkers().isEmpty());
        // The first tap opens a dialog; the album is then started from the button with the same id
        // inside that dialog.
        screen.findViewById(R.id.iv_entranceEdit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_entranceEdit).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(YearTrackSet.class, next.getSerializableExtra("setCls"));
        // A missing extra would read as the default 0.
        assertEquals(AlbumShareConfig.TYPE_FOOTBAR, next.getIntExtra("entranceType", 0));
    }

    /** Taps the view showing the text, as the time screen's buttons carry no id. */
    private static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case; the
        // first match in tree order is tapped, and with no match get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** On the entrance's time screen, picks the first of January of the year as the start and hands the range back. */
    private static void chooseStart(AlbumEntranceActivity entrance, String year) {
        entrance.findViewById(R.id.goEditTime).performClick();
        // peek leaves the intent in place, and the same intent is handed to receiveResult below,
        // where Robolectric matches it to the request the entrance made.
        Intent toTime = shadowOf(entrance).peekNextStartedActivity();
        TimeChooseActivity time = TestSupport.started(entrance, TimeChooseActivity.class);
        assertEquals("历史足迹", ((TextView) time.findViewById(R.id.tvTitle)).getText().toString());

        // Opens the picker dialog; the wheels of its start picker are set by their displayed
        // labels.
        tap(time, "choose time");
        View start = ShadowDialog.getLatestDialog().findViewById(R.id.picker_startTime);
        ((FixedWheelView) start.findViewById(R.id.wv_year)).setSelectedItem(year, true);
        ((FixedWheelView) start.findViewById(R.id.wv_month)).setSelectedItem("01月", true);
        ((FixedWheelView) start.findViewById(R.id.wv_day)).setSelectedItem("01", true);
        tap(time, "confirm");
        // confirm must make the time screen finish with RESULT_OK and a result intent, which is
        // then passed to the entrance as if that screen had returned.
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        shadowOf(entrance).receiveResult(toTime, Activity.RESULT_OK, shadowOf(time).getResultIntent());
    }

    @Test
    public void theTimeButtonsChosenRangeComesBackToTheEntrance() {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        FootprintTests.addTrack(year + "-01-02 10:00:00", 30.2431, 120.1500);
        AlbumEntranceActivity entrance = Robolectric.buildActivity(AlbumEntranceActivity.class).setup().get();
        final TextView title = (TextView) entrance.findViewById(R.id.tv_footBarTitleLine1);
        TestSupport.waitFor(() -> title.getText().toString().startsWith(year + ".01.02"));
        chooseStart(entrance, year);
        TestSupport.waitFor(() -> title.getText().toString().startsWith(year + ".01.01"));
    }

    @Test
    public void theChosenRangeKeepsOnlyThePointsOfItsDays() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // One point in June of the previous year at the second place and one in January at the
        // first place, so the first title range covers both years.
        FootprintTests.addTrack((year - 1) + "-06-01 10:00:00", 31.2400, 121.4900);
        FootprintTests.addTrack(year + "-01-02 10:00:00", 30.2431, 120.1500);
        AlbumEntranceActivity entrance = Robolectric.buildActivity(AlbumEntranceActivity.class).setup().get();
        final TextView title2 = (TextView) entrance.findViewById(R.id.tv_footBarTitleLine2);
        TestSupport.waitFor(() -> title2.getText().toString().endsWith(" " + (year - 1) + "-" + year));
        chooseStart(entrance, String.valueOf(year));
        // For current year Y, the line changes from ending " Y-1-Y" to ending " Y-Y" once the
        // start is the first of January of Y.
        TestSupport.waitFor(() -> title2.getText().toString().endsWith(" " + year + "-" + year));
        // The previous year's point falls outside the range, which leaves one marker, and its
        // CityNode names the first place's city.
        List<Marker> markers = ((TextureMapView) entrance.findViewById(R.id.centerMap)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals("杭州市", ((CityNode) markers.get(0).getObject()).getCityName());
    }
}
