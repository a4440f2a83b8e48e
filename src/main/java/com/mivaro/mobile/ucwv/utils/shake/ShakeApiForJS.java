/*
 * Bridges phone shaking to a JavaScript callback: the constructor sets up the vibrator, a one-shot
 * sound and a ShakeListener whose handler vibrates, plays the sound and sends an OK result to the
 * callback. startShake and stopShake turn listening on and off. stopShake releases and nulls the
 * MediaPlayer, and startShake recreates it, so the pair can be called repeatedly in that order.
 */
package com.mivaro.mobile.ucwv.utils.shake;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.PluginResult;

/**
 * 描述：web js摇一摇接口实现类
 *
 */
public class ShakeApiForJS {
    private ShakeListener lsnShake;
    private Activity activity;
    CallbackContext callback;
    MediaPlayer mMediaPlayer;
    Vibrator mVibrator;
    /**
     * Set on the first shake and cleared nowhere in this class, so later shakes on the same
     * instance return early.
     */
    boolean isShaking = false;


    public ShakeApiForJS(Activity activity, CallbackContext callback) {
        this.activity = activity;
        this.callback = callback;
        mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        mMediaPlayer = MediaPlayer.create(activity, R.raw.shake_match);
        mMediaPlayer.setLooping(false);
        initShakeListener();
    }

    private void initShakeListener() {

        lsnShake = new ShakeListener(activity);
        lsnShake.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                if (isShaking) {
                    return;
                }
                isShaking = true;
                // 手机震动
                long[] pattern = {500, 200, 500, 200}; // OFF/ON/OFF/ON...
                // The pattern waits 500 ms, vibrates 200 ms, waits 500 ms and vibrates 200 ms; the
                // repeat index -1 plays it once.
                mVibrator.vibrate(pattern, -1);
                // 播放音效
                mMediaPlayer.start();
                // 调用js方法
                if (callback != null) {
                    // The boolean true result tells the JavaScript side a shake happened.
                    callback.sendPluginResult(new PluginResult(PluginResult.Status.OK, true));
                }
                SuningLog.e(this, "你摇动了手机");
            }
        });
    }

    /**
     * 开始摇一摇
     */
    public void startShake() {
        // Needed after stopShake, which released the player and set it to null.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(activity, R.raw.shake_match);
            mMediaPlayer.setLooping(false);
        }
        lsnShake.start();
    }

    /**
     * 结束摇一摇
     */
    public void stopShake() {
        lsnShake.stop();
        mVibrator.cancel();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
