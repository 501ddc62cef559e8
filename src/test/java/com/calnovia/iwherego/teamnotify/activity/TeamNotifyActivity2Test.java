/*
 * Robolectric tests of the notice hub and the editors it opens, each run against the backend with
 * the guide signed in and a newly created team set in the application. Robolectric records
 * activities started for a result instead of running them, so the tests take the recorded intent
 * with nextForResult, build the editor from it by hand and feed its result back with returnResult.
 * The click helper idles the main looper after every click so that posted work such as showing a
 * dialog or starting a screen has run before the test looks. Server state is checked by building a
 * new hub, which waits until both of its requests have answered. TeamNotifyActivityTest reuses
 * these static helpers.
 */
package com.calnovia.iwherego.teamnotify.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.FixedWheelView;
import com.calnovia.iwherego.myinfo.views.SettingView;
import com.calnovia.iwherego.net.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static com.calnovia.iwherego.TestSupport.answer;
import static com.calnovia.iwherego.TestSupport.createTeam;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice hub: the guide's card and the departure information, each edited in its own screen. */
@RunWith(RobolectricTestRunner.class)
public class TeamNotifyActivity2Test {

    /**
     * A registered user's phone number: it signs the guide in, and the card editor accepts it as
     * the guide's phone, unlike the unregistered number in the refusal test.
     */
    static final String GUIDE = "13800000021";

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.signIn(GUIDE);
        // Sign-in comes first, then the new team's number is stored so every screen built in the
        // test uses that team.
        IApplication.getInstance().setTeamNum(createTeam("Tibet tour"));
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        // Without this idle, a dialog or started activity posted by the click would not yet be
        // visible to the caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The newest shown dialog holding a view of the id. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest and skips dismissed dialogs, so when a picker dialog is
        // opened twice the one still showing is returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        // Throwing AssertionError fails the test with the missing id rather than returning null to
        // the caller.
        throw new AssertionError("no dialog shows " + id);
    }

    static Intent nextForResult(Activity activity, Class<?> screen) {
        // Consumes the next intent started for a result, so calling this twice expects two
        // separate starts.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing was started", next);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        // The returned intent both builds the started screen and later identifies the request when
        // its result is handed back.
        return next.intent;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity from, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        ShadowActivity done = shadowOf(finished);
        // Delivers the finished screen's result code and data to from as the answer to the request
        // made with started.
        shadowOf(from).receiveResult(started, done.getResultCode(), done.getResultIntent());
    }

    /** The hub after both of its requests have answered. */
    private static TeamNotifyActivity2 hub() {
        TeamNotifyActivity2 hub = Robolectric.buildActivity(TeamNotifyActivity2.class).setup().get();
        // Each section shows layout 1 while nothing is saved and layout 2 once something is, as
        // the tests below assert; the wait ends when one of each pair is hidden, meaning both
        // requests have answered.
        waitFor(() -> (hub.findViewById(R.id.ll_guider_info1).getVisibility() == View.GONE
                || hub.findViewById(R.id.ll_guider_info2).getVisibility() == View.GONE)
                && (hub.findViewById(R.id.ll_chutuan_info1).getVisibility() == View.GONE
                || hub.findViewById(R.id.ll_chutuan_info2).getVisibility() == View.GONE));
        return hub;
    }

    /**
     * A guide card saved earlier, with a photo already uploaded, so the editor is given no local photo to upload.
     */
    private static void savedGuideCard() {
        // The photo list is already a remote address in a JSON array, so the card has a photo
        // without any upload.
        answer(cb -> Net.getInstance().seveGuideInfoForTravelNotification(IApplication.getInstance().getUserId_2(),
                "王导", GUIDE, "wang_guide", "[\"http://img.example/zntn/guide.jpg\"]", cb));
    }

    /** The guide card editor as the hub opens it, with the name and phone typed in. */
    private static GuiderBasicInfoActivity guideEditor(TeamNotifyActivity2 hub, String phone) {
        // Opening the editor from the hub gives it the same intent the hub would pass, and the
        // prefilled name shows the saved card reached it.
        click(hub, R.id.ll_goto_guiderinfo);
        GuiderBasicInfoActivity editor = Robolectric.buildActivity(GuiderBasicInfoActivity.class,
                nextForResult(hub, GuiderBasicInfoActivity.class)).setup().get();
        assertEquals("王导", text(editor, R.id.et_name));
        type(editor, R.id.et_name, "李导");
        type(editor, R.id.et_phone, phone);
        return editor;
    }

    @Test
    public void theSavedGuideCardShowsOnTheHub() {
        // Before any card is saved the hub shows the empty guide layout.
        assertEquals(View.VISIBLE, hub().findViewById(R.id.ll_guider_info1).getVisibility());
        savedGuideCard();
        TeamNotifyActivity2 hub = hub();
        assertEquals("王导", text(hub, R.id.tv_guider_name));
        GuiderBasicInfoActivity editor = guideEditor(hub, GUIDE);
        // The title's right-hand view saves the card; once the editor finishes, its result must
        // update the hub's name without reloading.
        click(editor, R.id.tv_TitleRight);
        waitFor(editor::isFinishing);
        returnResult(hub, editor.getIntent(), editor);
        assertEquals("李导", text(hub, R.id.tv_guider_name));

        // A new hub reloads from the server, proving the new name was stored while the phone and
        // the saved weixin value were kept.
        TeamNotifyActivity2 again = hub();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_guider_info2).getVisibility());
        assertEquals("李导", text(again, R.id.tv_guider_name));
        assertEquals(GUIDE, text(again, R.id.tv_phone_num));
        assertEquals("wang_guide", text(again, R.id.tv_weixin_num));
    }

    @Test
    public void aGuidePhoneOfNoRegisteredUserIsRefused() {
        savedGuideCard();
        GuiderBasicInfoActivity editor = guideEditor(hub(), "13900000099");
        click(editor, R.id.tv_TitleRight);
        // Saving with a phone that belongs to no registered user must end in this toast.
        waitFor(() -> "手机号错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
        // The editor stays open and a freshly loaded hub still shows the old name, so nothing was
        // stored.
        assertEquals("王导", text(hub(), R.id.tv_guider_name));
    }

    @Test
    public void departureInfoWithAWarningIsSavedAndReadBack() throws Exception {
        TeamNotifyActivity2 hub = hub();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_chutuan_info1).getVisibility());
        click(hub, R.id.ll_goto_chutuaninfo);
        Intent started = nextForResult(hub, OutGroupInfoActivity.class);
        OutGroupInfoActivity editor = Robolectric.buildActivity(OutGroupInfoActivity.class, started).setup().get();

        type(editor, R.id.et_destination, "拉萨");
        click(editor, R.id.sv_out_date);
        // Each picker is confirmed with the values it shows by default; dialogWith returns the
        // newest showing pick_time dialog, so the second confirm hits the second picker.
        click(dialogWith(R.id.pick_time).findViewById(R.id.tv_sure));
        click(editor, R.id.sv_jihe_time);
        click(dialogWith(R.id.pick_time).findViewById(R.id.tv_sure));
        click(editor, R.id.sv_jihe_address);
        Dialog address = dialogWith(R.id.et_liuyan);
        ((EditText) address.findViewById(R.id.et_liuyan)).setText("东门");
        click(address.findViewById(R.id.tv_sure));
        click(editor, R.id.sv_warning);
        Intent warningStarted = nextForResult(editor, WarningActivity.class);
        WarningActivity warning = Robolectric.buildActivity(WarningActivity.class, warningStarted).setup().get();
        type(warning, R.id.et_content, "带好身份证");
        // The counter shows the characters left: the five-character warning leaves 1995, implying
        // a limit of 2000.
        assertEquals("(还可以输入1995字)", text(warning, R.id.tv_limit_num));
        click(warning, R.id.tv_TitleRight);
        // The warning's result goes back to the departure editor, whose own result later goes back
        // to the hub.
        returnResult(editor, warningStarted, warning);
        click(editor, R.id.tv_TitleRight);
        waitFor(editor::isFinishing);
        returnResult(hub, started, editor);

        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_chutuan_info2).getVisibility());
        assertEquals("拉萨", text(hub, R.id.tv_destination));
        String time = text(hub, R.id.tv_jihe_time);
        // The hub shows the assembly time as yyyy-MM-dd HH:mm, a newline, then the address typed
        // into the dialog.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}\n东门"));

        TeamNotifyActivity2 again = hub();
        assertEquals("拉萨", text(again, R.id.tv_destination));
        click(again, R.id.ll_goto_chutuaninfo);
        OutGroupInfoActivity reopened = Robolectric.buildActivity(OutGroupInfoActivity.class,
                nextForResult(again, OutGroupInfoActivity.class)).setup().get();
        assertEquals("拉萨", text(reopened, R.id.et_destination));
        click(reopened, R.id.sv_warning);
        // The reopened editor passes the stored warning to the warning screen in the
        // "warningcontent" extra.
        assertEquals("带好身份证", nextForResult(reopened, WarningActivity.class).getStringExtra("warningcontent"));
    }

    /**
     * A month picked in next year that has passed this year, then this year picked again, sets the
     * assembly time to this year's first listed month, the current one.
     */
    @Test
    public void aPassedMonthFallsBackToTheCurrentMonthWhenThisYearIsPickedAgain() {
        TeamNotifyActivity2 hub = hub();
        click(hub, R.id.ll_goto_chutuaninfo);
        OutGroupInfoActivity editor = Robolectric.buildActivity(OutGroupInfoActivity.class,
                nextForResult(hub, OutGroupInfoActivity.class)).setup().get();
        click(editor, R.id.sv_jihe_time);
        Dialog dialog = dialogWith(R.id.pick_time);
        FixedWheelView year = dialog.findViewById(R.id.wv_year);
        FixedWheelView month = dialog.findViewById(R.id.wv_month);

        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        // A passed month whose place in next year's list is also in this year's shorter list (which
        // starts at this month), so keeping its place would show a later month. In December,
        // January and February no month is both; January is taken then.
        int passed = Math.max(1, Math.min(thisMonth - 1, 13 - thisMonth));
        year.setSelectedItem(String.valueOf(thisYear + 1), true);
        month.setSelectedItem(String.format("%02d月", passed), true);
        // Order matters: next year first so the passed month can be chosen, then back to this year
        // with that month still selected.
        year.setSelectedItem(String.valueOf(thisYear), true);
        click(dialog.findViewById(R.id.tv_sure));

        String time = ((SettingView) editor.findViewById(R.id.sv_jihe_time)).getRightText();
        // The result must be this year and the current month, zero-padded, such as "%d-%02d-".
        assertTrue(time, time.startsWith(String.format("%d-%02d-", thisYear, thisMonth)));
    }

    /** Sharing before the guide card and the destination are filled asks for them instead. */
    @Test
    public void sharingWithoutTheGuideCardAsksForIt() {
        TeamNotifyActivity2 hub = hub();
        click(hub, R.id.tv_share);
        // Sharing with nothing filled shows a dialog holding iv_cancel instead of sharing, and
        // that view must dismiss it.
        Dialog ask = dialogWith(R.id.iv_cancel);
        click(ask.findViewById(R.id.iv_cancel));
        assertFalse(ask.isShowing());
    }
}
