/*
 * Builds an EditText that inserts "@name " mentions, each covered by an invisible span holding
 * that text and a user id, and removes a whole mention at once when one deleted character breaks
 * it. insertMention puts the text at the cursor, copies the content into a SpannableString to
 * attach the span, and puts it back with setText. onTextChanged later finds those spans, deletes
 * the damaged one and reports its id to the optional MentionListener. Each patched method first
 * offers the call to PatchProxy and returns early when the result says a patch handled it.
 */
package com.mivaro.mobile.yunxin.ui.view.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AtEditText extends EditText {
    /**
     * Static hook read by each PatchProxy.proxy call below; when a call comes back unsupported,
     * the method's own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    private MentionListener mentionListener;

    public AtEditText(Context context) {
        super(context);
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @SuppressLint("ResourceAsColor")
    public void insertMention(String userName, String userId) {
        if (PatchProxy.proxy(new Object[]{userName, userId}, this, patchRedirect, false, 17820,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb1 = new StringBuilder();
        sb1.append("@").append(userName).append(" ");
        getText().insert(getSelectionStart(), sb1.toString());

        // The copy keeps existing spans such as earlier mentions, so after the new span is added
        // the whole text can go back through setText, and setSelection then puts the cursor right
        // after the mention.
        Spannable spannable = new SpannableString(getText());
        int start = getSelectionEnd() - sb1.toString().length() - (TextUtils.isEmpty("@") ? 1 : 0);
        int end = getSelectionEnd();
        applyMentionSpan(spannable, new SpanRange(start, end, sb1.toString()), userId);
        setText(spannable);
        setSelection(end);
    }

    private void applyMentionSpan(Spannable spannable, SpanRange range, String userId) {
        if (PatchProxy.proxy(new Object[]{spannable, range, userId}, this, patchRedirect, false, 17821,
                new Class[]{Spannable.class, SpanRange.class, String.class}, void.class).isSupported) {
            return;
        }
        MetricAffectingSpan mentionSpan = new MentionSpan(range.text, userId);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span, so only edits
        // inside the mention change the text it covers.
        spannable.setSpan(mentionSpan, range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Marks a mention without changing its look, since both paint hooks are empty; it only carries
     * the inserted text, trailing space included, and the user id.
     */
    private class MentionSpan extends MetricAffectingSpan {
        private String name;
        private String userId;

        public MentionSpan(String name, String userId) {
            this.name = name;
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public String getUserId() {
            return userId;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
        }

        @Override
        public void updateMeasureState(TextPaint p) {
        }
    }

    private class SpanRange {
        int start;
        int end;
        String text;

        SpanRange(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(lengthBefore), new Integer(lengthAfter)},
                this, patchRedirect, false, 17823,
                new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only a deletion of exactly one character is checked; typing, pasting or deleting a
        // selection leaves mention spans alone.
        if (lengthBefore == 1 && lengthAfter == 0) {
            // 判断是否删除了 MentionSpan
            MentionSpan[] spans = getText().getSpans(0, getText().length(), MentionSpan.class);
            for (MentionSpan span : spans) {
                // A span ending at the edit point means the deleted character was the mention's
                // last one. The mention counts as broken once the text it covers no longer
                // matches its stored text.
                if ((getText().getSpanEnd(span) == start
                        && !getText().subSequence(getText().getSpanStart(span), getText().getSpanEnd(span))
                        .toString().equals(span.getName())) ) {
                    // e.g. with "@Ann " at 0..5, backspace at its end removes the space at 4, so
                    // start is 4 and the span now covers "@Ann", which differs from "@Ann ", so
                    // 0..4 is deleted. Returning afterwards removes at most one mention per
                    // keystroke.
                    getText().delete(getText().getSpanStart(span), getText().getSpanEnd(span));
                    // 通知回调 mention 被删除
                    if (mentionListener != null) {
                        mentionListener.onMentionRemoved(span.getUserId());
                    }

                    return;
                }
            }
        }
    }

    public interface MentionListener {
        void onMentionRemoved(String userId);
    }

    public void setMentionListener(MentionListener listener) {
        this.mentionListener = listener;
    }

    @Override
    public boolean performLongClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17824, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Takes focus first, so the field holds focus by the time the default long-click handling
        // runs.
        requestFocus();
        return super.performLongClick();
    }
}
