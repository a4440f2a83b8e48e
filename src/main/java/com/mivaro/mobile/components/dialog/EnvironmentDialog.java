/*
 * Shows a non-cancelable dialog that offers three environment choices and reports the chosen one
 * through a listener. Callers use Builder, which stores the listener, creates the fragment and
 * shows it under the tag from getName. onCreate picks a frameless style, onCreateView wires the
 * three option views, and onStart sizes the window before the dialog appears. A tap passes "sit",
 * "pre" or "prd" to the listener and then dismisses the dialog. Every method first offers its call
 * to the Robust PatchProxy and returns the patch's result when one is supported.
 */
package com.mivaro.mobile.components.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 环境选择对话框
 *
 */
public class EnvironmentDialog extends SuningDialogFragment {

	private static final String NAME = "EnvironmentDialog";
	/**
	 * PatchProxy hook read by the methods of this class and by its click listeners.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Read on each option tap. Builder sets it before showing, and its package-private access lets
	 * classes in this package assign it directly.
	 */
	OnEnvironmentSelectedListener mEnvirListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1723, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		View view = inflater.inflate(R.layout.dialog_environment, container, false);
		// Each of the three views maps to one constant of OnEnvironmentSelectedListener. All three
		// ids must exist in dialog_environment, or findViewById returns null and the
		// setOnClickListener call throws.
		View sitView = view.findViewById(R.id.tv_envir_sit), preView = view.findViewById(R.id.tv_envir_pre), prdView = view
				.findViewById(R.id.tv_envir_prd);
		sitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1726, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// Without a listener the tap does nothing and the dialog stays open. Because
				// Builder makes it non-cancelable, nothing else closes it either.
				if (mEnvirListener != null) {
					mEnvirListener.onEnvironmentSelected(OnEnvironmentSelectedListener.SIT);
					// Dismissing while allowing state loss means a tap that arrives after the
					// activity saved its state does not throw.
					dismissAllowingStateLoss();
				}
			}
		});
		preView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1727, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if (mEnvirListener != null) {
					mEnvirListener.onEnvironmentSelected(OnEnvironmentSelectedListener.PRE);
					dismissAllowingStateLoss();
				}
			}
		});
		prdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1728, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if (mEnvirListener != null) {
					mEnvirListener.onEnvironmentSelected(OnEnvironmentSelectedListener.PRD);
					dismissAllowingStateLoss();
				}
			}
		});
		return view;
	}

	public void setOnEnvironmentSelectedListener(OnEnvironmentSelectedListener listener) {
		mEnvirListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1724, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// STYLE_NO_FRAME removes the default dialog frame, so the custom style and the layout
		// supply the whole look.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1725, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Window window = getDialog().getWindow();
		if (window != null) {
			WindowManager wm = window.getWindowManager();
			Point point = new Point();
			wm.getDefaultDisplay().getSize(point);
			// The width is 88% of the display width, truncated to an int. For example, a 1080 px
			// wide display gives 950 px, from 950.4.
			window.getAttributes().width = (int) (point.x * 0.88F);
			window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setGravity(Gravity.CENTER);
		}
		// Sizing runs before super.onStart, which shows the dialog, so the dialog first appears at
		// this size.
		super.onStart();
	}

	/**
	 * onEnvironmentSelected always receives one of these three constants.
	 */
	public interface OnEnvironmentSelectedListener {
		String SIT = "sit";
		String PRE = "pre";
		String PRD = "prd";

		void onEnvironmentSelected(String environment);
	}

	public static class Builder {
		public static ChangeQuickRedirect changeQuickRedirect;
		private OnEnvironmentSelectedListener mmEnvirListener;

		public Builder setOnEnvironmentSelectedListener(OnEnvironmentSelectedListener listener) {
			mmEnvirListener = listener;
			return this;
		}

		public EnvironmentDialog create() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1729, new Class[0], EnvironmentDialog.class);
			if (result.isSupported) {
				return (EnvironmentDialog) result.result;
			}
			EnvironmentDialog dialog = new EnvironmentDialog();
			dialog.setOnEnvironmentSelectedListener(mmEnvirListener);
			// Non-cancelable means the back key and touches outside the dialog do not close it.
			// Only an option tap with a listener set does.
			dialog.setCancelable(false);
			return dialog;
		}

		public void show(FragmentManager fm) {
			if (PatchProxy.proxy(new Object[]{fm}, this, changeQuickRedirect, false, 1730, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
				return;
			}
			// A null manager is logged and the show is skipped rather than throwing.
			if (null == fm) {
				SuningLog.e(NAME, "show error : fragment manager is null.");
				return;
			}
			EnvironmentDialog dialog = create();
			SuningLog.d(NAME, "show custom dialog.");
			// This uses the plain DialogFragment.show path with the tag "EnvironmentDialog". The
			// state-loss variant is showAllowingStateLoss in the parent class.
			dialog.show(fm, dialog.getName());
		}
	}

	@Override
	public String getName() {
		return NAME;
	}
}
