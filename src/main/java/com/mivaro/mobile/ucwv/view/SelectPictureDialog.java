/*
 * Bottom-anchored dialog with camera, storage and cancel buttons, all wired to the one listener
 * passed in, which tells them apart by view id.
 */
package com.mivaro.mobile.ucwv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ucwv.R;

public class SelectPictureDialog extends Dialog {

	private Context mContext;
	private View.OnClickListener mBtnClickListener;
	public static ChangeQuickRedirect changeQuickRedirect;

	public SelectPictureDialog(Context context, View.OnClickListener btnClickListener) {
		super(context, R.style.dialog_float_up);
		mContext = context;
		mBtnClickListener = btnClickListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, it returns here and the layout is not
        // inflated.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13204, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
		super.onCreate(savedInstanceState);
		final View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picture, null, false);
		// All three buttons share mBtnClickListener, so the caller's listener decides what each
		// button does and whether the dialog closes; nothing here dismisses it.
		contentView.findViewById(R.id.btn_picture_selectfrom_camera).setOnClickListener(mBtnClickListener);
		contentView.findViewById(R.id.btn_picture_selectfrom_storage).setOnClickListener(mBtnClickListener);
		contentView.findViewById(R.id.btn_picture_select_cancel).setOnClickListener(mBtnClickListener);

		setContentView(contentView);
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		// Bottom gravity with a wrapped height keeps the buttons at the screen's bottom edge, and
		// touching outside the dialog cancels it.
		localLayoutParams.gravity = Gravity.BOTTOM;
		localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		setCanceledOnTouchOutside(true);
	}
}
