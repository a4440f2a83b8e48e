/*
 * Shows a frameless, centered dialog with one text field, a clear icon that appears only while the
 * field has text, and up to two buttons whose callbacks get the clicked view and the field, so the
 * caller can read what was typed. A Builder puts button labels in the arguments Bundle and passes
 * callbacks through setters before showing, and onCreateView reads both to decide what is visible.
 * Small listener classes in the same package reach into the package-private fields. The cancel
 * button and the back key dismiss the dialog, while the confirm button leaves closing to its
 * callback.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.R;

public class AddNickNameDialog extends BaseDialogFragment {

    /**
     * Package-private so the separate listener classes can call them; onCreateView reads them to
     * decide whether a button with no label is still shown, so they must be set before the view is
     * created.
     */
    ButtonCallback confirmCallback;
    ButtonCallback cancelCallback;
    /**
     * Shared with the watcher and the click listeners; stays null when onCreateView returns early
     * without arguments.
     */
    EditText editText;
    ImageView clearButton;
    TextView cancelButton;
    private TextView confirmButton;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_add_nick, container, false);

        Bundle arguments = getArguments();
        // Without arguments the inflated layout is returned as is: no view is looked up or wired,
        // and editText and the button fields stay null.
        if (arguments == null) {
            return root;
        }
        arguments.getCharSequence("c_message");
        editText = (EditText) root.findViewById(R.id.chat_alter_message);
        editText.setVisibility(View.VISIBLE);
        // The field starts without focus or cursor; the cursor comes back only when the field is
        // tapped, through EditTextClickListener.
        editText.clearFocus();
        editText.setCursorVisible(false);
        editText.setOnClickListener(new EditTextClickListener(this));

        clearButton = (ImageView) root.findViewById(R.id.delImg);
        // Hidden at first; DeleteVisibilityWatcher shows it once the text becomes non-empty and
        // hides it again when emptied.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new ClearTextListener(this));

        // 监听文字
        editText.addTextChangedListener(new DeleteVisibilityWatcher(this));

        CharSequence leftText =  arguments.getCharSequence("c_left_btn_text");
        cancelButton = (TextView) root.findViewById(R.id.tv_chat_dialog_cancel);
        // The label picks the branch: with a label such as "Cancel" the button shows that text and
        // uses LeftButtonListener; with no label it still shows, with the layout's own text, if a
        // cancel callback exists, and is hidden otherwise.
        if (!TextUtils.isEmpty(leftText)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(leftText);
            cancelButton.setOnClickListener(new LeftButtonListener(this));
        } else {
            if (cancelCallback == null) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(new LeftFallbackListener(this));
            }
        }

        CharSequence rightText = arguments.getCharSequence("c_right_btn_text");
        confirmButton = (TextView) root.findViewById(R.id.tv_chat_dialog_sure);
        // Same rule for the confirm button; neither of its listeners dismisses the dialog, so the
        // confirm callback decides when to close it.
        if (!TextUtils.isEmpty(rightText)) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(rightText);
            confirmButton.setOnClickListener(new RightButtonListener(this));
        } else {
            if (confirmCallback == null) {
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setOnClickListener(new RightFallbackListener(this));
            }
        }

        // The Builder never stores this key, so dialogs it builds fall back to not cancelable; the
        // back key is still handled by the BackKeyListener installed in onStart.
        boolean cancelable = arguments.getBoolean("cancelable", false);
        setCancelable(cancelable);

        return root;
    }

    /**
     * Collects labels in a Bundle that becomes the fragment's arguments, and callbacks in plain
     * fields handed over through setters in build.
     */
    public static class Builder {
        private Bundle arguments = new Bundle();
        private ButtonCallback leftCallback;
        private ButtonCallback rightCallback;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;

        public Builder setMessage(CharSequence msg) {
            arguments.putCharSequence("c_message", msg);
            return this;
        }

        public Builder setLeftButton(CharSequence text, ButtonCallback callback) {
            arguments.putCharSequence("c_left_btn_text", text);
            leftCallback = callback;
            return this;
        }

        public Builder setRightButton(CharSequence text, ButtonCallback callback) {
            arguments.putCharSequence("c_right_btn_text", text);
            rightCallback = callback;
            return this;
        }

        /**
         * The callbacks are set right after setArguments and before show, so they are in place
         * when onCreateView reads them.
         */
        private AddNickNameDialog build() {
            AddNickNameDialog dialog = new AddNickNameDialog();
            dialog.setArguments(arguments);

            dialog.setCancelCallback(leftCallback);
            dialog.setConfirmCallback(rightCallback);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.setOnShowListener(showListener);
            return dialog;
        }

        /**
         * Returns the shown dialog, or null when the manager is null or building and committing
         * throws; failures are only logged.
         */
        public AddNickNameDialog show(FragmentManager fm) {
            if (fm == null) {
                SuningLog.e("AddNickNametDialog", "show error : fragment manager is null.");
                return null;
            }
            try {
                AddNickNameDialog dialog = build();
                SuningLog.d("AddNickNametDialog", "show custom dialog.");
                // The overridden show in BaseDialogFragment adds the fragment under this tag and
                // commits allowing state loss.
                dialog.show(fm, "AddNickNametDialog");
                return dialog;
            } catch (Exception e) {
                SuningLog.e("AddNickNametDialog", "show error : " + e);
                return null;
            }
        }
    }

    /**
     * Gets the clicked view and the dialog's text field so callers can read or check the entered
     * text; for the back key the view passed is the cancel button.
     */
    public interface ButtonCallback {
        void onButtonClick(View button, EditText edittext);
    }

    public void setCancelCallback(ButtonCallback mCancelCallback) {
        this.cancelCallback = mCancelCallback;
    }

    public void setConfirmCallback(ButtonCallback mConfirmCallback) {
        this.confirmCallback = mConfirmCallback;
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
        // No-frame style with the app's dialog theme, set in onCreate so it is in place before the
        // dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    /**
     * Base handling runs first, then the optional listener; a null listener is skipped.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // Sizing happens here because the dialog and its window exist by now: width is 90% of the
        // display width, e.g. 1080 px gives (int) 972.0 = 972, and height wraps content.
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        window.getAttributes().width = (int) (size.x * 0.9f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        // Set before super.onStart, which shows the dialog, so the listener can see the show
        // event.
        getDialog().setOnShowListener(showListener);
        super.onStart();
        // After the base start, outside taps no longer cancel, and the back key goes to
        // BackKeyListener, which runs the cancel callback and dismisses.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new BackKeyListener(this));
    }
}
