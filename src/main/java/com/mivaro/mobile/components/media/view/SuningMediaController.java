/*
 * Draws and drives an overlay of playback controls on top of a video: a title bar, a middle area
 * with play, reload and loading views, and a bottom bar with pause, seek bar, times, mute and
 * full-screen controls. It reaches the player only through the MediaPlayerControl given to
 * setMediaPlayer, and setAnchorView must run to wire the pause buttons and the seek bar and set
 * its 0–1000 scale. Whether the bottom bar is visible is the controller's showing state: show arms
 * a FADE_OUT message that hides it and starts a SHOW_PROGRESS loop on mHandler that refreshes the
 * seek bar and times about once per playback second. Touches go through a GestureDetector whose
 * onDown starts playback, toggles the bars, or pauses on a quick second tap. Dragging the seek bar
 * sets mProgressDragging, which freezes the refresh loop until the drag ends.
 */
package com.mivaro.mobile.components.media.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.media.IMediaController;

import java.util.Formatter;
import java.util.Locale;

/**
 * Implements IMediaController for player code and is its own GestureDetector listener, so every
 * gesture the detector sees is routed to onDown and the other callbacks below.
 */
public class SuningMediaController extends FrameLayout
        implements IMediaController, GestureDetector.OnGestureListener {
    /**
     * Player behind every control action, set by setMediaPlayer; updatePausePlay, doPauseResume,
     * onDown and the handler read it without a null check, so it must be set before the bar is
     * shown or touched.
     */
    MediaController.MediaPlayerControl mPlayer;
    private Formatter mFormatter;
    private View mFullScreenButton;
    /**
     * Null until setOnFullScreenListener runs; init installs this null value on the button, so no
     * click listener is attached before that setter is called.
     */
    private View.OnClickListener mFullScreenListener;
    private ImageView mBPauseButton;
    private CheckBox mMuteButton;
    private ImageView mMPauseButton;
    private TextView mMReloadButton;
    private ProgressBar mMLoadingBar;
    private TextView mTitleView;
    private TextView mTVTotalTime;
    TextView mTVCurrentTime;
    private SeekBar mProgressBar;
    /**
     * Backing buffer shared with mFormatter; stringForTime empties it before each format.
     */
    private StringBuilder mFormatBuilder;
    private ViewGroup mMControlLayout;
    ViewGroup mBControlLayout;
    private ViewGroup mTitleLayout;
    private View mBackButton;
    private GestureDetector mGestureDetector;
    /**
     * Milliseconds the bottom bar stays up after show() before FADE_OUT hides it.
     */
    private static final int DEFAULT_TIME_OUT = 3000;
    /**
     * Message codes for mHandler: FADE_OUT hides the bottom bar, SHOW_PROGRESS refreshes progress
     * and reschedules itself.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    /**
     * True while the user drags the seek bar; setProgress then returns 0 without touching the bar
     * and the SHOW_PROGRESS loop stops rescheduling, so the thumb is not pulled back under the
     * finger.
     */
    boolean mProgressDragging;
    /**
     * Set by a first tap in onDown while playing; cleared by the SINGLE_TAP message 300 ms later
     * or by the second tap itself.
     */
    boolean isDoubleClick = false;
    /**
     * Message code that closes the double-tap window opened in onDown.
     */
    private static final int SINGLE_TAP = 3;
    private OnVisibleChangedListener mVisibleChangedListener = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public SuningMediaController(Context pContext) {
        super(pContext);
        init(pContext);
    }

    public SuningMediaController(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
        init(pContext);
    }

    public SuningMediaController(final Context pContext, final AttributeSet pAttrs, final int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
        init(pContext);
    }

    private void init(final Context pContext) {
        // Most methods start with a PatchProxy.proxy call; when its result reports isSupported the
        // method returns at once, with the result's value for non-void methods, and its own body
        // does not run.
        if (PatchProxy.proxy(new Object[]{pContext}, this, changeQuickRedirect, false, 1940, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with attachToRoot true places the layout's views directly under this
        // FrameLayout, which is what lets the findViewById calls below find them.
        mGestureDetector = new GestureDetector(getContext(), this);
        LayoutInflater.from(pContext).inflate(R.layout.ijk_extra_controller, this, true);
        mTitleLayout = findViewById(R.id.rl_extra_title_sva);
        mTitleView = mTitleLayout.findViewById(R.id.tv_extra_title_sva);
        mBackButton = mTitleLayout.findViewById(R.id.iv_extra_back_sva);

        mMControlLayout = findViewById(R.id.fl_extra_middle_control);
        mMPauseButton = mMControlLayout.findViewById(R.id.ib_extra_play);
        mMReloadButton = mMControlLayout.findViewById(R.id.tv_extra_reload);
        // Reload text and loading bar start hidden; callers reveal them through
        // setMiddleReloadVisibility and setMiddleLoadingVisibility.
        mMReloadButton.setVisibility(View.GONE);
        mMLoadingBar = mMControlLayout.findViewById(R.id.pb_extra_loading);
        mMLoadingBar.setVisibility(View.GONE);

        mBControlLayout = findViewById(R.id.fl_extra_bottom_control);
        mBPauseButton = mBControlLayout.findViewById(R.id.ib_pause);
        mProgressBar = mBControlLayout.findViewById(R.id.mediacontroller_progress);
        mTVCurrentTime = mBControlLayout.findViewById(R.id.time_current);
        mTVTotalTime = mBControlLayout.findViewById(R.id.time);
        mMuteButton = mBControlLayout.findViewById(R.id.cb_mute);
        mFullScreenButton = mBControlLayout.findViewById(R.id.ib_full_screen);
        mFullScreenButton.setOnClickListener(mFullScreenListener);
        mFormatBuilder = new StringBuilder();
        // The default locale decides how digits in the time strings are formatted.
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Being focusable in touch mode and requesting focus lets the controller take focus;
        // FOCUS_AFTER_DESCENDANTS gives its child buttons the first chance at it.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        requestFocus();
    }

    /**
     * Chooses pause or start from the player's current state, then redraws the bottom button's
     * icon to match.
     */
    final void doPauseResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    /**
     * Any size change after a player is attached brings the bottom bar back for the default
     * timeout.
     */
    @Override
    public void onSizeChanged(final int pW, final int pH, final int pOldw, final int pOldh) {
        if (PatchProxy.proxy(new Object[]{pW, pH, pOldw, pOldh}, this, changeQuickRedirect, false, 1942, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(pW, pH, pOldw, pOldh);
        if (mPlayer != null) {
            show();
        }
    }

    /**
     * A disabled controller returns false so the touch goes unhandled; otherwise the detector's
     * result is returned, true for a down consumed by onDown, so the rest of that gesture keeps
     * arriving here.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent pEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pEvent}, this, changeQuickRedirect, false, 1943, new Class[]{MotionEvent.class}, Boolean.TYPE);
if(proxyResult.isSupported){
return (Boolean) proxyResult.result;}
        if (!isEnabled()) {
            return false;
        }

        return mGestureDetector.onTouchEvent(pEvent);

    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds, dropping the sub-second part;
     * hours appear only when nonzero. Example: 3725000 ms is 3725 s, giving 5 s, 62 % 60 = 2 min
     * and 1 h, formatted as 1:02:05; 65000 ms gives 01:05.
     */
    final String stringForTime(final int pTimeMs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pTimeMs}, this, changeQuickRedirect, false, 1944, new Class[]{Integer.TYPE}, String.class);
if(proxyResult.isSupported){
return (String)proxyResult.result;}
        int totalSeconds = pTimeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;

        // Clears earlier output; without it each result would carry every previous time string.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Built with the no-argument Handler constructor, so it runs messages on the looper of the
     * thread that creates the view; the fade, progress and tap-window timers all go through it.
     */
    final Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(final Message pMsg) {
            if (PatchProxy.proxy(new Object[]{pMsg}, this, changeQuickRedirect, false, 1977, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            switch (pMsg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    // Refresh now, then schedule the next tick on the next whole second of
                    // playback: at 12345 ms, 12345 % 1000 = 345, so the next tick comes in 655 ms.
                    // The loop ends by itself when dragging, when the bar is hidden or when
                    // playback is paused.
                    int pos = setProgress();
                    if (!mProgressDragging && isShowing(mBControlLayout) && mPlayer.isPlaying()) {
                        Message msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - pos % 1000);
                    }
                    break;

                case SINGLE_TAP :
                    // The 300 ms window after a first tap has passed, so the next tap counts as a
                    // first tap again.
                    isDoubleClick = false;
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Acts only when the bottom bar is visible, so the listener hears only real transitions. Stops
     * the progress loop since nothing on screen needs it, and uses INVISIBLE so the bar keeps its
     * layout space.
     */
    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isShowing(mBControlLayout)) {
            mHandler.removeMessages(SHOW_PROGRESS);
            mBControlLayout.setVisibility(INVISIBLE);
            onVisibleChanged(false);
        }
    }

    /**
     * Showing means the bottom bar is exactly VISIBLE.
     */
    @Override
    public boolean isShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1946, new Class[0], Boolean.TYPE);
if(proxyResult.isSupported){
return (Boolean) proxyResult.result;}
        return isShowing(mBControlLayout);
    }

    /**
     * Wires both play/pause buttons and the seek bar; the maximum of 1000 is the scale setProgress
     * and onProgressChanged use, so the bar counts in tenths of a percent. A later
     * setMiddlePlayClickListener replaces the middle button's listener set here.
     */
    @Override
    public void setAnchorView(final View pView) {
        if (PatchProxy.proxy(new Object[]{pView}, this, changeQuickRedirect, false, 1947, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        mMPauseButton.setOnClickListener(mPauseListener);

        mBPauseButton.requestFocus();
        mBPauseButton.setOnClickListener(mPauseListener);

        mProgressBar.setOnSeekBarChangeListener(mSeekListener);
        mProgressBar.setMax(1000);
    }

    /**
     * Stores the player and syncs the pause icon at once.
     */
    @Override
    public void setMediaPlayer(final MediaController.MediaPlayerControl pPlayer) {
        if (PatchProxy.proxy(new Object[]{pPlayer}, this, changeQuickRedirect, false, 1948, new Class[]{MediaController.MediaPlayerControl.class}, Void.TYPE).isSupported) {
            return;
        }
        mPlayer = pPlayer;
        updatePausePlay();
    }

    /**
     * When the bar is hidden, progress is refreshed before it turns visible so stale times are
     * never shown. The refresh loop is kicked on every call. A timeout of 0 posts no new FADE_OUT;
     * any other value cancels the pending fade and restarts the countdown, so each call extends
     * the bar's life to 3000 ms from now by default.
     */
    @Override
    public void show(final int pTimeout) {
        if (PatchProxy.proxy(new Object[]{pTimeout}, this, changeQuickRedirect, false, 1949, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (!isShowing(mBControlLayout)) {
            setProgress();
            mBPauseButton.requestFocus();
            mBControlLayout.setVisibility(View.VISIBLE);
            onVisibleChanged(true);
        }
        updatePausePlay();
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        if (pTimeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.sendMessageDelayed(msg, pTimeout);
        }
    }

    /**
     * Reads position and duration, moves the seek bar to the position in per mille of duration and
     * writes both time labels; returns the position in ms, which the handler uses to align its
     * next tick. Returns 0 with nothing updated when there is no player or a drag is under way.
     * With a duration of 0 or less the primary progress is left as it was, while buffer progress
     * and labels still update.
     */
    final int setProgress() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1950, new Class[]{}, Integer.TYPE);
if(proxyResult.isSupported){
return (Integer)proxyResult.result;}
        if (mPlayer == null || mProgressDragging) {
            return 0;
        }

        int mPosition = mPlayer.getCurrentPosition();
        int mDur = mPlayer.getDuration();

        if (mDur > 0) {
            // Multiplying in long keeps 1000 × position from overflowing int beyond about 35
            // minutes; 30000 ms of a 120000 ms clip gives 250.
            long pos = 1000L * mPosition / mDur;
            mProgressBar.setProgress((int) pos);
        }
        int mPer = mPlayer.getBufferPercentage();
        // Buffer percent 0–100 scaled to the 0–1000 bar, so 45 becomes 450.
        mProgressBar.setSecondaryProgress(mPer * 10);
        mTVTotalTime.setText(stringForTime(mDur));
        mTVCurrentTime.setText(stringForTime(mPosition));

        return mPosition;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        show(DEFAULT_TIME_OUT);
    }

    @Override
    public void updatePlayState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updatePausePlay();
    }

    /**
     * The listener hears each real show or hide transition of the bottom bar through
     * onVisibleChanged.
     */
    @Override
    public void setOnVisibleChangedListener(final OnVisibleChangedListener pListener) {
        mVisibleChangedListener = pListener;
    }

    /**
     * Keeps the listener and applies it to the button immediately.
     */
    public void setOnFullScreenListener(final View.OnClickListener pFsListener) {
        if (PatchProxy.proxy(new Object[]{pFsListener}, this, changeQuickRedirect, false, 1953, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mFullScreenListener = pFsListener;
        if (mFullScreenButton != null) {
            mFullScreenButton.setOnClickListener(mFullScreenListener);
        }
    }

    /**
     * GONE removes the button from the bottom bar's layout rather than only hiding it.
     */
    public void setFullScreenEnable(final boolean pEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(pEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1954, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mFullScreenButton.setVisibility(pEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Besides the controls, disabling this view makes onTouchEvent ignore all gestures.
     */
    @Override
    public void setEnabled(final boolean pEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(pEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1955, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mMPauseButton.setEnabled(pEnabled);
        mBPauseButton.setEnabled(pEnabled);
        mProgressBar.setEnabled(pEnabled);
        super.setEnabled(pEnabled);
    }

    /**
     * Picks the icon from the player's state: pause icon while playing, play icon otherwise;
     * returns quietly if the button has not been found.
     */
    final void updatePausePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBPauseButton == null) {
            return;
        }

        if (mPlayer.isPlaying()) {
            mBPauseButton.setImageResource(R.drawable.ijk_ic_media_pause);
        } else {
            mBPauseButton.setImageResource(R.drawable.ijk_ic_media_play);
        }
    }

    /**
     * INVISIBLE and GONE both count as not showing.
     */
    final boolean isShowing(final View pView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pView}, this, changeQuickRedirect, false, 1957, new Class[]{View.class}, Boolean.TYPE);
if(proxyResult.isSupported){
return (Boolean) proxyResult.result;}
        return pView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shared by both pause buttons: toggles playback and restarts the 3000 ms hide countdown so
     * the bar stays up after the press.
     */
    private final OnClickListener mPauseListener = new OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(final View pV) {
            if (PatchProxy.proxy(new Object[]{pV}, this, changeQuickRedirect, false, 1973, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            doPauseResume();
            show(DEFAULT_TIME_OUT);
        }
    };

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStartTrackingTouch(final SeekBar pBar) {
            if (PatchProxy.proxy(new Object[]{pBar}, this, changeQuickRedirect, false, 1974, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }

            // An hour-long timeout keeps the bar up during the drag; the flag and the removed
            // message halt the refresh loop so it does not fight the finger.
            show(3600000);
            mProgressDragging = true;
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(final SeekBar pBar, final int pProgress, final boolean pFromuser) {
            if (PatchProxy.proxy(new Object[]{pBar, pProgress, new Byte(pFromuser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1975, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // Progress set by setProgress also arrives here with pFromuser false; skipping it
            // keeps the player from seeking to its own position on every refresh tick.
            if (!pFromuser) {
                return;
            }

            // Maps the 0–1000 bar back to ms in long to avoid overflow: progress 250 of a 120000
            // ms clip seeks to 30000 ms. Seeks happen continuously while dragging, and the
            // current-time label follows the thumb.
            final long newposition = ((long) mPlayer.getDuration() * pProgress) / 1000L;
            mPlayer.seekTo((int) newposition);
            mTVCurrentTime.setText(stringForTime((int) newposition));
        }

        @Override
        public void onStopTrackingTouch(final SeekBar pBar) {
            if (PatchProxy.proxy(new Object[]{pBar}, this, changeQuickRedirect, false, 1976, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            // The flag must clear first, or setProgress would return without refreshing; then the
            // bar is shown for the default timeout and the refresh loop restarts.
            mProgressDragging = false;
            setProgress();
            updatePausePlay();

            show(DEFAULT_TIME_OUT);

            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    /**
     * The title layout's tag, set by setTitleEnable, is the switch: only when it is Boolean true
     * does the title follow the bottom bar between VISIBLE and INVISIBLE. A null or non-Boolean
     * tag counts as false and leaves the title untouched.
     */
    private void onVisibleChanged(final boolean pIsShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(pIsShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1958, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Object tag = mTitleLayout.getTag();
        boolean newTag = tag != null && tag instanceof Boolean && (Boolean) tag;
        if (newTag) {
            mTitleLayout.setVisibility(pIsShow ? View.VISIBLE : View.INVISIBLE);
        }

        if (mVisibleChangedListener != null) {
            mVisibleChangedListener.onVisibleChanged(pIsShow);
        }
    }

    /**
     * Stores the flag in the title layout's tag for onVisibleChanged, and either shows the title
     * or removes it from layout with GONE.
     */
    public void setTitleEnable(final boolean pEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(pEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1959, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTitleLayout.setTag(pEnable);
        mTitleLayout.setVisibility(pEnable ? View.VISIBLE : View.GONE);
    }

    public void setTitle(final CharSequence pTitle) {
        if (PatchProxy.proxy(new Object[]{pTitle}, this, changeQuickRedirect, false, 1960, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        mTitleView.setText(pTitle);
    }

    public void setOnBackClickListener(final View.OnClickListener pListener) {
        if (PatchProxy.proxy(new Object[]{pListener}, this, changeQuickRedirect, false, 1961, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mBackButton.setOnClickListener(pListener);
    }

    public void setOnMuteChangedListener(final CompoundButton.OnCheckedChangeListener pListener) {
        if (PatchProxy.proxy(new Object[]{pListener}, this, changeQuickRedirect, false, 1962, new Class[]{CompoundButton.OnCheckedChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mMuteButton.setOnCheckedChangeListener(pListener);
    }

    /**
     * Changing the checked state fires any listener from setOnMuteChangedListener, so this also
     * runs that callback when the state actually changes.
     */
    public void setMute(final boolean pIsMute) {
        if (PatchProxy.proxy(new Object[]{new Byte(pIsMute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1963, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mMuteButton.setChecked(pIsMute);
    }

    public boolean isMute() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1964, new Class[]{}, Boolean.TYPE);
if(proxyResult.isSupported){
return (Boolean) proxyResult.result;}
        return mMuteButton.isChecked();
    }

    /**
     * All tap handling happens on the down event. While paused, any touch starts playback and, if
     * the bar is up, restarts the refresh loop at once. While playing, a first tap toggles the
     * bottom bar and opens a 300 ms window by posting SINGLE_TAP. Returning true makes the
     * detector keep tracking this gesture.
     */
    @Override
    public boolean onDown(final MotionEvent pEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pEvent}, this, changeQuickRedirect, false, 1972, new Class[]{MotionEvent.class}, Boolean.TYPE);
if(proxyResult.isSupported){
return (Boolean) proxyResult.result;}

        if (!mPlayer.isPlaying()) {
            mPlayer.start();
            updatePausePlay();
            if (isShowing()) {
                mHandler.removeMessages(SHOW_PROGRESS);
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
            }
            return true;
        }

        // a second tap within the SINGLE_TAP delay pauses playback
        if (isDoubleClick) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
            updatePausePlay();
            isDoubleClick = false;
        } else {
            if (isShowing()) {
                hide();
            } else {
                show();
            }
            isDoubleClick = true;
            mHandler.sendEmptyMessageDelayed(SINGLE_TAP, 300);
        }

        return true;
    }

    /**
     * Press, long-press, scroll, fling and tap-up gestures are not used; the false returns leave
     * those events unconsumed.
     */
    @Override
    public void onShowPress(final MotionEvent pEvent) {

    }

    @Override
    public boolean onSingleTapUp(final MotionEvent pEvent) {
        return false;
    }

    @Override
    public boolean onScroll(final MotionEvent pEvent, final MotionEvent pEvent2, final float pV, final float pV2) {
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent pEvent) {

    }

    @Override
    public boolean onFling(final MotionEvent pEvent, final MotionEvent pEvent2, final float pV, final float pV2) {
        return false;
    }

    /**
     * Replaces the shared pause listener that setAnchorView puts on the middle button; whichever
     * of the two runs last decides what a click does.
     */
    public void setMiddlePlayClickListener(final OnClickListener pListener) {
        if (PatchProxy.proxy(new Object[]{pListener}, this, changeQuickRedirect, false, 1965, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mMPauseButton.setOnClickListener(pListener);
    }

    /**
     * The message appears on the reload view, which stays hidden until setMiddleReloadVisibility
     * shows it.
     */
    public void setErrorInfo(final CharSequence pInfo) {
        if (PatchProxy.proxy(new Object[]{pInfo}, this, changeQuickRedirect, false, 1966, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        mMReloadButton.setText(pInfo);
    }

    public void setMiddleReloadClickListener(final OnClickListener pListener) {
        if (PatchProxy.proxy(new Object[]{pListener}, this, changeQuickRedirect, false, 1967, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mMReloadButton.setOnClickListener(pListener);
    }

    /**
     * Read straight from the loading bar's visibility, so it reflects the last
     * setMiddleLoadingVisibility call.
     */
    public boolean isLoadingVisible() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1968, new Class[]{}, Boolean.TYPE);
if(proxyResult.isSupported){
return (Boolean) proxyResult.result;}
        return mMLoadingBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setMiddleLoadingVisibility(final int pVisibility) {
        if (PatchProxy.proxy(new Object[]{pVisibility}, this, changeQuickRedirect, false, 1969, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mMLoadingBar.setVisibility(pVisibility);
    }

    public void setMiddleReloadVisibility(final int pVisibility) {
        if (PatchProxy.proxy(new Object[]{pVisibility}, this, changeQuickRedirect, false, 1970, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mMReloadButton.setVisibility(pVisibility);
    }

    public void setMiddlePlayVisibility(final int pVisibility) {
        if (PatchProxy.proxy(new Object[]{pVisibility}, this, changeQuickRedirect, false, 1971, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mMPauseButton.setVisibility(pVisibility);
    }
}
