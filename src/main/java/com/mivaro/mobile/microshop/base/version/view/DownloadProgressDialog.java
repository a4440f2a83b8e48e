/*
 * Shows a non-cancelable, full-width dialog with a title, a progress bar, a percent label and a
 * downloaded/total megabyte label for one download. init must run before show, isShowing or
 * setOnDismissListener, because those methods use the dialog without a null check; only dismiss
 * tolerates a missing dialog. Callers push updates through setProgress, which feeds both private
 * formatters from the same max and progress values.
 */
package com.mivaro.mobile.microshop.base.version.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class DownloadProgressDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Dialog dialog;
    private TextView percentView;
    private TextView progressView;
    private ProgressBar progressBar = null;

    public void init(Context context) {
        // When the patch hook reports isSupported, the patched code has already done the work and
        // the original body is skipped. Every method below opens with this same pattern.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7590, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The style comes from the com.mivaro.dl.ebuy R class, as does the title id. The layout
        // and the other ids come from com.mivaro.mobile.grouper.
        this.dialog = new Dialog(context, R.style.catedialog);
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(com.mivaro.mobile.grouper.R.layout.dialog_progress, null);
        this.percentView = (TextView) inflate.findViewById(com.mivaro.mobile.grouper.R.id.percent);
        this.progressView = (TextView) inflate.findViewById(com.mivaro.mobile.grouper.R.id.progress);
        this.progressBar = (ProgressBar) inflate.findViewById(com.mivaro.mobile.grouper.R.id.progressBar1);
        TextView titleTextView = (TextView) inflate.findViewById(R.id.title);
        this.dialog.setContentView(inflate);
        titleTextView.setText(com.mivaro.mobile.grouper.R.string.act_update_download_downloading);
        // Window sizing and setCancelable(false) happen only when the dialog has a window; without
        // one, the dialog keeps its default width and stays cancelable.
        if (this.dialog.getWindow() != null) {
            Display defaultDisplay = this.dialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
            // The width is set to the default display's width in pixels, so the dialog spans the
            // screen horizontally.
            attributes.width = defaultDisplay.getWidth();
            this.dialog.getWindow().setAttributes(attributes);
            this.dialog.setCancelable(false);
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dialog.show();
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7592, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            // When a patch handles the call, it supplies the boolean result itself.
            return (Boolean) result.result;
        }
        return this.dialog.isShowing();
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (PatchProxy.proxy(new Object[]{onDismissListener}, this, changeQuickRedirect, false, 7594, new Class[]{DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dialog.setOnDismissListener(onDismissListener);
    }

    public void setProgress(int max, int progress) {
        // Negative progress, or progress above max, returns without touching the views, so the
        // last shown values stay. When max is negative, every progress value is rejected, because
        // it must be both at least 0 and at most max.
        if (PatchProxy.proxy(new Object[]{new Integer(max), new Integer(progress)}, this, changeQuickRedirect, false, 7595, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || progress < 0 || progress > max) {
            return;
        }
        // The bar gets the same values that the size label treats as byte counts, so the total
        // size must fit in an int.
        this.progressBar.setMax(max);
        this.progressBar.setProgress(progress);
        this.percentView.setText(formatPercent(max, progress));
        this.progressView.setText(formatSizeText(max, progress));
    }

    private String formatPercent(int max, int progress) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(max), new Integer(progress)}, this, changeQuickRedirect, false, 7596, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        // This is the float ratio times 100, with at most two fraction digits in the default
        // locale's format. For example, progress 1,000,000 of max 3,000,000 gives 33.333… and
        // prints as 33.33%. With max 0 the guard only lets progress 0 through, and 0/0 in float is
        // NaN.
        return numberFormat.format(((float) progress / max) * 100.0f) + "%";
    }

    private String formatSizeText(int max, int progress) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(max), new Integer(progress)}, this, changeQuickRedirect, false, 7597, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each count is divided by 1,048,576 and rounded half-up to two decimals. For example,
        // progress 5,242,880 and max 10,485,760 give 5.00M/10.00M.
        return new StringBuffer().append(String.valueOf(new BigDecimal(progress / 1048576.0d).setScale(2, BigDecimal.ROUND_HALF_UP))).append("M/").append(String.valueOf(new BigDecimal(max / 1048576.0d).setScale(2, BigDecimal.ROUND_HALF_UP))).append("M").toString();
    }
}
