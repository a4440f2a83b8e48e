package com.mivaro.mobile.components.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view that plays one URI through the platform MediaPlayer and reports its events as
 * ijkplayer {@link IMediaPlayer} callbacks. Buffering start/end (info 701/702) also reach
 * {@link #onVideoBuffer(int)}.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private Uri mUri;
    private MediaPlayer mMediaPlayer;
    private final IMediaPlayer mPlayerHandle = new IMediaPlayer() {
    };
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private int mSeekWhenPrepared;
    private int mCurrentBufferPercentage;
    private float mLeftVolume = 1f, mRightVolume = 1f;
    private SurfaceHolder mSurfaceHolder;
    private View mRenderView;
    private IMediaController mMediaController;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;

    public IjkVideoView(Context context) {
        super(context);
        setRender(RENDER_SURFACE_VIEW);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRender(RENDER_SURFACE_VIEW);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRender(RENDER_SURFACE_VIEW);
    }

    /** Puts the view the picture is drawn on (none or a SurfaceView) under the controls. */
    public void setRender(int render) {
        if (mRenderView != null) {
            removeView(mRenderView);
            mRenderView = null;
        }
        if (render == RENDER_NONE) {
            return;
        }
        SurfaceView surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        mRenderView = surfaceView;
        addView(surfaceView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public Uri getVideoURI() {
        return mUri;
    }

    private void openVideo() {
        if (mUri == null) {
            return;
        }
        release(false);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mCurrentState = STATE_PREPARED;
                    if (mMediaController != null) {
                        mMediaController.setEnabled(true);
                    }
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mPlayerHandle);
                    }
                    if (mSeekWhenPrepared != 0) {
                        seekTo(mSeekWhenPrepared);
                    }
                    if (mTargetState == STATE_PLAYING) {
                        start();
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mCurrentState = STATE_PLAYBACK_COMPLETED;
                    mTargetState = STATE_PLAYBACK_COMPLETED;
                    if (mMediaController != null) {
                        mMediaController.hide();
                    }
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mPlayerHandle);
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return onPlayerError(what, extra);
                }
            });
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        onVideoBuffer(what);
                    }
                    return mOnInfoListener != null && mOnInfoListener.onInfo(mPlayerHandle, what, extra);
                }
            });
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    mCurrentBufferPercentage = percent;
                }
            });
            mCurrentBufferPercentage = 0;
            mMediaPlayer.setDataSource(getContext(), mUri);
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
            if (mMediaController != null) {
                mMediaController.setEnabled(false);
            }
        } catch (Exception e) {
            SuningLog.e("IjkVideoView", "Unable to open content: " + mUri + " " + e);
            onPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private boolean onPlayerError(int what, int extra) {
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        if (mMediaController != null) {
            mMediaController.hide();
        }
        return mOnErrorListener != null && mOnErrorListener.onError(mPlayerHandle, what, extra);
    }

    /** Buffering started (701) or ended (702). */
    public void onVideoBuffer(int status) {
    }

    public void setMediaController(IMediaController controller) {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        if (mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            mMediaController.setAnchorView(this);
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    /** Takes over what another view was playing: same URI, position and play state. */
    public void proceedWith(IjkVideoView view) {
        if (view == null || view.getVideoURI() == null) {
            return;
        }
        int position = view.getCurrentPosition();
        boolean playing = view.isPlaying();
        setVideoURI(view.getVideoURI());
        mSeekWhenPrepared = position;
        if (playing) {
            start();
        }
        view.stopPlayback();
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /** Opens the current URI again and continues from where it stopped. */
    public void retry() {
        int position = isInPlaybackState() ? getCurrentPosition() : mSeekWhenPrepared;
        openVideo();
        mSeekWhenPrepared = position;
        start();
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /** Reopens the video after {@link #release(boolean)} (for example when the page comes back). */
    public void resume() {
        if (mMediaPlayer == null) {
            openVideo();
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /** Nothing plays on once the view is gone: the player is let go. */
    public void stopBackgroundPlay() {
        release(true);
    }

    public boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public boolean isCompleted() {
        return mCurrentState == STATE_PLAYBACK_COMPLETED;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
    }
}
