/*
 * Shows a brand splash screen: onCreate inflates the layout, draws a grey circle behind the timer
 * text, shows a message built with limitSeconds and schedules skipRunnable on the main-thread
 * handler one second later. onStart loads a remote image into the logo view each time the screen
 * becomes visible. Tapping the timer text calls skipToHome, which cancels the pending runnable
 * before opening the home page. onDestroy clears everything still queued on the handler, so
 * nothing posted here runs after the activity is gone.
 */
package com.mivaro.mobile.microshop.base.initial;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;

import java.text.MessageFormat;

/**
 * 品牌Activity
 */
public class BrandActivity extends SuningActivity implements View.OnClickListener {

    /**
     * Filled in by the Robust patch runtime; each method first asks PatchProxy whether a patch
     * takes over, and returns early, or returns the patch's result, when it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView logoView;
    TextView timerText;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starting value shown in the timer text; it is passed as the first MessageFormat argument to
     * the string resource.
     */
    int limitSeconds = 3;
    /**
     * The same instance is posted in onCreate and removed in skipToHome, and removeCallbacks
     * matches it by identity, so it must not be replaced.
     */
    final Runnable skipRunnable = new BrandCountdownRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7131, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        logoView = (ImageView) findViewById(R.id.iv_activity_brand);
        timerText = (TextView) findViewById(R.id.tv_activity_brand);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.OVAL);
        myGrad.setColor(getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_666666));
        // Setting the 50dp pixel size on both sides gives the oval an equal width and height, so
        // it draws as a circle rather than an ellipse.
        int size = getResources().getDimensionPixelSize(R.dimen.android_public_space_50dp);
        myGrad.setSize(size, size);
        timerText.setBackgroundDrawable(myGrad);
        logoView.setOnClickListener(this);
        timerText.setOnClickListener(this);
        timerText.setText(MessageFormat.format(getString(R.string.act_activity_brand_limit_time), limitSeconds));
        // The first run is delayed by 1000 ms; this method posts it only once.
        mainHandler.postDelayed(skipRunnable, 1000);
    }

    final void skipToHome() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the pending runnable first stops it from firing after the home page has already
        // been opened.
        mainHandler.removeCallbacks(skipRunnable);
        new IntentRouter(this, true).openHome();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        String url = "http://pic.58pic.com/58pic/13/23/37/01958PICjAH_1024.jpg";
        // Runs on every onStart, so coming back to this screen loads the logo again.
        Meteor.with(this).loadImage(url, logoView);
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7134, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Passing null removes every callback and message on this handler, not only skipRunnable.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7136, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            // Only the timer text skips ahead; the logo has the same listener but falls to the
            // default branch and does nothing.
            case R.id.tv_activity_brand:
                skipToHome();
                break;
            default:
                break;
        }

    }
}
