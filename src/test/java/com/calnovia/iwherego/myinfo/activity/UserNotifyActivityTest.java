package com.calnovia.iwherego.myinfo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;


import static com.calnovia.iwherego.TestSupport.signIn;
import static com.calnovia.iwherego.TestSupport.startBackend;
import static com.calnovia.iwherego.TestSupport.answer;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserNotifyActivityTest {

    @Before
    public void setUp() {
        startBackend();
    }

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
        final String invitee = signIn("13800000022");
        // The inviter creates a team and invites, as the team screens do.
        final String inviter = signIn("13800000021");
        final String teamNum = JsonTools.getString(JsonTools.getJSONObject(
                answer(cb -> Net.getInstance().getTeamNum(inviter, cb))), "teamNum");
        answer(cb -> Net.getInstance().createTeam(inviter, teamNum, "春游团", "", cb));
        final String pushCnt = new JSONObject().put("messageType", "50008").put("teamNum", teamNum)
                .put("teamName", "春游团").put("nickName", "张三").put("userCount", "1").toString();
        answer(cb -> Net.getInstance().sendMsgToUsers(inviter, Collections.singletonList(invitee), "邀请通知",
                "“张三”邀请您加入“春游团”点击去查看", "0", "50008", pushCnt, cb));

        signIn("13800000022");
        UserNotifyActivity activity = Robolectric.buildActivity(UserNotifyActivity.class).setup().get();
        RecyclerView list = shownList(activity, 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("邀请通知", text(row, R.id.tvNoticeTitle));
        assertEquals("“张三”邀请您加入“春游团”点击去查看", text(row, R.id.tvNoticeContent));
        assertEquals("加入", text(row, R.id.tv_succ));
        List<NotifyBean> stored = new DataKeeper(activity).getAllNotifyHistory(invitee);
        assertEquals(1, stored.size());
        assertEquals("team_add", stored.get(0).getType());

        // Opened again, the history still lists the push once: the server hands it out once, the app keeps it.
        activity = Robolectric.buildActivity(UserNotifyActivity.class).setup().get();
        list = shownList(activity, 1);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_succ).performClick();
        waitFor(() -> teamNum.equals(IApplication.getInstance().getTeamNum()));
        assertEquals("加团成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, new DataKeeper(activity).getAllNotifyHistory(invitee).size());
    }
}
