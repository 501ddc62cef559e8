/*
 * A fuller player control that shows elapsed and total time beside a seek bar, with previous,
 * play/pause, next and more buttons. Like the compact bar, it listens to the shared model for
 * state and progress. Unlike the compact bar, it sets the pause icon directly rather than through
 * a Handler. It hides the time labels while a track prepares and shows them again when playback
 * starts. Entry changes are passed to the host through UICallback rather than drawn here.
 */
package com.calnovia.iwherego.story.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.story.Util;
import com.calnovia.iwherego.story.model.PlayEntityList.PlayEntity;

public class MediaPlayerView2 extends FrameLayout implements SeekBar.OnSeekBarChangeListener, Model.Player.OnPlayInfoUpdateListener, Model.Player.OnPlayStateListener {

    @BindView(R.id.seek)
    SeekBar seek;
    @BindView(R.id.pause)
    ImageView pause;
    @BindView(R.id.curTime)
    TextView curTime;
    @BindView(R.id.totalTime)
    TextView totalTime;

    @SuppressWarnings("FieldCanBeLocal")
    private LayoutInflater inflater;

    private int progressMax;
    private int progress;
    private boolean fromUser;

    @SuppressWarnings("FieldCanBeLocal")
    private MSPlayerModel msPlayerModel;

    private UICallback mUICallback;

    public MediaPlayerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        msPlayerModel = MSPlayUtil.getInstance();
        msPlayerModel.addOnPlayStateListener(this);
    }

    /**
     * All clicks, including more, are ignored while the list is empty. The pause icon is set right
     * after the model call, showing the expected new state without waiting for a state event.
     */
    @OnClick({R.id.last, R.id.pause, R.id.next, R.id.more})
    public void onClick(View view) {
        if (ParamChecker.isEmpty(msPlayerModel.getDatas())) {
            return;
        }
        if(view.getId() == R.id.more && mUICallback != null) {
            mUICallback.onClickMore();
            return;
        }
        if (msPlayerModel == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.pause: {


                if (msPlayerModel.isPlaying()) {
                    msPlayerModel.playPause();
                    pause.setImageResource(R.mipmap.ic_media_resume_trans);
                } else {
                    if (msPlayerModel.isIdle()) {
                        msPlayerModel.playStart();
                    } else {
                        msPlayerModel.playResume();
                    }
                    pause.setImageResource(R.mipmap.ic_media_pause_trans);
                }

                break;
            }
            case R.id.last: {
                msPlayerModel.playLast();
                break;
            }
            case R.id.next:
                msPlayerModel.playNext();
                break;
            default:
                break;
        }
    }


    /**
     * Moves the seek bar for any value, but updates the elapsed label only for values of zero or
     * more.
     */
    public void setProgress(int progress) {
        if (seek != null) {
            seek.setProgress(progress);
            if (progress >= 0) {
                curTime.setText(Util.formatTime(progress));
            }
        }
    }

    /**
     * Sets the seek bar maximum for any value, but updates the total label only for values of zero
     * or more.
     */
    private void setProgressMax(int max) {
        if (seek != null) {
            seek.setMax(max);
            if (max >= 0) {
                totalTime.setText(Util.formatTime(max));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater.inflate(R.layout.view_mediaplayerview2, this, true);
        ButterKnife.bind(this);
        seek.setOnSeekBarChangeListener(this);
        // Progress updates are registered only after bind, because they write to seek and the time
        // labels.
        msPlayerModel.addPlayInfoUpdateListener(this);

        setPauseIconByState();
    }

    /**
     * Reads the state from the model and changes the view at once, so it has to run on the UI
     * thread.
     */
    private void setPauseIconByState() {
        boolean playing = MSPlayUtil.getInstance().isPlaying();
        pause.setImageResource(playing ? R.mipmap.ic_media_pause_trans : R.mipmap.ic_media_resume_trans);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.fromUser = fromUser;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (msPlayerModel != null && fromUser) {
            msPlayerModel.seekToProgress(seekBar.getProgress());
        }
        this.fromUser = false;
    }

    public void setUICallback(UICallback value) {
        mUICallback = value;
    }

    @Override
    public void onPlayInfoUpdated(int progressMax, int progress, PlayEntity entity) {
        if (this.progressMax != progressMax) {
            this.progressMax = progressMax;
            setProgressMax(progressMax);
        }

        if (this.progress != progress) {
            this.progress = progress;
            setProgress(progress);
        }

        setPauseIconByState();
    }

    @Override
    public void onStopPrepareAndStartPlay(PlayEntity playEntity) {
        progress = 0;
        progressMax = 0;

        curTime.setVisibility(VISIBLE);
        totalTime.setVisibility(VISIBLE);
        setPauseIconByState();

        if (mUICallback != null) {
            mUICallback.onPlayEntityChanged(playEntity);
        }
    }

    @Override
    public void onPreparing(PlayEntity playEntity) {
        curTime.setVisibility(GONE);
        totalTime.setVisibility(GONE);
        setPauseIconByState();
    }

    @Override
    public void onPlayCompletion() {
        setPauseIconByState();
    }

    /**
     * Unregisters both listeners; call this when the host is destroyed.
     */
    public void onDestroy() {
        msPlayerModel.removePlayInfoUpdateListener(this);
        msPlayerModel.removeOnPlayStateListener(this);
    }

    @Override
    public void onPlayState(boolean isPlaying) {
        setPauseIconByState();
    }


    /**
     * Host hooks for the more button and for each newly started entry.
     */
    public interface UICallback {
        void onClickMore();

        void onPlayEntityChanged(PlayEntity playEntity);
    }

}
