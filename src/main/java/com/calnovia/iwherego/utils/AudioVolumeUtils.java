/*
 * Singleton wrapper over AudioManager that changes the media and voice-call volumes together or
 * one stream at a time, and logs the levels after every change. The maximum volumes are read once
 * in the constructor. disVolume refreshes the cached current levels, which addAllVolume and
 * subAllVolume read before they move both streams by one step, clamped between 0 and the maximum.
 * saveVolumeInfo stores the current levels in preferences through SPUtils.
 */
package com.calnovia.iwherego.utils;

import android.content.Context;
import android.media.AudioManager;

public class AudioVolumeUtils {
    private static AudioVolumeUtils audioVolumeUtils;
    private Context mContext;
    private AudioManager audioManager;
    private int musicVolume;
    private int callVolume;
    /**
     * Stored as float and cast back to int where it is used.
     */
    float maxMusicVolume;
    float maxCallVolume;

    private AudioVolumeUtils(Context mContext) {
        // Keeps the application context, so the long-lived singleton does not hold an Activity.
        this.mContext = mContext.getApplicationContext();
        audioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
        maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        maxCallVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        // A voice-call maximum of zero is treated as 1, so addAllVolume can raise that stream to
        // 1, and setAllVolumeHalf computes 1/2 = 0.
        if(maxCallVolume==0){
            maxCallVolume=1;
        }
    }

    /**
     * Creates the instance lazily without synchronization; the Context passed on the first call is
     * the one kept.
     */
    public static AudioVolumeUtils getInstance(Context mContext) {
        if (audioVolumeUtils == null) {
            audioVolumeUtils = new AudioVolumeUtils(mContext);
        }
        return audioVolumeUtils;

    }

    /**
     * Reloads musicVolume and callVolume from the system and logs them together with the system
     * volume and the maximums. The add-all and sub-all methods depend on this reload before they
     * step.
     */
    private void disVolume() {
        musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        callVolume=audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int sytemVolume=audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        LogUtils.e("zjb--->媒体音量: " + musicVolume+" 通话音量:"+callVolume+" 系统音量:"+sytemVolume+" 最大媒体音量："+maxMusicVolume+" 最大通话音量："+maxCallVolume);
    }

    /**
     * streamtype is an AudioManager stream constant. The volume rises by one system step, and the
     * system volume UI is shown.
     */
    public void addVolume(int streamtype) {
        audioManager.adjustStreamVolume(streamtype, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        disVolume();
    }

    public void subVolume(int streamtype) {
        audioManager.adjustStreamVolume(streamtype, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        disVolume();
    }

    /**
     * Example: media at 15 of a maximum of 15 and call at 3 of 5 become 15 and 4. Flag 0 shows no
     * volume UI.
     */
    public void addAllVolume() {
        disVolume();
        musicVolume++;
        if (musicVolume >= maxMusicVolume) {
            musicVolume = (int) maxMusicVolume;
        }

        callVolume++;
        if (callVolume >= maxCallVolume) {
            callVolume =(int) maxCallVolume;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,callVolume,0);
        disVolume();
    }

    /**
     * Example: media at 0 stays at 0, and call at 4 becomes 3.
     */
    public void subAllVolume() {
        disVolume();
        musicVolume--;
        if (musicVolume <= 0) {
            musicVolume = 0;
        }

        callVolume--;
        if (callVolume <= 0) {
            callVolume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,callVolume,0);
        disVolume();
    }

    /**
     * 两种音量都设为各自最大音量的一半
     */
    public void setAllVolumeHalf() {
        // The cast applies before the integer division, which rounds down, so a maximum of 15
        // gives 7.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) maxMusicVolume/2, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,(int) maxCallVolume/2,0);
        disVolume();
    }

    public void saveVolumeInfo() {
        // These locals shadow the fields of the same name; the values are stored under the keys
        // "musicVolume" and "callVolume".
        int musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//当前媒体音量
        int callVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);//当前通话音量
        SPUtils.save(mContext, "musicVolume", musicVolume);
        SPUtils.save(mContext, "callVolume", callVolume);
        disVolume();
    }

    public void resumeVolumeInfo() {
        // Reads the saved levels back as longs and narrows them to int.
        int musicVolume = (int) SPUtils.getLong(mContext, "musicVolume");
        int callVolume = (int) SPUtils.getLong(mContext, "callVolume");
        disVolume();
    }
}
