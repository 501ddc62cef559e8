/*
 * Robolectric tests for today's footprint screen and the screens reached from it. The setup seeds
 * two Beijing places and signs in. dayOfTwoPoints builds the screen with two of today's points
 * plus one older point and waits for two markers. Sharing is driven through the share panel and
 * the dialogs that follow it, which are found in ShadowDialog's list of shown dialogs. The editor
 * (FootBarEditActivity) is a separate Robolectric activity. Its result is handed back to today's
 * screen with receiveResult so the screen can reload and show the saved name and presenter.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.StubPlaces;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.footprint.FootprintTests;
import com.calnovia.iwherego.footprint.bar.activity.edit.FootBarEditActivity;
import com.calnovia.iwherego.footprint.common.bean.TravelPoi;
import com.calnovia.iwherego.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.FootprintRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** Today's screen with two points of today and one of an earlier day added. */
    private static FootBarTodayActivity dayOfTwoPoints() {
        // Locale.US keeps the digits ASCII, so "yyyy-MM-dd" plus " 09:00:00" gives the "date time"
        // text that addTrack is given elsewhere.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        FootprintTests.addTrack(today + " 09:00:00", 39.9163, 116.3972);
        FootprintTests.addTrack(today + " 15:30:00", 39.9999, 116.2755);
        // This point uses the 颐和园 coordinates on a past day. Only two markers are awaited, so only
        // the two points dated today are expected on the map.
        FootprintTests.addTrack("2020-01-01 10:00:00", 39.9999, 116.2755);
        final FootBarTodayActivity day = Robolectric.buildActivity(FootBarTodayActivity.class).setup().get();
        // mMaP is read directly because the test shares the activity's package. The wait ends once
        // both of today's markers are on screen.
        TestSupport.waitFor(() -> day.mMaP.getMap().getMapScreenMarkers().size() == 2);
        return day;
    }

    @Test
    public void todaysTrackPointsAreMarkedOnTheMap() {
        FootBarTodayActivity activity = dayOfTwoPoints();
        List<String> names = new ArrayList<>();
        for (Marker m : activity.mMaP.getMap().getMapScreenMarkers()) {
            // Each marker carries a TravelPoi whose track name matches the seeded place at its
            // coordinates.
            names.add(((TravelPoi) m.getObject()).getTrackName());
        }
        names.sort(null);
        assertEquals("[故宫, 颐和园]", names.toString());
        // The first title line shows the city of the day's points followed by " 足迹".
        assertEquals("北京市 足迹", activity.mFootBarTitleLine1.getText().toString());
    }

    /** The newest shown dialog holding a view of the id. */
    private static Dialog dialogWith(int id) {
        // Walks from the newest shown dialog to the oldest. It returns the first one that is still
        // showing and holds a view with this id, so a dismissed dialog with the same id is
        // skipped.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        // The failure message carries the numeric resource id, which names the view that was
        // looked for.
        throw new AssertionError("no dialog shows " + id);
    }

    /** Opens the share panel, which lists the day's points under a head of name and presenter. */
    private static Dialog sharePanel(FootBarTodayActivity day) {
        // The right-hand title button opens the panel. The idle lets the dialog show, so that the
        // latest dialog is the panel.
        day.findViewById(R.id.tv_TitleRight).performClick();
        TestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the panel's share button. */
    private static void pressShare(Dialog panel) {
        // The first child of the dialog's content frame is the panel's column. Its last child must
        // be the share button, so reordering that layout changes which view is clicked.
        ViewGroup column = (ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        column.getChildAt(column.getChildCount() - 1).performClick();
        TestSupport.idle();
    }

    /**
     * setText changes the field directly, with no key events, which is enough for the panel's
     * checks to read the value.
     */
    private static void type(Dialog panel, int id, String text) {
        ((EditText) panel.findViewById(id)).setText(text);
    }

    /** The day shared is listed on the home screen's team tab, where it was shared, and opens from there. */
    @Test
    public void theDaySharedOpensFromTheTeamTab() throws Exception {
        FootBarTodayActivity day = dayOfTwoPoints();
        Dialog panel = sharePanel(day);
        // The sharing flow is: name the footprint, press share, press confirm in the confirm
        // dialog, then pick WeChat in the platform dialog.
        type(panel, R.id.et_headFootprintName, "故宫一日");
        pressShare(panel);
        dialogWith(R.id.confirm).findViewById(R.id.confirm).performClick();
        TestSupport.idle();
        dialogWith(R.id.tv_weichat).findViewById(R.id.tv_weichat).performClick();
        // A non-null id from the backend routes shows the share was recorded. The home screen's
        // list below depends on that.
        TestSupport.waitFor(() -> FootprintRoutes.lastShareId() != null);

        HomeActivity home = TestSupport.leaderTeamTab(5);
        RecyclerView team = home.findViewById(R.id.iwhereInformationView).findViewById(R.id.infoList);
        // The test expects the shared day at row 2 of the team list. Tapping it starts
        // FootBarDetailActivity, which TestSupport.started builds.
        TestSupport.row(team, 2).performClick();
        final FootBarDetailActivity detail = TestSupport.started(home, FootBarDetailActivity.class);
        // The detail screen loads the same two points and shows the footprint name given in the
        // panel.
        TestSupport.waitFor(() -> detail.mMaP.getMap().getMapScreenMarkers().size() == 2);
        assertEquals("故宫一日", detail.mFootBarTitleLine1.getText().toString());
    }

    @Test
    public void theShareAsksForATitleOnlyWhenPresenterNameAndPointNamesFit() {
        Dialog panel = sharePanel(dayOfTwoPoints());
        // A 7-character presenter is over the 0 to 6 limit, while the 10-character footprint name
        // fits, so only the presenter message is expected.
        type(panel, R.id.et_headPresenterName, "一二三四五六七");
        type(panel, R.id.et_headFootprintName, "一二三四五六七八九十");
        pressShare(panel);
        assertEquals("请输入0~6字出品人", ShadowToast.getTextOfLatestToast());

        // A 6-character presenter now fits, but an 11-character name is over the 1 to 10 limit.
        type(panel, R.id.et_headPresenterName, "一二三四五六");
        type(panel, R.id.et_headFootprintName, "一二三四五六七八九十一");
        pressShare(panel);
        assertEquals("请输入1~10字足迹名称", ShadowToast.getTextOfLatestToast());

        type(panel, R.id.et_headFootprintName, "一二三四五六七八九十");
        // findViewById returns the first matching view, so only one point's name field is cleared.
        // Zero characters is under the 1 to 20 limit.
        type(panel, R.id.et_footprintName, "");
        pressShare(panel);
        assertEquals("请输入1~20字足迹点名称", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the panel, which shows that no confirm dialog opened while
        // the input was rejected.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));

        type(panel, R.id.et_footprintName, "午门");
        pressShare(panel);
        // With every field in range, the confirm dialog opens. The backend still has no share,
        // because nothing is sent until confirm is pressed.
        assertTrue(dialogWith(R.id.confirm).isShowing());
        assertNull(FootprintRoutes.lastShareId());
    }

    /** A long press at the middle of the map. */
    private static void longPress(View map) {
        // Both events share one down time. The up event takes a later event time, so the gesture
        // covers the time spent idling.
        long t = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Repeated idles between DOWN and UP let queued main-thread work run while the finger is
        // held, which is what makes the touch count as a long press.
        for (int i = 0; i < 20; i++) TestSupport.idle();
        map.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aDayWithNoPointsGetsAPointInTheEditorAndSavesItsName() {
        // No tracks are added in this test, so the day starts with no points. A filled second
        // title line marks that the screen has finished loading.
        final FootBarTodayActivity day = Robolectric.buildActivity(FootBarTodayActivity.class).setup().get();
        TestSupport.waitFor(() -> day.mFootBarTitleLine2.length() > 0);
        day.findViewById(R.id.ib_footBarEdit).performClick();
        // peek leaves the Intent queued for TestSupport.started. It is also kept so the editor's
        // result can be returned against this request.
        Intent editing = shadowOf(day).peekNextStartedActivity();
        final FootBarEditActivity edit = TestSupport.started(day, FootBarEditActivity.class);
        final TextureMapView map = edit.findViewById(R.id.map);
        // ll_add turns on add mode, so the long press that follows places one point.
        edit.findViewById(R.id.ll_add).performClick();
        longPress(map);
        TestSupport.waitFor(() -> map.getMap().getMapScreenMarkers().size() == 1);

        // In delete mode the points shake.
        edit.findViewById(R.id.ll_delete).performClick();
        final Marker point = map.getMap().getMapScreenMarkers().get(0);
        // In delete mode the marker's rotate angle leaves zero, so the wait ends once the shaking
        // has started.
        TestSupport.waitFor(() -> point.getRotateAngle() != 0);
        // A second press leaves delete mode, so the point is kept rather than removed.
        edit.findViewById(R.id.ll_delete).performClick();

        ((EditText) edit.findViewById(R.id.et_journeyName)).setText("午后散步");
        edit.findViewById(R.id.tv_TitleRight).performClick();
        // The editor finishes after saving. The toast confirms that the save went through.
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Today's screen receives the editor's result code and data. It then reloads and shows the
        // new point and the journey name.
        shadowOf(day).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TestSupport.waitFor(() -> day.mMaP.getMap().getMapScreenMarkers().size() == 1);
        assertEquals("午后散步", day.mFootBarTitleLine1.getText().toString());
    }

    @Test
    public void thePresenterSavedInTheEditorComesBackWithTheDay() {
        final FootBarTodayActivity day = dayOfTwoPoints();
        day.findViewById(R.id.ib_footBarEdit).performClick();
        Intent editing = shadowOf(day).peekNextStartedActivity();
        final FootBarEditActivity edit = TestSupport.started(day, FootBarEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_presenter)).setText("小林");
        ((EditText) edit.findViewById(R.id.et_journeyName)).setText("故宫一日");
        edit.findViewById(R.id.tv_TitleRight).performClick();
        TestSupport.waitFor(edit::isFinishing);
        shadowOf(day).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TestSupport.waitFor(() -> day.mFootBarTitleLine1.getText().toString().equals("故宫一日"));
        // The second title line starts with the presenter, followed by a space and other text, so
        // only its first token is compared.
        assertEquals("小林", day.mFootBarTitleLine2.getText().toString().split(" ")[0]);
    }
}
