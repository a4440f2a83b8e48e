/*
 * Chat bubble for XiaoBing messages. bindMessage parses the raw message content with
 * MessageUtils.parseXiaoBingMessage and renders its text through setLinkedText, which turns "[link
 * url=...]label[/link]" markup into tappable spans. It then shows one of three lower sections: an
 * offline choice list, a product list or an extend-info list. Each list gets its own adapter and
 * click listener, which keep a reference to this view and read its messageCallback or activity
 * when tapped. initViews must run before bindMessage, because bindMessage uses the view fields
 * that initViews fills.
 */
package com.mivaro.mobile.yunxin.ui.view.message.xiaobing;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.ExtendInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductEntity;
import com.mivaro.mobile.yunxin.common.bean.SpannableEntity;
import com.mivaro.mobile.yunxin.common.bean.XiaoBingMsgEntity;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.message.BaseHeaderMessageView;

import java.util.ArrayList;
import java.util.List;

public class XiaoBingLeftMessageView extends BaseHeaderMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView contentView;
    public ListView extendList;
    /**
     * Top view shown above the lists in the offline, product and extend cases, and hidden for
     * content type "1".
     */
    public View indexTopView;
    public ListView productList;
    /**
     * Markup delimiters read by setLinkedText. The start tag leaves out its closing bracket
     * because attributes such as url= sit between it and the first "]".
     */
    private static String linkStartTag = "[link";
    private static String linkEndTag = "[/link]";
    private static String closingBracket = "]";

    public XiaoBingLeftMessageView(Context context) {
        this(context, null);
    }

    public XiaoBingLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_xiaobing_left_view;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        this.indexTopView = findViewById(R.id.index_top_view);
        this.extendList = (ListView) findViewById(R.id.lv_xiaobing_extend);
        this.productList = (ListView) findViewById(R.id.lv_xiaobing_product);
        this.contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> list, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, conversationEntity, list, new Integer(position)}, this, changeQuickRedirect, false, 17789, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base class binds its part before the guard below, so that part still runs when the
        // XiaoBing part is skipped.
        super.bindMessage(activity, msgEntity, conversationEntity, list, position);
        // If any argument, the context or the activity is missing, the XiaoBing body is skipped
        // and the text and list sections keep their previous state.
        if (this.context == null || msgEntity == null || this.activity == null || list == null || conversationEntity == null) {
            return;
        }
        // The parsed entity is used without a null check, so parseXiaoBingMessage must return an
        // object.
        XiaoBingMsgEntity xiaoBingMsgEntity = MessageUtils.parseXiaoBingMessage(msgEntity.getMsgContent());
        String contentType = xiaoBingMsgEntity.getContentType();
        // The text is set before any branch, so every path below, the offline one included, shows
        // the message content.
        setLinkedText(this.activity, this.context, xiaoBingMsgEntity.getContent(), this.contentView);
        // An offline flag of exactly "1" takes priority over contentType. It shows a fixed two-row
        // choice list and returns before the content-type branches.
        if ("1".equals(xiaoBingMsgEntity.getOfflineFlag())) {
            ViewUtils.setVisibility3(this.indexTopView, View.VISIBLE);
            ViewUtils.setVisibility3(this.productList, View.GONE);
            ViewUtils.setVisibility3(this.extendList, View.VISIBLE);
            // Row order matters, because OfflineChoiceClickListener treats position 0 as going
            // offline and any other position as continuing.
            List<String> arrayList = new ArrayList();
            arrayList.add(this.context.getString(R.string.xiaobing_to_offline));
            arrayList.add(this.context.getString(R.string.xiaobing_continue));
            this.extendList.setAdapter(new XiaoBingSimpleAdapter(this.context, arrayList));
            ViewUtils.fitListViewHeight(this.extendList);
            this.extendList.setOnItemClickListener(new OfflineChoiceClickListener(this));
            return;
        }
        // contentType "1" hides all extra sections. Any contentType other than "1", "2" or "3",
        // null included, matches no branch and leaves the three section views as they were.
        if ("1".equals(contentType)) {
            ViewUtils.setVisibility3(this.indexTopView, View.GONE);
            ViewUtils.setVisibility3(this.productList, View.GONE);
            ViewUtils.setVisibility3(this.extendList, View.GONE);
        } else if ("2".equals(contentType)) {
            ViewUtils.setVisibility3(this.indexTopView, View.VISIBLE);
            ViewUtils.setVisibility3(this.productList, View.GONE);
            ViewUtils.setVisibility3(this.extendList, View.GONE);
            List<ProductEntity> products = xiaoBingMsgEntity.getProductList();
            if (products != null && products.size() > 0) {
                XiaoBingProductAdapter adapter = new XiaoBingProductAdapter(this.context, products);
                ViewUtils.setVisibility3(this.productList, View.VISIBLE);
                ViewUtils.setVisibility3(this.extendList, View.GONE);
                this.productList.setAdapter(adapter);
                ViewUtils.fitListViewHeight(this.productList);
                this.productList.setOnItemClickListener(new ProductItemClickListener(this, products));
            }
        } else if ("3".equals(contentType)) {
            ViewUtils.setVisibility3(this.indexTopView, View.VISIBLE);
            ViewUtils.setVisibility3(this.productList, View.GONE);
            ViewUtils.setVisibility3(this.extendList, View.GONE);
            List<ExtendInfoEntity> extendInfos = xiaoBingMsgEntity.getExtendList();
            if (extendInfos != null && extendInfos.size() > 0) {
                XiaoBingExtendAdapter adapter2 = new XiaoBingExtendAdapter(this.context, extendInfos);
                ViewUtils.setVisibility3(this.extendList, View.VISIBLE);
                ViewUtils.setVisibility3(this.productList, View.GONE);
                this.extendList.setAdapter(adapter2);
                ViewUtils.fitListViewHeight(this.extendList);
                this.extendList.setOnItemClickListener(new ExtendItemClickListener(this, extendInfos));
            }
        }
    }

    /**
     * Renders text into contentTextView, turning each [link url=X]label[/link] segment into a
     * tappable underlined span that opens X. Example: "Buy [link url=u]here[/link] now" becomes
     * "Buy $ url=u]here$ now" and splits into "Buy ", " url=u]here" and " now". It displays "Buy
     * here now" with a span over offsets 4 to 8 that opens "u".
     */
    public static void setLinkedText(final SuningBaseActivity activity, Context context, String text, TextView contentTextView) {
        if (PatchProxy.proxy(new Object[]{activity, context, text, contentTextView}, null, changeQuickRedirect, true, 17790, new Class[]{SuningBaseActivity.class, Context.class, String.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the end tag is checked here. Text without "[/link]", null included, skips all
        // markup handling.
        if (text != null && text.contains(linkEndTag)) {
            // String.replace already replaces every occurrence, so each loop body runs once. A "$"
            // already present in the text also becomes a split point below.
            while (text.contains(linkStartTag)) {
                text = text.replace(linkStartTag, "$");
            }
            while (text.contains(linkEndTag)) {
                text = text.replace(linkEndTag, "$");
            }
            // Even indexes hold plain text and odd indexes hold the part after a start tag. split
            // drops trailing empty strings.
            String[] split = text.split("\\$");
            List<SpannableEntity> arrayList = new ArrayList();
            String plainText = "";
            for (int i = 0; i < split.length; i++) {
                SpannableEntity spannableEntity = new SpannableEntity();
                // Only the part before the first "]" is read as attributes, and only "url=" is
                // recognised. The label is the text after the first "]".
                int bracket = split[i].indexOf(closingBracket);
                // An odd segment without "]" is kept whole as plain text, with no URL.
                if (i % 2 == 1 && bracket >= 0) {
                    String tagPart = split[i].substring(0, bracket);
                    if (tagPart.trim().startsWith("url=")) {
                        // replace removes every "url=" inside the attribute part, not only the
                        // prefix.
                        spannableEntity.setLinkUrl(tagPart.trim().replace("url=", ""));
                    }
                    spannableEntity.setContent(split[i].substring(bracket + 1));
                } else {
                    spannableEntity.setContent(split[i]);
                }
                // plainText is the displayed string. The span offsets computed below depend on
                // segments being appended in this same order.
                plainText = plainText + spannableEntity.getContent();
                arrayList.add(spannableEntity);
            }
            Spannable newSpannable = new SpannableString(plainText);
            String joined = text;
            int end = 0;
            int start = 0;
            // start is the offset in plainText where segment k begins. A linked segment covers
            // start to start plus its content length, and a plain segment only moves start
            // forward.
            for (int k = 0; k < arrayList.size(); k++) {
                final SpannableEntity spannableEntity2 = arrayList.get(k);
                if (!TextUtils.isEmpty(spannableEntity2.getLinkUrl())) {
                    if (k == 0) {
                        end = arrayList.get(k).getContent().length();
                        start = 0;
                    } else {
                        end = start + arrayList.get(k).getContent().length();
                    }
                    joined = joined + arrayList.get(k).getContent();
                    // Text inserted at either edge does not join the link.
                    newSpannable.setSpan(new LinkClickSpan("", activity, spannableEntity2), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end;
                } else {
                    start += arrayList.get(k).getContent().length();
                }
            }
            // With a null TextView the spans are built and then dropped.
            if (contentTextView != null) {
                contentTextView.setText(newSpannable);
                // LinkMovementMethod routes touches to the spans. Without it the links are drawn
                // but do not respond to taps.
                contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else if (contentTextView != null) {
            // Text without an end tag is shown as it is.
            contentTextView.setText(text);
        }
    }

    @Override
    public boolean isRightAligned() {
        return false;
    }

    @Override
    public int[] getMenuItems() {
        // An empty array offers no menu items for this message type.
        return new int[0];
    }
}
