package com.calnovia.iwherego.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps the team tests share: waiting for answers, signing in, requests through the app's Net. */
final class TeamSteps {

    static final String LEADER = "13800000001";
    static final String MEMBER = "13800000002";

    private TeamSteps() {
    }

    /** Runs the main looper until done holds, giving Volley's threads time; fails after 10 s. */
    static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs the phone's user in the way the login screen does: an SMS code, then the code. */
    static String signIn(String phone) {
        AtomicReference<String> sent = new AtomicReference<>();
        AuthroizeTool.getInstance().sendSMS("86", phone, new AuthroizeTool.SendMSGCallBack() {
            @Override
            public void onSendMsgSuccess() {
                sent.set("ok");
            }

            @Override
            public void onSendMsgError(String error) {
                sent.set("error " + error);
            }
        });
        await("the SMS code", () -> sent.get() != null);
        assertEquals("ok", sent.get());
        AtomicReference<String> uid = new AtomicReference<>();
        AuthroizeTool.getInstance().authroizePhone(phone, backend.Store.lastCode(phone), "86",
                (status, msg, token, userId) -> uid.set("200".equals(status) ? userId : "failed " + msg));
        await("sign-in", () -> uid.get() != null);
        IApplication.getInstance().setUserId(uid.get());
        IApplication.getInstance().setTeamNum("");
        return uid.get();
    }

    interface Call {
        void send(Net.CallBackString cb);
    }

    /** The answer text of a request made through Net; "" when it failed. */
    static String request(Call call) {
        AtomicReference<String> result = new AtomicReference<>();
        call.send(s -> result.set(s == null ? "" : s));
        await("an answer", () -> result.get() != null);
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

    /** The activity that from started last, created and shown. */
    static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The row view at the position, after laying the list out. */
    static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
