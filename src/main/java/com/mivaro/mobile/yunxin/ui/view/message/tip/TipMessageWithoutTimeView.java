/*
 * Shows a tip row with its time view hidden, where one keyword in the text may be tappable.
 * bindMessage runs the base bind, then buildTipText chooses the content from msgEntity flags in a
 * fixed order: getLastMsgSubject, getLastMsgSeq, getLastMsgType, then getLastMsgTime, with plain
 * ShowParentId as the fallback. Each clickable branch wraps the text in a SpannableString with one
 * span from this package. That span keeps this view and, on tap, calls the matching
 * messageCallback method. LinkMovementMethod is set after the text so that taps reach those spans.
 */
package com.mivaro.mobile.yunxin.ui.view.message.tip;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotSendText;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.view.message.BaseMessageView;

import java.util.List;

public class TipMessageWithoutTimeView extends BaseMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Found in initViews. bindMessage relies on initViews having run first.
     */
    protected TextView tipText;

    public TipMessageWithoutTimeView(Context context) {
        this(context, null);
    }

    public TipMessageWithoutTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_tip_view;
    }

    @Override
    public void initViews() {
        // When PatchProxy reports isSupported, its handling replaces the body. Most methods in
        // this class open with this check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // TipMessageWithTimeView uses the same layout. Hiding item_time is what sets this row
        // apart.
        findViewById(R.id.item_time).setVisibility(View.GONE);
        tipText = (TextView) findViewById(R.id.tip_text);
    }

    @Override
    public void bindMessage(SuningBaseActivity suningBaseActivity, MsgEntity messageInfo, ConversationEntity conversation, List<MsgEntity> messageList, int position) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, messageInfo, conversation, messageList, new Integer(position)}, this, changeQuickRedirect, false, 17731, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(suningBaseActivity, messageInfo, conversation, messageList, position);
        if (this.msgEntity == null) {
            return;
        }
        this.tipText.setText(buildTipText());
        // Without LinkMovementMethod, the TextView would draw the spans but never send taps to
        // their onClick.
        this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called only from bindMessage after msgEntity was checked for null, so msgEntity is used here
     * without a check of its own.
     */
    private CharSequence buildTipText() {
        int start;
        int end;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17732, new Class[0], CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        } else if (this.msgEntity.getLastMsgSubject()) {
            String showParentId = this.msgEntity.getShowParentId();
            if (TextUtils.isEmpty(showParentId)) {
                showParentId = "\u540c\u610f";
            }
            // If ShowParentId was empty, the keyword alone is shown and the whole text is
            // tappable. Example: keyword found at index 3 with length 2 gives a span from 3 to 5.
            // If the keyword is absent, start and end both stay 0.
            int indexOf = showParentId.indexOf("\u540c\u610f");
            if (-1 != indexOf) {
                end = indexOf + "\u540c\u610f".length();
                start = indexOf;
            } else {
                end = 0;
                start = 0;
            }
            SpannableString spannableString = new SpannableString(showParentId);
            spannableString.setSpan(new AgreeClickSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (this.msgEntity.getLastMsgSeq()) {
            String showParentId2 = this.msgEntity.getShowParentId();
            if (TextUtils.isEmpty(showParentId2)) {
                showParentId2 = "\u786e\u8ba4";
            }
            int indexOf2 = showParentId2.indexOf("\u786e\u8ba4");
            if (-1 != indexOf2) {
                end = indexOf2 + "\u786e\u8ba4".length();
                start = indexOf2;
            } else {
                end = 0;
                start = 0;
            }
            SpannableString spannableString2 = new SpannableString(showParentId2);
            spannableString2.setSpan(new ConfirmClickSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString2;
        } else if (this.msgEntity.getLastMsgType()) {
            // ShowParentId is parsed as robot text. A null result shows the raw ShowParentId with
            // no span. A send text equal to "click" chooses ContactClickSpan, and any other value
            // chooses PlainClickSpan, both placed on the same keyword within the parsed getText().
            RobotSendText parseRobotSentText = MessageUtils.parseRobotSentText(this.msgEntity.getShowParentId());
            return parseRobotSentText == null ? this.msgEntity.getShowParentId() : "click".equals(parseRobotSentText.getSendText()) ? buildClickableText(parseRobotSentText.getText(), "\u70b9\u51fb\u8bbe\u7f6e", new ContactClickSpan(this)) : buildClickableText(parseRobotSentText.getText(), "\u70b9\u51fb\u8bbe\u7f6e", new PlainClickSpan(this));
        } else if (!this.msgEntity.getLastMsgTime()) {
            return this.msgEntity.getShowParentId();
        } else {
            // Reached only when getLastMsgTime is true. The service keyword then gets a
            // ServiceClickSpan.
            return buildClickableText(this.msgEntity.getShowParentId(), "\u7acb\u5373\u9884\u7ea6", new ServiceClickSpan(this));
        }
    }

    // Puts the span on the first occurrence of the keyword; the keyword itself is shown when the text is empty.
    private CharSequence buildClickableText(String text, String keyword, ClickableSpan clickableSpan) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, keyword, clickableSpan}, this, changeQuickRedirect, false, 17733, new Class[]{String.class, String.class, ClickableSpan.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        } else if (keyword == null || clickableSpan == null) {
            return "";
        } else {
            if (TextUtils.isEmpty(text)) {
                text = keyword;
            }
            // text cannot be null here, since a null or empty text was replaced by the non-null
            // keyword. For example, "tap here" with keyword "here" gives a span from 4 to 8.
            int indexOf = text.indexOf(keyword);
            int end = 0;
            if (-1 != indexOf) {
                end = indexOf + keyword.length();
            } else {
                // A missing keyword resets start to 0 while end stays 0, giving a zero-length span
                // at the start. This matches the inline handling in buildTipText.
                indexOf = 0;
            }
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(clickableSpan, indexOf, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    @Override
    public boolean isRightAligned() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17734, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Same rule as TipMessageWithTimeView: the row is right aligned only when it has a bound
        // message whose getGroupRole is true.
        return this.msgEntity != null && this.msgEntity.getGroupRole();
    }

    /**
     * This is a non-static inner class, so subclasses must pass a TipMessageWithoutTimeView as the
     * enclosing instance. ContactClickSpan and ServiceClickSpan do this through
     * tipMessageWithoutTimeView.super(). It sets only the color, and subclasses supply onClick.
     */
    abstract class ColoredClickableSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.text.style.ClickableSpan
        public void updateDrawState(TextPaint textPaint) {
            if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 17742, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            // AgreeClickSpan and ConfirmClickSpan use the same color value. As a result, every
            // clickable keyword except PlainClickSpan's is drawn in this color.
            textPaint.setColor(-43776);
        }
    }
}
