/*
 * Shows a list of photos full screen as an auto-playing banner with a page indicator and a
 * play/pause icon. Photos can arrive through setData before or after initView, and whichever runs
 * later hands them to the banner. show starts the banner once for each photo set. The play state,
 * toggled by tapping the icon, decides whether auto-play runs and is reported to the optional
 * listener.
 */
package com.calnovia.iwherego.footprint.bar.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.view.View;
import android.widget.ImageView;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseDialog;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.iwherego.view.IndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class PoiPlayDialog extends AppBaseDialog {
    public static final int STATE_PAUSE = 1;
    public static final int STATE_PLAY = 2;
    public static final int STATE_IDLE = 3;
    private Banner banner;
    private IndicatorView indicatorView;

    private List<Photo> photos;
    private boolean bannerStarted;
    /**
     * Starts as STATE_PLAY, so the first show leaves auto-play running; the annotation limits
     * lint-checked assignments to the PlayState constants.
     */
    @PlayState
    private int state = STATE_PLAY;

    public PoiPlayDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_poi_play;
    }

    @Override
    protected void initView() {
        setFullScreenSize(true, true);
        banner = findViewById(R.id.banner);

        indicatorView = (IndicatorView) findViewById(R.id.indicatorView);
        // Ties the indicator to the banner's own ViewPager so page changes move the indicator.
        indicatorView.bindToViewPager(banner.getViewPager());

        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Banner hands each item of its images list here; only Photo items get loaded, and
                // any other item leaves the ImageView as it is.
                if (path instanceof Photo) {
                    GlideUtil.load(imageView, PhotoUrlUtil.getPhotoUrl((Photo) path));
                }
            }
        });
        final ImageView stateIcon = (ImageView) findViewById(R.id.iv_pause);
        stateIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // PLAY goes to PAUSE, while both PAUSE and IDLE go to PLAY, so each tap ends in
                // either PLAY or PAUSE.
                if (state == STATE_PLAY) {
                    state = STATE_PAUSE;
                } else if (state == STATE_PAUSE) {
                    state = STATE_PLAY;
                } else if (state == STATE_IDLE) {
                    state = STATE_PLAY;
                }
                // The listener hears the new state before the banner and icon are updated.
                if (mOnPlayStateChangedListener != null) {
                    mOnPlayStateChangedListener.onPlayStateChanged(state);
                }

                if (state == STATE_PLAY) {
                    banner.startAutoPlay();
                    stateIcon.setImageResource(R.mipmap.icon_poi_play_pause);
                } else {
                    banner.stopAutoPlay();
                    stateIcon.setImageResource(R.mipmap.icon_poi_play_resume);
                }


            }
        });
        // Covers setData having been called before the view existed, when banner was still null
        // and the photos were only stored.
        if (!ParamChecker.isEmpty(photos)) {
            banner.setImages(photos);
        }
    }

    @Override
    public void show() {
        super.show();
        if (banner != null) {
            // start runs only once per photo set; a later show just resumes auto-play, and a
            // non-playing state stops auto-play right after the first start.
            if (!bannerStarted) {
                banner.start();
                bannerStarted = true;
                if (state != STATE_PLAY) {
                    banner.stopAutoPlay();
                }
            } else if (state == STATE_PLAY) {
                banner.startAutoPlay();
            }
        }
    }

    public void setData(List<Photo> photos) {
        L.d("setData");
        // Unchanged lists are skipped so a repeat call does not reset the banner. If the view
        // already exists, clearing bannerStarted makes the next show call start again with the new
        // images.
        if (!ParamChecker.equals(photos, this.photos)) {
            this.photos = photos;
            if (banner != null) {
                L.d("setImages");
                banner.setImages(photos);
                bannerStarted = false;
            }
        }
    }

    /**
     * Needs initView to have run, since banner is null until then.
     */
    public void showIndex(int index) {
        banner.setCurPosition(index);
    }

    @IntDef({STATE_PAUSE, STATE_PLAY, STATE_IDLE})
    public @interface PlayState {
    }

    /**
     * Optional; when it is null, taps still change the state but are not reported.
     */
    private OnPlayStateChangedListener mOnPlayStateChangedListener;

    public void setOnPlayStateChangedListener(OnPlayStateChangedListener value) {
        mOnPlayStateChangedListener = value;
    }

    public interface OnPlayStateChangedListener {
        void onPlayStateChanged(@PlayState int state);
    }
}
