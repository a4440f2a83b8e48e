/*
 * Renders a robot reply as a chat message with three parts: a text body, a horizontal strip of
 * questions grouped four to a row, and a horizontal strip of self-help captions. bindMessage
 * drives the flow: after the base class binds, it checks the reply and then fills the text, the
 * question rows and the self-help strip, in that order. onQuestionClick and onSelfHelpClick
 * forward a detail and a title to the inherited messageCallback's showEvaluation, and the link
 * spans built by renderRobotTextContent do the same through their listener. Most methods first
 * offer the call to PatchProxy with changeQuickRedirect and return early when it reports the call
 * as supported.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.firstask;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.message.BaseHeaderMessageView;
import com.mivaro.mobile.yunxin.ui.view.textview.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板2（第一次询问）消息UI
 */
public class RobotFirstAskMsgView extends BaseHeaderMessageView {

    /**
     * Static redirect handed to each PatchProxy.proxy call in this class; when a call reports
     * isSupported, the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in initViews and used by bindQuestionRows without a null check, so initViews must run
     * before any bind.
     */
    private RecyclerView questionsRecycler;
    /**
     * Set in initViews and used by bindSelfHelp without a null check.
     */
    private RecyclerView selfHelpRecycler;
    /**
     * Public and null-checked before rendering, so a missing text view only skips the text.
     */
    public EmojiTextView contentTextView;

    public RobotFirstAskMsgView(Context context) {
        this(context, null);
    }

    public RobotFirstAskMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The returned layout must contain the three ids that initViews looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_chat_robot_first_welcome_msg;
    }

    /**
     * Runs the base setup, then caches the text view and the two recycler views by id from the
     * layout of getLayoutId.
     */
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        contentTextView = (EmojiTextView) findViewById(R.id.robot_item_chat_content_tv);
        questionsRecycler = (RecyclerView) findViewById(R.id.questions_RV);
        selfHelpRecycler = (RecyclerView) findViewById(R.id.self_help_RV);
    }

    /**
     * Adds binding only for a robot reply with a non-null RobotReply whose desc is exactly "show",
     * and only when position passes MessageUtils.isIndexValid for messages.
     */
    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msg, ConversationEntity
            conversation, List<MsgEntity> messages, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msg, conversation, messages, new Integer(position)}, this, changeQuickRedirect, false, 17684, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msg, conversation, messages, position);
        // isRightAligned returns true in this class, so this guard returns early only in a
        // subclass that overrides it to false.
        if (!isRightAligned()) {
            return;
        }
        if (msg != null && msg.isRobotReply() && msg.getRobotReply() != null) {
            // Returns without binding when MessageUtils.isIndexValid rejects position for the
            // messages list.
            if (!MessageUtils.isIndexValid(messages, position)) {
                return;
            }
            RobotReply robotReply = msg.getRobotReply();
            // The literal is the receiver, so a null desc is simply unequal; any desc other than
            // "show" (case matters) leaves the three views untouched.
            if ("show".equals(robotReply.getDesc())) {
                handleTemplateTwoMessage(robotReply);
                bindQuestionRows(robotReply);
                bindSelfHelp(robotReply);
            }
        } else {
            return;
        }
    }

    @Override
    public boolean isRightAligned() {
        return true;
    }

    /**
     * 显示文本内容，assets为空时使用banners
     */
    private void bindTextContent(List<RobotReply.RobotAsset> assets, List<RobotReply.RobotAsset> banners) {
        if (PatchProxy.proxy(new Object[]{assets, banners}, this, changeQuickRedirect, false, 17685, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text view is made visible before the lists are checked, so it stays visible with its
        // old text when both lists have no usable item.
        ViewUtils.setVisibility3(contentTextView, VISIBLE);
        // Assets take priority whenever allItemsEmpty finds a usable one; banners are used only as
        // the fallback.
        if (MessageUtils.allItemsEmpty(assets)) {
            if (!MessageUtils.allItemsEmpty(banners)) {
                if (contentTextView != null) {
                    // Uses the inherited activity, context and messageCallback, so clicks on links
                    // in the text reach this message's callback.
                    renderRobotTextContent(activity, context, banners, contentTextView, messageCallback);
                }
            }
        } else {
            if (contentTextView != null) {
                renderRobotTextContent(activity, context, assets, contentTextView, messageCallback);
            }
        }
    }

    /**
     * The reply is non-null here because bindMessage checked it. A reply without content leaves
     * the text view as it was.
     */
    private void handleTemplateTwoMessage(RobotReply reply) {
        if (PatchProxy.proxy(new Object[]{reply}, this, changeQuickRedirect, false, 17686, new Class[]{RobotReply.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("RobotFirstAskMsgView", "fun#handleRobotTemplateTwoMessage");
        RobotReply.RobotContent content = reply.getContent();
        if (content != null) {
            bindTextContent(content.getAssets(), content.getBanners());
        }
    }

    // 针对attachments，每4个问题为一组
    private void bindQuestionRows(RobotReply reply) {
        // Hides the question strip when the content or its attachment list is null or empty.
        // Otherwise it sets a new horizontal layout manager and a fresh adapter on every bind.
        if (PatchProxy.proxy(new Object[]{reply}, this, changeQuickRedirect, false, 17687, new Class[]{RobotReply.class}, Void.TYPE).isSupported) {
            return;
        }
        RobotReply.RobotContent rebotContent = reply.getContent();
        if (rebotContent != null) {
            List<RobotReply.RobotAttachment> questions = rebotContent.getAttachments();
            if (questions != null && !questions.isEmpty()) {
                final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ViewUtils.setVisibility3(questionsRecycler, VISIBLE);
                questionsRecycler.setLayoutManager(layoutManager);

                // The row count rounds up. For example, 9 attachments give ceil(9 / 4.0) = 3 rows
                // covering indices 0-3, 4-7 and 8, and the last row fills only its first slot.
                int lineSize = (int) Math.ceil(questions.size() / 4.0);
                List<QuestionRow> rowDatas = new ArrayList();
                for (int i = 0; i < lineSize; i++) {
                    QuestionRow row = new QuestionRow();
                    // index is always in range because i < lineSize implies 4 * i < size; only the
                    // three later slots need the size check before get.
                    int index = i * 4;
                    // A null attachment leaves its slot empty instead of shifting later ones
                    // forward, so each slot keeps its position from the list.
                    if (questions.get(index) != null) {
                        row.setFirst(questions.get(index));
                    }
                    if ((index + 1 < questions.size()) && questions.get(index + 1) != null) {
                        row.setSecond(questions.get(index + 1));
                    }
                    if ((index + 2 < questions.size()) && questions.get(index + 2) != null) {
                        row.setThird(questions.get(index + 2));
                    }
                    if ((index + 3 < questions.size()) && questions.get(index + 3) != null) {
                        row.setFourth(questions.get(index + 3));
                    }
                    rowDatas.add(row);
                }
                // The adapter gets the grouped rows, this view as its host and the activity.
                questionsRecycler.setAdapter(new RobotFirstAskAdapter(context, rowDatas, this, activity));

            } else {
                ViewUtils.setVisibility3(questionsRecycler, GONE);
            }
        } else {
            ViewUtils.setVisibility3(questionsRecycler, GONE);
        }
    }

    /**
     * 问题点击
     */
    public void onQuestionClick(RobotReply.RobotAttachment itemRobotAttachment) {
        if (PatchProxy.proxy(new Object[]{itemRobotAttachment}, this, changeQuickRedirect, false, 17688, new Class[]{RobotReply.RobotAttachment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the attachment, its extra or messageCallback is null. Otherwise it
        // sends the extra's detail and the attachment's name.
        if (itemRobotAttachment != null) {
            RobotReply.RobotExtra extra = itemRobotAttachment.getExtra();
            if (extra != null && messageCallback != null) {
                messageCallback.showEvaluation(extra.getDetail(), itemRobotAttachment.getName());
            }
        }
    }

    /**
     * 自助问题点击
     */
    public void onSelfHelpClick(RobotReply.RobotCaption robotCaption) {
        if (PatchProxy.proxy(new Object[]{robotCaption}, this, changeQuickRedirect, false, 17689, new Class[]{RobotReply.RobotCaption.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reached from SelfHelpClickListener through SelfHelpAdapter. A null caption or a null
        // messageCallback makes the tap a no-op, and otherwise the caption's detail and title go
        // to showEvaluation.
        if (robotCaption != null) {
            if (messageCallback != null) {
                messageCallback.showEvaluation(robotCaption.getDetail(), robotCaption.getTitle());
            }
        }
    }
    /**
     * Works like bindQuestionRows but for captions: it hides the self-help strip when the content
     * or the captions are null or empty. Otherwise it sets a horizontal layout and a new
     * SelfHelpAdapter directly over the caption list, one caption per item, with no grouping.
     */
    private void bindSelfHelp(RobotReply reply) {
        if (PatchProxy.proxy(new Object[]{reply}, this, changeQuickRedirect, false, 17690, new Class[]{RobotReply.class}, Void.TYPE).isSupported) {
            return;
        }
        RobotReply.RobotContent rebotContent = reply.getContent();
        if (rebotContent != null) {
            List<RobotReply.RobotCaption> captions = rebotContent.getCaptions();
            if (captions != null && !captions.isEmpty()) {
                final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                selfHelpRecycler.setLayoutManager(layoutManager);
                ViewUtils.setVisibility3(selfHelpRecycler, VISIBLE);
                selfHelpRecycler.setAdapter(new SelfHelpAdapter(context, captions, this, activity));
            } else {
                ViewUtils.setVisibility3(selfHelpRecycler, GONE);
            }
        } else {
            ViewUtils.setVisibility3(selfHelpRecycler, GONE);

        }

    }

    @Override
    public int getDefaultHeadIcon() {
        return R.drawable.ic_conversation_robot;
    }

    /**
     * An empty array, so this message supplies no menu item ids.
     */
    @Override
    public int[] getMenuItems() {
        return new int[0];
    }

    /**
     * Joins every non-empty asset name in order into one text. Only when some asset is bold, has a
     * detail or has a url does it wrap the text in a Spannable with bold ranges and
     * RobotTextLinkSpan ranges.
     */
    public static void renderRobotTextContent(final SuningBaseActivity activity, final Context
            context, final java.util.List<RobotReply.RobotAsset> assets, TextView contentTextView,
                                              final ChatPresenter listener) {
        if (PatchProxy.proxy(new Object[]{activity, context, assets, contentTextView, listener}, null, changeQuickRedirect, true, 17691, new Class[]{SuningBaseActivity.class, Context.class, java.util.List.class, TextView.class, ChatPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("RobotFirstAskMsgView", "fun#handlerNewRobotTextContent");
        // 拼接带链接的文字内容（type为true时加粗）
        if (activity == null || context == null || contentTextView == null
                || assets == null || assets.size() == 0) {
            // A null activity, context or text view, or a null or empty asset list, leaves the
            // text view as it was.
            SuningLog.e("RobotFirstAskMsgView", "fun#handlerNewRobotTextContent: params is empty");
            return;
        }
        StringBuilder plainText = new StringBuilder();
        boolean hasLink = false;
        boolean containsLabel = false;
        boolean hasDetail = false;
        // The first pass builds the plain text and records whether any styling is needed. Null
        // assets and assets with empty names add nothing and set no flag.
        for (RobotReply.RobotAsset asset : assets) {
            if (asset != null && !TextUtils.isEmpty(asset.getName())) {
                plainText.append(asset.getName());
                if (!TextUtils.isEmpty(asset.getUrl())) {
                    hasLink = true;
                }
                // A type of "true" in any letter case marks the asset's text as bold.
                if ("true".equalsIgnoreCase(asset.getType())) {
                    containsLabel = true;
                }
                if (asset.getDetail() != null) {
                    hasDetail = true;
                }
            }
        }
        // With no url, no detail and no bold asset, the plain string is set directly, with no
        // spans and no change to the movement method.
        if (!hasLink && !hasDetail && !containsLabel) {
            contentTextView.setText(plainText.toString());
            return;
        }
        Spannable spannable = new SpannableString(plainText.toString());
        // start is the offset of the current asset's name in the joined text. This pass must skip
        // exactly the assets the first pass skipped so the offsets line up; for example, names "Hi
        // " and "help" give the ranges 0-3 and 3-7.
        int start = 0;
        for (RobotReply.RobotAsset asset : assets) {
            if (asset != null && !TextUtils.isEmpty(asset.getName())) {
                int end = start + asset.getName().length();
                if ("true".equalsIgnoreCase(asset.getType())) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // A detail or a non-empty url makes the range clickable, and RobotTextLinkSpan
                // also reads the url as its color.
                if (asset.getDetail() != null || !TextUtils.isEmpty(asset.getUrl())) {
                    spannable.setSpan(new RobotTextLinkSpan(listener, asset), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = end;
            }
        }
        contentTextView.setText(spannable);
        // LinkMovementMethod is needed for the ClickableSpan ranges to receive taps inside the
        // TextView.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
