/*
 * Shows a full-screen dialog that pages through photos in a banner, with a close button and a
 * play/pause toggle for the banner's autoplay. Photos given through setData are kept in a field so
 * that initView can hand them to the banner once it is created. After that, they go straight to
 * the banner. A listener, if set, hears each new play state. ImageLoader builds each page and
 * captions it with the photo's track name and take time, whose format depends on the tag set
 * through setTag.
 */
package com.calnovia.iwherego.footprint.common.poi;

import android.content.Context;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseDialog;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.GlideUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 描述：Poi Play Dialog
 */
public class PoiPlayDialog extends AppBaseDialog {
    /**
     * The toggle moves PLAY to PAUSE, and moves both PAUSE and IDLE to PLAY.
     */
    static final int STATE_PAUSE = 1;
    static final int STATE_PLAY = 2;
    static final int STATE_IDLE = 3;
    private OnPlayStateChangedListener mOnPlayStateChangedListener;
    private Banner banner;
    private List<Photo> photos;
    /**
     * Starts as PLAY, so the first show runs autoplay. The field is not reset on dismiss, so a
     * later show keeps the last state.
     */
    @PlayState
    private int state = STATE_PLAY;

    PoiPlayDialog(Context context) {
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
        // Every page of the banner is built and filled by the inner ImageLoader.
        banner.setImageLoader(new ImageLoader());
        final ImageView stateIcon = findViewById(R.id.iv_pause);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close:
                        dismiss();
                        break;
                    // The state icon is the only other view given this listener, so any other id
                    // means the toggle was tapped.
                    default:
                        if (state == STATE_PLAY) {
                            state = STATE_PAUSE;
                        } else if (state == STATE_PAUSE) {
                            state = STATE_PLAY;
                        } else if (state == STATE_IDLE) {
                            state = STATE_PLAY;
                        }
                        // The listener hears the new state before the banner and the icon change.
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
                        break;
                }
            }
        };
        findViewById(R.id.close).setOnClickListener(clickListener);
        stateIcon.setOnClickListener(clickListener);
        // Applies photos that were set through setData before the view existed.
        if (!ParamChecker.isEmpty(photos)) {
            banner.setImages(photos);
        }
    }

    @Override
    public void show() {
        // Autoplay restarts on every show unless paused. The banner is null until the view has
        // been initialised.
        super.show();
        if (banner != null) {
            banner.start();
            if (state != STATE_PLAY) {
                banner.stopAutoPlay();
            }
        }
    }

    /**
     * A list that ParamChecker.equals finds equal to the current one is ignored, so the banner is
     * not reset. Otherwise the list is stored and handed to the banner at once if it exists; if
     * not, initView applies it later.
     */
    public void setData(List<Photo> photos) {
        L.d("setData");
        if (!ParamChecker.equals(photos, this.photos)) {
            this.photos = photos;
            if (banner != null) {
                L.d("setImages");
                this.banner.setImages(photos);
            }
        }
    }

    /**
     * Expects the view to be initialised, because banner is only assigned in initView.
     */
    public void showIndex(int index) {
        banner.setCurPosition(index);
    }

    public void setOnPlayStateChangedListener(OnPlayStateChangedListener value) {
        this.mOnPlayStateChangedListener = value;
    }

    public interface OnPlayStateChangedListener {
        void onPlayStateChanged(@PlayState int state);
    }

    @IntDef({STATE_IDLE, STATE_PAUSE, STATE_PLAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayState {
    }

    /**
     * Not static, so displayImage can read the dialog's tag.
     */
    public class ImageLoader implements ImageLoaderInterface<View>{


        @Override
        public void displayImage(Context context, Object path, View view) {
            // Items that are not a Photo leave the page view as it was.
            if (null != path && path instanceof Photo) {
                Photo photo = (Photo) path;

                ImageView iv = view.findViewById(R.id.iv);
                TextView info = view.findViewById(R.id.info);
                GlideUtil.load(iv, PhotoUrlUtil.getPhotoUrl((Photo) path));
                String trackName = photo.getTrackName();
                String takeTime = photo.getTakeTime();

                String timeStr = "";
                if (!TextUtils.isEmpty(takeTime)) {
                    long timeInMills = 0;
                    // An all-digit takeTime is read as epoch milliseconds. Anything else is parsed
                    // as yyyy-MM-dd HH:mm:ss, and a parse failure leaves the time at 0.
                    if (Pattern.matches("^(\\d+)$", takeTime)) {
                        // 时间戳
                        timeInMills = Long.parseLong(takeTime);
                    } else {
                        //  非时间戳

                        try {
                            Calendar calendar = TimeUtil.parseDateString(takeTime, "yyyy-MM-dd HH:mm:ss");
                            timeInMills = calendar.getTimeInMillis();
                        } catch (ParseException e) {
                        }
                    }
                    String timeFormat;
                    // Tags 18 and 23 show only the time of day; any other tag, including the
                    // default 0, shows the date.
                    if (tag == 18 || tag == 23) {

                        timeFormat = "HH:mm";
                    } else {
                        timeFormat = "yyyy-MM-dd";
                    }

                    // A zero time, from a failed parse or a takeTime of "0", leaves the caption
                    // without a time.
                    if (timeInMills != 0) {
                        timeStr = TimeUtil.formatTime(timeFormat, timeInMills).toString();
                    }
                }

                // The track name takes its own line above the time. With a name but no time the
                // text ends in a newline, and with neither it is empty.
                String infoStr = (TextUtils.isEmpty(trackName) ? "" : (trackName + "\n"))
                        + timeStr;
                info.setText(infoStr);
            }
        }

        @Override
        public View createImageView(Context context) {
            // Each page is a fresh view_poi_play layout, holding the iv image and the info text
            // that displayImage fills.
            View view = LayoutInflater.from(context).inflate(R.layout.view_poi_play, null, false);
            return view;
        }
    }

    /**
     * Read by ImageLoader each time a page is filled, so it should be set before pages are
     * displayed.
     */
    private int tag;

    public void setTag(int tag) {
        this.tag = tag;
    }
}
