/*
 * Shows a frameless, centered confirmation dialog with an optional message and up to two buttons.
 * A Builder puts the message, labels and cancelable flag in the arguments Bundle and passes click
 * listeners through setters before showing. onCreateView reads those arguments and the listener
 * fields to choose what is visible and which listener class handles each button; the left-button
 * classes call back into the package-private leftListener. onStart sizes the window to 72% of the
 * display width and installs the show listener, and cancel and dismiss events are passed on to
 * optional listeners.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.R;

public class DeleteMessageDialog extends BaseDialogFragment {

    /**
     * Package-private so the separate click classes can call them; onCreateView reads them to
     * decide whether an unlabelled button still shows, so they must be set before the view is
     * created.
     */
    View.OnClickListener leftListener;
    View.OnClickListener rightListener;
    private TextView cancelButton;
    private TextView confirmButton;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_delete_message_chat, container, false);

        Bundle arguments = getArguments();
        // Without arguments the inflated layout is returned unchanged, and no button field or
        // click listener is set.
        if (arguments == null) {
            return root;
        }
        CharSequence message = arguments.getCharSequence("c_message");
        TextView msgView = (TextView) root.findViewById(R.id.chat_alter_message);
        // A null or empty message hides the text view entirely; otherwise it is shown with the
        // message.
        if (TextUtils.isEmpty(message)) {
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setVisibility(View.VISIBLE);
            msgView.setText(message);
        }

        CharSequence leftText = arguments.getCharSequence("c_left_btn_text");
        cancelButton = (TextView) root.findViewById(R.id.tv_chat_dialog_calcel);
        // With a label the button shows it and uses DeleteCancelListener; without one it shows the
        // layout's own text only if a left listener exists, and is hidden otherwise. Both listener
        // classes dismiss after calling the listener.
        if (!TextUtils.isEmpty(leftText)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(leftText);
            cancelButton.setOnClickListener(new DeleteCancelListener(this));
        } else {
            if (leftListener == null) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(new DeleteCancelFallbackListener(this));
            }
        }

        CharSequence rightText = arguments.getCharSequence("c_right_btn_text");
        confirmButton = (TextView) root.findViewById(R.id.tv_chat_dialog_del);
        // Same choice for the right button: a label such as "Delete" selects
        // DialogFirstButtonListener, no label with a right listener selects
        // DialogSecondButtonListener, and neither hides the button.
        if (!TextUtils.isEmpty(rightText)) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(rightText);
            confirmButton.setOnClickListener(new DialogFirstButtonListener(this));
        } else {
            if (rightListener == null) {
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setOnClickListener(new DialogSecondButtonListener(this));
            }
        }

        // Defaults to true when the Builder's setCancelable was never called, so the dialog can be
        // cancelled unless that is turned off.
        boolean cancelable = arguments.getBoolean("cancelable", true);
        setCancelable(cancelable);

        return root;
    }

    /**
     * Stores the message, labels and cancelable flag in a Bundle that becomes the arguments;
     * listeners stay in fields and reach the dialog through setters.
     */
    public static class Builder {
        private Bundle arguments = new Bundle();
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;

        public Builder setMessage(CharSequence msg) {
            arguments.putCharSequence("c_message", msg);
            return this;
        }

        public Builder setLeftButton(CharSequence text, View.OnClickListener listener) {
            arguments.putCharSequence("c_left_btn_text", text);
            leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, View.OnClickListener listener) {
            arguments.putCharSequence("c_right_btn_text", text);
            rightListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            arguments.putBoolean("cancelable", cancelable);
            return this;
        }

        /**
         * Listeners are attached right after setArguments and before show, so onCreateView finds
         * them in place.
         */
        private DeleteMessageDialog build() {
            DeleteMessageDialog dialog = new DeleteMessageDialog();
            dialog.setArguments(arguments);
            dialog.setLeftListener(leftListener);
            dialog.setRightListener(rightListener);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.setOnShowListener(showListener);
            return dialog;
        }

        /**
         * A null manager is only logged and nothing is shown; exceptions from show are not caught
         * here, and no dialog is returned.
         */
        public void show(FragmentManager fm) {
            if (fm == null) {
                SuningLog.e("ChatMessageDialog", "show error : fragment manager is null.");
                return;
            }
            DeleteMessageDialog dialog = build();
            SuningLog.d("ChatMessageDialog", "show custom dialog.");
            // BaseDialogFragment.show adds the fragment under this tag and commits allowing state
            // loss.
            dialog.show(fm, "ChatMessageDialog");
        }
    }

    public void setLeftListener(View.OnClickListener mCancelListener) {
        this.leftListener = mCancelListener;
    }

    public void setRightListener(View.OnClickListener mConfirmListener) {
        this.rightListener = mConfirmListener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener l) {
        this.cancelListener = l;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener l) {
        this.dismissListener = l;
    }

    public void setOnShowListener(DialogInterface.OnShowListener l) {
        this.showListener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-frame style with the app's dialog theme, set before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Base handling runs first, then the optional cancel listener; a null listener is skipped.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Base handling runs first, then the optional dismiss listener; a null listener is
        // skipped.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Width is 72% of the display width, e.g. 1080 px gives (int) 777.6 = 777; height wraps
        // content and the window is centered.
        window.getAttributes().width = (int) (size.x * 0.72f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        // Set before super.onStart shows the dialog, so the show event reaches the listener; no
        // key listener or outside-touch rule is installed here.
        getDialog().setOnShowListener(showListener);
        super.onStart();
    }
}
