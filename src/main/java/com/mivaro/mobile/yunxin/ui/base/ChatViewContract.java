/*
 * Declares ChatBaseView, the set of calls the chat presenter makes on its view. It covers
 * accessors for context, activity, shop and conversation; UI commands such as loading, toasts,
 * keyboard, scrolling and dialogs; state queries such as online, queuing and in-service; and
 * callbacks for messages, channels, evaluations, robot replies and products. The helper tasks in
 * this package reach the UI only through it: MarkChannelReadTask and SaveConversationTask read
 * getContext2(), SaveTempMsgTask reads getShopInfo().custNum, and ProductOrderCallback sends its
 * built card to onProductSelected.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.Context;

import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;

import java.io.File;

/**
 * The chat view as ChatPresenter drives it: the methods the chat fragments override
 * (BaseChatFragment, SaleAfterChannelFragment, PointChatFragment) and the presenter calls.
 */
public class ChatViewContract {

    /**
     * The background tasks in this package call this interface through presenter.view, so the
     * implementing fragment has to stay attached while those tasks can still run.
     */
    public interface ChatBaseView {

        /**
         * This context is used by the tasks for every DataBaseManager call and for the draft write
         * in preferences. SaveTempMsgTask returns early when it is null.
         */
        Context getContext2();

        /**
         * MarkChannelReadTask passes this activity's getUserService2() to
         * MessageUtils.notifyUpdateUnreadMsg after marking a channel read.
         */
        SuningBaseActivity getBaseActivity();

        /**
         * SaveTempMsgTask reads custNum from this result to build its draft key without a null
         * check, so it must return a value while that task can run.
         */
        YxUserInfo getShopInfo();

        ConversationEntity getConversation();

        void showLoading();

        void hideLoading();

        void showToast(String text);

        void hideKeyboard();

        void hideToolsPanel();

        void focusInput(boolean focus);

        void onBackPress();

        void onDataChanged();

        void scrollToBottom();

        void scrollToBottomIfAtEnd();

        void showNicknameDialog();

        void dismissNicknameDialog();

        void onUserInfoLoaded();

        void onResumeChat();

        void onSessionReset();

        void clearHistory();

        void clearUnread();

        void onChannelQueryFailed();

        void onEvaluationSubmitted();

        boolean isOnline();

        boolean isQueuing();

        boolean isInService();

        boolean isEmojiEnabled();

        boolean isLoadingMore();

        boolean isRefreshing();

        boolean isShortcutAvailable();

        boolean isShortcutAllowed();

        void onRefreshComplete();

        void onToolSelected(int position);

        void sendTypedMessage(int contentType, String content, File file, String extra);

        void sendViaHelper(String text, Void unused);

        void sendProductMessage(ChannelItemEntity item, boolean refresh, boolean isFromChannel);

        void onMessageInserted(MsgEntity msg);

        void onMessageSent(MsgEntity msg);

        void onMessageReceived(MsgEntity msg);

        void onMessageUpdated(int position, MsgEntity msg);

        void removeMessage(int position, MsgEntity msg);

        void resendMessage(int position, MsgEntity msg);

        void onTextReplied(String text, boolean auto);

        void onTextReceived(String text);

        void onTitleChanged(String title);

        void onChannelChanged(String channelId);

        void onShortcutClick(String navServiceCode);

        String resolveOrderCode(String sku, String orderCode);

        void onEmojiSelected();

        void onKeyboardShow();

        void onVoiceStart();

        void onVoiceEnd();

        void onSendEnabledChanged(boolean enabled);

        /**
         * Receives the ProductsInfoEntity that ProductOrderCallback builds from the first order of
         * a query result.
         */
        void onProductSelected(ProductsInfoEntity product);

        void onTrackEvent(ChannelConfigEntity.TrackEvent trackEvent);

        void onEvaluationResult(boolean isSatisfied, EvaluationEntity evaluation);

        void onRobotDetailSelected(RobotReply.RobotDetail detail, String visibleContent);

        void onChatChannelInfo(ChatChannelInfo info);

        void onChannelInfo(ChannelInfoEntity info);
    }
}
