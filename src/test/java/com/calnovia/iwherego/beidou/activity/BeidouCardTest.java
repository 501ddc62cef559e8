/*
 * Runs the guide card screens under Robolectric. Before each test the backend is reset and a user
 * signs in. The tests build the editor, show, pay and list screens and hand them the results their
 * started activities would return. They then check the screens and what the backend answers for
 * the card through Net.getShareBeidouInfor. The helpers share the main looper: waitFor, click and
 * card idle it so posted callbacks and network answers are delivered. Saving relies on the reset
 * backend giving the first card the id S1.
 */
package com.calnovia.iwherego.beidou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.beidou.photo.PhotoEditActivity;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.home.bean.BDSGuideInfo;
import com.calnovia.iwherego.home.fragment.ZhiluBuFragment;
import com.calnovia.iwherego.home.ui.ZhiLuBuLongPressPopupWindow;
import com.calnovia.iwherego.myinfo.activity.LocationChooseActivity;
import com.calnovia.iwherego.net.Net;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guide card jobs: create, list and open, edit, delete, pay to publish, and the title check.
 */
@RunWith(RobolectricTestRunner.class)
public class BeidouCardTest {

    private static final String PHONE = "13800138000";

    @Before
    public void setUp() throws Exception {
        // ButterKnife re-arms its debounced clicks from a runnable the clicked view posts; one that
        // a previous test left unrun would swallow this test's first click.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The flag is static, so the reflective write has a null target; setAccessible lets it be
        // set whatever its access modifier.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The backend is reset before signing in, because signIn reads the SMS code back from the
        // backend's store.
        TestSupport.startBackend();
        TestSupport.signIn(PHONE);
    }

    @After
    public void tearDown() {
        // Clears the user id that signIn set on the application object.
        IApplication.getInstance().setUserId("");
    }

    /**
     * Unlike TestSupport.waitFor, this checks the condition before idling, gives up after 15 s,
     * and idles without moving the clock forward. A checked exception from the condition (such as
     * a JSONException inside card's result) becomes an AssertionError, while runtime exceptions
     * and errors pass through unchanged.
     */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
                shadowOf(Looper.getMainLooper()).idle();
                // The sleep gives the network threads time to post their answers before the next
                // check.
                Thread.sleep(10);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One more idle once the condition holds, so that work posted together with the answer
        // also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The backend's answer for the card, through the app's own call. */
    static JSONObject card(String shareId) {
        // A null result is stored as "" so the wait ends. Parsing "" then fails and is reported
        // with the answer text. Because card runs its own waitFor, using it inside another
        // waitFor's condition sends a fresh request on each check.
        final AtomicReference<String> answer = new AtomicReference<>();
        Net.getInstance().getShareBeidouInfor(shareId, result -> answer.set(result == null ? "" : result));
        waitFor(() -> answer.get() != null);
        try {
            return new JSONObject(answer.get());
        } catch (Exception e) {
            throw new AssertionError(answer.get());
        }
    }

    /** The home tab's ZhiluBu child tab, opened as the user does: HomeActivity, then its tab view. */
    private static ZhiluBuFragment zhiluBu() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The TabLayout's first child is the strip that holds the tab views, and index 3 is the
        // fourth tab. Clicking the view takes the same path as a tap.
        ViewGroup tabs = (ViewGroup) ((TabLayout) home.homeFragment.getView().findViewById(R.id.tab)).getChildAt(0);
        click(tabs.getChildAt(3));
        // Other tabs' fragments may still be attached, so only the visible ZhiluBuFragment counts.
        for (Fragment child : home.homeFragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ZhiluBuFragment && child.isVisible()) return (ZhiluBuFragment) child;
        }
        throw new AssertionError("ZhiluBu tab not shown");
    }

    private static File photo() throws Exception {
        // An 8x8 JPEG in a temp file, so the picked path points to a real image file.
        File file = File.createTempFile("card", ".jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static Intent nextForResult(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        // The same intent is returned because Shadow receiveResult finds the request by that
        // intent.
        return next.intent;
    }

    /** Clicks a view and lets the main looper run, which also re-arms ButterKnife's debounced listeners. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest shown dialog holding a view of the id. */
    static Dialog dialogWith(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // getShownDialogs keeps every dialog shown during the test, so the search runs newest
        // first and skips dismissed ones.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** Clicks the title dialog's confirm button after typing the title. */
    private static void confirmTitle(String title) {
        Dialog dialog = dialogWith(R.id.et_share_title);
        EditText et = (EditText) dialog.findViewById(R.id.et_share_title);
        // A null title leaves the dialog's own text, which the edit test uses to keep the
        // prefilled title.
        if (title != null) et.setText(title);
        click(dialog.findViewById(R.id.tv_sure));
    }

    /**
     * A new card in the editor with a place from the place chooser and a unit name and a message
     * typed in.
     */
    private BeidouInfoActivity3 newCard(String unit, String words) {
        BeidouInfoActivity3 editor = Robolectric.buildActivity(BeidouInfoActivity3.class,
                new Intent(IApplication.getInstance(), BeidouInfoActivity3.class)).setup().get();
        click(editor.findViewById(R.id.rl_left_map));
        Intent chooser = nextForResult(editor, LocationChooseActivity.class);
        // The chooser is started with the "beidouinfo3" extra, which this check requires.
        assertEquals("beidouinfo3", chooser.getStringExtra("beidouinfo3"));
        // Later assertions find name as nearByPOIName, address as dizhi and lat in the saved
        // card's data.
        Intent place = new Intent().putExtra("lat", 39.9087).putExtra("lng", 116.3975)
                .putExtra("address", "北京市东城区东长安街").putExtra("name", "天安门")
                .putExtra("beidouCode", "N0399087E01163975");
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, place);
        ((EditText) editor.findViewById(R.id.et_zhiluren)).setText(unit);
        ((EditText) editor.findViewById(R.id.et_liuyan)).setText(words);
        return editor;
    }

    /** Saves the card under a title and answers its id, the first the server gives. */
    private String save(BeidouInfoActivity3 editor) {
        click(editor.findViewById(R.id.tv_save));
        confirmTitle("到这里找我");
        // Each check sends a new request until the backend holds S1; a second new card in the same
        // test would not be found this way.
        waitFor(() -> card("S1").optInt("server_status") == 200);
        return "S1";
    }

    private String createCard(String unit, String words) {
        return save(newCard(unit, words));
    }

    /**
     * Opens the editor's more-info screen, answers what its 'other' box shows, types the text in
     * when one is given, saves and hands the result back to the editor.
     */
    private static String moreInfoOther(BeidouInfoActivity3 editor, String other) {
        click(editor.findViewById(R.id.rl_more_info));
        Intent open = nextForResult(editor, BeidouEditMoreInfoActivity.class);
        BeidouEditMoreInfoActivity more = Robolectric.buildActivity(BeidouEditMoreInfoActivity.class, open).setup().get();
        EditText box = (EditText) more.findViewById(R.id.et_other);
        // The text is taken before typing, so callers can see what an earlier save stored.
        String shown = box.getText().toString();
        if (other != null) box.setText(other);
        click(more.findViewById(R.id.tv_TitleRight));
        assertTrue(more.isFinishing());
        // Hands the finished screen's result code and intent back to the editor as if that screen
        // had returned.
        shadowOf(editor).receiveResult(open, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        return shown;
    }

    @Test
    public void aCardMadeInTheEditorIsListedAndOpens() throws Exception {
        BeidouInfoActivity3 editor = newCard("老王茶馆", "进门右转");

        // A photo from the picker goes through the photo editor; the preview shows it with the
        // place and the message.
        click(editor.findViewById(R.id.rl_left_photos));
        // The photo row opens a choice dialog, and its sure_camera button leads on to the picker.
        click(dialogWith(R.id.sure_camera).findViewById(R.id.sure_camera));
        Intent picker = nextForResult(editor, PhotoSelectorActivity.class);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo().getAbsolutePath());
        Bundle extras = new Bundle();
        extras.putSerializable("photos", picked);
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtras(extras));
        // The editor sends the picked paths on to the photo editor, and the list returned under
        // KEY_RESULT is what it keeps.
        Intent photoEditor = nextForResult(editor, PhotoEditActivity.class);
        assertEquals(picked, photoEditor.getStringArrayListExtra(PhotoEditActivity.KEY_ORIGIN_PHOTOS));
        shadowOf(editor).receiveResult(photoEditor, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoEditActivity.KEY_RESULT, picked));
        assertEquals(View.GONE, editor.findViewById(R.id.tv_add_photos).getVisibility());
        click(editor.findViewById(R.id.tv_yulan));
        // The preview is started with startActivity, not for a result.
        Intent preview = shadowOf(editor).getNextStartedActivity();
        BeidouInfoShowActivity3 shown = Robolectric.buildActivity(BeidouInfoShowActivity3.class, preview).setup().get();
        assertEquals(View.GONE, shown.findViewById(R.id.tv_add_photos).getVisibility());
        assertEquals("进门右转", ((EditText) shown.findViewById(R.id.et_liuyan)).getText().toString());
        assertEquals("北京市东城区东长安街", ((EditText) shown.findViewById(R.id.et_address)).getText().toString());

        // Saving uploads the local photo through the Qiniu SDK to the stand-in's upload host.
        String shareId = save(editor);

        JSONObject data = card(shareId).getJSONObject("data");
        assertEquals("天安门", data.getString("nearByPOIName"));
        assertEquals("北京市东城区东长安街", data.getString("dizhi"));
        assertEquals(39.9087, data.getDouble("lat"), 1e-6);
        assertEquals("进门右转", data.getString("words"));
        // "00" is the flag a card has before payment; the publishing test expects it to stay "00"
        // after a cancelled payment.
        assertEquals("00", data.getString("payFlg"));
        // The local file path has been replaced by the URL of the uploaded picture.
        assertTrue(data.getString("pics"), data.getString("pics").startsWith("http://uploads.example/zntn/"));

        ZhiluBuFragment list = zhiluBu();
        final RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.rv_guideBook);
        // The adapter counts two items for the one saved card; the delete test shows that one item
        // stays when no card is left.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Measuring and laying out makes the RecyclerView create its row views, so that child 0
        // exists.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        View row = rv.getChildAt(0);
        assertTrue(texts(row).contains("老王茶馆"));

        click(row);
        Intent open = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(BeidouInfoShowActivity3.class.getName(), open.getComponent().getClassName());
        final BeidouInfoShowActivity3 show = Robolectric.buildActivity(BeidouInfoShowActivity3.class, open).setup().get();
        // The show screen loads the card over the network, so its fields fill in later.
        waitFor(() -> "进门右转".equals(((EditText) show.findViewById(R.id.et_liuyan)).getText().toString()));
        assertEquals("老王茶馆", ((EditText) show.findViewById(R.id.et_danwei)).getText().toString());
        assertEquals("北京市东城区东长安街", ((EditText) show.findViewById(R.id.et_address)).getText().toString());
        assertEquals(View.GONE, show.findViewById(R.id.tv_add_photos).getVisibility());
    }

    @Test
    public void aSavedCardIsEditedFromItsPage() throws Exception {
        BeidouInfoActivity3 created = newCard("老王茶馆", "进门右转");
        // The 'other' text is set before the first save, so the edit below can check that it comes
        // back.
        moreInfoOther(created, "营业到晚十点");
        String shareId = save(created);
        final BeidouInfoShowActivity3 show = Robolectric.buildActivity(BeidouInfoShowActivity3.class,
                new Intent(IApplication.getInstance(), BeidouInfoShowActivity3.class).putExtra("shareId", shareId))
                .setup().get();
        waitFor(() -> "进门右转".equals(((EditText) show.findViewById(R.id.et_liuyan)).getText().toString()));

        click(show.findViewById(R.id.tv_TitleRight));
        Intent edit = nextForResult(show, BeidouInfoActivity3.class);
        BeidouInfoActivity3 editor = Robolectric.buildActivity(BeidouInfoActivity3.class, edit).setup().get();
        EditText words = (EditText) editor.findViewById(R.id.et_liuyan);
        assertEquals("进门右转", words.getText().toString());
        // Passing null keeps the box as it is and returns what the first save stored.
        assertEquals("营业到晚十点", moreInfoOther(editor, null));
        words.setText("上二楼左手边");
        click(editor.findViewById(R.id.tv_save));
        // The title dialog comes prefilled with the title of the first save.
        assertEquals("到这里找我", ((EditText) dialogWith(R.id.et_share_title).findViewById(R.id.et_share_title))
                .getText().toString());
        confirmTitle(null);
        waitFor(() -> "上二楼左手边".equals(card(shareId).getJSONObject("data").getString("words")));
        JSONObject data = card(shareId).getJSONObject("data");
        assertEquals("老王茶馆", data.getString("shortName"));
        assertEquals("北京市东城区东长安街", data.getString("dizhi"));
        assertEquals("营业到晚十点", data.getString("other"));
        // Editing updated S1 in place; no second card was made.
        assertEquals(400, card("S2").getInt("server_status"));
    }

    @Test
    public void aCardIsDeletedFromTheList() throws Exception {
        String shareId = createCard("老王茶馆", "进门右转");
        ZhiluBuFragment list = zhiluBu();
        final RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.rv_guideBook);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        // Only the shareId is set, and onFunctionRequest is called directly instead of through the
        // long-press popup.
        BDSGuideInfo item = new BDSGuideInfo();
        item.setShareId(shareId);
        list.onFunctionRequest(ZhiLuBuLongPressPopupWindow.Function.Delete, item);
        click(dialogWith(R.id.btn_yes).findViewById(R.id.btn_yes));
        // The backend answers 400 for a card that no longer exists.
        waitFor(() -> card(shareId).getInt("server_status") == 400);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.noDataLayer).getVisibility());
    }

    @Test
    public void publishingACardStopsAtTheUnpaidAnswer() throws Exception {
        String shareId = createCard("老王茶馆", "进门右转");
        final BeidouPayActivity pay = Robolectric.buildActivity(BeidouPayActivity.class,
                new Intent(IApplication.getInstance(), BeidouPayActivity.class)
                        .putExtra(BeidouPayActivity.KEY_SHARE_ID, shareId)).setup().get();
        // The price comes from the backend, so the wait lasts until the label shows it.
        waitFor(() -> ((TextView) pay.findViewById(R.id.tv_sur_price)).getText().toString().contains("1.00"));

        ((android.widget.RadioButton) pay.findViewById(R.id.rb_alipay)).setChecked(true);
        click(pay.findViewById(R.id.commit));
        click(dialogWith(R.id.cml_3).findViewById(R.id.cml_3));
        click(dialogWith(R.id.commit).findViewById(R.id.commit));
        // Waits for the failure toast that the pay screen shows when the payment is cancelled.
        waitFor(() -> "支付失败:支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // The card stays unpaid.
        assertEquals("00", card(shareId).getJSONObject("data").getString("payFlg"));
    }

    @Test
    public void aCardWithoutTitleIsNotSaved() throws Exception {
        BeidouInfoActivity3 editor = Robolectric.buildActivity(BeidouInfoActivity3.class,
                new Intent(IApplication.getInstance(), BeidouInfoActivity3.class)).setup().get();
        ((EditText) editor.findViewById(R.id.et_liuyan)).setText("进门右转");
        click(editor.findViewById(R.id.tv_save));
        // An empty title is refused by a toast, and the dialog stays open.
        confirmTitle("");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogWith(R.id.et_share_title).isShowing());
        // The sleep and idle give any request that was started time to arrive before the check
        // that S1 does not exist.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, card("S1").getInt("server_status"));
    }

    /**
     * Returns a TextView's own text, or the texts of all descendants joined by newlines, so a test
     * can search a row with contains.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) sb.append(texts(group.getChildAt(i))).append('\n');
        }
        return sb.toString();
    }
}
