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
 * View contract for chat presenter-view communication.
 */
public class ChatViewContract {

    /**
     * Base view interface for chat operations.
     */
    public interface ChatBaseView {

        /**
         * Presenters and their tasks reach the UI only through this interface, via presenter.view.
         */
        void onChannelInfoLoaded(ChannelInfoEntity channelInfo);

        void onDataChanged();

        void onMessageSent(MsgEntity msg);

        void updateMessageStatus(int position, MsgEntity msg);

        void hideToolsPanel();

        void onToolSelected(int toolId);

        void onVoiceStart();

        void onKeyboardShow();

        void onProductSelected(ProductsInfoEntity product);

        void onTrackEventSelected(ChannelConfigEntity.TrackGroup.TrackEvent event, String value);

        void onEvaluationRequested();

        void onRobotDetailSelected(RobotReply.RobotDetail detail);

        void onChatChannelInfoReceived(ChatChannelInfo info);

        void onBackPress();

        void sendFileMessage(int fileType, String path, File file, String extra);

        void hideKeyboard();

        /**
         * SaveTempMsgTask reads custNum from the result without a null check, so this must return
         * non-null while that task runs.
         */
        YxUserInfo getShopInfo();

        ConversationEntity getConversation();

        /**
         * MarkChannelReadTask calls getUserService2 on the result when unread messages exist, so
         * it must be non-null then.
         */
        SuningBaseActivity getBaseActivity();

        /**
         * This may return null, and SaveTempMsgTask skips saving when it does.
         */
        Context getContext2();

        boolean isEmojiEnabled();

        boolean isLoadingMore();

        boolean isViewAvailable();

        void setLoading(boolean loading);

        void showLoading();

        void hideLoading();

        void displayMessage(String text);

        void showToast(String text);

        void appendMessage(MsgEntity message);

        void notifyMessageChanged(int position, MsgEntity message);

        void scrollToBottomIfNeeded();

        void focusInput(boolean show);

        void showNicknameDialog();

        void submitNickname(String nickname);

        void notifyStatus(String status, boolean isRobot);

        void showMessage(String value);

        void onChannelItemClick(ChannelItemEntity item, boolean b1, boolean b2);

        /**
         * The Void parameter can only be null.
         */
        void onResult(String text, Void v);

        void onEvaluationSubmit(boolean success, EvaluationEntity evaluation);
    }
}
