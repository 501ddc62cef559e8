/*
 * Drives a narrated playback of footprint points: looping background music, spoken commentary
 * items played one after another, and a photo dialog opened by tapping a map marker. setPoiData
 * builds the commentary list and the music URL; start then begins the music and posts index 0 to
 * the handler. The handler turns an index into a CommentaryTask for the shared CommentaryPlayer.
 * The completion listener posts the next index two seconds later, so playback steps through the
 * list. Both players come from getInstance, so the constructor registers the listener and release
 * must remove it along with any pending messages.
 */
package com.calnovia.iwherego.footprint.common.poi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.amap.api.maps.model.Marker;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.common.bean.BroadContent;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.map.FootBarMapManager;
import com.calnovia.iwherego.footprint.common.map.MapManager;
import com.calnovia.iwherego.footprint.common.photo.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：poi play
 */
public class PoiPlayer {
    /**
     * Message what-code for playing the commentary item whose index is carried in arg1.
     */
    private static final int PLAY_COMMENTARY = 2;
    /**
     * Gap in milliseconds between one item finishing and the next starting.
     */
    private static final int PLAY_COMMENTARY_DELAY = 2000;
    private String bgmUrl;
    private MapManager.OnMarkerClickListener2<FootprintNode> mMarkerListener;
    private List<BroadContent> poiCommentary;
    /**
     * When false, start does nothing.
     */
    private boolean playCommentary = true;
    private PoiPlayDialog poiPlayDialog;
    private int tag;
    /**
     * Created without a Looper, so it runs on the thread that constructs the PoiPlayer, and that
     * thread must have one.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // An index past the end of the list gives a null task, which is passed to start as
                // is.
                case PLAY_COMMENTARY:
                    int playIndex = msg.arg1;
                    CommentaryPlayer.getInstance().start(createPlayTask(playIndex));
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private final CommentaryPlayer.OnPlayListener mOnPlayListener = new CommentaryPlayer.OnPlayListener() {

        @Override
        public void onCompletion(CommentaryTask commentaryTask) {
            // The finished task carries its own index, so the next one is that index plus one. For
            // example, after item 2 the handler is asked for item 3 two seconds later.
            int nextPlayIndex = getNextPlayIndex(commentaryTask);
            handler.sendMessageDelayed(createIndexMsg(nextPlayIndex), PLAY_COMMENTARY_DELAY);

        }

        @Override
        public void OnPrepared(CommentaryTask commentaryTask) {

        }
    };
    /**
     * Set only by start and not cleared by release.
     */
    private boolean started = false;
    private Context context;

    public PoiPlayer(Context context) {
        this.context = context;
        CommentaryPlayer.getInstance().init();
        CommentaryPlayer.getInstance().addOnPlayListener(mOnPlayListener);
    }

    /**
     * The listener is created once, and that same instance is registered with every manager passed
     * in. A marker tap opens the photo dialog for that node.
     */
    public void bindMap(FootBarMapManager footBarMapManager) {
        if (mMarkerListener == null) {
            mMarkerListener = new MapManager.OnMarkerClickListener2<FootprintNode>() {
                @Override
                public void onMarkerClick(Marker marker, FootprintNode data) {
                    showBigBannerDialog(data);
                }
            };
        }
        footBarMapManager.addOnMarkerClickListener(mMarkerListener);
    }

    /**
     * Drops any queued next-item message so nothing is started after release. The listener is
     * detached before the shared commentary player is released.
     */
    public void release() {
        BGMPlayUtil.getInstance().release();
        handler.removeMessages(PLAY_COMMENTARY);
        CommentaryPlayer.getInstance().removeOnPlayListener(mOnPlayListener);
        CommentaryPlayer.getInstance().release();
    }

    public void setPoiData(FootprintNodeSet footprintNodeSet) {
        FootprintNodeOverview footprintNodeOverView = footprintNodeSet.getFootprintNodeOverView();
        bgmUrl = footprintNodeOverView.getBackgroundMusicUrl();
        List<BroadContent> broadContents = footprintNodeSet.getLocalBroadContent();
        // Empties the old list in place before it is replaced. If the new data holds no items, the
        // emptied old list (or null) stays, so no task is built.
        if (poiCommentary != null) {
            poiCommentary.clear();
        }
        if (!ParamChecker.isEmpty(broadContents)) {
            // Three or fewer items are joined, with no separator, into one new item; for example,
            // A, B and C become the single item ABC.
            if (broadContents.size() <= 3) {
                poiCommentary = new ArrayList<>();
                BroadContent toPlayBroadContent = new BroadContent();
                StringBuilder contentCommentary = new StringBuilder();
                for (BroadContent broadContent : broadContents) {
                    contentCommentary.append(broadContent.getContent());
                }
                toPlayBroadContent.setContent(contentCommentary.toString());
                poiCommentary.add(toPlayBroadContent);
            } else {
                // With more than three items, the first is the introduction and the last is the
                // epilogue. Only the middle ones play, e.g. 5 items play indices 1 to 3. The intro
                // is prefixed to the first of those and the epilogue suffixed to the last. The
                // middle items are copied into a list of their own.
                int endIndexOfOriginValue = broadContents.size() - 1;
                // The new list is shallow, so the prefix and suffix are added to BroadContent
                // objects that the node set's list also holds.
                poiCommentary = new ArrayList<>(broadContents.subList(1, endIndexOfOriginValue));
                BroadContent introduce = broadContents.get(0);
                BroadContent epilogue = broadContents.get(endIndexOfOriginValue);
                BroadContent firstNode =  poiCommentary.get(0);
                BroadContent lastNode = poiCommentary.get(poiCommentary.size() - 1);
                 firstNode.addPrefix(introduce);
                 lastNode.addSuffix(epilogue);
            }
        }
    }

    public void start() {
        // Needs setPoiData first, or bgmUrl is still null. The first item is posted rather than
        // run here, so it starts when the handler's looper reaches it.
        if (isPlayCommentary()) {
            started = true;
            BGMPlayUtil.getInstance().startLoopBGM(bgmUrl);
            handler.sendMessage(createIndexMsg(0));
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The same flag mutes or unmutes both the music and the commentary.
     */
    public void setSoundOff(boolean initVolumeState) {
        BGMPlayUtil.getInstance().setSoundOff(initVolumeState);
        CommentaryPlayer.getInstance().setSoundOff(initVolumeState);
    }

    public void onResume() {
        BGMPlayUtil.getInstance().resumeLoopBGM();
        CommentaryPlayer.getInstance().resume();
    }

    public void onPause() {
        BGMPlayUtil.getInstance().pauseLoopBGM();
        CommentaryPlayer.getInstance().pause();
    }

    /**
     * 足迹地点变化了。
     *
     * @param newNodes 变化后的地点数据
     */
    public void updateAreaTracks(List<? extends FootprintNode> newNodes) {
        // The new nodes are not read; a change only pauses music and commentary.
        onPause();
    }

    /**
     * Passed on to the dialog only when the dialog is first created, so later calls don't reach an
     * existing dialog.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    public final boolean isPlayCommentary() {
        return playCommentary;
    }

    public final void setPlayCommentary(boolean playCommentary) {
        this.playCommentary = playCommentary;
    }

    private void showBigBannerDialog(FootprintNode footprintNode) {
        List<Photo> dataPhotos = footprintNode.getDataPhotos();
        // The dialog is built once and reused; each tap swaps in that node's photos and shows it
        // again.
        if (poiPlayDialog == null) {
            poiPlayDialog = new PoiPlayDialog(context);
            poiPlayDialog.setTag(tag);
            poiPlayDialog.setOnPlayStateChangedListener(new PoiPlayDialog.OnPlayStateChangedListener() {
                @Override
                public void onPlayStateChanged(int state) {
                }
            });
        }
        poiPlayDialog.setData(dataPhotos);
        poiPlayDialog.show();
    }

    @NonNull
    private Message createIndexMsg(int index) {
        // A pooled message tagged PLAY_COMMENTARY, so release can remove it with removeMessages.
        Message message = handler.obtainMessage(PLAY_COMMENTARY);
        message.arg1 = index;
        return message;
    }

    private CommentaryTask createPlayTask(int playIndex) {
        CommentaryTask task = null;
        // Returns null for an index outside poiCommentary.
        if (ParamChecker.isIndexValid(poiCommentary, playIndex)) {
            BroadContent broadContent = poiCommentary.get(playIndex);
            task = new CommentaryTask("", broadContent.getContent());

            // The index is stored on the task so the completion listener can work out the next
            // one.
            task.setOtherData(playIndex);
        }
        return task;
    }

    private int getNextPlayIndex(CommentaryTask commentaryTask) {
        int nextIndex = 0;
        Object otherData = commentaryTask.getOtherData();
        // A task without an Integer index gives 0, so the sequence restarts from the first item.
        if (otherData != null && otherData instanceof Integer) {
            nextIndex = (int) otherData;
            nextIndex += 1;
        }
        return nextIndex;
    }


}
