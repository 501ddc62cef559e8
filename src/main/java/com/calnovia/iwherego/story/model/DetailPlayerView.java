/*
 * Binds a player layout of previous, next, play/pause and more buttons, a seek bar and current and
 * total time labels to the shared player model from MSPlayUtil. Button taps and seek-bar drags go
 * to the model, while the model's info and state callbacks come back to update the bar, the time
 * labels and the play/pause icon. The view registers as a state listener in the constructor and as
 * an info listener once its layout is bound, and onDestroy removes both. UICallback passes the
 * more tap and each newly started entry to the host.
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

/**
 * 详情页控制
 */
public class DetailPlayerView extends FrameLayout implements
        SeekBar.OnSeekBarChangeListener,
        Model.Player.OnPlayInfoUpdateListener,
        Model.Player.OnPlayStateListener{

    /**
     * Optional host hook; both call sites check it for null, so leaving it unset just drops those
     * notices.
     */
    private UICallback mUICallback;

    public interface UICallback{
        void onClickMore();
        void onPlayEntityChanged(PlayEntityList.PlayEntity playEntity);
    }

    @BindView(R.id.pause)
    ImageView pause ;
    @BindView(R.id.seek)
    SeekBar seek ;
    @BindView(R.id.curTime)
    TextView curTime ;
    @BindView(R.id.totalTime)
    TextView totalTime ;

    /**
     * Last max and progress written to the seek bar, kept so repeated identical updates skip
     * redrawing; both are reset to 0 when a new entry starts.
     */
    private int progressMax ;
    private int progress ;
    /**
     * Set on every bar change and read on release, so only a drag by the user leads to a seek.
     */
    private boolean fromUser;
    private MSPlayerModel msPlayerModel;
    private LayoutInflater inflater;

    public DetailPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        msPlayerModel = MSPlayUtil.getInstance();
        msPlayerModel.addOnPlayStateListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated and bound here rather than in the constructor, and the info
        // listener is added only after binding, so info callbacks from this registration find the
        // bar and labels in place.
        inflater.inflate(R.layout.view_mediaplayerview2,this,true);
        ButterKnife.bind(this);
        seek.setOnSeekBarChangeListener(this);
        msPlayerModel.addPlayInfoUpdateListener(this);
        setPauseIconByState();
    }

    @OnClick({R.id.last , R.id.next ,R.id.pause , R.id.more})
    public void onClick(View v){
        // Every button, more included, does nothing while the model has no data.
        if (ParamChecker.isEmpty(msPlayerModel.getDatas())){
            return;
        }
        if (v.getId() == R.id.more){
            if (mUICallback != null){
                mUICallback.onClickMore();
            }
        }else if (msPlayerModel != null){
            switch (v.getId()){
                case R.id.last:{
                    msPlayerModel.playLast();
                } break;
                case R.id.next:{
                    msPlayerModel.playNext();
                } break;
                case R.id.pause:{
                    // The icon is set at once from the branch taken; later state callbacks resync
                    // it through setPauseIconByState. An idle player starts the current entry,
                    // otherwise a paused one resumes.
                    if (msPlayerModel.isPlaying()){
                        msPlayerModel.playPause();
                        pause.setImageResource(R.mipmap.ic_media_resume);
                    }else {
                        if (msPlayerModel.isIdle()){
                            msPlayerModel.playStart();
                        }else {
                            msPlayerModel.playResume();
                        }
                        pause.setImageResource(R.mipmap.ic_media_pause);
                    }
                } break;
            }
        }
    }

    public void setProgress(int progress) {
        if (seek != null){
            seek.setProgress(progress);
            // A negative value still moves the bar but leaves the time label as it was.
            if (progress >= 0){
                curTime.setText(Util.formatTime(progress));
            }
        }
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
        // Seeks to the bar's final position only if the last change came from the user, then
        // clears the flag for the next drag.
        if (msPlayerModel != null && fromUser){
            msPlayerModel.seekToProgress(seekBar.getProgress());
        }
        fromUser = false ;
    }

    public void setUICallback(UICallback value){
        this.mUICallback = value;
    }

    @Override
    public void onPlayInfoUpdated(int max, int progress, PlayEntityList.PlayEntity mediaPlayEntity) {
        // Example: a callback with max 300 and progress 42 right after one with the same values
        // leaves the bar and labels untouched; only the icon is refreshed.
        if (this.progressMax != max){
            this.progressMax = max ;
            setProgressMax(this.progressMax);
        }
        if (this.progress != progress){
            this.progress = progress ;
            setProgress(this.progress);
        }
        setPauseIconByState();
    }

    @Override
    public void onStopPrepareAndStartPlay(PlayEntityList.PlayEntity mediaPlayEntity) {
        // Zeroing the cache makes the new entry's first non-zero max and progress always reach the
        // bar.
        progress = progressMax = 0;
        curTime.setVisibility(VISIBLE);
        totalTime.setVisibility(VISIBLE);
        setPauseIconByState();
        if (mUICallback!=null){
            mUICallback.onPlayEntityChanged(mediaPlayEntity);
        }
    }

    @Override
    public void onPreparing(PlayEntityList.PlayEntity mediaPlayEntity) {
        // The time labels stay hidden while preparing and are shown again by
        // onStopPrepareAndStartPlay.
        curTime.setVisibility(GONE);
        totalTime.setVisibility(GONE);
        setPauseIconByState();
    }

    @Override
    public void onPlayCompletion() {
        setPauseIconByState();
    }

    public void onDestroy() {
        msPlayerModel.removePlayInfoUpdateListener(this);
        msPlayerModel.removeOnPlayStateListener(this);
    }

    @Override
    public void onPlayState(boolean isPlaying) {
        setPauseIconByState();
    }

    private void setProgressMax(int progressMax) {
        if (seek != null){
            this.seek.setMax(progressMax);
            if (progressMax >= 0){
                totalTime.setText(Util.formatTime(progressMax));
            }
        }
    }

    private void setPauseIconByState() {
        // The icon shows pause while the model reports playing and resume in every other state.
        boolean isPlaying = MSPlayUtil.getInstance().isPlaying();
        pause.setImageResource(isPlaying? R.mipmap.ic_media_pause:R.mipmap.ic_media_resume);
    }

}
