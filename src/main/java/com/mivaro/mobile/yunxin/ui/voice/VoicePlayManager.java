/*
 * Plays one voice file at a time through a single shared MediaPlayer, routing audio to the speaker
 * or earpiece and holding a wake lock. proximitySensor readings during playback can reroute and
 * restart it. play asks for transient audio focus, rebuilds the player and wake lock, sets
 * routing, tells the listener, starts playback and then registers for sensor events. Each flip of
 * the sensor state calls play again with the stored path. Completion, a failed start and manual
 * calls all end in stop, which unregisters the sensor, frees the player, abandons focus and drops
 * the wake lock.
 */
package com.mivaro.mobile.yunxin.ui.voice;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;

/**
 * 语音播放管理器
 */
public class VoicePlayManager implements SensorEventListener {
    public static ChangeQuickRedirect patchRedirect;
    private static VoicePlayManager instance;
    private AudioManager audioManager;
    private String filePath;
    private final String TAG = "VoicePlayManager";
    /**
     * True at start and after every stop(). In speaker mode the first sensor flip after that is
     * absorbed instead of reaching onProximityChanged.
     */
    private boolean ignoreSensor = true;
    private MediaPlayer mediaPlayer;
    /**
     * True when the last reading was at or above the sensor's maximum range. It starts true and
     * outlives stop(), so the next speaker-mode play routes by the last reading.
     */
    private boolean nearby = true;
    private final PowerManager powerManager;
    private Sensor proximitySensor;
    private SensorManager sensorManager;
    private VoicePlayListener listener;
    private MsgEntity msgEntity;
    private boolean useEarpiece;
    /**
     * Replaced by each play and set to null by stop().
     */
    private PowerManager.WakeLock wakeLock;


    public interface VoicePlayListener {
        void onPlayStart();

        void onPlayStop();

        void onProximityChanged();
    }


    private VoicePlayManager(Activity activity) {
        // Only system services are taken from the activity.
        this.audioManager = (AudioManager) activity.getSystemService("audio");
        this.powerManager = (PowerManager) activity.getSystemService("power");
        if (this.powerManager != null) {
            this.wakeLock = this.powerManager.newWakeLock(32, "VoicePlayManager");
        }
        this.sensorManager = (SensorManager) activity.getSystemService("sensor");
        if (this.sensorManager != null) {
            this.proximitySensor = this.sensorManager.getDefaultSensor(8);
        }
    }


    /**
     * The activity matters only on the first call, when the instance is built under the class
     * lock; later callers get the same object.
     */
    public static VoicePlayManager getInstance(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 17132, new Class[]{Activity.class}, VoicePlayManager.class);
        if (result.isSupported) {
            return (VoicePlayManager) result.result;
        }
        if (instance == null) {
            synchronized (VoicePlayManager.class) {
                if (instance == null) {
                    instance = new VoicePlayManager(activity);
                }
            }
        }
        return instance;
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 17133, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a maximum range of 5.0, a reading of 5.0 gives true and a reading of 0.0 gives
        // false.
        boolean newState = !(event.values[0] < this.proximitySensor.getMaximumRange());
        // Repeated readings of the same state do nothing; only a flip reroutes.
        if (this.nearby != newState) {
            this.nearby = newState;
            if (!this.useEarpiece) {
                if (this.ignoreSensor) {
                    this.ignoreSensor = false;
                } else if (this.listener != null) {
                    this.listener.onProximityChanged();
                }
            }
            // Restarts the stored file from the beginning with the same earpiece choice, so the
            // new nearby value is applied to routing or to the wake lock.
            play(this.filePath, this.useEarpiece);
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    /**
     * Does nothing when audio focus is not granted. Otherwise it replaces the player and wake
     * lock, sets the routing, notifies the listener, and then starts playback. Errors from
     * setDataSource or prepare lead to stop(), so onPlayStart can be followed at once by onPlayStop.
     */
    public void play(String filePath2, boolean useEarpiece2) {
        if (PatchProxy.proxy(new Object[]{filePath2, new Byte(useEarpiece2 ? (byte) 1 : 0)}, this, patchRedirect, false, 17134, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (requestAudioFocus()) {
            // The old player and any held wake lock go first, since both fields are replaced next.
            releasePlayer();
            if (this.wakeLock != null && this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
            this.useEarpiece = useEarpiece2;
            this.filePath = filePath2;
            this.mediaPlayer = new MediaPlayer();
            this.wakeLock = this.powerManager.newWakeLock(32, "VoicePlayManager");
            // Routing runs before setDataSource and prepare because MediaPlayer only honours
            // setAudioStreamType when it is called before prepare.
            if (this.useEarpiece) {
                updateWakeLock();
                useEarpiece();
            } else {
                switchAudioMode(this.nearby);
            }
            if (this.listener != null) {
                this.listener.onPlayStart();
            }
            try {
                this.mediaPlayer.setDataSource(filePath2);
                this.mediaPlayer.prepare();
                // Set before start so that the end of the clip goes through stop().
                this.mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this));
                this.mediaPlayer.start();
            } catch (Exception e) {
                releasePlayer();
                // Nulling the field keeps stop() from stopping and releasing a player that
                // releasePlayer already freed.
                this.mediaPlayer = null;
                stop();
                return;
            }
            // Only reached after a successful start, so sensor events are requested only once
            // playback has begun.
            this.sensorManager.registerListener(this, this.proximitySensor, 3);
        }
    }


    /**
     * Stops the player if it is playing, then releases it, swallowing any exception. The field
     * still points at the freed player afterwards, so callers replace it or null it.
     */
    private void releasePlayer() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
            }
        } catch (Exception e) {
        }
    }


    private void updateWakeLock() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only when the lock is not held. Because the lock is not reference-counted, one
        // release undoes any number of acquires.
        if (this.wakeLock != null && !this.wakeLock.isHeld()) {
            this.wakeLock.setReferenceCounted(false);
            if (this.nearby) {
                this.wakeLock.acquire();
            } else {
                this.wakeLock.release();
            }
        }
    }


    private void switchAudioMode(boolean nearBy) {
        if (PatchProxy.proxy(new Object[]{new Byte(nearBy ? (byte) 1 : 0)}, this, patchRedirect, false, 17137, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same held-lock guard as updateWakeLock. play always passes a newly created
        // lock, so routing is set on every play. A true nearBy acquires the lock and uses the
        // speaker; false uses the earpiece and releases the lock.
        if (this.wakeLock != null && !this.wakeLock.isHeld()) {
            this.wakeLock.setReferenceCounted(false);
            if (nearBy) {
                this.wakeLock.acquire();
                useSpeaker();
                return;
            }
            useEarpiece();
            this.wakeLock.release();
        }
    }


    private void useSpeaker() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs a non-null mediaPlayer; it is only reached from play after the player is created.
        this.audioManager.setSpeakerphoneOn(true);
        this.audioManager.setMode(AudioManager.MODE_NORMAL);
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }


    private void useEarpiece() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.audioManager.setSpeakerphoneOn(false);
        // MODE_IN_CALL and the voice-call stream send the sound to the earpiece.
        this.audioManager.setMode(AudioManager.MODE_IN_CALL);
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
    }


    /**
     * True only when the request is granted. No focus-change listener is passed, so later loss of
     * focus is not observed here.
     */
    private boolean requestAudioFocus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17140, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (this.audioManager.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting first means the next play absorbs its first sensor flip again. The listener
        // hears onPlayStop before resources are freed.
        this.ignoreSensor = true;
        if (this.listener != null) {
            this.listener.onPlayStop();
        }
        this.sensorManager.unregisterListener(this);
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            if (this.audioManager != null) {
                this.audioManager.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) null);
            }
            if (this.wakeLock != null) {
                this.wakeLock.release();
                this.wakeLock = null;
            }
        } catch (Exception e) {
        }
    }


    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17142, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (this.mediaPlayer == null || !this.mediaPlayer.isPlaying()) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Replaces any earlier listener and returns this so calls can be chained.
     */
    public VoicePlayManager setListener(VoicePlayListener listener2) {
        this.listener = listener2;
        return this;
    }


    public MsgEntity getMsgEntity() {
        return this.msgEntity;
    }


    /**
     * Returns this for chaining, like setListener.
     */
    public VoicePlayManager setMsgEntity(MsgEntity msgEntity2) {
        this.msgEntity = msgEntity2;
        return this;
    }
}
