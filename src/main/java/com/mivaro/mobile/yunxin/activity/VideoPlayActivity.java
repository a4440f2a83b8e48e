package com.mivaro.mobile.yunxin.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

/**
 * Plays a small video of the chat (a local file or a url, extra "fileUrl") in a loop; a tap
 * closes it.
 */
public class VideoPlayActivity extends SuningBaseActivity implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    MediaPlayer mediaPlayer;
    SurfaceHolder surfaceHolder;
    private String fileUrl;
    private TextView hintView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithLoading(R.layout.activity_video_surface_play, false);
        fileUrl = getIntent() != null ? getIntent().getStringExtra("fileUrl") : null;
        hintView = (TextView) findViewById(R.id.play_text);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.play_surface);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        findViewById(R.id.play_main).setOnClickListener(new VideoPlayCloseListener(this));
        if (TextUtils.isEmpty(fileUrl)) {
            showHint("视频地址为空");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (TextUtils.isEmpty(fileUrl) || mediaPlayer != null) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileUrl);
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            SuningLog.i("VideoPlayActivity", "#fun=surfaceCreated Exception=" + e.getMessage());
            showHint("视频无法播放");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        onImageFailed();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        showHint("视频无法播放");
        return true;
    }

    /** Takes the video off the screen (before the player is stopped or the surface goes). */
    public void onImageFailed() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    private void showHint(String text) {
        if (hintView != null) {
            hintView.setText(text);
            hintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
