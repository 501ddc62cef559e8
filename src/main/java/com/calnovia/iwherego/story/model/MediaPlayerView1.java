/*
 * A compact player bar that mirrors the shared player model with a cover image, title, seek bar
 * and play/pause button. It subscribes to state changes when constructed and to progress updates
 * once its layout is inflated. Only changed progress values are pushed into the seek bar, and the
 * cover and title are redrawn when the reported entry differs from the one shown. Button clicks go
 * to the model, and the pause icon is always refreshed through a main-looper Handler message.
 * Hosts receive cover taps and position changes through UICallback and must call onDestroy to
 * unregister both listeners.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.story.model.PlayEntityList.PlayEntity;

public class MediaPlayerView1 extends FrameLayout implements SeekBar.OnSeekBarChangeListener, Model.Player.OnPlayInfoUpdateListener, Model.Player.OnPlayStateListener {
    /**
     * Code of the only message the handler acts on; it ignores any other message.
     */
    private static final int UPDATE_PAUSE_ICON = 0x11;
    @BindView(R.id.seek)
    SeekBar seekBar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.pause)
    ImageView pause;
    @BindView(R.id.img)
    ImageView img;

    @SuppressWarnings("FieldCanBeLocal")
    private LayoutInflater inflater;

    /**
     * Last values pushed to the seek bar. Keeping them lets repeated updates with the same numbers
     * skip redundant setMax and setProgress calls.
     */
    private int progressMax;
    private int progress;
    /**
     * Whether the latest seek bar change came from a touch. It is set on each change and cleared
     * when a drag ends.
     */
    private boolean fromUser;

    @SuppressWarnings("FieldCanBeLocal")
    private MSPlayerModel MSPlayerModel;

    private UICallback mUICallback;

    /**
     * Registers for play-state events at once. Progress updates are registered only after
     * inflation, because they write to bound views.
     */
    public MediaPlayerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        MSPlayerModel = MSPlayUtil.getInstance();
        MSPlayerModel.addOnPlayStateListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates and binds before registering the listeners that touch seekBar, pause and name,
        // since those fields stay null until bind runs.
        inflater.inflate(R.layout.view_mediaplayerview1, this, true);
        ButterKnife.bind(this);
        seekBar.setOnSeekBarChangeListener(this);

        loadInfo();

        setPauseIconByState();
    }

    private void loadInfo() {
        MSPlayerModel.addPlayInfoUpdateListener(this);
    }

    @OnClick({R.id.img, R.id.pause, R.id.next, R.id.last})
    public void onClick(View view) {
        if (ParamChecker.isEmpty(MSPlayerModel.getDatas())) {
            return;
        }
        switch (view.getId()) {
            case R.id.img: {
                PlayEntity currentEntity = MSPlayerModel.getCurrentEntity();
                if (mUICallback != null) {
                    mUICallback.onClickAvatar(currentEntity);
                }

                break;
            }
            case R.id.pause: {
                if (MSPlayerModel.isPlaying()) {
                    MSPlayerModel.playPause();
                } else {
                    if (MSPlayerModel.isIdle()) {
                        MSPlayerModel.playStart();
                    } else {
                        MSPlayerModel.playResume();
                    }
                }
                setPauseIconByState();

                break;
            }
            case R.id.last: {
                MSPlayerModel.playLast();
                break;
            }
            case R.id.next: {
                MSPlayerModel.playNext();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Redraws the cover and title from the model's current entry; does nothing when the model
     * field is null.
     */
    public void update() {
        if (MSPlayerModel != null) {

            PlayEntity currentEntity = MSPlayerModel.getCurrentEntity();
            baseUiSetting(currentEntity);

        }
    }

    /**
     * Entry last drawn. onPlayInfoUpdated compares against it to decide whether to redraw.
     */
    private PlayEntity currentPlayEntity;

    /**
     * Records the entry even when the views are not yet bound, then draws it only if name is
     * bound. For a null entry, the title shows loading text when the model already has a current
     * entry and is blank otherwise, and the cover shows the default icon.
     */
    private void baseUiSetting(PlayEntity playEntity) {
        currentPlayEntity = playEntity;
        if (name != null) {
            if (playEntity == null) {
                if(MSPlayerModel.getCurrentEntity() != null) {
                    name.setText("加载中...");
                } else {
                    name.setText("");
                }
                img.setImageResource(R.mipmap.ic_media_icon_default);
            } else {
                name.setText(playEntity.title);

                // 封面加载失败时改用图标
                Glide.with(IApplication.getInstance())
                        .load(playEntity.picUrl)

                        .listener(new RequestListener<String, GlideDrawable>() {
                            // If the cover image fails to load, iconUrl is loaded into the same
                            // view instead. Returning false leaves Glide's own failure handling in
                            // place.
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                Glide.with(img.getContext())
                                        .load(playEntity.iconUrl)
                                        .into(img);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(img);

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
        if (ParamChecker.isEmpty(MSPlayerModel.getDatas())) {//解决播放列表为空时拖动进度条
            this.fromUser = false;
        } else {
            if (MSPlayerModel != null && fromUser) {
                MSPlayerModel.seekToProgress(seekBar.getProgress());
            }
            this.fromUser = false;
        }
    }

    /**
     * Bound to the main looper, so the pause icon changes on the UI thread whichever thread calls
     * setPauseIconByState. It reads the playing state when the message runs, not when it was sent.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what != UPDATE_PAUSE_ICON) {
                return;
            }
            if(pause != null) {
                boolean playing = MSPlayUtil.getInstance().isPlaying();
                pause.setImageResource(playing ? R.mipmap.ic_media_pause : R.mipmap.ic_media_resume);
            }
        }
    };

    private void setPauseIconByState() {
        handler.sendEmptyMessage(UPDATE_PAUSE_ICON);
    }

    @Override
    public void onPlayInfoUpdated(int progressMax,int progress,PlayEntity entity) {
        if (this.progressMax != progressMax) {
            this.progressMax = progressMax;
            seekBar.setMax(progressMax);
        }

        if (this.progress != progress) {
            this.progress = progress;
            seekBar.setProgress(progress);
        }
        setPauseIconByState();

        if(!entity.equals(currentPlayEntity)) {
            baseUiSetting(entity);
            if(mUICallback != null) {
                mUICallback.onDataPositionChanged(MSPlayUtil.getInstance().getIndexInData(entity));
            }
        }
    }

    @Override
    public void onStopPrepareAndStartPlay(PlayEntity playEntity) {
        progress = 0;
        progressMax = 0;

        setPauseIconByState();

        baseUiSetting(playEntity);

        if(mUICallback != null) {
            mUICallback.onDataPositionChanged(MSPlayUtil.getInstance().getIndexInData(playEntity));
        }
    }

    @Override
    public void onPreparing(PlayEntity playEntity) {
        setPauseIconByState();
        baseUiSetting(playEntity);
    }

    @Override
    public void onPlayCompletion() {
        setPauseIconByState();
    }

    public void setUICallback(UICallback value) {
        this.mUICallback = value;
    }

    /**
     * Unregisters both listeners and drops any pending icon message, so the model and handler stop
     * holding work for this view.
     */
    public void onDestroy(){
        MSPlayerModel.removePlayInfoUpdateListener(this);
        MSPlayerModel.removeOnPlayStateListener(this);
        handler.removeMessages(UPDATE_PAUSE_ICON);
    }

    @Override
    public void onPlayState(boolean isPlaying) {
        setPauseIconByState();
    }


    /**
     * Lets the host react to cover taps and to the index of the newly shown entry within the
     * model's data.
     */
    public interface UICallback{
        void onClickAvatar(PlayEntity currentEntity);
        void onDataPositionChanged(int position);
    }
}
