/*
 * Right-aligned chat message view for robot replies: it renders the reply's text assets as styled,
 * clickable text and, based on the reply's title code, one extra block. bindMessage runs after the
 * base class bind and dispatches: "1013" shows a marketing channel block, while "1015", "1016" and
 * "1017" fill one horizontal RecyclerView with an option, product card or product list adapter.
 * Views found in initViews are kept and reused across binds. sendChannelRequest starts a chat
 * transfer for a chosen channel link, and RobotChannelCallback applies the result back to the
 * message.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.processor.TransferChatProcessor;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.message.BaseHeaderMessageView;
import com.mivaro.mobile.yunxin.ui.view.textview.EmojiTextView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

public class SxyRobotMessageView extends BaseHeaderMessageView {
    public static ChangeQuickRedirect changeRedirect;
    private EmojiTextView contentText;
    private RecyclerView recyclerView;
    /**
     * Log tag for this class, also read by RobotLinkSpan.
     */
    String tag = "SxyRobotMessageView";

    public SxyRobotMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SxyRobotMessageView(Context context) {
        this(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_sxy_robot_view;
    }

    @Override
    public boolean isRightAligned() {
        // Always true, so the isRightAligned check in bindMessage never stops a bind in this
        // class.
        return true;
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class sets up its own views first; the fields below are then looked up in the
        // layout from getLayoutId.
        super.initViews();
        contentText = (EmojiTextView) findViewById(R.id.robot_item_chat_content_tv);
        recyclerView = (RecyclerView) findViewById(R.id.sxy_recycler_view);
        //营销渠道
        channelLayout = (LinearLayout) findViewById(R.id.channel_layout);

        firstChannelLayout = (LinearLayout) findViewById(R.id.first_channel_ll);
        firstChannelIcon = (ImageView) findViewById(R.id.first_channel_iv);
        firstChannelText = (TextView) findViewById(R.id.first_channel_tv);
        channelRecycler = (RecyclerView) findViewById(R.id.sxy_channel_recycler_view);
    }


    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversation, List<MsgEntity> msgEntities, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, conversation, msgEntities, new Integer(position)}, this, changeRedirect, false, 17668, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, conversation, msgEntities, position);
        // Checked after super.bindMessage against the entity field the base class holds; a missing
        // or non-robot message, or a position that fails isIndexValid, keeps only the base
        // rendering.
        if (this.msgEntity == null || !this.msgEntity.isRobotEnabled() || !isRightAligned()
                || !MessageUtils.isIndexValid(msgEntities, position)) {
            return;
        }
        RobotReply robotReply = this.msgEntity.getRobotReply();
        if (robotReply != null) {
            RobotReply.RobotContent content = robotReply.getContent();
            if (content != null) {
                // The reply title works as a type code that chooses the extra block below.
                String type = robotReply.getTitle();
                List<RobotReply.RobotAsset> contentList = content.getAssets();
                // Text is set before the type switch and for every title code, whenever
                // allItemsEmpty is false and the text view exists.
                if (!MessageUtils.allItemsEmpty(contentList) && contentText != null) {
                    setRobotText(this.activity, this.context, contentList,
                            contentText, this.messageCallback);
                }
                if ("1013".equals(type)) {
                    renderChannelList(content);
                } else {
                    ViewUtils.setVisibility3(channelLayout, GONE);
                    // The three list paths share recyclerView and use it without null checks, so
                    // this return protects them.
                    if (recyclerView == null) {
                        return;
                    }
                    ViewUtils.setVisibility3(recyclerView, VISIBLE);
                    if ("1015".equals(type)) {
                        renderOptionList(content);
                    } else if ("1016".equals(type)) {
                        renderCards(content);
                    } else if ("1017".equals(type)) {
                        renderSlides(content);
                    }
                }
            }
        }
    }

    /**
     * Channel block views, assigned in initViews: the whole block, a row for the first link with
     * its icon and text, and a grid for the remaining links.
     */
    private LinearLayout channelLayout;
    private LinearLayout firstChannelLayout;
    private ImageView firstChannelIcon;
    private TextView firstChannelText;
    public RecyclerView channelRecycler;


    /**
     * 展示营销渠道
     *
     */
    private void renderChannelList(RobotReply.RobotContent content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeRedirect, false, 17669, new Class[]{RobotReply.RobotContent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (content == null) {
            return;
        }
        // bindMessage only shows the recycler for other types, but a reused view may still show it
        // from an earlier bind, so it is hidden here.
        ViewUtils.setVisibility3(recyclerView, View.GONE);
        List<RobotReply.RobotLink> mChannels = content.getLinks();
        if (mChannels == null || mChannels.size() <= 0) {
            ViewUtils.setVisibility3(channelLayout, View.GONE);
            return;
        }
        // 一个渠道，展示第一个渠道
        RobotReply.RobotLink firstChannel = mChannels.get(0);
        ViewUtils.setVisibility3(channelLayout, View.VISIBLE);
        if (channelLayout != null) {
            // Removes a listener left from an earlier bind, so a first link without an action
            // leaves the block not clickable.
            channelLayout.setOnClickListener(null);
        }
        if (firstChannel != null) {
            ViewUtils.setVisibility3(firstChannelLayout, View.VISIBLE);
            ViewUtils.setTextIfNotEmpty(firstChannelText, firstChannel.getText());
            if (!TextUtils.isEmpty(firstChannel.getLabel()) && firstChannelIcon != null) {
                // The label is loaded as an image with icon_channel_item_default as placeholder;
                // an empty label leaves the icon unchanged.
                Meteor.with(context).loadImage(firstChannel.getLabel(), firstChannelIcon, R.drawable.icon_channel_item_default);
            }
            if (firstChannel.getAction() != null && channelLayout != null) {
                channelLayout.setOnClickListener(new RobotMessageClickListener(this, firstChannel));
            }
        } else {
            ViewUtils.setVisibility3(firstChannelLayout, View.GONE);
        }
        //更多渠道
        List<RobotReply.RobotLink> otherChannels = mChannels.subList(1, mChannels.size());
        if (channelRecycler == null || otherChannels.size() <= 0) {
            ViewUtils.setVisibility3(channelRecycler, View.GONE);
        } else {
            ViewUtils.setVisibility3(channelRecycler, View.VISIBLE);
            channelRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            ChannelListAdapter adapter = new ChannelListAdapter(context, otherChannels, msgEntity,this);
            channelRecycler.setAdapter(adapter);
        }
    }

    /**
     * 选项列表
     *
     */
    private void renderOptionList(RobotReply.RobotContent content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeRedirect, false, 17670, new Class[]{RobotReply.RobotContent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (content == null) {
            return;
        }
        RobotReply.RobotSection section = content.getSection();
        if (section != null) {
            boolean isTwoTitle = false;
            String title = section.getTitle();
            // Only a section title of exactly "2" passes isTwoTitle as true; any other title,
            // including null, passes false.
            if ("2".equals(title)) {
                isTwoTitle = true;
            }
            List<RobotReply.RobotSectionItem> items = section.getItems();
            if (items != null && items.size() > 0) {
                // A new horizontal LinearLayoutManager is made on every bind and replaces the
                // previous one; the card and slide paths do the same.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                FilterListAdapter adapter = new FilterListAdapter(context, messageCallback, items, isTwoTitle, msgEntity);
                recyclerView.setAdapter(adapter);
            } else {
                // With nothing to show, the recycler made visible in bindMessage is hidden again.
                ViewUtils.setVisibility3(recyclerView, View.GONE);
            }
        } else {
            ViewUtils.setVisibility3(recyclerView, View.GONE);
        }
    }

    /**
     * 商品卡
     */
    private void renderCards(RobotReply.RobotContent content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeRedirect, false, 17671, new Class[]{RobotReply.RobotContent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (content == null) {
            return;
        }
        //商品卡
        RobotReply.RobotGuide guide = content.getGuide();
        if (guide != null) {
            List<RobotReply.RobotGuideStep> steps = guide.getSteps();
            if (steps != null && steps.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // Each guide step becomes one horizontally scrolled card; the guide itself, the
                // message and the activity are passed along with the steps.
                RobotProductAdapter adapter = new RobotProductAdapter(context, messageCallback, steps, guide, msgEntity, activity);
                recyclerView.setAdapter(adapter);
            } else {
                ViewUtils.setVisibility3(recyclerView, View.GONE);
            }
        } else {
            ViewUtils.setVisibility3(recyclerView, View.GONE);
        }
    }

    /**
     * 商品列表
     *
     */
    private void renderSlides(RobotReply.RobotContent content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeRedirect, false, 17672, new Class[]{RobotReply.RobotContent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (content == null) {
            return;
        }
        //图文列表
        RobotReply.RobotMenu menu = content.getMenu();
        if (menu != null) {
            List<RobotReply.RobotMenuItem> items = menu.getItems();
            if (items != null && items.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                SaleProductListAdapter adapter = new SaleProductListAdapter(context, messageCallback, items, menu, msgEntity, activity);
                recyclerView.setAdapter(adapter);
            } else {
                ViewUtils.setVisibility3(recyclerView, View.GONE);
            }
        } else {
            ViewUtils.setVisibility3(recyclerView, View.GONE);
        }
    }

    /**
     * 调用营销渠道请求
     *
     */
    public void sendChannelRequest(final RobotReply.RobotLink channel, final MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{channel, msgEntity}, this, changeRedirect, false, 17673, new Class[]{RobotReply.RobotLink.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The link's url serves as the channel code for the transfer, so a link without one does
        // nothing, not even the statistics event.
        if (channel == null || TextUtils.isEmpty(channel.getUrl())) {
            return;
        }
        RobotReply.RobotDetail action = channel.getAction();
        // The event is recorded only when the action's size, color and brand are all non-empty,
        // and it fires before the transfer starts, whatever its outcome.
        if (action != null && !TextUtils.isEmpty(action.getSize()) && !TextUtils.isEmpty(action.getColor()) && !TextUtils.isEmpty(action.getBrand())) {
            StatisticsProcessor.setCustomEvent(action.getSize(), action.getColor(), action.getBrand());
        }
        // Without a conversation, chatId and cutEntr stay empty strings rather than null.
        String sessionId = ConnectionManager.getInstance().getSessionId();
        String chatId = "";
        if (conversation != null) {
            chatId = conversation.getChatId();
        }
        String channelCode = channel.getUrl();
        String cutEntr = "";
        if (conversation != null) {
            cutEntr = conversation.getChannelId();
        }
        // Normalizing to an empty string lets cutEntr.equals run below without a null check; an
        // empty cutEntr never matches because channelCode is known to be non-empty.
        if (TextUtils.isEmpty(cutEntr)) {
            cutEntr = "";
        }
        String cutEntrZT = "";
        // When the conversation's channel id equals the chosen channel code, cutEntrZT becomes
        // "3"; otherwise it stays empty.
        if (cutEntr.equals(channelCode)) {
            cutEntrZT = "3";
        }
        // The callback keeps this view, the passed message and the channel code, so the result can
        // append that message and report status for that channel.
        TransferChatProcessor processor = new TransferChatProcessor(context, new RobotChannelCallback(this, msgEntity, channelCode));
        processor.transfer(sessionId, chatId, channelCode, cutEntrZT, "");
    }

    @Override
    public int getDefaultHeadIcon() {
        return R.drawable.ic_conversation_robot;
    }

    /**
     * Builds the message text from asset names, making assets of type "true" bold and giving
     * assets with a detail or url a RobotLinkSpan. The parameters shadow the fields of the same
     * names, and bindMessage passes the fields themselves.
     */
    public void setRobotText(SuningBaseActivity activity, Context context, List<RobotReply.RobotAsset> contentList,
                             TextView contentTv, final ChatPresenter messageCallback) {
        if (PatchProxy.proxy(new Object[]{activity, context, contentList, contentTv, messageCallback}, this, changeRedirect, false, 17674, new Class[]{SuningBaseActivity.class, Context.class, List.class, TextView.class, ChatPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(tag, "fun#handlerNewRobotTextContent");
        // On any missing argument or an empty list, the TextView is left untouched.
        if (activity == null || context == null || contentTv == null || contentList == null || contentList.size() == 0) {
            SuningLog.e(tag, "fun#handlerNewRobotTextContent: params is empty");
            return;
        }
        String content = "";
        boolean hasUrl = false, hasStyle = false, isStyle = false;
        // First pass: concatenate the names of non-null assets that have non-empty names, and note
        // whether any asset needs a span because it has a url, a detail object, or type "true" in
        // any case.
        for (RobotReply.RobotAsset contentItem : contentList) {
            if (contentItem != null && !TextUtils.isEmpty(contentItem.getName())) {
                content += contentItem.getName();
                if (!TextUtils.isEmpty(contentItem.getUrl())) {
                    hasUrl = true;
                }
                if ("true".equalsIgnoreCase(contentItem.getType())) {
                    isStyle = true;
                }
                if (contentItem.getDetail() != null) {
                    hasStyle = true;
                }
            }
        }
        // When no asset needs a span, plain text is set and no Spannable is built.
        if (!hasUrl && !hasStyle && !isStyle) {
            contentTv.setText(content);
            return;
        }
        Spannable str = new SpannableString(content);
        int start = 0, end = 0;
        // This pass must skip exactly the assets the first pass skipped, or span ranges drift from
        // the text. For example, "Hi " then "shop" gives "Hi shop": the first asset spans 0 to 3
        // and the second 3 to 7.
        for (RobotReply.RobotAsset contentItem : contentList) {
            if (contentItem != null && !TextUtils.isEmpty(contentItem.getName())) {
                end = start + contentItem.getName().length();
                if ("true".equalsIgnoreCase(contentItem.getType())) {
                    str.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // A link span is added for a detail or a url, so bold and link can cover the same
                // range.
                if (contentItem.getDetail() != null || !TextUtils.isEmpty(contentItem.getUrl())) {
                    //颜色设置
                    str.setSpan(new RobotLinkSpan(this, messageCallback, contentItem), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = end;
            }
        }
        contentTv.setText(str);
        // LinkMovementMethod routes taps to RobotLinkSpan.onClick; without it the spans would draw
        // but not respond.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
