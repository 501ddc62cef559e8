/*
 * Records microphone audio to an AMR-NB file in the cache directory and sends it as a VoiceMessage
 * to the conversation chosen in startRecord. stopRecord waits 500 ms on the main-thread Handler,
 * stops the recorder, then checks that MediaPlayer can prepare the file before calling
 * sendAudioFile, for recordings of at least one second. The target, conversation type, file Uri
 * and start time are fields shared by these steps, so calling startRecord again before the delayed
 * stop runs replaces them. handleMessage with what 1 stops and sends without the playback check.
 */
package com.calnovia.ryim.utils;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import io.rong.common.RLog;
import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VoiceRecordManager implements Handler.Callback{

    private static final int RECORD_INTERVAL = 60 * 1000;
    private Conversation.ConversationType mConversationType;
    private MediaRecorder mMediaRecorder;
    private Context mContext;
    private String mTargetId;
    private Uri mAudioPath;
    /**
     * Elapsed-realtime mark taken just before MediaRecorder.start; it sets both the one-second
     * minimum and the duration sent with the message.
     */
    private long smStartRecTime;
    private Handler mHandler;
    private AudioManager mAudioManager;

    public VoiceRecordManager(Context context) {
        this.mContext = context;
        // Bound to the main looper with this object as callback, so the delayed stop and
        // handleMessage both run on the main thread.
        mHandler = new Handler(context.getMainLooper(), this);
        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void startRecord(String targetId, Conversation.ConversationType conversationType) {
        mTargetId = targetId;
        mConversationType = conversationType;

        RLog.d("AudioRecordManager", "startRec");

        try {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mMediaRecorder = new MediaRecorder();

            try {
                Resources resources = mContext.getResources();
                // If the named integer resource is missing, NotFoundException skips both the
                // sampling rate and the bit rate, and the recorder keeps its defaults.
                int id = resources.getIdentifier("rc_audio_encoding_bit_rate", "integer", mContext.getPackageName());
                int audioEncodingBitRate = resources.getInteger(id);
                mMediaRecorder.setAudioSamplingRate(8000);
                mMediaRecorder.setAudioEncodingBitRate(audioEncodingBitRate);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            mMediaRecorder.setAudioChannels(1);
            // MediaRecorder needs the source before the output format, and the format before the
            // encoder, output file and prepare; otherwise it throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            // Naming the file by the current time in milliseconds gives each recording its own
            // file.
            mAudioPath = Uri.fromFile(new File(mContext.getCacheDir(), System.currentTimeMillis() + "temp.voice"));

            mMediaRecorder.setOutputFile(mAudioPath.getPath());
            mMediaRecorder.prepare();
            smStartRecTime = SystemClock.elapsedRealtime();
            mMediaRecorder.start();
        } catch (Exception  e) {
            e.printStackTrace();
        }
        Log.e("voice","MediaRecorder.start()");
    }

    /**
     * True means too short: a stop 800 ms after start gives true, while 1500 ms gives false.
     */
    private boolean checkAudioTimeLength() {
        //根据时间判断录音时候长度是否有效()这里判断的是1秒
        return SystemClock.elapsedRealtime() - smStartRecTime < 1000 ? true : false;
    }

    public boolean stopRecord(boolean send) {
        Log.e("voice","checkAudioTimeLength():" + checkAudioTimeLength());
        // Shortness is judged when stopRecord is called, not when the delayed stop runs 500 ms
        // later.
        final boolean flag = checkAudioTimeLength();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRec();
                // Sends only when the recording lasted at least a second and send is true;
                // otherwise only the recorder is stopped.
                if (!flag && send) {
                    boolean fail = false;
                    if (mAudioPath != null) {
                        File file = new File(mAudioPath.getPath());
                        // If the player cannot prepare the file, any of the four caught exceptions
                        // marks it failed and nothing is sent.
                        MediaPlayer player = new MediaPlayer();
                        try {
                            FileInputStream fdis = new FileInputStream(file);
                            player.setDataSource(fdis.getFD());
                            player.prepare();
                        } catch (IllegalArgumentException e) {
                            fail = true;
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            fail = true;
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            fail = true;
                            e.printStackTrace();
                        } catch (IOException e) {
                            fail = true;
                            e.printStackTrace();
                        } finally {
                            player.stop();
                            player.release();
                        }
                        if (fail) {
                            Log.e("yk", RongContext.getInstance().getResources().getString(R.string.rc_voice_failure));
                        } else {
                            sendAudioFile();
                        }
                    }
                }
            }
        }, 500);
        // Returns the shortness result at once, before the delayed stop and send have run.
        return flag;
    }

    /**
     * Nulling the recorder after release lets a later call, or handleMessage, see that there is
     * nothing left to stop.
     */
    private void stopRec() {
        RLog.d("AudioRecordManager", "stopRec");
        try {
            if (mMediaRecorder != null) {
                mMediaRecorder.stop();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 发送音频数据
     */
    private void sendAudioFile() {
        if (mAudioPath != null) {
            File file = new File(mAudioPath.getPath());
            // A missing or empty file means nothing was captured, so the method returns without
            // sending.
            if (!file.exists() || file.length() == 0) {
                RLog.e("AudioRecordManager", "sendAudioFile fail cause of file length 0 or audio permission denied");
                return;
            }
            // Duration in whole seconds, measured up to now, so it includes the 500 ms delay:
            // stopping at 2900 ms runs here at 3400 ms and sends 3.
            int recLen = (int) (SystemClock.elapsedRealtime() - smStartRecTime) / 1000;
            VoiceMessage audioMessage = VoiceMessage.obtain(mAudioPath, recLen);
            RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, audioMessage), (String) null, (String) null, new IRongCallback.ISendMessageCallback() {
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Log.e("voice", "sendMessagemessage " + errorCode + " message" + message.getObjectName());
                }
            });
            Log.e("voice", "sendMessage " + mTargetId + " " + mConversationType);
            // Clearing the path stops another stop path from sending the same file again.
            mAudioPath = null;
        }
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        // Always returns false, so the message counts as unhandled even after what 1 stops and
        // sends.
        switch (msg.what) {
            case 1:
                if (mMediaRecorder != null) {
                    stopRec();
                    boolean invalid = checkAudioTimeLength();
                    if (!invalid) {
                        sendAudioFile();
                    }
                }
            default:
                return false;
        }
    }
}
