/*
 * Plays a commentary task either straight from its URL or path, or from its text through a
 * speech-synthesis service. For text, it splits the text into pieces and builds one synthesis URL
 * per piece using the token from BDSpeechInitUtil. It then downloads each piece's MP3 and plays
 * the pieces in turn. The prepared, completion and error callbacks of one MediaPlayer drive the
 * flow: completion moves to the task's next segment until none remain, then completion() marks the
 * task played and notifies listeners. mInPause lets a pause hold even while a segment downloads or
 * prepares, and a file that arrives during a pause waits in cachePath until resume.
 */
package com.calnovia.iwherego.footprint.common.poi;

import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.config.Const;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CommentaryPlayer {
    private static final String URL_PREFIX = "http://tsn.baidu.com/text2audio?tex=";
    private static final String URL_SUFFIX = "&lan=zh&cuid=YOUR_CUID&ctp=1&tok=";
    private MediaPlayer mPlayer;
    private List<OnPlayListener> mOnPlayListener = new ArrayList<>();

    private boolean mInPlayProcess = false;
    private boolean mInPause = false;
    private boolean mPrepared = false;
    private CommentaryTask mPlayingTask;

    private String mBDSpeechToken;

    private boolean released = false;

    private CommentaryPlayer() {
        initPlayer();
        // The token arrives through a callback, so mBDSpeechToken stays null until the listener
        // runs.
        BDSpeechInitUtil.init(new BDSpeechInitUtil.OnInitListener() {
            @Override
            public void onInitSuccess(String token) {
                mBDSpeechToken = token;
            }
        });
    }

    public CommentaryTask getCurrentTask() {
        return mPlayingTask;
    }

    public void start(CommentaryTask commentaryTask) {
        L.d("start:" + commentaryTask);
        if (released) {
            return;
        }
        mInPause = false;
        // This runs before mPlayingTask is replaced, so if the stop throws, handleError completes
        // and reports the previous task.
        stop(true);

        mPlayingTask = commentaryTask;

        // A null task just leaves the player stopped.
        if (mPlayingTask == null) {
            return;
        }
        String playUrl = mPlayingTask.getPlayUrl();
        String playText = mPlayingTask.getPlayText();
        // A URL takes priority over text; a task with neither is marked played without notifying
        // listeners.
        if (!TextUtils.isEmpty(playUrl)) {
            initialState();
            playUrlOrPath(playUrl);
        } else if (!TextUtils.isEmpty(playText)) {
            initialState();
            playTaskText(commentaryTask);
        } else {
            mPlayingTask.setPlayed(true);
        }
    }

    public boolean isTaskPlayed(CommentaryTask commentaryTask) {
        return commentaryTask.isPlayed();
    }

    public boolean isPlayingTask(CommentaryTask commentaryTask) {
        return mPlayingTask != null && mPlayingTask.equals(commentaryTask);
    }

    public void init() {
        released = false;
        initPlayer();
    }

    public void pause() {
        // Clearing cachePath here means only a download finishing during this pause is kept for
        // resume.
        cachePath = null;
        mInPause = true;
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    public void reset() {
        mPlayer.reset();
    }

    /**
     * 重新开始
     */
    public void resume() {
        mInPause = false;
        try {
            if (mPlayingTask != null && mPlayer != null) {
                // A file that finished downloading during the pause is played first; otherwise a
                // prepared player continues. If preparation is still running, innerOnPrepared
                // starts it because mInPause is now false.
                if (!TextUtils.isEmpty(cachePath)) {
                    playUrlOrPath(cachePath);
                } else if (mPrepared) {
                    mPlayer.start();
                }
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    public void setSoundOff(boolean isSoundOff) {
        L.d("setSoundOff:" + isSoundOff);
        float volumeLevel = isSoundOff ? 0 : 1f;
        if (mPlayer != null) {
            mPlayer.setVolume(volumeLevel, volumeLevel);
        }
    }

    public boolean isPlaying() {
        // mInPlayProcess keeps this true while segments download or prepare and between segments,
        // not only while audio sounds.
        return mPlayer != null && (mPlayer.isPlaying() || mInPlayProcess);
    }

    public boolean isInPause() {
        return mInPause;
    }

    /**
     * @param handleError 操作异常，对异常是否进行处理
     */
    public void stop(boolean handleError) {
        L.d("stop");
        // Cleared so resume never calls start on a player that has just been reset.
        mPrepared = false;
        try {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                // reset puts the player back in the idle state so the next setDataSource is legal.
                mPlayer.reset();
            }
        } catch (Exception e) {
            if (handleError) {
                handleError(e);
            }
        }
    }

    public void release() {
        L.d("release");
        released = true;
        mPlayingTask = null;
        mInPlayProcess = false;
        mInPause = false;
        if (mPlayer != null) {
            // After release, start and playUrlOrPath return early until init creates a new player.
            mPlayer.release();
        }
        mPlayer = null;
    }

    public void addOnPlayListener(OnPlayListener value) {
        // Registering the same listener twice has no extra effect.
        if (!mOnPlayListener.contains(value)) {
            mOnPlayListener.add(value);
        }
    }

    public void removeOnPlayListener(OnPlayListener value) {
        mOnPlayListener.remove(value);
    }

    /**
     * A null task counts as already played.
     */
    public boolean isPlayed(CommentaryTask playTask) {
        return playTask == null || playTask.isPlayed();
    }

    private void initPlayer() {
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                innerOnPrepared();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                innerOnCompletion();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                completion();
                // MediaPlayer calls the completion listener only when this returns false, so
                // returning true keeps innerOnCompletion from running after completion().
                return true;
            }
        });
    }

    private void handleError(Exception e) {
        L.d("Commentary", e.getMessage());
        completion();
    }

    private void innerOnCompletion() {
        if (null != mPlayingTask) {
            // hasRemain is true only for text tasks, which have no playUrl, while segments are
            // left.
            if (mPlayingTask.hasRemain()) {
                //仍有数据
                String remainPlayUrl = mPlayingTask.getRemainPlayUrl();
                if (!TextUtils.isEmpty(remainPlayUrl)) {
                    // Errors are ignored here so a failing reset does not end the task halfway
                    // through its segments.
                    stop(false);
                    playFileOfMp3Url(remainPlayUrl);
                    return;
                }
            }
        }

        completion();
    }

    private void completion() {
        mInPlayProcess = false;
        if (null != mPlayingTask) {
            mPlayingTask.setPlayed(true);
        }
        for (OnPlayListener onPlayListener : mOnPlayListener) {
            onPlayListener.onCompletion(mPlayingTask);
        }
    }

    private void innerOnPrepared() {
        mPrepared = true;
        // When paused during preparation, the player stays prepared and resume starts it via
        // mPrepared. Listeners are notified in both cases.
        if (!mInPause) {
            mPlayer.start();
        }
        for (OnPlayListener onPlayListener : mOnPlayListener) {
            onPlayListener.OnPrepared(mPlayingTask);
        }
    }

    private void initialState() {
        // Only the played flag is cleared; the segment cursor keeps its value.
        mPlayingTask.setPlayed(false);
        mInPlayProcess = true;
    }

    private void playTaskText(CommentaryTask commentaryTask) {
        String playText = commentaryTask.getPlayText();
        // Text of fewer than two characters is not synthesized; it goes through the normal
        // completion path instead.
        if (TextUtils.isEmpty(playText) || playText.length() < 2) {
            innerOnCompletion();
            return;
        }
        List<String> urlList = transformToMP3UrlList(playText);
        commentaryTask.setPlayUrlList(urlList);
        // On a fresh task this moves the cursor from -1 to 0 and returns the first segment URL.
        String lastPlayUrl = commentaryTask.getRemainPlayUrl();
        playFileOfMp3Url(lastPlayUrl);
    }

    @NonNull
    private List<String> transformToMP3UrlList(String playText) {
        // Each piece is also capped at 512 characters by getBDSpeechPlayUrl.
        List<String> split = StringUtils.split(playText, 512);
        List<String> urlList = new ArrayList<>();
        for (String textSplit : split) {
            String BDSpeechPlayUrl = getBDSpeechPlayUrl(textSplit);
            urlList.add(BDSpeechPlayUrl);
        }
        return urlList;
    }

    private void playUrlOrPath(String playUrl) {
        if (released) {
            return;
        }
        // Cleared so a later resume does not replay a file that is already playing.
        cachePath = null;
        stop(false);
        mInPause = false;
        try {
            mPlayer.setDataSource(playUrl);
            mPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            handleError(e);
        }
    }

    /**
     * 生成百度语音合成的播放地址，文本最多取512个字符
     */
    private String getBDSpeechPlayUrl(String text) {
        if (text.length() > 512) {
            // For example, a 600-character piece keeps only its first 512 characters.
            text = text.substring(0, 512);
        }
        // The single-argument encode uses the platform default charset.
        text = URLEncoder.encode(text);
        return URL_PREFIX
                + text + URL_SUFFIX
                + mBDSpeechToken;
    }

    private String cachePath;

    private void playFileOfMp3Url(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            innerOnCompletion();
            return;
        }
        // The task is captured so that a download finishing after a new start is dropped, because
        // mPlayingTask then points to another object. The same file name is passed for every
        // segment.
        final CommentaryTask task = mPlayingTask;
        Net.getInstance().downLrcByOkhttp(playUrl, Const.CacheFile, "temp_taskplayer.mp3", new Net.CallBackFile() {
            @Override
            public void callback(File file, String result) {
                if (task == mPlayingTask) {
                    if (null != file && file.exists()) {
                        if (!mInPause) {
                            playUrlOrPath(file.getPath());
                        } else {
                            cachePath = file.getPath();
                        }
                    } else {
                        // A failed download is treated like the end of a segment: it moves to the
                        // next one or completes the task.
                        innerOnCompletion();
                    }
                }
            }
        });

    }

    /**
     * Gives an independent player with its own MediaPlayer and listeners, separate from the shared
     * getInstance one.
     */
    public static CommentaryPlayer newInstance() {
        return new CommentaryPlayer();
    }

    private static CommentaryPlayer sInstance;

    public static CommentaryPlayer getInstance() {
        if (sInstance == null) {
            synchronized (CommentaryPlayer.class) {
                if (sInstance == null) {
                    sInstance = new CommentaryPlayer();
                }
            }
        }
        return sInstance;
    }

    public interface OnPlayListener {
        public void OnPrepared(CommentaryTask commentaryTask);

        public void onCompletion(CommentaryTask commentaryTask);
    }

}
