/*
 * Builds a full-screen input dialog for evaluation text. onAttach keeps the activity as the
 * context, and onCreateDialog inflates the layout, restores any text given through setInitialText,
 * and wires four helpers that read this fragment's package-visible fields. EvaluateTextWatcher
 * updates the counter. OutsideAreaClickListener and SendClickListener hand the trimmed text to the
 * EvaluateCallback. ShowKeyboardTask toggles the soft keyboard 100 ms after the dialog is built.
 * setInitialText has to be called before the dialog is created for its text to appear.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.R;

/**
 * 评价输入对话框
 */
public class EvaluateDialogFragment extends DialogFragment {
    /**
     * PatchProxy checks this at the start of each method; when the result is supported, the method
     * stops there, and onCreateDialog returns the proxy's Dialog instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Package-visible, along with context, countView and listener, so the helper listeners in this
     * package read them directly; editText and countView stay null until onCreateDialog runs.
     */
    EditText editText;
    Context context;
    TextView countView;
    /**
     * Read only in onCreateDialog; a null or empty value leaves the edit box blank.
     */
    private String initialText;
    EvaluateCallback listener;

    /**
     * Each helper is built with the fragment itself, so it reads the fragment's fields when the
     * event fires.
     */
    private TextWatcher textWatcher = new EvaluateTextWatcher(this);

    private View.OnClickListener outsideClickListener = new OutsideAreaClickListener(this);

    private View.OnClickListener sendClickListener = new SendClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 17470, new Class[]{Activity.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Used by the inflater, by the text watcher's color lookups and by the keyboard task's
        // system service call.
        this.context = activity;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false,
                17471, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // Inflated with no parent, so the window size is set explicitly on the dialog below.
        View inputView =
                LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_custom_evaluate, null);
        View outsideArea = inputView.findViewById(R.id.out_area);
        editText = (EditText) inputView.findViewById(R.id.evaluate_edit);
        // The cursor goes to the end of the restored text; for "hello" the selection is 5.
        if (!TextUtils.isEmpty(initialText)) {
            editText.setText(initialText);
            editText.setSelection(initialText.length());
        }
        countView = (TextView) inputView.findViewById(R.id.evaluate_num);
        TextView sendView = (TextView) inputView.findViewById(R.id.evaluate_send_btn);
        // Added after the initial text is set, so the counter is not refreshed for that text, only
        // for later edits.
        editText.addTextChangedListener(textWatcher);
        outsideArea.setOnClickListener(outsideClickListener);
        sendView.setOnClickListener(sendClickListener);
        // show() creates and displays the dialog first; its content is then replaced by inputView.
        Dialog dialog =
                new AlertDialog.Builder(getActivity()).show();
        dialog.setContentView(inputView);
        // Zero padding with a MATCH_PARENT layout lets inputView fill the window over a
        // translucent background. Clearing FLAG_ALT_FOCUSABLE_IM lets the edit box interact with
        // the soft keyboard, and clearing FLAG_DIM_BEHIND removes the system dimming.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Delayed by 100 ms so the keyboard request runs after the dialog is on screen; the
        // Handler posts to the calling thread's looper.
        new Handler().postDelayed(new ShowKeyboardTask(this), 100L);
        return dialog;
    }

    /**
     * Has an effect only if called before onCreateDialog; a dialog already built keeps its text.
     */
    public void setInitialText(String initialText) {
        this.initialText = initialText;
    }


    /**
     * Without a listener, taps on both the send button and the outside area do nothing.
     */
    public void setListener(EvaluateCallback listener) {
        this.listener = listener;
    }

    /**
     * isCancel is false for the send button and true for a tap on the outside area; the text is
     * always trimmed first.
     */
    public interface EvaluateCallback {
        void onSubmit(String text, boolean isCancel);
    }
}
