/*
 * Checks the two order lists on the order screen against trades created on the server before the
 * screen opens. The first test adds a footprint order for another user and one for the signed-in
 * user, and expects only the latter listed, unpaid, with a detail screen showing its number and
 * amount. The second switches to the second tab, where a journey order appears with its total, and
 * opens its detail to read the travellers and status.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.net.Net;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.MyRoutes;

import static com.calnovia.iwherego.TestSupport.signIn;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theUsersFootprintOrderIsListedAndItsDetailOpens() throws Exception {
        String me = signIn("13800138000");
        String other = "another-user";
        // An order owned by someone else, there to prove the list does not show other users'
        // trades.
        MyRoutes.addFootmarkTrade(other, "别人的足迹册", "", 50, 1);
        // addFootmarkTrade returns the trade number, which the detail screen is later expected to
        // display.
        String tradeNo = MyRoutes.addFootmarkTrade(me, "北京足迹册", "", 99.8, 2);

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) orders.findViewById(R.id.ry_footLeadRecyclerView);
        // Waits for the first rows and then requires exactly one, so the other user's order must
        // be left out.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // Lays the list out so that row 0 exists as a child view.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("北京足迹册", ((TextView) row.findViewById(R.id.tv_titleName)).getText().toString());
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        // An unpaid order shows its pay button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_to_pay).getVisibility());

        row.performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(FootMarkOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        final FootMarkOrderDetailActivity detail = Robolectric.buildActivity(FootMarkOrderDetailActivity.class, next).setup().get();
        waitFor(() -> text(detail, R.id.tv_order_num).equals(tradeNo));
        assertEquals("待支付", text(detail, R.id.status));
        // The price 99.8 is shown as "¥99.8元".
        assertEquals("¥99.8元", text(detail, R.id.order_money));
    }

    @Test
    public void theSecondTabListsAJourneyOrderWhoseDetailShowsItsTravellersNotYetTravelled() throws Exception {
        String me = signIn("13800138000");
        // Registers a pay item for journey J1 with an empty team number, adult price 120 and child
        // price 60.
        MyRoutes.addPayItem("", new JSONObject().put("journeyId", "J1").put("journeyTitle", "长城一日游"),
                new JSONObject().put("payItemName", "长城缆车").put("price", "120").put("childPrice", "60").put("limitTime", "3"));
        String travellers = "[{\"userName\":\"王芳\"},{\"userName\":\"李雷\"}]";
        // Creates a journey trade for J1 with two named travellers; the list later shows 240.00,
        // which agrees with the price 120 times the count 2 at the 60 child price times 0.
        TestSupport.answer(cb -> Net.getInstance().createJourneyTrade(me, "", me, "J1", "长城一日游", "", "北京", "",
                "120", "2", "60", "0", "", "", travellers, cb));
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) orders.findViewById(R.id.rg_tab);
        final RecyclerView list = (RecyclerView) orders.findViewById(R.id.ry_chargeAddRecyclerView);

        // Tapping the second tab swaps which list is visible, as the next two assertions check.
        tabs.getChildAt(1).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.ry_footLeadRecyclerView).getVisibility());
        View row = TestSupport.row(list, 0);
        assertEquals("设置：240.00", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());

        row.performClick();
        NewPayJourney detail = TestSupport.started(orders, NewPayJourney.class);
        // The detail screen's template view holds a RecyclerView as its first child, whose first
        // row carries the header text.
        final RecyclerView sections = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.detailTemplateView)).getChildAt(0);
        waitFor(() -> sections.getAdapter().getItemCount() > 0);
        String head = ((TextView) TestSupport.row(sections, 0).findViewById(R.id.textCnt)).getText().toString();
        // Names are joined with "、", including one after the last name, before the status line;
        // head is passed as the message so a failure shows the actual text.
        assertTrue(head, head.startsWith("出行人：王芳、李雷、\n状态:未出行"));
    }
}
