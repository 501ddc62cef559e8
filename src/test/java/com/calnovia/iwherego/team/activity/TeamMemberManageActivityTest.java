/*
 * Covers the leader's member-management screen for a team built in setUp: the leader creates it, a
 * second user joins, and the leader signs in again. Each test opens the screen with the leader's
 * role, waits for its list, and acts through row views and the dialogs they open. Results are
 * checked on the server through the shared team steps, or on the started intent. Covered are the
 * listing, removing a member, the row shift after a removal, dialing with the member's own phone
 * zone, and a guide invitation accepted from the member's notice list.
 */
package com.calnovia.iwherego.team.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.myinfo.activity.UserNotifyActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static com.calnovia.iwherego.team.activity.TeamSteps.LEADER;
import static com.calnovia.iwherego.team.activity.TeamSteps.MEMBER;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static com.calnovia.iwherego.TestSupport.createTeam;
import static com.calnovia.iwherego.team.activity.TeamSteps.joinTeam;
import static com.calnovia.iwherego.team.activity.TeamSteps.member;
import static com.calnovia.iwherego.team.activity.TeamSteps.members;
import static com.calnovia.iwherego.TestSupport.answer;
import static com.calnovia.iwherego.TestSupport.row;
import static com.calnovia.iwherego.team.activity.TeamSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamMemberManageActivityTest {

    /**
     * Ids of the two users and the team number, set in setUp before every test.
     */
    private String leaderId;
    private String memberId;
    private String num;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        leaderId = signIn(LEADER);
        num = createTeam("Summer tour");
        memberId = signIn(MEMBER);
        joinTeam(num);
        // The leader signs in last, so every test starts as the leader.
        signIn(LEADER);
    }

    /** Opened the way the team screen's edit tile opens it, by the leader (role 0). */
    private RecyclerView openMembers() {
        Intent intent = new Intent().putExtra("teamNum", num).putExtra("userRole", 0);
        TeamMemberManageActivity screen = Robolectric.buildActivity(TeamMemberManageActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.memberList);
        // The list fills asynchronously; any row counts as loaded.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    @Test
    public void theLeaderSeesTheMemberWhoJoined() {
        TeamMemberListBean all = members(num);
        assertEquals(2, all.getList().size());
        assertEquals(leaderId, all.getList().get(0).getUserId());
        assertEquals("0", all.getList().get(0).getRole());
        assertEquals(memberId, all.getList().get(1).getUserId());
        assertEquals("99", all.getList().get(1).getRole());

        // The screen lists the others: the leader has no row of their own.
        RecyclerView rows = openMembers();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(MEMBER, ((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theLeaderRemovesAMember() {
        RecyclerView rows = openMembers();
        row(rows, 0).findViewById(R.id.iv_out).performClick();
        // Removal needs the confirmation dialog; the row disappears asynchronously, hence the
        // wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);

        TeamMemberListBean left = members(num);
        assertEquals(1, left.getList().size());
        assertEquals(leaderId, left.getList().get(0).getUserId());
    }

    @Test
    public void afterARemovalTappingTheNextMembersAvatarOpensThatMember() throws Exception {
        // A third user joins so that a row remains after the first one is removed.
        signIn("13800000003");
        joinTeam(num);
        signIn(LEADER);
        // Calling needs the phone permission granted before the call dialog is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        RecyclerView rows = openMembers();
        row(rows, 0).findViewById(R.id.iv_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        row(rows, 0).findViewById(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle);
        // The remaining row now holds the third user, so the title shows that user's number
        // prefixed with +86. This shows the row's actions follow the shifted list.
        assertEquals("+86 13800000003", title.getText().toString());
    }

    @Test
    public void callingAMemberDialsTheZoneOfTheirNumber() {
        signIn(MEMBER);
        // Null until either callback runs; false on any send or bind failure.
        AtomicReference<Boolean> bound = new AtomicReference<>();
        AuthroizeTool.getInstance().sendSMS("852", "91234567", new AuthroizeTool.SendMSGCallBack() {
            @Override
            public void onSendMsgSuccess() {
                // The code the backend recorded for the number completes the bind, which moves the
                // member's phone to zone 852.
                AuthroizeTool.getInstance().bindPhone("91234567", "852", backend.Store.lastCode("91234567"), new AuthroizeTool.BindCallBack() {
                    @Override
                    public void onBindBack(boolean isSuccess) {
                        bound.set(isSuccess);
                    }

                    @Override
                    public void onNetError() {
                        bound.set(false);
                    }
                });
            }

            @Override
            public void onSendMsgError(String error) {
                bound.set(false);
            }
        });
        waitFor(() -> bound.get() != null);
        assertTrue(bound.get());
        signIn(LEADER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        RecyclerView rows = openMembers();
        row(rows, 0).findViewById(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call).performClick();
        // The first dialog picks calling; the second confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();

        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed number is a plus sign, then the member's zone, then the number: 852 and
        // 91234567 give +85291234567.
        assertEquals("tel:+85291234567", call.getDataString());
    }

    @Test
    public void aGuideInvitationReachesTheMemberWhoAcceptsAndBecomesAGuide() throws Exception {
        RecyclerView rows = openMembers();
        row(rows, 0).findViewById(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setGuide).performClick();
        // The head dialog offers setting a guide, and commit sends the invitation.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        Dialog sending = ShadowDialog.getLatestDialog();
        // The latest dialog after commit is the sending indicator; once it closes, the invitation
        // has been sent.
        waitFor(() -> !sending.isShowing());

        signIn(MEMBER);
        UserNotifyActivity notices = Robolectric.buildActivity(UserNotifyActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.lvNoticeList);
        // The adapter may be absent until the notices arrive, so it is checked before counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.tv_succ).performClick();
        waitFor(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()));

        // After acceptance the member's role is "1", and the permission route lists four
        // permission codes.
        assertEquals("1", member(num, memberId).getRole());
        JSONObject granted = new JSONObject(answer(cb -> Net.getInstance().getUserPermission(num, memberId, cb)));
        assertEquals("[1,2,3,4]", granted.getJSONArray("permissions").toString());
    }
}
