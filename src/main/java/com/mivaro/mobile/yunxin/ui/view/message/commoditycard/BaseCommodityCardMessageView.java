/*
 * Renders a product card chat message from JSON stored in the message's extInfo. bindMessage
 * parses the "dialog" string held in extInfo. It fills the title, description and images from the
 * dialog's "content" object. It then wires the content image to a CommodityCardClickListener built
 * from the dialog's "event" object. When the activity, message or context is missing,
 * setHeadLongClickListener hides the time, avatar and content instead. getMenuItems offers a
 * single menu code, and only for recallable messages.
 */
package com.mivaro.mobile.yunxin.ui.view.message.commoditycard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;
import com.mivaro.mobile.yunxin.ui.view.message.BaseStateMessageView;

import java.util.List;

import org.json.JSONObject;

/**
 * @desc 商品卡片消息
 */
public abstract class BaseCommodityCardMessageView extends BaseStateMessageView {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 商品卡片头像
     */
    private ImageView headImage;
    /**
     * 商品卡片标题
     */
    private TextView titleView;
    /**
     * 商品卡片内容描述
     */
    private TextView descriptionView;
    /**
     * 商品卡片内容图片
     */
    private ImageView contentImage;

    public BaseCommodityCardMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All four views are looked up once here, and bindMessage writes into them, so initViews
        // must run first.
        super.initViews();
        headImage = findViewById(R.id.commodity_card_head_img);
        titleView = findViewById(R.id.commodity_card_title);
        descriptionView = findViewById(R.id.commodity_card_content_description);
        contentImage = findViewById(R.id.commodity_card_content_img);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity convEntity, List<MsgEntity> msgEntityList, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, convEntity, msgEntityList, position}, this, quickRedirect, false, 17441, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, convEntity, msgEntityList, position);
        // These checks read this.activity and this.msgEntity rather than the parameters, so they
        // rely on the base binding having set those fields.
        if (this.activity == null || this.msgEntity == null || context == null) {
            // With no activity, message or context, the time, avatar and content are hidden before
            // returning.
            setHeadLongClickListener();
            return;
        }
        String ext = this.msgEntity.getExtInfo();
        if (TextUtils.isEmpty(ext)) {
            setHeadLongClickListener();
        }
        try {
            // 获取dialog
            String dialog = new JSONObject(ext).optString("dialog");
            if (TextUtils.isEmpty(dialog)) {
                setHeadLongClickListener();
            }
            JSONObject dialogJson = new JSONObject(dialog);
            // 获取数据和事件
            String content = dialogJson.optString("content");
            String action = dialogJson.optString("event");
            if (!TextUtils.isEmpty(content)) {
                JSONObject contentJson = new JSONObject(content);
                // Keys missing from content produce empty text rather than an error.
                titleView.setText(contentJson.optString("headTitle"));
                descriptionView.setText(contentJson.optString("productDesc"));
                ImageLoadHelper.loadImageWithPlaceholder(context, (View) headImage, contentJson.optString("headUrl"), R.drawable.default_notice_background_small);
                ImageLoadHelper.loadImageWithPlaceholder(context, (View) contentImage, contentJson.optString("headUrl"), R.drawable.default_notice_background_small);
            }
            if (!TextUtils.isEmpty(action)) {
                JSONObject actionJson = new JSONObject(action);
                // Only the content image is clickable. The listener keeps the parsed event object,
                // plus this view for its context.
                contentImage.setOnClickListener(new CommodityCardClickListener(this, actionJson));
            } else {
                // Cleared when there is no event, so an earlier listener cannot fire.
                contentImage.setOnClickListener(null);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * 隐藏头像和内容
     */
    private void setHeadLongClickListener() {
        // Hides the inherited timeText and headerImage, then calls hideContent; it attaches no
        // listener.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewUtils.setVisibilityAll(View.GONE, timeText);
        ViewUtils.setVisibilityAll(View.GONE, headerImage);
        hideContent();
    }

    @Override
    public int[] getMenuItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17443, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Menu items are offered only when a message is bound and isRecallable holds. The single
        // code returned depends on whether MessageUtils treats the message as recent and pending;
        // otherwise the method returns null.
        if (this.msgEntity != null && isRecallable()) {
            return MessageUtils.isRecentPendingMessage(msgEntity) ? new int[] {2}
                    : new int[] {1};
        } else {
            return null;
        }
    }
}
