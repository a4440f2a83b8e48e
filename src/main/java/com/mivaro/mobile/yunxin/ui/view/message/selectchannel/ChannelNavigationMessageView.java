/*
 * A chat message view offering a grid of service channels to pick from. bindMessage loads the
 * channel list from the message's channel info, or failing that from JSON in its options data. It
 * then builds a SelectChannelAdapter and sets the title, hint and expand control according to the
 * message's nav type. Grid taps go through ChannelItemClickListener to jumpToChannel, which
 * chooses between a satisfaction send, a toast or openChannel. openChannel rewrites the hosting
 * activity's intent extras and asks ChatActivity to reload the chat. The expand state is written
 * back to the message, so rebinding restores it.
 */
package com.mivaro.mobile.yunxin.ui.view.message.selectchannel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.activity.ChatActivity;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.common.XChildGridView;
import com.mivaro.mobile.yunxin.ui.view.message.BaseHeaderMessageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

public class ChannelNavigationMessageView extends BaseHeaderMessageView implements View.OnClickListener{


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by ChannelItemClickListener for bounds checks and lookup. It is replaced on every bind.
     */
    protected List<ChannelItemEntity> channelItems;
    /**
     * Rebuilt on each successful bind. onClick reads and flips its expanded state.
     */
    protected SelectChannelAdapter channelAdapter;
    protected TextView titleView;
    protected TextView hintView;
    /**
     * Also disabled and re-enabled by ChannelItemClickListener and ReenableItemRunnable around
     * each tap.
     */
    protected XChildGridView channelGrid;
    private LinearLayout moreLayout;
    private TextView expandText;
    private View moreView;
    private View moreLine;
    /**
     * The message last bound here. onClick stores the toggled expand state on it.
     */
    private MsgEntity msgEntity2;

    public ChannelNavigationMessageView(Context context) {
        this(context, null);
    }

    public ChannelNavigationMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_channel_navigation_view;
    }

    @Override
    public void initViews() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17701, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        super.initViews();

        titleView = findViewById(R.id.channel_navigation_view_title);
        hintView = findViewById(R.id.channel_navigation_view_hint);
        channelGrid = findViewById(R.id.channel_xchildview);
        // moreLayout and moreView are looked up by the same id, so both refer to one view. One is
        // used for visibility and the other for the click listener.
        moreLayout = findViewById(R.id.chat_after_sale_business_more);
        expandText = findViewById(R.id.chat_after_sale_business_more_text);
        moreView = findViewById(R.id.chat_after_sale_business_more);
        moreLine = findViewById(R.id.chat_after_sale_business_line);
        // The expand control's taps come to this view's onClick.
        moreView.setOnClickListener(this);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msg, ConversationEntity sessionEntity, List<MsgEntity> messages, int position) {
        // If a patch handles the bind, the base bind and all setup below are skipped.
        if (PatchProxy.proxy(new Object[]{activity, msg, sessionEntity, messages, new Integer(position)}, this, changeQuickRedirect, false, 17702, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base bind runs first. Any missing input or a missing grid then ends the bind before
        // anything channel-related changes.
        super.bindMessage(activity, msg, sessionEntity, messages, position);
        if (context == null || msg == null || this.activity == null ||
                messages == null || sessionEntity == null || channelGrid == null) {
            return;
        }

        // Kept so onClick can write the expand state back to this message.
        msgEntity2 = msg;
        // Stays empty unless the nav type is "3", which sets its own hint text.
        String optionTip = "";

        // Channels load again on every bind, so a reused view shows the list of the message it
        // is bound to. The message's channel info is tried first; the options JSON is the
        // fallback.
        channelItems = null;
        if (channelItems == null || channelItems.isEmpty()) {
            loadChannels(msg.getChatChannelInfo());
            if (channelItems == null || channelItems.isEmpty()) {
                // Fallback: the options data is parsed as ChatChannelInfo JSON with Gson. A parse
                // failure is only logged and leaves channelItems as it was, which is then caught
                // by the emptiness check below.
                if (!TextUtils.isEmpty(msg.getOptionsData())) {
                    String optionsData = msg.getOptionsData();
                    ChatChannelInfo chatChannelInfo;
                    try {
                        chatChannelInfo = (new Gson()).fromJson(optionsData, ChatChannelInfo.class);
                        loadChannels(chatChannelInfo);
                    } catch (Exception e) {
                        SuningLog.e("ChannelNavigationMessageView", "_fun#showMessage: " + e);
                    }
                }
            }
        }

        // With no channels, the grid is emptied; the listener and texts are left as they were.
        if (channelItems == null || channelItems.isEmpty()) {
            channelGrid.setAdapter(null);
            return;
        }

        // The adapter is created on each bind, wrapping the list just loaded.
        channelAdapter = new SelectChannelAdapter(context, channelItems);
        // A fresh listener is set on each bind. It reads channelItems from this view at tap time,
        // so it always sees the list of the latest bind.
        channelGrid.setOnItemClickListener(new ChannelItemClickListener(this));

        adjustGridHeight(channelGrid, 3);

        // navType "1", "2" or "3" selects the title, hint and expand setup. Any other value skips
        // that setup and only attaches the adapter.
        String longValue = msg.getTitle();
        String typeValue = msg.getNavType();

        // Types "1" and "2" differ only in their default title. Both show every channel expanded
        // and hide the hint and the expand control.
        if ("1".equals(typeValue)) {
            if (TextUtils.isEmpty(longValue)) {
                longValue = "请选择您要咨询的业务";
            }
            ViewUtils.setTextIfNotEmpty(titleView, longValue);
            ViewUtils.setTextIfNotEmpty(hintView, optionTip);
            ViewUtils.setVisibility3(hintView, View.GONE);
            channelAdapter.setExpanded(true);
            ViewUtils.setVisibility3(moreLayout, View.GONE);
            ViewUtils.setVisibility3(moreLine, View.GONE);
        } else if ("2".equals(typeValue)) {
            if (TextUtils.isEmpty(longValue)) {
                longValue = "请选择您要咨询的业务，您也可以直接输入内容发起咨询";
            }
            ViewUtils.setTextIfNotEmpty(titleView, longValue);
            ViewUtils.setTextIfNotEmpty(hintView, optionTip);
            ViewUtils.setVisibility3(hintView, View.GONE);
            channelAdapter.setExpanded(true);
            ViewUtils.setVisibility3(moreLayout, View.GONE);
            ViewUtils.setVisibility3(moreLine, View.GONE);
        } else if ("3".equals(typeValue)) {
            if (TextUtils.isEmpty(longValue)) {
                longValue = "商品相关问题可直接在下方输入";
            }
            ViewUtils.setTextIfNotEmpty(titleView, longValue);
            optionTip = "您也可以选择其他业务：";
            ViewUtils.setTextIfNotEmpty(hintView, optionTip);
            ViewUtils.setVisibility3(hintView, View.VISIBLE);
            if (channelItems.size() <= 3) {
                ViewUtils.setVisibility3(moreLayout, View.GONE);
                ViewUtils.setVisibility3(moreLine, View.GONE);
            } else {
                ViewUtils.setVisibility3(moreLayout, View.VISIBLE);
                // The expand state comes from the message, so after a toggle and a refresh the
                // rebound view keeps the same state and button label.
                channelAdapter.setExpanded(msg.isExpanded());
                if (channelAdapter.getExpanded()) {
                    showCollapseButton();
                } else {
                    showExpandButton();
                }
            }
        }

        // The adapter is attached last, after its expansion state has been chosen.
        channelGrid.setAdapter(channelAdapter);
    }

    /**
     * Overwrites channelItems only when both the info and its channel info are non-null. Otherwise
     * the list is left as bindMessage reset it. The returned list may still be null or empty,
     * which bindMessage checks.
     */
    private void loadChannels(ChatChannelInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 17703, new Class[]{ChatChannelInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info != null && info.getChannelInfo() != null) {
            channelItems = info.getChannelInfo().getChannelItemList();
        }
    }

    // Sets the grid height to the sum of its row heights, one row per cellSize items
    private void adjustGridHeight(GridView gridView, int cellSize) {
        // A patch may take over the height calculation entirely.
        if(PatchProxy.proxy(new Object[]{gridView, new Integer(cellSize)}, this, changeQuickRedirect, false, 17704, new Class[]{GridView.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        if (gridView == null) {
            return;
        }
        ListAdapter gridAdapter = gridView.getAdapter();
        if (gridAdapter == null) {
            return;
        }

        // Measures only the first item of each row and assumes every row is as tall as that item.
        // For example, 7 items with cellSize 3 measure items 0, 3 and 6, and the three heights are
        // summed.
        int totalItemHeight = 0;
        int itemCount = gridAdapter.getCount();
        for (int i = 0; i < itemCount; i += cellSize) {
            View gridItem = gridAdapter.getView(i, null, gridView);
            // A measure spec of 0 is UNSPECIFIED with size 0, so each item reports its natural
            // height.
            gridItem.measure(0, 0);
            totalItemHeight += gridItem.getMeasuredHeight();
        }

        // The margin reset casts these params to MarginLayoutParams, which requires the grid's
        // parent to supply params of that kind.
        ViewGroup.LayoutParams gridLayoutParams = gridView.getLayoutParams();
        gridLayoutParams.height = totalItemHeight;
        ((ViewGroup.MarginLayoutParams) gridLayoutParams).setMargins(0, 0, 0, 0);
        gridView.setLayoutParams(gridLayoutParams);
    }

    /**
     * Shows the collapse label with an up arrow. Bounds of 8 by 4 dp are set because
     * setCompoundDrawables draws a drawable at its own bounds.
     */
    private void showCollapseButton() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17705, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        expandText.setText("收起");
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_up_arrow);
        drawable.setBounds(0, 0, DisplayUtils.dpToPx(context, 8.0F), DisplayUtils.dpToPx(context, 4.0F));
        expandText.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Mirror of showCollapseButton, showing the expand label with a down arrow at the same 8 by 4
     * dp bounds.
     */
    private void showExpandButton() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17706, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        expandText.setText("展开");
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_down_arrow);
        drawable.setBounds(0, 0, DisplayUtils.dpToPx(context, 8.0F), DisplayUtils.dpToPx(context, 4.0F));
        expandText.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17707, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Flips the adapter's state and swaps the button to the opposite action.
        if (channelAdapter.getExpanded()) {
            channelAdapter.setExpanded(false);
            showExpandButton();
        } else {
            channelAdapter.setExpanded(true);
            showCollapseButton();
        }
        // The state is saved on the message before the refresh, because the rebind that follows
        // reads msg.isExpanded to restore it.
        msgEntity2.setExpanded(channelAdapter.getExpanded());
        if (messageCallback != null) {
            messageCallback.refreshMessages();
        }
    }

    /**
     * For navModel "2": if no channel is selected yet and a service can be selected, navOpenSelect
     * "1" sends satisfaction through the callback, and any other value opens the channel with the
     * pre-sale extras only when not routed. With no selection and no service selectable, the
     * channel opens plainly. With a channel already selected, it opens with the pre-sale extras
     * only when not routed. For any other navModel, the channel opens plainly unless it is the
     * current conversation, in which case a toast is shown. For example, navModel "2", already
     * selected and not routed gives openChannel(item, true).
     */
    public void jumpToChannel(ChannelItemEntity channelItem) {
        if(PatchProxy.proxy(new Object[]{channelItem}, this, changeQuickRedirect, false, 17708, new Class[]{ChannelItemEntity.class}, Void.TYPE).isSupported){
            return;
        }
        SuningLog.i("ChannelNavigationMessageView", "_fun#fragmentJump ChannelItemEntity : " + channelItem);
        if (channelItem != null) {
            if ("2".equals(channelItem.getNavModel())) {
                if (!messageCallback.hasSelectedChannel()) {
                    if (messageCallback != null ? messageCallback.canSelectService() : false) {
                        if ("1".equals(channelItem.getNavOpenSelect())) {
                            if (messageCallback != null) {
                                messageCallback.sendSatisfaction(channelItem);
                            }
                        } else if (messageCallback.isRouted()) {
                            openChannel(channelItem, false);
                        } else {
                            openChannel(channelItem, true);
                        }
                    } else {
                        openChannel(channelItem, false);
                    }
                } else if (messageCallback.isRouted()) {
                    openChannel(channelItem, false);
                } else {
                    openChannel(channelItem, true);
                }
            } else if (!ConversationUtils.isSameConversation(messageCallback.getConversation(), channelItem)) {
                openChannel(channelItem, false);
            } else {
                messageCallback.showToast("您已经在这里啦~");
            }
        }
    }

    /**
     * The click statistic is sent only when the page, block and element codes are all non-empty.
     * They are joined with "$@$", for example "p$@$b$@$e".
     */
    public void openChannel(ChannelItemEntity channelItem, boolean showPreSaleExpand) {
        if(PatchProxy.proxy(new Object[]{channelItem, new Byte(showPreSaleExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17709, new Class[]{ChannelItemEntity.class, Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        if (!TextUtils.isEmpty(channelItem.getPageCode()) && !TextUtils.isEmpty(channelItem.getBlockCode()) && !TextUtils.isEmpty(channelItem.getElementCode())) {
            StringBuilder emarsysDataBuilder = new StringBuilder();
            emarsysDataBuilder.append(channelItem.getPageCode() + "$@$" + channelItem.getBlockCode() + "$@$" + channelItem.getElementCode());
            String values = emarsysDataBuilder.toString();
            SuningLog.i("ChannelNavigationMessageView", "values=" + values);
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", values);
        }

        String channelId = channelItem.getChannelId();
        SuningLog.i("ChannelNavigationMessageView", "handAfterSaleBusinessMessage channel id : " + channelId);
        // The activity's existing intent is edited in place and then reloadChat is called, so the
        // reload reads these extras.
        Intent intent = activity.getIntent();
        if (intent != null) {
            // With pre-sale extras, gId carries the channel id only when the conversation's
            // channel type is "2" and is empty otherwise. navServiceCode and routeModel "1" are
            // added.
            if (showPreSaleExpand) {
                String channelType = conversation.getChannelType();
                if ("2".equals(channelType)) {
                    intent.putExtra("gId", channelId);
                } else {
                    intent.putExtra("gId", "");
                }
                intent.putExtra("navServiceCode", channelItem.getNavServiceCode());
                intent.putExtra("routeModel", "1");
            } else {
                intent.putExtra("gId", channelId);
            }
            intent.putExtra("isFromChannel", true);
            intent.putExtra("mContent", "");
            // specialService is read before it is cleared two lines below. Reversing these steps
            // would always set comeFrompage to "default".
            if (!"1".equals(intent.getStringExtra("specialService"))) {
                intent.putExtra("comeFrompage", "default");
            }
            intent.putExtra("specialService", "");
            // An empty channel id selects interface type "2". Any other id selects "1".
            intent.putExtra("serverInterfaceType", TextUtils.isEmpty(channelId) ? "2" : "1");
            (((ChatActivity) activity)).reloadChat();
        } else {
            // Without an intent, nothing is written and the chat is not reloaded.
            SuningLog.w("ChannelNavigationMessageView", "handAfterSaleBusinessMessage mActivity.getIntent() is null");
            return;
        }
    }

    @Override
    public boolean isRightAligned() {
        return true;
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }
}
