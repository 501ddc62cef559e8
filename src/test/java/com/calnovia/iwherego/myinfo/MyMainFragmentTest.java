/*
 * Robolectric tests that drive the signed-in user's screens by clicks and then check both what the
 * views show and what the server reports back. Tests sign in first (or log out, for the login
 * prompts) and build each next activity from the intent the previous screen recorded, so extras
 * pass along as in the app. Anything answered over the network is polled with waitFor rather than
 * read at once. storedUserInfo fetches the server's copy of the user so a test can prove a change
 * was saved and not merely displayed.
 */
package com.calnovia.iwherego.myinfo;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.login.LoginActivity2;
import com.calnovia.iwherego.myinfo.activity.PersonnalCardActivity;
import com.calnovia.iwherego.myinfo.activity.UserEditNameActivity;
import com.calnovia.iwherego.myinfo.activity.UserInfoActivity;
import com.calnovia.iwherego.myinfo.views.BirthPicker;
import com.calnovia.iwherego.net.Net;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.calnovia.iwherego.TestSupport.answer;
import static com.calnovia.iwherego.TestSupport.signIn;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMainFragmentTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one begins from TestSupport's backend setup and no test
        // depends on another having run first.
        TestSupport.startBackend();
    }

    /**
     * Casts the found view, so the id must belong to a TextView under root or the call throws
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aChangedNickNameShowsOnTheMyTab() throws Exception {
        signIn("13800138000");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioGroup) home.findViewById(R.id.rg_home_tabs)).check(R.id.rb_my);
        // The tab's views appear only after the tab switch has taken effect, so the null check
        // keeps text from failing before tv_name exists. The expected value is the phone number,
        // which is the nickname shown before any change.
        waitFor(() -> home.findViewById(R.id.tv_name) != null
                && text(home.getWindow().getDecorView(), R.id.tv_name).equals("13800138000"));
        // A signed-in user sees no login button on this tab.
        assertEquals(View.GONE, home.findViewById(R.id.bt_login).getVisibility());

        home.findViewById(R.id.rl_personnal_page).performClick();
        // Under Robolectric a click only records the intent it would start; getNextStartedActivity
        // removes that record, and the next line builds the activity from it so its extras arrive.
        Intent toInfo = shadowOf(home).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, toInfo).setup().get();
        info.findViewById(R.id.user_name).performClick();
        Intent toEdit = shadowOf(info).getNextStartedActivity();
        assertEquals(UserEditNameActivity.class.getName(), toEdit.getComponent().getClassName());

        final UserEditNameActivity edit = Robolectric.buildActivity(UserEditNameActivity.class, toEdit).setup().get();
        // The edit screen is expected to open prefilled with the current name.
        assertEquals("13800138000", ((EditText) edit.findViewById(R.id.etUserNewName)).getText().toString());
        ((EditText) edit.findViewById(R.id.etUserNewName)).setText("旅行者小王");
        edit.findViewById(R.id.tv_TitleRight).performClick();
        // The edit screen finishes only after the save has been answered, so waiting on
        // isFinishing orders the check below after the save.
        waitFor(edit::isFinishing);
        // Reads the home activity built at the start, proving the new name reaches a screen that
        // is already open without rebuilding it.
        assertEquals("旅行者小王", text(home.getWindow().getDecorView(), R.id.tv_name));

        assertTrue(storedUserInfo().contains("旅行者小王"));
    }

    @Test
    public void closingTheGoLoginDialogOpensNoLoginScreen() {
        // Signed out, so the guarded entries below prompt for login instead of opening their
        // screens.
        IApplication.getInstance().logoutID();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.footBook).performClick();
        // Closing the prompt must start nothing; a null next activity shows that no intent was
        // recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        ((RadioGroup) home.findViewById(R.id.rg_home_tabs)).check(R.id.rb_my);
        // Lets queued main-looper work run so the newly selected tab is in place before its button
        // is tapped.
        TestSupport.idle();
        home.findViewById(R.id.set_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // Runs the looper again before the same button is tapped a second time.
        TestSupport.idle();
        home.findViewById(R.id.set_order).performClick();
        // Confirming the prompt, unlike closing it, leads to the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals(LoginActivity2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The signed-in user's info as the server keeps it. */
    private static String storedUserInfo() {
        // A one-slot array serves as a holder the callback can write into, since the lambda may
        // only capture effectively final locals; null means no answer yet.
        final String[] stored = new String[1];
        com.calnovia.authorize.AuthroizeTool.getInstance().getUserInfo(r -> stored[0] = r);
        waitFor(() -> stored[0] != null);
        return stored[0];
    }

    @Test
    public void aBirthdayChosenInThePickerIsSaved() {
        signIn("13800138000");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.user_birth).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((BirthPicker) picker.findViewById(R.id.birth_picker)).setSelected("05月", "12日");
        picker.findViewById(R.id.tv_right).performClick();
        // The success toast marks the end of the save, after which the server copy is read.
        waitFor(() -> "修改生日成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(storedUserInfo().contains("2017-05-12"));
    }

    @Test
    public void aCardWithAStoredPhotoIsSavedAgain() throws Exception {
        String userId = signIn("13800138000");
        String photo = "http://uploads.example/zntn/card.jpg";
        answer(cb -> Net.getInstance().savePersonalCard(userId, "旧随笔", "", "", "", "", "", "[\"" + photo + "\"]", cb));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.user_personal_card).performClick();
        PersonnalCardActivity card = TestSupport.started(info, PersonnalCardActivity.class);
        EditText essay = card.findViewById(R.id.et_suibi);
        // The card loads asynchronously, so the test waits until the seeded essay is in the field.
        waitFor(() -> essay.getText().toString().equals("旧随笔"));

        essay.setText("新随笔");
        card.findViewById(R.id.tv_TitleRight).performClick();
        // Waits for any toast and then compares its text, so a failure toast shows up as a
        // mismatch rather than as a timeout.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("修改个人名片成功", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
        JSONObject stored = new JSONObject(answer(cb -> Net.getInstance().getPersonalCard(userId, cb)));
        assertEquals("新随笔", stored.getString("essay"));
        // Saving again must keep the stored photo exactly once: one entry, equal to the seeded
        // URL.
        assertEquals(1, stored.getJSONArray("imgs").length());
        assertEquals(photo, stored.getJSONArray("imgs").getString(0));
    }
}
