package com.calnovia.iwherego.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calnovia.baseres.utils.ParamChecker;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Image loading through Glide. Loads for a destroyed activity are skipped, since Glide refuses
 * them.
 */
public final class GlideUtil {

    /**
     * A bitmap decoded at the requested size.
     */
    public interface BitmapLoader {
        void onResourceReady(Bitmap resource);
    }

    /**
     * A bitmap with the text of the QR code found in it, or a failure when the image cannot be
     * loaded or holds no readable QR code.
     */
    public interface BitmapReader {
        void onReadReady(Bitmap resource, String result);

        void onReadFail();
    }

    private GlideUtil() {
        throw new UnsupportedOperationException();
    }

    private static boolean canLoad(Context context) {
        // Only an Activity is checked for being destroyed; an application or service context
        // always passes when non-null.
        return context != null && !(context instanceof Activity && ParamChecker.isActivityDestroyed(context));
    }

    public static void load(ImageView imageView, String url) {
        if (imageView == null || !canLoad(imageView.getContext())) {
            return;
        }
        // With an Activity context, Glide ties the request to that activity's lifecycle.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void load(ImageView imageView, @DrawableRes int resId) {
        if (imageView == null || !canLoad(imageView.getContext())) {
            return;
        }
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    /**
     * The placeholder shows while loading and stays when the load fails.
     */
    public static void load(ImageView imageView, String url, Drawable placeholder) {
        if (imageView == null || !canLoad(imageView.getContext())) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void load(ImageView imageView, String url, @DrawableRes int placeholder) {
        if (imageView == null || !canLoad(imageView.getContext())) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Decodes the image at path or URL into a bitmap of about width x height; a failed load is
     * delivered as null.
     */
    public static void loadBitmap(Context context, String path, int width, int height, final BitmapLoader loader) {
        if (!canLoad(context)) {
            return;
        }
        // override asks Glide for about width x height, so a large source is not decoded at full
        // size.
        Glide.with(context).load(path).asBitmap().override(width, height)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (loader != null) {
                            loader.onResourceReady(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (loader != null) {
                            // A failure reaches the same callback with null, so loaders must check
                            // for it.
                            loader.onResourceReady(null);
                        }
                    }
                });
    }

    /**
     * Loads the image and reads the QR code in it.
     */
    public static void decodeQrCodeBitmap(Context context, String path, final BitmapReader reader) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Decoded even when reader is null. A bitmap with no readable code ends in
                // onReadFail, just as a failed load does.
                String text = decodeQrCode(resource);
                if (reader == null) {
                    return;
                }
                if (text != null) {
                    reader.onReadReady(resource, text);
                } else {
                    reader.onReadFail();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (reader != null) {
                    reader.onReadFail();
                }
            }
        });
    }

    /**
     * The text of the QR code in the bitmap, or null.
     */
    static String decodeQrCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: a 1000 x 1000 image needs 1,000,000 ints, about 4 MB, on top of the
        // bitmap itself.
        int[] pixels = new int[width * height];
        // The stride equals the width, so rows lie back to back with no gap.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
