// Stand-in for RongCloud IM kit's image plugin: opens the system image picker; this stand-in has no image message to send the pick as.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public class ImagePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (fragment.getActivity() != null && pick.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(pick, 23);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
