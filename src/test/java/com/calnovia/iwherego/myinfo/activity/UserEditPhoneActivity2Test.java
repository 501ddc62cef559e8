/*
 * Drives the three-step phone change screen: the current and new numbers, then the SMS code, then
 * the bound state. A wrong code leaves the screen on step two; the right one reaches step three,
 * posts user info on EventBus and changes the phone the server keeps. The test subscribes itself
 * to EventBus for each test to capture the posted phone.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.myinfo.been.event.EventUserInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.calnovia.iwherego.TestSupport.signIn;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserEditPhoneActivity2Test {

    /**
     * Phone from the last UserInfoBean received; null until one is posted.
     */
    private String postedPhone;

    @Subscribe
    public void onUserInfo(EventUserInfoBean.UserInfoBean event) {
        postedPhone = event.phone;
    }

    @Before
    public void setUp() {
        TestSupport.startBackend();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this test instance from receiving events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    private static void type(UserEditPhoneActivity2 a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void theNewPhoneIsBoundWithItsSmsCodeAndAWrongCodeIsReported() throws Exception {
        signIn("13800138000");
        // The current phone arrives with a country code prefix, separated from the number by a
        // space.
        Intent intent = new Intent().putExtra("outExtra", "86 13800138000");
        final UserEditPhoneActivity2 activity = Robolectric.buildActivity(UserEditPhoneActivity2.class, intent).setup().get();

        type(activity, R.id.et_phone_dangqian, "13800138000");
        type(activity, R.id.et_phone_dangqian2, "13900139000");
        activity.findViewById(R.id.tv_next).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_second).getVisibility() == View.VISIBLE);
        assertEquals("13900139000", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        // Reads the code the backend holds for the new number, so the test can enter it later.
        String code = backend.Store.lastCode("13900139000");

        // Picks a code certain to differ from the real one: 111111 if the real one is 000000, else
        // 000000.
        type(activity, R.id.et_phone_yz_code, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "验证码不正确！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_second).getVisibility());

        type(activity, R.id.et_phone_yz_code, code);
        activity.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_third).getVisibility() == View.VISIBLE);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The posted phone keeps the country code prefix, while the server, read below, stores the
        // bare number.
        assertEquals("86 13900139000", postedPhone);

        // The same one-slot holder as elsewhere captures the async user info answer.
        final String[] info = new String[1];
        AuthroizeTool.getInstance().getUserInfo(result -> info[0] = result);
        waitFor(() -> info[0] != null);
        assertEquals("13900139000", new org.json.JSONObject(info[0]).getString("phone"));
    }
}
