package com.mivaro.mobile.yunxin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.MessageTopFloorAdapter;
import com.mivaro.mobile.yunxin.activity.adapter.TabFragmentPagerAdapter;
import com.mivaro.mobile.yunxin.activity.chat.NoticeMessageFragment;
import com.mivaro.mobile.yunxin.activity.chat.PushCategoryFragment;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockManager;
import com.mivaro.mobile.yunxin.common.processor.PushCategoryInfoProcessor;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.base.ChatMessageListener;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.yunxin.main.config.YunXinConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Notice and push messages by category. Opened for one push conversation (extra "map"): a message
 * block shows all blocks as a strip of tabs over their pages, with that block selected; any other
 * conversation shows its categories on one page. A leaf block's page lists its messages
 * (NoticeMessageFragment), another block's page its categories (PushCategoryFragment); a
 * subscriptions conversation (type 3) shows its subscriptions' messages (NoticeMessageFragment, subscribed).
 * The pages take this activity in their constructor, so it is their ChatMessageListener.
 */
public class PushMessageActivity extends SuningBaseActivity implements ChatMessageListener {
    Handler messageHandler;
    ConversationEntity conversation;
    MsgBlockEntity currentBlock;
    List<MsgBlockEntity> msgBlocks;
    MessageTopFloorAdapter blockAdapter;
    private boolean fromNotice;
    private boolean fromPush;
    private ViewPager pager;
    private final List<YunxinBaseFragment> pages = new ArrayList<>();
    private final LoginListener loginListener = new PushMessageLoginListener(this);
    private final EventListener eventListener = new PushMessageEventListener(this);

    /** What the background load found: the conversation, the blocks and the selected one. */
    public static class LoadResult {
        ConversationEntity conversation;
        MsgBlockEntity selectedBlock;
        List<MsgBlockEntity> blocks;
    }

    /** Refreshes the opened conversation's category info, then hands the LoadResult to the handler. */
    public static class ConversationLoader {
        final PushMessageActivity outer;
        final ConversationEntity conversation;

        ConversationLoader(PushMessageActivity outer, ConversationEntity conversation) {
            this.outer = outer;
            this.conversation = conversation;
        }

        void load(LoadResult result) {
            new PushCategoryInfoProcessor(outer.activity, new PushCategoryInfoCallback(this, result))
                    .requestPushCategoryInfo(conversation.getChannelId(), YunXinConfig.getInstance().getAppCode(), true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithLoading(R.layout.activity_message, true);
        setBackClickListener(null);
        messageHandler = new PushMessageHandler(this);
        handler = messageHandler;
        Intent intent = getIntent();
        fromNotice = intent.getBooleanExtra("fromNotice", false);
        fromPush = "push".equals(intent.getStringExtra("from"));
        Object map = intent.getSerializableExtra("map");
        if (map instanceof HashMap) {
            conversation = ConversationUtils.fromIntentMap((HashMap<String, String>) map);
        }
        blockAdapter = null;
        pager = (ViewPager) findViewById(R.id.yx_message_view_pager);
        pager.addOnPageChangeListener(new PushMessagePageListener(this));
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isUserLogin()) {
            requestLoginWithListener(loginListener);
        }
        MessageNotifier.getInstance().registerMessageEventListeners(new MessageAction[]{
                MessageAction.ACTION_IN_NEW_PUSH_MSG, MessageAction.ACTION_IN_NEW_SUBSCRIPTION_MSG,
                MessageAction.ACTION_OUT_OP_SUBSCRIPTION}, eventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageNotifier.getInstance().unregisterMessageEventListener(eventListener);
    }

    /** Reads the blocks and, for a conversation, refreshes its category info; ends in buildBlockViews. */
    private void load() {
        showInnerLoadView();
        LoadResult result = new LoadResult();
        result.conversation = conversation;
        if (conversation != null && conversation.getConversationType() == 4) {
            result.blocks = MsgBlockManager.getInstance().getBlockEntities(activity);
            result.selectedBlock = MsgBlockManager.getInstance().findBlockEntityByCode(activity, conversation.getChannelId());
        }
        if (conversation != null) {
            new ConversationLoader(this, conversation).load(result);
        } else {
            messageHandler.sendMessage(messageHandler.obtainMessage(0, result));
        }
    }

    /** The background load is over. */
    void onLoadFinished() {
        hideInnerLoadView();
    }

    /** Builds the tab strip and one page per block (one page in all without blocks). */
    void buildBlockViews() {
        pages.clear();
        RecyclerView strip = (RecyclerView) findViewById(R.id.yx_message_recycle_view);
        int selected = 0;
        if (msgBlocks != null && !msgBlocks.isEmpty()) {
            for (int i = 0; i < msgBlocks.size(); i++) {
                MsgBlockEntity block = msgBlocks.get(i);
                if (currentBlock != null && currentBlock.getBlockId() != null
                        && currentBlock.getBlockId().equals(block.getBlockId())) {
                    selected = i;
                }
                pages.add("1".equals(block.getIsLeaf()) ? new NoticeMessageFragment(this, block)
                        : new PushCategoryFragment(this, block));
            }
            currentBlock = msgBlocks.get(selected);
            blockAdapter = new MessageTopFloorAdapter(selected, msgBlocks);
            blockAdapter.setOnItemClickListener(new MessageTopFloorAdapter.MessageTopFloorClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    pager.setCurrentItem(position);
                }
            });
            strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            strip.setAdapter(blockAdapter);
            strip.setVisibility(View.VISIBLE);
        } else {
            strip.setVisibility(View.GONE);
            pages.add(conversation != null && conversation.getConversationType() == 3
                    ? new NoticeMessageFragment(this, null, true) : new PushCategoryFragment(this, null));
        }
        pager.setAdapter(new TabFragmentPagerAdapter(getFragmentManager()) {
            @Override
            public YunxinBaseFragment createFragment(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        pager.setCurrentItem(selected);
    }

    /** The page of a selected tab; the strip follows. */
    void inflateContentView(int position) {
        if (msgBlocks != null && position >= 0 && position < msgBlocks.size()) {
            currentBlock = msgBlocks.get(position);
            if (blockAdapter != null) {
                blockAdapter.setSelectedPosition(position);
                blockAdapter.notifyDataSetChanged();
            }
        }
    }

    /** New messages arrived for the all-messages block: everything is read again. */
    void onImageFailed() {
        load();
    }

    public ConversationEntity getConversation() {
        return conversation;
    }

    public MsgBlockEntity getMsgBlock() {
        return currentBlock;
    }

    /** The opened conversation as a notice group (its channel and name). */
    public ContactEntity getNoticeInfo() {
        if (conversation == null) {
            return null;
        }
        ContactEntity info = new ContactEntity();
        info.setGroupId(conversation.getChannelId());
        info.setGroupName(conversation.getContactName());
        return info;
    }

    public boolean isFromPush() {
        return fromPush;
    }

    public boolean isFromNotice() {
        return fromNotice;
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    @Override
    public void onFragmentAttached(YunxinBaseFragment fragment) {
    }
}
