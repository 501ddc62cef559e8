package com.calnovia.iwherego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.ActivityManager;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.net.Config;
import com.calnovia.net.NetSender;
import com.calnovia.ryim.utils.ImUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.StubServer;

/** Shared helpers for the Robolectric tests: the backend stand-in, signing in, waiting for answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the backend stand-in (if not running), clears it and the IM stand-in, and forgets the
     * activities that earlier tests left in the app's ActivityManager (it outlives a test). Gives the
     * app's NetSender a new request queue: Volley holds back a request to a URL until the answer of
     * the one before is delivered on the main looper, which Robolectric empties after each test.
     * Then runs what the app's start posted, such as the first location fix, which the home tab reads.
     */
    public static void startBackend() {
        // A new queue comes first, so requests held back by an earlier test cannot block this one.
        NetSender.init(IApplication.getInstance(), new Config());
        backend.BackendServer.start();
        // Cleared on every call so each test starts from an empty backend even though the server
        // keeps running.
        backend.BackendServer.reset();
        StubServer.reset();
        for (Activity activity : ActivityManager.getInstance().getActivityList()) {
            ActivityManager.getInstance().removeActivity(activity);
        }
        // One idle runs what the app's start posted.
        idle();
    }

    /**
     * Runs what is due on the main looper, advancing its clock by 50 ms. Animation frames follow that
     * clock meanwhile: Robolectric's unpaused Choreographer pushes the clock on 15 ms at each frame
     * request, so an endless animation (the team map's marker flashing) would keep one idle running
     * while its clock raced ahead.
     */
    public static void idle() {
        // Paused so frame requests made during the idle do not push the clock on by themselves.
        ShadowChoreographer.setPaused(true);
        try {
            // Each call moves the main looper's clock by exactly 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } finally {
            ShadowChoreographer.setPaused(false);
            // A frame asked for in the last 15 ms of the idle would wait for a later clock move.
            if (ShadowChoreographer.getNextVsyncTimeNanos() != 0) ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay());
        }
    }

    /** Idles the main looper until the condition holds (Volley answers arrive from another thread); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, since idle() pushes the looper clock forward on every
        // pass.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            // Checked after the idle, so answers the network thread posted to the main looper have
            // been delivered.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                // The real-time pause lets Volley's threads make progress between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The answer text of a request made through the app's Net; "" when it failed. */
    public static String answer(Consumer<Net.CallBackString> request) {
        AtomicReference<String> result = new AtomicReference<>();
        // A failed request stores "" instead of null, so the wait ends at once rather than timing
        // out.
        request.accept(s -> result.set(s == null ? "" : s));
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** The row view at the position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        // A fixed 1080 x 1920 layout. Only rows that fit in it get a holder; a position past them
        // gives null from findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's pull from the bottom of the view to its top, through the activity's window. */
    public static void pullUp(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // Eleven events 20 ms apart, from DOWN through nine MOVEs to UP. For a view at y = 100
        // with a height of 400, the points run 499, 459, … up to 99.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, action, x, at[1] + view.getHeight() * (10 - i) / 10f - 1, 0));
        }
        idle();
    }

    /** The signed-in user creates a team the way CreateTeamActivity does, and gets its number. */
    public static String createTeam(String name) throws Exception {
        String userId = IApplication.getInstance().getUserId_2();
        // The server hands out the team number first, and the team is then created under it.
        String num = new JSONObject(answer(cb -> Net.getInstance().getTeamNum(userId, cb))).getString("teamNum");
        JSONObject created = new JSONObject(answer(cb -> Net.getInstance().createTeam(userId, num, name, "", cb)));
        // Any status other than 200 fails the test here.
        assertEquals(200, created.getInt("server_status"));
        return num;
    }

    /**
     * The signed-in user creates a team (its number becoming the app's team, as CreateTeamActivity
     * does), opens the home screen and its team tab, and waits until the tab's information list
     * (R.id.infoList of R.id.iwhereInformationView) has the rows.
     */
    public static HomeActivity leaderTeamTab(int rows) throws Exception {
        // The team number is set before HomeActivity is built.
        IApplication.getInstance().setTeamNum(createTeam("Summer tour"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab)).getTabAt(1).select();
        RecyclerView list = home.findViewById(R.id.iwhereInformationView).findViewById(R.id.infoList);
        // Waits for the exact count. More or fewer rows time out after 10 s.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return home;
    }

    /**
     * Signs the phone's user in as LoginActivity2 does: SMS code, phone authorization, user info,
     * IApplication's user fields and the IM connection. Returns the user id.
     */
    public static String signIn(final String phone) {
        final AuthroizeTool tool = AuthroizeTool.getInstance();
        // Reset to null between steps, so each waitFor waits for that step's own answer.
        final AtomicReference<String> step = new AtomicReference<>();
        tool.sendSMS("86", phone, new AuthroizeTool.SendMSGCallBack() {
            @Override
            public void onSendMsgSuccess() {
                step.set("sent");
            }

            @Override
            public void onSendMsgError(String error) {
                step.set("error " + error);
            }
        });
        waitFor(() -> step.get() != null);
        assertEquals("sent", step.get());
        step.set(null);
        tool.authroizePhone(phone, backend.Store.lastCode(phone), "86", (status, msg, token, uid) -> step.set(status));
        waitFor(() -> step.get() != null);
        // The status arrives as a string, so it is compared with "200".
        assertEquals("200", step.get());
        step.set(null);
        tool.getUserInfo(step::set);
        waitFor(() -> step.get() != null);
        JSONObject user = JsonTools.getJSONObject(step.get());
        String userId = JsonTools.getString(user, "user_id");
        assertTrue("no user_id in " + step.get(), !TextUtils.isEmpty(userId));
        String name = JsonTools.getString(user, "nick_name");
        IApplication app = IApplication.getInstance();
        app.setUserId(userId);
        app.setUserPhone(JsonTools.getString(user, "phone"));
        app.setUserRealName(JsonTools.getString(user, "real_name"));
        // An empty nickname falls back to the phone number.
        app.setUserNickName(TextUtils.isEmpty(name) ? phone : name);

        step.set(null);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Each of the four outcomes ends the wait; only "connected" passes.
        ImUtils.getImToken(app, params, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String token) {
                ImUtils.connect(token, app, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        step.set("token incorrect");
                    }

                    @Override
                    public void onSuccess(String id) {
                        step.set("connected");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        step.set("error " + errorCode);
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                step.set("no token: " + errorInfo);
            }
        });
        waitFor(() -> step.get() != null);
        assertEquals("connected", step.get());
        return userId;
    }

    /** The activity that from started last, created and shown. */
    public static <T extends Activity> T started(Activity from, Class<T> cls) {
        // Robolectric removes the intent from its queue, so a second call sees the activity
        // started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        // Resolved through the package manager, so intents that name no class directly are checked
        // too.
        assertEquals(cls.getName(), next.resolveActivity(from.getPackageManager()).getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }
}
