package com.mivaro.mobile.microshop.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.mobile.grouper.R;

/**
 * Bottom sheet of the picture browser: "save picture" and "cancel"; both buttons go to the
 * listener the browser passes (it tells them apart by id).
 */
public class SavePictureDialog extends Dialog {
    private final View.OnClickListener listener;

    public SavePictureDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_save_picture);
        findViewById(R.id.btn_save_picture_to_sd).setOnClickListener(listener);
        findViewById(R.id.btn_picture_cancal).setOnClickListener(listener);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
