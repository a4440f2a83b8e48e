/*
 * Wraps the player view with an overlay controller that shows a play button, a reload button or a
 * loading indicator, keeps a status code in step with player callbacks, and ties playback to a
 * host lifecycle. setRender builds the controller on its first call through init, which installs
 * internal prepared, error, info and completion listeners on the superclass. The public
 * setOn...Listener overrides only store the caller's listener, which those internal listeners
 * forward to after updating the status. attachIn adds a headless LifecycleFragment whose callbacks
 * pause on onPause, restart on onResume and release the player on onDestroy. proceedWith copies
 * title, mute, status and lifecycle registration from another instance into this one.
 */
package com.mivaro.mobile.components.media.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.media.IjkVideoView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放器封装类
 *
 */
public class SuningVideoView extends IjkVideoView implements LifecycleFragment.LifecycleListener {

    /**
     * 加载视图
     */
    private static final int STATUS_LOADING = 3;
    /**
     * 初始状态
     */
    private static final int STATUS_NONE = -1;
    /**
     * 暂停状态
     */
    private static final int STATUS_PAUSE = 1;
    /**
     * 播放中
     */
    private static final int STATUS_PLAYING = 4;
    /**
     * 错误状态
     */
    private static final int STATUS_ERROR = 2;

    /**
     * Static hook read by every PatchProxy.proxy guard in this class. When a guard reports
     * isSupported, the method returns at once, with the supplied result where it has one, and its
     * own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否在视频加载中
     */
    boolean isOnBuffering = false;

    /**
     * 当前媒体控制对象
     */
    SuningMediaController mMediaController;

    /**
     * onPrepared监听
     */
    IMediaPlayer.OnPreparedListener mOnPreparedListener;

    /**
     * 错误监听
     */
    IMediaPlayer.OnErrorListener mOnErrorListener;

    /**
     * 类型回调监听
     */
    IMediaPlayer.OnInfoListener mOnInfoListener;

    /**
     * 完成监听
     */
    IMediaPlayer.OnCompletionListener mOnCompletionListener;

    /**
     * 暂停时是否正在播放
     */
    private boolean isPlayingWhenStop;

    /**
     * 视频状态
     */
    private int mVideoStatus = STATUS_NONE;

    /**
     * fragment生命周期触发SuningVideoView声明周期
     */
    private LifecycleFragment mLifecycleFragment;

    /**
     * 视频标题
     */
    private String mVideoTitle;

    /**
     * None of the constructors builds the controller, so mMediaController stays null until
     * setRender runs init. Methods that use the controller therefore depend on an earlier
     * setRender call.
     */
    public SuningVideoView(Context context) {
        super(context);
    }

    public SuningVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuningVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置render类型
     *
     * @param render render类型
     */
    @Override
    public void setRender(int render) {
        if (PatchProxy.proxy(new Object[]{render}, this, changeQuickRedirect, false, 1978, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The render type is always passed up. The controller is built only while it is still
        // null, so a second setRender does not add a second overlay or install the listeners
        // again.
        super.setRender(render);
        if (mMediaController == null) {
            init(getContext());
        }
    }

    /**
     * 承载VideoView的容器，准备承载时回调
     *
     * @param view 容器
     */
    @Override
    public void proceedWith(IjkVideoView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1979, new Class[]{IjkVideoView.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.proceedWith runs even for a null view. In that case nothing else is copied.
        super.proceedWith(view);
        if (view == null) {
            return;
        }
        // The Boolean.TRUE tag set in init marks the black cover. Clearing the tag and the
        // background here does the same as onInfo does for a what of 3, so the cover is dropped
        // once another view is handed in.
        if (mMediaController.getTag() != null) {
            mMediaController.setBackgroundColor(Color.TRANSPARENT);
            mMediaController.setTag(null);
        }
        // State is copied only from another instance of this class. onVideoStatus is called
        // instead of assigning mVideoStatus directly, so the middle controls also show the copied
        // status.
        if (view instanceof SuningVideoView) {
            SuningVideoView suningVideoView = (SuningVideoView) view;
            mVideoTitle = suningVideoView.mVideoTitle;
            setMute(suningVideoView.mMediaController.isMute());
            isPlayingWhenStop = suningVideoView.isPlayingWhenStop;
            isOnBuffering = suningVideoView.isOnBuffering;
            onVideoStatus(suningVideoView.mVideoStatus);
            // Moves lifecycle registration to this instance. If only the other view has a
            // fragment, this view joins that fragment and the other view leaves it, but
            // mLifecycleFragment here stays null. If this view has its own fragment, that fragment
            // gains this view and drops the other.
            if (mLifecycleFragment == null && suningVideoView.mLifecycleFragment != null) {
                suningVideoView.mLifecycleFragment.addLifecycleListener(this);
                suningVideoView.mLifecycleFragment.removeLifecycleListener(suningVideoView);
            } else if (mLifecycleFragment != null) {
                mLifecycleFragment.addLifecycleListener(this);
                mLifecycleFragment.removeLifecycleListener(suningVideoView);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 1980, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The size is logged, then the controller gets an explicit width and height equal to this
        // view's new size and is laid out again, so the overlay keeps covering the video.
        super.onSizeChanged(w, h, oldw, oldh);
        SuningLog.d(this, "onSizeChanged[w:" + w + ",h:" + h + "]");
        if (mMediaController.getLayoutParams() != null) {
            mMediaController.getLayoutParams().width = w;
            mMediaController.getLayoutParams().height = h;
            mMediaController.requestLayout();
        }
    }

    /**
     * 初始化各种view监听组件
     *
     * @param context context对象
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1981, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view background becomes black before any frame is drawn.
        setBackgroundColor(Color.BLACK);
        /**
         * 其他View设置
         */
        mMediaController = new SuningMediaController(context);
        // The controller starts disabled, and toString reports this flag.
        mMediaController.setEnabled(false);
        // Registering the controller with the superclass and adding it as a full-size child places
        // the overlay above the video surface.
        setMediaController(mMediaController);
        LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mMediaController, layoutParams);
        // The black background and the TRUE tag together form a cover. It stays until onInfo sees
        // what 3 or proceedWith clears it, and both use the tag to check whether the cover is
        // still up.
        mMediaController.setBackgroundColor(Color.BLACK);
        mMediaController.setTag(Boolean.TRUE);
        // The title bar starts hidden until setTitleLayoutEnable turns it on.
        mMediaController.setTitleEnable(false);

        // The mute toggle drives the volume directly: checked sets both channels to 0, and
        // unchecked sets both to 1.
        mMediaController.setOnMuteChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2009, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isChecked) {
                    setVolume(0, 0);
                } else {
                    setVolume(1, 1);
                }
            }
        });
        // If the player is still buffering when play is tapped, the loading indicator is shown
        // first. start() then recomputes the status from the playback state, and the controller
        // refreshes its play button.
        mMediaController.setMiddlePlayClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2010, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isOnBuffering) {
                    onVideoStatus(STATUS_LOADING);
                }
                start();
                mMediaController.updatePlayState();
            }
        });
        // Reload shows the loading indicator before retry(), so the user sees progress and not the
        // error button while the source reopens.
        mMediaController.setMiddleReloadClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2011, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onVideoStatus(STATUS_LOADING);
                retry();
            }
        });
        // Internal listeners are installed through super.set... because this class's own setters
        // only store the caller's listener. Calling those setters here would store a listener
        // without installing it.
        super.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 2012, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The loading indicator being visible on prepare means a start is still pending.
                // Example: startVideoViewImmediate sets STATUS_LOADING, so prepare finds the
                // indicator visible, marks the view playing and calls start().
                mMediaController.hide();
                if (mMediaController.isLoadingVisible()) {
                    onVideoStatus(STATUS_PLAYING);
                    start();
                }
                // The caller's prepared listener runs after this class has handled the event, and
                // the field is read at call time.
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
            }
        });

        super.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 2013, new Class[]{IMediaPlayer.class, int.class, int.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Any error switches to STATUS_ERROR, which shows only the reload button. The
                // return value is the caller listener's answer, or true when no caller listener is
                // set.
                onVideoStatus(STATUS_ERROR);
                if (null != mOnErrorListener) {
                    return mOnErrorListener.onError(mp, what, extra);
                }
                return true;
            }
        });
        super.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 2014, new Class[]{IMediaPlayer.class, int.class, int.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // When what equals 10001, the volume is set again from the controller's mute flag,
                // so the player matches the toggle.
                if (what == 10001) {
                    if (mMediaController.isMute()) {
                        setVolume(0, 0);
                    } else {
                        setVolume(1, 1);
                    }
                }
                // The first what of 3 while the cover tag is set makes the overlay transparent and
                // clears the tag, so later events leave the overlay alone.
                if (what == 3 && mMediaController.getTag() != null) {
                    mMediaController.setBackgroundColor(Color.TRANSPARENT);
                    mMediaController.setTag(null);
                }
                if (null != mOnInfoListener) {
                    return mOnInfoListener.onInfo(mp, what, extra);
                }
                // Returns false when no caller info listener is set.
                return false;
            }
        });
        super.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 2015, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Completion uses STATUS_PAUSE, so the middle play button appears again.
                onVideoStatus(STATUS_PAUSE);
                if (null != mOnCompletionListener) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
    }

    /**
     * Only stores the caller's listener. The internal listener from init calls it later, so a
     * listener set before or after init takes effect.
     */
    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener mOnPreparedListener) {
        this.mOnPreparedListener = mOnPreparedListener;
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener mOnErrorListener) {
        this.mOnErrorListener = mOnErrorListener;
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener mOnInfoListener) {
        this.mOnInfoListener = mOnInfoListener;
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener mOnCompletionListener) {
        this.mOnCompletionListener = mOnCompletionListener;
    }

    /**
     * Passes the listener to the controller, so setRender must already have run.
     */
    public void setOnBackListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1982, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mMediaController.setOnBackClickListener(listener);
    }

    /**
     * The status changes only while the player is playing, but isOnBuffering is updated in every
     * case. Example: 701 while paused leaves the controls unchanged and sets isOnBuffering to
     * true, so a later tap on play shows loading first.
     */
    @Override
    public void onVideoBuffer(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 1993, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // 701: 开始缓冲
        if (status == 701) {
            if (isPlaying()) {
                onVideoStatus(STATUS_LOADING);
            }
            // The flag is read by the play click handler and copied by proceedWith.
            isOnBuffering = true;
        } else {
            if (isPlaying()) {
                onVideoStatus(STATUS_PLAYING);
            }
            isOnBuffering = false;
        }
    }

    /**
     * Stores the status, then starts all three middle controls as GONE and shows at most one.
     * Example: STATUS_ERROR shows reload, STATUS_PAUSE shows play, and STATUS_PLAYING, STATUS_NONE
     * or any unknown code hide all three.
     */
    final void onVideoStatus(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 1983, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        int playVisibility = View.GONE, reloadVisibility = View.GONE, loadingVisibility = View.GONE;
        mVideoStatus = status;
        switch (mVideoStatus) {
            case STATUS_PAUSE:
                playVisibility = View.VISIBLE;
                reloadVisibility = View.GONE;
                loadingVisibility = View.GONE;
                break;
            case STATUS_LOADING:
                reloadVisibility = View.GONE;
                loadingVisibility = View.VISIBLE;
                break;
            case STATUS_PLAYING:
                break;
            case STATUS_ERROR:
                reloadVisibility = View.VISIBLE;
                break;
            default:
                break;
        }
        // The controls are written every time, including when the status has not changed.
        mMediaController.setMiddlePlayVisibility(playVisibility);
        mMediaController.setMiddleReloadVisibility(reloadVisibility);
        mMediaController.setMiddleLoadingVisibility(loadingVisibility);
    }

    /**
     * The loading indicator is shown before the source is set. super.start() bypasses this class's
     * start(), so the status stays LOADING until onPrepared moves it to PLAYING.
     */
    public void startVideoViewImmediate(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 1984, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        onVideoStatus(STATUS_LOADING);
        setVideoPath(path);
        super.start();
    }

    public void startVideoViewImmediate(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 1985, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the String overload. If the URI equals the current one, setVideoURI ignores it,
        // but loading is still shown and super.start() still runs.
        onVideoStatus(STATUS_LOADING);
        setVideoURI(uri);
        super.start();
    }

    public void setMediaControllerEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1986, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the whole overlay or shows it again, without changing the status.
        mMediaController.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVideoURI(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 1987, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null URI, or one equal to the current URI, is ignored, so repeating a call does not
        // reopen the same source.
        if (uri == null) {
            return;
        }
        Uri tempUri = getVideoURI();
        if (tempUri != null && tempUri.equals(uri)) {
            return;
        }
        super.setVideoURI(uri);
    }

    public void setOnFullScreenListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1988, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mMediaController.setOnFullScreenListener(listener);
    }

    public void setFullScreenEnable(boolean visibility) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1989, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        mMediaController.setFullScreenEnable(visibility);
    }

    public void setTitleLayoutEnable(boolean visibility) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1990, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        mMediaController.setTitleEnable(visibility);
    }

    /**
     * The title is kept in mVideoTitle as well as on the controller, because getVideoInfo and
     * proceedWith read it from the field.
     */
    public void setVideoTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1991, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mVideoTitle = title;
        mMediaController.setTitle(title);
    }

    /**
     * The mute state is held by the controller. getVideoInfo, proceedWith and onInfo read it back
     * from there.
     */
    public void setMute(boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1992, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        mMediaController.setMute(mute);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After super.start(), a player already in playback state shows PLAYING or PAUSE according
        // to isPlaying(). Otherwise the source is not yet prepared, so the controller hides and
        // loading shows until onPrepared.
        super.start();
        if (isInPlaybackState()) {
            onVideoStatus(isPlaying() ? STATUS_PLAYING : STATUS_PAUSE);
        } else {
            mMediaController.hide();
            onVideoStatus(STATUS_LOADING);
        }
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The status is read from isPlaying() after super.pause(), so the controls follow what the
        // player actually did.
        super.pause();
        onVideoStatus(isPlaying() ? STATUS_PLAYING : STATUS_PAUSE);
    }

    public void hideMediaController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mMediaController.hide();
    }

    public void setErrorText(String errorInfo) {
        if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 1997, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mMediaController.setErrorInfo(errorInfo);
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same rule as start(): LOADING while the player is not in playback state, otherwise
        // PLAYING or PAUSE from isPlaying().
        super.resume();
        if (!isInPlaybackState()) {
            onVideoStatus(STATUS_LOADING);
        } else {
            onVideoStatus(isPlaying() ? STATUS_PLAYING : STATUS_PAUSE);
        }
    }

    /**
     * 视频详细信息
     */
    public VideoInfo getVideoInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1999, new Class[0], VideoInfo.class);
        if (result.isSupported) {
            return (VideoInfo) result.result;
        }
        // An empty string stands for "no source" when no URI is set.
        String videoUrl = getVideoURI() != null ? getVideoURI().toString() : "";
        // A snapshot of URL, title, position, playing, mute and completed. onActivityResult reads
        // the same kind of object back from an Intent.
        VideoInfo videoInfo = new VideoInfo(videoUrl, mVideoTitle, getCurrentPosition(), isPlaying(), mMediaController.isMute(), isCompleted());
        return videoInfo;
    }

    /**
     * 绑定到Activity上
     *
     * @param activity 绑定的Activity
     */
    public void attachIn(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2000, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the Activity's framework FragmentManager, so the lifecycle fragment is bound to the
        // whole Activity.
        attachIn(activity.getFragmentManager());
    }

    /**
     * 绑定到Fragment上
     *
     * @param fragment 绑定的fragment
     */
    public void attachIn(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 2001, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the manager that holds the given fragment, not its child manager.
        attachIn(fragment.getFragmentManager());
    }

    /**
     * 绑定到FragmentManager上
     *
     * @param fragmentManager fragment管理类
     */
    public void attachIn(FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 2002, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looks up the fragment under LifecycleFragment.TAG, which gives three cases. If none is
        // found, this view's fragment is added. If this view's own fragment is found, only the
        // listener is registered and the transaction is not committed. If another fragment is
        // found, it is swapped for this view's fragment in a single transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(LifecycleFragment.TAG);
        if (fragment == null) {
            if (mLifecycleFragment == null) {
                // The fragment is created once per view, so reattaching reuses the same instance
                // and its listeners.
                mLifecycleFragment = new LifecycleFragment();
            }
            transaction.add(mLifecycleFragment, LifecycleFragment.TAG);
            mLifecycleFragment.addLifecycleListener(this);
            // commitAllowingStateLoss lets the attach go through even after the host has saved its
            // state.
            transaction.commitAllowingStateLoss();
        } else if (fragment == mLifecycleFragment) {
            mLifecycleFragment.addLifecycleListener(this);
        } else {
            transaction.remove(fragment);
            if (mLifecycleFragment == null) {
                mLifecycleFragment = new LifecycleFragment();
            }
            transaction.add(mLifecycleFragment, LifecycleFragment.TAG);
            mLifecycleFragment.addLifecycleListener(this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Do nothing
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loads the native player libraries once, with a null loader, then begins native profiling
        // for the named library before any playback.
        IjkMediaPlayer.loadLibrariesOnce((IjkLibLoader) null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(this, "onResume : " + toString());
        // Restarts only if onPause found the video playing, so a video the user had paused stays
        // paused.
        if (isPlayingWhenStop) {
            start();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(this, "onPause : " + toString());
        // Records whether the video was playing and pauses it. onResume uses this flag to decide
        // whether to restart.
        if (isPlaying()) {
            isPlayingWhenStop = true;
            pause();
        } else {
            isPlayingWhenStop = false;
        }
    }

    /**
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2006, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reacts only to request code 2017 with RESULT_OK and a non-null Intent, reading a
        // VideoInfo from the "video_info" extra.
        if (requestCode == 2017 && resultCode == Activity.RESULT_OK && data != null) {
            VideoInfo videoInfo = data.getParcelableExtra("video_info");
            if (videoInfo != null) {
                // Clearing the flag keeps a later onResume from starting playback against the play
                // state returned here.
                isPlayingWhenStop = false;
                // A completed video restarts from 0, otherwise playback resumes at the returned
                // position. Example: completed with progress 30000 seeks to 0, while not completed
                // seeks to 30000.
                seekTo(videoInfo.isCompleted() ? 0 : videoInfo.getPlayProgress());
                setMute(videoInfo.isMute());
                if (videoInfo.isPlaying()) {
                    start();
                } else {
                    pause();
                }
            }
            SuningLog.d(this, "onActivityResult : " + toString());
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Teardown order: mute first, then stop, release (with true) and stop background playback.
        setMute(true);
        stopPlayback();
        release(true);
        stopBackgroundPlay();
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2008, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds a debug string from the player fields. A null controller prints "null", so this
        // is usable before init, and the onResume and onPause logs rely on it.
        return new StringBuffer(super.toString()).append("[")
                .append("isPlayingWhenStop :").append(isPlayingWhenStop).append("][")
                .append("isOnBuffering :").append(isOnBuffering).append("][")
                .append("VideoStatus :").append(mVideoStatus).append("][")
                .append("MediaController_Enable :").append(mMediaController == null ? "null" : mMediaController.isEnabled())
                .append("]")
                .toString();
    }
}
