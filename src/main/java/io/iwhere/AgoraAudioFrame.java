package io.iwhere;

/**
 * Holder for one frame of raw audio; all fields are public and unchecked.
 */
public class AgoraAudioFrame {
    /**
     * The buffer of the audio frame.
     */
    public byte[] buffer;
    /**
     * The number of the bytes per sample of the raw audio data.
     */
    public int bytesPerSample;
    public int samples;
    /**
     * The sample rate of the raw data.
     */
    public int samplesPerSec;
    /**
     * The number of the channels of the raw audio data.
     */
    public int channels;

    /**
     * Returns the frame's own array, so writes through it change the frame.
     */
    public byte[] getBuffer() {
        return buffer;
    }

}
