/*
 * Dialog that inflates a layout, wires its voice-code button, and notifies an optional
 * OnVoiceCodeListener when that button is tapped. onCreate builds the view and asks for a
 * centered, full-screen window. onClick dismisses the dialog first and then invokes the callback,
 * which setCallback can set at any time before the tap.
 */
package com.mivaro.mobile.login.register.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;

public class VoiceVerifyCodeDialog extends Dialog implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    /**
     * Kept so onCreate can inflate the layout with the constructing context.
     */
    private Context context;
    private TextView voiceCodeView;
    /**
     * Null until setCallback is called; a tap with no callback only dismisses the dialog.
     */
    private OnVoiceCodeListener callback;

    public void setCallback(OnVoiceCodeListener callback) {
        this.callback = callback;
    }

    public VoiceVerifyCodeDialog(Context context) {
        super(context, R.style.dialog_register_voice_verifycode);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeRedirect, false, 6789, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_voice_verifycode, null, false
        );
        voiceCodeView = (TextView) view.findViewById(R.id.btn_register_voice_verifycode);
        voiceCodeView.setOnClickListener(this);
        setContentView(view);
        // setCanceledOnTouchOutside(true) is applied only inside this check, so touches outside
        // dismiss the dialog only when the attributes were non-null.
        if (getWindow().getAttributes() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 6790, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click from any other view id does nothing.
        if (v.getId() == R.id.btn_register_voice_verifycode) {
            // dismiss comes before the callback, so the listener runs with the dialog already
            // closing and can change activity views without the dialog on top.
            dismiss();
            if (callback != null) {
                callback.onVoiceCodeRequested();
            }
        }
    }

    public interface OnVoiceCodeListener {

        void onVoiceCodeRequested();

    }

}
