/*
 * Checks sharing the whole album from the preview's share dialog. Without cloud storage, the
 * WeChat button only shows a toast and no album is recorded. The dialog's pay button leads to
 * CloudStoragePayActivity, where paying for a month by Alipay ends in a cancelled toast and the
 * screen stays open.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.footprint.album.AlbumEntranceActivityTest;
import com.calnovia.iwherego.footprint.album.edit.AlbumPreviewActivity;
import com.calnovia.iwherego.footprint.album.edit.CloudStoragePayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TemplateShareDialogTest {

    @Before
    public void setUp() {
        AlbumEntranceActivityTest.signInWithPlaces("13800000035");
    }

    @Test
    public void sharingTheWholeAlbumNeedsCloudStorageWhichAlipayLeavesUnpaid() {
        AlbumPreviewActivity preview = AlbumEntranceActivityTest.openPreview().get();
        preview.findViewById(R.id.tv_TitleRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        // Kept in a variable so the later clicks reach this share dialog and not whichever dialog
        // is newest then.
        Dialog share = ShadowDialog.getLatestDialog();
        TestSupport.idle();
        ((CheckBox) share.findViewById(R.id.shareAll)).setChecked(true);
        share.findViewById(R.id.tv_weichat).performClick();
        assertEquals("请购买云存储服务再分享全册", ShadowToast.getTextOfLatestToast());
        TestSupport.idle();
        // After idling no album id has been recorded, so the refusal also stopped the share.
        assertNull(backend.AlbumRoutes.lastAlbumId());

        share.findViewById(R.id.pay).performClick();
        // The pay screen is built from the intent the preview started when pay was tapped.
        CloudStoragePayActivity pay = Robolectric.buildActivity(CloudStoragePayActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        ((RadioButton) pay.findViewById(R.id.month)).setChecked(true);
        ((RadioButton) pay.findViewById(R.id.alipay)).setChecked(true);
        pay.findViewById(R.id.pay).performClick();
        // The Alipay path ends with the cancelled-payment toast, and the pay screen does not
        // finish.
        TestSupport.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }
}
