/*
 * Robolectric tests for HomeShareActivity. createTeam makes a team the way the create-team screen
 * does, asking the server for a number and then creating the team. await polls the one-element
 * holder arrays that the callbacks fill in. The first test compares the text shown with and
 * without the "teamNum" extra and checks that a QR image is set. The second test clicks the
 * WeChat, QQ and Weibo buttons of the chooser. It checks that WeChat starts nothing, that QQ ends
 * in a cancel toast, and that Weibo starts SinaEntryActivity, which shows its own cancel toast.
 */
package com.calnovia.iwherego.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.wxapi.SinaEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's share screen: the team tab shares its team, the other tabs share the app.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShareActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    private static String await(String[] holder) throws InterruptedException {
        // The loop makes up to 200 passes of idle plus 20 ms of sleep, about four seconds, and
        // stops as soon as the callback has filled the holder.
        for (int i = 0; i < 200 && holder[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The assertion fails with "no answer" when no callback arrived in time.
        assertNotNull("no answer", holder[0]);
        return holder[0];
    }

    /** Creates a team as the create-team screen does: a number from the server, then the team. */
    private static String createTeam(String userId, String name) throws InterruptedException {
        // A one-element array lets the anonymous callback hand its value back to this method.
        final String[] num = new String[1];
        Net.getInstance().getTeamNum(userId, new Net.CallBackString() {
            @Override
            public void back(String result) {
                num[0] = JsonTools.getString(JsonTools.getJSONObject(result), "teamNum");
            }
        });
        String teamNum = await(num);
        final String[] created = new String[1];
        Net.getInstance().createTeam(userId, teamNum, name, "", new Net.CallBackString() {
            @Override
            public void back(String result) {
                // String.valueOf turns a null result into "null", so await still ends and the
                // state check below fails instead of timing out.
                created[0] = String.valueOf(result);
            }
        });
        // Team creation must report state 1, and only then is the number returned for the share
        // screen.
        assertEquals(1, JsonTools.getInt(JsonTools.getJSONObject(await(created)), "state"));
        return teamNum;
    }

    @Test
    public void teamTabSharesItsTeamAndOtherTabsShareTheApp() throws Exception {
        String userId = TestSupport.signIn("13700000001");
        String teamNum = createTeam(userId, "Lakeside");

        // The "teamNum" extra selects the team share. The team's name is fetched after the screen
        // starts.
        HomeShareActivity team = Robolectric.buildActivity(HomeShareActivity.class,
                new Intent(IApplication.getInstance(), HomeShareActivity.class).putExtra("teamNum", teamNum)).setup().get();
        TextView description = (TextView) team.findViewById(R.id.description);
        // The description changes once the team's name has loaded, so the test polls for it with
        // the same 200-by-20 ms limit.
        for (int i = 0; i < 200 && !description.getText().toString().contains("Lakeside"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The text combines the team name and its number in one fixed sentence.
        assertEquals("扫一扫，加入“Lakeside”团（" + teamNum + "）", description.getText().toString());
        assertNotNull(((ImageView) team.findViewById(R.id.qrcode)).getDrawable());

        HomeShareActivity app = Robolectric.buildActivity(HomeShareActivity.class).setup().get();
        // With no "teamNum" extra, the app-share text is expected as soon as the screen is built,
        // with no wait.
        assertEquals("扫一扫，和我一起用北斗指路", ((TextView) app.findViewById(R.id.description)).getText().toString());
        assertNotNull(((ImageView) app.findViewById(R.id.qrcode)).getDrawable());
    }

    @Test
    public void theShareButtonsChooserReachesQqAndWeibo() throws Exception {
        TestSupport.signIn("13700000002");
        HomeShareActivity app = Robolectric.buildActivity(HomeShareActivity.class).setup().get();
        app.findViewById(R.id.shareBtn).performClick();
        // The chooser is taken as the latest dialog, and it must be showing after the click.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());

        // WeChat's own SDK sends nothing while WeChat is not installed: no answer, no screen.
        chooser.findViewById(R.id.wx).performClick();
        TestSupport.idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        chooser.findViewById(R.id.qq).performClick();
        // The QQ path ends in the "分享取消" toast, which arrives asynchronously.
        TestSupport.waitFor(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()));

        chooser.findViewById(R.id.sina).performClick();
        // The Weibo button starts SinaEntryActivity. Building it from that Intent runs its
        // handling, which leaves the "分享已取消" toast.
        Robolectric.buildActivity(SinaEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }
}
