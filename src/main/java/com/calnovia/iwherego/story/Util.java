/*
 * Holds static helpers for the story screens: one formats a millisecond time as a clock string,
 * and one builds the share content for the entity that MSPlayUtil is currently playing. The
 * private constructor throws, so the class is never instantiated.
 */
package com.calnovia.iwherego.story;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;

import cn.pridetra.libumengshare.ShareContent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.story.model.MSPlayUtil;
import com.calnovia.iwherego.story.model.MSType;
import com.calnovia.iwherego.story.model.PlayEntityList;

import java.util.Locale;

public class Util {

    private Util() {
        throw new UnsupportedOperationException();
    }

    /**
     * time is in milliseconds and is truncated to whole seconds. Example: 3,725,000 gives 3725 s,
     * so hour 1, minute 2, second 5 and the text 1:02:05; 65,000 gives 01:05, with no hour part.
     */
    public static String formatTime(int time) {
        int second = time / 1000;
        int s = second % 60;
        int min = second / 60 % 60;
        int hour = second / 3600;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hour, min, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", min, s);
    }

    @Nullable
    static ShareContent generateShareContent(final BaseActivity baseActivity) {
        PlayEntityList.PlayEntity entity = MSPlayUtil.getInstance().getCurrentEntity();
        MSType type = MSPlayUtil.getInstance().getType();
        String typeDesc = type.getDesc();

        // With nothing playing, a toast asks the user to choose an item of the current type, and
        // null is returned.
        if (entity == null) {
            baseActivity.showToast("请选择一"+type.getQuantifier()+typeDesc);
            return null;
        }

        final ShareContent content = new ShareContent();
        content.setTitle("北斗指路");
        content.setContent("分享" + typeDesc + ":" + entity.title);
        content.setActionurl("http://www.share-host.example/share/gr/player/" + entity.id);

        // The logo loads asynchronously, so the content is returned before its bitmap is set; the
        // bitmap is attached later, when Glide calls back.
        Glide.with(baseActivity)
             .load(R.mipmap.logo_user)
             .asBitmap()
             .into(new SimpleTarget<Bitmap>() {
                 @Override
                 public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                     // Drawing the logo onto a white ARGB_8888 canvas of the same size turns its
                     // transparent areas white.
                     Bitmap inBitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                     Canvas canvas = new Canvas(inBitmap);
                     canvas.drawColor(baseActivity.getResources().getColor(android.R.color.white));
                     Paint paint = new Paint();
                     canvas.drawBitmap(resource, 0, 0, paint);
                     content.setBitmap(inBitmap);
                 }
             });
        return content;
    }
}
