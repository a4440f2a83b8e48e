package com.mivaro.mobile.yunxin.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.chat2.SoftKeyboardMonitor;
import com.mivaro.statistics.tools.SNUcInstrument;

/**
 * Shows a URL in a BusyWebView inside a full-screen AlertDialog. Closing always goes through
 * hideAnimation: its end listener cancels the dialog, and the dismiss listener then releases the
 * web view.
 */
public class WebViewDialog {
    public static ChangeQuickRedirect quickRedirect;
    Activity activity;
    AlertDialog dialog;
    Animation hideAnimation;

    private InputMethodManager inputMethodManager;

    private BusyWebView webView;
    View rootView;

    private static final String TAG = "ak";

    public WebViewDialog(Activity activity) {
        this.activity = activity;
        // With a null activity, inputMethodManager stays null and hideKeyboard does nothing.
        if (activity != null) {
            this.inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        }
    }

    public void show(String url, Void callback) {
        // Skipped when a hot patch handles the call, the activity is null or finishing, or the url
        // is empty. Every call inflates a new view and builds a new dialog.
        if (!PatchProxy.proxy(new Object[]{url, callback}, this, quickRedirect, false, 17090, new Class[]{String.class, Void.class}, Void.TYPE).isSupported && this.activity != null && !this.activity.isFinishing() && !TextUtils.isEmpty(url)) {
            this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.chat_web_view, null);
            this.webView = (BusyWebView) this.rootView.findViewById(R.id.chat_busy_web_view);
            RelativeLayout outArea = (RelativeLayout) this.rootView.findViewById(R.id.out_area);
            this.rootView.findViewById(R.id.robot_webview_closs).setOnClickListener(new WebViewCloseListener(this));
            if (this.webView != null) {
                this.webView.setEnableLoadingProgressShow(false);
                this.webView.getSettings().setDisplayZoomControls(false);
                this.webView.setOnPageLoadListener(new WebViewPageLoadListener(this));
            }
            outArea.setOnClickListener(new WebViewOutsideClickListener(this));
            Animation inAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.order_list_bottom_in);
            this.rootView.startAnimation(inAnimation);
            this.hideAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.order_list_bottom_out);
            // This listener is what actually closes the dialog. The close button and outside-area
            // clicks only start hideAnimation.
            this.hideAnimation.setAnimationListener(new DialogAnimationListener(this));
            this.dialog = new AlertDialog.Builder(this.activity).create();
            this.dialog.setOnDismissListener(new DialogDismissListener2(this));
            this.dialog.show();
            // setContentView must follow show(). AlertDialog installs its own layout on first
            // show, which would replace an earlier content view.
            this.dialog.setOnKeyListener(new DialogBackKeyListener(this));
            this.dialog.setContentView(this.rootView);
            Window chatRefWindow = this.dialog.getWindow();
            if (chatRefWindow != null) {
                chatRefWindow.getDecorView().setPadding(0, 0, 0, 0);
                // Alpha 0x99 is 153 of 255, so the area around the sheet is about 60% black.
                chatRefWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
                // MATCH_PARENT in both directions, so the translucent background covers the whole
                // screen.
                chatRefWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // The background drawable already supplies the dimming.
                chatRefWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Clearing FLAG_ALT_FOCUSABLE_IM lets input fields in the page bring up the soft
                // keyboard.
                chatRefWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            loadUrl(url);
        }
    }

    private void loadUrl(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, quickRedirect, false, 17091, new Class[]{String.class}, Void.TYPE).isSupported && this.webView != null && !TextUtils.isEmpty(url)) {
            this.webView.loadUrl(url);
        }
    }

    private void destroyWebView() {
        // After a successful teardown webView is null, so loadUrl, goBack and a second destroy do
        // nothing. If a step throws, the error is logged and webView stays set.
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17092, new Class[0], Void.TYPE).isSupported && this.webView != null) {
            try {
                SNUcInstrument.quitWebView(this.webView);
                this.webView.handleDestroy();
                this.webView.removeAllViews();
                this.webView.destroy();
                this.webView = null;
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }
    }

    final void hideKeyboard() {
        // toggleSoftInput flips the keyboard state. It is called only while the keyboard is shown,
        // so here it always hides it.
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17093, new Class[0], Void.TYPE).isSupported && this.inputMethodManager != null && SoftKeyboardMonitor.isKeyboardShown()) {
            this.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the web view had history and stepped back. The back-key listener uses
     * this to decide whether to consume the key.
     */
    public boolean goBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17094, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (this.webView == null || !this.webView.canGoBack()) {
            return false;
        } else {
            this.webView.goBack();
            return true;
        }
    }

    public void dismiss() {
        // This can run twice, directly and again from the dismiss listener. The null checks make
        // the second call a no-op.
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17095, new Class[0], Void.TYPE).isSupported) {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
            if (this.webView != null) {
                destroyWebView();
            }
        }
    }
}
