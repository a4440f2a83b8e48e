/*
 * Shows a short, centered toast with a custom layout whose text is a reward string filled with the
 * caller's message. The single static method inflates the layout and forces its main container to
 * sizes taken from dimension resources. It then hands the view to a new Toast.
 */
package com.mivaro.mobile.microshop.grade.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

/**
 * 自定义提示框
 */
public class GradeToast {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Must run on a thread with a Looper, as Toast requires. The message fills the format
     * placeholder of the rights_check_in_reward string through String.format.
     */
    public static void showRewardToast(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message},
                null, changeRedirect, true, 8931, new Class[]{Context.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }

        // The layout is inflated with no parent, so the root's own layout params are not applied.
        // The inner container sits inside that tree, so its params exist and are resized directly.
        View rewardToast = LayoutInflater.from(context).inflate(R.layout.layout_grade_toast, null);
        LinearLayout mainLayout = (LinearLayout) rewardToast.findViewById(R.id.ll_toast_main_layout);
        mainLayout.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.android_public_space_230dp);
        mainLayout.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.android_public_space_120dp);
        TextView tv = (TextView) mainLayout.findViewById(R.id.toast_message_result);
        tv.setText(String.format(context.getResources().getString(R.string.rights_check_in_reward), message));
        Toast result = new Toast(context);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int windowHeight = manager.getDefaultDisplay().getHeight();

        result.setGravity(Gravity.CENTER, 0, 0);
        result.setDuration(Toast.LENGTH_SHORT);
        result.setView(rewardToast);
        result.show();
    }
}
