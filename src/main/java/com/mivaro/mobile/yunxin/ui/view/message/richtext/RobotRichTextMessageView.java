/*
 * Renders a robot reply as a chat bubble showing a colored title, the first block's text and
 * image, and a show-more control that opens a full-screen popup listing every block. bindMessage
 * stores the reply's footers and blocks in titleItems and contentItems, and the later click path
 * reads them: ShowMoreClickListener calls showDetailPopup, which builds the popup once, refills it
 * from those lists and dims the window. The listener classes in this package act on this view's
 * package-visible detailPopup and context fields.
 */
package com.mivaro.mobile.yunxin.ui.view.message.richtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;
import com.mivaro.mobile.yunxin.ui.view.common.image.RoundImageView;
import com.mivaro.mobile.yunxin.ui.view.message.BaseRobotGuidanceMessageView;

import java.util.List;

public class RobotRichTextMessageView extends BaseRobotGuidanceMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private View showMoreView;
    /**
     * Created on the first showDetailPopup call and reused afterwards. It is package-visible so
     * the close and outside-click listeners can dismiss it.
     */
    PopupWindow detailPopup;
    private View detailView;
    private LinearLayout detailContentLayout;
    private TextView detailTitleView;
    private TextView contentText;
    private RoundImageView contentImage;
    /**
     * Footer assets of the bound reply, used for both the bubble title and the popup title; may be
     * null.
     */
    private List<RobotReply.RobotAsset> titleItems;
    /**
     * Blocks of the bound reply: only the first fills the bubble, while all of them fill the
     * popup.
     */
    private List<RobotReply.RobotBlock> contentItems;

    public RobotRichTextMessageView(Context context) {
        this(context, null);
    }

    public RobotRichTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_rich_text_view;
    }

    @Override
    public void initViews() {
        // When PatchProxy reports the call as supported, a patched body has already run and the
        // original is skipped. Most methods here start with this guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        titleView = findViewById(R.id.chat_title);
        showMoreView = findViewById(R.id.chat_after_sale_business_show_more);
        contentText = findViewById(R.id.rich_text_content_text);
        contentImage = findViewById(R.id.rich_text_content_img);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity receivedMsg, ConversationEntity conversationEntity, List<MsgEntity> msgList, int index) {
        if (PatchProxy.proxy(new Object[]{activity, receivedMsg, conversationEntity, msgList, new Integer(index)}, this, changeQuickRedirect, false, 17570, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Base binding runs first. Each null check below then returns early and leaves this view's
        // own title and content as they were.
        super.bindMessage(activity, receivedMsg, conversationEntity, msgList, index);
        if (receivedMsg == null || context == null) {
            return;
        }
        RobotReply robotReply = receivedMsg.getRobotReply();
        if (robotReply == null) {
            return;
        }
        RobotReply.RobotContent robotContent = robotReply.getContent();
        if (robotContent == null) {
            return;
        }
        titleItems = robotContent.getFooters();
        contentItems = robotContent.getBlocks();
        // With no blocks there is nothing for the popup to show, so the show-more click is removed
        // and the bubble is not filled.
        if (contentItems == null || contentItems.size() == 0) {
            showMoreView.setOnClickListener(null);
            return;
        }
        setHeadLongClickListener();
    }
    /**
     * Relies on bindMessage having set contentItems to a non-empty list, because it reads element
     * 0 without a check. titleItems may be null, which setSpannedTitle ignores.
     */
    public void setHeadLongClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17571, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setSpannedTitle(titleView,titleItems);
        setSpannedTitle(contentText,contentItems.get(0).getAssets());
        RobotReply.RobotTitle imageItem = contentItems.get(0).getTitle();
        // The image address is the first block's title text. Without a title, the image view keeps
        // whatever it showed before.
        if(imageItem  != null){
            // Example: if the screen is 1080 px and the 160 dp margin converts to 480 px, the
            // width is 600 and the requested height is (int)(600 / 2.24) = 267.
            int width = getScreenWidth() - DisplayUtils.dpToPx(context, 160.0F);
            String url = ImageLoadHelper.buildImageUrlLowQuality(imageItem.getText(), width, (int) (width / 2.24), true, true, true);
            Meteor.with(context).loadImage(url, contentImage, R.drawable.default_background_band_edge_small);
        }

        showMoreView.setOnClickListener(new ShowMoreClickListener(this));
    }

    /**
     * Joins the non-empty asset names into one styled text and turns each [br/] marker into a line
     * break. An asset's url, when present, is parsed as the color for that segment. A null or
     * empty list leaves the TextView's current text unchanged.
     */
    private void setSpannedTitle(TextView textView, List<RobotReply.RobotAsset> assets) {
        if (PatchProxy.proxy(new Object[]{textView, assets}, this, changeQuickRedirect, false, 17572, new Class[]{TextView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (assets != null && assets.size() > 0) {

            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (RobotReply.RobotAsset item : assets) {
                if (!TextUtils.isEmpty(item.getName())) {
                    SpannableString spannableString = new SpannableString(item.getName().replace("[br/]", "\n"));
                    if (!TextUtils.isEmpty(item.getUrl())) {

                        ForegroundColorSpan colorSpan = null;
                        try {
                            // Color.parseColor throws for strings it cannot read, such as an
                            // ordinary link, and the catch then falls back to the color_444444
                            // resource.
                            colorSpan = new ForegroundColorSpan(Color.parseColor(item.getUrl()));
                        } catch (Exception e) {
                            colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_444444));
                        }
                        spannableString.setSpan(colorSpan, 0,
                                spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    builder.append(spannableString);
                }
            }
            textView.setText(builder);
        }
    }

    /**
     * 显示富文本内容
     * @param richContentView
     * @param assetItems
     * @param imageItem
     */
    private void addRichContent(ViewGroup richContentView, List<RobotReply.RobotAsset> assetItems,
                                RobotReply.RobotTitle imageItem) {
        if (PatchProxy.proxy(new Object[]{richContentView, assetItems, imageItem}, this, changeQuickRedirect, false, 17573, new Class[]{ViewGroup.class, List.class, RobotReply.RobotTitle.class}, Void.TYPE).isSupported) {
            return;
        }
        // 文字距离图片间隔20
        addSpacer(richContentView);

        // For each block the popup receives, in order: a spacer, then a text view if there are
        // assets, then a second spacer and an image if the title has text. The image URL comes
        // from the title's text.
        if (assetItems != null && assetItems.size() > 0) {
            addTextItems(richContentView,assetItems);
        }
        if (imageItem != null&& !TextUtils.isEmpty(imageItem.getText())) {
            addSpacer(richContentView);
            addImageItem(richContentView,imageItem.getText());
        }
    }

    private void addTextItems(ViewGroup richContentView, List<RobotReply.RobotAsset> assets) {
        if (PatchProxy.proxy(new Object[]{richContentView, assets}, this, changeQuickRedirect, false, 17574, new Class[]{ViewGroup.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (assets == null || assets.size() == 0 || context == null) {
            return;
        }

        TextView textView = new TextView(context);
        // Base color for segments without a color span; setSpannedTitle overrides it only where an
        // asset supplies one.
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_444444));
        textView.setTextSize(16);
        textView.setLineSpacing(0, 1.2f);
        richContentView.addView(textView);

        setSpannedTitle(textView,assets);
    }

    private void addSpacer(ViewGroup richContentView) {
        if (PatchProxy.proxy(new Object[]{richContentView}, this, changeQuickRedirect, false, 17575, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        View spaceView = new View(context);
        richContentView.addView(spaceView);
        // Adding the view without parameters makes the parent generate default layout params,
        // which is why getLayoutParams is non-null here. The height of 20 is in pixels, not dp.
        ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
        layoutParams.height = 20;
        spaceView.setLayoutParams(layoutParams);
    }

    private void addImageItem(final ViewGroup richContentView, String url) {
        if (PatchProxy.proxy(new Object[]{richContentView, url}, this, changeQuickRedirect, false, 17576, new Class[]{ViewGroup.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        RoundImageView imageView = new RoundImageView(context);
        imageView.setType(1);
        imageView.setBorderRadius(8);
        richContentView.addView(imageView);
        // Example: with a 1080 px screen and a 30 dp margin of 90 px, the image is 990 px wide.
        int width = getScreenWidth() - DisplayUtils.dpToPx(context, 30.0F);
        // As with the spacer, adding the view first gives it default params to edit. Only the
        // width is fixed here; ImageLoadCallback sets the height on this same params object once
        // the bitmap's size is known.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);
        String imageUrl = ImageLoadHelper.buildImageUrl(url, width, 0, false, false);
        Meteor.with(context)
                .loadImage(imageUrl, LoadOptions.with(imageView, R.drawable.default_background_band_edge_small)
                        .callback(new ImageLoadCallback(this,layoutParams,imageView)));

    }




    private int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17577, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the inherited activity field rather than context, so that field must be non-null
        // when this is called.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    @Override
    public int[] getMenuItems() {
        return null;
    }

    @Override
    public boolean isRightAligned() {
        return true;
    }

    /**
     * Builds the popup and its listeners on first use only. It refills the title and every block
     * on each call, then dims the window and shows the popup.
     */
    final void showDetailPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (detailPopup == null || detailView == null) {
            // Inflated with a null parent, so the XML root's layout attributes are not applied;
            // the popup's MATCH_PARENT size governs instead.
            detailView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_rich_text_detail, null);
            detailContentLayout = detailView.findViewById(R.id.rt_content);
            detailTitleView = detailView.findViewById(R.id.rt_title);
            View areaView = detailView.findViewById(R.id.out_area);
            detailView.findViewById(R.id.ll_closs)
                    .setOnClickListener(new CloseClickListener(this));

            detailPopup = new PopupWindow(detailView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable, together with focusable and outside-touchable, lets touches
            // outside the content and the back key dismiss the popup.
            detailPopup.setBackgroundDrawable(new BitmapDrawable());
            detailPopup.setFocusable(true);
            detailPopup.setOutsideTouchable(true);
            detailPopup.setOnDismissListener(new PopupDismissListener(this));

            areaView.setOnClickListener(new OutsideClickListener(this));
        }
        if (detailPopup != null && detailView != null) {
            setSpannedTitle(detailTitleView,titleItems);
            fillDetailContent(detailContentLayout);
        }
        // Dimming happens only when the popup is about to be shown, and never while the activity
        // is finishing, so the window is not left dimmed with no popup whose dismissal would lift
        // it.
        if (detailPopup != null && context != null && activity != null && !activity.isFinishing()) {
            // 背景色变暗

            ViewUtils.setWindowAlpha(context, 0.6F);
            // The anchor view supplies the window token. Offsets of 0 place the full-screen
            // content at the bottom center.
            detailPopup.showAtLocation(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void fillDetailContent(LinearLayout detailContentLayout) {
        if (PatchProxy.proxy(new Object[]{detailContentLayout}, this, changeQuickRedirect, false, 17579, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first stops repeated openings from stacking duplicate blocks. contentItems is
        // non-null here because the show-more listener is only installed after bind finds at least
        // one block.
        detailContentLayout.removeAllViews();
        for (RobotReply.RobotBlock block :contentItems){
            addRichContent(detailContentLayout, block.getAssets(),block.getTitle());
        }
    }



    @Override
    public void loadHeadImage(SuningBaseActivity activity, MsgEntity receivedMsg) {
        if (PatchProxy.proxy(new Object[]{activity, receivedMsg}, this, changeQuickRedirect, false, 17580, new Class[]{SuningBaseActivity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (headerImage != null) {
            // The head image is always the built-in robot drawable, whatever the message carries;
            // a missing headerImage view is skipped.
            headerImage.setImageResource(R.drawable.ic_conversation_robot);
        }
    }
}
