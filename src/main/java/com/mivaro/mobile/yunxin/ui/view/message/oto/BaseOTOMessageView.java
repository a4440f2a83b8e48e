/*
 * Renders a templated service card inside a chat message and reacts to taps on it. bindMessage
 * parses the card template of the message at the given position, updates the send-state
 * indicators, and hands the template to fillCard. fillCard fills the title, two labels, an image,
 * up to four description lines, a star rating, a status line and up to two buttons from the
 * primary detail entity, and it builds every text line through bindTextLine. The listeners and
 * spans created there receive this view, the card and the alignment flag; handleAction records
 * statistics and then opens a page, re-sends a stripped copy of the card, or routes to a product
 * page. initViews must run before binding, because fillCard reads the widget fields it sets.
 */
package com.mivaro.mobile.yunxin.ui.view.message.oto;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity.ActionEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity.ChannelDetailEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity.ChannelGroupEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity.ChannelTagEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity.TrackEvent;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.service.helper.CardTemplateHelper;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.BaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.message.BaseHeaderMessageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

/**
 * 聊天卡片view，包含了服务卡片中公共部分的业务逻辑
 */
public abstract class BaseOTOMessageView extends BaseHeaderMessageView {

    /**
     * Shared Robust patch hook that every PatchProxy.proxy call in this class receives; when a
     * call's result is not isSupported, the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root of the card; fillCard gives it an item click listener only when the primary detail has
     * a track event.
     */
    protected LinearLayout itemLayout;
    protected TextView separateTv;
    protected View spaceView;
    /**
     * Shown only for send status 2, and it then carries a retry listener for that message.
     */
    protected ImageView sendErrorIv;
    protected ProgressBar sendProgress;
    /**
     * Bound from the primary group; if it is null, fillCard skips every widget below except the
     * item click listener.
     */
    protected TextView titleTv;
    /**
     * The two label lines come from entries 0 and 1 of the detail's getGroups().
     */
    protected TextView labelOneTv;
    protected TextView labelTwoTv;
    protected View splitLineOne;
    protected View splitLineTwo;
    protected ImageView imageIv;
    /**
     * The four description lines map in order to entries 0 through 3 of the detail's
     * getExtraGroups().
     */
    protected TextView descOneTv;
    protected TextView descTwoTv;
    protected TextView descThreeTv;
    protected TextView descFourTv;
    /**
     * Holds the five star icons that fillCard fills from the detail's subtitle score.
     */
    protected LinearLayout starLayout;
    protected ImageView starOne;
    protected ImageView starTwo;
    protected ImageView starThree;
    protected ImageView starFour;
    protected ImageView starFive;
    protected TextView evaluateTv;
    /**
     * Status line bound from the detail's default group; hiding it counts toward hiding
     * splitLineTwo.
     */
    protected TextView chatStateTv;
    /**
     * Buttons for the first and second entries of the detail's action list; their visibility also
     * decides how buttonParent is aligned.
     */
    protected TextView buttonOneTv;
    protected TextView buttonTwoTv;
    protected LinearLayout buttonParent;

    public BaseOTOMessageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17516, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // The base class sets up its header widgets first. findViewById returns null for any id
        // the inflated layout lacks, which is why most uses in fillCard test the field before
        // touching it.
        super.initViews();
        itemLayout =  findViewById(R.id.chat_item_layout);
        separateTv =  findViewById(R.id.chat_item_separate_tv);
        spaceView =  findViewById(R.id.chat_space_view);
        sendErrorIv =  findViewById(R.id.chat_send_error);
        sendProgress =  findViewById(R.id.chat_send_progress);
        titleTv =  findViewById(R.id.chat_item_title_tv);
        labelOneTv =  findViewById(R.id.chat_item_label_one_tv);
        labelTwoTv =  findViewById(R.id.chat_item_label_two_tv);
        splitLineOne =  findViewById(R.id.chat_item_split_line_one);
        splitLineTwo =  findViewById(R.id.chat_item_split_line_two);
        imageIv =  findViewById(R.id.chat_item_image_iv);
        descOneTv =  findViewById(R.id.chat_item_desc_one_tv);
        descTwoTv =  findViewById(R.id.chat_item_desc_two_tv);
        descThreeTv =  findViewById(R.id.chat_item_desc_thr_tv);
        descFourTv =  findViewById(R.id.chat_item_desc_fou_tv);
        starLayout =  findViewById(R.id.chat_item_desc_star_layout);
        starOne = findViewById(R.id.chat_item_desc_star_one);
        starTwo =  findViewById(R.id.chat_item_desc_star_two);
        starThree = findViewById(R.id.chat_item_desc_star_three);
        starFour =  findViewById(R.id.chat_item_desc_star_four);
        starFive =  findViewById(R.id.chat_item_desc_star_five);
        evaluateTv =  findViewById(R.id.chat_item_desc_evaluate);
        chatStateTv =  findViewById(R.id.chat_item_chat_state_tv);
        buttonOneTv =  findViewById(R.id.chat_item_button_one_tv);
        buttonTwoTv =  findViewById(R.id.chat_item_button_two_tv);
        buttonParent = findViewById(R.id.chat_item_button_parent);
    }

    /**
     * 绑定数据
     */
    @Override
    public void bindMessage(SuningBaseActivity paramSuningBaseActivity, MsgEntity paramMsgEntity,
                            ConversationEntity paramConversationEntity,
                            List<MsgEntity> paramList, int paramInt) {

        if (PatchProxy.proxy(new Object[]{paramSuningBaseActivity, paramMsgEntity,
                paramConversationEntity, paramList, Integer.valueOf(paramInt)}, this, changeQuickRedirect,
                false, 17517, new Class[]{SuningBaseActivity.class, MsgEntity.class,
                        com.mivaro.mobile.yunxin.common.bean.ConversationEntity.class, List.class,
                        Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The base header is bound before any card checks, so it is updated even when the card
        // data below turns out unusable.
        super.bindMessage(paramSuningBaseActivity, paramMsgEntity, paramConversationEntity, paramList, paramInt);

        // Returning here leaves every card widget as it was from the previous bind.
        if ((null == paramMsgEntity) || (null == paramConversationEntity) || (null == paramList)) {
            return;
        }
        // The template is taken from paramList at paramInt, not from paramMsgEntity, so paramInt
        // must be a valid index into the list or get throws.
        ChannelConfigEntity content =
                CardTemplateHelper.parseTemplate(paramList.get(paramInt));
        // An unparsable template leaves the send indicators and card widgets unchanged.
        if (content == null) {
            return;
        }
        updateSendStatus(paramInt, paramList);
        // The result of isRightAligned travels as paramBoolean into each listener and span created
        // in fillCard and bindTextLine.
        fillCard(content, context, isRightAligned());
    }

    /**
     * 条目点击事件
     */
    final void handleAction(Context paramContext, ChannelConfigEntity paramChannelConfigEntity,
                            TrackEvent paramTrackEvent, boolean paramBoolean) {

        // Handles a tapped track event for the given card. Statistics are recorded first, then the
        // event type selects one of four branches; null card or event does nothing.
        if (PatchProxy.proxy(new Object[]{paramContext, paramChannelConfigEntity, paramTrackEvent,
                new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                17518, new Class[]{Context.class, ChannelConfigEntity.class, TrackEvent.class, Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if ((paramChannelConfigEntity == null) || (paramTrackEvent == null)) {
            return;
        }
        // A statistics event is recorded only when type, keys and values are all non-empty.
        if ((!TextUtils.isEmpty(paramTrackEvent.getBpType())) && (!TextUtils.isEmpty(paramTrackEvent.getBpKeys()))
                && (!TextUtils.isEmpty(paramTrackEvent.getBpValues()))) {

            // One extra key and one extra value are appended with the same "$@$" separator so the
            // two lists stay aligned. For example, keys "a$@$b" and values "1$@$2" become
            // "a$@$b$@$pointTime" and "1$@$2$@$" followed by the formatted server time.
            String key = paramTrackEvent.getBpKeys() + "$@$pointTime";
            String value = paramTrackEvent.getBpValues();
            String serverTime = DataUtils.formatDateTime(DataUtils.getServerTime());

            // The separator is appended even when the formatted time is empty, so the value count
            // still matches the key count.
            value = value + "$@$" + (TextUtils.isEmpty(serverTime) ? "" : serverTime);
            StatisticsProcessor.setCustomEvent(paramTrackEvent.getBpType(), key, value);
        }
        // "url" opens a page, "send" deliberately does nothing, and types matching no branch stop
        // after the statistics step.
        if ("url".equals(paramTrackEvent.getType())) {
            openPageWithBackground(paramTrackEvent);
        } else if ("send".equals(paramTrackEvent.getType())) {
        } else if ("notify".equals(paramTrackEvent.getType())) {
            // The notify branch applies only to cards of category "1005"; other categories return
            // here.
            if (!"1005".equals(paramChannelConfigEntity.getCategoryName())) {
                return;
            }
            ChannelDetailEntity primaryEntity = paramChannelConfigEntity.getPrimary();
            ChannelDetailEntity secondaryEntity = paramChannelConfigEntity.getSecondary();
            if ((primaryEntity == null) || (secondaryEntity == null)) {
                return;
            }

            // The passed card object itself is modified, so anything else holding it sees the
            // stripped version. Primary and secondary lose their track events and actions, and
            // both get one shared text default group built from ("", "", "1").
            primaryEntity.setTrackEvent((TrackEvent) null);
            primaryEntity.setActions(null);
            ChannelGroupEntity localChannelGroupEntity =
                    CardTemplateHelper.buildTextElement("", "", "1");
            primaryEntity.setDefaultGroup(localChannelGroupEntity);
            secondaryEntity.setTrackEvent((TrackEvent) null);
            secondaryEntity.setActions(null);
            secondaryEntity.setDefaultGroup(localChannelGroupEntity);

            String str = CardTemplateHelper.encodeTemplate(paramChannelConfigEntity);
            // The encoded card is sent only when encoding produced text and a message callback is
            // attached.
            if ((!TextUtils.isEmpty(str)) && (null != messageCallback)) {

                messageCallback.sendFileMessage(9, str, null, "");
            }
        } else if ("route".equals(paramTrackEvent.getType())) {

            // Only a route on a right-aligned card (paramBoolean true) of category "1002" opens
            // the product detail page. Every other route goes to ActionRouter, including a
            // right-aligned card of another category.
            if ((paramBoolean) && ("1002".equals(paramChannelConfigEntity.getCategoryName()))) {

                // In the product branch, an empty ad id does nothing at all.
                if (!TextUtils.isEmpty(paramTrackEvent.getAdId())) {
                    String[] arrayOfString = paramTrackEvent.getAdId().split("_");
                    // String.split never returns null, but it does return an empty array for an ad
                    // id made only of underscores such as "___". That input returns here without
                    // opening a page.
                    if ((arrayOfString == null) || (arrayOfString.length <= 0)) {
                        return;
                    }


                    Bundle localBundle = new Bundle();
                    // The ad id is read as underscore-separated positional fields, and missing
                    // fields fall back to defaults. For example, "P1_S2" gives productCode P1,
                    // shopCode S2 and productType "3", with the city, store and coordinate fields
                    // empty.
                    localBundle.putString("productCode", arrayOfString[0]);
                    localBundle.putString("shopCode",
                            arrayOfString.length > 1 ? arrayOfString[1] : "00000000000");
                    localBundle.putString("productType", arrayOfString.length > 2 ? arrayOfString[2] : "3");
                    localBundle.putString("store_citycode", arrayOfString.length > 3 ? arrayOfString[3] : "");
                    localBundle.putString("store_id", arrayOfString.length > 4 ? arrayOfString[4] : "");
                    localBundle.putString("latitude", arrayOfString.length > 5 ? arrayOfString[5] : "");
                    localBundle.putString("longitude", arrayOfString.length > 6 ? arrayOfString[6] : "");


                    activity.startCargoDetailActivity(localBundle);
                }
            } else {
                ActionRouter
                        .openPage(paramContext, 0, paramTrackEvent.getAdCode(),
                                paramTrackEvent.getAdId(), null);
            }
        }
    }

    /**
     * 配置服务卡片消息体中的各控件
     * 注意：该方法是服务卡片业务的核心逻辑，综合协调处理各控件。
     */
    private void fillCard(ChannelConfigEntity paramChannelConfigEntity,
                          Context paramContext, boolean paramBoolean) {

        if (PatchProxy.proxy(new Object[]{paramChannelConfigEntity, paramContext,
                new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17519,
                new Class[]{ChannelConfigEntity.class, Context.class, Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Every widget is driven by the primary detail; if it is null, the card keeps whatever the
        // previous bind showed.
        ChannelDetailEntity detailEntity =
                paramChannelConfigEntity.getPrimary();
        if (detailEntity == null) {
            return;
        }

        if (null != itemLayout) {

            if (detailEntity.getTrackEvent() != null) {
                // The listener is replaced on every bind and cleared when there is no track event,
                // so a reused view never keeps the previous card's click target.
                itemLayout.setOnClickListener(
                        new TemplateItemClickListener(this, paramContext, paramChannelConfigEntity,
                                detailEntity, paramBoolean));
            } else {
                itemLayout.setOnClickListener(null);
            }
        }

        ChannelGroupEntity primaryGroup =
                detailEntity.getPrimaryGroup();
        // Without a primary group, binding stops here, after the item listener has already been
        // updated.
        if (primaryGroup == null) {
            return;
        }

        if (null != titleTv) {

            bindTextLine(paramContext, paramChannelConfigEntity, primaryGroup, titleTv,
                    paramBoolean);

            List<ChannelGroupEntity> groupList =
                    detailEntity.getGroups();
            if ((null != groupList) && (groupList.size() > 0)) {

                // A label is hidden when isEmptyLine finds no tag with a non-empty id, so it is
                // never shown blank.
                ChannelGroupEntity groupEntity = groupList.get(0);
                if (isEmptyLine(groupEntity)) {
                    ViewUtils.setVisibility3(labelOneTv, GONE);
                } else {
                    ViewUtils.setVisibility3(labelOneTv, VISIBLE);
                    bindTextLine(paramContext, paramChannelConfigEntity, groupEntity, labelOneTv,
                            paramBoolean);
                }

                if ((groupList.size() > 1) && (!isEmptyLine(groupList.get(1)))) {

                    ViewUtils.setVisibility3(labelTwoTv, VISIBLE);
                    bindTextLine(paramContext, paramChannelConfigEntity, groupList.get(1),
                            labelTwoTv, paramBoolean);
                } else {
                    ViewUtils.setVisibility3(labelTwoTv, GONE);
                }
            } else {

                ViewUtils.setVisibility3(labelOneTv, GONE);
                ViewUtils.setVisibility3(labelTwoTv, GONE);
            }
            // The image URL is read from getTitle(). The view is made visible even when
            // paramContext is null, but in that case no image is loaded into it.
            String imageValue = detailEntity.getTitle();
            if (!TextUtils.isEmpty(imageValue)) {
                ViewUtils.setVisibility3(imageIv, VISIBLE);
                if (paramContext != null) {
                    Meteor.with(paramContext).loadImage(imageValue, imageIv,
                            R.drawable.default_background_band_edge_small);
                }
            } else {
                ViewUtils.setVisibility3(imageIv, GONE);
            }
            List<ChannelGroupEntity> extraGroupList =
                    detailEntity.getExtraGroups();


            // The extra groups are handled from index 3 down to 0. Each position is shown only if
            // the list is long enough and that entry is non-null. For example, a list of size 2
            // shows descOne and descTwo and hides descThree and descFour.
            if (extraGroupList != null) {
                int groupsSize = extraGroupList.size();
                if ((groupsSize > 3) && (extraGroupList.get(3) != null)) {
                    ViewUtils.setVisibility3(descFourTv, VISIBLE);
                    bindTextLine(paramContext, paramChannelConfigEntity, extraGroupList.get(3),
                            descFourTv, paramBoolean);
                } else {
                    ViewUtils.setTextIfNotEmpty(descFourTv, "");
                    ViewUtils.setVisibility3(descFourTv, GONE);
                }

                if ((groupsSize > 2) && (extraGroupList.get(2) != null)) {
                    ViewUtils.setVisibility3(descThreeTv, VISIBLE);
                    bindTextLine(paramContext, paramChannelConfigEntity, extraGroupList.get(2),
                            descThreeTv, paramBoolean);
                } else {
                    ViewUtils.setTextIfNotEmpty(descThreeTv, "");
                    ViewUtils.setVisibility3(descThreeTv, GONE);
                }

                if ((groupsSize > 1) && (extraGroupList.get(1) != null) &&
                        (null != descTwoTv)) {
                    ChannelGroupEntity descGroup2 = extraGroupList.get(1);
                    // The cast requires descTwoTv's parent to be a RelativeLayout, or a
                    // ClassCastException is thrown.
                    RelativeLayout.LayoutParams localLayoutParams =
                            (RelativeLayout.LayoutParams) descTwoTv
                                    .getLayoutParams();
                    // descTwoTv is pinned to the parent's bottom only when there are exactly two
                    // extra groups, the category is "1006" and the group has a tag list. Otherwise
                    // the rule is removed.
                    if ((groupsSize == 2) && ("1006"
                            .equals(paramChannelConfigEntity.getCategoryName()))) {
                        if ((descGroup2 != null) && (descGroup2.getTags() != null)) {
                            localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        } else {
                            // Calling addRule with subject 0 removes the rule. This is needed
                            // because the same layout params object is reused across binds.
                            localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        }
                    } else {
                        localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    }
                    descTwoTv.setLayoutParams(localLayoutParams);
                    ViewUtils.setVisibility3(descTwoTv, VISIBLE);
                    bindTextLine(paramContext, paramChannelConfigEntity, descGroup2,
                            descTwoTv, paramBoolean);
                } else {
                    ViewUtils.setTextIfNotEmpty(descTwoTv, "");
                    ViewUtils.setVisibility3(descTwoTv, GONE);
                }

                if ((groupsSize > 0) && (extraGroupList.get(0) != null)) {
                    ViewUtils.setVisibility3(descOneTv, VISIBLE);
                    bindTextLine(paramContext, paramChannelConfigEntity, extraGroupList.get(0),
                            descOneTv, paramBoolean);
                } else {

                    ViewUtils.setTextIfNotEmpty(descOneTv, "");
                    ViewUtils.setVisibility3(descOneTv, GONE);
                }
            } else {
                ViewUtils.setTextIfNotEmpty(descOneTv, "");
                ViewUtils.setTextIfNotEmpty(descTwoTv, "");
                ViewUtils.setTextIfNotEmpty(descThreeTv, "");
                ViewUtils.setTextIfNotEmpty(descFourTv, "");
                ViewUtils.setVisibility3(descOneTv, GONE);
                ViewUtils.setVisibility3(descTwoTv, GONE);
                ViewUtils.setVisibility3(descThreeTv, GONE);
                ViewUtils.setVisibility3(descFourTv, GONE);
            }
            // The score is read from getSubtitle(). The stars appear only when that score is
            // non-empty and all five star views exist; evaluateTv shows the raw score string.
            String starValue = detailEntity.getSubtitle();
            if ((!TextUtils.isEmpty(starValue)) && (null != starOne) && (null != starTwo) &&
                    (null != starThree) && (null != starFour) && (null != starFive)) {

                ViewUtils.setVisibility3(starLayout, VISIBLE);

                String evaluateStr = starValue + "";
                if (evaluateTv != null) {
                    evaluateTv.setText(evaluateStr);
                }
                float f = StringUtils.parseFloatSafe(starValue);
                // 评分换算为十分制的星级档位，超出范围时按满分显示
                int starValueInt;
                // Scores from 0 to 5 become tenths of a star, with truncation: "3.7" gives 37.
                // Anything outside that range, or a value that fails both comparisons, shows as
                // 50, which is a full rating.
                if ((f >= 0.0F) && (f <= 5.0F)) {
                    starValueInt = (int) (f * 10.0F);
                } else {
                    starValueInt = 50;
                }

                // Each branch fills the whole stars with index 10 and picks the partial star's
                // image from the remainder 0 to 9. The stars after it use index 0. For example, 37
                // gives three full stars, starDrawables[7] for star four and index 0 for star
                // five; 49 gives four full stars and starDrawables[9].
                if (starValueInt >= 50) {
                    starOne.setImageResource(starDrawables[10]);
                    starTwo.setImageResource(starDrawables[10]);
                    starThree.setImageResource(starDrawables[10]);
                    starFour.setImageResource(starDrawables[10]);
                    starFive.setImageResource(starDrawables[10]);
                } else if (starValueInt >= 40) {
                    starOne.setImageResource(starDrawables[10]);
                    starTwo.setImageResource(starDrawables[10]);
                    starThree.setImageResource(starDrawables[10]);
                    starFour.setImageResource(starDrawables[10]);
                    starFive.setImageResource(starDrawables[(starValueInt - 40)]);
                } else if (starValueInt >= 30) {
                    starOne.setImageResource(starDrawables[10]);
                    starTwo.setImageResource(starDrawables[10]);
                    starThree.setImageResource(starDrawables[10]);
                    starFour.setImageResource(starDrawables[(starValueInt - 30)]);
                    starFive.setImageResource(starDrawables[0]);
                } else if (starValueInt >= 20) {
                    starOne.setImageResource(starDrawables[10]);
                    starTwo.setImageResource(starDrawables[10]);
                    starThree.setImageResource(starDrawables[(starValueInt - 20)]);
                    starFour.setImageResource(starDrawables[0]);
                    starFive.setImageResource(starDrawables[0]);
                } else if (starValueInt >= 10) {
                    starOne.setImageResource(starDrawables[10]);
                    starTwo.setImageResource(starDrawables[(starValueInt - 10)]);
                    starThree.setImageResource(starDrawables[0]);
                    starFour.setImageResource(starDrawables[0]);
                    starFive.setImageResource(starDrawables[0]);
                } else if (starValueInt >= 0) {
                    starOne.setImageResource(starDrawables[starValueInt]);
                    starTwo.setImageResource(starDrawables[0]);
                    starThree.setImageResource(starDrawables[0]);
                    starFour.setImageResource(starDrawables[0]);
                    starFive.setImageResource(starDrawables[0]);
                }

            } else {
                ViewUtils.setVisibility3(this.starLayout, View.GONE);
            }

            // flag1 records that the status line is hidden and flag2 that the action list is null
            // or empty. Only both together hide splitLineTwo.
            boolean flag1 = false;
            boolean flag2 = false;

            ChannelGroupEntity defaultGroupEntity =
                    detailEntity.getDefaultGroup();


            if ((!isEmptyLine(defaultGroupEntity)) && (null != chatStateTv)) {

                ViewUtils.setVisibility3(chatStateTv, VISIBLE);
                // Category "1001" left-aligns the status text; every other category centers it.
                if ("1001".equals(paramChannelConfigEntity.getCategoryName())) {
                    chatStateTv.setGravity(Gravity.START);
                } else {
                    chatStateTv.setGravity(Gravity.CENTER);
                }
                bindTextLine(paramContext, paramChannelConfigEntity, defaultGroupEntity, chatStateTv,
                        paramBoolean);

            } else {

                ViewUtils.setVisibility3(chatStateTv, View.GONE);
                flag1 = true;
                // Hidden status text is cleared and limited to one line, so the text and line
                // limit from an earlier card do not carry over.
                if (chatStateTv != null) {
                    chatStateTv.setText("");
                    chatStateTv.setMaxLines(1);
                }
            }

            List<ActionEntity> actionList =
                    detailEntity.getActions();
            // flag2 is set only when the list itself is null or empty. A list whose entries all
            // have blank codes hides both buttons but leaves flag2 false.
            if ((actionList != null) && (actionList.size() != 0)) {


                ActionEntity actionEntity1 = actionList.get(0);
                // The button label is the action's code, and the button is shown only when that
                // code is non-empty.
                if ((actionEntity1 != null) && (!TextUtils.isEmpty(actionEntity1.getCode()))) {
                    ViewUtils.setVisibility3(buttonOneTv, View.VISIBLE);

                    if (buttonOneTv != null) {

                        buttonOneTv.setText(actionEntity1.getCode());
                        buttonOneTv.setOnClickListener(
                                new ActionClickListener(this, paramContext, paramChannelConfigEntity,
                                        actionEntity1, paramBoolean));
                    }

                    // These calls resolve a color through paramContext, so this path requires a
                    // non-null context.
                    if ("1006".equals(paramChannelConfigEntity.getCategoryName())) {
                        buttonOneTv
                                .setTextColor(ContextCompat.getColor(paramContext, R.color.orange));
                        buttonOneTv
                                .setBackgroundResource(R.drawable.btn_bg_corner_rectangle_selector_orange);
                    } else {
                        buttonOneTv
                                .setTextColor(ContextCompat.getColor(paramContext, R.color.group_font_2));
                        buttonOneTv
                                .setBackgroundResource(R.drawable.btn_bg_corner_rectangle_selector);
                    }
                } else {
                    ViewUtils.setVisibility3(buttonOneTv, View.GONE);
                    if (buttonOneTv != null) {
                        buttonOneTv.setOnClickListener(null);
                    }
                }

                if (actionList.size() > 1) {

                    ActionEntity actionEntity2 = actionList.get(1);
                    if ((actionEntity2 != null) && (!TextUtils.isEmpty(actionEntity2.getCode())) &&
                            (null != buttonTwoTv)) {

                        ViewUtils.setVisibility3(buttonTwoTv, View.VISIBLE);
                        buttonTwoTv.setText(actionEntity2.getCode());
                        // The second button gets a ButtonClickListener, while the first uses an
                        // ActionClickListener.
                        buttonTwoTv.setOnClickListener(
                                new ButtonClickListener(this, paramContext, paramChannelConfigEntity,
                                        actionEntity2, paramBoolean));
                    } else {
                        ViewUtils.setVisibility3(buttonTwoTv, View.GONE);
                    }
                } else {
                    ViewUtils.setVisibility3(buttonTwoTv, View.GONE);
                    if (buttonTwoTv != null) {
                        buttonTwoTv.setOnClickListener(null);
                    }
                }
            } else {
                ViewUtils.setVisibility3(buttonOneTv, View.GONE);
                ViewUtils.setVisibility3(buttonTwoTv, View.GONE);
                flag2 = true;
            }
            // The three reads below need buttonParent, buttonOneTv and buttonTwoTv to be non-null,
            // and buttonParent must sit in a RelativeLayout.
            RelativeLayout.LayoutParams buttonParentParams =
                    (RelativeLayout.LayoutParams) this.buttonParent.getLayoutParams();
            // One visible button centers the button row, and two visible buttons push it to the
            // right. When the first button is hidden, the layout params are left untouched.
            if ((this.buttonOneTv.getVisibility() == View.VISIBLE) &&
                    (this.buttonTwoTv.getVisibility() != View.VISIBLE)) {
                buttonParentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.buttonParent.setLayoutParams(buttonParentParams);
            } else if ((this.buttonOneTv.getVisibility() == View.VISIBLE) &&
                    (this.buttonTwoTv.getVisibility() == View.VISIBLE)) {
                buttonParentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                this.buttonParent.setLayoutParams(buttonParentParams);
            }


            if ((flag1) && (flag2)) {
                ViewUtils.setVisibility3(this.splitLineTwo, View.GONE);
                ViewUtils.setVisibility3(this.chatStateTv, View.GONE);
            } else {


                ViewUtils.setVisibility3(this.splitLineTwo, View.VISIBLE);
            }
        }
    }

    /**
     * 处理 textView 的数据显示
     */
    private void bindTextLine(Context paramContext,
                              ChannelConfigEntity paramChannelConfigEntity,
                              ChannelGroupEntity paramChannelGroupEntity,
                              TextView paramTextView, boolean paramBoolean) {
        // Builds one text line from a group's tags. The text is the concatenation of all usable
        // tag ids; tag name or event adds a span; extra sets the size; value sets bold; and the
        // group title sets the line limit.
        if (PatchProxy.proxy(new Object[]{paramContext, paramChannelConfigEntity, paramChannelGroupEntity,
                paramTextView, new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 17520, new Class[]{Context.class,
                        ChannelConfigEntity.class, ChannelGroupEntity.class, TextView.class, Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if ((paramChannelConfigEntity == null) || (paramChannelGroupEntity == null) ||
                (paramTextView == null)) {
            return;
        }
        List<ChannelTagEntity> tagList = paramChannelGroupEntity.getTags();

        // A group with no tags leaves the view's text, size, typeface and line limit as they were.
        if ((tagList == null) || (tagList.size() == 0)) {
            return;
        }

        String tagId = "";
        String textSize = "";
        boolean hasTagName = false;
        boolean hasTagEvent = false;
        boolean hasTagExtra = false;
        boolean bold = false;

        // A tag counts only if it is non-null with a non-empty id. When several tags carry a size
        // or a bold flag, the last one wins, and bold is true only for a case-insensitive "true".
        for (final ChannelTagEntity loopTag : tagList) {

            if ((loopTag != null) && (!TextUtils.isEmpty(loopTag.getTagId()))) {
                tagId = tagId + loopTag.getTagId();

                if (!TextUtils.isEmpty(loopTag.getTagName())) {
                    hasTagName = true;
                }
                if (!TextUtils.isEmpty(loopTag.getTagExtra())) {
                    textSize = loopTag.getTagExtra();
                    hasTagExtra = true;
                }
                if (!TextUtils.isEmpty(loopTag.getTagValue())) {
                    bold = "true".equalsIgnoreCase(loopTag.getTagValue());
                }
                if (loopTag.getTagEvent() != null) {
                    hasTagEvent = true;
                }
            }
        }

        // Plain text is set when no tag has a name or an event.
        if ((!hasTagName) && (!hasTagEvent)) {
            paramTextView.setText(tagId);
        } else {

           // The second pass uses the same filter as the first, so the span offsets match the
           // concatenated string. For example, ids "Price: " and "¥99", with the second tag named,
           // put one span over positions 7 to 10.
           SpannableString spannableStr = new SpannableString(tagId);
            int startIndex = 0;
            for (final ChannelTagEntity loopTag : tagList) {

                if ((loopTag != null) && (!TextUtils.isEmpty(loopTag.getTagId()))) {

                    int endIndex = startIndex + loopTag.getTagId().length();
                    if ((loopTag.getTagEvent() != null) ||
                            (!TextUtils.isEmpty(loopTag.getTagName()))) {
                        TemplateLinkSpan textSpan =
                                new TemplateLinkSpan(this, paramContext, paramChannelConfigEntity,
                                        loopTag, paramBoolean);
                        spannableStr
                                .setSpan(textSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    startIndex = endIndex;
                }
            }
            paramTextView.setText(spannableStr);

            // The movement method is installed only when some tag has an event. If tags have names
            // only, the spans are set but this call is not made.
            if (hasTagEvent) {
                paramTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        if ((hasTagExtra) && (!TextUtils.isEmpty(textSize))) {
            try {
                float size = StringUtils.parseFloatSafe(textSize);
                // The size is applied in sp, and values that are zero or negative are ignored.
                if (size > 0.0F) {
                    paramTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                }
            } catch (Exception localException) {
                SuningLog.e("BaseOTOMessageView", textSize + "");
            }
        }

        // The typeface is set on every call that gets this far, so a bold line does not leak into
        // a later bind.
        if (bold) {
            paramTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            paramTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // The group title is read as a maximum line count. A positive number limits the lines to
        // that count, any other parsed value removes the limit, and an empty title leaves the
        // current limit in place.
        String maxNum = paramChannelGroupEntity.getGroupTitle();
        if (!TextUtils.isEmpty(maxNum)) {
            int maxNumInt = StringUtils.parseIntSafe(maxNum);
            if (maxNumInt > 0) {
                paramTextView.setMaxLines(maxNumInt);
            } else {
                paramTextView.setMaxLines(Integer.MAX_VALUE);
            }
        }
    }

    private static boolean isEmptyLine(ChannelGroupEntity paramChannelGroupEntity) {
        // Static method, so the patch proxy gets a null receiver and the static flag set to true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramChannelGroupEntity}, null,
                changeQuickRedirect, true, 17521,
                new Class[]{ChannelGroupEntity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (paramChannelGroupEntity == null) {
            return true;
        }
        List<ChannelTagEntity> tagList = paramChannelGroupEntity.getTags();

        if ((tagList == null) || (tagList.size() == 0)) {
            return true;
        }
        // A line is empty exactly when bindTextLine would build an empty string from it: no
        // non-null tag with a non-empty id.
        for (ChannelTagEntity channelTagEntity : tagList) {
            if ((channelTagEntity == null) || (TextUtils.isEmpty(channelTagEntity.getTagId()))) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * 按照发送状态更新UI
     */
    private void updateSendStatus(int position, List<MsgEntity> msgList) {

        if (PatchProxy.proxy(new Object[]{new Integer(position), msgList}, this, changeQuickRedirect,
                false, 17522, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // This reads the same list entry whose template bindMessage parsed.
        MsgEntity localMsgEntity = msgList.get(position);
        int sendStatus = localMsgEntity.getSendStatus();
        // Status 1 shows the progress bar, 3 shows the spacer, and 2 shows the error icon. Any
        // other status leaves all three indicators as they were.
        if (sendStatus == 1) {
            ViewUtils.setVisibility3(spaceView, GONE);
            ViewUtils.setVisibility3(sendErrorIv, GONE);
            ViewUtils.setVisibility3(sendProgress, VISIBLE);
        } else if (sendStatus == 3) {
            ViewUtils.setVisibility3(spaceView, VISIBLE);
            ViewUtils.setVisibility3(sendErrorIv, View.GONE);
            ViewUtils.setVisibility3(sendProgress, GONE);
        } else if (sendStatus == 2) {
            ViewUtils.setVisibility3(spaceView, GONE);
            ViewUtils.setVisibility3(sendErrorIv, VISIBLE);
            ViewUtils.setVisibility3(sendProgress, GONE);
            if (sendErrorIv != null) {
                // The retry listener is created with this message's position and entity.
                sendErrorIv.setOnClickListener(new RetryClickListener(this, position, localMsgEntity));
            }
        }
    }

    @Override
    public int[] getMenuItems() {

        // This card contributes no long-press menu entries.
        return new int[0];
    }

    /**
     * Eleven star images indexed by filled tenths. fillCard uses index 10 for a full star, 1 to 9
     * for the partial star, and 0 for stars beyond the score.
     */
    private static int[] starDrawables = {R.drawable.star_yellow_0, R.drawable.star_yellow_1,
            R.drawable.star_yellow_2, R.drawable.star_yellow_3, R.drawable.star_yellow_4,
            R.drawable.star_yellow_5, R.drawable.star_yellow_6, R.drawable.star_yellow_7,
            R.drawable.star_yellow_8, R.drawable.star_yellow_9, R.drawable.star_yellow_full};

    private void openPageWithBackground(TrackEvent trackEvent) {
        if (PatchProxy.proxy(new Object[]{trackEvent}, this, changeQuickRedirect, false, 17523, new Class[]{TrackEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing URL or host activity only logs and returns, without opening anything.
        if ((trackEvent == null) || (TextUtils.isEmpty(trackEvent.getUrl())) || (activity == null) ||
                (activity.activity == null)) {
            SuningLog.i("BaseOTOMessageView", "");
            return;
        }
        Bundle bundle = new Bundle();
        // The page is opened with request code REQUEST_CUSTOM_THIRD and the track URL under
        // "background". Empty ad code and ad id are passed to ActionRouter.
        bundle.putInt("requestCode", BaseChatFragment.REQUEST_CUSTOM_THIRD);
        bundle.putString("background", trackEvent.getUrl());
        ActionRouter.openPage(activity.activity, 0, "", "", bundle);
    }
}
