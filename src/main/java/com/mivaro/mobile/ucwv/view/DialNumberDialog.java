/*
 * Shows a phone number in a centered dialog with two buttons: the left one only closes it, and the
 * right one places a call to the number through an ACTION_CALL intent and then closes it. The
 * number is fixed at construction and is used both for display and for the call.
 */
package com.mivaro.mobile.ucwv.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;

public class DialNumberDialog extends Dialog {

	Context mContext;
	String mTelNo;
	public static ChangeQuickRedirect changeQuickRedirect;

	public DialNumberDialog(Context context,String telNo) {
		super(context, R.style.dialog_float_up);
		mContext = context;
		mTelNo=telNo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported through changeQuickRedirect, it returns
        // here and none of the view setup below runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13192, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
		super.onCreate(savedInstanceState);
		final View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_dial_number, null, false);
		// The layout has a title view, and hiding it leaves the number as the only text in the
		// dialog.
		contentView.findViewById(R.id.tv_cdialog_title).setVisibility(View.GONE);
		TextView tv_cdialog_content = (TextView) contentView.findViewById(R.id.tv_cdialog_content);
        tv_cdialog_content.setText(mTelNo);
		contentView.findViewById(R.id.btn_cdialog_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13193, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
		});
        contentView.findViewById(R.id.btn_cdialog_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13194, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null, empty or all-whitespace number skips the call but still reaches
                // dismiss(), so this button closes the dialog in every case.
                if(mTelNo!=null&&mTelNo.trim().length()!=0){
                    try {
                        Uri uri = Uri.parse("tel:" + mTelNo);
                        Intent it1 = new Intent(Intent.ACTION_CALL, uri);
                        mContext.startActivity(it1);
                    }
                    catch(Exception e){
                        // Any exception from building the URI or starting the activity is logged
                        // instead of thrown, and dismiss() below still runs.
                        SuningLog.e(this,e);
                    }
                }
                dismiss();
            }
		});
		setContentView(contentView);
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.gravity = Gravity.CENTER;
		localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Touching outside the dialog cancels it, which has the same end result as the left
		// button.
		setCanceledOnTouchOutside(true);
	}

}
