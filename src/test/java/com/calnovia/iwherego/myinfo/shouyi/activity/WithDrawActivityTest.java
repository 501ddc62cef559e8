/*
 * Runs a withdrawal from the earnings list through the withdrawal form to its success screen,
 * against the test backend. The user is credited 30 and 20.5, so the list shows 50.5. A request
 * for 60 is refused with a toast and no navigation. A request for 20 finishes the form and opens
 * the success screen, and the list, once resumed, shows 50.5 - 20 = 30.5. The intent the list
 * starts is reused to build each form, so both forms receive the same extras.
 */
package com.calnovia.iwherego.myinfo.shouyi.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.MyRoutes;

import static com.calnovia.iwherego.TestSupport.signIn;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /**
     * Reads the shown text of a view by id; the view must be a TextView or the cast fails.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fully set-up form from the given intent and fills in payee name, account and
     * amount, the only field that differs between attempts.
     */
    private static WithDrawActivity fill(Intent intent, String money) {
        WithDrawActivity w = Robolectric.buildActivity(WithDrawActivity.class, intent).setup().get();
        ((EditText) w.findViewById(R.id.et_name)).setText("张三");
        ((EditText) w.findViewById(R.id.et_account)).setText("zhangsan@example.com");
        ((EditText) w.findViewById(R.id.et_money)).setText(money);
        return w;
    }

    @Test
    public void partOfTheBalanceIsWithdrawnAndMoreThanTheBalanceIsRefused() throws Exception {
        String me = signIn("13800138000");
        MyRoutes.credit(me, 2, 30);
        MyRoutes.credit(me, 3, 20.5);

        ActivityController<EarningListActivity> controller = Robolectric.buildActivity(EarningListActivity.class).setup();
        final EarningListActivity earnings = controller.get();
        // The balance loads asynchronously, so the test polls until the two credits appear summed.
        waitFor(() -> text(earnings, R.id.tv_cur_money).equals("50.5"));
        earnings.findViewById(R.id.tv_tixian).performClick();
        Intent toWithdraw = shadowOf(earnings).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), toWithdraw.getComponent().getClassName());

        final WithDrawActivity tooMuch = fill(toWithdraw, "60");
        tooMuch.findViewById(R.id.tv_submmit).performClick();
        waitFor(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tooMuch.isFinishing());
        assertNull(shadowOf(tooMuch).getNextStartedActivity());

        final WithDrawActivity part = fill(toWithdraw, "20");
        part.findViewById(R.id.tv_submmit).performClick();
        waitFor(part::isFinishing);
        Intent toResult = shadowOf(part).getNextStartedActivity();
        assertEquals(WithDrawSuccessAcitivity.class.getName(), toResult.getComponent().getClassName());
        WithDrawSuccessAcitivity result = Robolectric.buildActivity(WithDrawSuccessAcitivity.class, toResult).setup().get();
        assertEquals("¥20", text(result, R.id.tv_money));
        assertEquals("支付宝", text(result, R.id.tv_account_name));
        assertEquals("zhangsan@example.com", text(result, R.id.tv_account));

        // The test relies on pausing and resuming the still-open list to show the balance after
        // the withdrawal.
        controller.pause().resume();
        waitFor(() -> text(earnings, R.id.tv_cur_money).equals("30.5"));
    }
}
