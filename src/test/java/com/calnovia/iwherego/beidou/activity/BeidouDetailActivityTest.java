/*
 * Checks that a sign screen opened by a grid id loads its place from the stubbed place search,
 * that its go-here button hands off to an installed Baidu Maps app, and that the "我在这里" screen
 * lists nearby place names. Each test starts the backend and seeds a single stub place at LAT/LNG
 * in setUp. id() derives the sign id from those same coordinates, so the screen's lookup finds the
 * seeded place. tearDown empties the stub list so no place carries over to other test classes.
 */
package com.calnovia.iwherego.beidou.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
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

import java.util.Locale;

import static com.calnovia.iwherego.beidou.activity.BeidouCardTest.click;
import static com.calnovia.iwherego.beidou.activity.BeidouCardTest.dialogWith;
import static com.calnovia.iwherego.beidou.activity.BeidouCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A sign opens with its data by the id the home lists give it: the grid code of a place.
 */
@RunWith(RobolectricTestRunner.class)
public class BeidouDetailActivityTest {

    /**
     * Coordinates of the one stubbed place. id() builds the sign id from them, so changing them
     * changes both the seeded place and the id the screen is opened with.
     */
    private static final double LAT = 39.9163;
    private static final double LNG = 116.3972;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        StubPlaces.clear();
        // The only place the stub search can return, so the screen's title, address and city
        // fields must come from it.
        StubPlaces.add("故宫博物院", "北京市东城区景山前街4号", "北京市", LAT, LNG);
    }

    @After
    public void tearDown() {
        StubPlaces.clear();
    }

    private static String id() {
        // Scales each degree by 10000, rounds, and zero-pads to 7 and 8 digits. For example,
        // 39.9163 becomes 399163, giving "N0399163", and 116.3972 becomes 1163972, giving
        // "E01163972", so the id is "N0399163E01163972".
        return String.format(Locale.US, "N%07dE%08d", Math.round(LAT * 10000), Math.round(LNG * 10000));
    }

    /**
     * Reads a TextView's current text as a String. A wrong id or a view that is not a TextView
     * fails with an exception.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSignOpensWithItsPlace() {
        // Opens the sign screen with its id in the "scutcheonId" extra; setup() drives it through
        // create, start, resume and visible.
        final BeidouDetailActivity sign = Robolectric.buildActivity(BeidouDetailActivity.class,
                new Intent(IApplication.getInstance(), BeidouDetailActivity.class).putExtra("scutcheonId", id()))
                .setup().get();
        // The place arrives asynchronously, so the test polls until the title shows its name
        // before checking the other fields.
        waitFor(() -> "故宫博物院".equals(text(sign, R.id.tvTitle)));
        // The address field shows the stub's second argument, and tv_detail shows its city
        // argument.
        assertEquals("北京市东城区景山前街4号", text(sign, R.id.tv_adddres));
        assertEquals("北京市", text(sign, R.id.tv_detail));
    }

    /** With Baidu Maps installed, the sign's go-here button and the Baidu choice open the Baidu app, not its web page. */
    @Test
    public void goingThereWithBaiduOpensTheInstalledApp() {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Registers a package named like Baidu Maps with Robolectric's package manager, so the
        // screen sees the app as installed.
        shadowOf(IApplication.getInstance().getPackageManager()).installPackage(baidu);
        // Waits until the application holds a location, so the sign screen opens with one already
        // in place.
        waitFor(() -> IApplication.getInstance().getLocation() != null);
        final BeidouDetailActivity sign = Robolectric.buildActivity(BeidouDetailActivity.class,
                new Intent(IApplication.getInstance(), BeidouDetailActivity.class).putExtra("scutcheonId", id()))
                .setup().get();
        waitFor(() -> "故宫博物院".equals(text(sign, R.id.tvTitle)));

        click(sign.findViewById(R.id.iv_go_here));
        // The go-here tap shows a map chooser dialog; the test finds it by its Baidu entry and
        // taps that entry.
        click(dialogWith(R.id.tvMapBaidu).findViewById(R.id.tvMapBaidu));
        Intent started = shadowOf(sign).getNextStartedActivity();
        // The started intent's URI uses the "baidumap" scheme, meaning it targets the app rather
        // than an http web page.
        assertEquals("baidumap", started.getData().getScheme());
    }

    /** The "我在这里" screen lists the nearby places' names in its hot-search row even when the first place's sign picture does not load. */
    @Test
    public void nearbyNamesShowWithoutTheirSignPicture() {
        BeidouInfoActivity here = Robolectric.buildActivity(BeidouInfoActivity.class,
                new Intent(IApplication.getInstance(), BeidouInfoActivity.class)).setup().get();
        final RecyclerView rows = (RecyclerView) here.findViewById(R.id.rlv_location_detail);
        // Waits until the screen's adapter exists and holds exactly one row, which is filled from
        // the one stubbed place.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        final ViewGroup tags = (ViewGroup) TestSupport.row(rows, 0).findViewById(R.id.stgv_hot);
        // The hot-search row gets one child per nearby place, so with one stub place it must hold
        // a single tag.
        waitFor(() -> tags.getChildCount() == 1);
        assertEquals("故宫博物院", ((TextView) tags.getChildAt(0)).getText().toString());
    }
}
