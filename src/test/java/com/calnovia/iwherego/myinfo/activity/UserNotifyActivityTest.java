/*
 * Checks the notification screen for three kinds of push: a team invitation, a pay item of the
 * user's team, and a travel agency invitation. Each test signs in the users it needs, sets up
 * server state through Net calls or backend routes, then builds the screen and taps rows or their
 * action button. shownList waits for the expected row count and lays the list out so row views can
 * be found by adapter position.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.db.DataKeeper;
import com.calnovia.iwherego.db.NotifyBean;
import com.calnovia.iwherego.net.Net;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import backend.MyRoutes;
import backend.TeamRoutes;

import static com.calnovia.iwherego.TestSupport.signIn;
import static com.calnovia.iwherego.TestSupport.startBackend;
import static com.calnovia.iwherego.TestSupport.answer;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserNotifyActivityTest {

    @Before
    public void setUp() {
        startBackend();
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows not laid out, so after the count
     * matches the list is measured and laid out at a fixed 1080 by 1920. A wrong count only ends
     * when waitFor gives up.
     */
    private static RecyclerView shownList(UserNotifyActivity activity, int rows) {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.lvNoticeList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aTeamInvitationPushIsStoredListedAndJoinedFromTheHistory() throws Exception {
        // signIn returns the user's id; the invitee signs in first only to learn that id, then the
        // inviter becomes the current user.
        final String invitee = signIn("13800000022");
        // The inviter creates a team and invites, as the team screens do.
        final String inviter = signIn("13800000021");
        final String teamNum = JsonTools.getString(JsonTools.getJSONObject(
                answer(cb -> Net.getInstance().getTeamNum(inviter, cb))), "teamNum");
        answer(cb -> Net.getInstance().createTeam(inviter, teamNum, "春游团", "", cb));
        // The push payload names the team by the number fetched from the server, with message type
        // 50008.
        final String pushCnt = new JSONObject().put("messageType", "50008").put("teamNum", teamNum)
                .put("teamName", "春游团").put("nickName", "张三").put("userCount", "1").toString();
        answer(cb -> Net.getInstance().sendMsgToUsers(inviter, Collections.singletonList(invitee), "邀请通知",
                "“张三”邀请您加入“春游团”点击去查看", "0", "50008", pushCnt, cb));

        // Back as the invitee, whose notifications the screen lists.
        signIn("13800000022");
        UserNotifyActivity activity = Robolectric.buildActivity(UserNotifyActivity.class).setup().get();
        RecyclerView list = shownList(activity, 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("邀请通知", text(row, R.id.tvNoticeTitle));
        assertEquals("“张三”邀请您加入“春游团”点击去查看", text(row, R.id.tvNoticeContent));
        assertEquals("加入", text(row, R.id.tv_succ));
        List<NotifyBean> stored = new DataKeeper(activity).getAllNotifyHistory(invitee);
        assertEquals(1, stored.size());
        // The push is kept in local history under the invitee with type team_add.
        assertEquals("team_add", stored.get(0).getType());

        // Opened again, the history still lists the push once: the server hands it out once, the app keeps it.
        activity = Robolectric.buildActivity(UserNotifyActivity.class).setup().get();
        list = shownList(activity, 1);

        // Joining sets the app's current team; the wait ends when it equals the invited team's
        // number.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_succ).performClick();
        waitFor(() -> teamNum.equals(IApplication.getInstance().getTeamNum()));
        assertEquals("加团成功", ShadowToast.getTextOfLatestToast());
        // A joined invitation leaves both the list and the local history.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, new DataKeeper(activity).getAllNotifyHistory(invitee).size());
    }

    @Test
    public void aPayItemPushOpensTheItemWhoseOrderReachesAlipayWhichAnswersUnpaid() throws Exception {
        // The member's id is fetched first; the leader then signs in and creates the team, and the
        // member rejoins it before the pay item is added.
        final String member = signIn("13800000024");
        final String leader = signIn("13800000023");
        final String teamNum = TestSupport.createTeam("春游团");
        signIn("13800000024");
        answer(cb -> Net.getInstance().joinTeam(teamNum, member, cb));
        // Attaches a J1 pay item priced 120 per adult to the team, which the member's notification
        // list shows as one row.
        MyRoutes.addPayItem(teamNum, new JSONObject().put("journeyId", "J1").put("journeyTitle", "长城一日游")
                        .put("journeyCreatorId", leader).put("journeyImage", "").put("journeyRegion", "北京").put("journeyIntro", "八达岭"),
                new JSONObject().put("payItemName", "长城缆车").put("payItemPic", "").put("price", "120").put("childPrice", "60")
                        .put("limitTime", "3").put("payDetails", "往返缆车").put("payItemIntroduction", "缆车票").put("remark", "餐饮"));

        UserNotifyActivity activity = Robolectric.buildActivity(UserNotifyActivity.class).setup().get();
        // Tapping the row opens a popup window rather than an activity, so the wait polls the
        // application's latest popup.
        shownList(activity, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("价格：120元/人", text(dialog.getContentView(), R.id.tv_price));
        // The tv_know button is hidden in this popup, leaving tv_go to proceed.
        assertEquals(View.GONE, dialog.getContentView().findViewById(R.id.tv_know).getVisibility());
        dialog.getContentView().findViewById(R.id.tv_go).performClick();

        MoneyProjectOrderActivity order = TestSupport.started(activity, MoneyProjectOrderActivity.class);
        ((EditText) order.findViewById(R.id.et_adult_count)).setText("2");
        ((EditText) order.findViewById(R.id.et_members)).setText("王芳、李雷");
        order.findViewById(R.id.tv_submit).performClick();
        MoneyProjectPayActivity pay = TestSupport.started(order, MoneyProjectPayActivity.class);
        assertEquals("支付内容：长城一日游", text(pay.getWindow().getDecorView(), R.id.tv_pay_content));
        // Two adults at 120 each give 240.00.
        assertEquals("支付金额：240.00", text(pay.getWindow().getDecorView(), R.id.tv_pay_money));
        // NetSender logs an answer just before handing it on, so the trade number is set once it is logged.
        waitFor(() -> ShadowLog.getLogsForTag("iWhere").stream()
                .anyMatch(log -> log.msg.contains("createJourneyTrade") && log.msg.contains("onResponse")));
        // Selects Alipay; the looper must run before the pay button takes the next tap.
        pay.findViewById(R.id.ll_alipay).performClick();
        TestSupport.idle(); // ButterKnife takes the next tap once the looper has run
        pay.findViewById(R.id.tv_goCharge).performClick();
        // PayUtils logs Alipay's answer; the stand-in answers 6001 (the user cancelled).
        waitFor(() -> ShadowLog.getLogsForTag("iwherego").stream()
                .anyMatch(log -> log.msg.contains("doAliPay") && log.msg.endsWith("resultStatus:6001")));
    }

    @Test
    public void aTravelAgencyInvitationIsAcceptedAndOneOfAnUnknownAgencyFails() throws Exception {
        final String user = signIn("13800000026");
        // addTravelAgent returns the agency id; the apply call puts one invitation in this user's
        // list.
        String agency = TeamRoutes.addTravelAgent("青年旅行社");
        TeamRoutes.travelAgentApply(agency, user);
        UserNotifyActivity activity = Robolectric.buildActivity(UserNotifyActivity.class).setup().get();
        RecyclerView list = shownList(activity, 1);
        assertEquals("加入", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_succ));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_succ).performClick();
        // An accepted invitation is removed from the list.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("操作成功~", ShadowToast.getTextOfLatestToast());

        // Message type 24 with an agency id the server does not know, so joining should fail.
        final String pushCnt = new JSONObject().put("messageType", "24").put("travelAgentId", "no-such-agency").toString();
        // The user sends the invitation to themselves, so no second account is needed.
        answer(cb -> Net.getInstance().sendMsgToUsers(user, Collections.singletonList(user), "旅行社邀请",
                "“旧旅行社”邀请您加入", "0", "24", pushCnt, cb));
        activity = Robolectric.buildActivity(UserNotifyActivity.class).setup().get();
        RecyclerView again = shownList(activity, 1);
        again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_succ).performClick();
        waitFor(() -> "操作失败~".equals(ShadowToast.getTextOfLatestToast()));
        // A failed join keeps the row in the list.
        assertEquals(1, again.getAdapter().getItemCount());
    }
}
