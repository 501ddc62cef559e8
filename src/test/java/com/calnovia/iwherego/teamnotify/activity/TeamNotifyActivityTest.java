/*
 * Robolectric tests of the older tour notice editor, its preview and the route editor's time
 * picker, reusing the click and dialog helpers of TeamNotifyActivity2Test. The first test seeds a
 * published notice, edits it in TeamNotifyActivity by handing it the results the personal-style
 * and route editors would return, then publishes from the preview and reads the notice back from
 * the server as JSON. The second moves the default time zone so local time is afternoon and checks
 * which hour the route time picker focuses.
 */
package com.calnovia.iwherego.teamnotify.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamListBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static com.calnovia.iwherego.TestSupport.answer;
import static com.calnovia.iwherego.TestSupport.createTeam;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static com.calnovia.iwherego.teamnotify.activity.TeamNotifyActivity2Test.click;
import static com.calnovia.iwherego.teamnotify.activity.TeamNotifyActivity2Test.dialogWith;
import static com.calnovia.iwherego.teamnotify.activity.TeamNotifyActivity2Test.nextForResult;
import static com.calnovia.iwherego.teamnotify.activity.TeamNotifyActivity2Test.text;
import static com.calnovia.iwherego.teamnotify.activity.TeamNotifyActivity2Test.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older tour notice editor and its preview, which publishes the notice. */
@RunWith(RobolectricTestRunner.class)
public class TeamNotifyActivityTest {

    private static String notice(String teamNum) {
        // Returns the raw notice text for the team as seen by the signed-in user.
        return answer(cb -> Net.getInstance().getTravelNotification(teamNum, IApplication.getInstance().getUserId_2(), cb));
    }

    /**
     * The trip photos come from a notice published before, so the preview is given no local photo to upload.
     */
    @Test
    public void aNoticeMadeInTheEditorIsPreviewedAndPublished() throws Exception {
        TestSupport.startBackend();
        String userId = TestSupport.signIn(TeamNotifyActivity2Test.GUIDE);
        String teamNum = createTeam("Tibet tour");
        IApplication.getInstance().setTeamNum(teamNum);
        // The user's joined-team list is stored in the application before the editor is built; the
        // preview is later expected to show the created team's name.
        IApplication.getInstance().setTeamListBean(JSON.parseObject(
                answer(cb -> Net.getInstance().getUserJoinTeamList(userId, cb)), TeamListBean.class));
        // The seeded notice has one trip and an intro, so the editor opens with content and the
        // trip added below becomes the second.
        answer(cb -> Net.getInstance().createTravelNotification(teamNum, userId, "王导", "1980-01-01", "0", "旧介绍",
                "[\"http://img.example/zntn/old.jpg\"]", "旧简介", "[\"http://img.example/zntn/lhasa.jpg\"]",
                "[{\"tripName\":\"拉萨\",\"startDate\":\"2027-01-01\",\"endDate\":\"2027-01-02\",\"tripImg\":\"\"}]", "2027-01-01", cb));

        TeamNotifyActivity editor = Robolectric.buildActivity(TeamNotifyActivity.class,
                new Intent().putExtra("teamNum", teamNum)).setup().get();
        // Waits until the seeded intro has loaded, so later typing is not overwritten by the load.
        waitFor(() -> "旧简介".equals(text(editor, R.id.et_xingcheng_content)));

        click(editor, R.id.ll_personal_style);
        shadowOf(editor).receiveResult(nextForResult(editor, EditPersonalStyleActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("name", "李导").putExtra("birthday", "1990-05-01").putExtra("sexId", "1")
                        .putExtra("content", "十年带团").putExtra("imgs", "http://img.example/zntn/me.jpg /sdcard/left.jpg"));
        RecyclerView line = (RecyclerView) editor.findViewById(R.id.rlv_xingcheng_line);
        // A RecyclerView has no size and binds no rows until measured and laid out, so it is given
        // 1080 by 400 pixels.
        line.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        line.layout(0, 0, 1080, 400);
        line.scrollToPosition(1);
        // Laying out again after the scroll binds position 1, the add row after the seeded trip,
        // so its view holder is not null.
        line.layout(0, 0, 1080, 400);
        click(line.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_add));
        // The route editor's result is expected to become the second trip, checked as trips[1]
        // after publishing.
        shadowOf(editor).receiveResult(nextForResult(editor, EidtRoadLineActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("cityName", "日喀则").putExtra("startTime", "2027-01-03")
                        .putExtra("endTime", "2027-01-05").putExtra("imgPath", "http://img.example/zntn/trip.jpg"));
        type(editor, R.id.et_xingcheng_content, "新简介");
        type(editor, R.id.et_cantuan_time, "2027-01-03");
        click(editor, R.id.bt_surr_submit);

        Intent previewIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewNotifyAcitivity.class.getName(), previewIntent.getComponent().getClassName());
        PreviewNotifyAcitivity preview = Robolectric.buildActivity(PreviewNotifyAcitivity.class, previewIntent).setup().get();
        assertEquals("李导", text(preview, R.id.tv_name));
        assertEquals("男", text(preview, R.id.tv_sex));
        // The age is the current year minus the birth year 1990, ignoring whether the birthday has
        // passed this year.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1990) + "岁", text(preview, R.id.tv_age));
        assertEquals("Tibet tour", text(preview, R.id.tv_team_name));
        assertEquals("新简介", text(preview, R.id.tv_xingcheng_jianjie));
        // Two route items: the seeded trip and the added one.
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.rl_xingchegng)).getAdapter().getItemCount());

        click(preview, R.id.tv_fabu);
        // Publishing is asynchronous, so the notice is polled until it holds the new intro before
        // being parsed.
        waitFor(() -> notice(teamNum).contains("新简介"));
        JSONObject published = new JSONObject(notice(teamNum));
        assertEquals("李导", published.getString("realName"));
        assertEquals("2027-01-03", published.getString("travelDate"));
        assertEquals("日喀则", published.getJSONArray("trips").getJSONObject(1).getString("tripName"));
        // org.json escapes each slash when printing, and the array holds one entry because the
        // local path was not published.
        assertEquals("[\"http:\\/\\/img.example\\/zntn\\/me.jpg\"]", published.getJSONArray("personalIntroImgs").toString());
    }

    /** The route editor's time picker, opened in the afternoon, starts its hour wheel at the current hour. */
    @Test
    public void theRouteTimePickerStartsAtTheCurrentHourInTheAfternoon() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset 15 - utcHour makes the local hour 15: at UTC hour 7 the zone is GMT+08:00, at
        // UTC hour 20 it is GMT-05:00; Locale.US keeps the digits ASCII.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", 15 - utcHour)));
        try {
            EidtRoadLineActivity editor = Robolectric.buildActivity(EidtRoadLineActivity.class).setup().get();
            click(editor, R.id.ll_choose_time);
            // The hour wheel's first child holds one TextView per visible hour.
            ViewGroup hours = (ViewGroup) ((ViewGroup) dialogWith(R.id.pick_start).findViewById(R.id.wv_hour)).getChildAt(0);
            String focused = null;
            for (int i = 0; i < hours.getChildCount(); i++) {
                TextView hour = (TextView) hours.getChildAt(i);
                // The focused hour is the one drawn in black; if several were, the last would win.
                if (hour.getCurrentTextColor() == Color.BLACK) focused = hour.getText().toString();
            }
            // The expected hour is read at assertion time in the shifted zone, so it is the
            // afternoon hour the picker should show.
            assertEquals(String.format(Locale.US, "%02d", Calendar.getInstance().get(Calendar.HOUR_OF_DAY)), focused);
        } finally {
            // Restores the default zone so later tests in the same JVM see the real local time.
            TimeZone.setDefault(zone);
        }
    }
}
