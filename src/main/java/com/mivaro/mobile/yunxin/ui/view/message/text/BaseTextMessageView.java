/*
 * Renders a text chat message into a TextView and wires up its links and long-press menu, while
 * subclasses pick the layout and the alignment flag. setMessage stores the user map and then runs
 * bindMessage. bindMessage picks raw or decoded text, drops a URL prefix, and has ExpressionUtil
 * fill a spannable and return its clickable spans. The same span list goes to a touch listener and
 * a long-click listener, which call setHighlighted to switch the spans on at each press and off
 * before the menu opens. getCopyText follows the same text choice as bindMessage.
 */
package com.mivaro.mobile.yunxin.ui.view.message.text;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.TextIndexEntity;
import com.mivaro.mobile.yunxin.common.util.UrlPrefixUtils;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat.link.ChatUrlClickSpan;
import com.mivaro.mobile.yunxin.ui.chat2.ExpressionUtil;
import com.mivaro.mobile.yunxin.ui.view.message.BaseStateMessageView;

import java.util.HashMap;
import java.util.List;

public abstract class BaseTextMessageView extends BaseStateMessageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected TextView textView;

    /**
     * Null until setMessage supplies it. bindMessage passes whatever is stored here to
     * ExpressionUtil, so calling bindMessage directly reuses the map from the previous setMessage.
     */
    private HashMap<String, TextIndexEntity> userMap = null;

    public BaseTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        textView = (TextView) findViewById(R.id.item_text);
        // A transparent highlight keeps the TextView from tinting the background of a tapped span.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public int[] getMenuItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17716, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // There are three possible results. With no bound message the result is null. A recallable
        // message that is both recent-pending and has msgFlag "1" gets {0, 2}. Every other case
        // gets {0, 1}.
        if (msgEntity != null) {
            if (isRecallable()) {
                if (MessageUtils.isRecentPendingMessage(msgEntity) && "1".equals(msgEntity.getMsgFlag())) {
                    return new int[]{0, 2};
                } else {
                    return new int[]{0, 1};
                }
            } else {
                return new int[]{0, 1};
            }
        }
        return null;
    }

    public final void setMessage(MsgEntity model, SuningBaseActivity activity,
                                 HashMap<String, TextIndexEntity> userMap, ConversationEntity entity, List<MsgEntity> entityList, int position) {
        if (PatchProxy.proxy(new Object[]{model, activity, userMap, entity, entityList, new Integer(position)}, this,
                changeQuickRedirect, false, 17717, new Class[]{MsgEntity.class, SuningBaseActivity.class, HashMap.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Must be stored before bindMessage runs, because bindMessage reads this map while
        // building the spans.
        this.userMap = userMap;
        bindMessage(activity, model, entity, entityList, position);
    }

    @Override
    public void bindMessage(SuningBaseActivity mActivity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> msgEntityList, int position) {
        if (PatchProxy.proxy(new Object[]{mActivity, msgEntity, conversationEntity, msgEntityList, new Integer(position)}, this,
                changeQuickRedirect, false, 17718, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(mActivity, msgEntity, conversationEntity, msgEntityList, position);
        if (msgEntity == null) {
            return;
        }

        String decodeMsgStr = "";

        // Type "300" content is decoded once and cached in the entity's decoded content, so later
        // binds of the same entity skip the decode. Other types use the raw content as is.
        if ("300".equals(msgEntity.getMsgType())) {
            if (!TextUtils.isEmpty(msgEntity.getMsgContent())
                    && TextUtils.isEmpty(msgEntity.getDecodedContent())) {
                msgEntity.setDecodedContent(MessageUtils.decodeRobotSentText(msgEntity.getMsgContent()));
            }
            decodeMsgStr = msgEntity.getDecodedContent();
        } else {
            decodeMsgStr = msgEntity.getMsgContent();
        }

        // 消息体为空不做处理
        if (TextUtils.isEmpty(decodeMsgStr)) {
            textView.setText("");
        } else {
            String curText = "";
            Boolean hasUrlPrefix = UrlPrefixUtils.hasUrlPrefix(decodeMsgStr);
            // When the text carries a URL prefix, the stripped version is both displayed and
            // passed to ExpressionUtil.
            if (hasUrlPrefix) {
                curText = UrlPrefixUtils.stripUrlPrefix(decodeMsgStr);
            } else {
                curText = decodeMsgStr;
            }

            SpannableStringBuilder text = new SpannableStringBuilder(curText);
            // ExpressionUtil fills text in place and returns the clickable spans it created.
            // isRightAligned comes from the concrete subclass.
            List<ChatUrlClickSpan> clickSpans = ExpressionUtil.buildSpannableText(this.activity, this.activity.activity, mActivity, userMap, curText,
                    textView, text, isRightAligned());
            textView.setText(text);
            // Both listeners share the returned span list, so the touch handler's enable and the
            // long-click handler's disable act on the same spans.
            textView.setOnLongClickListener(new TextLongClickListener(this, clickSpans));
            textView.setOnTouchListener(new TextTouchListener(this, clickSpans));
        }
    }

    /**
     * Package-private entry point for the two text listeners. It enables or disables every
     * non-null span in the list, and a null or empty list is a no-op.
     */
    void setHighlighted(List<ChatUrlClickSpan> clickSpans, boolean flag) {
        if (PatchProxy.proxy(new Object[]{clickSpans, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17719,
                new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (clickSpans == null || clickSpans.isEmpty()) {
            return;
        }
        for (ChatUrlClickSpan clickSpan : clickSpans) {
            if (clickSpan != null) {
                clickSpan.setEnabled(flag);
            }
        }
    }

    @Override
    public String getCopyText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17720, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Type "300" returns the cached decoded content that bindMessage fills in, not the raw
        // content.
        if ("300".equals(msgEntity.getMsgType())) {
            return msgEntity.getDecodedContent();
        }

        String decodeMsgStr = msgEntity.getMsgContent();

        // Mirrors bindMessage, so the copied text matches what is shown, with the prefix removed.
        Boolean hasUrlPrefix = UrlPrefixUtils.hasUrlPrefix(decodeMsgStr);
        if (hasUrlPrefix) {
            decodeMsgStr = UrlPrefixUtils.stripUrlPrefix(decodeMsgStr);
        }
        return decodeMsgStr;
    }

    @Override
    public int getDefaultHeadIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17721, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (msgEntity != null) {
            // Type "214" messages use the conversation default icon, and all others fall back to
            // the parent's choice.
            if ("214".equals(msgEntity.getMsgType())) {
                return R.drawable.ic_conversation_default;
            }
        }
        return super.getDefaultHeadIcon();
    }

}
