package com.mivaro.mobile.components.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * The app's confirm dialog: optional title, a message and one or two buttons. A button is shown
 * when it has a text; clicking it runs its listener (if any) and closes the dialog. Colour ids
 * above 0 recolour a button's text and background.
 */
public class CustomDialog extends SuningDialogFragment {
    View.OnClickListener leftListener;
    View.OnClickListener rightListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
        Bundle bundle = getArguments();
        setCancelable(bundle == null || bundle.getBoolean("cancelable", true));
        if (savedInstanceState != null && savedInstanceState.getBoolean("c_has_listener")
                && leftListener == null && rightListener == null) {
            // Listeners cannot be restored after recreation, so the dialog is closed instead.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("c_has_listener", leftListener != null || rightListener != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cpt_dialog_custom, container, false);
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        bindText((TextView) root.findViewById(R.id.cpt_tv_cdialog_title), bundle.getCharSequence("c_title"));
        bindText((TextView) root.findViewById(R.id.cpt_tv_cdialog_content), bundle.getCharSequence("c_message"));
        boolean hasLeft = bindButton((Button) root.findViewById(R.id.cpt_btn_cdialog_left), bundle, "c_left_btn", leftListener);
        boolean hasRight = bindButton((Button) root.findViewById(R.id.cpt_btn_cdialog_right), bundle, "c_right_btn", rightListener);
        root.findViewById(R.id.cpt_view_cdialog_btn_divider).setVisibility(hasLeft && hasRight ? View.VISIBLE : View.GONE);
        return root;
    }

    private static void bindText(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    private boolean bindButton(Button button, Bundle bundle, String key, final View.OnClickListener listener) {
        CharSequence text = bundle.getCharSequence(key + "_text");
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return false;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        int textColorId = bundle.getInt(key + "_text_color", -1);
        if (textColorId > 0) {
            button.setTextColor(getResources().getColor(textColorId));
        }
        int bgColorId = bundle.getInt(key + "_bg_color", -1);
        if (bgColorId > 0) {
            button.setBackgroundColor(getResources().getColor(bgColorId));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });
        return true;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing after the host saved its state throws; that is logged instead of crashing.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            SuningLog.e("CustomDialog", "show error : " + e);
        }
    }

    @Override
    public String getName() {
        return "CustomDialog";
    }

    public static class Builder {
        private final Bundle arguments = new Bundle();
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;

        public Builder setTitle(CharSequence title) {
            arguments.putCharSequence("c_title", title);
            return this;
        }

        public Builder setMessage(CharSequence msg) {
            arguments.putCharSequence("c_message", msg);
            return this;
        }

        public Builder setLeftButton(CharSequence text, View.OnClickListener listener) {
            return setLeftButton(text, -1, -1, listener);
        }

        public Builder setLeftButton(CharSequence text, int textColorId, int backgroundColorId, View.OnClickListener listener) {
            arguments.putCharSequence("c_left_btn_text", text);
            arguments.putInt("c_left_btn_text_color", textColorId);
            arguments.putInt("c_left_btn_bg_color", backgroundColorId);
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, View.OnClickListener listener) {
            return setRightButton(text, -1, -1, listener);
        }

        public Builder setRightButton(CharSequence text, int textColorId, int backgroundColorId, View.OnClickListener listener) {
            arguments.putCharSequence("c_right_btn_text", text);
            arguments.putInt("c_right_btn_text_color", textColorId);
            arguments.putInt("c_right_btn_bg_color", backgroundColorId);
            this.rightListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            arguments.putBoolean("cancelable", cancelable);
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog();
            dialog.setArguments(new Bundle(arguments));
            dialog.leftListener = leftListener;
            dialog.rightListener = rightListener;
            return dialog;
        }
    }
}
