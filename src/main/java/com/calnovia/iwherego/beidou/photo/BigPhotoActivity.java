/*
 * Shows a list of photo paths as a full-screen pager that the user swipes by hand, with a black
 * status bar and a title counting the current page out of the total. Callers use start, which puts
 * the paths and a starting index into intent extras. initViews reads them back, hands the paths to
 * a Banner with a Glide-backed image loader, and jumps to the starting index. It then keeps the
 * title in step with each page the user selects. totalCount is written once in initViews and read
 * by the title helper.
 */
package com.calnovia.iwherego.beidou.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.githang.statusbar.StatusBarCompat;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.iwherego.utils.SimpleOnPageChangeListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看照片大图, 可以自由切换左右图
 */
public class BigPhotoActivity extends AppBaseActivity {

    /**
     * Number of paths received in the intent, or zero when the extra is absent; the title uses it
     * as the total.
     */
    private int totalCount;

    /**
     * 照片资源, {@link String}
     */
    public static final String KEY_PHOTO_RES = "res";
    /**
     * 初始化装载位置
     */
    public static final String KEY_INIT_POSITION = "initPosition";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_photo_edit_big_photo);
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        setAppTitleBack();
        findViewById(R.id.titleLine).setVisibility(View.GONE);

        Banner banner = (Banner) findViewById(R.id.banner);

        ArrayList<String> res = getIntent().getStringArrayListExtra(KEY_PHOTO_RES);
        totalCount = res != null ? res.size() : 0;
        int initPosition = getIntent().getIntExtra(KEY_INIT_POSITION, 0);
        // Style 0 and turning off auto play leave paging to manual swipes. Images are set and the
        // banner started before setCurPosition jumps to the requested page.
        banner.setBannerStyle(0)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Only String paths are loaded through Glide; a null or any other type
                        // leaves the ImageView as it is.
                        if (path != null) {
                            if (path instanceof String) {
                                GlideUtil.load(imageView, (String) path);
                            }
                        }
                    }
                })
                .setImages(res)
                .start()
                .isAutoPlay(false);
        banner.setCurPosition(initPosition);
        banner.setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setAppTitleFromPosition(position);
            }
        });
        // The listener handles later page changes; this call sets the title for the page shown at
        // launch.
        setAppTitleFromPosition(initPosition);

    }

    @Override
    protected void changeLightMode() {

    }

    /**
     * 根据结果设置标题index+1/total
     * @param position  位置
     */
    private void setAppTitleFromPosition(int position) {
        // Turns the zero-based position into a one-based one, e.g. position 0 of 3 photos gives
        // "1/3".
        setAppTitle( position + 1 + "/" + totalCount);
    }

    /**
     * @param context Context
     * @param photoRes 照片资源
     * @param initPosition 初始化装载位置
     */
    public static void start(Context context, List<String> photoRes, int initPosition) {
        // A null list launches nothing. The list is copied into an ArrayList because the intent
        // extra requires that type.
        if (photoRes != null) {
            Intent starter = new Intent(context, BigPhotoActivity.class);
            starter.putStringArrayListExtra(KEY_PHOTO_RES, new ArrayList<>(photoRes));
            starter.putExtra(KEY_INIT_POSITION, initPosition);
            context.startActivity(starter);
        }
    }
}
