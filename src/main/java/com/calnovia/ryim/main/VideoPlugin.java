/*
 * Extension-panel plugin titled 短视频 that supplies no icon and does nothing on click or on an
 * activity result.
 */
package com.calnovia.ryim.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * Plugin实现，这里是扩展插件，会在扩展栏中显示
 */
public class VideoPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        // Returning null leaves the plugin without an icon drawable in the extension panel.
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return "短视频";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
