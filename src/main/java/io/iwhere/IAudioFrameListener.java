package io.iwhere;

/**
 * Implementations receive each recorded frame as an AgoraAudioFrame.
 */
public interface IAudioFrameListener {
    /**
     * Called for each recorded audio frame.
     */
    boolean onRecordAudioFrame(AgoraAudioFrame audioFrame);
}
