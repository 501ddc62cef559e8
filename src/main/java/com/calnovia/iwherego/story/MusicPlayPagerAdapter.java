/*
 * Supplies the two pages of the player pager, a cover image and a scrolling lyrics view, and keeps
 * them in step with playback. The adapter registers with the MSPlayUtil singleton when it is
 * constructed and must be released through onDestroy. Page views are cached by position in views.
 * mSetImage and mSetLrc read the singleton's current entity and draw into whichever pages exist;
 * they run when a page is created, when the playing entity changes and when playback starts. Glide
 * reports image load results through the RequestListener methods, which swap the image for an
 * error layout.
 */
package com.calnovia.iwherego.story;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.config.Const;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.story.model.MSPlayUtil;
import com.calnovia.iwherego.story.model.Model;
import com.calnovia.iwherego.story.model.PlayEntityList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.wcy.lrcview.LrcView;

class MusicPlayPagerAdapter extends PagerAdapter implements RequestListener<String, GlideDrawable>, Model.Player.OnPlayInfoUpdateListener {

    /**
     * Views are held by page position, so index 0 is the cover and index 1 is the lyrics. A
     * destroyed page leaves a null in its slot.
     */
    private List<View> views = new ArrayList<>(Arrays.asList((View) null, (View) null));

    private LayoutInflater inflater;
    private ImageView imageView;
    private LrcView lrcView;
    private PlayEntityList.PlayEntity playEntity;

    MusicPlayPagerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        MSPlayUtil.getInstance().addPlayInfoUpdateListener(this);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (position == 0) {
            view = inflater.inflate(R.layout.view_music_detail, container, false);
            // The cached view is replaced so a recreated page is the one that gets loaded.
            imageView = (ImageView) view.findViewById(R.id.img);
        } else if (position == 1) {
            view = inflater.inflate(R.layout.view_music_lrc, container, false);
            lrcView = (LrcView) view.findViewById(R.id.lrc);
        }
        // The view is stored before loading because mSetImage and mSetLrc only act on non-null
        // slots.
        views.set(position, view);
        container.addView(view);
        if (position == 0) {
            mSetImage();
        } else if (position == 1) {
            mSetLrc();
        }
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild both pages on any
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        views.set(position, null);
    }

    @Override
    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
        // Passing true hides the image and shows errorRoot; returning false still lets Glide apply
        // the error drawable.
        setError(true);
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
        // Passing false restores the image and hides errorRoot, which undoes an earlier failure on
        // the same page.
        setError(false);
        return false;
    }

    @Override
    public void onPlayInfoUpdated(int duration, int playProgress, PlayEntityList.PlayEntity currentPlaying) {
        if (lrcView != null) {
            // Progress is pushed to the lyrics on every update, so the highlighted line follows
            // playback.
            lrcView.updateTime(playProgress);
        }

        // The field starts null, so the first update reloads; after that, the cover and lyrics
        // reload only when equals reports a different entity.
        if (!currentPlaying.equals(this.playEntity)) {
            this.playEntity = currentPlaying;
            mSetImage();
            mSetLrc();
        }
    }

    @Override
    public void onStopPrepareAndStartPlay(PlayEntityList.PlayEntity currentPlaying) {
        // Reloads unconditionally and leaves the tracked entity unchanged.
        mSetImage();
        mSetLrc();
    }

    @Override
    public void onPreparing(PlayEntityList.PlayEntity playing) {}

    @Override
    public void onPlayCompletion() {}

    void onDestroy() {
        MSPlayUtil.getInstance().removePlayInfoUpdateListener(this);
    }

    private void mSetImage() {
        if (views.size() > 0 && views.get(0) != null) {
            // imageView and lrcView are refreshed whenever their pages are instantiated.
            if (imageView == null) {
                imageView = (ImageView) views.get(0).findViewById(R.id.img);
            }
            PlayEntityList.PlayEntity playEntity = MSPlayUtil.getInstance().getCurrentEntity();
            if (playEntity != null) {
                Context context = imageView.getContext();
                // Glide is skipped when the page's context is not a live Activity, because a load
                // started for a destroyed Activity fails.
                if (context instanceof Activity && !ParamChecker.isActivityDestroyed((Activity) context)) {
                    // Corners are rounded with radius 60 and margin 0; the grey placeholder shows
                    // while loading and the default icon shows on error.
                    Glide.with(context)
                         .load(playEntity.picUrl)
                         .listener(this)
                         .bitmapTransform(new RoundedCornersTransformation(imageView.getContext(), 60, 0, RoundedCornersTransformation.CornerType.ALL))
                         .placeholder(imageView.getResources().getDrawable(R.drawable.placeholder_corner_ccc))
                         .error(R.mipmap.ic_media_icon_default)
                         .crossFade()
                         .into(imageView);
                }
            }
        }
    }

    private void mSetLrc() {
        // The list always has two slots, so this only tests whether the lyrics page currently
        // exists.
        if (views.size() == 2 && views.get(1) != null) {
            if (lrcView == null) {
                lrcView = (LrcView) views.get(1).findViewById(R.id.lrc);
            }
            PlayEntityList.PlayEntity entity = MSPlayUtil.getInstance().getCurrentEntity();
            if (entity != null) {
                // With no lyrics URL nothing is loaded, so the view keeps whatever it showed
                // before.
                if (!TextUtils.isEmpty(entity.lrcUrl)) {
                    provideMusicLrc(entity, new Net.CallBackFile() {
                        @Override
                        public void callback(File file, String json) {
                            // A missing or failed download clears the lyrics by loading an empty
                            // string.
                            if (file != null && file.exists()) {
                                lrcView.loadLrc(file);
                            } else {
                                lrcView.loadLrc("");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Touches only the cover page and does nothing while that page is destroyed.
     */
    private void setError(boolean ok) {
        View view = views.get(0);
        if (view != null) {
            view.findViewById(R.id.img).setVisibility(ok ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.errorRoot).setVisibility(ok ? View.VISIBLE : View.GONE);
        }
    }

    private static void provideMusicLrc(final PlayEntityList.PlayEntity entity, final Net.CallBackFile callBackFile) {
        //先看本地有没有
        String fileName = "lrc_" + entity.id;
        File file = new File(Const.CacheLrc, fileName);
        // Checks the cache first: entity id 42 maps to lrc_42 in Const.CacheLrc. A hit calls back
        // at once; otherwise the download is saved under the same name, so the next call finds it
        // in the cache.
        if (file.exists()) {
            callBackFile.callback(file, "");
        } else {
            Net.getInstance().downLrcByOkhttp(entity.lrcUrl, Const.CacheLrc, fileName, new Net.CallBackFile() {
                @Override
                public void callback(File originFile, String url) {
                    // The downloader's second argument is dropped, and the file is passed on as it
                    // is, possibly null.
                    callBackFile.callback(originFile, "");
                }
            });
        }
    }
}
