package com.calnovia.iwherego.home.fragment;

import static com.calnovia.iwherego.TestSupport.answer;
import static com.calnovia.iwherego.TestSupport.row;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.StubPlaces;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.FootprintTests;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.home.grid.GridPosMembers;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.net.UrlValues;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        StubPlaces.clear();
        StubPlaces.add("天安门广场", "东城区东长安街", "北京", 39.9055, 116.3976);
        StubPlaces.add("天坛公园", "东城区天坛路甲1号", "北京", 39.8822, 116.4066);
    }

    private static HomeFragment openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return home.homeFragment;
    }

    /** The home tab opens on the user's own tab: the place the user is at and the places around it. */
    @Test
    public void selfTabShowsThePositionAndThePlacesAround() {
        HomeFragment home = openHome();
        View self = home.selfInformationView;
        TextView location = self.findViewById(R.id.locationText);
        RecyclerView list = self.findViewById(R.id.infoList);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);

        assertEquals(View.VISIBLE, self.getVisibility());
        assertEquals("东城区东长安街", location.getText().toString());
        TextView first = row(list, 1).findViewById(R.id.name);
        assertEquals("天安门广场", first.getText().toString());
    }

    /**
     * Switches to the team tab and waits for its information list, which the app asks for from where
     * the user is, to bring the places (an answer left undelivered would hold back the next test's).
     */
    private static HomeFragment teamTab(HomeFragment home) {
        home.tabLayout.getTabAt(1).select();
        RecyclerView list = home.iwhereInformationView.findViewById(R.id.infoList);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 2);
        return home;
    }

    /** The team tab's information list begins with the places nearest the user, after the position and the trip header. */
    @Test
    public void teamTabListsTheFirstPlacesAround() throws Exception {
        TestSupport.signIn("13800000001");
        RecyclerView list = TestSupport.leaderTeamTab(4).homeFragment.iwhereInformationView.findViewById(R.id.infoList);
        assertEquals("天安门广场", ((TextView) row(list, 2).findViewById(R.id.userName)).getText().toString());
    }

    /** The like count of the team tab's row 2. */
    private static String likes(RecyclerView list) {
        return ((TextView) row(list, 2).findViewById(R.id.zan)).getText().toString();
    }

    /** A day shared where the user is takes a free like on the team tab, which the list counts, and a tip reaches Alipay. */
    @Test
    public void aSharedDayOnTheTeamTabTakesALikeAndATip() throws Exception {
        String me = TestSupport.signIn("13800000001");
        FootprintTests.addTrack(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), 39.9055, 116.3976);
        JSONObject journeys = new JSONObject(answer(cb -> Net.getInstance().getJourneies(me, null, null, "", cb)));
        Map<String, String> share = new HashMap<>();
        share.put("journeyId", journeys.getJSONObject("data").getJSONArray("datas").getJSONObject(0).getString("journeyId"));
        share.put("nameTitle", "天安门一日");
        share.put("points", "[]");
        LatLng at = IApplication.getInstance().getLocationLatLng();
        share.put("lat", String.valueOf(at.latitude));
        share.put("lng", String.valueOf(at.longitude));
        answer(cb -> Net.getInstance().post(UrlValues.SHARE_TRACKS_NEW, share, cb));
        IApplication.getInstance().setTeamNum(TestSupport.createTeam("Summer tour"));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView list = teamTab(home.get().homeFragment).iwhereInformationView.findViewById(R.id.infoList);

        row(list, 2).findViewById(R.id.zan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_no_money).performClick();
        TestSupport.waitFor(() -> likes(list).equals("1"));
        ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("1", likes(teamTab(again.get().homeFragment).iwhereInformationView.findViewById(R.id.infoList)));
        again.pause().stop().destroy();

        row(list, 2).findViewById(R.id.zan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_two_yuan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_alipay).performClick();
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("iwherego").stream()
                .anyMatch(log -> log.msg.contains("doAliPay") && log.msg.endsWith("resultStatus:6001")));
        home.pause().stop().destroy(); // a live team tab would keep animating into the next test
    }

    /** The team tab marks the places around the user on the map, one after another. */
    @Test
    public void teamTabMarksThePlacesAroundInTurn() throws Exception {
        TestSupport.signIn("13800000001");
        IwhereFragment map = TestSupport.leaderTeamTab(4).homeFragment.iwhereFragment;
        TestSupport.waitFor(() -> map.poiMarker != null && "天坛公园".equals(map.poiMarker.getTitle()));
    }

    private static Marker markerOf(HomeFragment home, String userId) {
        for (Marker marker : home.iwhereFragment.aMap.getMapScreenMarkers()) {
            if (marker.getObject() instanceof GridPosMembers && userId.equals(((GridPosMembers) marker.getObject()).getUserId())) {
                return marker;
            }
        }
        return null;
    }

    /** The team tab shows the user's team and its members where their apps last reported them. */
    @Test
    public void teamTabShowsTheMembersOnTheMap() throws Exception {
        String leader = TestSupport.signIn("13800000001");
        String num = new JSONObject(answer(cb -> Net.getInstance().getTeamNum(leader, cb))).getString("teamNum");
        answer(cb -> Net.getInstance().createTeam(leader, num, "Summer tour", "", cb));
        String member = TestSupport.signIn("13800000002");
        answer(cb -> Net.getInstance().joinTeam(num, member, cb));
        ActivityController<HomeActivity> memberHome = Robolectric.buildActivity(HomeActivity.class).setup();
        teamTab(memberHome.get().homeFragment);
        memberHome.pause().stop().destroy();
        TestSupport.signIn("13800000001");

        HomeFragment home = teamTab(openHome());
        TestSupport.waitFor(() -> markerOf(home, member) != null);

        LatLng reported = IApplication.getInstance().getLocationLatLng();
        assertEquals(reported, markerOf(home, member).getPosition());
        assertEquals("Summer tour", home.iwhereFragment.tvTeamName.getText().toString());
        assertEquals(View.VISIBLE, home.iwhereInformationView.getVisibility());
    }
}
