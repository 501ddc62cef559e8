package com.calnovia.iwherego.team.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** Steps the team tests share: signing in, requests through the app's Net, rows of a list. */
final class TeamSteps {

    static final String LEADER = "13800000001";
    static final String MEMBER = "13800000002";

    private TeamSteps() {
    }

    /** Signs the phone's user in as the login screen does, in no team yet. */
    static String signIn(String phone) {
        String userId = TestSupport.signIn(phone);
        IApplication.getInstance().setTeamNum("");
        return userId;
    }

    interface Call {
        void send(Net.CallBackString cb);
    }

    /** The answer text of a request made through Net; "" when it failed. */
    static String request(Call call) {
        AtomicReference<String> result = new AtomicReference<>();
        call.send(s -> result.set(s == null ? "" : s));
        TestSupport.waitFor(() -> result.get() != null);
        return result.get();
    }

    /** The signed-in user creates a team the way CreateTeamActivity does, and gets its number. */
    static String createTeam(String name) throws Exception {
        String userId = IApplication.getInstance().getUserId_2();
        String num = new JSONObject(request(cb -> Net.getInstance().getTeamNum(userId, cb))).getString("teamNum");
        JSONObject created = new JSONObject(request(cb -> Net.getInstance().createTeam(userId, num, name, "", cb)));
        assertEquals(200, created.getInt("server_status"));
        return num;
    }

    /** The signed-in user joins the team the way AddTeamActivity does. */
    static void joinTeam(String num) throws Exception {
        String userId = IApplication.getInstance().getUserId_2();
        JSONObject joined = new JSONObject(request(cb -> Net.getInstance().joinTeam(num, userId, cb)));
        assertEquals(1, joined.getInt("state"));
    }

    static TeamMemberListBean members(String teamNum) {
        return JSON.parseObject(request(cb -> Net.getInstance().getTeamUserList(teamNum, "0", cb)), TeamMemberListBean.class);
    }

    static TeamMemberListBean.DataBean member(String teamNum, String userId) {
        for (TeamMemberListBean.DataBean m : members(teamNum).getList()) {
            if (m.getUserId().equals(userId)) return m;
        }
        return null;
    }

    /** The row view at the position, after laying the list out. */
    static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
