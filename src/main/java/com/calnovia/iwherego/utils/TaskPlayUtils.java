/*
 * Plays a queue of PlayTask items one after another through one shared MediaPlayer. A task with a
 * playUrl is streamed from that URL; a task with only playText has speech for that text downloaded
 * into a cache file, which is then played. start() begins at the first task, and each completion
 * records the task as played and calls playNext(), until the queue ends and listeners get a null
 * task. Events go to one single listener and to a list of registered listeners. The list is walked
 * under an inLoop guard, and the synthesis token is kept in shared preferences.
 */
package com.calnovia.iwherego.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.config.Const;
import com.calnovia.iwherego.net.Net;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class TaskPlayUtils {
    private List<PlayTask> tasks = new LinkedList<>();
    /**
     * Index into tasks of the task now playing. It equals tasks.size() once the queue is done,
     * which isEnd and getCurrentTask test.
     */
    private int playPostion = 0;
    private MediaPlayer player;
    /**
     * Tasks whose playback finished since the last start(). Membership uses PlayTask.equals, so
     * two tasks with equal fields count as one.
     */
    private HashSet<PlayTask> playedSet = new HashSet<>();

    private OnPlayCompletionListener mOnPlayCompletionListener;
    /**
     * Holds a removal asked for while the list is being dispatched. Only one is held, so a second
     * request in the same dispatch replaces the first.
     */
    private OnPlayCompletionListener toBeRemovedListener;
    private List<OnPlayCompletionListener> mList = new ArrayList<>();
    /**
     * True while mList is being iterated. While it is set, nested dispatch calls are skipped.
     */
    private boolean inLoop;

    /**
     * One player is created here and reused for every task through reset().
     */
    private TaskPlayUtils() {
        player = new MediaPlayer();
    }

    /* 当前播放位置 */
    public int getPlayPostion() {
        return playPostion;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0L;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0L;
    }

    private static TaskPlayUtils instance;

    /**
     * Created lazily on first call. The class lock makes two concurrent first calls yield one
     * instance.
     */
    public static TaskPlayUtils getInstance() {
        if (instance == null) {
            synchronized (TaskPlayUtils.class) {
                if (instance == null) {
                    instance = new TaskPlayUtils();
                }
            }
        }
        return instance;
    }

    /* 停止播放 */
    public void stop() {
        try {
            if (player != null && player.isPlaying()) {
                player.stop();
                // reset returns the player to the idle state, so a later setDataSource is allowed.
                player.reset();
            }
        } catch (IllegalStateException e) {
            L.e("devB", "taskPlayUtils" + e.getMessage());
        }
    }

    /* 停止播放 */
    public void forceStop() {
        // Unlike stop(), this calls stop without checking isPlaying. An IllegalStateException from
        // a wrong player state is only logged.
        try {
            player.stop();
            player.reset();
        } catch (IllegalStateException e) {
            L.e("devB", "taskPlayUtils" + e.getMessage());
        }
    }

    public boolean isEnd() {
        // Also true for an empty queue, because 0 >= 0.
        boolean isEnd = playPostion >= tasks.size();
        Log.e("devC", "isEnd:" + isEnd);
        return isEnd;
    }

    public boolean isPlayed(PlayTask task) {
        return playedSet.contains(task);
    }

    public boolean containTask(PlayTask task) {
        return tasks != null && tasks.contains(task);
    }

    /**
     * The position is incremented before anything else, so this must run only after the current
     * task has finished. With 3 tasks at position 2, the position becomes 3, 3 < 3 is false, and
     * the end-of-queue branch runs.
     */
    public void playNext() {
        playPostion++;
        if (playPostion < tasks.size()) {
            playOneTask(tasks.get(playPostion), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    putPlayedTextIntoSet();
                    playNext();
                }
            });
        } else {
            if (mOnPlayCompletionListener != null) {
                mOnPlayCompletionListener.onPlayCompletionListener(null);
            }
            onPlayCompletion(null);
        }
    }

    /**
     * Must run before playNext increments the position, otherwise the next task would be recorded
     * instead of the finished one.
     */
    private void putPlayedTextIntoSet() {
        if (tasks.size() > playPostion) {
            PlayTask t = tasks.get(playPostion);
            if (t != null)
                playedSet.add(t);
        }
    }

    public PlayTask getCurrentTask() {
        return playPostion < tasks.size() ? tasks.get(playPostion) : null;
    }

    private void playOneTask(final PlayTask task, final MediaPlayer.OnCompletionListener onCompletionListener) {
        // reset clears the previous task's source. Listeners are set again for each task so the
        // callbacks capture this task.
        if (player != null)
            player.reset();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // Registered list listeners receive the prepared event only when the single
                // listener is also set.
                if (mOnPlayCompletionListener != null){
                    mOnPlayCompletionListener.onPlayOnPreparedListener(task);
                    onPlayOnPrepared(task);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion order: the single listener first, then the list listeners, then the
                // queue callback that advances to the next task.
                if (mOnPlayCompletionListener != null)
                    mOnPlayCompletionListener.onPlayCompletionListener(task);
                onPlayCompletion(task);
                if (onCompletionListener != null)
                    onCompletionListener.onCompletion(mp);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // 错误码-38视为已处理, 其余交给播放器默认处理
                if (what == -38) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // A non-empty playUrl takes precedence over playText.
        if (!TextUtils.isEmpty(task.playUrl)) {  //如果优先播放url
            Log.e("devC", "start TaskPlayUtils url:" + task.playUrl);
            try {
                player.setDataSource(task.playUrl);
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                // If the source cannot be set, the task is reported as completed so the queue
                // still moves on.
                if (mOnPlayCompletionListener != null)
                    mOnPlayCompletionListener.onPlayCompletionListener(task);
                onPlayCompletion(task);
                if (onCompletionListener != null)
                    onCompletionListener.onCompletion(player);
            }
        } else if (TextUtils.isEmpty(task.playUrl) && !TextUtils.isEmpty(task.playText)) {
            Log.e("devC", "start TaskPlayUtils text:" + task.playText);
            String mp3path = getPlayText(task.playText);
            Log.e("devD", "HomeMediaPlayerUtils开始播放MP3  mp3contents===>" + task.playText);
            // Every text download goes to the same cache file name, so each download overwrites
            // the previous one.
            Net.getInstance().downLrcByOkhttp(mp3path, Const.CacheFile, "temp_taskplayer.mp3", new Net.CallBackFile() {
                @Override
                public void callback(File file, String poiId) {
                    LogUtils.e("devA----->>>downLrcByOkhttp:" + poiId);
                    // The download finishes later. Its file is used only if the queue has not
                    // ended and the current task still has the same text, so results for tasks
                    // already skipped or cleared are dropped. The isEnd check must come first so
                    // the get() is in range.
                    if (!isEnd() && task.playText.equals(tasks.get(playPostion).playText)) {
                        // A failed download advances the queue without sending completion events
                        // to the listeners.
                        if (file == null) {
                            if (onCompletionListener != null)
                                onCompletionListener.onCompletion(player);
                        } else {
                            try {
                                player.setDataSource(file.getPath());
                                player.prepareAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (mOnPlayCompletionListener != null)
                                    mOnPlayCompletionListener.onPlayCompletionListener(task);
                                onPlayCompletion(task);
                                if (onCompletionListener != null)
                                    onCompletionListener.onCompletion(player);
                            }
                        }
                    }
                }
            });
        } else if (TextUtils.isEmpty(task.playUrl) && TextUtils.isEmpty(task.playText)) {
            // A task with neither URL nor text completes at once, synchronously inside this call.
            Log.e("devC", "start TaskPlayUtils empty task");
            if (mOnPlayCompletionListener != null)
                mOnPlayCompletionListener.onPlayCompletionListener(task);
            onPlayCompletion(task);
            if (onCompletionListener != null)
                onCompletionListener.onCompletion(player);
        }
    }

    public boolean isPlaying() {
        boolean isPlaying = false;
        // Exceptions from an invalid player state are swallowed and reported as not playing.
        try {
            isPlaying = player.isPlaying();
        } catch (Exception e) {}
        return isPlaying;
    }

    public String getPlayText(String ctx) {
        // The text is cut to its first 512 characters. For example, a 600-character text keeps
        // characters 0 to 511.
        if (ctx.length() > 512) {
            ctx = ctx.substring(0, 512);
        }
        ctx = URLEncoder.encode(ctx);
        // The token is read before bdSpeechTokenInit runs, so a refresh triggered here only
        // affects later URLs.
        String urlText = "https://tsn.baidu.com/text2audio?tex=" + ctx + "&lan=zh&cuid=CUID_PLACEHOLDER&ctp=1&tok=" + SPUtils.getString(IApplication.getInstance(), "bd_speech_token");
        bdSpeechTokenInit();
        return urlText;
    }

    /**
     * Clears the queue and played set and resets the position. Listeners are kept;
     * clearCompeletCallbacks removes those.
     */
    public void release() {
        try {
            player.pause();
        } catch (Exception e) {}
        try {
            player.reset();
        } catch (Exception e) {}
        playedSet.clear();
        tasks.clear();
        playPostion = 0;
    }

    public void clearCompeletCallbacks() {
        mList.clear();
        // A removal still pending in toBeRemovedListener is left as it is.
        mOnPlayCompletionListener = null;
    }

    public void addTask(PlayTask task) {
        // Duplicates are allowed. removeTask removes the first task that is equal by
        // PlayTask.equals.
        tasks.add(task);
    }

    public void removeTask(PlayTask task) {
        tasks.remove(task);
    }

    public void clearTask() {
        tasks.clear();
    }

    public void addOnPlayCompletionListener(OnPlayCompletionListener listener) {
        // Duplicate detection uses the listener's equals.
        if (!mList.contains(listener)) {
            L.d("devB","addOnPlayCompletionListener:"+listener.hashCode());
            mList.add(listener);
        }
    }

    public void removeOnPlayCompletionListener(OnPlayCompletionListener listener) {
        // During dispatch the removal is deferred until the loop finishes, because removing from
        // the ArrayList while iterating it would throw ConcurrentModificationException.
        if(inLoop){
            toBeRemovedListener = listener;
        }else{
            toBeRemovedListener = null;
            mList.remove(listener);
        }
    }

    public void setOnPlayCompletionListener(OnPlayCompletionListener l) {
        this.mOnPlayCompletionListener = l;
    }

    public void start() {
        // Restarting always begins at task 0 with an empty played set. An empty queue plays
        // nothing.
        playedSet.clear();
        playPostion = 0;
        Log.e("devC", "start TaskPlayUtils size :" + tasks.size());
        if (tasks.size() > 0) {
            playOneTask(tasks.get(playPostion), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    putPlayedTextIntoSet();
                    playNext();
                }
            });
        }
    }

    /* 继续播放 */

    public void resume() {
        try {
            // Starts the player only while a current task exists, that is, when the position is
            // still inside the queue.
            if (getCurrentTask() != null && player != null)
                player.start();
        } catch (Exception e) {
            L.e("devB", "taskPlayUtils:" + e.getMessage());
        }
    }

    /* 暂停播放 */
    public void pause() {
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        } catch (Exception e) {
            L.e("devB", "taskPlayUtils" + e.getMessage());
        }
    }

    /**
     * Starts the player whenever it is not already playing, without checking for a current task.
     */
    public void reStart() {
        try {
            if (player != null && !player.isPlaying()) {
                player.start();
            }
        } catch (Exception e) {
            L.e("devB", "taskPlayUtils" + e.getMessage());
        }
    }

    private void onPlayCompletion(PlayTask task) {
        // If a dispatch is already running, as in a listener causing another event, this event is
        // not delivered to the list.
        if(!inLoop) {
            inLoop = true;
            for (OnPlayCompletionListener listener : mList) {
                listener.onPlayCompletionListener(task);
            }
            // The deferred removal is applied only after the iteration has ended.
            if(toBeRemovedListener!=null) {
                mList.remove(toBeRemovedListener);
                toBeRemovedListener = null;
            }
            inLoop = false;
        }
    }
    private void onPlayOnPrepared(PlayTask task) {
        if(!inLoop) {
            inLoop = true;
            for (OnPlayCompletionListener listener : mList) {
                listener.onPlayOnPreparedListener(task);
            }
            if(toBeRemovedListener!=null) {
                mList.remove(toBeRemovedListener);
                toBeRemovedListener = null;
            }
            inLoop = false;
        }
    }

    /**
     * Equality and hashing cover playUrl, playText, type and otherData. Two tasks with the same
     * values therefore match in contains, remove and the played set.
     */
    public static class PlayTask {
        public String playUrl;
        public String playText;   //待百度合成的文本
        public Object otherData;
        public enum TaskType{
            POI
        }
        public TaskType type;

        public PlayTask(String playText) {
            this.playText = playText;
        }

        public PlayTask(String playText,Object otherData) {
            this.playText = playText;
            this.otherData = otherData;
        }

        public PlayTask() {
        }

        @Override
        public String toString() {
            return "PlayTask{" +
                    "playUrl='" + playUrl + '\'' +
                    ", playText='" + playText + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PlayTask playTask = (PlayTask) o;

            if (playUrl != null ? !playUrl.equals(playTask.playUrl) : playTask.playUrl != null)
                return false;
            if (playText != null ? !playText.equals(playTask.playText) : playTask.playText != null)
                return false;
            if (type != playTask.type) return false;
            return otherData != null ? otherData.equals(playTask.otherData) : playTask.otherData == null;
        }

        @Override
        public int hashCode() {
            int result = playUrl != null ? playUrl.hashCode() : 0;
            result = 31 * result + (playText != null ? playText.hashCode() : 0);
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + (otherData != null ? otherData.hashCode() : 0);
            return result;
        }
    }

    public interface OnPlayCompletionListener {
        // playTask 为null时 代表全部task已完成播放,
        public void onPlayCompletionListener(PlayTask playTask);
        public void onPlayOnPreparedListener(PlayTask playTask);
    }

    /**
     * 是否正在获取百度语音合成的token
     **/
    static boolean getToken = false;

    /** 获取百度语音合成token, token为空或超过20天时重新获取 */
    public static void bdSpeechTokenInit() {
        // Twenty days in milliseconds, 1,728,000,000, which still fits in an int.
        int DAY = 20 * 24 * 3600 * 1000;
        LogUtils.e("devA--------->:bdSpeechToken的初始化");

        boolean tokenEmpty = true;
        boolean tokenOff = false;

        Context ctx = IApplication.getInstance();
        String value = SPUtils.getString(ctx, "bd_speech_token", "");
        tokenEmpty = TextUtils.isEmpty(value);//token值是否为空
        value = SPUtils.getString(ctx, "bd_speech_token_time", "");

        // The saved time is a millisecond count stored as a string. A non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(value)) {

            LogUtils.e("devA---->System.currentTimeMillis() -  Long.parseLong(bd_speech_token_time)" + (System.currentTimeMillis() - Long.parseLong(value)));
            // For example, a token saved at time T counts as expired from T + 1,728,000,000 ms
            // onward.
            tokenOff = System.currentTimeMillis() - Long.parseLong(value) >= DAY;//token是否过期
            LogUtils.e("devA--------->bdSpeechtoken过期:" + tokenOff);
        }

        if (tokenEmpty || tokenOff) {
            // Both keys are cleared before the fetch starts, so later checks see an empty token
            // until the new one is saved.
            SPUtils.save(ctx, "bd_speech_token", "");
            SPUtils.save(ctx, "bd_speech_token_time", "");
            getBDSpeechToken();
            LogUtils.e("devA--------->token过期或者第一次获取:" + tokenEmpty);
        }
    }

    /**
     * 获取百度语音合成的Token, 并保存token及获取时间
     */
    public static void getBDSpeechToken() {
         // The flag stops overlapping token requests. It is cleared only when the request's
         // callback runs.
         if(!getToken) {
            getToken = true;
            Net.getInstance().getBDSpeechAcessToken(new Net.CallBackString() {
                @Override
                public void back(String data) {
                    getToken = false;
                     // If the response has no access_token, an empty token is saved with the
                     // current time. The next check then sees it as empty and fetches again.
                     String token = JsonTools.getString(JsonTools.getJSONObject(data), "access_token");
                    LogUtils.e("devA--------->getBDSpeechToken:" + !TextUtils.isEmpty(token));
                    Context ctx = IApplication.getInstance();
                    SPUtils.save(ctx, "bd_speech_token", token);
                    SPUtils.save(ctx, "bd_speech_token_time", "" + System.currentTimeMillis());
                }
            });
        }

    }
    public void setSoundOff(boolean soundOf){
        // true mutes both channels with volume 0; false restores full volume, 1.
        float volume = soundOf ? 0f : 1f;
        if (player != null) player.setVolume(volume, volume);
    }
}
