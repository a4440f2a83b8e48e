/*
 * Shows a frameless dialog fragment with optional title, message or custom view, up to two buttons
 * and a close area, built through the nested Builder. Builder writes texts, color resource ids and
 * a cancelable flag into an arguments Bundle. It keeps the custom view, click listeners and close
 * and picture visibility in fields, which build() copies onto a new CustomDialog2 through its
 * setters. onCreateView reads the arguments to fill each view and wire each button. onStart then
 * sizes and centers the window and shows the button divider only when both buttons are visible.
 */
package com.mivaro.mobile.microshop.custom.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;
import com.mivaro.mobile.microshop.custom.shape.RoundedRectShape;

/**
 * 自定义弹出框
 */
public class CustomDialog2 extends BaseDialogFragment {
	/**
	 * When a hot-patch redirect is installed and supports a method, PatchProxy runs the patch and
	 * the method returns its result without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	// 关闭按钮
	private RelativeLayout closeLayout;
	// 弹窗区域内容
	private ImageView picture;
	// 左边按钮
	private Button leftButton;
	// 右边按钮
	private Button rightButton;
	/**
	 * Assigned in onCreateView. It stays null before then, and also when there are no arguments.
	 */
	protected LinearLayout contentLayout;
	// 自定义视图
	private View customView;
	// 左边按钮点击监听器
	View.OnClickListener leftListener;
	// 右边按钮点击监听器
	View.OnClickListener rightListener;
	// 关闭按钮点击监听器
	View.OnClickListener closeListener;
    // 取消监听器
    private DialogInterface.OnCancelListener cancelListener;
    // 消失监听器
    private DialogInterface.OnDismissListener dismissListener;
    // 显示监听器
    private DialogInterface.OnShowListener showListener;
    /**
     * Applied to closeLayout early in onCreateView; the closeListener check at the end of that
     * method then overrides it.
     */
    private int closeVisibility = View.GONE;
    /**
     * Applied to the picture view in onCreateView. The GONE default keeps the picture hidden
     * unless the Builder changes it.
     */
    private int pictureVisibility = View.GONE;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8373, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without attaching; the fragment attaches the returned root itself.
        View root = inflater.inflate(R.layout.dialog_custom, container, false);
		Bundle bundle = getArguments();
		// Without arguments, the bare layout is returned and no view field is assigned, so
		// leftButton and rightButton stay null. onStart checks for that case.
		if (bundle == null)
			return root;
		// 给标题赋值
		CharSequence cTitle = bundle.getCharSequence("c_title");
        TextView title = (TextView) root.findViewById(R.id.tv_cdialog_title);
        closeLayout = (RelativeLayout) root.findViewById(com.mivaro.mobile.grouper.R.id.rl_dailog_close);
        picture = (ImageView) root.findViewById(com.mivaro.mobile.grouper.R.id.iv_pic);
        closeLayout.setVisibility(closeVisibility);
        picture.setVisibility(pictureVisibility);
		// TextUtils.isEmpty treats both null and "" as empty, so a missing title hides the view
		// instead of leaving a blank line.
		if (TextUtils.isEmpty(cTitle)) {
			title.setVisibility(View.GONE);
		} else {
			title.setVisibility(View.VISIBLE);
			title.setText(cTitle);
		}

		contentLayout = (LinearLayout) root.findViewById(com.mivaro.mobile.grouper.R.id.ll_dialog_content);
		// A custom view replaces everything in the content area, and c_message is then ignored.
		if (customView != null) { // 自定义View
			contentLayout.removeAllViews();
			contentLayout.addView(customView);
		} else {
			CharSequence cMsg = bundle.getCharSequence("c_message");
			TextView message = (TextView) root.findViewById(R.id.tv_cdialog_content);
			if (TextUtils.isEmpty(cMsg)) {
				message.setVisibility(View.GONE);
			} else {
				message.setVisibility(View.VISIBLE);
				message.setText(cMsg);
			}
		}

		CharSequence cLeftBtn = bundle.getCharSequence("c_left_btn_text");
		leftButton = (Button) root.findViewById(R.id.btn_cdialog_left);
		// A non-empty text wins: the button shows it, and LeftButtonClickListener runs
		// leftListener and then dismisses. With no text, the button appears only when leftListener
		// is set, keeps whatever label the layout has, and uses RightButtonClickListener.
		if (!TextUtils.isEmpty(cLeftBtn)) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(cLeftBtn);
			leftButton.setOnClickListener(new LeftButtonClickListener(this));
		} else {
			if (leftListener == null) {
				leftButton.setVisibility(View.GONE);
			} else {
				leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(new RightButtonClickListener(this));
			}
		}

		CharSequence cRightBtn = bundle.getCharSequence("c_right_btn_text");
		rightButton = (Button) root.findViewById(R.id.btn_cdialog_right);
		// The right button gets FooterClickListener whether or not text is given. With no text, it
		// appears only when rightListener is set.
		if (!TextUtils.isEmpty(cRightBtn)) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(cRightBtn);
            rightButton.setOnClickListener(new FooterClickListener(this));
		} else {
			if (rightListener == null) {
				rightButton.setVisibility(View.GONE);
			} else {
				rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(new FooterClickListener(this));
			}
		}
		
		// 左右按钮是否显示
		boolean hasLeftBtn = leftButton.getVisibility() == View.VISIBLE;
		boolean hasRightBtn = rightButton.getVisibility() == View.VISIBLE;
		// 左边按钮背景色
		int leftBtnBgColorId = bundle.getInt("c_left_btn_bg_color", -1);
		if (hasLeftBtn && leftBtnBgColorId > 0) {
			ShapeDrawable shapeDrawable = new ShapeDrawable();
			shapeDrawable.getPaint().setColor(getResources().getColor(leftBtnBgColorId));
			// The corner flags passed to RoundedRectShape depend on whether the other button is
			// also visible. The left button uses 4 when the right one is shown and 9 when alone;
			// the right button below uses 5 and 9 in the same way.
			int cornerFlags = hasRightBtn ? 4 : 9;
			float radius = getResources().getDimension(R.dimen.android_public_space_10px);
			shapeDrawable.setShape(new RoundedRectShape(radius, cornerFlags));
			leftButton.setBackgroundDrawable(shapeDrawable);
		}

		// 左边按钮文字颜色
		int leftBtnTextColorId = bundle.getInt("c_left_btn_text_color", -1);
		if (hasLeftBtn && leftBtnTextColorId > 0) {
			leftButton.setTextColor(getResources().getColor(leftBtnTextColorId));
		}
		// 右边按钮背景色
		int rightBtnBgColorId = bundle.getInt("c_right_btn_bg_color", -1);
		// Both the visibility and a positive id are required, so colors given for a hidden button
		// are ignored.
		if (hasRightBtn && rightBtnBgColorId > 0) {
			ShapeDrawable shapeDrawable = new ShapeDrawable();
			shapeDrawable.getPaint().setColor(getResources().getColor(rightBtnBgColorId));
			int cornerFlags = hasLeftBtn ? 5 : 9;
			float radius = getResources().getDimension(R.dimen.android_public_space_10px);
			shapeDrawable.setShape(new RoundedRectShape(radius, cornerFlags));
			rightButton.setBackgroundDrawable(shapeDrawable);
		}
		// 右边按钮文字颜色
		int rightBtnTextColorId = bundle.getInt("c_right_btn_text_color", -1);
		if (hasRightBtn && rightBtnTextColorId > 0) {
			rightButton.setTextColor(getResources().getColor(rightBtnTextColorId));
		}

        // Only closeListener decides the close area's final visibility, replacing the
        // closeVisibility value applied earlier. Clicks go to BottomButtonClickListener.
        if (closeListener == null) {
            closeLayout.setVisibility(View.GONE);
        } else {
            closeLayout.setVisibility(View.VISIBLE);
            closeLayout.setOnClickListener(new BottomButtonClickListener(this));
        }
		return root;
	}

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 8374, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.show can throw IllegalStateException, for example after the host has saved its
        // state. The exception is logged and the dialog is not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            SuningLog.e("LoadingDialog IllegalStateException:" + e.toString());
        }
    }

    /**
	 * 自定义
	 */
	public void setCustomView(View customView) {
		// Read only in onCreateView, so it must be set before the view is created.
		this.customView = customView;
	}

	/**
	 * LeftButtonClickListener and RightButtonClickListener read this field at click time, so a
	 * later change affects the next click. Whether the left button shows is fixed in onCreateView.
	 */
	public void setLeftListener(View.OnClickListener leftListener) {
		this.leftListener = leftListener;
	}

	public void setRightListener(View.OnClickListener rightListener) {
        this.rightListener = rightListener;
	}

    public void setCloseListener(View.OnClickListener closeListener) {
		this.closeListener = closeListener;
	}

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener){
        this.dismissListener = dismissListener;
    }
    public void setShowListener(DialogInterface.OnShowListener showListener){
        this.showListener = showListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8375, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
		// setStyle has to run before the dialog is created, which is why it is in onCreate.
		// STYLE_NO_FRAME drops the platform frame, and R.style.customdialog supplies the theme.
		setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    /**
     * Forwards the cancel to cancelListener after the fragment's own handling; onDismiss below
     * does the same with dismissListener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 8376, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCancel(dialog);
        if(cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 8377, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        if(dismissListener != null){
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getDialog().getWindow();
        // 设置dialog宽度，高度自适应并居中显示
        if (window != null) {
            WindowManager windowManager = window.getWindowManager();
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            // The width is 270 passed through ScreenAdapter's scaling and cast to int; the height
            // wraps the content.
            window.getAttributes().width = (int) ScreenAdapter.getInstance().scaleValue(270.0);
            window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        }
        // Must be set before super.onStart, which shows the dialog, or the listener would miss
        // this show.
        getDialog().setOnShowListener(showListener);
        super.onStart();
		// 如果同时存在两个按钮时，显示按钮分隔线
		if (getView() != null) {
			View btnDivider = getView().findViewById(R.id.view_cdialog_btn_divider);
			if (leftButton != null && rightButton != null && btnDivider != null) {
				if (leftButton.getVisibility() == View.VISIBLE && rightButton.getVisibility() == View.VISIBLE) {
					btnDivider.setVisibility(View.VISIBLE);
				} else {
					btnDivider.setVisibility(View.GONE);
				}
			}
		}
    }


	/**
	 * 构建类
	 */
	public static class Builder {

		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * The defaults match the dialog's own, keeping the close area and picture hidden.
		 */
		private int closeVisibility = View.GONE;
        private int pictureVisibility = View.GONE;
		// 自定义视图
		private View customView;
		// 参数
		private Bundle arguments = new Bundle();
		// 左边按钮点击监听器
		private View.OnClickListener leftListener;
		// 右边按钮点击监听器
		private View.OnClickListener rightListener;
		// 关闭按钮点击监听器
		private View.OnClickListener closeListener;
        // 取消监听器
        private DialogInterface.OnCancelListener cancelListener;
        // 消失监听器
        private DialogInterface.OnDismissListener dismissListener;
        // 显示监听器
        private DialogInterface.OnShowListener showListener;

        /**
		 * 设置标题
		 * 
		 * @param title
		 *            标题内容
		 */
		public Builder setTitle(CharSequence title) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 8385, new Class[]{CharSequence.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
			arguments.putCharSequence("c_title", title);
			return this;
		}

        /**
         * Returns void, unlike the other setters, so it cannot sit inside a setter chain.
         */
        public void setCustomView(View customView) {
            this.customView = customView;
        }

		/**
		 * 提示内容
		 * 
		 * @param msg
		 *            内容
		 */
		public Builder setMessage(CharSequence msg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8386, new Class[]{CharSequence.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
			arguments.putCharSequence("c_message", msg);
			return this;
		}

		/**
		 * 设置左边按钮信息
		 */
		public Builder setLeftButton(CharSequence text, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 8387, new Class[]{CharSequence.class, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
			// -1 for both colors means no styling, because onCreateView only applies ids above 0.
			setLeftButton(text, -1, -1, listener);
			return this;
		}

		/**
		 * 设置左边按钮信息
		 * 
		 * @param text            按钮文字内容
		 * @param textColorId     按钮文字颜色
		 * @param backgoundColorId            按钮背景色
		 * @param listener           点击监听器
		 */
		public Builder setLeftButton(CharSequence text, int textColorId, int backgoundColorId, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(textColorId), new Integer(backgoundColorId), listener}, this, changeQuickRedirect, false, 8388, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // The listener stays in a field, not the Bundle; build() copies it onto the dialog.
            arguments.putCharSequence("c_left_btn_text", text);
			arguments.putInt("c_left_btn_text_color", textColorId);
			arguments.putInt("c_left_btn_bg_color", backgoundColorId);
			this.leftListener = listener;
			return this;
		}

		/**
		 * 设置右边按钮
		 */
		public Builder setRightButton(CharSequence text, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 8389, new Class[]{CharSequence.class, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
			setRightButton(text, -1, -1, listener);
			return this;
		}

		/**
		 * 设置右边按钮信息
		 */
		public Builder setRightButton(CharSequence text, int textColorId, int backgoundColorId, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(textColorId), new Integer(backgoundColorId), listener}, this, changeQuickRedirect, false, 8390, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            arguments.putCharSequence("c_right_btn_text", text);
			arguments.putInt("c_right_btn_text_color", textColorId);
			arguments.putInt("c_right_btn_bg_color", backgoundColorId);
			this.rightListener = listener;
			return this;
		}

		/**
		 * 设置关闭按钮
		 */
		public Builder setCloseListener(View.OnClickListener listener) {
			this.closeListener = listener;
			return this;
		}

		/**
		 * 设置点击是否可取消其他区域
		 */
		public Builder setCancelable(boolean cancelable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8391, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
			arguments.putBoolean("cancelable", cancelable);
			return this;
		}

        public void setCloseVisibility(int visibility) {
            this.closeVisibility = visibility;
        }

        public void setPictureVisibility(int pictureVisibility) {
            this.pictureVisibility = pictureVisibility;
        }

        /**
		 * 构造自定义对象
		 */
		public CustomDialog2 build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8392, new Class[0], CustomDialog2.class);
            if (result.isSupported) {
                return (CustomDialog2) result.result;
            }
			// Each call creates a new dialog and copies the current Builder state onto it, so one
			// Builder can build several dialogs.
			CustomDialog2 dialog = new CustomDialog2();
            dialog.setPictureVisibility(pictureVisibility);
            dialog.setCloseVisibility(closeVisibility);
			dialog.setArguments(arguments);
			dialog.setCustomView(customView);
			dialog.setLeftListener(leftListener);
			dialog.setRightListener(rightListener);
            dialog.setCloseListener(closeListener);
            dialog.setCancelListener(cancelListener);
            dialog.setDismissListener(dismissListener);
            dialog.setShowListener(showListener);
			return dialog;
		}

        public void show2(FragmentManager manager) {
            if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 8393, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null manager is logged and ignored instead of building a dialog.
            if (manager == null) {
                SuningLog.e("CustomDialog", "show error : fragment manager is null.");
                return;
            }
            CustomDialog2 dialog = build();
            SuningLog.d("CustomDialog", "show custom dialog.");
            // getName supplies "CustomDialog" as the fragment tag.
            dialog.show(manager, dialog.getName());
        }
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8379, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
	}

    @Override
    public String getName() {
        return "CustomDialog";
    }

    public void setCloseVisibility(int closeVisibility) {
        this.closeVisibility = closeVisibility;
    }

    public void setPictureVisibility(int pictureVisibility) {
        this.pictureVisibility = pictureVisibility;
    }

}
