/*
 * Connects a chat screen to background processors. Channel queries, product and order
 * consultations, nickname saving, evaluations and leaving a queue go to processor classes that get
 * this presenter's handler, and the coded replies read in handleMessage become view calls. Most
 * public methods first check isViewAvailable, so calls made after the view is gone do nothing or
 * return false. Per-user, per-channel state (queue text and flag, unsent text, robot first-load
 * time, last channel update) is kept in YunxinPreferenceUtil under keys built from the customer
 * number and channel id. Conversation saving and read marking run as ReadExecutor tasks, and
 * release empties the handler's queue.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.processor.AddNickNameProcessor;
import com.mivaro.mobile.yunxin.common.processor.ChannelBizInfoQueryProcessor;
import com.mivaro.mobile.yunxin.common.processor.ChannelInfoQueryByOrderNumProcessor;
import com.mivaro.mobile.yunxin.common.processor.ChannelInfoQueryProcessor;
import com.mivaro.mobile.yunxin.common.processor.ChannelInfoUpdateByIDProcessor;
import com.mivaro.mobile.yunxin.common.processor.CrmOrderDetailProcessor;
import com.mivaro.mobile.yunxin.common.processor.CustNickNameProcessor;
import com.mivaro.mobile.yunxin.common.processor.EvaluationProcessor;
import com.mivaro.mobile.yunxin.common.processor.QuitLineUpProcessor;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.mobile.yunxin.ui.chat2.LocationUtil2;
import com.mivaro.mobile.yunxin.ui.voice.VoicePlayManager;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;
import java.util.UUID;


public class ChatPresenter extends ChatBasePresenter {
    /**
     * The screen this presenter drives, set once in the constructor; most methods reach it only
     * after isViewAvailable passes.
     */
    protected ChatViewContract.ChatBaseView view;

    /**
     * Set through setPending without a view check, but isPending reports it only while the view is
     * available, so it reads false after the view is gone even if set true.
     */
    private boolean pending = false;
    /**
     * Given to every processor created here except the order-detail query, which gets a
     * ProductOrderCallback instead; release clears what is queued on it.
     */
    private Handler handler = new BasePresenter.PresenterHandler(this);

    public ChatPresenter(ChatViewContract.ChatBaseView chatBaseView) {
        view = chatBaseView;
    }

    @Override
    public void handleMessage(Message message) {
        // A reply can arrive after the screen has closed; it is dropped here so no view method
        // runs on a dead view.
        if (!isViewAvailable()) return;
        int what = message.what;
        // The codes are checked in two separate chains: this one for nickname and evaluation
        // replies, the one below for channel replies. No code is in both, so at most one branch
        // acts on a message.
        if (what == 589825) {
            // The payload is cast to String and passed as the edited name, which
            // saveNickname(true, ...) prefers over stored names when it is not empty.
            saveNickname(true, (String) message.obj);
        } else if (what == 589826) {
            // With isNew false and no edited name, only an existing stored nickName is applied.
            saveNickname(false, "");
        } else if (what == 589827) {
            view.showToast("昵称设置成功");
            // Success and failure both end with onUserInfoLoaded, so the view refreshes its user
            // info either way.
            view.onUserInfoLoaded();
        } else if (what == 589828) {
            view.showToast("昵称设置失败");
            view.onUserInfoLoaded();
        } else if (what == 458771) {
            // The evaluation entity comes back as the payload, so the view can match the result to
            // what it submitted.
            view.onEvaluationResult(true, (EvaluationEntity) message.obj);
            view.hideLoading();
        } else if (what == 458772) {
            view.showToast("提交失败，网络异常，请检查网络!");
            view.onEvaluationResult(false, (EvaluationEntity) message.obj);
            view.hideLoading();
        }
        if (what == 458789) {
            // Payloads of any other type are ignored without a view call.
            if (message.obj != null && message.obj instanceof ChannelInfoEntity) {
                view.onChannelInfo((ChannelInfoEntity) message.obj);
            }
        } else if (what == 458755) {
            SuningLog.i("YXChatPresenter", "查询通道信息成功！");
            // A success code with no payload is treated like code 458756: loading is hidden, a
            // toast says no agent is assigned, and the view is told the query failed.
            if (message.obj == null) {
                view.hideLoading();
                view.showToast("没有安排客服，暂无法发送消息");
                view.onChannelQueryFailed();
            } else {
                view.onChatChannelInfo((ChatChannelInfo) message.obj);
            }
        } else if (what == 458756) {
            view.hideLoading();
            view.showToast("没有安排客服，暂无法发送消息");
            view.onChannelQueryFailed();
        }
    }

    /**
     * Asks the server for fresh channel info only when the locally stored update time is missing
     * or expired. An empty id is logged and skipped.
     */
    public void updateChannelInfo(String channelId) {
        if (!isViewAvailable()) return;
        if (TextUtils.isEmpty(channelId)) {
            SuningLog.i("YXChatPresenter", "_fun#updateChannelInfo: channel id is empty");
            return;
        }
        long updateTime = YunxinPreferenceUtil.getLastUpdate(view.getContext2(), channelId);
        // A stored time of 0 means no update was ever recorded, so it counts as expired without
        // asking DataUtils. Otherwise DataUtils decides against the threshold 5.
        boolean isExpired = (updateTime == 0) || (DataUtils.isTimeExpiredAfter(view.getContext2(), updateTime, 5));
        if (isExpired) {
            SuningLog.i("YXChatPresenter", "_fun#updateChannelInfo:need update channel information , channelId = " + channelId);
            new ChannelInfoUpdateByIDProcessor(view.getContext2(), handler).updateChannelInfoByID(channelId);
        }

    }

    /**
     * 发送商品商品信息
     */
    public void sendProductConsult(String exclusiveUser, String chatContent, String deviceId,
                                   ProductsInfoEntity productsInfo, String userName, String nickName,
                                   String deviceType, String groupId, String brandId, String guidePageType) {
        if (!isViewAvailable()) return;
        // When offline, this path also hides the loading indicator, which sendProductMessage and
        // sendOrderMessage do not do on their offline paths.
        if (NetworkUtils.isNetworkAvailable(view.getContext2())) {
            new ChannelBizInfoQueryProcessor(view.getContext2(), handler).queryChannelBizInfo(chatContent, exclusiveUser, deviceId, productsInfo, userName, nickName, deviceType, groupId, brandId, guidePageType);
        } else {
            view.showToast("网络连接失败，请重试");
            view.hideLoading();
            view.onChannelQueryFailed();
        }

    }

    /**
     * 发送商品查询通道
     */
    public void sendProductMessage(String customerServiceName, String productName,
                                   String productType, ProductsInfoEntity productsInfoEntity,
                                   String productDescription, String productImgUrl,
                                   String couponInfo, String productUrl,
                                   String userRule, String guidePageType, ChatChannelInfo channelInfo) {
        if (!isViewAvailable()) return;
        if (NetworkUtils.isNetworkAvailable(view.getContext2())) {
            // The given channelInfo goes to the processor's constructor, not to the query call.
            // Every product field is passed through unchanged.
            new ChannelInfoQueryProcessor(view.getContext2(), handler, channelInfo).queryChannelInfoById(productName, customerServiceName, productType, productsInfoEntity, productDescription, productImgUrl, couponInfo, productUrl, userRule, guidePageType);
        } else {
            view.showToast("网络连接失败，请重试");
            view.onChannelQueryFailed();
        }
    }


    /**
     * 订单消息
     */

    public void sendOrderMessage(String deviceId, String deviceType, String userName,
                                 ProductsInfoEntity productsInfo, String orderNum,
                                 String orderCreated, String orderPrice, String orderUrl,
                                 String exclusiveUser, String guidePageType, ChatChannelInfo channelInfo) {
        if (!isViewAvailable()) return;
        if (NetworkUtils.isNetworkAvailable(view.getContext2())) {

            // The processor takes deviceType before deviceId, the reverse of this method's
            // parameter order, so keep that order when editing the call.
            new ChannelInfoQueryByOrderNumProcessor(view.getContext2(), handler, channelInfo).queryChannelInfoByOrderNum(deviceType, deviceId, userName, productsInfo, orderNum, orderCreated, orderPrice, orderUrl, exclusiveUser,guidePageType);

        } else {
            view.showToast("网络连接失败，请重试");
            view.onChannelQueryFailed();
        }
    }

    /**
     * Picks the nickname to store as the ChatConfig user code and in the database. With isNew, the
     * order is: the edited name, then the stored nickName, then the user name. Example: isNew
     * true, editNickName "", nickName "", userName "ab*cd" skips all three and opens the nickname
     * dialog.
     */
    private void saveNickname(boolean isNew, String editNickName) {
        if (!isViewAvailable()) return;
        // With no shop user info there is nothing to fall back on, so nothing is written.
        YxUserInfo userInfo = view.getShopInfo();
        if(userInfo == null){
            return ;
        }
        // The non-new path never opens the dialog; it only re-applies a stored nickName.
        if (!isNew) {
            if (!TextUtils.isEmpty(userInfo.nickName)) {
                ChatConfig.getInstance(view.getContext2()).setUserCode(view.getShopInfo().nickName);
                DataBaseManager.updateUserInfoNickName(view.getContext2(), userInfo.nickName);
            }
        } else {
            if (TextUtils.isEmpty(editNickName)) {
                String nickname = userInfo.nickName;
                if (!TextUtils.isEmpty(nickname)) {
                    ChatConfig.getInstance(view.getContext2()).setUserCode(nickname);
                    DataBaseManager.updateUserInfoNickName(view.getContext2(), nickname);
                } else {
                    // A user name that is empty or contains an asterisk is never used as the
                    // nickname; the user is asked for one instead.
                    if (TextUtils.isEmpty(userInfo.userName) || userInfo.userName.contains("*")) {
                        view.showNicknameDialog();
                    } else {
                        ChatConfig.getInstance(view.getContext2()).setUserCode(userInfo.userName);
                        DataBaseManager.updateUserInfoNickName(view.getContext2(), userInfo.userName);
                    }
                }
            } else {
                ChatConfig.getInstance(view.getContext2()).setUserCode(editNickName);
                DataBaseManager.updateUserInfoNickName(view.getContext2(), editNickName);
            }
        }

    }

    /**
     * Checks run in this order and stop at the first failure: empty, display length under 4, over
     * 20, all digits, and characters outside letters, digits and Chinese. Example: "1234" passes
     * both length checks but fails as all digits. An empty name gets the same toast as a short
     * one.
     */
    public void submitNickname(String editNickName) {
        if (!isViewAvailable()) return;
        SuningLog.i("YXChatPresenter", "addYunXinNickName editNickName = " + editNickName);
        if (TextUtils.isEmpty(editNickName)) {
            view.showToast("昵称不能少于4个字符");
            return ;
        }
        if (StringUtils.getDisplayLength(editNickName) < 4){
            view.showToast("昵称不能少于4个字符");
            return ;
        }
        if (StringUtils.getDisplayLength(editNickName) > 20){
            view.showToast("昵称不能长于20个字符");
            return;
        }
        if(StringUtils.isAllDigits(editNickName)){
            view.showToast("昵称不能全为数字，请重输");
            return;
        }
        if (!StringUtils.isAlphaNumericChinese(editNickName)) {
            view.showToast("昵称格式有误，请重输");
            return ;
        }

        // Only a name that passed every check reaches the server. The reply comes back as one of
        // the nickname codes read in handleMessage.
        if (NetworkUtils.isNetworkAvailable(view.getContext2())) {
            new AddNickNameProcessor(view.getContext2(), handler).addNickName(ConnectionManager.getInstance().getSessionId(), editNickName);
        } else {
            view.showToast("网络连接异常，昵称保存失败");
        }


    }

    /**
     * Works from the given context, not the view, so it runs even without a view check. Null
     * arguments end it at once.
     */
    public void syncNickname(Context context, YxUserInfo currentUser) {
        if(currentUser == null || context == null){
            return;
        }
        if(YxSwitchConfig.getInstance().needCheckNickSwitch(context)){
            YxUserInfo asyncUserInfo = DataBaseManager.queryUserInfo(context, currentUser.custNum);
            // Acts only when the switch is on and the database record exists with an empty
            // yxNickName; a missing record leaves everything unchanged.
            if(asyncUserInfo!=null && TextUtils.isEmpty(asyncUserInfo.yxNickName)) {
                // With a session, the server is asked for the nickname. Without one, the current
                // user's nickName is stored locally, and an empty one stores nothing.
                if (!TextUtils.isEmpty(ConnectionManager.getInstance().getSessionId())) {
                    new CustNickNameProcessor(context, handler).queryNickName(ConnectionManager.getInstance().getSessionId());
                } else {
                    String nickname = currentUser.nickName;
                    if (!TextUtils.isEmpty(nickname)) {
                        ChatConfig.getInstance(context).setUserCode(nickname);
                        DataBaseManager.updateUserInfoNickName(context, nickname);
                    }
                }
            }
        }
    }


    /**
     * 发送系统交互消息
     *
     * @param evaluationEntity
     * @param conversationEntity
     */
    public void sendSystemMessage(EvaluationEntity evaluationEntity, ConversationEntity conversationEntity) {
        // With a conversation, an existing entity gets a new random message id and the
        // conversation's company and chat ids. A missing entity is created from the same values
        // with the type "5". With no conversation, the entity is submitted as passed, possibly
        // null.
        if (!isViewAvailable()) return;
        if (conversationEntity != null) {
            if (evaluationEntity != null) {
                evaluationEntity.setMsgId(UUID.randomUUID().toString());
                evaluationEntity.setCompanyId(conversationEntity.getCompanyId());
                evaluationEntity.setChatId(conversationEntity.getChatId());
            } else {
                evaluationEntity = new EvaluationEntity(UUID.randomUUID().toString(), conversationEntity.getCompanyId(), conversationEntity.getChatId(), "5");
            }
        }
        EvaluationProcessor processor = new EvaluationProcessor(view.getContext2(), handler);
        processor.submitEvaluation(evaluationEntity);

        // Called right after submitting, without waiting; the real outcome comes later through the
        // evaluation codes in handleMessage.
        view.onEvaluationSubmitted();


    }

    public void reconnect() {
        if (!isViewAvailable()) return;
        view.onResumeChat();
    }

    public void displayMessage(String message) {
        if (!isViewAvailable()) return;
        view.showToast(message);
    }

    public void setLoading(boolean loading) {
        if (!isViewAvailable()) return;
        if (loading) view.showLoading(); else view.hideLoading();
    }

    public void showHint(String hint) {
        if (!isViewAvailable()) return;
        view.showToast(hint);
    }

    public void updateMessageStatus(int status, MsgEntity entity) {
        if (!isViewAvailable()) return;
        // The status goes to the view's removeMessage together with the entity.
        view.removeMessage(status, entity);
    }

    public void appendMessage(MsgEntity entity) {
        if (!isViewAvailable()) return;
        view.onMessageSent(entity);
    }

    public void insertMessage(MsgEntity entity) {
        if (!isViewAvailable()) return;
        view.onMessageInserted(entity);
    }

    public void setChatStatus(int status) {
        if (!isViewAvailable()) return;
        // The status is passed on as the view's selected tool.
        view.onToolSelected(status);
    }

    public void showTip(String tip) {
        if (!isViewAvailable()) return;
        view.showToast(tip);
    }

    public void hideLoading() {
        if (!isViewAvailable()) return;
        view.hideLoading();
    }

    public void notifyStatus(String status, boolean last) {
        if (!isViewAvailable()) return;
        // The status text and the last flag are passed on as a text reply.
        view.onTextReplied(status, last);
    }

    public void showEvaluation(RobotReply.RobotDetail robotDetail, String robotContent) {
        if (!isViewAvailable()) return;
        // Passes the robot detail and its content on to the view's robot-detail handler.
        view.onRobotDetailSelected(robotDetail, robotContent);
    }


    /**
     * 修改客服名称和添加昵称的回调监听
     *
     * @param errorCode
     */
    public void onResult(String errorCode, Void unused) {
        if (!isViewAvailable()) return;
        // Both arguments are passed on unchanged to the view's sendViaHelper.
        view.sendViaHelper(errorCode,unused);

    }


    public void onSessionEnd() {
        if (!isViewAvailable()) return;
        view.onSessionReset();
    }

    public void sendFileMessage(int type, String remark, File file, String originKey) {
        if (!isViewAvailable()) return;
        view.sendTypedMessage(type, remark, file, originKey);
    }

    public void scrollToBottom() {
        if (!isViewAvailable()) return;
        view.scrollToBottom();
    }

    public void clearHistory() {
        if (!isViewAvailable()) return;
        view.clearHistory();
    }

    public void sendTrackEvent(ChannelConfigEntity.TrackEvent event) {
        if (!isViewAvailable()) return;
        view.onTrackEvent(event);
    }

    public void sendSatisfaction(ChannelItemEntity channelItemEntity) {
        if (!isViewAvailable()) return;
        // Sends the item through the view's product-message path with both flags set true.
        view.sendProductMessage(channelItemEntity, true, true);
    }

    public boolean isOnline() {
        // Reads as false, not as an error, once the view is gone; isQueuing and isInService below
        // do the same.
        if (!isViewAvailable()) return false;
        return view.isOnline();
    }

    public boolean isQueuing() {
        if (!isViewAvailable()) return false;
        return view.isQueuing();
    }

    public boolean isInService() {
        if (!isViewAvailable()) return false;
        return view.isInService();
    }


    /** A failed message's retry: the chat sends it again. */
    public void onRetry(int position, MsgEntity entity) {
        if (!isViewAvailable()) return;
        view.resendMessage(position, entity);
    }

    public void updateMessage(int index, MsgEntity entity) {
        if (!isViewAvailable()) return;
        view.onMessageUpdated(index, entity);
    }

    public void clearUnread() {
        if (!isViewAvailable()) return;
        view.clearUnread();
    }

    /** The group chat's new-message tip: hiding it clears the unread count. */
    public void showNewMessageTip(boolean show) {
        // Showing the tip (show true) changes nothing; only hiding it clears the unread count.
        if (!show) clearUnread();
    }

    /**
     * True only when the queue switch is on, queue text is stored for this user and channel, and
     * the lineup flag is set. The flag is written by onSubmitClick.
     */
    public boolean checkLineupStatus(ConversationEntity entity) {
        if (entity == null) return false;
        if (!isViewAvailable()) return false;
        if (view.getShopInfo() == null) return false;
        // The queue text and the lineup flag use keys from two different builders (buildKey and
        // composeKey), so a new reader or writer must use the matching one.
        String lineupContentKey = YunxinPreferenceUtil.buildKey(view.getShopInfo().custNum, entity.getChannelId(), "queue");
        String lineupContent = YunxinPreferenceUtil.readTempMsg(view.getContext2(), lineupContentKey);

        String lineupFlagKey = YunxinPreferenceUtil.composeKey(view.getShopInfo().custNum, entity.getChannelId(), "chat_lineup");
        boolean lineupFlag = YunxinPreferenceUtil.isTempMsgFlag(view.getContext2(), lineupFlagKey);

        if (YxSwitchConfig.getInstance().needQueueSwitch(view.getContext2())) {
            if (!TextUtils.isEmpty(lineupContent) && lineupFlag) {
                return true;
            }
        }
        return false;
    }

    /**
     * cancel false records the confirm click and asks the server to leave the queue. cancel true
     * records the cancel click and clears the lineup flag. The two branches send different
     * statistics ids.
     */
    public void onSubmitClick(ConversationEntity entity, boolean cancel, ProductsInfoEntity productsInfo, String chatContent) {
        if (!isViewAvailable()) return;
        if (!cancel) {
            StatisticsTools.setClickEvent("1430216");
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14306$@$1430600$@$143060003");
            if (!NetworkUtils.isNetworkAvailable(view.getContext2())) {
                view.showToast("网络连接失败，请检查网络设置");
                // Offline, the lineup flag is set true, so checkLineupStatus can report the queue
                // again later if queue text is stored.
                if (view.getShopInfo() != null && entity != null) {
                    String lineupFlagKey = YunxinPreferenceUtil.composeKey(view.getShopInfo().custNum, entity.getChannelId(), "chat_lineup");
                    YunxinPreferenceUtil.saveTempMsgFlag(view.getContext2(), lineupFlagKey, true);
                }
            } else {
                // Online, the request needs both the conversation and the shop info; without them
                // nothing is sent and no toast is shown.
                if (entity == null || view.getShopInfo() == null) return;
                // The city code is read from the hosting activity and sent along with the product
                // and chat text.
                new QuitLineUpProcessor(view.getContext2(), handler).quitLineUp(view.getShopInfo(), entity, productsInfo, chatContent, LocationUtil2.getCityCode(view.getBaseActivity()));
            }
        } else {
            StatisticsTools.setClickEvent("1430217");
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14306$@$1430600$@$143060004");
            // Cancelling clears the flag, so checkLineupStatus returns false from then on for this
            // channel.
            if (view.getShopInfo() != null && entity != null) {
                String lineupFlagKey = YunxinPreferenceUtil.composeKey(view.getShopInfo().custNum, entity.getChannelId(), "chat_lineup");
                YunxinPreferenceUtil.saveTempMsgFlag(view.getContext2(), lineupFlagKey, false);
            }
        }

    }

    public boolean isPending() {
        if (!isViewAvailable()) return false;
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Removes the unsent text saved by saveNoSaveStatus, using the same buildKey key with
     * "nosave".
     */
    public void clearNoSave(ConversationEntity conversationEntity) {
        if (!isViewAvailable()) return;
        if (view.getShopInfo() == null) return;
        String noSaveKey = YunxinPreferenceUtil.buildKey(view.getShopInfo().custNum, conversationEntity.getChannelId(), "nosave");
        YunxinPreferenceUtil.removeTempMsg(view.getContext2(), noSaveKey);
    }

    public void postMessages(ConversationEntity conversationEntity, MsgEntity selectMsg, MsgEntity pendingMsg) {
        if (!isViewAvailable()) return;
        // The conversation and both messages are saved by a task on ReadExecutor, not on the
        // caller's thread.
        ReadExecutor.execute(new SaveConversationTask(this, conversationEntity, selectMsg, pendingMsg));
    }

    /**
     * Keeps text that was typed but not sent. Blank or whitespace-only text is stored as an empty
     * string and returns false. Otherwise the conversation is added to the database and the value
     * is stored as the text, a comma, then the server time. Example: "hi" at server time T is
     * stored as "hi,T" and returns true.
     */
    public boolean saveNoSaveStatus(ConversationEntity entity, String noSaveContent) {
        if (!isViewAvailable()) return false;
        if (view.getShopInfo() == null) return false;
        if (entity == null) return false;
        String noSaveKey = YunxinPreferenceUtil.buildKey(view.getShopInfo().custNum, entity.getChannelId(), "nosave");
        if (TextUtils.isEmpty(noSaveContent) || TextUtils.isEmpty(noSaveContent.trim())) {
            YunxinPreferenceUtil.putTempMsg(view.getContext2(), noSaveKey, "");
            return false;
        } else {
            DataBaseManager.addConversation(view.getContext2(), entity, false);
            YunxinPreferenceUtil.putTempMsg(view.getContext2(), noSaveKey, noSaveContent + "," + DataUtils.getServerTime());
            return true;
        }
    }

    public void postMessagesWithFlag(ConversationEntity entity, String noSaveContent, MsgEntity selectMsg, MsgEntity pendingMsg) {
        // Unlike its neighbours, this checks the view, shop info, conversation and context for
        // null directly, not through isViewAvailable.
        if (view == null || view.getShopInfo() == null || entity == null || view.getContext2() == null) return;
        ReadExecutor.execute(new SaveTempMsgTask(this, entity, noSaveContent, selectMsg, pendingMsg));
    }

    /**
     * 处理机器人会话历史
     *
     * @param entity
     */
    void handleRobotFirstLoad(ConversationEntity conversationEntity, MsgEntity entity) {
        // Records when the robot history first loaded for this user and channel. Any message whose
        // id equals that same key is deleted before the entity is inserted.
        if (!isViewAvailable()) return;
        if (conversationEntity == null || entity == null) return;
        if (view.getShopInfo() == null) return;
        String robotFirstLoadTimeKey = YunxinPreferenceUtil.composeKey(view.getShopInfo().custNum, conversationEntity.getChannelId(), "robot_first_load");
        YunxinPreferenceUtil.saveRobotFirstLoadTime(view.getContext2(), robotFirstLoadTimeKey);
        DataBaseManager.deleteMessageByMsgId(view.getContext2(), robotFirstLoadTimeKey);
        DataBaseManager.insertMessage(view.getContext2(), entity);
        // Set on the entity after the database insert.
        entity.setLastMsgTime(1);
    }

    public void setInputEnabled(boolean enabled) {
        if (!isViewAvailable()) return;
        view.onSendEnabledChanged(enabled);
    }

    public void postText(String s) {
        if (!isViewAvailable()) return;
        // The text is handed to a MarkChannelReadTask that runs on ReadExecutor.
        ReadExecutor.execute(new MarkChannelReadTask(this, s));
    }

    /**
     * 处理消息撤回
     *
     * @param context
     * @param channelId
     */
    public void handleMessageRevoked(Context context, String channelId) {
        // Ends quietly unless there is a context, an available view, a channel id and shop info.
        if (context == null || !isViewAvailable() || TextUtils.isEmpty(channelId) || view.getShopInfo() == null)
            return;
        // The order-detail reply comes through a ProductOrderCallback holding this presenter, not
        // through the handler.
        CrmOrderDetailProcessor processor = new CrmOrderDetailProcessor(context, new ProductOrderCallback(this));
        processor.queryOrderDetail(view.getShopInfo().custNum, channelId);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (handler != null) {
            // A null token removes every pending message and callback, so replies already queued
            // never reach handleMessage. Anything a processor posts after this still arrives.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void showToast(String message) {
        if (!isViewAvailable()) return;
        // Empty or null text shows nothing, unlike displayMessage, showHint and showTip, which
        // pass any text on.
        if (TextUtils.isEmpty(message)) return;
        view.showToast(message);
    }

    public ConversationEntity getConversation() {
        // Null either when the view is gone or when the view has no conversation.
        if(!isViewAvailable()) return null;
        return view.getConversation();
    }

    /** Whether the evaluation's comment dialog is closed (the message view reports it). */
    private boolean evaluateDialogDismissed = true;

    // Callbacks of the message views: each forwards to the chat view or opens a page.

    public void setEvaluateDialogDismissed(boolean dismissed) {
        // Stores the dismissed state that the message view reports; the field starts as true.
        evaluateDialogDismissed = dismissed;
    }

    /** A star tap of the evaluation card: the chat's keyboard goes away so the card stays in view. */
    public void onEvaluateStarClick() {
        if (!isViewAvailable()) return;
        // Closes the soft keyboard when a star on the evaluation card is tapped.
        view.hideKeyboard();
    }

    /** The evaluated tip asks for the evaluation again, as the tool bar's evaluate item does. */
    public void onEvaluateClick() {
        if (!isViewAvailable()) return;
        // Only views that also implement the tool bar's listener handle this; for any other view
        // the click does nothing.
        if (view instanceof YXChatToolsView.ToolsActionListener) {
            ((YXChatToolsView.ToolsActionListener) view).onEvaluateClick();
        }
    }

    /** "点击设置" in a robot tip: the nickname dialog. */
    public void onSettingClick() {
        if (!isViewAvailable()) return;
        // Opens the same nickname dialog that saveNickname shows when no usable name is found.
        view.showNicknameDialog();
    }

    /** "确认" in a tip is answered with that word as a text message. */
    public void onConfirmClick() {
        if (!isViewAvailable()) return;
        // Type 0 with no file and no origin key, the same form onAgreeClick and onOfflineChoice
        // use for plain text.
        view.sendTypedMessage(0, "确认", null, null);
    }

    /** "同意" in a tip is answered with that word as a text message. */
    public void onAgreeClick(String appCode) {
        if (!isViewAvailable()) return;
        view.sendTypedMessage(0, "同意", null, null);
    }

    /** The offline prompt's choice is sent as the text of the chosen entry. */
    public void onOfflineChoice(boolean offline) {
        if (!isViewAvailable()) return;
        Context context = view.getContext2();
        // The text sent is the string resource of whichever entry was chosen, so it follows the
        // app's current language.
        view.sendTypedMessage(0, context.getString(offline ? com.mivaro.mobile.yunxin.ui.R.string.xiaobing_to_offline
                : com.mivaro.mobile.yunxin.ui.R.string.xiaobing_continue), null, null);
    }

    public void openUrl(String url, String title) {
        // Needs a non-empty URL and a hosting activity; the title is not used in opening the page.
        if (!isViewAvailable() || TextUtils.isEmpty(url) || view.getBaseActivity() == null) return;
        ActionRouter.openUrlFromActivity(view.getBaseActivity().activity, url);
    }

    /** The product card's button: valueD is the product page's link. */
    public void openProduct(String productUrl) {
        // Goes through openUrl, so an empty link or a missing activity does nothing.
        openUrl(productUrl, null);
    }

    /** A voice message is about to play: the one playing now stops (and its view resets). */
    public void beforePlayVoice() {
        if (!isViewAvailable() || view.getBaseActivity() == null) return;
        // Stops only the playback that is already running; this method starts nothing itself.
        VoicePlayManager player = VoicePlayManager.getInstance(view.getBaseActivity().activity);
        if (player.isPlaying()) {
            player.stop();
        }
    }

    /** A picture came in and changed its row's height: keep the list at its end. */
    public void onImageLoaded() {
        if (!isViewAvailable()) return;
        // Scrolls only if the list was already at its end, so a user reading older messages is not
        // moved.
        view.scrollToBottomIfAtEnd();
    }

    public void onShowMoreClick() {
        if (!isViewAvailable()) return;
        // Hides the soft keyboard when the show-more control is tapped.
        view.hideKeyboard();
    }

    /** The order dialog folded away: the input gets the focus back. */
    public void onCollapsed() {
        if (!isViewAvailable()) return;
        // Passes true to the view's focusInput.
        view.focusInput(true);
    }

    public void refreshMessages() {
        if (!isViewAvailable()) return;
        // Passes the change on to the view's data-changed handler.
        view.onDataChanged();
    }

    private String intentExtra(String key) {
        // Null when the view is gone, there is no activity, the activity has no intent, or the
        // extra is absent.
        if (!isViewAvailable() || view.getBaseActivity() == null) return null;
        Intent intent = view.getBaseActivity().getIntent();
        return intent == null ? null : intent.getStringExtra(key);
    }

    /** A service was chosen for this chat (startChat writes navServiceCode). */
    public boolean hasSelectedChannel() {
        // False for both a missing and an empty navServiceCode extra.
        return !TextUtils.isEmpty(intentExtra("navServiceCode"));
    }

    /** A service can be chosen while the user is neither queuing nor served by a person. */
    public boolean canSelectService() {
        // False whenever the view is unavailable; otherwise both checks come from the view.
        return isViewAvailable() && !view.isQueuing() && !view.isInService();
    }

    /** The chat was opened with pre-sale routing (routeModel "1", as startChat and openChannel write it). */
    public boolean isRouted() {
        // The constant is on the left, so a missing extra (null) gives false, not an exception.
        return "1".equals(intentExtra("routeModel"));
    }
}
