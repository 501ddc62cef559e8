package com.calnovia.iwherego.team.activity;

import com.alibaba.fastjson.JSON;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;

import org.json.JSONObject;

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
        // The team number is cleared so each user starts in no team, whatever the user before left
        // set.
        IApplication.getInstance().setTeamNum("");
        return userId;
    }

    /** The signed-in user joins the team the way AddTeamActivity does. */
    static void joinTeam(String num) throws Exception {
        String userId = IApplication.getInstance().getUserId_2();
        JSONObject joined = new JSONObject(TestSupport.answer(cb -> Net.getInstance().joinTeam(num, userId, cb)));
        // The step fails at once unless the join answers with state 1.
        assertEquals(1, joined.getInt("state"));
    }

    static TeamMemberListBean members(String teamNum) {
        return JSON.parseObject(TestSupport.answer(cb -> Net.getInstance().getTeamUserList(teamNum, "0", cb)), TeamMemberListBean.class);
    }

    static TeamMemberListBean.DataBean member(String teamNum, String userId) {
        for (TeamMemberListBean.DataBean m : members(teamNum).getList()) {
            if (m.getUserId().equals(userId)) return m;
        }
        // Returns null when the user is not in the team, so a caller reading a field fails with a
        // NullPointerException.
        return null;
    }

}
