/*
 * Bottom-anchored dialog that shows a web page from the given URL, with three buttons. onCreate
 * builds the view, loads the page through WebviewStatisticsUtils and wires decline, agree and
 * close to separate listener classes, each holding this dialog. Those listeners read the
 * package-private context field to start LoginActivity or to finish a GrabAuthActivity host.
 */
package com.mivaro.mobile.login.custom.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.statistics.WebviewStatisticsUtils;
import com.mivaro.mobile.login.R;

/**
 * 注册帐号已经绑定提示对话框
 */
public class RebindWarnDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by the button listeners to start LoginActivity or finish the host activity.
     */
    Context context;
    private String url;

    public RebindWarnDialog(Context context, String url) {
        // The dialog_float_up style is applied here; url is kept until onCreate loads it.
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.url = url;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6558, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_rebind_warn_webview, null, false);
        WebView contentView = dialogView.findViewById(R.id.wv_rebind_warn);
        // The searchBoxJavaBridge_ interface is removed before any page is loaded into the view.
        contentView.removeJavascriptInterface("searchBoxJavaBridge_");
        WebviewStatisticsUtils.loadUrl(contentView, url);
        TextView declineButton = dialogView.findViewById(R.id.tv_rebind_disagree);
        TextView agreeButton = dialogView.findViewById(R.id.tv_rebind_agree);
        // Decline starts the login screen and leaves the dialog open, agree only dismisses the
        // dialog, and close dismisses it and may also finish the host.
        declineButton.setOnClickListener(new RebindLoginClickListener(this));
        agreeButton.setOnClickListener(new RebindDismissClickListener(this));
        Button closeButton = dialogView.findViewById(R.id.btn_rebind_close);
        closeButton.setOnClickListener(new RebindCloseClickListener(this));
        closeButton.setContentDescription(context.getResources().getString(R.string.register_close_user_rule));
        // 可见性、尺寸设置
        setContentView(dialogView);
        // Reads the window's attribute object after setContentView and edits it in place.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Nine tenths of the screen height, computed in integers: a 2000-pixel display gives 1800,
        // and 2001 pixels also gives 1800 because the division truncates.
        layoutParams.height = context.getResources().getDisplayMetrics().heightPixels * 9 / 10;
        // Touches outside the window do not cancel the dialog, so the three buttons are the way to
        // close it.
        setCanceledOnTouchOutside(false);
    }
}
