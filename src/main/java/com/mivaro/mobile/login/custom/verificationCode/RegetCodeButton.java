/*
 * A Button that runs a resend countdown. startCountdown copies totalSeconds into remainingSeconds
 * and posts a CountdownTask one second later. That task then drives the label, enabled state and
 * listener callbacks through the package-private fields it shares with this class. Pending ticks
 * are removed when the view leaves its window.
 */
package com.mivaro.mobile.login.custom.verificationCode;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RegetCodeButton extends Button {
    public static ChangeQuickRedirect patchRedirect;
    public int remainingSeconds;

    int totalSeconds = 0;
    /**
     * Created with the no-argument constructor, so ticks run on the looper of the thread that
     * builds the view.
     */
    Handler handler = new Handler();
    private Runnable countdownTask = new CountdownTask(this);
    CountdownListener listener;
    /**
     * Passed unchanged to each listener callback, so one listener can tell buttons apart.
     */
    int type = 1;

    public RegetCodeButton(Context context) {
        super(context);
        init(context);
    }

    public RegetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegetCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    public void setType(int type) {
        this.type = type;
    }

    public void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6490, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A total of 0 means none was set. In that case 90 seconds is used, and the value is kept
        // for later runs.
        if (totalSeconds == 0) {
            totalSeconds = 90;
        }

        // setTotalSeconds only affects the next call here, because the running count is copied at
        // this point.
        remainingSeconds = totalSeconds;
        handler.postDelayed(countdownTask, 1000);
    }

    public void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending task stops further ticks from touching a detached button.
        handler.removeCallbacks(countdownTask);
        super.onDetachedFromWindow();
    }

    public interface CountdownListener {
        void onFinished(int type);
        void onTwentySecondsElapsed(int type);
    }
}
