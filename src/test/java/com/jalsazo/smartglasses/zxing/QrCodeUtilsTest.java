/*
 * Checks that a QR code drawn by QrCodeUtils.generateQRCode decodes back to the same string
 * through QrCodeUtils.decodeBitmap. Robolectric runs it because android.graphics.Bitmap needs an
 * Android runtime.
 */
package com.jalsazo.smartglasses.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilsTest {

    /** decodeBitmap reads through decode(), the method CaptureActivity's preview frames go through. */
    @Test
    public void generatedCodeDecodesBackToItsText() {
        // The URL carries Chinese characters in its query, so the round trip also covers non-ASCII
        // text.
        String text = "http://127.0.0.1/share/gr/login/654321?name=团队";
        Bitmap bitmap = QrCodeUtils.generateQRCode(text, 300, 300, 5);
        assertNotNull(bitmap);

        Result result = QrCodeUtils.decodeBitmap(bitmap);

        assertNotNull(result);
        assertEquals(text, result.getText());
    }
}
