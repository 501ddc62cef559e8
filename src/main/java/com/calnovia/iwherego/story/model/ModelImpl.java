/*
 * Facade the app uses for story audio: player operations go to ModelPlayerImpl, playlist and
 * navigation to ModelControlImpl, and play actions request transient audio focus first. It pauses
 * playback on focus loss or when a listed activity is created or resumed. On focus gain it resumes
 * only if it did that pausing itself, tracked by pauseByFocusChange. playRelease tears down both
 * delegates, unregisters lifecycle callbacks and drops the AudioManager, and getInstance then
 * re-runs init so the next caller gets a working model.
 */
package com.calnovia.iwherego.story.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.calnovia.baseres.activity.ActivityManager;
import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.story.model.Model.Controller.OnDataControlListener;
import com.calnovia.iwherego.story.model.Model.Player;
import com.calnovia.iwherego.story.model.Model.Player.OnPlayInfoUpdateListener;
import com.calnovia.iwherego.story.model.PlayEntityList.PlayEntity;

import java.util.HashSet;
import java.util.List;

class ModelImpl implements MSPlayerModel, AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    // activities whose presence should pause playback
    private static final String[] FILTER_CLS_NAME = {
            ""
    };

    /**
     * Listed class names with a live activity; filled on create, removed on destroy, and read by
     * activityStackInvalid.
     */
    private HashSet<String> filterClsSet = new HashSet<>();

    private Application.ActivityLifecycleCallbacks cycleCallback = new PlayerActivityLifyCycleCallback() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            whenActivityCreated(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            whenActivityResumed(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            whenActivityDestroyed(activity);
        }
    };

    /**
     * Set by playStart; onAudioFocusChange ignores every event until then.
     */
    private boolean started;
    private ModelImpl() {
        // init registers the lifecycle callbacks, fetches the AudioManager and requests focus.
        audioManager = init();
    }

    @Override
    public void seekToProgress(int progress) {
        ModelPlayerImpl.getInstance().seekToProgress(progress);
    }

    @Override
    public int getIndexInData(PlayEntity playEntity) {
        return ModelControlImpl.getInstance().getIndexInData(playEntity);
    }

    @Override
    public void playNext() {
        // Requesting focus before each play action makes onAudioFocusChange hear about later
        // losses.
        requestAudioFocus();
        ModelControlImpl.getInstance().playNext();
    }


    @Override
    public void playPause() {
        ModelPlayerImpl.getInstance().playPause();
        // Clearing the flag stops a manual pause from being undone by a later focus gain;
        // pauseByFocusChange() sets it again only after this call.
        pauseByFocusChange = false;
    }

    @Override
    public void playLast() {
        requestAudioFocus();
        ModelControlImpl.getInstance().playLast();
    }

    @Override
    public void playResume() {
        requestAudioFocus();
        ModelPlayerImpl.getInstance().playResume();
    }

    @Override
    public void playStart() {
        started = true;
        requestAudioFocus();
        ModelControlImpl.getInstance().playStart();
    }

    @Override
    public MSType getType() {
        return ModelControlImpl.getInstance().getType();
    }

    @Override
    public void playRelease() {
        // Focus is abandoned while audioManager is still set, since abandonAudioFocus skips a null
        // manager; nulling it last is what makes getInstance re-run init.
        ModelPlayerImpl.getInstance().playRelease();
        ModelControlImpl.getInstance().playRelease();
        IApplication.getInstance().unregisterActivityLifecycleCallbacks(cycleCallback);
        abandonAudioFocus();
        audioManager = null;
    }

    @Override
    public void playTarget(PlayEntity data) {
        requestAudioFocus();
        // Zeroed so the chosen entity plays from its start instead of its saved position.
        data.progress = 0;
        ModelPlayerImpl.getInstance().playTarget(data);
    }

    @Override
    public void setDataSource(MSType type, List<PlayEntity> url) {
        ModelControlImpl.getInstance().setDataSource(type, url);
    }

    static ModelImpl getInstance() {
        ModelImpl ins = Holder.sINSTANCE;
        // the audio manager was dropped by playRelease(), set up again
        if (ins.audioManager == null) {
            // Re-registers the lifecycle callbacks and requests focus again.
            ins.init();
        }
        return ins;
    }

    /**
     * The nested holder gives lazy, thread-safe creation through class initialisation.
     */
    private static class Holder {
        static final ModelImpl sINSTANCE = new ModelImpl();
    }

    @Override
    public boolean isPlaying() {
        return ModelPlayerImpl.getInstance().isPlaying();
    }

    @Override
    public boolean isIdle() {
        return ModelPlayerImpl.getInstance().isIdle();
    }

    @Override
    public boolean isPause() {
        return ModelPlayerImpl.getInstance().isPause();
    }

    @Override
    public void addOnDataControlListener(OnDataControlListener listener) {
        ModelControlImpl.getInstance().addOnDataControlListener(listener);
    }

    @Override
    public void removeOnDataControlListener(OnDataControlListener listener) {
        ModelControlImpl.getInstance().removeOnDataControlListener(listener);
    }

    @Override
    public void addPlayInfoUpdateListener(OnPlayInfoUpdateListener listener) {
        ModelPlayerImpl.getInstance().addPlayInfoUpdateListener(listener);
    }

    @Override
    public void removePlayInfoUpdateListener(OnPlayInfoUpdateListener listener) {
        ModelPlayerImpl.getInstance().removePlayInfoUpdateListener(listener);
    }

    @Override
    public void addOnPlayStateListener(Player.OnPlayStateListener onPlayStateListener) {
        ModelPlayerImpl.getInstance().addOnPlayStateListener(onPlayStateListener);
    }

    @Override
    public void removeOnPlayStateListener(Player.OnPlayStateListener onPlayStateListener) {
        ModelPlayerImpl.getInstance().removeOnPlayStateListener(onPlayStateListener);
    }

    @Override
    public List<PlayEntity> getDatas() {
        return ModelControlImpl.getInstance().getDatas();
    }

    @Override
    public PlayEntity getCurrentEntity() {
        return ModelControlImpl.getInstance().getCurrentEntity();
    }

    @Override
    public void switchType(MSType type) {
        ModelControlImpl.getInstance().switchType(type);
    }

    // set when playback was paused automatically, so it may resume on focus gain
    private boolean pauseByFocusChange;

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (started) {
            L.d("Bian", "onAudioFocusChange:" + focusChange);
            switch (focusChange) {
                // Every kind of loss, including the duckable one, pauses rather than lowering
                // volume.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    pauseByFocusChange();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Resumes only playback this class paused: a transient loss pauses and sets
                    // the flag, and regaining focus resumes; after a user pause the flag is false
                    // and nothing resumes.
                    if (pauseByFocusChange && isPause()) {
                        playResume();
                    }
                    break;
            }
        }
    }

    /**
     * True when any tracked activity is on top; ModelPlayerImpl.cannotPlayMedia uses it to block
     * starting and resuming.
     */
    boolean activityStackInvalid() {
        if (!filterClsSet.isEmpty()) {
            for (final String atyClsName : filterClsSet) {
                if (ActivityManager.getInstance().isTopActivity(atyClsName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private AudioManager init() {
        IApplication.getInstance().registerActivityLifecycleCallbacks(cycleCallback);
        // Assigned to the field here so requestAudioFocus below already has a manager to call.
        audioManager = (AudioManager) IApplication.getInstance()
                .getSystemService(Context.AUDIO_SERVICE);
        requestAudioFocus();
        return audioManager;
    }

    private void requestAudioFocus() {
        if (audioManager != null) {
            // Registers this object as the focus listener on the music stream with a transient
            // gain request.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    private void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    private void whenActivityCreated(Activity activity) {
        for (final String filterClassName : FILTER_CLS_NAME) {
            if (TextUtils.equals(filterClassName, activity.getClass().getName())) {
                // Only the first listed activity to appear pauses playback; later ones just join
                // the set, which ignores duplicates.
                if (filterClsSet.isEmpty()) {
                    pauseByFocusChange();
                }
                filterClsSet.add(filterClassName);
                break;
            }
        }
    }

    private void whenActivityResumed(Activity activity) {
        for (final String filterClassName : FILTER_CLS_NAME) {
            if (TextUtils.equals(filterClassName, activity.getClass().getName())) {
                // Resuming a tracked activity pauses again, catching playback started while it was
                // in the background.
                if (filterClsSet.contains(filterClassName)) {
                    pauseByFocusChange();
                }
                break;
            }
        }
    }

    private void whenActivityDestroyed(Activity activity) {
        if (!filterClsSet.isEmpty()) {
            String temp = "";
            for (final String filterName : filterClsSet) {
                if (TextUtils.equals(filterName, activity.getClass().getName())) {
                    temp = filterName;
                    break;
                }
            }
            // Only a name found in the set is removed; other destroyed activities leave it
            // unchanged.
            if (!TextUtils.isEmpty(temp)) {
                filterClsSet.remove(temp);
            }
        }
    }

    private void pauseByFocusChange() {
        // Pauses only when actually playing, and sets the flag after playPause because playPause
        // clears it.
        if (isPlaying()) {
            playPause();
            pauseByFocusChange = true;
        }
    }
}
