/*
 * Builds and shows a short, screen-centred custom toast with a message line, an action line and an
 * optional icon. showToast inflates the toast layout, gives its inner linear layout fixed sizes
 * from dimension resources, and fills the three views through the shared static fields. It then
 * hands the inflated view to a new Toast. The static fields hold the views only during one call
 * and are nulled after show, so code outside that call finds them null.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class MicroshopToast {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared static fields; each call sets them to the views of the newest toast and clears them once it is shown.
     */
    private static TextView messageView;
    private static TextView actionView;
    private static ImageView iconView;

    public static void showToast(Context context, String message, String action, int icon) {
        // When a redirect installed in changeQuickRedirect supports this method, PatchProxy has
        // already run the replacement and the body below is skipped; the same guard opens the
        // methods in the other files.
        if (PatchProxy.proxy(new Object[]{context, message, action, Integer.valueOf(icon)}, null, changeQuickRedirect, true, 8830, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View toastView = LayoutInflater.from(context).inflate(R.layout.layout_microshop_toast, null);
        LinearLayout toastLayout = (LinearLayout) toastView.findViewById(R.id.ll_toast_layout_multi_line);
        // Width and height are written into the layout params that came from the inflated XML;
        // getDimension yields pixels for the current density and the cast drops any fraction.
        toastLayout.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.android_public_space_230dp);
        toastLayout.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.android_public_space_120dp);
        messageView = (TextView) toastLayout.findViewById(R.id.toast_message_result);
        actionView = (TextView) toastLayout.findViewById(R.id.toast_message_action);
        iconView = (ImageView) toastLayout.findViewById(R.id.toast_img);
        messageView.setText(message);
        actionView.setText(action);
        // An icon of -1 means no icon, and the image is set to GONE. Any other value makes it
        // VISIBLE and is used as a resource id.
        if (icon != -1) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // Toast is built with a custom view instead of makeText, so the layout above is what
        // appears on screen.
        Toast toast = new Toast(context);
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        windowManager.getDefaultDisplay().getHeight();
        // Gravity.CENTER with zero offsets places the toast in the middle of the screen rather
        // than at the default toast position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
        messageView = null;
        actionView = null;
        iconView = null;
    }
}
