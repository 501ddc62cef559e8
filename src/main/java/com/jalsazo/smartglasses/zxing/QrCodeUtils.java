package com.jalsazo.smartglasses.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code bitmaps and reads them back. Camera frames and bitmaps are both read by
 * {@link #decode(byte[], int, int, Rect)}, so a code that reads from a bitmap reads the same way
 * from a preview frame.
 */
public class QrCodeUtils {

    /**
     * Encodes {@code content} (UTF-8) as a black-on-white QR code of {@code width} x {@code height}
     * pixels with a quiet zone of {@code margin} modules; null when the content is empty or too long.
     */
    public static Bitmap generateQRCode(String content, int width, int height, int margin) {
        // Empty content or a non-positive size gives null before the writer is called.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Row-major ARGB pixels, one per output pixel at index y * width + x. A 200 x 200 code
        // takes 40,000 entries.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Reads a QR code from a frame whose first {@code width * height} bytes are its luminance
     * (the Y plane of a camera NV21 preview frame), looking only inside {@code area} (the whole
     * frame when null). Null when no code is found there.
     */
    public static Result decode(byte[] yuv, int width, int height, Rect area) {
        // The rect is copied because intersect changes the rect it is called on, which would alter
        // the caller's area.
        Rect crop = area != null ? new Rect(area) : new Rect(0, 0, width, height);
        // The area is clipped to the frame. On a 640 x 480 frame, (600,400,700,500) becomes
        // (600,400,640,480), and (700,0,900,200) has no overlap, so it gives null.
        if (!crop.intersect(0, 0, width, height)) {
            return null;
        }
        // Only the first width * height bytes are read. The final false means the image is not
        // mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height,
                crop.left, crop.top, crop.width(), crop.height(), false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER trades speed for a more thorough search, which matters on blurry preview
        // frames.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            return null;
        }
    }

    /** Reads a QR code from a bitmap by turning it into a luminance frame for {@link #decode}. */
    public static Result decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int alpha = Color.alpha(c);
            // Transparent pixels count as white paper.
            int y = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            // Blends the luma over white by alpha. y = 76 at alpha 128 gives (9728 + 32385) / 255
            // = 165, alpha 0 gives 255, and alpha 255 keeps y. The cast stores the low eight bits.
            luminance[i] = (byte) ((y * alpha + 255 * (255 - alpha)) / 255);
        }
        return decode(luminance, width, height, null);
    }
}
