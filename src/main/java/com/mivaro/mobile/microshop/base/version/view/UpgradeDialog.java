/*
 * Builds and shows a non-cancelable upgrade prompt from the R.layout.dialog_upgrade layout.
 * Callers create it, then set title, message, version and button listeners, which are only stored.
 * When the dialog is first created, onCreate finds the views and copies the stored values into
 * them in one pass. A posted LineCountAdjuster then resizes the message once its line count is
 * known. Most methods first ask the patch proxy and return its result early when it reports the
 * call as supported.
 */
package com.mivaro.mobile.microshop.base.version.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.grouper.R;

public class UpgradeDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private NoticeInfo info;
    private TextView titleView;
    private TextView versionView;
    private TextView messageView;
    private ImageView shadowView;
    private TextView remindView;
    private ScrollView messageScroll;

    private Button cancelButton;
    private Button confirmButton;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;
    private String confirmText;
    private String cancelText;
    private float textSize;

    public static UpgradeDialog create(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7615, new Class[]{Context.class}, UpgradeDialog.class);
        if (proxyResult.isSupported) {
            return (UpgradeDialog) proxyResult.result;
        }
        return new UpgradeDialog(context);
    }

    /**
     * 将dp值转换为px值
     */
    public static int dp2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; for example, 8dp at density
        // 2.0 gives 16.5, which becomes 16.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 7616, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The NoticeInfo is created here so the setters can store values before onCreate runs.
     */
    public UpgradeDialog(Context context) {
        super(context);
        this.context = context;
        this.info = new NoticeInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7617, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // initViews must run after setContentView or findViewById finds nothing, and bindData must
        // run after initViews because it writes into those views.
        setContentView(R.layout.dialog_upgrade);
        initViews();
        // With this set, back presses and outside taps cannot dismiss the dialog, so the buttons
        // are the only way out.
        setCancelable(false);
        bindData();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView = (TextView) findViewById(R.id.tv_upgrade_title);
        versionView = (TextView) findViewById(R.id.new_version);
        messageView = (TextView) findViewById(R.id.tv_upgrade_message);
        cancelButton = (Button) findViewById(R.id.update_cancel);
        confirmButton = (Button) findViewById(R.id.upgrade_normal);
        shadowView = (ImageView) findViewById(R.id.message_shadow);
        messageScroll = (ScrollView) findViewById(R.id.upgrade_message_sl);
        remindView = (TextView) findViewById(R.id.network_remind);

        // The text size is read in pixels once, before any resizing, for the height formula in
        // LineCountAdjuster.
        textSize = messageView.getTextSize();
    }

    /**
     * Runs once from onCreate, so setter calls made after the dialog is first created never reach
     * the views.
     */
    private void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView.setText(info.title);
        // An empty version leaves whatever text the layout gives versionView.
        if (!TextUtils.isEmpty(info.extra)) {
            versionView.setText(info.extra);
        }
        messageView.setText(info.message);

        if (cancelListener != null) {
            cancelButton.setOnClickListener(cancelListener);
            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            }
        } else {
            // Without a cancel listener the button is removed from the layout rather than left
            // without a handler.
            cancelButton.setVisibility(View.GONE);
        }

        // Unlike cancel, a missing confirm listener leaves the button visible with only its layout
        // text.
        if (confirmListener != null) {
            confirmButton.setOnClickListener(confirmListener);
            if (!TextUtils.isEmpty(confirmText)) {
                confirmButton.setText(confirmText);
            }
        }

        if (NetUtils.isWifi(context)) {
            remindView.setText(R.string.act_upgrade_remind_wifi_network);
        } else {
            remindView.setText(R.string.act_upgrade_remind_mobile_network);
        }

        // Posting defers the check until after layout, since getLineCount returns 0 before the
        // text is laid out.
        messageView.post(new LineCountAdjuster());
    }

    @Override
    public void setTitle(CharSequence title) {
        // No super call, so the title only reaches the screen through bindData.
        this.info.title = title;
    }

    @Override
    public void setMessage(CharSequence message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 7620, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        this.info.message = message;

        if (!TextUtils.isEmpty(message)) {
            String content = "" + message;
            // The segment count counts carriage returns plus one; for example, "a\rb" gives 2.
            // String.split drops trailing empty parts, so "a\r" gives 1.
            String[] strings = content.split("\\r");
            this.info.iconResId = strings.length;
        }
    }

    public void setVersion(CharSequence charSequence) {
        this.info.extra = charSequence;
    }

    public void setCancelListener(String label, View.OnClickListener listener) {
        this.cancelListener = listener;
        this.cancelText = label;
    }

    public void setConfirmListener(String label, View.OnClickListener listener) {
        this.confirmListener = listener;
        this.confirmText = label;
    }

    private class LineCountAdjuster implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7621, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            int lineCount = messageView.getLineCount();
            // Messages of four or five lines keep their natural height.
            if (lineCount > 5) {
                messageView.setMaxLines(5);
                messageView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            } else if (lineCount < 4) {
                int dividerHeight = dp2px(context, 8.0F);
                // For example, with a 42px text size at density 3, dividerHeight is 24 and the
                // height is 3*42 + 3*24 = 198px.
                float messageHeight = 3 * textSize + 3 * dividerHeight;
                messageView.setHeight((int) messageHeight);
            }
        }
    }
}
