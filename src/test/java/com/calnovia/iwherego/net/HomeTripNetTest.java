package com.calnovia.iwherego.net;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.home.bean.GuideLineInfoBean;
import com.calnovia.iwherego.home.bean.GuideLineListBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trip requests of the home tab as the publish, list and detail screens send them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTripNetTest {

    @Before
    public void setUp() {
        backend.BackendServer.start();
        backend.BackendServer.reset();
    }

    /** Runs the main looper until the holder is filled (Volley answers from its own thread). */
    private static String await(String[] holder) throws InterruptedException {
        for (int i = 0; i < 200 && holder[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", holder[0]);
        return holder[0];
    }

    private static Map<String, Object> node(String name, String description, String photoUrl) {
        Map<String, Object> node = new HashMap<>();
        node.put("name", name);
        node.put("address", name + " address");
        node.put("lat", 39.9);
        node.put("lng", 116.4);
        node.put("description", description);
        node.put("photos", Collections.singletonList(Collections.singletonMap("url", photoUrl)));
        return node;
    }

    private static String pubTrip(String teamNum, String userId, String title, List<?> nodes) throws InterruptedException {
        final String[] answer = new String[1];
        Net.getInstance().pubTrip(teamNum, userId, title, "intro of " + title, new Date(0), new Date(86400000L * 2), nodes,
                new Net.CallBackString() {
                    @Override
                    public void back(String result) {
                        answer[0] = String.valueOf(result);
                    }
                });
        return await(answer);
    }

    @Test
    public void publishedTripIsTheTeamsTripInItsListAndItsDetail() throws Exception {
        String userId = TestSupport.signIn("13800000001");
        String published = pubTrip("123456", userId, "Great Wall",
                Arrays.asList(node("Badaling", "north gate", "http://img.example/1.jpg"), node("Mutianyu", "cable car", "http://img.example/2.jpg")));
        assertEquals(200, JsonTools.getInt(JsonTools.getJSONObject(published), "server_status"));

        final String[] list = new String[1];
        Net.getInstance().getTeamTripList("123456", userId, 0, 100, new Net.CallBackString() {
            @Override
            public void back(String result) {
                list[0] = result;
            }
        });
        GuideLineListBean listBean = JSON.parseObject(await(list), GuideLineListBean.class);
        assertEquals(200, listBean.getServer_status());
        assertEquals(1, listBean.getList().size());
        GuideLineInfoBean.Trip trip = listBean.getList().get(0);
        assertEquals("Great Wall", trip.getTripTitle());
        assertEquals("1970-01-01", trip.getTripStartTime());
        assertEquals("1970-01-03", trip.getTripEndTime());
        assertEquals(Arrays.asList("Badaling", "Mutianyu"),
                Arrays.asList(trip.getTripNodes().get(0).getNodeName(), trip.getTripNodes().get(1).getNodeName()));
        assertEquals(Collections.singletonList("http://img.example/2.jpg"), trip.getTripNodes().get(1).getImgs());

        final String[] header = new String[1];
        Net.getInstance().getTeamTrip("123456", userId, new Net.CallBackString() {
            @Override
            public void back(String result) {
                header[0] = result;
            }
        });
        GuideLineInfoBean headerBean = JSON.parseObject(await(header), GuideLineInfoBean.class);
        assertEquals(1, headerBean.getTeamTripCount());
        assertEquals(trip.getTripId(), headerBean.getTrip().getTripId());

        final String[] detail = new String[1];
        Net.getInstance().getTripDetail(trip.getTripId(), userId, new Net.CallBackString() {
            @Override
            public void back(String result) {
                detail[0] = result;
            }
        });
        JSONObject json = JsonTools.getJSONObject(await(detail));
        assertEquals(200, JsonTools.getInt(json, "server_status"));
        assertEquals("intro of Great Wall", JsonTools.getString(json, "tripIntro"));
        assertEquals("cable car", json.getJSONArray("tripNodes").getJSONObject(1).getString("cnt"));
    }

    @Test
    public void tripWithoutUserTitleOrStopsIsRefusedAndOtherTeamsSeeNone() throws Exception {
        String userId = TestSupport.signIn("13800000002");
        List<?> nodes = Collections.singletonList(node("Badaling", "", "http://img.example/1.jpg"));
        assertNotEquals(200, JsonTools.getInt(JsonTools.getJSONObject(pubTrip("123456", "nobody", "t", nodes)), "server_status"));
        assertNotEquals(200, JsonTools.getInt(JsonTools.getJSONObject(pubTrip("123456", userId, "", nodes)), "server_status"));
        assertNotEquals(200, JsonTools.getInt(JsonTools.getJSONObject(pubTrip("123456", userId, "t", new ArrayList<>())), "server_status"));
        assertEquals(200, JsonTools.getInt(JsonTools.getJSONObject(pubTrip("123456", userId, "t", nodes)), "server_status"));

        final String[] header = new String[1];
        Net.getInstance().getTeamTrip("654321", userId, new Net.CallBackString() {
            @Override
            public void back(String result) {
                header[0] = result;
            }
        });
        GuideLineInfoBean other = JSON.parseObject(await(header), GuideLineInfoBean.class);
        assertEquals(0, other.getTeamTripCount());
        assertNull(other.getTrip());
    }
}
