/*
 * Wraps one MediaPlayer that plays a single PlayEntity at a time and reports to info and state
 * listeners. A play goes reset, setDataSource, prepareAsync, then onPrepared starts it and seeks
 * to the saved progress. If the screen is off or locked, a listed activity is on top, or playback
 * is paused, the start is deferred through resumeFromPrepared until playResume. While playing, a
 * main-looper Handler polls the position every 500 ms, writes it into the current entity and
 * forwards it to listeners. Several failure paths rebuild the MediaPlayer with init, and
 * getInstance rebuilds it after playRelease.
 */
package com.calnovia.iwherego.story.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.calnovia.baseres.activity.ActivityManager;
import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.story.model.Model.Player;
import com.calnovia.iwherego.story.model.Model.Player.OnPlayInfoUpdateListener;
import com.calnovia.iwherego.story.model.Model.Player.OnPlayStateListener;
import com.calnovia.iwherego.story.model.PlayEntityList.PlayEntity;
import com.calnovia.iwherego.utils.comm.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ModelPlayerImpl implements Player, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
                                 MediaPlayer.OnPreparedListener, OnPlayInfoUpdateListener,
                                 OnPlayStateListener {


    /**
     * Message id of the progress poll; the interval is in milliseconds.
     */
    private static final int UPDATE_PROGRESS = 0;
    private static final int UPDATE_PROGRESS_INTERVAL = 500;
    private static final String LOG_TAG = "Bian";
    private List<OnPlayInfoUpdateListener> listeners = new ArrayList<>();
    /**
     * Set by playPause, cleared by playResume and by a new prepare; isPause returns it as is.
     */
    private boolean pause;
    /**
     * True from prepareAsync until onPrepared really starts playback, so a deferred start still
     * counts as preparing.
     */
    private boolean inPreparing;
    private MediaPlayer mediaPlayer;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    // Dropping pending copies keeps a single poll chain even when several sends
                    // overlap.
                    removeMessages(UPDATE_PROGRESS);
                    if (mediaPlayer != null && !inPreparing) {
                        try {
                            int progress = mediaPlayer.getCurrentPosition();
                            if (currentPlayEntity != null) {
                                currentPlayEntity.progress = progress;
                            }
                            onPlayInfoUpdated(mediaPlayer.getDuration(), progress,
                                    currentPlayEntity);
                        } catch (IllegalStateException e) {
                            // A player in an illegal state is replaced with a fresh one; the chain
                            // still reschedules below.
                            ModelPlayerImpl.this.init();
                        }
                    }
                    // Rescheduled on every pass; only playPause, playRelease and onCompletion
                    // remove the message.
                    handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, UPDATE_PROGRESS_INTERVAL);
                    break;
            }
        }
    };
    private PlayEntity currentPlayEntity;

    private ModelPlayerImpl() {
        init();
    }

    private void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setLooping(false);
    }

    public static ModelPlayerImpl getInstance() {
        ModelPlayerImpl sINSTANCE = Holder.sINSTANCE;
        if (sINSTANCE.mediaPlayer == null) {
            // playRelease leaves mediaPlayer null, so the next caller gets a fresh player.
            sINSTANCE.init();
        }
        return sINSTANCE;
    }

    @Override
    public void seekToProgress(int progress) {
        if (!checkIsInWirelessChannel()) {
            // An idle player re-prepares the current entity and onPrepared then seeks to the
            // requested position.
            if (isIdle()) {
                currentPlayEntity.progress = progress;
                playTarget(currentPlayEntity);
            } else if (inPreparing) {
                // During preparation the position is only stored; onPrepared seeks to it after
                // starting.
                currentPlayEntity.progress = progress;
            } else {
                mediaPlayer.seekTo(progress);
            }
        }
    }

    @Override
    public void playPause() {
        L.d("playPause");
        if (isPlaying()) {
            mediaPlayer.pause();
            pause = true;
            onPlayState(false);
        }
        handler.removeMessages(UPDATE_PROGRESS);
    }

    @Override
    public void playResume() {
        L.d("playResume");
        if (cannotPlayMedia()) {
            return;
        }
        if (checkIsInWirelessChannel()) {
            return;
        }
        pause = false;
        // When preparation finished while blocked, onPrepared is rerun to start playback, seek and
        // record progressMax.
        if (resumeFromPrepared) {
            onPrepared(mediaPlayer);
        } else {
            L.d("resume play");
            mediaPlayer.start();
            onPlayState(true);
            handler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    // prepared while paused; start must be completed on resume
    private boolean resumeFromPrepared;

    private boolean cannotPlayMedia() {
        // Either a locked screen or a screen that is off blocks playback.
        boolean screenInvalid = ScreenUtils.isScreenLock() || !ScreenUtils.isScreenOn();
        boolean stackInvalid = ModelImpl.getInstance().activityStackInvalid();
        boolean cannotPlay = screenInvalid || stackInvalid;
        L.d("cannot play media? screenInvalid:" + screenInvalid + ",activity stack invalid:"
                + stackInvalid);
        return cannotPlay;
    }

    @Override
    public void playRelease() {
        L.d("playRelease");
        if (mediaPlayer != null) {
            try {
                if (isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                handler.removeMessages(UPDATE_PROGRESS);
            } catch (Exception e) {
                // If stopping or releasing throws, a fresh player replaces the broken one;
                // listeners are cleared either way.
                init();
            }
        }
        listeners.clear();
    }

    private boolean checkIsInWirelessChannel() {
        boolean isInWirelessChannel = false;
        List<Activity> activityList = ActivityManager.getInstance().getActivityList();
        for (Activity activity : activityList) {
            if (activity instanceof HomeActivity) {
                if (((HomeActivity) activity).isInChannel()) {
                    isInWirelessChannel = true;
                    break;
                }
            }
        }
        return isInWirelessChannel;
    }

    @Override
    public void playTarget(PlayEntity playEntity) {
        L.d("playTarget");
        if (cannotPlayMedia()) {
            return;
        }
        // For the same entity, a playing player is left alone and a paused one resumes; anything
        // else is prepared again.
        boolean isTarget = currentPlayEntity != null && currentPlayEntity.equals(playEntity);
        if (isTarget) {
            if (isPlaying()) {
                return;
            }
            if (isPause()) {
                playResume();
                return;
            }
        }
        // Recorded before the channel check, so later resume or seek calls refer to this entity
        // even when playback was blocked.
        currentPlayEntity = playEntity;
        if (checkIsInWirelessChannel()) {
            return;
        }

        try {
            L.d("start prepare");
            if (isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playEntity.audioUrl);
            onPreparing(playEntity);
            // Both flags change only after setDataSource succeeded, so a failed load keeps the old
            // flags.
            inPreparing = true;
            pause = false;
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            // The player is rebuilt on any failure; only an IllegalStateException retries on the
            // new player, while an IOException is just logged.
            mediaPlayer.release();
            mediaPlayer = null;
            init();
            if (e instanceof IllegalStateException) {
                playTarget(playEntity);
            }
            L.e(LOG_TAG, e.getMessage());
        }
    }

    @Override
    public boolean isPlaying() {
        boolean isPlaying = false;
        try {
            isPlaying = mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            init();
        }
        return isPlaying;
    }

    @Override
    public boolean isIdle() {
        boolean stop = true;
        try {
            // True when not preparing, not playing, and the position has reached the duration; an
            // IllegalStateException leaves the default true.
            stop = !inPreparing && !isPlaying()
                    && mediaPlayer.getCurrentPosition() >= mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return stop;
    }

    @Override
    public boolean isPause() {
        return pause;
    }

    @Override
    public void addPlayInfoUpdateListener(OnPlayInfoUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removePlayInfoUpdateListener(OnPlayInfoUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unlike the info listeners, this list accepts duplicates.
     */
    private List<OnPlayStateListener> onPlayStateListeners = new ArrayList<>();

    @Override
    public void addOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        onPlayStateListeners.add(onPlayStateListener);
    }

    @Override
    public void removeOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        onPlayStateListeners.remove(onPlayStateListener);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("ModelPlayerImpl", "onError,what:" + what + ",extra:" + extra);
        // Returning false makes MediaPlayer call onCompletion after the error.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeMessages(UPDATE_PROGRESS);
        if (currentPlayEntity != null) {
            // Marking progress as full is what makes ModelControlImpl.onPlayCompletion advance to
            // the next entry.
            currentPlayEntity.progress = currentPlayEntity.progressMax;
        }
        onPlayCompletion();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        L.d("prepare finish");
        // Blocked or paused starts leave inPreparing true and set resumeFromPrepared, so
        // playResume can finish the start later.
        if (cannotPlayMedia()) {
            resumeFromPrepared = true;
            return;
        }
        if (pause) {
            resumeFromPrepared = true;
            return;
        }
        resumeFromPrepared = false;
        inPreparing = false;
        handler.sendEmptyMessage(UPDATE_PROGRESS);
        onStopPrepareAndStartPlay(currentPlayEntity);
        pause = false;
        L.d("start play after prepared");
        mp.start();
        onPlayState(true);
        if (currentPlayEntity.progress != 0) {
            // Restores the saved position after starting, e.g. seekToProgress(30000) during
            // preparation resumes at 30 seconds.
            mp.seekTo(currentPlayEntity.progress);
        }
        // Recorded so a completed play has progress equal to progressMax.
        currentPlayEntity.progressMax = mp.getDuration();
    }

    @Override
    public void onPlayInfoUpdated(int maxProgress, int progress, PlayEntity entity) {
        for (OnPlayInfoUpdateListener listener : listeners) {
            listener.onPlayInfoUpdated(maxProgress, progress, entity);
        }
    }

    @Override
    public void onStopPrepareAndStartPlay(PlayEntity entity) {
        L.d(LOG_TAG, "onStopPrepareAndStartPlay:" + entity.title);
        for (OnPlayInfoUpdateListener listener : listeners) {
            listener.onStopPrepareAndStartPlay(entity);
        }
    }

    @Override
    public void onPreparing(PlayEntity entity) {
        for (OnPlayInfoUpdateListener listener : listeners) {
            listener.onPreparing(entity);
        }
    }

    @Override
    public void onPlayCompletion() {
        for (OnPlayInfoUpdateListener listener : listeners) {
            listener.onPlayCompletion();
        }
        // State listeners hear about the stop after info listeners, by which time ModelControlImpl
        // may already have begun preparing the next entry.
        onPlayState(false);
    }

    @Override
    public void onPlayState(boolean isPlaying) {
        for (OnPlayStateListener onPlayStateListener : onPlayStateListeners) {
            onPlayStateListener.onPlayState(isPlaying);
        }
    }

    private static class Holder {
        static final ModelPlayerImpl sINSTANCE = new ModelPlayerImpl();
    }

}
