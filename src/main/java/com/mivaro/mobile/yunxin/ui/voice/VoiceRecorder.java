/*
 * Records microphone audio to an AMR file and manages audio focus, a countdown that stops
 * recording after 62 seconds, and a ticker thread that reports progress. startRecording builds a
 * new MediaRecorder and starts the RecordCountdown and a RecordTicker thread, both of which read
 * the package-visible fields recording, remainingSeconds, handler and callback. stopRecording
 * keeps the file and returns its length in seconds, while cancelRecording deletes it. When a
 * recorder is held, both release it, cancel the countdown and clear recording so the ticker loop
 * ends.
 */
package com.mivaro.mobile.yunxin.ui.voice;

import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.format.Time;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.util2.PathUtils;

import java.io.File;
import java.util.Date;

/**
 * 录制语音文件，并管理录制定时器
 */
public class VoiceRecorder {

    public static ChangeQuickRedirect changeQuickRedirect;
    boolean recording = false;  //是否正在录音中
    private MediaRecorder recorder;
    private String filePath = null; //语音文件完整路径
    private String fileName = null; //语音文件名称
    Handler handler;    //刷新录制UI、定时器
    /**
     * -1 until the countdown's first tick, then the whole seconds left, and 0 once the limit is
     * reached.
     */
    int remainingSeconds = -1;  //录音剩余时间
    RecordCallback callback;    //录音过程中的监听
    private File outputFile;    //当前录音的文件
    private long startTime;     //本次录音开始时间
    private AudioManager audioManager;
    /**
     * One timer reused for every recording: 62000 ms in total, ticking every 1000 ms.
     * startRecording restarts it, and stopping or cancelling cancels it.
     */
    private CountDownTimer countdown = new RecordCountdown(this, 62000L, 1000L);

    public VoiceRecorder(AudioManager am, Handler handler) {
        this.handler = handler;
        this.audioManager = am;
    }

    /**
     * 开始一段新的录音
     *
     * @param callback 录音过程中的回调
     */
    public String startRecording(String namePrefix, RecordCallback callback) {
        // When a Robust patch is installed for this method, its result is returned in place of the
        // body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{namePrefix, callback}, this, changeQuickRedirect,
                false, 17152, new Class[]{String.class, RecordCallback.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Cleared first so that a failure leaves no previous file's path behind.
        outputFile = null;
        try {
            // 使用普通音频模式
            audioManager.setMode(AudioManager.MODE_NORMAL);

            if (recorder != null) {
                recorder.release();
                recorder = null;
            }

            requestAudioFocus();
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, then output format, then encoder and its
            // settings, then output file, prepare and start. Calling them out of order throws
            // IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1); //单声道
            recorder.setAudioSamplingRate(8000);    //8KHz采样率
            recorder.setAudioEncodingBitRate(64);
            fileName = generateFileName(namePrefix);
            filePath = getFullPath();
            this.callback = callback;
            outputFile = new File(filePath);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recording = true;
            remainingSeconds = -1;
            recorder.start();
            countdown.start();
        } catch (Exception e) {
            SuningLog.e("voice", "prepare() failed");
            recording = false;
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            outputFile = null;
            releaseAudioFocus();
            // The caller's catch reports the microphone as unavailable.
            throw new IllegalStateException(e);
        }
        // The ticker thread and startTime are set only after a successful start; stopRecording
        // measures the duration from startTime.
        new Thread(new RecordTicker(this)).start();
        startTime = new Date().getTime();
        SuningLog.d("voice", "start voice recording to file:"
                + (outputFile != null ? outputFile.getAbsolutePath() : null));
        return outputFile != null ? outputFile.getAbsolutePath() : null;
    }

    /**
     * 获取当前录制音量振幅
     *
     * @return 当前录制音量, 最大值为1.0
     */
    public float getAmplitude() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17153,
                new Class[0], float.class);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        float result = 0;
        try {
            if (recorder != null) {
                // getMaxAmplitude returns the peak since the previous call, from 0 to 32767, so
                // the ratio lies in 0..1; for example, 16384 gives about 0.5. With no recorder, or
                // if the call throws, the result stays 0.
                result = (recorder.getMaxAmplitude() * 1.0f) / 32767.0f;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 释放音频焦点
     */
    public void releaseAudioFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17154, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Passes the same null listener that requestAudioFocus registered, so the two calls pair
        // up.
        audioManager.abandonAudioFocus(null);
    }

    /**
     * 请求临时音频焦点。
     */
    public boolean requestAudioFocus() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17155,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Requests transient focus on the music stream and returns true only when the request is
        // granted.
        return (audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /**
     * 停止录音，并删除此次录音的文件。
     */
    public void cancelRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17156, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Does nothing when no recorder is held, leaving recording and audio focus unchanged.
        if (recorder != null) {
            try {
                try {
                    // stop throws when no valid audio has been captured yet, for example right
                    // after start; the failure is only logged, so release and file deletion still
                    // run.
                    recorder.stop();
                } catch (Exception e) {
                    SuningLog.e("voice", "stop exception");
                }
                recorder.release();
                recorder = null;
                if (countdown != null) {
                    countdown.cancel();
                }
                if (outputFile != null && outputFile.exists() && !outputFile.isDirectory()) {
                    outputFile.delete();
                }
            } catch (Exception e) {
            }
            recording = false;
            releaseAudioFocus();
        }
    }

    /**
     * 停止录音
     */
    public int stopRecording() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17157,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Audio focus is released even when no recorder is held, in which case the method returns
        // 0.
        releaseAudioFocus();
        if (recorder != null) {
            // Cleared before stop so the ticker thread leaves its loop.
            recording = false;
            try {
                recorder.stop();
            } catch (Exception e) {
                SuningLog.e("voice", "stop exception");
            }
            recorder.release();
            recorder = null;
            if (countdown != null) {
                countdown.cancel();
            }
            if (null != outputFile) {// 录音无效时会产生空文件
                if (outputFile.length() == 0) {
                    outputFile.delete();
                    // -1011 tells the caller the recording was empty and its file has been
                    // deleted.
                    return -1011;
                }
            }
            // The cast applies to the millisecond difference before dividing, so the result is
            // truncated to whole seconds; for example, 4500 ms gives 4.
            return (int) (new Date().getTime() - startTime) / 1000;
        } else {
            return 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17158, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.finalize();
        // Releases the native recorder if the object is collected while a recorder is still held.
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * 按规则生成录音文件名
     *
     * @return 文件名
     */
    public String generateFileName(String namePrefix) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{namePrefix}, this, changeQuickRedirect, false,
                17159, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Time now = new Time();
        now.setToNow();
        // Time.toString begins with YYYYMMDDTHHMMSS, which is 15 characters, so the name is the
        // prefix, the time to the second and .amr. Two recordings with the same prefix in the same
        // second get the same name.
        return namePrefix + now.toString().substring(0, 15) + ".amr";
    }

    public String getFullPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17160,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reads fileName, so it must follow generateFileName as in startRecording. The directory
        // string is joined as is, with no separator added.
        return PathUtils.getVoiceDirectory() + fileName;
    }

    /**
     * 录音过程中的回调
     */
    public interface RecordCallback {
        /**
         * Called from the RecordTicker thread, not the handler's thread, about every 100 ms until
         * the countdown's first tick.
         */
        void onTick();
    }

}
