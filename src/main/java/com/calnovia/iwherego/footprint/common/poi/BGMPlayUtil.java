/*
 * Lazily created singleton that loops one background track on a single MediaPlayer. startLoopBGM
 * sets the data source and prepares it asynchronously. The prepared listener starts playback, and
 * the completion listener calls startLoopBGM again with the same URL, so the track repeats. The
 * mute choice is kept in isSoundOff so a player created later gets the same volume. pause, resume
 * and stop act only on an existing player, and after release the next startLoopBGM builds a new
 * one.
 */
package com.calnovia.iwherego.footprint.common.poi;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.calnovia.baseres.utils.L;

import java.io.IOException;

public class BGMPlayUtil {

    private MediaPlayer sBgmPlayer;
    private boolean isSoundOff;
    private static BGMPlayUtil sInstance;

    private String lastUrl;
    private boolean isRelease;

    private BGMPlayUtil() {
    }

    public boolean isPlaying() {
        return (sBgmPlayer != null) && sBgmPlayer.isPlaying();
    }

    public void pauseLoopBGM() {
        if (sBgmPlayer != null) {
            try {
                sBgmPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        isRelease = true;
        try {
            sBgmPlayer.release();
            sBgmPlayer = null;
        } catch (Exception e) {
        }
    }

    public void resumeLoopBGM() {
        if (sBgmPlayer != null) {
            try {
                sBgmPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startLoopBGM(String url) {
        L.d("startPlayMusic:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Asking for the track that is already playing changes nothing.
        if (TextUtils.equals(url, lastUrl) && !TextUtils.isEmpty(lastUrl) && isPlaying()) {
            return;
        }
        if (sBgmPlayer == null) {
            sBgmPlayer = new MediaPlayer();
            // Applies the remembered mute setting to the new player.
            setSoundOff(isSoundOff);
        }
        // While something is playing a different URL is ignored, so it only takes effect once
        // playback has been paused or stopped.
        if (!sBgmPlayer.isPlaying()) {
            try {
                // reset returns the player to the idle state, where setDataSource is allowed even
                // after an earlier source.
                sBgmPlayer.reset();
            } catch (Exception e) {
            }
            lastUrl = url;
            sBgmPlayer.setOnPreparedListener(mOnPreparedListener);
            sBgmPlayer.setOnCompletionListener(mOnCompletionListener);
            try {
                sBgmPlayer.setDataSource(url);
                sBgmPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            sBgmPlayer.start();
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // At completion the player is no longer playing, so the same URL passes the guard and
            // is prepared again from the start.
            startLoopBGM(lastUrl);
        }
    };

    public void setSoundOff(boolean isSoundOff) {
        this.isSoundOff = isSoundOff;
        // 0 mutes both channels and 1 plays them at full volume.
        float volumeLevel = isSoundOff ? 0 : 1f;
        if (sBgmPlayer != null) {
            sBgmPlayer.setVolume(volumeLevel, volumeLevel);
        }
    }

    public void stopLoopBGM() {
        if (sBgmPlayer != null) {
            try {
                sBgmPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The instance is created on the first call and shared after that.
     */
    public static BGMPlayUtil getInstance() {
        if (sInstance == null) {
            synchronized (BGMPlayUtil.class) {
                if (sInstance == null) {
                    sInstance = new BGMPlayUtil();
                }
            }
        }
        return sInstance;
    }
}
