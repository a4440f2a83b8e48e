/*
 * Robot chat card that shows a title and one picture taken from a message's result data.
 * bindMessage walks the result entity down to its first tag and first item, sets the title from
 * the tag, and starts an image load into pictureView. It then wires the card container so a click
 * hands a link to the message callback through PictureClickListener. The image view is tagged with
 * the same string that is given to PictureLoadListener, which lets that listener tell whether the
 * view was rebound before the load finished. Long presses on the card are absorbed by
 * PictureLongClickListener.
 */
package com.mivaro.mobile.yunxin.ui.view.message.picturechain;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.ResultEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;
import com.mivaro.mobile.yunxin.ui.view.message.BaseHeaderMessageView;

import java.util.List;

public class PictureChainMessageView  extends BaseHeaderMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    /**
     * Package-visible so that PictureLoadListener can compare its tag and set the loaded bitmap or
     * the placeholder.
     */
    ProRoundImageView pictureView;
    /**
     * Target of the card's click and long-click listeners, which are attached only when
     * bindMessage reaches the image step.
     */
    private LinearLayout chatContainer;//卡片点击跳转容器

    public PictureChainMessageView(Context context) {
        this(context, null);
    }

    public PictureChainMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_picture_chain_view;
    }

    @Override
    public boolean isRightAligned() {
        return true;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base header setup runs first, then the card's own views are looked up from
        // item_picture_chain_view.
        super.initViews();
        pictureView = (ProRoundImageView) findViewById(R.id.picture_chain_img);
        titleView = (TextView) findViewById(R.id.picture_chain_tv);
        chatContainer = (LinearLayout) findViewById(R.id.chat_picture_chain);
    }

    @Override
    public void bindMessage(SuningBaseActivity uiContext, MsgEntity item, ConversationEntity conversationEntity, List<MsgEntity> datas, int pos) {
        if (PatchProxy.proxy(new Object[]{uiContext, item, conversationEntity, datas, new Integer(pos)}, this, changeQuickRedirect, false, 17532, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base binding runs before any early return, so the header part is bound even when the
        // card data below is missing.
        super.bindMessage(uiContext, item, conversationEntity, datas, pos);
        if (item == null || context == null) {
            return;
        }
        ResultEntity mResultEntity = item.getResultEntity();
        if (mResultEntity == null) {
            return;
        }
        ResultEntity.ResultData data = mResultEntity.getData();
        if (data == null) {
            return;
        }
        List<ResultEntity.ResultData.TagEntity> tags = data.getTags();
        List<ResultEntity.ResultData.ItemEntity> items = data.getItems();
        // Only the first tag is read, and only its text is used, as the card title.
        if (tags != null && tags.size() > 0) {
            ResultEntity.ResultData.TagEntity tagEntity = tags.get(0);
            if (tagEntity != null) {
                ViewUtils.setTextIfNotEmpty(titleView, tagEntity.getText());
            }
        }
        // Only the first item is shown. With no items, the title may already be set, but no image
        // load or listeners are attached in this pass.
        if (items == null || items.size() <= 0) {
            return;
        }
        ResultEntity.ResultData.ItemEntity itemEntity = items.get(0);
        if (itemEntity == null) {
            return;
        }
        String title = itemEntity.getTitle();
        ResultEntity.ResultData.ItemEntity.ImageEntity image = itemEntity.getImage();
        // Both an image entity and a non-empty title are required. Without either, the card gets
        // no picture load and no click listeners.
        if (image ==null || TextUtils.isEmpty(title)) {
            return;
        }
        String imageUrl = image.getUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // Tagging the view just before the load lets PictureLoadListener compare the tag with its
        // own key. This tells it whether a recycled view was rebound to another message while the
        // load was still running.
        if (pictureView != null) {
            pictureView.setTag(title);
            Meteor.with(context).loadImage(title, pictureView, R.drawable.default_background_band_edge_small, new PictureLoadListener(this, title));
            // The click target is a RobotDetail with id "url" and the image URL as its name.
            // PictureClickListener passes it to the callback's showEvaluation.
            RobotReply.RobotDetail robotDetail = new RobotReply.RobotDetail();
            robotDetail.setId("url");
            robotDetail.setName(imageUrl);
            chatContainer.setOnClickListener(new PictureClickListener(this, robotDetail));
            chatContainer.setOnLongClickListener(new PictureLongClickListener(this));
        }
    }

    @Override
    public int getDefaultHeadIcon() {
        return R.drawable.ic_conversation_robot;
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }
}
