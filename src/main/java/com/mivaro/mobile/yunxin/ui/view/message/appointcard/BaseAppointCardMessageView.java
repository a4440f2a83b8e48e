/*
 * Renders an appointment card chat message from a template parsed out of the message. initViews
 * must run before bindMessage, because binding writes into the title, text container and button
 * that initViews caches. bindMessage turns the first tag of the primary group into the title and
 * each extra group into one styled text line. It also turns the first action into the button.
 * buildSpannable and parseColor apply each tag's size, colour and bold style. Subclasses supply
 * the layout and the bubble background.
 */
package com.mivaro.mobile.yunxin.ui.view.message.appointcard;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.service.helper.CardTemplateHelper;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.view.message.BaseStateMessageView;

import java.util.List;

/**
 * @desc 预约卡片消息
 */
public abstract class BaseAppointCardMessageView extends BaseStateMessageView {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 文本布局
     */
    private LinearLayout textContainer;
    /**
     * 按钮
     */
    private TextView buttonView;

    public BaseAppointCardMessageView(Context context) {
        this(context, null);
    }

    public BaseAppointCardMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // When a Robust patch reports that it handles this call, the patched body runs and the
        // rest is skipped.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // All three views are cached once and written on every later bind, so the layout must
        // contain each of these ids.
        titleView = findViewById(R.id.appoint_title);
        textContainer = findViewById(R.id.text_content);
        buttonView = findViewById(R.id.appoint_btn);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity convEntity, List<MsgEntity> msgEntityList, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, convEntity, msgEntityList, position}, this, quickRedirect, false, 17436, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base binding runs before any early return below, so the shared parts of the bubble
        // are bound even when this message has no card data.
        super.bindMessage(activity, msgEntity, convEntity, msgEntityList, position);
        if (msgEntity == null || context == null) {
            return;
        }
        // Each null check below ends binding without touching the title, lines or button.
        ChannelConfigEntity channelConfigEntity = CardTemplateHelper.parseTemplate(msgEntity);
        if (channelConfigEntity == null) {
            return;
        }
        ChannelConfigEntity.ChannelDetailEntity primary = channelConfigEntity.getPrimary();
        if (primary == null) {
            return;
        }
        List<ChannelConfigEntity.ChannelGroupEntity> extraGroups = primary.getExtraGroups();
        // The title and text lines are rewritten only when at least one extra group exists;
        // otherwise only the button is updated.
        if (extraGroups != null && extraGroups.size() > 0) {
            // 主组
            ChannelConfigEntity.ChannelGroupEntity primaryGroupEntity = primary.getPrimaryGroup();
            if (primaryGroupEntity != null) {
                List<ChannelConfigEntity.ChannelTagEntity> tags = primaryGroupEntity.getTags();
                if (tags != null && tags.size() > 0) {
                    // Only the first tag of the primary group becomes the title; any later tags
                    // are ignored.
                    ChannelConfigEntity.ChannelTagEntity tagEntity = tags.get(0);
                    titleView.setText(buildSpannable(tagEntity));
                }
            }
            // 顺序组
            textContainer.removeAllViews();
            // Adds one TextView per extra group, in list order. A null or tag-less group still
            // adds an empty line, so three groups always give three lines.
            for (int i = 0, l = extraGroups.size(); i < l; i++) {
                ChannelConfigEntity.ChannelGroupEntity groupEntity = extraGroups.get(i);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                if (groupEntity != null && groupEntity.getTags() != null && groupEntity.getTags().size() > 0) {
                    // A group's tags are joined into one line, and each tag keeps its own size,
                    // colour and bold spans.
                    for (ChannelConfigEntity.ChannelTagEntity tagEntity : groupEntity.getTags()) {
                        spannableStringBuilder.append(buildSpannable(tagEntity));
                    }
                }
                TextView textView = new TextView(context);
                // Default colour and a 14sp size for the line; spans from buildSpannable override
                // them per tag.
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
                textView.setTextSize(14);
                textView.setText(spannableStringBuilder);
                textContainer.addView(textView);
            }
        }
        // Only the first action drives the button; a null first action takes the else branch.
        if (primary.getActions() != null && primary.getActions().size() > 0 && primary.getActions().get(0) != null) {
            ChannelConfigEntity.ActionEntity actionEntity = primary.getActions().get(0);
            // The action's code becomes the button text, and its label is turned into the text
            // colour by parseColor, so a label of "ff6600" gives #ff6600.
            buttonView.setText(actionEntity.getCode());
            buttonView.setTextColor(parseColor(actionEntity.getLabel()));
            buttonView.setOnClickListener(new AppointCardClickListener(this, actionEntity));
        } else {
            // Clearing the listener keeps any earlier action from firing when this card has none.
            buttonView.setOnClickListener(null);
        }
    }

    /**
     * ChannelTagEntity 转 SpannableString
     */
    private SpannableString buildSpannable(ChannelConfigEntity.ChannelTagEntity tagEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tagEntity}, this, quickRedirect, false, 17437, new Class[]{ChannelConfigEntity.ChannelTagEntity.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        // Returns null for a null tag. Otherwise the text is the tag id, and every span covers the
        // whole string.
        if (tagEntity == null) {
            return null;
        }
        SpannableString spannableString = new SpannableString(tagEntity.getTagId());
        // 标签大小
        if (!TextUtils.isEmpty(tagEntity.getTagExtra())) {
            // tagExtra is read as a whole number of dp (the true flag), so "16" gives 16dp text;
            // it must parse as an integer.
            spannableString.setSpan(new AbsoluteSizeSpan(Integer.valueOf(tagEntity.getTagExtra()), true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // 标签颜色
        if (!TextUtils.isEmpty(tagEntity.getTagName())) {
            // tagName is a colour string in any form parseColor accepts, with or without a leading
            // #.
            spannableString.setSpan(new ForegroundColorSpan(parseColor(tagEntity.getTagName())), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // 标签加粗
        if (!TextUtils.isEmpty(tagEntity.getTagValue())) {
            // Any non-empty tagValue makes the tag bold; its content is not read otherwise.
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 描述：解析颜色
     */
    private int parseColor(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, quickRedirect, false, 17438, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Empty input and any string that Color.parseColor rejects both fall back to #222222, so
        // callers always get a colour int.
        try {
            if (TextUtils.isEmpty(value)) {
                return Color.parseColor("#222222");
            }
            // A bare hex value gets a # prefix, so "ff6600" becomes "#ff6600"; a value already
            // starting with # is passed on unchanged.
            if (!value.startsWith("#")) {
                value = "#" + value;
            }
            return Color.parseColor(value);
        } catch (Exception e) {
            return Color.parseColor("#222222");
        }
    }

    @Override
    public int[] getMenuItems() {
        // Always returns null; this card supplies no menu item codes.
        return null;
    }
}
