/*
 * Starts and stops a per-second countdown before a code can be requested again: startCount loads
 * remainTime from totalTime and posts CountDownRunnable on the shared handler, which updates this
 * button and reposts itself; stopCount and detaching cancel pending ticks.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.R;

public class RegetCodeButton extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero means unset; startCount replaces it with 90 and keeps that value.
     */
    private int totalTime = 0;// 总共时长，默认90秒
    private static final int SECONDS = 1000;// 1秒

    public int remainTime;// 倒计时剩余时间

    CountDownListener listener;
    Handler handler = new Handler();
    private Runnable runnable = new CountDownRunnable(this);

    public RegetCodeButton(Context context) {
        super(context);
        init(context);
    }

    public RegetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegetCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    private void init(Context context) {
    }

    /**
     * 开始倒计时
     */
    public void startCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (totalTime == 0) {
            totalTime = 90;// 默认90秒
        }
        remainTime = totalTime;
        // The first tick runs after one second, so the text stays unchanged until then.
        handler.postDelayed(runnable, SECONDS);// 启动倒计时
    }

    /**
     * 停止倒计时
     */
    public void stopCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null token removes every pending callback on this handler, halting a countdown at its
        // current value.
        handler.removeCallbacksAndMessages(null);
        this.setText(getResources().getString(R.string.cpt_reget_checkcode));
        this.setEnabled(true);
        this.setTextColor(getResources().getColorStateList(R.color.cpt_color_four));
    }

    /**
     * 设置总共时长
     */
    public void setTime(int totalTime) {
        // Takes effect at the next startCount; remainTime is not touched here.
        this.totalTime = totalTime;
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the countdown runnable so no tick touches a detached view; the listener is not
        // called.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    public interface CountDownListener {
        public void countDownFinished();
    }
}
