/*
 * Reacts to each edit of the input box by trimming the text and capping it at 500 characters,
 * showing the submit button only for non-blank text, resizing the box to its line count, and
 * passing changes to a throttled listener. The constructor attaches two one-shot layout listeners
 * that fill the package-visible height fields. Each edit then queues a LineCountLayoutListener,
 * which reads those fields on the next layout pass.
 */
package com.mivaro.mobile.yunxin.ui.text;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文字输入框改变响应，包含最大输入、按钮显示和输入框高度调整
 */
public class LimitTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Container heights per line count, written once by HeightLayoutListener and zero until then.
     */
    int oneLineHeight, twoLineHeight, threeLineHeight, fourLineHeight;
    /**
     * Bottom-container heights per line count, written once by InitialLayoutListener and zero
     * until then.
     */
    int oneLineEditHeight, twoLineEditHeight, threeLineEditHeight, fourLineEditHeight;
    LinearLayout container;
    LinearLayout bottomContainer;
    EditText editText;
    private TextView submitView;    //提交按钮
    private boolean enabled = true; //默认开启
    private DebouncedTextListener listener;
    private int maxLength = 100;
    private String lastText = "";   //上次通知的文本
    private long lastNotifyTime = 0;

    public LimitTextWatcher(LinearLayout container, LinearLayout bottomContainer,
                            EditText edittext, TextView button) {
        this.container = container;
        this.bottomContainer = bottomContainer;
        this.editText = edittext;
        this.submitView = button;
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this));
        container.getViewTreeObserver().addOnGlobalLayoutListener(new HeightLayoutListener(this));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When a Robust patch is installed for this method, the patched code runs and its result
        // replaces the body below.
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 17164, new Class[]{Editable.class},
                void.class).isSupported) {
            return;
        }
        if (s != null) {
            // Trimmed, so whitespace-only text counts as empty and hides the submit button.
            String content = s.toString().trim();
            // 超过500字时截取后补入。
            if (content.length() > 500) {
                String truncated = content.subSequence(0, 500).toString().trim();
                editText.setText(truncated);
                editText.setSelection(truncated.length());
            }
            if (content.length() > 0) {
                submitView.setEnabled(true);
                submitView.setVisibility(View.VISIBLE);
            } else {
                submitView.setEnabled(false);
                submitView.setVisibility(View.GONE);
            }
            // Queued on every edit. Each instance removes itself after the next layout, when
            // getLineCount reflects the new text.
            editText.getViewTreeObserver().addOnGlobalLayoutListener(new LineCountLayoutListener(this));

            if (lastText != null && !lastText.equals(content)) {
                // Notifies only when the trimmed text differs from the last one sent and either
                // nothing has been sent yet, more than 5000 ms have passed, or the text is empty.
                // For example, different edits at 0 s, 3 s and 6 s notify at 0 s and 6 s.
                if (lastNotifyTime == 0 || System.currentTimeMillis() - lastNotifyTime > 5000 || TextUtils.isEmpty(content)) {
                    lastText = content;
                    lastNotifyTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onChanged(content);
                    }
                }
            }
        }
    }

    public void setTextListener(DebouncedTextListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public interface DebouncedTextListener {
        void onChanged(String text);
    }
}
