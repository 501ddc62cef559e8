/*
 * Play callback for one voice message. On start it marks the message as listened, both on the
 * UIMessage and in the client's stored received status, and posts an AudioListenedEvent on the
 * Rong EventBus. On stop or completion it only clears the listening flag. Each callback is then
 * forwarded to the optional PlayStatusChange.
 */
package com.calnovia.ryim.main;

import android.content.Context;
import android.net.Uri;

import io.rong.eventbus.EventBus;
import io.rong.imkit.manager.IAudioPlayListener;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;

public class ImVoiceMessagePlayListener implements IAudioPlayListener {

    private Context context;
    private UIMessage message;
    private boolean listened;
    private PlayStatusChange mPlayStatusChange;

    public ImVoiceMessagePlayListener(Context context, UIMessage message, boolean listened, PlayStatusChange playStatusChange) {
        this.context = context;
        this.message = message;
        this.listened = listened;
        this.mPlayStatusChange = playStatusChange;
    }

    /**
     * 开始播放
     *
     * @param audioPlayUri 音频Uri
     */
    @Override
    public void onStart(Uri audioPlayUri) {
        message.continuePlayAudio = false;
        message.setListening(true);
        message.getReceivedStatus().setListened();
        // The listened status is written through the client with a null callback, so the result of
        // the write is not reported.
        RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(),
                message.getReceivedStatus(), null);
        EventBus.getDefault().post(new Event.AudioListenedEvent(message.getMessage()));
        if (mPlayStatusChange != null) {
            mPlayStatusChange.onStart();
        }
    }

    /**
     * 停止播放
     *
     * @param audioPlayUri 音频Uri
     */
    @Override
    public void onStop(Uri audioPlayUri) {
        message.setListening(false);
        if (mPlayStatusChange != null) {
            mPlayStatusChange.onStop();
        }
    }

    /**
     * 播放完毕
     *
     * @param audioPlayUri 音频Uri
     */
    @Override
    public void onComplete(Uri audioPlayUri) {
        message.setListening(false);
        if (mPlayStatusChange != null) {
            mPlayStatusChange.onComplete();
        }
    }

    /**
     * Optional UI hook; passing null is allowed because every callback checks for it before
     * calling.
     */
    public interface PlayStatusChange {
        void onStart();
        void onStop();
        void onComplete();
    }

}
