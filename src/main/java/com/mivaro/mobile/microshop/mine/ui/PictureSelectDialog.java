/*
 * A bottom-anchored dialog offering camera, album and cancel buttons. All three share the one
 * listener passed in, so the caller tells them apart by view id and handles dismissal itself. Its
 * layout, ids and color come from the grouper R class, while its style comes from the dl.ebuy R
 * class.
 */
package com.mivaro.mobile.microshop.mine.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.R;

/**
 * 选择照片来源框
 */
public class PictureSelectDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    /**
     * Set on all three buttons, including cancel; the dialog adds no dismiss of its own on those
     * clicks.
     */
    private View.OnClickListener clickListener;

    public PictureSelectDialog(Context context, View.OnClickListener listener) {
        // The dialog_float_up style comes from the dl.ebuy R class, unlike the views below.
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.clickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10112,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        View root = View.inflate(context, com.mivaro.mobile.grouper.R.layout.dialog_select_picture, null);
        Button btnCamera = (Button) root.findViewById(com.mivaro.mobile.grouper.R.id.btn_picture_selectfrom_camera);
        Resources resources = context.getResources();
        // Camera text is colored with color_ff8800 through Resources.getColor.
        btnCamera.setTextColor(resources.getColor(com.mivaro.mobile.grouper.R.color.color_ff8800));
        btnCamera.setOnClickListener(clickListener);
        Button btnAlbum = (Button) root.findViewById(com.mivaro.mobile.grouper.R.id.btn_picture_selectfrom_storage);
        // Album text is set in code, replacing any text from the layout.
        btnAlbum.setText("");
        btnAlbum.setOnClickListener(clickListener);
        root.findViewById(com.mivaro.mobile.grouper.R.id.btn_picture_select_cancel).setOnClickListener(clickListener);
        setContentView(root);

        // getWindow can be null; when present, its attributes are edited in place to sit at the
        // bottom with content height.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        // A tap outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }
}
