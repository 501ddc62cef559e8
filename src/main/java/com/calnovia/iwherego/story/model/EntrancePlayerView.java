/*
 * Compact player bar showing the current entry's cover and title, a seek bar and a play/pause
 * button, driven by the shared model from MSPlayUtil. Taps on previous, next and play/pause go to
 * the model, a cover tap hands the current entry to the host, and drags seek. Model info and state
 * callbacks update the bar, and when the reported entry differs from the one shown, the title,
 * cover and the host's position are refreshed. Icon updates go through a main-looper Handler, and
 * onDestroy removes both listeners and any pending icon message.
 */
package com.calnovia.iwherego.story.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.calnovia.iwherego.utils.GlideUtil;

/**
 * 入口播放器控制
 */
public class EntrancePlayerView extends FrameLayout implements
        SeekBar.OnSeekBarChangeListener,
        Model.Player.OnPlayInfoUpdateListener,
        Model.Player.OnPlayStateListener{

    private UICallback mUICallback;

    public interface UICallback{
        void onClickCover(PlayEntityList.PlayEntity playEntity);
        void onDataPositionChanged(int position);
    }
    @BindView(R.id.img)
    ImageView img ;
    @BindView(R.id.name)
    TextView name ;
    @BindView(R.id.seek)
    SeekBar seekBar ;
    @BindView(R.id.pause)
    ImageView pause ;

    private MSPlayerModel MSPlayerModel;
    private int progressMax ;
    private int progress ;
    /**
     * Entry whose title and cover are on screen; each info update is compared with it so redrawing
     * happens only on a change.
     */
    private PlayEntityList.PlayEntity currentPlayEntity;
    private boolean fromUser;
    private LayoutInflater inflater;
    private static final int UPDATE_PAUSE_ICON = 17 ;
    /**
     * Runs icon refreshes on the main thread whatever thread asks for one; the null check covers
     * messages handled before binding, since the state listener is added in the constructor.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_PAUSE_ICON && pause!= null){
                boolean isPlaying = MSPlayUtil.getInstance().isPlaying();
                pause.setImageResource(isPlaying? R.mipmap.ic_media_pause:R.mipmap.ic_media_resume);
            }
        }
    };

    public EntrancePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        MSPlayerModel = MSPlayUtil.getInstance();
        MSPlayerModel.addOnPlayStateListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The info listener is added after binding, through loadInfo.
        inflater.inflate(R.layout.view_mediaplayerview1,this,true);
        ButterKnife.bind(this);
        seekBar.setOnSeekBarChangeListener(this);
        loadInfo();
        setPauseIconByState();
    }

    @OnClick({R.id.last , R.id.next ,R.id.pause , R.id.img})
    public void onClick(View view){
        // With no data every tap, the cover included, is ignored.
        if (ParamChecker.isEmpty(MSPlayerModel.getDatas())){
            return;
        }
        switch (view.getId()){
            case R.id.last:{
                MSPlayerModel.playLast();
            } break;
            case R.id.next:{
                MSPlayerModel.playNext();
            } break;
            case R.id.pause:{
                if (MSPlayerModel.isPlaying()){
                    MSPlayerModel.playPause();
                }else if (MSPlayerModel.isIdle()){
                    MSPlayerModel.playStart();
                }else {
                    MSPlayerModel.playResume();
                }
                // The icon is read back from the model after the call rather than assumed from the
                // branch taken.
                setPauseIconByState();
            } break;
            case R.id.img:{
                PlayEntityList.PlayEntity currentEntity = MSPlayerModel.getCurrentEntity();
                if (mUICallback != null){
                    mUICallback.onClickCover(currentEntity);
                }
            } break;
        }
    }

    /**
     * Redraws title and cover from the model's current entry on demand, without touching the bar
     * or the host.
     */
    public void update(){
        if (MSPlayerModel != null){
            PlayEntityList.PlayEntity currentEntity = MSPlayerModel.getCurrentEntity();
            baseUiSetting(currentEntity);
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
        // With no data the drag is dropped and the flag cleared, so it does not carry into the
        // next drag.
        if (ParamChecker.isEmpty(MSPlayerModel.getDatas())){
            fromUser = false ;
            return;
        }
        if (MSPlayerModel != null && fromUser){
            MSPlayerModel.seekToProgress(seekBar.getProgress());
        }
        fromUser = false ;
    }

    @Override
    public void onPlayInfoUpdated(int max, int progress, PlayEntityList.PlayEntity mediaPlayEntity) {
        // Cached values skip setMax and setProgress when nothing changed.
        if (this.progressMax != max){
            this.progressMax = max ;
            this.seekBar.setMax(max);
        }
        if (this.progress != progress){
            this.progress = progress ;
            this.seekBar.setProgress(progress);
        }
        setPauseIconByState();

        // Example: repeated updates for entry A while A is shown do nothing more here; the first
        // update for B redraws title and cover and reports B's index to the host.
        if (!mediaPlayEntity.equals(currentPlayEntity)){
            baseUiSetting(mediaPlayEntity);
            if (mUICallback != null){
                mUICallback.onDataPositionChanged(MSPlayUtil.getInstance().getIndexInData(mediaPlayEntity));
            }
        }
    }

    @Override
    public void onStopPrepareAndStartPlay(PlayEntityList.PlayEntity mediaPlayEntity) {
        // Zeroed so the new entry's first non-zero max and progress always reach the bar; the
        // position is reported even if the entry is the one already shown.
        progress = 0 ;
        progressMax = 0 ;
        setPauseIconByState();
        baseUiSetting(mediaPlayEntity);
        if (mUICallback!=null){
            mUICallback.onDataPositionChanged(MSPlayUtil.getInstance().getIndexInData(mediaPlayEntity));
        }
    }

    @Override
    public void onPreparing(PlayEntityList.PlayEntity mediaPlayEntity) {
        setPauseIconByState();
        baseUiSetting(mediaPlayEntity);
    }

    @Override
    public void onPlayCompletion() {
        setPauseIconByState();
    }

    public void setUICallback(UICallback value){
        this.mUICallback = value;
    }

    public void onDestroy() {
        MSPlayerModel.removePlayInfoUpdateListener(this);
        MSPlayerModel.removeOnPlayStateListener(this);
        handler.removeMessages(UPDATE_PAUSE_ICON);
    }

    @Override
    public void onPlayState(boolean isPlaying) {
        setPauseIconByState();
    }

    private void loadInfo() {
        MSPlayerModel.addPlayInfoUpdateListener(this);
    }

    private void baseUiSetting(PlayEntityList.PlayEntity playEntity) {
        currentPlayEntity = playEntity;
        if (name != null){
            if (playEntity == null){
                // A null entry shows loading text when the model already has a current entry,
                // otherwise a blank title, with the default cover in both cases. Before binding
                // nothing is drawn, though currentPlayEntity is still updated.
                String curTxt = MSPlayerModel.getCurrentEntity() != null?"加载中...":"";
                name.setText(curTxt);
                img.setImageResource(R.mipmap.ic_media_icon_default);
            }else {
                name.setText(playEntity.title);
                // The default icon is passed along with picUrl for the cover load.
                GlideUtil.load(img,playEntity.picUrl,R.mipmap.ic_media_icon_default);
            }
        }
    }

    private void setPauseIconByState() {
        // Only queues a message; handleMessage sets the icon from the model's state.
        handler.sendEmptyMessage(UPDATE_PAUSE_ICON);
    }

}
