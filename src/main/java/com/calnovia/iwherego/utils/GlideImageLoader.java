package com.calnovia.iwherego.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calnovia.baseres.utils.ParamChecker;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner page loader: shows each banner item (a URL, a file path or any model Glide accepts)
 * with Glide, cropped to fill the page.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide refuses loads for a destroyed activity, so the page is left blank instead.
        if (context == null || ParamChecker.isActivityDestroyed(context)) {
            return;
        }
        // Set on each call, overriding any scale type given in the layout.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}
