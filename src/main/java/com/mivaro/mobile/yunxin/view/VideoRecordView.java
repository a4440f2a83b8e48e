/*
 * A compound view that records short clips from the camera and plays them back for review. The
 * constructor inflates the layout, binds the widgets and opens the camera through initCamera.
 * Pressing the record button calls recordVideo, which creates a uniquely named mp4, prepares and
 * starts a MediaRecorder and schedules a RecordTimerTask every 10 ms. A release or full progress
 * leads to onRecordFinish, which stops the recorder and then shows a too-short notice, starts
 * looping playback or reports failure. Progress, preview restore and playback setup are sent as
 * handler messages 1, 2 and 4.
 */
package com.mivaro.mobile.yunxin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.util2.CameraUtil;
import com.mivaro.mobile.yunxin.common.util2.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.UUID;

public class VideoRecordView extends LinearLayout
        implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaRecorder.OnErrorListener,
        SurfaceHolder.Callback {
    /**
     * Robust patch hook checked at the start of each method; when PatchProxy reports a call as
     * handled, the method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * These buttons are package-private so the listeners and the handler in this package can
     * toggle them directly: a press hides all three, and message 4 reveals send and cancel.
     */
    Button recordButton;
    Button sendButton;
    Button cancelButton;
    LinearLayout circleAnimationLayout;
    public FrameLayout shortTimeLayout;
    CameraPreviewView cameraPreview;

    /**
     * Opened by initCamera, handed to the recorder and unlocked in prepareRecorder, then stopped,
     * released and nulled by freeCameraResource.
     */
    Camera camera;
    FrameLayout previewContainer;
    /**
     * Set true only when initCamera obtains a non-null camera; RecordTouchListener starts a
     * recording only while it is true.
     */
    boolean cameraReady;
    TextView zoomTipView;
    RecordListener recordListener;
    private MediaPlayer mediaPlayer;
    SurfaceView videoSurface;
    /**
     * Null until createRecordFile runs. resetVideoView deletes the file and nulls this field,
     * while the too-short path deletes the file but keeps the reference.
     */
    private File recordFile = null;
    /**
     * Filled from recordFile by updateVideoPath and used as playVideo's data source.
     */
    private String videoPath = "";
    private MediaRecorder mediaRecorder;
    /**
     * A new Timer is created for each recording and cancelled in stopRecorded.
     */
    private Timer progressTimer;
    VideoProcessView progressView;
    /**
     * Holder of videoSurface used for playback; resetVideoView drops it, and playVideo fetches it
     * again when it is null.
     */
    private SurfaceHolder surfaceHolder;
    @SuppressLint("HandlerLeak")
    Handler handler = new VideoRecordHandler(this);
    /**
     * Display size read once at construction; onPrepared shrinks playback so that it fits within
     * it.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Set true when a long-enough clip exists and playback has been requested.
     */
    boolean recordSuccess;
    private View.OnTouchListener touchListener = new RecordTouchListener(this);
    private final Context context;
    /**
     * Set to 0 when a recording starts successfully. onRecordFinish treats values below 100 as too
     * short, and 600 is the progress maximum.
     */
    int recordTime;

    public VideoRecordView(Context context) {
        this(context, null);
    }

    public VideoRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before any findViewById, because the child views come from this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.video_recorder_view, this);
        this.context = context;
        progressView = (VideoProcessView) findViewById(R.id.progressBar);
        // 600 is also the release threshold used in RecordTouchListener.
        progressView.setMaxProgress(600);
        recordButton = (Button) findViewById(R.id.record);
        sendButton = (Button) findViewById(R.id.btn_video_send);
        cancelButton = (Button) findViewById(R.id.btn_video_cancel);
        circleAnimationLayout = (LinearLayout) findViewById(R.id.layout_circle_animation);
        shortTimeLayout = (FrameLayout) findViewById(R.id.layout_time_short);
        recordButton.setOnTouchListener(touchListener);
        previewContainer = (FrameLayout) findViewById(R.id.frameLayout);
        zoomTipView = (TextView) findViewById(R.id.zoomTip);
        try {
            videoSurface = (SurfaceView) findViewById(R.id.video_surface);
            surfaceHolder = videoSurface.getHolder();
            surfaceHolder.addCallback(this);
            // This legacy surface type only matters on old platform versions; newer ones set it
            // automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            cameraReady = false;
            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            screenHeight = wm.getDefaultDisplay().getHeight();
            screenWidth = wm.getDefaultDisplay().getWidth();
            recordSuccess = false;

            // A failed camera open is only logged. The view still works as a layout, but
            // cameraReady stays false, so presses do not record.
            if (!initCamera()) {
                SuningLog.i("VideoRecordView", "_fun#VideoRecordView:init camera failed");
            }

        } catch (Exception e) {
            SuningLog.i("VideoRecordView",
                    "_fun#VideoRecordView:Exception=" + e.getMessage());

        }

        cancelButton.setOnClickListener(new RetakeClickListener(this));
        sendButton.setOnClickListener(new ConfirmClickListener(this));

    }

    /**
     * Discards the current clip: it stops and releases the player, hides the playback surface and
     * deletes the recorded file. Dropping surfaceHolder makes the next playVideo fetch the holder
     * again.
     */
    final void resetVideoView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17901, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            if (surfaceHolder != null) {
                surfaceHolder = null;
            }

            if (mediaPlayer != null) {
                // stop is valid only in some player states, so it is called only while the player
                // is playing.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                mediaPlayer.release();
                mediaPlayer = null;
            }

            videoSurface.setVisibility(View.INVISIBLE);

            // The reference is cleared only when the file existed, so a missing file leaves
            // recordFile set.
            if (recordFile != null && recordFile.exists()) {
                recordFile.delete();
                recordFile = null;
            }

            SuningLog.i("VideoRecordView", "#fun=mRecordFile=" + recordFile);

        } catch (Exception e) {

            SuningLog.i("VideoRecordView", "#fun=initData Exception=" + e.getMessage());

        }

    }

    /**
     * Copies the recorded file's absolute path into videoPath for playVideo. If recordFile is
     * null, the NullPointerException is caught and logged, and videoPath is left null.
     */
    final void updateVideoPath() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17902, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            if (videoPath != null) {
                videoPath = null;
            }

            videoPath = recordFile.getAbsolutePath();

            SuningLog.i("VideoRecordView", "#fun=initData:get pathString=" + videoPath);

            if (TextUtils.isEmpty(videoPath)) {
                return;
            }

            File file = new File(videoPath);

            if (!file.exists()) {
                return;
            }

        } catch (Exception e) {
            SuningLog.i("VideoRecordView",
                    "#fun=initData:get path exception=" + e.getMessage());
        }

    }

    /**
     * Creates a new player for videoPath, binds it to the playback surface and prepares it
     * asynchronously. onPrepared, the only listener registered here, then starts it. Any setup
     * failure releases the player and nulls the field.
     */
    final void playVideo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17903, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(videoPath);
            SuningLog.i("VideoRecordView", "_fun#playVideo:pathString = " + videoPath);
            mediaPlayer.setOnPreparedListener(this);

            // resetVideoView may have nulled the holder, so it is fetched again from videoSurface.
            if (surfaceHolder == null) {
                surfaceHolder = videoSurface.getHolder();
            }

            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();

            SuningLog.i("VideoRecordView", "_fun#playVideo:Exception = " + e.getMessage());
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        SuningLog.i("VideoRecordView", "_fun#playVideo:finish");
    }

    /**
     * Opens the camera and attaches a fresh CameraPreviewView as the bottom child of
     * previewContainer, showing the fading zoom tip meanwhile. Returns true and sets cameraReady
     * only when a camera was obtained. An exception releases any camera and returns false.
     */
    public boolean initCamera() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17904, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        boolean isSuccess = false;

        try {
            SuningLog.i("VideoRecordView", "_fun#initCamera");

            // Any camera already held is released before a new one is opened.
            if (null != camera) {
                freeCameraResource();
            }

            zoomTipView.setVisibility(View.VISIBLE);
            final AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(context,
                    R.anim.video_double_click);
            zoomTipView.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new HideAnimationListener(this));

            final int cameraId = CameraUtil.getCameraId();
            camera = CameraUtil.openCamera(cameraId);

            cameraPreview = new CameraPreviewView(getContext());
            // 3 / 2.25 = 1.333..., a 4:3 preview shape.
            float desiredAspectRatio = 3f / 2.25f;
            cameraPreview.setAspectRatio(desiredAspectRatio);
            cameraPreview.setPreviewEnabled(true);
            cameraPreview.setCamera(camera, cameraId);

            CameraUtil.setDisplayOrientation(camera, 100);
            cameraPreview.setPreviewStateListener(new PreviewStateListener(this));

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 puts the preview beneath the container's other children, which FrameLayout
            // draws on top of it.
            previewContainer.addView(cameraPreview, 0, lp);
        } catch (Exception e) {
            SuningLog.e("VideoRecordView", "_fun#initCamera:exception = " + e);
            isSuccess = false;
            freeCameraResource();
            return isSuccess;
        }

        // A null camera without an exception also counts as failure.
        if (null == camera) {
            isSuccess = false;
        } else {
            isSuccess = true;
            cameraReady = true;
        }

        return isSuccess;
    }

    /**
     * Clears the preview callback before stopping and releasing, so no frames arrive on a released
     * camera, then nulls the field. Message 2 makes restorePreview run on the handler's thread,
     * because this method is also called from StopRecordTask's worker thread. Nothing happens when
     * no camera is held.
     */
    public void freeCameraResource() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17905, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        SuningLog.i("VideoRecordView", "_fun#freeCameraResource");
        try {
            if (null != camera) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            SuningLog.e("VideoRecordView", "_fun#freeCameraResource occurred exception = " + e);
        }
    }

    /**
     * Disables cameraPreview's preview, then posts RemoveOverlayRunnable on the handler after 200
     * ms. Does nothing when no preview was created.
     */
    public void restorePreview() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17906, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (null != cameraPreview) {
            cameraPreview.setPreviewEnabled(false);
            handler.postDelayed(new RemoveOverlayRunnable(this), 200);
        }
    }

    /**
     * Ready here means only that the SD card is mounted; free space is not checked.
     */
    private boolean isStorageReady() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17907, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        if (!PathUtils.isSdcardMounted()) {
            return false;
        }

        return true;
    }

    /**
     * Stops an active recording. It resets the progress to 0 through the handler, marks the
     * progress view idle, cancels the tick timer, stops the recorder and then releases it.
     */
    final void stopRecorded() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17908, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        SuningLog.i("VideoRecordView", "_fun#stopRecorded");

        setProgress(0);
        progressView.setRecording(false);

        try {
            // The timer is cancelled first so that no more ticks run while the recorder is being
            // stopped.
            if (null != progressTimer) {
                progressTimer.cancel();
            }

            if (null != mediaRecorder) {
                // The error listener and preview display are detached before stop, so recorder
                // errors from here on no longer reach this view.
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setPreviewDisplay(null);
                // stop throws a RuntimeException when no valid data was recorded, for example
                // right after start. The exception is caught, so releaseRecorder below still runs.
                mediaRecorder.stop();
            }
        } catch (Exception e) {
            SuningLog.e("VideoRecordView", "_fun#stopRecorded:exception = " + e);
        }
        releaseRecorder();
    }

    /**
     * Releases the recorder if there is one, and nulls the field even when release throws.
     */
    private void releaseRecorder() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17909, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (null != mediaRecorder) {
            try {
                mediaRecorder.release();
            } catch (Exception e) {
                SuningLog.e("VideoRecordView", "_fun#releaseRecord:exception = " + e);
            }
        }
        mediaRecorder = null;
    }

    /**
     * Returns true only when storage is mounted and both the output file and the recorder were set
     * up. createRecordFile runs first because prepareRecorder writes to recordFile.
     */
    private boolean startRecord() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17910, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        boolean result = false;

        try {
            if (isStorageReady()) {
                createRecordFile();
                prepareRecorder();
                result = true;
            }
        } catch (Exception e) {
            SuningLog.e("VideoRecordView", "_fun#startRecord:exception = " + e);
            result = false;
        }
        return result;
    }

    /**
     * Ends a recording and picks an outcome by recordTime: below 100 the clip is too short;
     * otherwise an existing file leads to playback and a missing one to onRecordFailed. The
     * recorder is always stopped first, but without a recordListener no outcome is shown.
     */
    final void onRecordFinish() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17911, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            stopRecorded();

            SuningLog.i("VideoRecordView", "_fun#onRecordFinish");

            if (null == recordListener) {
                SuningLog.w("VideoRecordView", "_fun#onRecordFinish:record listener is null!");
                return;
            }

            // Example: a recordTime of 80 gives the too-short notice, while 300 with an existing
            // file posts message 4.
            if (recordTime < 100) {
                SuningLog.w("VideoRecordView", "_fun#onRecordFinish:record time too short!");

                if (null != recordListener) {
                    recordListener.onRecordTooShort();
                }

                cancelButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                shortTimeLayout.setVisibility(View.VISIBLE);
                circleAnimationLayout.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
                // HideViewRunnable runs on shortTimeLayout after 2000 ms.
                shortTimeLayout.postDelayed(new HideViewRunnable(this), 2000);
                if (null != recordFile) {
                    recordFile.delete();
                }
            } else if (null != recordFile && recordFile.exists()) {
                recordSuccess = true;
                // Playback setup touches views and the MediaPlayer, so it goes through handler
                // message 4 instead of running here.
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);
            } else {
                SuningLog.w("VideoRecordView", "_fun#onRecordFinish:record file is not exist");
                if (null != recordListener) {
                    recordListener.onRecordFailed();
                }
            }
        } catch (Exception e) {
            SuningLog.e("VideoRecordView", "_fun#doRecordFinish:exception = " + e);
        }

    }

    /**
     * Hands recordFile to the listener's onRecordSaved; the reference can be null after
     * resetVideoView.
     */
    final void onRecordSuccess() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17912, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        SuningLog.w("VideoRecordView", "_fun#onRecordFinish:record success");
        if (null != recordListener) {
            recordListener.onRecordSaved(recordFile);
        }
    }

    public void setRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    /**
     * MediaRecorder is a state machine, so the call order matters. The camera is set and unlocked
     * before the sources, and the sources come before the output format. Size, bit rate and
     * encoders come after the format, the output file before prepare, and prepare before start.
     * Any failure is logged and rethrown as an IOException.
     */
    private void prepareRecorder() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17913, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.reset();

            // Fallback size, used only when no camera is held.
            int[] previewSize = new int[]{320, 240};

            if (camera != null) {
                previewSize = CameraUtil.getVideoSize(camera);
                mediaRecorder.setCamera(camera);
                // Unlocking lets the recorder take over the camera; setCamera comes first, as the
                // recorder requires.
                camera.unlock();
            }

            mediaRecorder.setOnErrorListener(this);

            // If cameraPreview is null this throws, and the catch below turns that into an
            // IOException.
            mediaRecorder.setPreviewDisplay(cameraPreview.getPreviewSurface().getSurface());
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoSize(previewSize[0], previewSize[1]);
            // 512 * 1024 = 524,288 bits per second.
            mediaRecorder.setVideoEncodingBitRate(512 * 1024);
            // The 90 degree hint marks the file for rotated playback without rotating the frames
            // themselves.
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // Recording stops after 10,000 ms. No info listener is set, so that event is not
            // reported to this view.
            mediaRecorder.setMaxDuration(10000);

            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());

            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            SuningLog.e("VideoRecordView", "_fun#initRecord:exception = " + e);
            throw new IOException(e);
        }
    }

    /**
     * Ensures the video directory exists and points recordFile at a new mp4 named by a random UUID
     * with the dashes stripped, which is 32 hex characters. The name is appended directly to the
     * directory string, and no separator is added here.
     */
    private void createRecordFile() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17914, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        File file = new File(PathUtils.getVideoDirectory());

        if (!file.exists()) {
            file.mkdirs();
        }

        recordFile = new File(PathUtils.getVideoDirectory() + UUID.randomUUID().toString().replaceAll("-", "") + ".mp4");

        SuningLog.d("VideoRecordView", "_fun#createRecordDir:" + recordFile.getAbsolutePath());
    }

    /**
     * Starts a recording and its progress ticks. onRecordStarted fires before the result is
     * checked, so a failed start reports onRecordStarted and then onRecordFailed. On success,
     * recordTime is reset and a Timer runs RecordTimerTask with the callback every 10 ms, starting
     * at once.
     */
    public void recordVideo(RecordProgressCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, 17915, new Class[]{RecordProgressCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.i("VideoRecordView", "_fun#record:start record");
        boolean result = false;

        progressView.setRecording(true);
        setProgress(0);

        try {
            result = startRecord();

            if (null != recordListener) {
                recordListener.onRecordStarted();
            }

            SuningLog.i("VideoRecordView", "_fun#record:start record result = " + result);

            if (!result) {
                if (null != recordListener) {
                    recordListener.onRecordFailed();
                }
                return;
            }

            // The count is reset after the recorder starts, so it measures only this recording.
            recordTime = 0;

          /*cycle progress*/
            progressTimer = new Timer();
            progressTimer.schedule(new RecordTimerTask(this, callback), 0, 10);

        } catch (Exception e) {
            SuningLog.e("VideoRecordView", "_fun#record:exception = " + e);
        }
    }

    /**
     * Stops the recorder and releases the camera on a new thread through StopRecordTask, and
     * returns at once.
     */
    public void stopRecord() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17916, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        SuningLog.i("VideoRecordView", "_fun#stop");
        new Thread(new StopRecordTask(this)).start();
    }

    /**
     * Posts message 1 with the boxed value so that the progress view updates on the handler's
     * thread; this makes the method usable from the timer thread.
     */
    private void setProgress(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 17917, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.i("VideoRecordView", "_fun#setProgress = " + i);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = i;
        handler.sendMessage(msg);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, patchRedirect, false, 17918, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.i("VideoRecordView", "_fun#onCompletion = " + mediaPlayer);
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false reports the info event as not handled.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(what), new Integer(extra)}, this, patchRedirect, false, 17919, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        SuningLog.i("VideoRecordView", "_fun#onInfo = " + mediaPlayer);
        return false;
    }

    /**
     * Keeps the prepared player, shrinks videoSurface to fit the screen if the video is larger,
     * then starts looping playback.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, patchRedirect, false, 17920, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }

        this.mediaPlayer = mediaPlayer;
        SuningLog.i("VideoRecordView", "_fun#onPrepared = " + mediaPlayer);

        int vWidth = mediaPlayer.getVideoWidth();
        int vHeight = mediaPlayer.getVideoHeight();

        SuningLog.i("VideoRecordView", "_fun#onPrepared:onPrepared vWidth = " + vWidth + ",vHeight = " + vHeight);
        SuningLog.i("VideoRecordView", "_fun#onPrepared:onPreparedAfter vWidth = " + screenWidth + ",vHeight = " + screenHeight);

        try {
            // Dividing by the larger ratio makes both sides fit and keeps the aspect ratio.
            // Example: a 640x480 video on a 320x1000 screen gives ratios 2.0 and 0.48, so it is
            // shown at 320x240. Smaller videos keep the current layout.
            if (vWidth > screenWidth || vHeight > screenHeight) {
                float wRatio = (float) vWidth / (float) screenWidth;
                float hRatio = (float) vHeight / (float) screenHeight;
                float ratio = Math.max(wRatio, hRatio);
                vWidth = (int) Math.ceil((float) vWidth / ratio);
                vHeight = (int) Math.ceil((float) vHeight / ratio);

                FrameLayout.LayoutParams lpCaption = new FrameLayout.LayoutParams
                        (vWidth, vHeight);
                videoSurface.setLayoutParams(lpCaption);

                SuningLog.i("VideoRecordView", "_fun#onPrepared:onPreparedAfter vWidth = " + vWidth + ",vHeight = " + vHeight);
            }

            mediaPlayer.start();
            mediaPlayer.setLooping(true);

        } catch (Exception e) {
            SuningLog.i("VideoRecordView", "_fun#onPrepared:Exception=" + e.getMessage());
        }

    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, patchRedirect, false, 17921, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.i("VideoRecordView", "_fun#onSeekComplete = " + mediaPlayer);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(width), new Integer(height)}, this, patchRedirect, false, 17922, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.i("VideoRecordView", "_fun#onVideoSizeChanged = " + mediaPlayer);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, patchRedirect, false, 17923, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.i("VideoRecordView", "#fun=surfaceCreated:srefaceCreated called");
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder, new Integer(format), new Integer(width), new Integer(height)}, this, patchRedirect, false, 17924, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.i("VideoRecordView", "_fun#surfaceChanged = " + surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player draws to this surface, so it is stopped and released when the surface goes
        // away.
        if (PatchProxy.proxy(new Object[]{holder}, this, patchRedirect, false, 17925, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            SuningLog.i("VideoRecordView", "#fun=surfaceDestroyed:surfaceDestroyed called");

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            SuningLog.i("VideoRecordView", "#fun=surfaceDestroyed Exception=" + e.getMessage());
        }
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        // Resets the recorder passed in and swallows any exception from reset. The parameter
        // shadows the field, so the field itself is neither released nor nulled here.
        if (PatchProxy.proxy(new Object[]{mediaRecorder, new Integer(what), new Integer(extra)}, this, patchRedirect, false, 17926, new Class[]{MediaRecorder.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (null != mediaRecorder) {
            try {
                mediaRecorder.reset();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Implemented by TouchReleaseCallback, which finishes the recording when progress is full.
     */
    public interface RecordProgressCallback {
        void onProgressFull();
    }

    /**
     * recordVideo calls onRecordStarted and onRecordFailed, onRecordFinish calls onRecordTooShort
     * and onRecordFailed, and onRecordSaved comes from onRecordSuccess.
     */
    public interface RecordListener {
        void onRecordStarted();

        void onRecordSaved(File file);

        void onRecordTooShort();

        void onRecordFailed();

        void onRecordCancelled();
    }
}
