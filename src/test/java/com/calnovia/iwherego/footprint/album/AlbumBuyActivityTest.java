/*
 * Walks a printed album from the preview through the buy entrance, the buy screen, the address
 * form and payment, then checks the order list and an early plus tap. Each screen is built by hand
 * from the intent the previous one started, taken with next(). addressed() runs the shared part
 * and returns a buy screen with a saved address, which the order-detail test and the early-tap
 * test both rely on. setUp signs in a user with places so the preview has an album to show.
 */
package com.calnovia.iwherego.footprint.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.footprint.album.edit.AlbumPreviewActivity;
import com.calnovia.iwherego.footprint.common.ift.InfoTextView;
import com.calnovia.iwherego.myinfo.activity.FootMarkOrderDetailActivity;
import com.calnovia.iwherego.myinfo.activity.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumBuyActivityTest {

    @Before
    public void setUp() {
        // The same number is used as the recipient phone in fill, so the address belongs to the
        // signed-in user.
        AlbumEntranceActivityTest.signInWithPlaces("13800000033");
    }

    private static Intent next(Activity activity) {
        // Starts happen asynchronously, so this polls with peek, which leaves the intent in place,
        // and only then takes it with get.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fills every address field and saves. Only the recipient name varies, so an empty name can
     * test the refusal.
     */
    private static void fill(Activity form, String name) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000033");
        ((EditText) form.findViewById(R.id.et_province)).setText("浙江省");
        ((EditText) form.findViewById(R.id.et_city)).setText("杭州市");
        ((EditText) form.findViewById(R.id.et_county)).setText("西湖区");
        ((EditText) form.findViewById(R.id.et_address)).setText("龙井路1号");
        form.findViewById(R.id.tv_save).performClick();
    }

    /** The buy screen of a printed album, from the preview, once its address form is filled (refused first with no name). */
    private static AlbumBuyActivity addressed() {
        AlbumPreviewActivity preview = AlbumEntranceActivityTest.openPreview().get();
        preview.findViewById(R.id.tv_TitleRight).performClick();
        // The preview's title action shows a dialog whose buy entry starts the buy entrance.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_buyIt).performClick();

        AlbumBuyEntranceActivity entrance = Robolectric.buildActivity(AlbumBuyEntranceActivity.class, next(preview)).setup().get();
        // Waits for the hard-cover option to be checked, which marks the entrance as loaded.
        TestSupport.waitFor(() -> ((RadioButton) entrance.findViewById(R.id.rgHardType)).isChecked());
        entrance.findViewById(R.id.tv_confirmBuy).performClick();

        AlbumBuyActivity buy = Robolectric.buildActivity(AlbumBuyActivity.class, next(entrance)).setup().get();
        TestSupport.waitFor(() -> ((TextView) buy.findViewById(R.id.tv_unitPrice)).length() > 0);
        // One album at the loaded unit price of 199.
        assertEquals("￥ 199.00 元", ((TextView) buy.findViewById(R.id.tv_unitPrice)).getText().toString());
        buy.findViewById(R.id.rl_changeAddress).performClick();
        Intent formIntent = next(buy);

        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, formIntent).setup().get();
        // With an empty name the form shows a toast, does not finish, and sends no result.
        fill(form, "");
        assertFalse(form.isFinishing());
        assertEquals("请输入收件人", ShadowToast.getTextOfLatestToast());
        fill(form, "张三");
        assertTrue(form.isFinishing());
        // Hands the form's result to the buy screen using the intent the buy screen started.
        shadowOf(buy).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The shown address joins province, city, county and street with no separators.
        assertEquals("浙江省杭州市西湖区龙井路1号", ((TextView) buy.findViewById(R.id.tv_address)).getText().toString());
        return buy;
    }

    @Test
    public void aPrintedAlbumWithAnAddressReachesPaymentWhichAlipayLeavesUnpaid() {
        AlbumBuyActivity buy = addressed();
        // The count starts at 1: minus leaves it at 1 and plus makes it 2, so the total is 2 ×
        // 199.00 = 398.00.
        buy.findViewById(R.id.tv_minusAlbum).performClick();
        TestSupport.idle(); // ButterKnife's listener takes one tap per frame
        buy.findViewById(R.id.tv_plusAlbum).performClick();
        TestSupport.idle();
        assertEquals("￥ 398.00 元", ((TextView) buy.findViewById(R.id.tv_totalPrice)).getText().toString());
        buy.findViewById(R.id.tv_confirmBuy).performClick();

        AlbumPayActivity pay = Robolectric.buildActivity(AlbumPayActivity.class, next(buy)).setup().get();
        // The pay screen shows the same total, without the space before 元.
        assertEquals("￥ 398.00元", ((InfoTextView) pay.findViewById(R.id.ift_price)).getText().toString());
        ((RadioButton) pay.findViewById(R.id.rb_alipay)).setChecked(true);
        pay.findViewById(R.id.tv_pay).performClick();
        // In the test environment Alipay answers with a cancellation, which is shown as a toast.
        TestSupport.waitFor(() -> "支付失败:支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment keeps the pay screen open.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void theOrdersDetailShowsTheAddressItWasSentTo() {
        AlbumBuyActivity buy = addressed();
        // Confirming creates the order on the server; next(buy) only takes the pay intent, so
        // payment never starts.
        buy.findViewById(R.id.tv_confirmBuy).performClick();
        next(buy);
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) orders.findViewById(R.id.ry_footLeadRecyclerView);
        // The signed-in user has exactly the one order just made.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        TestSupport.row(list, 0).performClick();
        final FootMarkOrderDetailActivity detail = TestSupport.started(orders, FootMarkOrderDetailActivity.class);
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_order_num)).length() > 0);
        // The detail shows the recipient and street saved by the address form in addressed().
        assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_sj_name1)).getText().toString());
        assertEquals("龙井路1号", ((TextView) detail.findViewById(R.id.tv_sj_address1)).getText().toString());
    }

    /** Plus tapped before the last order's address has come back counts two, and the address shows once it comes. */
    @Test
    public void plusTappedBeforeTheLastAddressLoadsCountsTwoAndTheAddressShowsLater() {
        // The first order makes the server keep this address as the last one used.
        AlbumBuyActivity first = addressed();
        first.findViewById(R.id.tv_confirmBuy).performClick();
        next(first); // the order is made, so the server keeps its address as the last one
        // Plus is tapped as soon as the views are bound: setup's last step (visible) idles the
        // main looper, which would deliver the waiting price and address replies.
        ActivityController<AlbumBuyActivity> opening = Robolectric.buildActivity(AlbumBuyActivity.class, first.getIntent()).create();
        AlbumBuyActivity buy = opening.get();
        TextView address = (TextView) buy.findViewById(R.id.tv_address);
        buy.findViewById(R.id.tv_plusAlbum).performClick();
        // The address reply has not been handled yet, so the field is still empty at the time of
        // the tap.
        assertEquals("", address.getText().toString());
        opening.start().postCreate(null).resume().visible();
        TestSupport.waitFor(() -> address.length() > 0);
        // The tap counted from 1 to 2 and was not reset when the price reply arrived later.
        assertEquals("2", ((TextView) buy.findViewById(R.id.tv_albumCount)).getText().toString());
        assertEquals("浙江省杭州市西湖区龙井路1号", address.getText().toString());
    }
}
