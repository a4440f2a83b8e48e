/*
 * Shows a web page in a dialog pinned to the bottom of the screen, sized to nine tenths of the
 * display height. The constructor only stores the context and URL. onCreate inflates the layout
 * and loads the URL into its WebView. It then wires the close button to FloatUpDialogCloseListener
 * and sets the window gravity and height. Tapping outside the dialog also cancels it.
 */
package com.mivaro.mobile.login.custom.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.statistics.WebviewStatisticsUtils;
import com.mivaro.mobile.login.R;

/**
 * 上拉浮窗对话框
 */

public class FloatUpWebviewDialog extends Dialog{
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String url;

    public FloatUpWebviewDialog(Context context, String url) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.url = url;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch in changeQuickRedirect reports the call as handled, none of the setup below
        // runs.
        if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6556, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);

        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_float_up_webview, null, false);
        //WebView
        WebView webview = (WebView) layoutView.findViewById(R.id.wv_dialog_float_up);
        // Removes the bridge object that some older Android WebView builds register under this
        // name, so page scripts cannot call it.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        WebviewStatisticsUtils.loadUrl(webview, url);
        //关闭按钮
        Button closeBtn = (Button) layoutView.findViewById(R.id.btn_dialog_float_up_close);
        closeBtn.setOnClickListener(new FloatUpDialogCloseListener(this));
        closeBtn.setContentDescription(context.getResources().getString(R.string.register_close_user_rule));
        setContentView(layoutView);

        Window window = getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        // Multiplying before dividing keeps integer precision; a 1920-pixel display gives
        // 1920*9/10 = 1728 pixels.
        wmlp.height = context.getResources().getDisplayMetrics().heightPixels*9/10;
        setCanceledOnTouchOutside(true);
    }

}
