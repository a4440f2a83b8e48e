package com.mivaro.mobile.smallshop.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.smallshop.R;

/**
 * The small-shop confirm dialog: optional title, a message and one or two buttons. A button is
 * shown when it has a text; a click runs its listener (if any) and closes the dialog. Colour ids
 * above 0 recolour a button's text and background.
 */
public class CustomDialog extends SuningDialogFragment {
    View.OnClickListener leftListener;
    View.OnClickListener rightListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        Bundle bundle = getArguments();
        setCancelable(bundle == null || bundle.getBoolean("cancelable", true));
        if (savedInstanceState != null && savedInstanceState.getBoolean("has_listener")
                && leftListener == null && rightListener == null) {
            // Listeners cannot be restored after recreation, so the dialog is closed instead.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("has_listener", leftListener != null || rightListener != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cpt_dialog_custom, container, false);
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        bindText((TextView) root.findViewById(R.id.cpt_tv_cdialog_title), bundle.getCharSequence("title"));
        bindText((TextView) root.findViewById(R.id.cpt_tv_cdialog_content), bundle.getCharSequence("message"));
        boolean hasLeft = bindButton((Button) root.findViewById(R.id.cpt_btn_cdialog_left), bundle, "left", leftListener);
        boolean hasRight = bindButton((Button) root.findViewById(R.id.cpt_btn_cdialog_right), bundle, "right", rightListener);
        root.findViewById(R.id.cpt_view_cdialog_btn_divider).setVisibility(hasLeft && hasRight ? View.VISIBLE : View.GONE);
        return root;
    }

    private static void bindText(TextView view, CharSequence text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    private boolean bindButton(Button button, Bundle bundle, String key, final View.OnClickListener listener) {
        CharSequence text = bundle.getCharSequence(key + "_text");
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return false;
        }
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
    public String getName() {
        return "CustomDialog";
    }

    public static class Builder {
        private final Bundle arguments = new Bundle();
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;

        /** The context the dialog is built for; the dialog itself takes its host's. */
        public Builder setContext(Context context) {
            return this;
        }

        public Builder setTitle(CharSequence title) {
            arguments.putCharSequence("title", title);
            return this;
        }

        public Builder setMessage(CharSequence msg) {
            arguments.putCharSequence("message", msg);
            return this;
        }

        public Builder setLeftButton(CharSequence text, int textColorId, int backgroundColorId, View.OnClickListener listener) {
            arguments.putCharSequence("left_text", text);
            arguments.putInt("left_text_color", textColorId);
            arguments.putInt("left_bg_color", backgroundColorId);
            leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, int textColorId, int backgroundColorId, View.OnClickListener listener) {
            arguments.putCharSequence("right_text", text);
            arguments.putInt("right_text_color", textColorId);
            arguments.putInt("right_bg_color", backgroundColorId);
            rightListener = listener;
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
