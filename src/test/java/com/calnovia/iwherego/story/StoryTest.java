/*
 * Robolectric tests of the story and music entrance screen and its full player, run against a
 * local backend seeded through StoryRoutes. Each test opens the entrance from a bare activity,
 * waits for the server's rows, then drives clicks, headset keys or a pull-up and checks rows,
 * titles and the shared MSPlayUtil player. Every activity is built through start(), which records
 * its controller so tearDown can destroy it and then release the player singleton. idle() runs the
 * main looper, and waitFor() polls a condition against the wall clock while background answers
 * arrive. The MediaPlayer provider set in setUp makes every audio source sixty seconds long.
 */
package com.calnovia.iwherego.story;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.story.model.MSPlayUtil;
import com.calnovia.iwherego.story.model.MSType;
import com.calnovia.iwherego.story.model.PlayEntityList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StoryRoutes;
import me.wcy.lrcview.LrcView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class StoryTest {

    /**
     * Milliseconds; the mini player's seek bar maximum is expected to equal it.
     */
    private static final int DURATION = 60000;

    /**
     * Filled by start(); tearDown walks it newest first, so each screen is destroyed before the
     * screen that opened it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // The player's MediaPlayer is Robolectric's: every audio URL is a minute long and ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // The entrance picks the district nearest the device, so opening it before a location
        // exists would have nothing to measure from.
        waitFor(() -> IApplication.getInstance().getLocation() != null);
    }

    @After
    public void tearDown() {
        // Destroys screens in reverse order of creation.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        // MSPlayUtil is a singleton, so without this release the next test would start with this
        // test's item still loaded.
        MSPlayUtil.getInstance().playRelease();
    }

    @Test
    public void storyListShowsTheColumnItemsFromTheServer() throws Exception {
        // The first argument picks the column: "01" rows are listed under the story type and "02"
        // under music, which is why the third item is missing from the rows below.
        StoryRoutes.add("01", "西湖", 30.25, 120.14, "白蛇传", "传说", "许仙游湖");
        StoryRoutes.add("01", "西湖", 30.25, 120.14, "苏堤春晓", "典故", "苏轼筑堤");
        StoryRoutes.add("02", "西湖", 30.25, 120.14, "平湖秋月", "古曲", "一");

        MSEntranceActivity activity = openEntrance(MSType.STORY);

        assertEquals(list("白蛇传 传说", "苏堤春晓 典故"), rows(activity));
        assertEquals("故事", text(activity, R.id.tvTitle));
        assertEquals("西湖", text(activity, R.id.districtNameSimple));
        assertEquals(View.GONE, activity.findViewById(R.id.onNoData).getVisibility());
    }

    /** Only the stories of the district the device is in (the nearest) are listed, under its name. */
    @Test
    public void theStoriesOfTheDistrictTheDeviceIsInAreListed() throws Exception {
        // Only the second district is expected, so the location set up by the backend lies nearer
        // 39.91/116.40 than the lake.
        StoryRoutes.add("01", "西湖", 30.25, 120.14, "白蛇传", "传说", "许仙游湖");
        StoryRoutes.add("01", "东城", 39.91, 116.40, "天坛祈年", "典故", "祈谷");
        MSEntranceActivity activity = openEntrance(MSType.STORY);

        assertEquals(list("天坛祈年 典故"), rows(activity));
        assertEquals("东城", text(activity, R.id.districtNameSimple));
    }

    @Test
    public void loadingMoreStoriesKeepsThePlayingStoryAndAddsThemToThePlaylist() throws Exception {
        List<String> titles = new ArrayList<>();
        // Twelve items need more than one page: the adapter count only reaches 12 after the
        // pull-up.
        for (int i = 1; i <= 12; i++) {
            StoryRoutes.add("01", "西湖", 30.25, 120.14, "故事" + i, "传说", "一");
            titles.add("故事" + i);
        }
        MSEntranceActivity entrance = openEntrance(MSType.STORY);
        MSPlayUtil player = MSPlayUtil.getInstance();
        // The entrance starts playing an item by itself on opening; its title is kept to prove
        // that loading a page does not switch it.
        String playing = player.getCurrentEntity().title;

        // The user scrolls to the end of the first page and pulls the list up.
        RecyclerView list = (RecyclerView) entrance.findViewById(R.id.pager);
        // A scroll far past the end leaves the list at its last row, the state a pull-up expects.
        list.scrollBy(0, 10000);
        idle(0);
        TestSupport.pullUp(entrance, entrance.findViewById(R.id.ptr));
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        assertEquals(playing, player.getCurrentEntity().title);
        List<String> playlist = new ArrayList<>();
        for (PlayEntityList.PlayEntity entity : player.getDatas()) {
            playlist.add(entity.title);
        }
        // The player's playlist must hold all twelve in server order, so the second page is
        // appended after the first.
        assertEquals(titles, playlist);
    }

    @Test
    public void playingAnItemMovesTheMiniPlayerToPlayingAndShowsItsLyricLine() throws Exception {
        StoryRoutes.add("01", "西湖", 30.25, 120.14, "白蛇传", "传说", "许仙游湖");
        StoryRoutes.add("01", "西湖", 30.25, 120.14, "苏堤春晓", "典故", "苏轼筑堤", "六桥烟柳", "春晓入画");
        MSEntranceActivity entrance = openEntrance(MSType.STORY);
        View mini = entrance.findViewById(R.id.mediaPlayView);

        // The user pauses what the screen started, then taps the second story.
        mini.findViewById(R.id.pause).performClick();
        idle(0);
        assertEquals(R.mipmap.ic_media_resume, imageRes(mini.findViewById(R.id.pause)));
        row(entrance, 1).performClick();
        idle(0);

        assertEquals("苏堤春晓", ((TextView) mini.findViewById(R.id.name)).getText().toString());
        assertEquals(R.mipmap.ic_media_pause, imageRes(mini.findViewById(R.id.pause)));
        assertTrue(MSPlayUtil.getInstance().isPlaying());

        // A row tap also opens the full player, and its intent is replayed to build that player.
        Intent next = shadowOf(entrance).getNextStartedActivity();
        assertEquals(MSPlayActivity.class.getName(), next.getComponent().getClassName());
        MSPlayActivity player = start(MSPlayActivity.class, next);
        final LrcView lrc = (LrcView) player.findViewById(R.id.lrc);
        // Half a second later the progress poll finds the new item, the lyric arrives, and at
        // 2.2 s the third line is the one shown in the middle.
        idle(2200);
        // waitFor returns the line itself, retrying while centreLine gives null because the lyric
        // has not been drawn yet.
        assertEquals("春晓入画", waitFor(() -> centreLine(lrc)));
        assertEquals(DURATION, ((SeekBar) mini.findViewById(R.id.seek)).getMax());
    }

    @Test
    public void switchingToMusicListsTheMusicColumn() throws Exception {
        StoryRoutes.add("01", "西湖", 30.25, 120.14, "白蛇传", "传说", "许仙游湖");
        StoryRoutes.add("02", "西湖", 30.25, 120.14, "平湖秋月", "古曲", "一");
        StoryRoutes.add("02", "西湖", 30.25, 120.14, "春江花月夜", "古曲", "二");
        MSEntranceActivity activity = openEntrance(MSType.STORY);

        // A second after the screen opened, two presses of the headset button within half a
        // second switch the type.
        idle(1000);
        headsetHook(activity);
        headsetHook(activity);
        // The condition yields the rows only once exactly two are laid out, and null otherwise, so
        // the wait also survives the moment the old story rows are still shown.
        waitFor(() -> rows(activity).size() == 2 ? rows(activity) : null);

        assertEquals(list("平湖秋月 古曲", "春江花月夜 古曲"), rows(activity));
        assertEquals("音乐", text(activity, R.id.tvTitle));
        assertEquals(MSType.MUSIC, MSPlayUtil.getInstance().getType());
        // Switching the type also makes the first music item the current one.
        assertEquals("平湖秋月", MSPlayUtil.getInstance().getCurrentEntity().title);
    }

    @Test
    public void nextAndPreviousInThePlayerChangeTheItem() throws Exception {
        StoryRoutes.add("01", "西湖", 30.25, 120.14, "白蛇传", "传说", "许仙游湖");
        StoryRoutes.add("01", "西湖", 30.25, 120.14, "苏堤春晓", "典故", "苏轼筑堤");
        MSEntranceActivity entrance = openEntrance(MSType.STORY);
        row(entrance, 0).performClick();
        idle(0);
        MSPlayActivity player = start(MSPlayActivity.class, shadowOf(entrance).getNextStartedActivity());
        View controls = player.findViewById(R.id.mediaPlayerView2);
        TextView title = (TextView) player.findViewById(R.id.tvTitle);
        assertEquals("白蛇传", title.getText().toString());

        controls.findViewById(R.id.next).performClick();
        idle(0);
        assertEquals("苏堤春晓", title.getText().toString());
        assertEquals("苏堤春晓", MSPlayUtil.getInstance().getCurrentEntity().title);

        // At the end of the list "next" keeps the item and says so.
        controls.findViewById(R.id.next).performClick();
        idle(0);
        // The title stays on the last item after the extra "next".
        assertEquals("苏堤春晓", title.getText().toString());

        controls.findViewById(R.id.last).performClick();
        idle(0);
        assertEquals("白蛇传", title.getText().toString());
        assertEquals("白蛇传", MSPlayUtil.getInstance().getCurrentEntity().title);
    }

    @Test
    public void choosingFromThePlaylistPlaysThatItem() throws Exception {
        StoryRoutes.add("01", "西湖", 30.25, 120.14, "白蛇传", "传说", "许仙游湖");
        StoryRoutes.add("01", "西湖", 30.25, 120.14, "苏堤春晓", "典故", "苏轼筑堤");
        MSEntranceActivity entrance = openEntrance(MSType.STORY);
        row(entrance, 0).performClick();
        idle(0);
        MSPlayActivity player = start(MSPlayActivity.class, shadowOf(entrance).getNextStartedActivity());

        // "more" opens the playlist as a dialog, which getLatestDialog then returns.
        player.findViewById(R.id.mediaPlayerView2).findViewById(R.id.more).performClick();
        idle(0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("故事列表", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        ListView list = (ListView) sheet.findViewById(R.id.list);
        // With a null convert view the adapter builds fresh rows, which are single text views.
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        TextView second = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("白蛇传", first.getText().toString());
        assertEquals("苏堤春晓", second.getText().toString());
        int primary = player.getResources().getColor(R.color.colorPrimary);
        // Only the item that is playing is coloured with the primary colour.
        assertEquals(primary, first.getCurrentTextColor());
        assertNotEquals(primary, second.getCurrentTextColor());

        // Clicks position 1 with id 1, the second item.
        list.performItemClick(second, 1, 1);
        idle(0);
        assertFalse(sheet.isShowing());
        assertEquals("苏堤春晓", ((TextView) player.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(MSPlayUtil.getInstance().isPlaying());
    }

    @Test
    public void anEmptyColumnShowsTheNoDataView() throws Exception {
        // No StoryRoutes are added, so the music column comes back empty.
        final MSEntranceActivity activity = open(MSType.MUSIC);
        final View noData = activity.findViewById(R.id.onNoData);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.findViewById(R.id.pager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.onError).getVisibility());
        assertFalse(MSPlayUtil.getInstance().isPlaying());
    }

    /** Tapping the no-data view of a column that was empty lists the stories added since. */
    @Test
    public void tappingTheNoDataViewLoadsTheColumnAgain() throws Exception {
        final MSEntranceActivity activity = open(MSType.STORY);
        final View noData = activity.findViewById(R.id.onNoData);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);

        // Added after the empty page was shown, so only the click on the no-data view can bring
        // them in.
        StoryRoutes.add("01", "西湖", 30.25, 120.14, "白蛇传", "传说", "许仙游湖");
        StoryRoutes.add("01", "西湖", 30.25, 120.14, "苏堤春晓", "典故", "苏轼筑堤");
        noData.performClick();
        // Returning null rather than false while empty keeps waitFor polling; true ends it.
        waitFor(() -> rows(activity).isEmpty() ? null : true);

        assertEquals(list("白蛇传 传说", "苏堤春晓 典故"), rows(activity));
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals("西湖", text(activity, R.id.districtNameSimple));
    }

    private MSEntranceActivity openEntrance(MSType type) throws Exception {
        final MSEntranceActivity activity = open(type);
        waitFor(() -> rows(activity).isEmpty() ? null : true);
        return activity;
    }

    /** Opens the column's entrance from the home screen, before its first page has come. */
    private MSEntranceActivity open(MSType type) {
        // A null intent builds a plain Activity to act as the launcher that
        // MSEntranceActivity.start needs.
        Activity home = start(Activity.class, null);
        MSEntranceActivity.start(home, type);
        return start(MSEntranceActivity.class, shadowOf(home).getNextStartedActivity());
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        // Runs the work the activity posted while starting.
        idle(0);
        return controller.get();
    }

    private static List<String> rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.pager);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, not the adapter's whole list, so rows beyond the screen
        // are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.type)).getText());
        }
        return rows;
    }

    private static View row(Activity activity, int index) {
        // The index counts laid-out children, not adapter positions.
        return ((RecyclerView) activity.findViewById(R.id.pager)).getChildAt(index);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int imageRes(View view) {
        // The resource id the drawable was loaded from, compared with mipmap ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void headsetHook(Activity activity) {
        // A down and an up event together make one press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
    }

    /** The lyric line the view draws in its middle, or null while it draws none there. */
    private static String centreLine(LrcView lrc) {
        // At least 1×1 pixels, because a bitmap cannot have a zero size and the view may not be
        // laid out yet.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, lrc.getWidth()), Math.max(1, lrc.getHeight()),
                Bitmap.Config.ARGB_8888));
        lrc.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent event = drawn.getDrawnTextEvent(i);
            // The text's y must equal half the height exactly: with a height of 800, only text
            // drawn at y 400.0 counts.
            if (event.y == lrc.getHeight() / 2f) {
                return event.text;
            }
        }
        return null;
    }

    private static List<String> list(String... items) {
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    /** Runs the main looper's due tasks, after moving the clock on by {@code millis}. */
    private static void idle(long millis) {
        // idleFor moves the clock on and runs the tasks due within that time; the idle() after it
        // runs what is ready now.
        if (millis > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition gives a non-null, non-false value (5 s at most). */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        // A wall-clock limit, not the looper's clock, since network answers come on other threads
        // in real time.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle(0);
            T value = condition.call();
            // Any value other than null or Boolean.FALSE ends the wait: true, a line of text or a
            // list of rows all count.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The pause gives the backend's threads time to answer between checks.
            Thread.sleep(10);
        }
    }
}
